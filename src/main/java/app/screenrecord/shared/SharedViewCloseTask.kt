/*
 * Puts a SharedView into its closed look by setting the operate label, the status text and the
 * icon background from the view's close-state values. As a ThreadUtil task, these view changes
 * happen inside doOnTargetThread.
 */
package app.screenrecord.shared

import android.widget.ImageView
import android.widget.TextView

import cn.galsalor.liveroom.R
import cn.galsalor.liveroom.widget.shared.SharedView

import com.galsalor.screenrecoder.common.utils.ThreadUtil

/**
 * 关闭按钮
 * 统一修改
 */
class SharedViewCloseTask(val sharedView: SharedView) : ThreadUtil.ThreadTask {
    /**
     * Every lookup uses !!, so a SharedView missing any of these three ids throws
     * NullPointerException when the task runs.
     */
    override fun doOnTargetThread() {
        sharedView.findViewById<TextView>(R.id.tv_operate)!!.text = sharedView.operateTextClose
        val statusTextView = sharedView.findViewById<TextView>(R.id.tv_shared_alert)!!
        statusTextView.text = sharedView.statusTextClose
        val sharedImageView = sharedView.findViewById<ImageView>(R.id.iv_shared)!!
        sharedImageView.background =
            sharedView.closeDrawable
    }
}
