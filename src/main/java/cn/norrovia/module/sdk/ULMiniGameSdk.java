/*
 * Initialises the mini-game SDK when the module starts and offers one JSON command that forwards a
 * tracking event to it. onInitModule reads the debug flag from the config and passes the game
 * activity to MiniGameSdk.init. Each init callback only logs, except cross promotion, which also
 * sets a static flag read through isCrossPromotionInit. onJsonAPI answers /c/miniGameTrackEvent
 * through a /c/miniGameTrackEventResult RPC with success or fail, and every path returns null.
 */
package cn.norrovia.module.sdk;

import android.text.TextUtils;

import cn.norrovia.base.ULConfig;
import cn.norrovia.base.ULLog;
import cn.norrovia.base.ULModuleBase;
import cn.norrovia.base.NorroViaManager;
import cn.norrovia.utils.ULTool;

import com.eclipsesource.json.JsonObject;
import com.tallanex.minicloudsdk.MiniGameSdk;
import com.tallanex.minicloudsdk.listener.MiniGameSdkInitCallback;

public class ULMiniGameSdk extends ULModuleBase {
    private static final String TAG = "ULMiniGameSdk";
    /**
     * Static, so it is readable without a module reference. It stays false until the SDK reports
     * that cross promotion initialised.
     */
    private static boolean crossPromotionInit = false;

    @Override
    public void onInitModule() {
        // A missing "debug" key in the config means false.
        boolean debug = ULTool.GetJsonValBoolean(ULConfig.getConfigJsonObject(), "debug", false);
        MiniGameSdk.init(NorroViaManager.getGameActivity(), debug, new MiniGameSdkInitCallback() {
            @Override
            public void onKoreaCrossAdInitSuccess() {
                ULLog.i(TAG, "onKoreaCrossAdInitSuccess");
            }

            @Override
            public void onPolymerizationAdInitSuccess() {
                ULLog.i(TAG, "onPolymerizationAdInitSuccess");
            }

            @Override
            public void onFloatAdInitSuccess() {
                ULLog.i(TAG, "onFloatAdInitSuccess");
            }

            @Override
            public void onCrossPromotionInitSuccess() {
                ULLog.i(TAG, "onCrossPromotionInitSuccess");
                crossPromotionInit = true;
            }

            @Override
            public void onGoogleLoginSdkInitSuccess() {
                ULLog.i(TAG, "onGoogleLoginSdkInitSuccess");
            }

            @Override
            public void onFacebookLoginSdkInitSuccess() {
                ULLog.i(TAG, "onFacebookLoginSdkInitSuccess");
            }

            @Override
            public void onFacebookShareSdkInitSuccess() {
                ULLog.i(TAG, "onFacebookShareSdkInitSuccess");
            }

            @Override
            public void onGoogleUpdateSdkInitSuccess() {
                ULLog.i(TAG, "onGoogleUpdateSdkInitSuccess");
            }

            @Override
            public void onGoogleReviewSdkInitSuccess() {
                ULLog.i(TAG, "onGoogleReviewSdkInitSuccess");
            }
        });
    }

    public static boolean isCrossPromotionInit() {
        return crossPromotionInit;
    }

    @Override
    public void onDisposeModule() {

    }

    @Override
    public String onJsonRpcCall(String str) {
        return null;
    }

    @Override
    public String onJsonAPI(String call) {
        try {
            JsonObject obj = JsonObject.readFrom(call);
            // A missing cmd becomes an empty string, which matches no case, so the call returns
            // null and sends no result.
            String cmd = ULTool.GetJsonVal(obj, "cmd", "");
            switch (cmd) {
                case "/c/miniGameTrackEvent": {
                    JsonObject data = ULTool.GetJsonValObject(obj, "data", null);
                    if (data != null) {
                        String eventName = ULTool.GetJsonVal(data, "eventName", "");
                        if (!TextUtils.isEmpty(eventName)) {
                            ULLog.i(TAG, "miniGameTrackEvent:" + eventName);
                            MiniGameSdk.trackEvent(eventName);
                            // Success is sent once trackEvent returns, and the early return keeps
                            // the fail result below from also being sent.
                            trackEventResult(1, "success");
                            return null;
                        }
                    }
                    // Reached when data is absent or eventName is empty. For example,
                    // {"cmd":"/c/miniGameTrackEvent","data":{}} sends code 0 with "fail".
                    trackEventResult(0, "fail");
                    break;
                }
            }
        } catch (Exception e) {
            // Malformed JSON, or an exception thrown inside the branch, is only printed, and no
            // result RPC is sent for it.
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Sends {"code":code,"msg":msg} as the /c/miniGameTrackEventResult RPC, with code 1 and
     * "success" or code 0 and "fail".
     */
    private void trackEventResult(int code, String msg) {
        JsonObject data = new JsonObject();
        data.set("code", code);
        data.set("msg", msg);
        NorroViaManager.JsonRpcCall("/c/miniGameTrackEventResult", data);
    }

    @Override
    public JsonObject onResultChannelInfo(JsonObject data) {
        return null;
    }
}
