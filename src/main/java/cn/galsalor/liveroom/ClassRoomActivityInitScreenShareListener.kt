/*
 * Screen-share listener for the classroom activity that ignores start, video and audio callbacks
 * and acts only when sharing stops.
 */
package cn.galsalor.liveroom

import android.view.WindowManager
import androidx.lifecycle.lifecycleScope
import cn.galsalor.liveroom.widget.shared.SharedListener
import kotlinx.coroutines.launch

/**
 * @Description: 屏幕共享监听
 */
internal class ClassRoomActivityInitScreenShareListener(private val activity: ClassRoomActivity) :
    SharedListener {
    override fun onStart(width: Int, height: Int) {
    }

    override fun sharedVideoData(bytes: ByteArray?) {
    }

    override fun sharedAudioData(bytes: ByteArray?) {
    }

    override fun onStop() {
        // lifecycleScope runs this on the main thread and drops it if the activity is destroyed
        // first; it re-enables the camera rect when a settings window exists and sets FLAG_SECURE,
        // which keeps the window out of screenshots and non-secure displays.
        activity.lifecycleScope.launch {
            activity.settingWindow?.setCameraRectEnabled(true)
            activity.window.setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE)
        }
    }
}
