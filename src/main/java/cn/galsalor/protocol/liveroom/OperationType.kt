/*
 * Maps the one-byte operation code used on the wire to an enum value and back.
 */
package cn.galsalor.protocol.liveroom

enum class OperationType(val operation: Byte) {
    CANCEL(0),
    SETTING(1),
    COVER(2);
    companion object{
        fun valueOf(value:Byte):OperationType{
            return when(value.toUByte().toInt()){
                0->CANCEL
                1->SETTING
                2->COVER
                else -> CANCEL
            }
        }
    }
}
