package com.galsalor.eoviewmovehelper

/**
 * Where a touch landed on the moved view: a corner (resize), the top strip (drag) or the middle.
 */
enum class EoViewMoveTouchPoint {
    LEFT_TOP,
    RIGHT_TOP,
    LEFT_BOTTOM,
    RIGHT_BOTTOM,
    CENTER_TOP,
    CENTER
}
