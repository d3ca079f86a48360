/*
 * Receives the outcome of an OkHttpHelper.sendRequest call.
 */
package com.tallanex.common.api

import okhttp3.ResponseBody

interface RequestCallback {
    fun onFailure(errorMessage: String?)
    fun onResponse(success: Boolean, responseBody: ResponseBody?)
}
