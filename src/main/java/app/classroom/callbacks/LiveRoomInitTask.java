package app.classroom.callbacks;

import cn.galsalor.liveroom.ClassRoomActivity;
import cn.galsalor.liveroom.ClassRoomActivity$initCreate$2$1$a;

/**
 * Refreshes the room before entering it; owner's chain leads back to the activity.
 */
public final class LiveRoomInitTask implements Runnable
{
    public final ClassRoomActivity$initCreate$2$1$a owner;

    @Override
    public final void run()
    {
        ClassRoomActivity.refreshRoom(this.owner.this$2.this$1.this$0);
        owner.this$2.this$1.this$0.getLogger().info("initLiveRoomScene");
        // Entry comes after the refresh and the log line.
        owner.this$2.this$1.this$0.enterRoom(true);
    }

    public LiveRoomInitTask(ClassRoomActivity$initCreate$2$1$a owner)
    {
        this.owner = owner;
    }
}
