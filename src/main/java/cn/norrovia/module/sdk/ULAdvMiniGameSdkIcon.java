/*
 * Shows the MiniGameSdk floating icon ad, sized and placed from an optional "layout" object in the
 * show request. showAdv checks for a game activity and a successful init, then stores the show
 * data and converts the layout ratios into a pixel size and position. It calls the SDK only when
 * the SDK reports the float ad can be shown and is ready, and reports show and success right
 * after. Click, close and error results arrive through the listener that initAdv registers with
 * ULAdvMiniGameSdk under this ad's key. The size and position fields persist between calls, so a
 * request without a layout reuses the last computed values.
 */
package cn.norrovia.module.sdk;

import cn.norrovia.base.ULLog;
import cn.norrovia.base.NorroViaManager;
import cn.norrovia.base.adv.ULAdvManager;
import cn.norrovia.base.adv.ULAdvObjectBase;
import cn.norrovia.base.adv.ULAdvRecord;
import cn.norrovia.utils.ULTool;

import com.eclipsesource.json.JsonObject;
import com.eclipsesource.json.JsonValue;
import com.tallanex.minicloudsdk.MiniGameSdk;

public class ULAdvMiniGameSdkIcon extends ULAdvObjectBase {
    private static final String TAG = ULAdvMiniGameSdkIcon.class.getSimpleName();

    /**
     * Pixel position passed to showFloatAd; it stays at 0,0 until a layout is given.
     */
    private int posX = 0, posY = 0;
    /**
     * Pixel size, starting at 120 by 120 until a layout has been applied.
     */
    private int width = DEFAULT_ICON_WIDTH, height = DEFAULT_ICON_HEIGHT;
    private static final int DEFAULT_ICON_WIDTH = 120;
    private static final int DEFAULT_ICON_HEIGHT = 120;
    /**
     * Screen-width share used when "width" is missing or is not above zero.
     */
    private static final float DEFAULT_ICON_WIDTH_RATIO = 0.1f;
    private static final float DEFAULT_ICON_HEIGHT_RATIO = 0.1f;
    /**
     * Reset in each showAdv, so only the first click of a showing is reported.
     */
    private boolean clicked = false;

    public ULAdvMiniGameSdkIcon(String key) {
        super(key,
                ULAdvManager.typeExp.icon.name(),
                String.format("%s%s%s", ULAdvMiniGameSdkIcon.class.getSimpleName(), "_", key)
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

    /**
     * "layout": {
     * "x":0.8,
     * "y":0.8,
     * "width":0.1
     * }
     *
     * @param jsonObject
     */
    @Override
    public void showAdv(JsonObject jsonObject) {
        // Without a game activity the call returns silently, with no skip or fail event.
        if (NorroViaManager.getGameActivity() == null) {
            return;
        }
        if (!initState) {
            ULLog.e(TAG, "sdk未初始化，或初始化失败");
            ULAdvManager.onAdvObjectLifeCycleSkip(getAdvKey(), "sdk未初始化，或初始化失败", jsonObject);
            return;
        }
        ULAdvRecord.getInstance().upDateAdvRecord(ULAdvRecord.getInstance().getRecordFormat(TAG, "showAdv", getArg()));
        // The click flag and show data are set before the SDK call because the callbacks report
        // with getShowData.
        clicked = false;
        setOpened(true);
        setShowData(jsonObject);
        // A missing layout leaves size and position as they were last set.
        JsonObject jsonLayout = ULTool.GetJsonValObject(jsonObject, "layout", null);
        if (jsonLayout != null) {
            JsonValue xJsonVal = jsonLayout.get("x");
            // A missing x or y falls back to 0, and a missing width falls back to 0.1 of the
            // screen width.
            float x = ULTool.asFloat(xJsonVal, 0f);
            JsonValue yJsonVal = jsonLayout.get("y");
            float y = ULTool.asFloat(yJsonVal, 0f);
            JsonValue widthVal = jsonLayout.get("width");
            float widthRatio = ULTool.asFloat(widthVal, DEFAULT_ICON_WIDTH_RATIO);
            int screenWidth = ULTool.getScreenWidth(NorroViaManager.getGameActivity());
            int screenHeight = ULTool.getScreenHeight(NorroViaManager.getGameActivity());
            // The ratio is capped at 1, and a zero or negative ratio falls back to 0.1.
            if (widthRatio > 1f) {
                widthRatio = 1f;
            }
            if (widthRatio <= 0f) {
                widthRatio = DEFAULT_ICON_WIDTH_RATIO;
            }
            // The icon is square because height copies width; on a screen 1080 pixels wide, a
            // ratio of 0.1 makes both 108.
            this.width = (int) (screenWidth * widthRatio);
            this.height = this.width;
            // x and y are clamped to the range 0 to 1 before scaling.
            if (x > 1f) {
                x = 1f;
            } else if (x < 0f) {
                x = 0f;
            }
            this.posX = (int) (screenWidth * x);
            if (y > 1f) {
                y = 1f;
            } else if (y < 0f) {
                y = 0f;
            }
            // The icon height is subtracted from the scaled y. With a screen height of 1920, y 0.8
            // and height 108, posY = 1536 - 108 = 1428; x 0.8 on a width of 1080 gives posX 864.
            // With y 0, posY becomes -108.
            this.posY = (int) (screenHeight * y) - this.height;
        }
        if (MiniGameSdk.canFloatAdBeShow() && MiniGameSdk.isFloatAdReady()) {
            MiniGameSdk.showFloatAd(this.width, this.height, (float) posX, (float) posY);
            ULAdvManager.onAdvObjectLifeCycleShow(getAdvKey(), "展示广告成功", getShowData());
            ULAdvManager.onAdvObjectLifeCycleSuccess(getAdvKey(), "展示广告成功", null, getShowData());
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
        // Hides the icon and reports the close even if no icon is shown, then answers the close
        // request with result code 1.
        MiniGameSdk.hideFloatAd();
        setOpened(false);
        ULAdvManager.onAdvObjectLifeCycleClose(getAdvKey(), getShowData());
        ULAdvManager.responseCloseAdvResult(jsonValue, 1, "关闭广告");
    }

    @Override
    protected void loadAdv() {
    }

    @Override
    protected void initAdv() {
        ULAdvMiniGameSdk.addIconListener(getAdvKey(), new ULIAdvMiniGameIconListener() {
            @Override
            public void onAdOpened() {   //广告展示成功
                ULLog.i(TAG, "onAdOpened");
                ULAdvRecord.getInstance().upDateAdvRecord(ULAdvRecord.getInstance().getRecordFormat(TAG, "onAdOpened", getArg()));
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
                ULAdvRecord.getInstance().upDateAdvRecord(ULAdvRecord.getInstance().getRecordFormat(TAG, "initAdv", "onAdShowError", getArg(), msg));
                // The message is kept in onLoadFailMsg and forwarded through dispatchFailMsgToMc;
                // this callback does not call advSkip.
                onLoadFailMsg = msg;
                setOpened(false);
                dispatchFailMsgToMc("eventShowMiniGameSdkAdvCallBack", onLoadFailMsg);
            }
        });
        setPreLoadState(1);
        // Set right after the preload state; among the three ad types here, only the icon enables
        // this.
        setAllowRequestAdConsecutively(true);
    }

}
