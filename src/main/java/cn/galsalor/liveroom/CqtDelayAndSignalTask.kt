/*
 * Runnable that feeds one measured delay and one signal level into the classroom screen. First it
 * gives the delay to the activity's intelligentDelay, with a callback that sets
 * LivePlayer.minDelay and the audio manager's delay. Then, if a state view controller exists, it
 * restyles the delay text, the signal icon and the network-type icon from the same two values.
 */
package cn.galsalor.liveroom

import android.graphics.Color
import cn.galsalor.common.util.NetworkUtil
import cn.galsalor.livemedia.widget.LivePlayer
import cn.galsalor.liveroom.controllers.StateViewController
import com.galsalor.audiotoolkit.EeoAudioManager
import java.util.Locale

class CqtDelayAndSignalTask(private val activity: ClassRoomActivity, private val delay: Int, private val signalLevel:Int): Runnable{
    override fun run() {
        // The callback sets minDelay from the task's own delay, but gives the audio manager the
        // value the callback receives.
        activity.intelligentDelay.setNetworkInfo(delay){
            LivePlayer.minDelay = delay
            EeoAudioManager.getInstance(activity.applicationContext).setAudioDelay(it)
        }

        // With no stateViewController, run ends after the delay update and nothing on screen
        // changes.
        val controller = activity.stateViewController?:return
        controller.apply {
            // Locale.CHINA fixes the number format, so a delay of 85 shows as 85ms.
            delayView.text = String.format(Locale.CHINA,"%dms",delay)
            // Levels 0 and 1 share one look and 2 has its own. Level 3 and every other value,
            // negatives included, fall to the same look as 3, and the three whens below follow
            // this same mapping.
            signalView.setBackgroundResource(when(signalLevel){
                0,1-> R.drawable.room_net_status_normal
                2-> R.drawable.room_net_status_yellow
                3-> R.drawable.room_net_status_red
                else-> R.drawable.room_net_status_red
            })
            delayView.setTextColor(Color.parseColor(
                when(signalLevel){
                    0,1-> "#6D6D6D"
                    2-> "#FCD353"
                    3-> "#F34336"
                    else-> "#F34336"
                }
            ))
            // NetworkUtil.is4G() picks the icon family, and every other network type gets the wifi
            // set.
            networkTypeView.setBackgroundResource(
                if(NetworkUtil.is4G())
                    when(signalLevel){
                        0,1-> R.drawable.room_ic_4g_normal
                        2-> R.drawable.room_ic_4g_yellow
                        3-> R.drawable.room_ic_4g_red
                        else-> R.drawable.room_ic_4g_red
                    }
                else
                    when(signalLevel){
                        0,1-> R.drawable.room_ic_wifi_normal
                        2-> R.drawable.room_ic_wifi_yellow
                        3-> R.drawable.room_ic_wifi_red
                        else-> R.drawable.room_ic_wifi_red
                    })

        }
    }
}
