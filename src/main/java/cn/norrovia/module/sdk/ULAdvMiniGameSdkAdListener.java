/*
 * Callbacks for ad open, click, close and show errors with message.
 */
package cn.norrovia.module.sdk;

public interface ULAdvMiniGameSdkAdListener {
    void onAdClick();

    void onAdClosed();

    void onAdOpened();

    void onAdShowError(String msg);
}
