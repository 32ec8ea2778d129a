/*
 * Describes a new-feature prompt mapped by SerializedName keys and serializes itself into a
 * length-prefixed JSON buffer.
 */
package cn.galsalor.liveroom.entity

import cn.galsalor.common.util.JsonHelper
import cn.galsalor.common.util.StringUtil
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.nio.ByteBuffer

data class RoomNewFeaturePromptInfo(
    @SerializedName("Platform") val list: List<RoomNewFeaturePromptItem>?,
    @SerializedName("FunctionName") val functionName: String?,
    @SerializedName("PaletteColorSuffix") val colorSuffix: Int = 0
) : Serializable {
    /**
     * Declared outside the constructor, so it is not part of equals, hashCode or copy.
     */
    var ownerUid: Long = 0
    /**
     * Writes a 4-byte length, then the text bytes: a 10-byte JSON text yields a 14-byte buffer.
     * The position ends at the limit, so callers must flip or rewind it before reading.
     */
    fun encode(): ByteBuffer {
        val text = JsonHelper.objectToJson(this)
        val byteLength = StringUtil.getStringToByteLength(text)
        val buf = ByteBuffer.allocate(byteLength + Integer.BYTES)
        buf.putInt(byteLength)
        buf.put(StringUtil.getStringToBytes(text))
        return buf
    }

    fun getAndroidNewFeaturePromptItem(): RoomNewFeaturePromptItem? {
        // Null for a null list or when no Android entry exists.
        return list?.firstOrNull { it.clientType == "Android" || it.clientType == "Android_PAD" }
    }
}
