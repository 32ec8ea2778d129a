package app.classroom.data

/**
 * @param examUrl 试卷下载链接地址
 */
data class EoExplainTestQuestions(
    var examUrl: String?
) {
    /**
     * Empty companion lets other files declare extension functions on this type.
     */
    companion object
}
