/*
 * Started service that shows or removes a FloatingTimerView overlay, chosen by the
 * "com.galsalor.overlay.action" string extra of each start intent. onBind returns null, so it
 * cannot be bound. overlayShown blocks a second show while one is already up. Hide clears the
 * flag, disposes ClassRoomUtils.pendingDisposable and detaches the view directly through its
 * window manager.
 */
package cn.galsalor.liveroom.widget.overlay

import android.app.Service
import android.content.Intent
import android.os.IBinder
import app.classroom.callbacks.ClassRoomUtils
import floatwindow.FloatingTimerView

class OverlayService : Service() {

    @JvmField
    var overlayShown = false

    @JvmField
    var overlayWindow: FloatingTimerView? = null


    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    override fun onCreate() {
        super.onCreate()
        overlayWindow = FloatingTimerView(this@OverlayService)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A null intent or a missing or unknown action falls through both branches and does
        // nothing.
        val action = intent?.getStringExtra("com.galsalor.overlay.action")
        when {
            ("com.galsalor.overlay.show" == action) && !overlayShown -> {
                overlayShown = true
                overlayWindow?.show()
            }
            ("com.galsalor.overlay.hide" == action) -> {
                overlayShown = false
                overlayWindow?.let { floatingTimerView ->
                    if (null != ClassRoomUtils.pendingDisposable && !ClassRoomUtils.pendingDisposable?.isDisposed!!) {
                        ClassRoomUtils.pendingDisposable?.dispose()
                    }
                    // removeView throws if the view is not attached, for example on a repeated
                    // hide; the catch only prints it.
                    try {
                        val windowManagerHelper = floatingTimerView.windowManagerHelper
                        val view = floatingTimerView.mContentView
                        windowManagerHelper.windowManager.removeView(view)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
        return super.onStartCommand(intent, flags, startId)
    }


}
