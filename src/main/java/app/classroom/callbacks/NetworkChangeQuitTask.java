/*
 * Quits the class room after a network change. Unless the activity has already finished, it marks
 * the audio route as changed, turns the mic flag off, logs, shows the network error message and
 * calls quitClassRoom with code 6.
 */
package app.classroom.callbacks;

import cn.galsalor.liveroom.ClassRoomActivity;
import cn.galsalor.liveroom.R;

// 网络发生变化时，退出教室
public final class NetworkChangeQuitTask implements Runnable
{
    public final ClassRoomActivity activity;

    @Override
    public final void run() {
        // 判断activity是否已经finish,如果已经finish则直接return.
        if (activity.isFinished()) {
            return;
        }
        // Both flags are written before quitClassRoom runs, so anything it reads from them sees
        // the route change and the mic off.
        activity.audioRouteChanged = true;
        activity.micOn = false;
        activity.getLogger().info("#quitClassRoom#网络连接发生变化");
        activity.showFinishMessage(activity.getString(R.string.net_work_error));
        ClassRoomActivity.quitClassRoom(activity, (byte) 6);
    }

    public NetworkChangeQuitTask(ClassRoomActivity activity)
    {
        this.activity = activity;
    }
}
