// Stands in for the NorroVia host's log helper (cn.norrovia.base.ULLog): writes to android.util.Log.
package cn.norrovia.base;

import android.util.Log;

public class ULLog {
    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
