/*
 * Maps each one-byte room role code to a named identity, and valueOf turns a received byte back
 * into its constant; any unlisted byte, zero included, becomes INVALID.
 */
package cn.galsalor.protocol.liveroom

enum class RoomIdentity(val value: Byte) {
    INVALID(0),
    STUDENT(1),
    AUDITOR(2),
    LECTURER(3),
    ASSISTANT(4),
    /**
     * Codes above 0x7F are held as negative bytes, so 0x81 is stored as -127 and valueOf matches
     * it the same way.
     */
    PUB_STUDENT(0x81.toByte()),
    PUB_AUDITOR(0x82.toByte()),
    SCHOOLMASTER(0xC1.toByte()),
    SM_ASSISTANT(0xC2.toByte()),
    INSPECTOR(0xFF.toByte());

    companion object {
        fun valueOf(value: Byte): RoomIdentity = when (value) {
            0x01.toByte() -> STUDENT
            0x02.toByte() -> AUDITOR
            0x03.toByte() -> LECTURER
            0x04.toByte() -> ASSISTANT
            0x81.toByte() -> PUB_STUDENT
            0x82.toByte() -> PUB_AUDITOR
            0xC1.toByte() -> SCHOOLMASTER
            0xC2.toByte() -> SM_ASSISTANT
            0xFF.toByte() -> INSPECTOR
            else -> INVALID
        }
    }
}
