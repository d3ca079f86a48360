// Stands in for the NorroVia host's ad manager (cn.norrovia.base.adv.ULAdvManager): holds ad
// objects by key and by main-class name, and records each lifecycle report an ad object sends
// with its key.
package cn.norrovia.base.adv;

import cn.norrovia.base.ULLog;

import com.eclipsesource.json.JsonObject;
import com.eclipsesource.json.JsonValue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ULAdvManager {
    private static final String TAG = "ULAdvManager";
    public static final String ADV_VIDEO_PLAY_FAIL_MSG = "video play not completed";

    public enum typeExp {banner, crossPromotion, icon, inter, video}

    public enum oldTypeExp {interstitial}

    private static final HashMap<String, ULAdvObjectBase> advKey_2_advObject = new HashMap<>();
    public static final HashMap<String, ArrayList<ULAdvObjectBase>> mainName_2_advObjectList = new HashMap<>();
    private static final List<JsonObject> lifeCycleReports = new ArrayList<>();
    private static boolean soundPaused = false;

    /**
     * A later object with the same key replaces the earlier one.
     */
    public static void addAdvObject(ULAdvObjectBase advObject) {
        ULAdvObjectBase old = advKey_2_advObject.put(advObject.getAdvKey(), advObject);
        ArrayList<ULAdvObjectBase> list = mainName_2_advObjectList.get(advObject.getMainClassName());
        if (list == null) {
            list = new ArrayList<>();
            mainName_2_advObjectList.put(advObject.getMainClassName(), list);
        }
        list.remove(old);
        list.add(advObject);
    }

    public static ULAdvObjectBase getAdvObjectByAdvKey(String advKey) {
        return advKey_2_advObject.get(advKey);
    }

    public static void onAdvObjectLifeCycleShow(String advKey, String msg, JsonObject showData) {
        report(advKey, "show", msg, null, showData);
    }

    public static void onAdvObjectLifeCycleClick(String advKey, String msg, JsonObject extra, JsonObject showData) {
        report(advKey, "click", msg, extra, showData);
    }

    public static void onAdvObjectLifeCycleClose(String advKey, JsonObject showData) {
        report(advKey, "close", null, null, showData);
    }

    public static void onAdvObjectLifeCycleSuccess(String advKey, String msg, JsonObject extra, JsonObject showData) {
        report(advKey, "success", msg, extra, showData);
    }

    public static void onAdvObjectLifeCycleFail(String advKey, String msg, JsonObject showData) {
        report(advKey, "fail", msg, null, showData);
    }

    public static void onAdvObjectLifeCycleSkip(String advKey, String msg, JsonObject showData) {
        report(advKey, "skip", msg, null, showData);
    }

    private static void report(String advKey, String state, String msg, JsonObject extra, JsonObject showData) {
        JsonObject report = new JsonObject().add("advKey", advKey).add("state", state);
        if (msg != null) {
            report.add("msg", msg);
        }
        if (extra != null) {
            report.add("extra", extra);
        }
        if (showData != null) {
            report.add("showData", showData);
        }
        ULLog.i(TAG, "lifeCycle:" + report);
        lifeCycleReports.add(report);
    }

    /**
     * Every lifecycle report so far, oldest first: {"advKey", "state", "msg", "extra", "showData"}.
     */
    public static List<JsonObject> getLifeCycleReports() {
        return lifeCycleReports;
    }

    /**
     * The answer to the game's close request, recorded as a report with state "closeResult".
     */
    public static void responseCloseAdvResult(JsonValue data, int code, String msg) {
        JsonObject report = new JsonObject().add("state", "closeResult").add("code", code).add("msg", msg);
        if (data != null) {
            report.add("data", data);
        }
        ULLog.i(TAG, "closeResult:" + report);
        lifeCycleReports.add(report);
    }

    public static void pauseSound() {
        soundPaused = true;
    }

    public static void resumeSound() {
        soundPaused = false;
    }

    public static boolean isSoundPaused() {
        return soundPaused;
    }
}
