package com.tallanex.common.resultapi

import android.content.Intent

/**
 * Receives the result of a launch made through [ActivityResultObserver].
 */
abstract class MiniGameResultCallback {
    abstract fun onActivityResult(resultCode: Int, data: Intent?)
}
