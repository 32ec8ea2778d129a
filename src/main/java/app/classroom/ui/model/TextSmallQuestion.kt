/*
 * Decodes a text question as two strings in a row, text and then language. Each is preceded by an
 * int that is passed to StringUtil.readString as its length, and the buffer's position moves past
 * both.
 */
package app.classroom.ui.model

import cn.galsalor.common.util.StringUtil
import java.nio.ByteBuffer

data class TextSmallQuestion(
    @JvmField val text: String?,
    @JvmField val language: String?
) {

    companion object {

        fun parse(buffer: ByteBuffer): TextSmallQuestion {
            // text
            val text: String = StringUtil.readString(buffer, buffer.int)
            // language
            val language: String = StringUtil.readString(buffer, buffer.int)
            return TextSmallQuestion(text, language)
        }
    }
}
