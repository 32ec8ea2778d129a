/*
 * Carries an exam's open mode, state, id and question-file URL.
 */
package app.classroom.data

data class EoExamInfo(
    val openMode: Byte,
    val examState: Byte,
    val examId: String?,
    val testQuestionsUrl:String?
) {
    companion object
}
