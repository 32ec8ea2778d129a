/*
 * On click, hides the classroom guide overlay and records in EOPref that the room has been
 * entered.
 */
package app.classroom.callbacks

import android.view.View
import cn.galsalor.common.wrapper.EOPref
import cn.galsalor.liveroom.ClassRoomActivity

class GuideDismissClickListener(private val activity: ClassRoomActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        activity.guideFrameLayout.visibility = View.GONE
        EOPref.setAlreadyEnterRoom()
    }
}
