/*
 * Groups the single-byte option codes used in login-related packets. They cover what to do when
 * another terminal is already online, which form of account identifier is given, and how the
 * credential is encoded.
 */
package cn.galsalor.protocol.basic

object Common {
    /**
     * Type of Repetition(立即在线冲突选项枚举) option<br></br>
     */
    object RepetitionOption {
        /**
         * 放弃登录
         */
        val GIVE_UP_LOGIN = 0x00.toByte()
        /**
         * 把其它在线终端踢下线
         */
        val KICK_OTHER_OFFLINE = 0x01.toByte()
    }

    /**
     * Byte codes for the form the account identifier takes: uid, account name or mobile.
     */
    object AccountType {
        val TYPE_UID = 0x00.toByte()
        val TYPE_ACCOUNT = 0x01.toByte()
        val TYPE_MOBILE = 0x02.toByte()
    }

    object AuthType {
        /**
         * 一次性登录验证码
         */
        const val ONE_TIME: Byte = 0x00
        /**
         * 明文
         */
        const val PLAIN_TEXT: Byte = 0x01
        /**
         * MD5密文密码
         */
        const val MD5_TEXT: Byte = 0x02
        /**
         *  PHPass密码验证方式
         */
        const val PHPASS: Byte = 0x03

        const val XDF: Byte = -1
    }
}
