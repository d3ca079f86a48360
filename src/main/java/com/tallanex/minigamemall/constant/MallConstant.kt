/*
 * Log tag passed to each LogUtils call in the mall module.
 */
package com.tallanex.minigamemall.constant

object MallConstant {
    const val TAG_MALL = "MiniGameMall"
}
