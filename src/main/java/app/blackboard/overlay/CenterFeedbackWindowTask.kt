/*
 * Centers the feedback window in the remover's container by setting it to the window class's
 * minimum size and splitting the leftover space equally into top and left margins, read from the
 * container when run executes.
 */
package app.blackboard.overlay

import android.widget.FrameLayout

import cn.galsalor.liveroom.widget.ContactFeedbackWindow

/**
 * 反馈选项居中任务
 *
 * 说明： 把反馈选项框居中
 */
class CenterFeedbackWindowTask(val remover: ViewRemover, val feedbackWindow: ContactFeedbackWindow) : Runnable {

    override fun run() {
        // 把反馈选项框居中
        val layoutParams = feedbackWindow.layoutParams as FrameLayout.LayoutParams
        layoutParams.height = ContactFeedbackWindow.minHeight
        layoutParams.width = ContactFeedbackWindow.minWidth
        // For example, a container 800 high with a minimum height of 300 gives a top margin of
        // 250.
        layoutParams.topMargin = (remover.container.height - ContactFeedbackWindow.minHeight) / 2
        layoutParams.leftMargin = (remover.container.width - ContactFeedbackWindow.minWidth) / 2
        feedbackWindow.layoutParams = layoutParams
    }
}
