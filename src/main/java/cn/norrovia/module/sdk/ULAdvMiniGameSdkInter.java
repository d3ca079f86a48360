/*
 * Wraps the mini-game SDK's interstitial ad as an ad object. When init succeeds or a version is
 * set, initAdv registers a listener under this object's ad key. showAdv checks the game activity,
 * the init state and SDK readiness before asking the SDK to show. The listener reports open,
 * click, close and show-error events to ULAdvManager with the show data that showAdv stored, so
 * showAdv must run before those callbacks for them to carry the right data. Loading, closing and
 * the module JSON hooks do nothing here.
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
 * 插屏广告
 */
public class ULAdvMiniGameSdkInter extends ULAdvObjectBase {
    private static final String TAG = "ULAdvMiniGameSdkInter";
    /**
     * Reset by showAdv for each showing and set by the first onAdClick, so later clicks in the
     * same showing are recorded but not reported as clicks again.
     */
    private boolean clicked = false;// 是否点击过

    public ULAdvMiniGameSdkInter(String key) {
        // The third argument joins class name and key, e.g. key "a1" gives
        // "ULAdvMiniGameSdkInter_a1".
        super(key, ULAdvManager.typeExp.inter.name(), String.format("%s%s%s", ULAdvMiniGameSdkInter.class.getSimpleName(), "_", key));
        setStatisticsType(ULAdvManager.oldTypeExp.interstitial.name());
    }

    @Override
    public void receiveInitState(boolean isSuccess) {
        // Kept even on failure so that showAdv can report a skip instead of calling an SDK that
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
        // initAdv can run from here and from receiveInitState, and each run passes a new listener
        // to addInterListener under the same ad key.
        initAdv();
    }

    @Override
    protected void initAdv() {
        ULAdvMiniGameSdk.addInterListener(getAdvKey(), new ULIAdvMiniGameInterstitialListener() {
            @Override
            public void onAdOpened() {
                ULLog.i(TAG, "onAdOpened");
                ULAdvRecord.getInstance().upDateAdvRecord(ULAdvRecord.getInstance().getRecordFormat(TAG, "onAdOpened", getArg()));
                // An interstitial reports both show and success as soon as it opens, because it
                // has no reward step like the video ad.
                ULAdvManager.onAdvObjectLifeCycleShow(getAdvKey(), "展示广告成功", getShowData());
                ULAdvManager.onAdvObjectLifeCycleSuccess(getAdvKey(), "展示广告成功", null, getShowData());
            }

            @Override
            public void onAdClick() {
                ULLog.i(TAG, "onAdClick");
                ULAdvRecord.getInstance().upDateAdvRecord(ULAdvRecord.getInstance().getRecordFormat(TAG, "onAdClick", getArg()));
                if (!clicked) {
                    clicked = true;
                    ULAdvManager.onAdvObjectLifeCycleClick(getAdvKey(), "点击广告", null, getShowData());
                }
            }

            @Override
            public void onAdClosed() {
                ULLog.i(TAG, "onAdClosed");
                ULAdvRecord.getInstance().upDateAdvRecord(ULAdvRecord.getInstance().getRecordFormat(TAG, "onAdClosed", getArg()));
                // Clears the opened flag set by showAdv before the close is passed to the manager.
                setOpened(false);
                ULAdvManager.onAdvObjectLifeCycleClose(getAdvKey(), getShowData());
            }


            @Override
            public void onAdShowError(String text) {
                ULLog.e(TAG, "onAdShowError:" + text);
                ULAdvRecord.getInstance().upDateAdvRecord(ULAdvRecord.getInstance().getRecordFormat(TAG, "initAdv", "onAdShowError", getArg(), text));
                // The SDK's error text is kept in onLoadFailMsg and sent both to the game as a
                // fail message and to the skip report.
                onLoadFailMsg = text;
                setOpened(false);
                dispatchFailMsgToMc("eventShowMiniGameSdkAdvCallBack", onLoadFailMsg);
                advSkip(getShowData(), text);
            }
        });
        // The preload state is set to 1 right after the listener is registered, since loadAdv here
        // does nothing.
        setPreLoadState(1);
        setAllowRequestAdConsecutively(true);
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
        clicked = false;
        setOpened(true);
        // Stored before the SDK call so that the listener callbacks can read it through
        // getShowData.
        setShowData(data);
        // Both checks must pass. If either fails, the opened flag is undone and the request is
        // skipped with "adv not ready" instead of calling showInterstitial.
        if (!MiniGameSdk.canInterstitialAdBeShow() || !MiniGameSdk.isInterstitialReady()) {
            ULLog.e(TAG, "广告未加载就绪,直接跳过当前广告展示");
            setOpened(false);
            dispatchFailMsgToMc("eventShowMiniGameSdkAdvCallBack", TAG + "广告未加载就绪");
            advSkip(data, "adv not ready");
        } else {
            MiniGameSdk.showInterstitial();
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
