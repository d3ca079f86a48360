/*
 * Wraps the mini-game SDK's rewarded video ad as an ad object, and registers a listener under its
 * ad key once init succeeds or a version is set. showAdv stores the show data, resets the click
 * and completion flags, and asks the SDK to play only when it reports the video can be shown and
 * is ready. The listener pauses game sound on open and resumes it on close. onAdRewarded marks
 * completion, and onAdClosed reads that mark to report success or failure before the close. The
 * reward callback must therefore arrive before the close for the view to count.
 */
package cn.norrovia.module.sdk;

import cn.norrovia.base.ULLog;
import cn.norrovia.base.NorroViaManager;
import cn.norrovia.base.adv.ULAdvManager;
import cn.norrovia.base.adv.ULAdvObjectBase;
import cn.norrovia.base.adv.ULAdvRecord;

import com.eclipsesource.json.JsonObject;
import com.eclipsesource.json.JsonValue;
import com.tallanex.minicloudsdk.MiniGameSdk;

/**
 * 激励视频广告
 */
public class ULAdvMiniGameSdkVideo extends ULAdvObjectBase {
    private static final String TAG = "ULAdvMiniGameSdkVideo";
    /**
     * Reset in showAdv so that only the first click of each showing is reported to the manager.
     */
    private boolean clicked = false;// 是否点击过
    /**
     * Set only by onAdRewarded and read by onAdClosed. Being reset per showing keeps an earlier
     * reward from counting for a later video.
     */
    private boolean completed = false;// 是否完成

    public ULAdvMiniGameSdkVideo(String key) {
        // The third argument joins class name and key, e.g. key "v1" gives
        // "ULAdvMiniGameSdkVideo_v1".
        super(key, ULAdvManager.typeExp.video.name(), String.format("%s%s%s", ULAdvMiniGameSdkVideo.class.getSimpleName(), "_", key));
    }

    @Override
    public void receiveInitState(boolean isSuccess) {
        // Stored even on failure so that showAdv can report a skip instead of calling an SDK that
        // did not initialise.
        initState = isSuccess;
        if (isSuccess) {
            initAdv();
        }
    }

    @Override
    protected void receiveMainActivityCreate() {
    }

    @Override
    protected void receiveSetVersion() {
        // Each call of initAdv, from here or from receiveInitState, passes a new listener to
        // addVideoListener under the same ad key.
        initAdv();
    }

    @Override
    protected void initAdv() {
        ULAdvMiniGameSdk.addVideoListener(getAdvKey(),new ULIAdvMiniGameVideoListener(){


            @Override
            public void onAdOpened() {
                ULLog.i(TAG, "onAdOpened");
                ULAdvRecord.getInstance().upDateAdvRecord(ULAdvRecord.getInstance().getRecordFormat(TAG, "initAdv", "onAdOpened"));
                // Game sound is paused while the video plays and resumed in onAdClosed.
                ULAdvManager.pauseSound();
                ULAdvManager.onAdvObjectLifeCycleShow(getAdvKey(), "展示广告成功", getShowData());
                // Unlike the interstitial, the open reports only a show; success waits for the
                // reward.
                statisticVideoPlayStart();
            }

            @Override
            public void onAdClick() {
                ULLog.i(TAG, "onAdClick");
                ULAdvRecord.getInstance().upDateAdvRecord(ULAdvRecord.getInstance().getRecordFormat(TAG, "initAdv", "onAdClick"));
                if (!clicked) {
                    clicked = true;
                    ULAdvManager.onAdvObjectLifeCycleClick(getAdvKey(), "点击广告", null, getShowData());
                }
            }

            @Override
            public void onAdClosed() {
                ULLog.i(TAG, "onAdClosed");
                ULAdvRecord.getInstance().upDateAdvRecord(ULAdvRecord.getInstance().getRecordFormat(TAG, "initAdv", "onAdClosed"));
                setOpened(false);
                ULAdvManager.resumeSound();
                // For example, if onAdRewarded arrived first, success and the completion statistic
                // are reported, while a close with no reward reports ADV_VIDEO_PLAY_FAIL_MSG. The
                // close event follows in both cases.
                if (completed) {
                    ULAdvManager.onAdvObjectLifeCycleSuccess(getAdvKey(), "展示广告成功", null, getShowData());
                    statisticVideoPlayComplete();
                } else {
                    ULAdvManager.onAdvObjectLifeCycleFail(getAdvKey(), ULAdvManager.ADV_VIDEO_PLAY_FAIL_MSG, getShowData());
                }
                ULAdvManager.onAdvObjectLifeCycleClose(getAdvKey(), getShowData());
            }

            @Override
            public void onAdShowError(String text) {
                ULLog.e(TAG, "onAdShowError:" + text);
                ULAdvRecord.getInstance().upDateAdvRecord(ULAdvRecord.getInstance().getRecordFormat(TAG, "initAdv", "onAdShowError", getArg(), text));
                // The SDK's error text goes to the game as a fail message and into the skip
                // report.
                onLoadFailMsg = text;
                setOpened(false);
                dispatchFailMsgToMc("eventShowMiniGameSdkAdvCallBack", onLoadFailMsg);
                advSkip(getShowData(), text);
            }

            @Override
            public void onAdRewarded() {
                ULLog.i(TAG, "onAdRewarded");
                ULAdvRecord.getInstance().upDateAdvRecord(ULAdvRecord.getInstance().getRecordFormat(TAG, "initAdv", "onAdRewarded"));
                // Only marks completion; the success is reported later, when the ad closes.
                completed = true;
            }
        });
        // The preload state is set to 1 once the listener is registered, since loadAdv here does
        // nothing.
        setPreLoadState(1);
    }

    @Override
    protected void loadAdv() {

    }

    @Override
    public String getMainClassName() {
        return ULAdvMiniGameSdk.class.getSimpleName();
    }

    @Override
    public void closeAdv(JsonValue data) {

    }

    @Override
    public void showAdv(JsonObject data) {
        // With no game activity the call returns silently, and no skip or fail is reported.
        if (NorroViaManager.getGameActivity() == null) {
            return;
        }
        if (!initState) {
            ULLog.e(TAG, "sdk未初始化，或初始化失败");
            ULAdvManager.onAdvObjectLifeCycleSkip(getAdvKey(), "sdk未初始化，或初始化失败", data);
            return;
        }
        ULAdvRecord.getInstance().upDateAdvRecord(ULAdvRecord.getInstance().getRecordFormat(TAG, "showAdv", getArg()));
        setShowData(data);
        setOpened(true);
        clicked = false;
        // Both flags are cleared before the readiness check, so a skipped request also starts from
        // a clean state.
        completed = false;
        // Both checks must pass. If either fails, the opened flag is undone and the request is
        // skipped with "adv not ready" instead of showRewardedVideo being called.
        if (!MiniGameSdk.canRewardedVideoAdBeShow() || !MiniGameSdk.isRewardedVideoReady()) {
            ULLog.e(TAG, "广告未加载就绪,直接跳过当前广告展示");
            setOpened(false);
            dispatchFailMsgToMc("eventShowMiniGameSdkAdvCallBack", TAG + "广告未加载就绪");
            advSkip(data, "adv not ready");
        } else {
            MiniGameSdk.showRewardedVideo();
        }
    }

    @Override
    public void onInitModule() {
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
        return null;
    }

    @Override
    public JsonObject onResultChannelInfo(JsonObject data) {
        return null;
    }
}
