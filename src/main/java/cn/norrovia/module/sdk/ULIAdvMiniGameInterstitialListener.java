/*
 * Interstitial callbacks, used unchanged by the interstitial ad object's listener.
 */
package cn.norrovia.module.sdk;

public interface ULIAdvMiniGameInterstitialListener extends ULAdvMiniGameSdkAdListener {
}
