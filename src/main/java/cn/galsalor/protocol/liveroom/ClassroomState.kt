/*
 * Maps classroom state bytes to enum constants.
 */
package cn.galsalor.protocol.liveroom

enum class ClassroomState(val state: Byte)
{
    IN_CLASS(2),                //上课中
    END_CLASS(3),               //已下课
    NO_START_CLOSE(4),          //未上课但提前关闭教室
    END_CLASS_CLOSE(5);         //已下课后关闭教室


    companion object
    {
        // This Byte overload never throws: 3 and every unlisted byte fall through to END_CLASS,
        // unlike the generated valueOf(String).
        fun valueOf(state: Byte): ClassroomState
        {
            return when (state.toInt())
            {
                2    -> IN_CLASS     //上课中
                4    -> NO_START_CLOSE
                5    -> END_CLASS_CLOSE
                else -> END_CLASS
            }
        }
    }
}
