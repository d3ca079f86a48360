// Stands in for the NorroVia host's manager (cn.norrovia.base.NorroViaManager): holds the game
// activity and delivers JsonRpcCall(cmd, data) to the game, which reads the calls it was sent.
package cn.norrovia.base;

import android.app.Activity;

import com.eclipsesource.json.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class NorroViaManager {
    private static final String TAG = "NorroViaManager";
    private static Activity gameActivity;
    private static final List<JsonObject> jsonRpcCalls = new ArrayList<>();

    public static Activity getGameActivity() {
        return gameActivity;
    }

    public static void setGameActivity(Activity activity) {
        gameActivity = activity;
    }

    /**
     * Sends {"cmd": cmd, "data": data} to the game.
     */
    public static void JsonRpcCall(String cmd, JsonObject data) {
        JsonObject call = new JsonObject().add("cmd", cmd).add("data", data);
        ULLog.i(TAG, "JsonRpcCall:" + call);
        jsonRpcCalls.add(call);
    }

    /**
     * The calls delivered to the game so far, oldest first.
     */
    public static List<JsonObject> getJsonRpcCalls() {
        return jsonRpcCalls;
    }
}
