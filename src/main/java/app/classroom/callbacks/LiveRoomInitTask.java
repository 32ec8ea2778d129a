/*
 * Runnable that refreshes the class room activity, logs the scene start and then enters the room
 * with true. Each run repeats all three steps, so posting it twice refreshes and enters twice.
 */
package app.classroom.callbacks;

import cn.galsalor.liveroom.ClassRoomActivity;

/**
 * Refreshes the room before entering it.
 */
public final class LiveRoomInitTask implements Runnable
{
    public final ClassRoomActivity activity;

    @Override
    public final void run()
    {
        ClassRoomActivity.refreshRoom(this.activity);
        activity.getLogger().info("initLiveRoomScene");
        activity.enterRoom(true);
    }

    public LiveRoomInitTask(ClassRoomActivity activity)
    {
        this.activity = activity;
    }
}
