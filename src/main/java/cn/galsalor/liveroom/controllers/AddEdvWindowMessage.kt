/*
 * Builds, on each call, a message string carrying the file's id, name and full content.
 */
package cn.galsalor.liveroom.controllers

class AddEdvWindowMessage(
    private val fileId: String,
    private val fileName: String,
    private val fileContent: String
) : () -> String {
    override fun invoke() =
        "addEdvWindow-> fileId = $fileId fileName = $fileName fileContent = $fileContent"
}
