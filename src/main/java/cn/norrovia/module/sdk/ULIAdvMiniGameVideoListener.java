/*
 * Video callbacks, which add onAdRewarded to the shared ad listener.
 */
package cn.norrovia.module.sdk;

public interface ULIAdvMiniGameVideoListener extends ULAdvMiniGameSdkAdListener {

    void onAdRewarded();
}
