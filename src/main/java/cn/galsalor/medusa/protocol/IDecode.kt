/*
 * Contract for bodies that fill themselves from a java.nio ByteBuffer.
 */
package cn.galsalor.medusa.protocol

import org.json.JSONException
import java.nio.ByteBuffer

interface IDecode {
    @Throws(JSONException::class)
    fun decode(buffer: ByteBuffer)
}
