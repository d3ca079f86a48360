package com.tallanex.minicloudadvertise.connector

import android.content.Context

/**
 * Flat contract: hands the device's Google advertising id to Flat, with the platform config T.
 */
interface FlatInterface<T> {
    fun uploadGaId(context: Context, gaId: String, platformConfig: T?)
}
