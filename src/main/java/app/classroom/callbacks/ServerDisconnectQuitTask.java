/*
 * Quits the class room when the server connection drops, with the same steps as a network change:
 * it checks for a finished activity, clears the mic, marks the audio route changed, shows the
 * network error and quits with code 6. Only the log text differs.
 */
package app.classroom.callbacks;

import cn.galsalor.liveroom.ClassRoomActivity;
import cn.galsalor.liveroom.R;

public final class ServerDisconnectQuitTask implements Runnable
{
    public final ClassRoomActivity activity;

    @Override
    public final void run()
    {
        // 判断activity是否已经finish,如果已经finish则直接return.
        if (activity.isFinished())
        {
            return;
        }
        activity.audioRouteChanged = true;
        activity.micOn = false;
        activity.getLogger().info("#quitClassRoom#服务器连接断开");
        activity.showFinishMessage(activity.getString(R.string.net_work_error));
        ClassRoomActivity.quitClassRoom(activity, (byte) 6);
    }

    public ServerDisconnectQuitTask(ClassRoomActivity activity)
    {
        this.activity = activity;
    }
}
