/*
 * Lock flags for a drawing layer as bit values in one byte, with helpers that test a single flag
 * in the low byte of an int status.
 */
package cn.galsalor.liveroom.drawingview

import kotlin.experimental.and

enum class DrawingLayerLockedState(val value: Byte) {
    INVALID(0x81.toByte()),
    NO_LOCK(0x00.toByte()),
    ALL_LOCK(0x01.toByte()),
    SIZE_LOCK(0x02.toByte()),
    STROKE_LOCK(0x04.toByte());

    companion object {
        fun isAllLocked(value: Int): Boolean =
            (value.toByte() and ALL_LOCK.value) == ALL_LOCK.value

        fun isSizeLocked(value: Int): Boolean =
            (value.toByte() and SIZE_LOCK.value) == SIZE_LOCK.value

    }
}
