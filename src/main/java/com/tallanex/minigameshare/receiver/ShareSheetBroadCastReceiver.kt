/*
 * Receives the broadcast fired when the user picks an entry in the system share sheet and records
 * that pick in MiniGameShareSdk's shared state. It sets a click flag and, on newer Android
 * versions, stores the package name of the chosen app.
 */
package com.tallanex.minigameshare.receiver

import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import com.tallanex.common.utils.LogUtils
import com.tallanex.minigameshare.MiniGameShareSdk
import com.tallanex.minigameshare.constant.ShareConstant.TAG_SHARE

class ShareSheetBroadCastReceiver: BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        LogUtils.i(TAG_SHARE, "share sheet item click")
        // The flag is set before the version check, so a click is recorded on every API level.
        MiniGameShareSdk.shareItemClick = true

        // Intent.EXTRA_CHOSEN_COMPONENT is only read above Lollipop; on older devices
        // shareAppPackage keeps its previous value.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            val clickedComponent = intent.getParcelableExtra<ComponentName>(Intent.EXTRA_CHOSEN_COMPONENT)
            // If the extra is missing, shareAppPackage becomes null rather than keeping a stale
            // package name.
            MiniGameShareSdk.shareAppPackage = clickedComponent?.packageName
        }
    }
}
