/*
 * Encoder error info; its constructor throws unless the code lies within 0x31–0x40, default 0x31.
 */
package unnamed

import com.galsalor.screenrecoder.aidl.ErrorInfo

class EncoderError @JvmOverloads constructor(code: Int = 0x31, msg: String = "编码器异常") : ErrorInfo(code, msg) {
    init {
        if (code > 0x40 || code < 0x31)
            throw Exception("EnCoderError code value ranges is 0x31 - 0x40")
    }
}
