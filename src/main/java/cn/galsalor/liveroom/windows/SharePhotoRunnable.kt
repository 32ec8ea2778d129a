/*
 * Runnable whose run() returns at once after launching a coroutine that hands callback to
 * window.prepareSharePhoto on the Default dispatcher.
 */
package cn.galsalor.liveroom.windows

import android.graphics.Bitmap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SharePhotoRunnable(val window:ClassRoomSaveEdbWindow,val callback:(Bitmap)->Unit) :Runnable{

    override fun run() {

        // GlobalScope is not tied to the window, so the work continues even if the window is
        // dismissed meanwhile.
        GlobalScope.launch {

            // Build the share image off the main thread
            withContext(Dispatchers.Default) {
               window.prepareSharePhoto(callback)
            }
        }


    }
}
