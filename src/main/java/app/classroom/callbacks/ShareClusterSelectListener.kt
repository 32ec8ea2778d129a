/*
 * Handles cluster selection for sharing. A null or empty selection is ignored. Otherwise it sends
 * a share message through ClassInShareViewModel with the activity's room, course and class ids,
 * then shows a confirmation.
 */
package app.classroom.callbacks

import androidx.lifecycle.ViewModelProvider
import cn.galsalor.liveroom.ClassRoomActivity
import cn.galsalor.liveroom.R
import cn.galsalor.liveroom.adapter.SelectClusterAdapter
import cn.galsalor.liveroom.entity.ClusterSelectItem
import cn.galsalor.liveroom.viewmodel.ClassInShareViewModel

class ShareClusterSelectListener(private val activity: ClassRoomActivity) : SelectClusterAdapter.SelectClusterListener {

    override fun onSelected(clusterList: List<ClusterSelectItem>?) {
        if (null == clusterList || clusterList.isEmpty()) {
            return
        }
        // ViewModelProvider(activity) returns the same view model for as long as the activity
        // lives, so repeated selections reuse it. The confirmation is shown as soon as this call
        // returns, not on any delivery result.
        ViewModelProvider(activity).get(ClassInShareViewModel::class.java).sendShareMessage(activity.roomId, activity.courseId, activity.classId, clusterList)
        activity.showMessage(activity.getString(R.string.meeting_share_ok))
    }
}
