/*
 * toString gives the display name; toInt gives the numeric code, 1 for Google and 2 for Facebook.
 */
package com.tallanex.minigamelogin.login

enum class LoginMediation(private val stringValue: String, private val intValue: Int) {
    GOOGLE_LOGIN("GoogleLogin", 1),
    FACEBOOK_LOGIN("FacebookLogin", 2);

    override fun toString(): String = stringValue

    fun toInt(): Int = intValue
}
