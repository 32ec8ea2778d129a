package cn.galsalor.liveroom

import app.room.core.palette.TextQuestion

/**
 * @Description: 文本小黑板相关
 */
internal class ClassRoomActivityHandlePalettesLambda9(private val textSmallQuestion: TextQuestion) : () -> String {
    /**
     * Log text holding the original text small-blackboard question data.
     */
    override fun invoke(): String = "文本小黑板的原题数据 = $textSmallQuestion"
}
