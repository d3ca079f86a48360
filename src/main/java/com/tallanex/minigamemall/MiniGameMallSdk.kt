package com.tallanex.minigamemall

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle
import com.tallanex.common.utils.AppManager
import com.tallanex.minigamemall.config.MallPlatformConfig
import com.tallanex.minigamemall.listener.MallInitListener
import com.tallanex.minigamemall.listener.MiniGameReviewListener
import com.tallanex.minigamemall.mall.MallHelper
import com.tallanex.minigamemall.mall.MallMediation

object MiniGameMallSdk {

    /**
     * Passed on to the current helper; init gives the new helper its own argument, else this
     * property.
     */
    var mallInitListener: MallInitListener? = null
        set(value) {
            field = value
            mallHelper?.mallInitListener = value
        }
    /**
     * Null until init runs, so every call that forwards to it does nothing before init.
     */
    private var mallHelper: MallHelper? = null

    /**
     * Minigame mall review listener
     */
    var reviewListener: MiniGameReviewListener? = null
        /**
         * Changed through setReviewListener, which also forwards it to the helper, and through
         * init.
         */
        private set

    /**
     * Records every activity created and destroyed after registration, so finishAllActivity can
     * reach them.
     */
    private val lifecycleCallbacks = object: Application.ActivityLifecycleCallbacks{
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            AppManager.addActivity(activity)
        }

        override fun onActivityDestroyed(activity: Activity) {
            AppManager.removeActivity(activity)
        }

        override fun onActivityPaused(activity: Activity) {
        }

        override fun onActivityResumed(activity: Activity) {
        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        }

        override fun onActivityStarted(activity: Activity) {
        }

        override fun onActivityStopped(activity: Activity) {
        }

    }

    /**
     * Init minigame mall
     */
    @JvmStatic
    fun init(activity: Activity, mallInitListener: MallInitListener? = null, reviewListener: MiniGameReviewListener? = null){
        // The calling activity was created before the callbacks were registered, so it is added by
        // hand.
        AppManager.addActivity(activity)
        activity.application?.registerActivityLifecycleCallbacks(lifecycleCallbacks)
        // Each init replaces the helper and starts it with no config until setConfig is called. A
        // listener not passed keeps the stored one.
        this.mallInitListener = mallInitListener ?: this.mallInitListener
        this.reviewListener = reviewListener ?: this.reviewListener
        this.mallHelper = MallHelper(mallPlatformConfig = null, this.mallInitListener, this.reviewListener)
    }

    /**
     * Init module of platform.
     */
    @JvmStatic
    fun initMallModule(activity: Activity){
        mallHelper?.initMallModule(activity)
    }

    @JvmStatic
    fun setConfig(mallPlatformConfig: MallPlatformConfig?){
        mallHelper?.mallPlatformConfig = mallPlatformConfig
    }

    /**
     * If game activity was called 'onActivityResult(...)' please also call 'onActivityResult' on this function.
     */
    @JvmStatic
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?){
        mallHelper?.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Check for an app update on Google play.
     */
    @JvmStatic
    fun checkGoogleUpdate(activity: Activity){
        mallHelper?.checkUpdate(activity, MallMediation.GOOGLE_PLAY)
    }

    @JvmStatic
    fun startGoogleReview(activity: Activity){
        mallHelper?.startReview(activity, MallMediation.GOOGLE_PLAY)
    }

    @JvmStatic
    fun setReviewListener(value: MiniGameReviewListener?) {
        this.reviewListener = value
        this.mallHelper?.reviewListener = value
    }

    @JvmStatic
    fun createUpdateAlertDialog(activity: Activity) {
        mallHelper?.createUpdateAlertDialog(activity)
    }

    /**
     * Finish all activity to finish logic of mall game.
     */
    @JvmStatic
    fun finishAllActivity(){
        // Works through AppManager, not the helper.
        AppManager.finishAllActivity()
    }

}
