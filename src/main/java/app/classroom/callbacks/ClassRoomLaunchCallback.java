/*
 * When entry into the class room succeeds, this logs the success and then notifies whatever
 * listener is stored in ClassRoomLaunch.INSTANCE.enterBlock at that moment.
 */
package app.classroom.callbacks;

import cn.galsalor.liveroom.CheckInActivity;
import cn.galsalor.liveroom.ClassRoomLaunch;
import cn.galsalor.liveroom.interfaces.IEnterIntoClassRoomListener;

public final class ClassRoomLaunchCallback implements CheckInActivity.IEnterClsRoomCallback
{
    @Override
    public void enterClsRoomSuccess()
    {
        ClassRoomLaunch.INSTANCE.getLogger().info("class room launch enter cls rom success");
        // The listener is read at call time, so one set after this callback was created is still
        // notified, and a null one is skipped.
        IEnterIntoClassRoomListener block = ClassRoomLaunch.INSTANCE.enterBlock;
        if (block != null)
        {
            block.enterIntoClassRoomSucceed();
        }
    }
}
