package com.tallanex.minicloudadvertise.ad

import android.app.Activity
import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.tallanex.common.config.ViewConfig
import com.tallanex.common.utils.LogUtils
import com.tallanex.minicloudadvertise.config.platform.CrossPromotionGame
import com.tallanex.minicloudadvertise.config.platform.PlatformCrossPromotion

/**
 * The SDK's own cross promotion, built from the crosspromotion config: an entrance on the activity
 * given at init that lists the promoted games; tapping a game opens its store page. The entrance is
 * plain text, as its icon would have to be loaded from the network.
 */
internal class CrossPromotionHelper {

    private var activity: Activity? = null
    private var config: PlatformCrossPromotion? = null
    // The games the list shows, in the order shown
    private var listedGames: List<CrossPromotionGame> = emptyList()
    private var entrance: TextView? = null
    private var gameListDialog: AlertDialog? = null

    var isInit = false
        private set

    /**
     * Returns true when the config is enabled and has games. The entrance is shown at once when
     * default_visible is set.
     */
    fun init(activity: Activity, config: PlatformCrossPromotion?): Boolean {
        val games = config?.games
        if (config == null || !config.enable || games.isNullOrEmpty()) return false
        this.activity = activity
        this.config = config
        listedGames = listGames(config, games)
        isInit = true
        if (config.default_visible) show(null)
        return true
    }

    /**
     * Up to max_item_count games (all when it is not positive), shuffled when sort_by_random.
     */
    private fun listGames(config: PlatformCrossPromotion, games: List<CrossPromotionGame>): List<CrossPromotionGame> {
        val ordered = if (config.sort_by_random) games.shuffled() else games
        return if (config.max_item_count > 0) ordered.take(config.max_item_count) else ordered
    }

    /**
     * Places the entrance at viewConfig's x and y from the top left, or at the middle of the right
     * edge when viewConfig is null. A width or height of 0 keeps the entrance's own size.
     */
    fun show(viewConfig: ViewConfig?) {
        val activity = activity ?: return
        activity.runOnUiThread {
            val view = entrance ?: TextView(activity).apply {
                text = ENTRANCE_TEXT
                setPadding(24, 24, 24, 24)
                setOnClickListener { openGameList() }
                entrance = this
            }
            val layoutParams = if (viewConfig == null) {
                FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.END or Gravity.CENTER_VERTICAL
                )
            } else {
                FrameLayout.LayoutParams(
                    if (viewConfig.width > 0) viewConfig.width else ViewGroup.LayoutParams.WRAP_CONTENT,
                    if (viewConfig.height > 0) viewConfig.height else ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.START or Gravity.TOP
                ).apply {
                    leftMargin = viewConfig.x.toInt()
                    topMargin = viewConfig.y.toInt()
                }
            }
            if (view.parent == null) {
                activity.addContentView(view, layoutParams)
            } else {
                view.layoutParams = layoutParams
            }
            view.visibility = View.VISIBLE
        }
    }

    fun hide() {
        activity?.runOnUiThread {
            entrance?.visibility = View.GONE
            gameListDialog?.dismiss()
        }
    }

    private fun openGameList() {
        val activity = activity ?: return
        val config = config ?: return
        if (config.refresh_on_open) listedGames = listGames(config, config.games ?: return)
        val games = listedGames
        gameListDialog = AlertDialog.Builder(activity)
            .setTitle(ENTRANCE_TEXT)
            .setItems(games.map { it.name ?: it.package_name ?: "" }.toTypedArray()) { _, which ->
                openStorePage(activity, games[which])
            }
            .show()
    }

    private fun openStorePage(activity: Activity, game: CrossPromotionGame) {
        val packageName = game.package_name ?: return
        try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
        } catch (e: ActivityNotFoundException) {
            LogUtils.e("MiniGameAdvertise", "cross promotion open $packageName failed:${e.message}")
        }
    }

    private companion object {
        const val ENTRANCE_TEXT = "More games"
    }
}
