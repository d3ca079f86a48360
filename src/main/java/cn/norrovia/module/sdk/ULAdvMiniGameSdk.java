/*
 * Bridges the MiniGameSdk ad SDK to the framework's ad objects and events. onInitModule registers
 * the show-event listeners and calls initSdk when a game activity exists; otherwise the
 * eventOnInitSdkInMainActivity event calls it later, and the static isInit flag checked on both
 * paths keeps it to one run. initSdk installs one AdStatusListener that turns each SDK callback,
 * which names only an ad type, into an action code and passes it to that type's fan-out method.
 * Those methods call the listeners registered through the static add*Listener methods, held in
 * static maps keyed by advKey and shared by every instance.
 */
package cn.norrovia.module.sdk;

import android.content.Intent;
import android.content.res.Configuration;

import cn.norrovia.base.ULLog;
import cn.norrovia.base.NorroViaManager;
import cn.norrovia.base.adv.ULAdvBase;
import cn.norrovia.base.adv.ULAdvManager;
import cn.norrovia.base.adv.ULAdvObjectBase;
import cn.norrovia.base.myinterface.ULILifeCycle;
import cn.norrovia.events.ULEvent;
import cn.norrovia.events.ULEventDispatcher;
import cn.norrovia.utils.ULTool;

import com.eclipsesource.json.JsonObject;
import com.tallanex.minicloudadvertise.ad.MiniGameAdType;
import com.tallanex.minicloudadvertise.ad.Placement;
import com.tallanex.minicloudadvertise.listener.AdStatusListener;
import com.tallanex.minicloudsdk.MiniGameSdk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ULAdvMiniGameSdk extends ULAdvBase implements ULILifeCycle {
    /**
     * Action codes passed from the SDK callbacks into the per-type fan-out methods, which switch
     * on them to pick the listener call.
     */
    private static final int AD_ACTION_CLICK = 1;
    private static final int AD_ACTION_CLOSE = 2;
    private static final int AD_ACTION_OPENED = 0;
    private static final int AD_ACTION_REWARDED = 3;
    private static final int AD_ACTION_SHOW_ERROR = 4;
    private static final String TAG = "ULAdvMiniGameSdk";
    /**
     * One listener registry per ad type, keyed by advKey; static, so registrations outlive any
     * single instance.
     */
    private static Map<String, ULIAdvMiniGameInterstitialListener> interstitialListenerMap = new HashMap<>();
    private static Map<String, ULIAdvMiniGameVideoListener> videoListenerMap = new HashMap<>();
    private static Map<String, ULIAdvMiniGameBannerListener> bannerListenerMap = new HashMap<>();
    private static Map<String, ULIAdvMiniGameIconListener> iconListenerMap = new HashMap<>();
    private static Map<String, ULIAdvMiniGameCrossPromotionListener> crossPromotionListenerMap = new HashMap<>();
    /**
     * Set at the start of initSdk and checked by both callers, so the SDK status listener is
     * installed once.
     */
    private static boolean isInit = false;

    @Override
    public void onCreate() {
    }

    @Override
    public void onResume() {
        // Only resume and pause are forwarded to the SDK; the other lifecycle hooks do nothing
        // here.
        MiniGameSdk.onResume();
    }

    @Override
    public void onPause() {
        MiniGameSdk.onPause();
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onRestart() {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onNewIntent(Intent intent) {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
    }

    @Override
    public void onAttachedToWindow() {
    }

    @Override
    public String onJsonAPI(String jsonFormat) {
        return null;
    }

    @Override
    public String onJsonRpcCall(String jsonResult) {
        return null;
    }

    @Override
    public JsonObject onResultChannelInfo(JsonObject userInfoJson) {
        return null;
    }

    @Override
    public void onDisposeModule() {
    }

    @Override
    public void addListener() {
        // Each name yields one show event, e.g. Video listens for eventShowMiniGameSdkVideoAdv,
        // and the same name goes into the advKey below.
        String[] typeArr = {"Inter", "Video", "Banner", "Icon", "CrossPromotion"};
        for (final String type : typeArr) {
            ULEventDispatcher.getInstance().addEventListener("eventShowMiniGameSdk" + type + "Adv", -1, new ULEvent.EventCallBack() {
                @Override
                public void callEvent(ULEvent event) {
                    // Keeps other listeners of the same event from also handling this show
                    // request.
                    event.stopImmediatePropagation();
                    JsonObject jsonInfo = (JsonObject) event.data;
                    // A missing param gives an empty string, so the key for Inter becomes
                    // ULAdvMiniGameSdkInter_ with nothing after the underscore.
                    String param = ULTool.GetJsonVal(jsonInfo, "param", "");
                    // Ad objects are registered under "<main class><type>_<param>"
                    String advKey = ULAdvMiniGameSdk.class.getSimpleName() + type + "_" + param;
                    ULLog.i(TAG, "advKey=" + advKey);
                    ULAdvObjectBase advObject = ULAdvManager.getAdvObjectByAdvKey(advKey);
                    // With no ad object for the key nothing is shown; a toast tells the user the
                    // param has no matching ad object and should be checked against the configured
                    // one.
                    if (advObject == null) {
                        ULTool.showToast(NorroViaManager.getGameActivity(), "该参数无对应的广告对象，请检查是否与cop配置的参数一致或相应模板是否有正常使用");
                    } else {
                        advObject.showAdv(jsonInfo);
                    }
                }
            });
        }
        // Deferred path for when onInitModule ran without a game activity.
        ULEventDispatcher.getInstance().addEventListener("eventOnInitSdkInMainActivity", -1, new ULEvent.EventCallBack() {
            @Override
            public void callEvent(ULEvent event) {
                if (!isInit) {
                    initSdk();
                }
            }
        });
    }

    @Override
    public void notifyInitState(boolean state) {
        // Ad objects are grouped by main class name; null means none exists for this SDK, so there
        // is nothing to notify.
        ArrayList<ULAdvObjectBase> mainClassAdvList = ULAdvManager.mainName_2_advObjectList.get(ULAdvMiniGameSdk.class.getSimpleName());
        if (mainClassAdvList == null) {
            return;
        }
        for (ULAdvObjectBase advObject : mainClassAdvList) {
            // Every ad object of this SDK gets the same state.
            advObject.receiveMainClassInitState(state);
        }
    }

    @Override
    public void onInitModule() {
        ULLog.i(TAG, "onInitModule!");
        addListener();
        // Needs a game activity; without one, initSdk waits for the eventOnInitSdkInMainActivity
        // listener just added.
        if (NorroViaManager.getGameActivity() != null && !isInit) {
            initSdk();
        }
    }

    private void initSdk() {
        // Set first, so both init paths treat the SDK as initialized from here on.
        isInit = true;
        // The SDK reports by ad type only, not by advKey.
        MiniGameSdk.setAdStatusListener(new AdStatusListener() {
            @Override
            public void onAdRewarded(MiniGameAdType miniGameAdType, Placement placement) {
                ULLog.i(TAG, "onAdRewarded:" + miniGameAdType.name());
                // Only rewarded video grants a reward; rewards for other types are logged and
                // dropped.
                switch (miniGameAdType) {
                    case AD_TYPE_REWARDED_VIDEO:
                        VideoCallBack(AD_ACTION_REWARDED, null);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onAdClick(MiniGameAdType miniGameAdType) {
                ULLog.i(TAG, "onAdClick:" + miniGameAdType.name());
                // FLOAT_AD is routed to the icon listeners; types not listed are logged and
                // dropped.
                switch (miniGameAdType) {
                    case AD_TYPE_BANNER:
                        BannerCallBack(AD_ACTION_CLICK, null);
                        break;
                    case AD_TYPE_INTERSTITIAL:
                        InterCallBack(AD_ACTION_CLICK, null);
                        break;
                    case AD_TYPE_FLOAT_AD:
                        IconCallBack(AD_ACTION_CLICK, null);
                        break;
                    case AD_TYPE_REWARDED_VIDEO:
                        VideoCallBack(AD_ACTION_CLICK, null);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onAdOpened(MiniGameAdType miniGameAdType) {
                ULLog.i(TAG, "onAdOpened:" + miniGameAdType.name());
                // Same type routing as onAdClick, with the opened action.
                switch (miniGameAdType) {
                    case AD_TYPE_BANNER:
                        BannerCallBack(AD_ACTION_OPENED, null);
                        break;
                    case AD_TYPE_INTERSTITIAL:
                        InterCallBack(AD_ACTION_OPENED, null);
                        break;
                    case AD_TYPE_FLOAT_AD:
                        IconCallBack(AD_ACTION_OPENED, null);
                        break;
                    case AD_TYPE_REWARDED_VIDEO:
                        VideoCallBack(AD_ACTION_OPENED, null);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onAdClosed(MiniGameAdType miniGameAdType) {
                ULLog.i(TAG, "onAdClosed:" + miniGameAdType.name());
                // Same type routing as onAdClick, with the close action.
                switch (miniGameAdType) {
                    case AD_TYPE_BANNER:
                        BannerCallBack(AD_ACTION_CLOSE, null);
                        break;
                    case AD_TYPE_INTERSTITIAL:
                        InterCallBack(AD_ACTION_CLOSE, null);
                        break;
                    case AD_TYPE_FLOAT_AD:
                        IconCallBack(AD_ACTION_CLOSE, null);
                        break;
                    case AD_TYPE_REWARDED_VIDEO:
                        VideoCallBack(AD_ACTION_CLOSE, null);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onAdAvailabilityChanged(MiniGameAdType miniGameAdType, boolean isAvailable) {
                // Availability changes are only logged; no listener is told.
                ULLog.i(TAG, "onAdAvailabilityChanged:" + miniGameAdType.name() + "," + isAvailable);
            }

            @Override
            public void onAdShowError(MiniGameAdType miniGameAdType, int code, String message) {
                // Example: code 3 with message timeout gives code=3;msg=timeout, which is passed
                // as is to the matching listener's onAdShowError.
                String errorMsg = String.format("code=%s;msg=%s", code, message);
                ULLog.i(TAG, "onAdShowError:" + miniGameAdType.name() + ";code=" + code + ";msg=" + message);
                switch (miniGameAdType) {
                    case AD_TYPE_BANNER:
                        BannerCallBack(AD_ACTION_SHOW_ERROR, errorMsg);
                        break;
                    case AD_TYPE_INTERSTITIAL:
                        InterCallBack(AD_ACTION_SHOW_ERROR, errorMsg);
                        break;
                    case AD_TYPE_FLOAT_AD:
                        IconCallBack(AD_ACTION_SHOW_ERROR, errorMsg);
                        break;
                    case AD_TYPE_REWARDED_VIDEO:
                        VideoCallBack(AD_ACTION_SHOW_ERROR, errorMsg);
                        break;
                    default:
                        break;
                }
            }
        });
        // Runs once the status listener is in place; the state sent from here is always true.
        notifyInitState(true);
    }

    /**
     * Empty keys, null listeners and keys already present are ignored, so a second listener for
     * the same advKey never replaces the first.
     */
    public static void addInterListener(String advKey, ULIAdvMiniGameInterstitialListener listener) {
        if (!"".equals(advKey) && listener != null && !interstitialListenerMap.containsKey(advKey)) {
            interstitialListenerMap.put(advKey, listener);
        }
    }

    /**
     * Same rules as addInterListener, for video listeners.
     */
    public static void addVideoListener(String advKey, ULIAdvMiniGameVideoListener listener) {
        if (!"".equals(advKey) && listener != null && !videoListenerMap.containsKey(advKey)) {
            videoListenerMap.put(advKey, listener);
        }
    }

    /**
     * Same rules as addInterListener, for banner listeners.
     */
    public static void addBannerListener(String advKey, ULIAdvMiniGameBannerListener listener) {
        if (!"".equals(advKey) && listener != null && !bannerListenerMap.containsKey(advKey)) {
            bannerListenerMap.put(advKey, listener);
        }
    }

    /**
     * Same rules as addInterListener, for icon listeners.
     */
    public static void addIconListener(String advKey, ULIAdvMiniGameIconListener listener) {
        if (!"".equals(advKey) && listener != null && !iconListenerMap.containsKey(advKey)) {
            iconListenerMap.put(advKey, listener);
        }
    }

    /**
     * Same rules as addInterListener, for cross promotion listeners.
     */
    public static void addCrossPromotionListener(String advKey, ULIAdvMiniGameCrossPromotionListener listener) {
        if (!"".equals(advKey) && listener != null && !crossPromotionListenerMap.containsKey(advKey)) {
            crossPromotionListenerMap.put(advKey, listener);
        }
    }

    /**
     * Fans out to every interstitial listener whose ad object still exists and is open.
     * AD_ACTION_REWARDED and unknown codes are ignored.
     */
    private void InterCallBack(int code, String msg) {
        // Example: keys A and B registered, only A's ad object found and opened, so a click
        // reaches A's listener only; B's entry stays in the map and is skipped.
        for (Map.Entry<String, ULIAdvMiniGameInterstitialListener> item : interstitialListenerMap.entrySet()) {
            ULAdvObjectBase advObject = ULAdvManager.getAdvObjectByAdvKey(item.getKey());
            if (advObject != null) {
                ULIAdvMiniGameInterstitialListener listener = item.getValue();
                if (listener != null && advObject.isOpened()) {
                    switch (code) {
                        case AD_ACTION_OPENED:
                            listener.onAdOpened();
                            break;
                        case AD_ACTION_CLICK:
                            listener.onAdClick();
                            break;
                        case AD_ACTION_CLOSE:
                            listener.onAdClosed();
                            break;
                        case AD_ACTION_REWARDED:
                        default:
                            break;
                        case AD_ACTION_SHOW_ERROR:
                            listener.onAdShowError(msg);
                            break;
                    }
                }
            }
        }
    }

    /**
     * Same fan-out for video listeners. Only this type handles AD_ACTION_REWARDED, and unknown
     * codes fall through with no call.
     */
    private void VideoCallBack(int code, String msg) {
        // Example: an SDK reward with two opened video ad objects calls onAdRewarded on both
        // listeners.
        for (Map.Entry<String, ULIAdvMiniGameVideoListener> item : videoListenerMap.entrySet()) {
            ULAdvObjectBase advObject = ULAdvManager.getAdvObjectByAdvKey(item.getKey());
            if (advObject != null) {
                ULIAdvMiniGameVideoListener listener = item.getValue();
                if (listener != null && advObject.isOpened()) {
                    switch (code) {
                        case AD_ACTION_OPENED:
                            listener.onAdOpened();
                            break;
                        case AD_ACTION_CLICK:
                            listener.onAdClick();
                            break;
                        case AD_ACTION_CLOSE:
                            listener.onAdClosed();
                            break;
                        case AD_ACTION_REWARDED:
                            listener.onAdRewarded();
                            break;
                        case AD_ACTION_SHOW_ERROR:
                            listener.onAdShowError(msg);
                            break;
                    }
                }
            }
        }
    }

    /**
     * Same fan-out for banner listeners. AD_ACTION_REWARDED and unknown codes are
     * ignored.
     */
    private void BannerCallBack(int code, String msg) {
        // Entries whose ad object is missing or not opened are skipped but stay in the map.
        for (Map.Entry<String, ULIAdvMiniGameBannerListener> item : bannerListenerMap.entrySet()) {
            ULAdvObjectBase advObject = ULAdvManager.getAdvObjectByAdvKey(item.getKey());
            if (advObject != null) {
                ULIAdvMiniGameBannerListener listener = item.getValue();
                if (listener != null && advObject.isOpened()) {
                    switch (code) {
                        case AD_ACTION_OPENED:
                            listener.onAdOpened();
                            break;
                        case AD_ACTION_CLICK:
                            listener.onAdClick();
                            break;
                        case AD_ACTION_CLOSE:
                            listener.onAdClosed();
                            break;
                        case AD_ACTION_REWARDED:
                        default:
                            break;
                        case AD_ACTION_SHOW_ERROR:
                            listener.onAdShowError(msg);
                            break;
                    }
                }
            }
        }
    }

    /**
     * Same fan-out for icon (float ad) listeners. AD_ACTION_REWARDED and unknown codes are
     * ignored.
     */
    private void IconCallBack(int code, String msg) {
        // Entries whose ad object is missing or not opened are skipped but stay in the map.
        for (Map.Entry<String, ULIAdvMiniGameIconListener> item : iconListenerMap.entrySet()) {
            ULAdvObjectBase advObject = ULAdvManager.getAdvObjectByAdvKey(item.getKey());
            if (advObject != null) {
                ULIAdvMiniGameIconListener listener = item.getValue();
                if (listener != null && advObject.isOpened()) {
                    switch (code) {
                        case AD_ACTION_OPENED:
                            listener.onAdOpened();
                            break;
                        case AD_ACTION_CLICK:
                            listener.onAdClick();
                            break;
                        case AD_ACTION_CLOSE:
                            listener.onAdClosed();
                            break;
                        case AD_ACTION_REWARDED:
                        default:
                            break;
                        case AD_ACTION_SHOW_ERROR:
                            listener.onAdShowError(msg);
                            break;
                    }
                }
            }
        }
    }

    /**
     * Same fan-out for cross promotion listeners. AD_ACTION_REWARDED and unknown codes are
     * ignored.
     */
    private void CrossPromotionCallBack(int code, String msg) {
        // Entries whose ad object is missing or not opened are skipped but stay in the map.
        for (Map.Entry<String, ULIAdvMiniGameCrossPromotionListener> item : crossPromotionListenerMap.entrySet()) {
            ULAdvObjectBase advObject = ULAdvManager.getAdvObjectByAdvKey(item.getKey());
            if (advObject != null) {
                ULIAdvMiniGameCrossPromotionListener listener = item.getValue();
                if (listener != null && advObject.isOpened()) {
                    switch (code) {
                        case AD_ACTION_OPENED:
                            listener.onAdOpened();
                            break;
                        case AD_ACTION_CLICK:
                            listener.onAdClick();
                            break;
                        case AD_ACTION_CLOSE:
                            listener.onAdClosed();
                            break;
                        case AD_ACTION_REWARDED:
                        default:
                            break;
                        case AD_ACTION_SHOW_ERROR:
                            listener.onAdShowError(msg);
                            break;
                    }
                }
            }
        }
    }
}
