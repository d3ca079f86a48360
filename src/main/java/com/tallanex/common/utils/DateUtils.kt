package com.tallanex.common.utils

import java.text.SimpleDateFormat
import java.util.Locale

object DateUtils {

    /** Date and time to the second. */
    @JvmField
    val DATE_FORMATTER_FULL_PATTERN = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
}
