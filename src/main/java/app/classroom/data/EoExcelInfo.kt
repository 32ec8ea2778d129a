/*
 * Carries a file URL and a status message, either of which may be null.
 */
package app.classroom.data

data class EoExcelInfo(
    val fileUrl: String?,
    val statusMsg: String?
) {
    companion object
}
