@file:JvmName("MiniGameExtraInterceptorKt")

package com.tallanex.common.api

/**
 * This is a file-level constant shared by the package's interceptor logging.
 */
const val TAG = "OkHttpClient"
