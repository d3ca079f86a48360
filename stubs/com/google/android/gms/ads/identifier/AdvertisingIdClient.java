// Stand-in for Google Play services' advertising-id client
// (com.google.android.gms:play-services-ads-identifier), a device service that is not served here.
// Like the real one it must be called off the main thread; the id is made once per install and
// kept in the app's SharedPreferences.
package com.google.android.gms.ads.identifier;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import java.io.IOException;
import java.util.UUID;

public class AdvertisingIdClient {

    private static final String PREFS = "com.google.android.gms.ads.identifier";
    private static final String KEY_ID = "adid";

    public static Info getAdvertisingIdInfo(Context context) throws IOException {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("Calling this from your main thread can lead to deadlock");
        }
        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString(KEY_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString(KEY_ID, id).commit();
        }
        return new Info(id);
    }

    public static final class Info {
        private final String id;

        public Info(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }
    }
}
