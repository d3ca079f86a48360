package com.tallanex.common.config

/**
 * Size and place of a view the SDK adds to the screen, in pixels. A width or height of 0 leaves the
 * view at its own size.
 */
data class ViewConfig(
    var width: Int,
    var height: Int,
    var x: Float,
    var y: Float
)
