package cn.galsalor.protocol.basic

enum class ClientType(val value: Int) {
    PC_CLIENT(0x00000000),//PC客户端

    IOS_MOBILE(0x01000000),//iPhone
    IOS_PAD(0x02000000),//iPad

    WEB_CLIENT(0x03000000),//Web Client

    ANDROID_MOBILE(0x04000000),//Android Mobile
    ANDROID_PAD(0x05000000),//AndroidPad
    ANDROID_TV(0x06000000),//AndroidTV


    WEB_PAGE(0x1F000000),//静态页面登录
    UNKNOWN(-1);//Unknown
    companion object {
        /**
         * Maps a wire value back to its constant. Any value not listed, including -1, becomes
         * UNKNOWN. This overload takes an Int and sits beside the enum's built-in valueOf(String).
         */
        fun valueOf(value: Int): ClientType {
            return when (value) {
                0x00000000 -> PC_CLIENT        // PC客户端
                0x01000000 -> IOS_MOBILE        // iPhone
                0x02000000 -> IOS_PAD    // iPad

                0x03000000 -> WEB_CLIENT    // Web Client

                0x04000000 -> ANDROID_MOBILE    // AndroidMobile
                0x05000000 -> ANDROID_PAD        // AndroidPad
                0x06000000 -> ANDROID_TV    // AndroidTV

                0x1F000000 -> WEB_PAGE    // 静态网页
                else -> UNKNOWN            // Unknown
            }
        }
    }
}
