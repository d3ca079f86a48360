package com.tallanex.common.resultapi

import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Registers its launchers under its key when the owner is created (at once when added to a
 * lifecycle that is already created), and keeps them until release. Launches made before that,
 * or after release, do nothing.
 */
class ActivityResultObserver(private val registry: ActivityResultRegistry, private val key: String) :
    DefaultLifecycleObserver {

    /**
     * Read when each result arrives, so it may be set or replaced after registration.
     */
    var resultCallback: MiniGameResultCallback? = null

    private var intentLauncher: ActivityResultLauncher<Intent>? = null
    private var intentSenderLauncher: ActivityResultLauncher<IntentSenderRequest>? = null

    override fun onCreate(owner: LifecycleOwner) {
        // Registered by key, not by owner, because owners may add this observer after they are
        // started (the share sheet does it in onResume); release() unregisters. The registry keeps
        // one launcher per key, so the IntentSender launcher gets a suffix.
        intentLauncher = registry.register(key, ActivityResultContracts.StartActivityForResult()) { onResult(it) }
        intentSenderLauncher = registry.register("${key}_sender", ActivityResultContracts.StartIntentSenderForResult()) { onResult(it) }
    }

    private fun onResult(result: ActivityResult) {
        resultCallback?.onActivityResult(result.resultCode, result.data)
    }

    fun launch(input: Intent) {
        intentLauncher?.launch(input)
    }

    fun launch(input: IntentSenderRequest) {
        intentSenderLauncher?.launch(input)
    }

    fun release() {
        intentLauncher?.unregister()
        intentSenderLauncher?.unregister()
        intentLauncher = null
        intentSenderLauncher = null
    }
}
