// Stands in for the NorroVia host's lifecycle interface (cn.norrovia.base.myinterface.ULILifeCycle):
// the game activity's lifecycle calls the host forwards to a module.
package cn.norrovia.base.myinterface;

import android.content.Intent;
import android.content.res.Configuration;

public interface ULILifeCycle {
    void onCreate();

    void onResume();

    void onPause();

    void onDestroy();

    void onRestart();

    void onStart();

    void onStop();

    void onBackPressed();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onNewIntent(Intent intent);

    void onConfigurationChanged(Configuration newConfig);

    void onWindowFocusChanged(boolean hasFocus);

    void onAttachedToWindow();
}
