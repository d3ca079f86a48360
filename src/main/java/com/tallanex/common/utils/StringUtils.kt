package com.tallanex.common.utils

object StringUtils {

    /** The text with every whitespace character (spaces, tabs, line breaks) removed. */
    @JvmStatic
    fun replaceStringBlank(str: String): String {
        return str.replace(Regex("\\s"), "")
    }
}
