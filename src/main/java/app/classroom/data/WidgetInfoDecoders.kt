package app.classroom.data

import cn.galsalor.common.util.StringUtil
import java.nio.ByteBuffer

/*
 * Readers of the document-specific tails of a WidgetStudentAnswer palette. Each reads its fields
 * in declaration order from the buffer's current position: strings NUL-terminated
 * (StringUtil.readString), bytes as one byte.
 */

/** Excel document: file url, then status message. */
fun EoExcelInfo.Companion.getEoExcelInfo(buffer: ByteBuffer): EoExcelInfo {
    val fileUrl = StringUtil.readString(buffer)
    val statusMsg = StringUtil.readString(buffer)
    return EoExcelInfo(fileUrl, statusMsg)
}

/** In-class exam: open mode, exam state, exam id, questions url. */
fun EoExamInfo.Companion.getEoExamInfo(buffer: ByteBuffer): EoExamInfo {
    val openMode = buffer.get()
    val examState = buffer.get()
    val examId = StringUtil.readString(buffer)
    val testQuestionsUrl = StringUtil.readString(buffer)
    return EoExamInfo(openMode, examState, examId, testQuestionsUrl)
}

/** Explained test questions: the exam page url. */
fun EoExplainTestQuestions.Companion.getEoExplainTestQuestions(buffer: ByteBuffer): EoExplainTestQuestions {
    return EoExplainTestQuestions(StringUtil.readString(buffer))
}
