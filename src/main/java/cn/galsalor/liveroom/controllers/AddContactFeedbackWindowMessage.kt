/*
 * Formats a log-style message naming the feedback window and the given file id.
 */
package cn.galsalor.liveroom.controllers

class AddContactFeedbackWindowMessage(private val fileId: Int) : () -> String {
    override fun invoke() = "addContactFeedbackWindow-> fileId = $fileId "
}
