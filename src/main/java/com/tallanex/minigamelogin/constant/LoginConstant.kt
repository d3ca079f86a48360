/*
 * Holds the log tag used by the login module's log calls.
 */
package com.tallanex.minigamelogin.constant

object LoginConstant {
    const val TAG_LOGIN = "MiniGameLogin"
}
