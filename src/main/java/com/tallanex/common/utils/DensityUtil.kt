/*
 * Converts dp to whole pixels with the system screen density, rounding to nearest.
 */
package com.tallanex.common.utils

import android.content.res.Resources

object DensityUtil {

    @JvmStatic
    fun dp2Px(dp: Int): Int {
        // Adding 0.5 before truncating rounds to nearest: 3 dp at density 2.75 is 8.25, which
        // gives 8.
        return (dp * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
    }
}
