/*
 * Shows MiniGameSdk cross-promotion ads through the framework's ad-object lifecycle, with no SDK
 * listener. showAdv validates the activity and init state and stores the show data.
 * showCrossPromotion then picks the first available SDK entry point and reports show and success
 * right after calling it. When neither entry point is available, it schedules itself again on
 * retryHandler. retryHandler is shared with closeAdv, which cancels any pending retry before
 * hiding the ad.
 */
package cn.norrovia.module.sdk;

import android.os.Handler;
import android.os.Looper;

import cn.norrovia.base.ULLog;
import cn.norrovia.base.NorroViaManager;
import cn.norrovia.base.adv.ULAdvManager;
import cn.norrovia.base.adv.ULAdvObjectBase;
import cn.norrovia.base.adv.ULAdvRecord;

import com.eclipsesource.json.JsonObject;
import com.eclipsesource.json.JsonValue;
import com.tallanex.minicloudsdk.MiniGameSdk;

public class ULAdvMiniGameSdkCrossPromotion extends ULAdvObjectBase {
    private static final String TAG = ULAdvMiniGameSdkCrossPromotion.class.getSimpleName();
    /**
     * Bound to the main looper, so retries run on the UI thread whichever thread called showAdv.
     */
    private final Handler retryHandler = new Handler(Looper.getMainLooper());

    /**
     * The id joins the class name, an underscore and the key, so key "main" gives
     * "ULAdvMiniGameSdkCrossPromotion_main".
     */
    public ULAdvMiniGameSdkCrossPromotion(String key) {
        super(key,
                ULAdvManager.typeExp.crossPromotion.name(),
                String.format("%s%s%s", ULAdvMiniGameSdkCrossPromotion.class.getSimpleName(), "_", key)
        );
    }

    @Override
    public String getMainClassName() {
        return ULAdvMiniGameSdk.class.getSimpleName();
    }

    @Override
    protected void receiveMainActivityCreate() {
    }

    @Override
    public void onInitModule() {
    }

    @Override
    public String onJsonAPI(String jsonParams) {
        return null;
    }

    @Override
    public String onJsonRpcCall(String jsonParams) {
        return null;
    }

    @Override
    public JsonObject onResultChannelInfo(JsonObject jsonObject) {
        return null;
    }

    @Override
    public void onDisposeModule() {
    }

    @Override
    public void showAdv(JsonObject jsonObject) {
        if (NorroViaManager.getGameActivity() == null) {
            return;
        }
        // initState comes from receiveInitState; before a successful init the request is skipped
        // without touching the SDK.
        if (!initState) {
            ULLog.e(TAG, "sdk未初始化，或初始化失败");
            ULAdvManager.onAdvObjectLifeCycleSkip(getAdvKey(), "sdk未初始化，或初始化失败", jsonObject);
            return;
        }
        ULAdvRecord.getInstance().upDateAdvRecord(ULAdvRecord.getInstance().getRecordFormat(TAG, "showAdv", getArg()));
        setOpened(true);
        setShowData(jsonObject);
        // The opened state and show data are set first because retries and the success events read
        // getShowData.
        showCrossPromotion();
    }

    private void showCrossPromotion() {
        ULLog.i(TAG, "showCrossPromotion");
        // The standard cross-promotion ad takes priority. The Korea cross ad is tried only when
        // the standard one is not ready. Both require ULMiniGameSdk.isCrossPromotionInit() to be
        // true.
        if (MiniGameSdk.isCrossPromotionReady() && ULMiniGameSdk.isCrossPromotionInit()) {
            MiniGameSdk.showCrossPromotionAd();
            // No SDK callback confirms the display, so show and success are reported as soon as
            // the show call returns.
            ULAdvManager.onAdvObjectLifeCycleShow(getAdvKey(), "展示广告成功", getShowData());
            ULAdvManager.onAdvObjectLifeCycleSuccess(getAdvKey(), "展示广告成功", null, getShowData());
        } else if (MiniGameSdk.canKoreaCrossAdBeShow() && ULMiniGameSdk.isCrossPromotionInit()) {
            MiniGameSdk.showKoreaCrossAd();
            ULAdvManager.onAdvObjectLifeCycleShow(getAdvKey(), "展示广告成功", getShowData());
            ULAdvManager.onAdvObjectLifeCycleSuccess(getAdvKey(), "展示广告成功", null, getShowData());
        } else {
            // Retries every 5000 ms on the main thread until one branch can show. A new show
            // replaces the pending retry, and closeAdv cancels it.
            retryHandler.removeCallbacksAndMessages(null);
            // While waiting, no skip or fail event is sent, so the caller hears nothing until a
            // later attempt succeeds or closeAdv runs.
            retryHandler.postDelayed(new Runnable() {//延迟5s再试
                @Override
                public void run() {
                    showCrossPromotion();
                }
            }, 5000);
        }
    }

    @Override
    protected void receiveSetVersion() {
        initAdv();
    }

    @Override
    public void receiveInitState(boolean isSuccess) {
        initState = isSuccess;
        if (isSuccess) {
            initAdv();
        }
    }

    @Override
    public void closeAdv(JsonValue jsonValue) {
        ULAdvRecord.getInstance().upDateAdvRecord(ULAdvRecord.getInstance().getRecordFormat(TAG, "closeAdv", getArg()));
        // Cancelling before hiding keeps a pending retry from showing the ad again after it was
        // closed.
        retryHandler.removeCallbacksAndMessages(null);
        MiniGameSdk.hideCrossPromotionAd();
        setOpened(false);
        ULAdvManager.onAdvObjectLifeCycleClose(getAdvKey(), getShowData());
        ULAdvManager.responseCloseAdvResult(jsonValue, 1, "关闭广告");
    }

    @Override
    protected void loadAdv() {
    }

    @Override
    protected void initAdv() {
        // There is no listener or load step here, so initialisation only marks the ad as
        // preloaded.
        setPreLoadState(1);
    }

}
