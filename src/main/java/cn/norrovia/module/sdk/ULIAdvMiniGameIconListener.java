/*
 * Icon ad callbacks, with nothing added to the shared ad listener.
 */
package cn.norrovia.module.sdk;

public interface ULIAdvMiniGameIconListener extends ULAdvMiniGameSdkAdListener {
}
