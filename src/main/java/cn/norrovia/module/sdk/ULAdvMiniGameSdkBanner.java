/*
 * Connects the MiniGameSdk banner to the framework's ad-object lifecycle. showAdv checks for a
 * game activity and a successful init, records the request and saves the caller's show data. It
 * asks the SDK to show the banner only when the SDK reports the banner can be shown and is ready;
 * otherwise it reports a failure and skips. Show, click, close and error results arrive later
 * through the listener that initAdv registers with ULAdvMiniGameSdk under this ad's key, and those
 * callbacks read the show data stored by showAdv. initAdv runs on receiveSetVersion and after a
 * successful receiveInitState.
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

public class ULAdvMiniGameSdkBanner extends ULAdvObjectBase {
    private static final String TAG = ULAdvMiniGameSdkBanner.class.getSimpleName();

    /**
     * Reset in each showAdv, so onAdClick reports only the first click of a showing; later clicks
     * are only recorded.
     */
    private boolean clicked = false;

    /**
     * The third argument joins the class name and the key with an underscore, so key "main" yields
     * "ULAdvMiniGameSdkBanner_main".
     */
    public ULAdvMiniGameSdkBanner(String key) {
        super(key,
                ULAdvManager.typeExp.banner.name(),
                String.format("%s%s%s", ULAdvMiniGameSdkBanner.class.getSimpleName(), "_", key)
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
        // Without a game activity the call returns silently, with no skip or fail event for the
        // caller.
        if (NorroViaManager.getGameActivity() == null) {
            return;
        }
        // initState is written by receiveInitState, so a request made before a successful init is
        // skipped at once.
        if (!initState) {
            ULLog.e(TAG, "sdk未初始化，或初始化失败");
            ULAdvManager.onAdvObjectLifeCycleSkip(getAdvKey(), "sdk未初始化，或初始化失败", jsonObject);
            return;
        }
        ULAdvRecord.getInstance().upDateAdvRecord(ULAdvRecord.getInstance().getRecordFormat(TAG, "showAdv", getArg()));
        // The click flag and show data are set before the SDK call because the listener callbacks
        // report with getShowData.
        clicked = false;
        setOpened(true);
        setShowData(jsonObject);
        if (MiniGameSdk.canBannerAdBeShow() && MiniGameSdk.isBannerReady()) {
            MiniGameSdk.showBanner();
        } else {
            ULLog.e(TAG, "广告未加载就绪,直接跳过当前广告展示");
            // Clears the opened flag set above, since nothing was shown.
            setOpened(false);
            dispatchFailMsgToMc("eventShowMiniGameSdkAdvCallBack", TAG + "广告未加载就绪");
            advSkip(jsonObject, "adv not ready");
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
        // Hides the banner and reports the close even if no banner is open, then answers the close
        // request with result code 1.
        MiniGameSdk.hideBanner();
        setOpened(false);
        ULAdvManager.onAdvObjectLifeCycleClose(getAdvKey(), getShowData());
        ULAdvManager.responseCloseAdvResult(jsonValue, 1, "关闭广告");
    }

    @Override
    protected void loadAdv() {
    }

    @Override
    protected void initAdv() {
        ULAdvMiniGameSdk.addBannerListener(getAdvKey(), new ULIAdvMiniGameBannerListener() {
            @Override
            public void onAdOpened() {   //广告展示成功
                ULLog.i(TAG, "onAdOpened");
                ULAdvRecord.getInstance().upDateAdvRecord(ULAdvRecord.getInstance().getRecordFormat(TAG, "onAdOpened", getArg()));
                // Show and success are reported here, when the SDK confirms the display, and not
                // in showAdv.
                ULAdvManager.onAdvObjectLifeCycleShow(getAdvKey(), "展示广告成功", getShowData());
                ULAdvManager.onAdvObjectLifeCycleSuccess(getAdvKey(), "展示广告成功", null, getShowData());
            }

            @Override
            public void onAdClick() {  //广告点击
                ULLog.i(TAG, "onAdClick");
                ULAdvRecord.getInstance().upDateAdvRecord(ULAdvRecord.getInstance().getRecordFormat(TAG, "onAdClick", getArg()));
                if (!clicked) {
                    clicked = true;
                    ULAdvManager.onAdvObjectLifeCycleClick(getAdvKey(), "点击广告", null, getShowData());
                }
            }

            @Override
            public void onAdClosed() {  //广告关闭
                ULLog.i(TAG, "onAdClosed");
                ULAdvRecord.getInstance().upDateAdvRecord(ULAdvRecord.getInstance().getRecordFormat(TAG, "onAdClosed", getArg()));
                setOpened(false);
                ULAdvManager.onAdvObjectLifeCycleClose(getAdvKey(), getShowData());
            }

            @Override
            public void onAdShowError(String msg) {   //展示广告失败
                ULLog.e(TAG, "onAdShowError:" + msg);
                // Recorded under the "initAdv" label, with the SDK message appended.
                ULAdvRecord.getInstance().upDateAdvRecord(ULAdvRecord.getInstance().getRecordFormat(TAG, "initAdv", "onAdShowError", getArg(), msg));
                onLoadFailMsg = msg;
                setOpened(false);
                dispatchFailMsgToMc("eventShowMiniGameSdkAdvCallBack", onLoadFailMsg);
                // Skips with the data stored by the latest showAdv.
                advSkip(getShowData(), msg);
            }
        });
        // Marks the banner as preloaded once the listener is registered; loadAdv is empty, so no
        // load request is made.
        setPreLoadState(1);
    }

}
