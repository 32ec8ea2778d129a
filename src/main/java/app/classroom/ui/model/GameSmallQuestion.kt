/*
 * Decodes a game question in the buffer's byte order. It reads one byte roadNumber, one flag byte
 * where 1 means teach, an int count, and then that many strings. Each string is preceded by an int
 * that is passed to StringUtil.readString as its length.
 */
package app.classroom.ui.model

import cn.galsalor.common.util.StringUtil
import java.nio.ByteBuffer

data class GameSmallQuestion(
    val roadNumber: Byte,
    val isTeach: Boolean,
    val list: List<String>?
) {

    companion object {

        fun parse(buffer: ByteBuffer): GameSmallQuestion {
            // roadNumber
            val roadNumber = buffer.get()
            // isTeach
            val isTeach = buffer.get().toInt() == 1
            val size = buffer.int
            // Initial capacity is limited to what the remaining bytes could hold at four bytes
            // each, so a corrupt large count does not preallocate a huge list. A negative count
            // gives an empty list.
            val list = ArrayList<String>(size.coerceIn(0, buffer.remaining() / Int.SIZE_BYTES))
            for (i in 0 until size) {
                list.add(StringUtil.readString(buffer, buffer.int))
            }
            return GameSmallQuestion(roadNumber, isTeach, list)
        }
    }
}
