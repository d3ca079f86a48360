package com.tallanex.minicloudadvertise.listener

import com.tallanex.minicloudadvertise.constant.JSCallbackType

/**
 * Outcome of a typed callback; only failure carries a separate error message. Either message may
 * be null when the caller had none.
 */
interface JSCallbackListener {
    fun onSucceed(callbackType: JSCallbackType, message: String?)
    fun onFailed(callbackType: JSCallbackType, message: String?, errorMessage: String?)
    fun onCanceled(callbackType: JSCallbackType, message: String?)
}
