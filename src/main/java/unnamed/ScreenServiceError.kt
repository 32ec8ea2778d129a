/*
 * Screen-service error info; its constructor throws for codes outside 0x11–0x20, and the code
 * defaults to 0x11.
 */
package unnamed

import com.galsalor.screenrecoder.aidl.ErrorInfo

class ScreenServiceError @JvmOverloads constructor(code: Int = 0x11, msg: String = "录屏服务异常") : ErrorInfo(code, msg) {
    init {
        if (code > 0x20 || code < 0x11)
            throw Exception("ScreenServiceError code value ranges is 0x11 - 0x20")
    }
}
