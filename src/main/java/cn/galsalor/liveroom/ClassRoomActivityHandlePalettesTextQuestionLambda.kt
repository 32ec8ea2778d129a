/*
 * Builds a log message with the text question's original data, formatted when invoked rather than
 * when created.
 */
package cn.galsalor.liveroom

import app.classroom.ui.model.TextSmallQuestion

/**
 * @Description: 文本小黑板相关
 */
internal class ClassRoomActivityHandlePalettesTextQuestionLambda(private val textSmallQuestion: TextSmallQuestion) : () -> String {
    override fun invoke(): String = "文本小黑板的原题数据 = $textSmallQuestion"
}
