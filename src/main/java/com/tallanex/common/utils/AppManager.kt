/*
 * Keeps a list of activities, each at most once, so they can be closed together. finishAllActivity
 * finishes a copy of the list, skipping those already finishing, then empties it.
 */
package com.tallanex.common.utils

import android.app.Activity

/**
 * The activities created since MiniGameMallSdk.init, so that finishAllActivity can close them.
 */
object AppManager {

    private val activityStack = mutableListOf<Activity>()

    @JvmStatic
    fun addActivity(activity: Activity) {
        if (!activityStack.contains(activity)) activityStack.add(activity)
    }

    @JvmStatic
    fun removeActivity(activity: Activity) {
        activityStack.remove(activity)
    }

    @JvmStatic
    fun finishAllActivity() {
        activityStack.toList().forEach { if (!it.isFinishing) it.finish() }
        activityStack.clear()
    }
}
