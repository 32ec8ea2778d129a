/*
 * Stateless @JvmStatic helpers for the protocol code: UTF-8 encoding, reading zero-terminated
 * strings from a ByteBuffer, bit masks in flag words, IPv4 text to and from a packed Int, JSON
 * checks, file reads and size totals, and a seconds clock.
 */
package cn.galsalor.protocol

import android.text.TextUtils
import com.google.gson.JsonParser
import org.json.JSONObject
import java.io.File
import java.nio.ByteBuffer
import java.nio.charset.Charset

object ProtocolUtils {

    /**
     * Returns the same zero-length instance on every call.
     */
    @JvmStatic
    val emptyByteArray: ByteArray get() = EMPTY_BYTES

    /**
     * 返回从startIndex到第一个0字节的距离
     */
    private fun nullTerminatedLength(target: ByteArray, startIndex: Int): Int {
        var endIndex = 0
        if (startIndex <= target.size) {
            // The result is the index of the first zero at or after startIndex minus startIndex,
            // so a zero right at startIndex gives 0.
            for (i in startIndex until target.size) {
                if (target[i] == 0.toByte()) {
                    endIndex = i
                    break
                }
            }
        }

        return endIndex - startIndex
    }

    @JvmStatic
    fun getCurrentTimestamp(): Int {
        return (System.currentTimeMillis() / 1000).toInt()
    }

    /**
     * 获取文件或文件夹大小
     */
    @JvmStatic
    fun getFileOrDirSize(filePath: String): Long {
        val file = File(filePath)

        if (!file.exists())
            return 0

        if (!file.isDirectory())
            return file.length()

        var dirSize: Long = 0
        // A directory that listFiles cannot read (it returns null) counts as empty, and children
        // are summed recursively.
        for (sonFile in file.listFiles() ?: emptyArray()) {
            dirSize += getFileOrDirSize(sonFile.getPath())
        }

        return dirSize
    }

    @JvmStatic
    fun getStringByteLength(data: String): Int {
        if (TextUtils.isEmpty(data)) {
            return 0
        }

        // Counts bytes, not chars: "中" gives 3.
        return data.toByteArray(charset = Charsets.UTF_8).size
    }

    /**
     * int转ip
     */
    @JvmStatic
    fun int2Ip(ip: Int): String {
        val sb = StringBuilder()
        var split = false
        for (i in 0..3) {
            if (split) {
                sb.append('.')
            }

            // Octets come from the high byte down, and the mask drops the sign bits that shr
            // copies in, so 0xC0A80001 gives 192.168.0.1.
            sb.append((ip shr (3 - i) * 8) and 255)
            split = true
        }

        return sb.toString()
    }

    @JvmStatic
    fun ip2Int(host: String): Int {
        val dotCount = host.count {
            it == '.'
        }

        // Anything without exactly three dots yields 0, and a non-numeric part makes toInt throw
        // NumberFormatException.
        if (dotCount != 3) {
            return 0
        }

        val ipArray = host.split("\\.".toRegex())
        return if (ipArray.size != 4) {
            0
        } else {
            (ipArray[0].toInt() shl 24) + (ipArray[1].toInt() shl 16) +
                    (ipArray[2].toInt() shl 8) + ipArray[3].toInt()
        }
    }

    @JvmStatic
    fun isJson(content: String): Boolean {
        if (content.length == 0) {
            return false
        }
        try {
            JsonParser().parse(content)
        } catch (e: Exception) {
            return false
        }
        return true
    }

    @JvmStatic
    fun isSuccess(resultCode: Int): Boolean {
        return resultCode == 0
    }

    @Suppress("unused")
    @JvmStatic
    fun parseAvatarCompatible(avatarUrl: String): String {
        // A JSON value that mentions CourseImg in any case is parsed as an object and its
        // CourseImg string is returned, empty if the exact key is absent; any other value passes
        // through unchanged.
        return if (ProtocolUtils.isJson(avatarUrl) && avatarUrl.contains("CourseImg", true)) {
            val json = JSONObject(avatarUrl)
            json.optString("CourseImg")
        } else {
            avatarUrl
        }
    }

    /**
     * 读取文件
     */
    @JvmStatic
    fun readFile(filePath: String): ByteArray? {
        val file = File(filePath)
        if (!file.exists()) {
            return null
        }
        return file.readBytes()
    }

    @Suppress("unused")
    @JvmStatic
    fun readString(buffer: ByteBuffer): String {
        // Reads the backing array, so the buffer must be array-backed, and the terminator is
        // consumed too: bytes a, b, 0 at position 0 give "ab" and leave position at 3.
        val startIndex = buffer.position()
        val array = buffer.array()

        val validLength= nullTerminatedLength(array,startIndex)

        if (validLength == 0) {
            buffer.get()
            return ""
        }

        // A length reaching the array's end returns "" without moving the buffer.
        if(validLength <= 0 || validLength >= (array.size - startIndex)) {
            return ""
        }

        val buf = ByteArray(validLength)
        buffer.get(buf)
        buffer.get()
        val charset = Charset.forName("UTF-8")
        return String(buf, charset)
    }

    @JvmStatic
    fun setBit(source: Int, target: Int, operation: Byte): Int {
        return setBit(source.toLong(), target.toLong(), operation).toInt()
    }

    @JvmStatic
    fun setBit(data: Long, position: Int, flag: Boolean): Long {
        // position is 1-based: position 3 is mask 4, so setting it on 0 gives 4 and clearing it on
        // 7 gives 3.
        val target = (1L shl (position - 1))
        return if(flag) {
            data or target.toLong()
        } else {
            data and target.toLong().inv()
        }
    }

    @Suppress("unused")
    @JvmStatic
    fun setBit(source: Long, target: Long, operation: Byte): Long {
        // target is a mask: 0 clears its bits, 1 sets them and any other value returns source;
        // source 0b1010, target 0b0010 and operation 0 give 0b1000.
        return when (operation) {
            0.toByte() -> source and target.inv()
            1.toByte() -> source or target
            else -> source
        }
    }

    @JvmStatic
    fun toByteArray(data: String): ByteArray {
        if(TextUtils.isEmpty(data)) {
            return ByteArray(0)
        }

        return data.toByteArray(charset = Charsets.UTF_8)
    }

    private val EMPTY_BYTES = ByteArray(0)
}
