/*
 * Cross-promotion callbacks, with nothing added to the shared ad listener.
 */
package cn.norrovia.module.sdk;

public interface ULIAdvMiniGameCrossPromotionListener extends ULAdvMiniGameSdkAdListener {
}
