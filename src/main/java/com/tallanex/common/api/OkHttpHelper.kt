/*
 * Holds one shared OkHttpClient, built by the first init call with the logging interceptor.
 * Requests are sent through it asynchronously, and each outcome is reported to a RequestCallback.
 */
package com.tallanex.common.api

import java.util.concurrent.TimeUnit

import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

import java.io.IOException

object OkHttpHelper {

    private  var okHttpClient: OkHttpClient ?= null

    @JvmStatic
    @JvmOverloads
    fun init(
        connectTimeout: Long = 5,
        callTimeout: Long = 10,
        readTimeout: Long = 10
    ) {
        // Later calls are ignored, so their timeouts never replace the first ones; the defaults
        // are 5 s connect and 10 s call and read.
        if (okHttpClient == null) {
            okHttpClient = OkHttpClient.Builder()
                .connectTimeout(connectTimeout, TimeUnit.SECONDS)//设置连接超时时间
                .callTimeout(callTimeout, TimeUnit.SECONDS) //设置整个请求时间
                .readTimeout(readTimeout, TimeUnit.SECONDS) //设置读取超时时间
                .addInterceptor(MiniGameExtraInterceptor())
                .build()
        }
    }

    @JvmStatic
    fun isInit() = (okHttpClient != null)

    @JvmStatic
    fun sendRequest(request: Request, requestCallback: RequestCallback?) {
        // Before init the client is null, so nothing is sent and the callback is never called.
        okHttpClient?.newCall(request)
            ?.enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    // The IOException's message is passed on and may be null.
                    requestCallback?.onFailure(e.message)
                }

                // Non-2xx responses also arrive here, with success false. The body is passed on
                // unread, and closed once the callback returns.
                override fun onResponse(call: Call, response: Response) {
                    response.use { requestCallback?.onResponse(it.isSuccessful, it.body) }
                }
            })
    }
}
