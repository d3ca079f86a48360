/*
 * Logs each HTTP exchange through LogUtils after the call completes. intercept forwards the
 * request, and printRequestAndResponse then reads the request's query or body and a copy of the
 * buffered response body. The response itself is left for the caller to read.
 */
@file:JvmName("MiniGameExtraInterceptorKt")

package com.tallanex.common.api

import com.tallanex.common.utils.LogUtils

import java.io.EOFException
import java.io.IOException
import java.nio.charset.StandardCharsets

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

import okio.Buffer

const val TAG = "OkHttpClient"

class MiniGameExtraInterceptor: Interceptor {
    @Throws(EOFException::class)
    private fun printRequestAndResponse(request: Request, response: Response) {
        var requestParam: String? = null
        var responseString: String? = null
        val requestBody = request.body
        val responseBody = response.body
        // GET requests log the URL query, or "-" when there is none. Other methods log the body
        // written into a Buffer, decoded with the content type's charset or UTF-8.
        if ("GET" == request.method) {
            requestParam = request.url.query
        } else if (requestBody != null) {
            val buffer = Buffer()
            try {
                requestBody.writeTo(buffer)
            } catch (e: IOException) {
                e.printStackTrace()
            }
            val contentType = requestBody.contentType()
            val charset = contentType?.charset(StandardCharsets.UTF_8) ?: StandardCharsets.UTF_8
            requestParam = buffer.readString(charset)
        }

        if (responseBody != null) {
            val source = responseBody.source()
            try {
                // Buffers the whole response body, and reading a clone of that buffer logs it
                // without consuming the bytes the caller will read.
                source.request(Long.MAX_VALUE)
            } catch (e: IOException) {
                e.printStackTrace()
            }
            val contentType = responseBody.contentType()
            val charset = contentType?.charset(StandardCharsets.UTF_8) ?: StandardCharsets.UTF_8
            responseString = source.buffer.clone().readString(charset)
        }
        LogUtils.i(TAG, "request url:${request.url}")
        LogUtils.i(TAG, "request body:${requestParam ?: "-"}")
        LogUtils.i(TAG, "response body:${responseString ?: "-"}")
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request: Request = chain.request().newBuilder().build()
        // If proceed throws, the exception propagates and nothing is logged.
        val response = chain.proceed(request)
        printRequestAndResponse(request, response)
        return response
    }
}
