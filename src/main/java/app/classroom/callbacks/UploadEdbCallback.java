/*
 * Forwards the share window's upload result to the class room activity: a failure shows the save
 * error toast and a success runs onSaveEdbSuccess.
 */
package app.classroom.callbacks;

import cn.galsalor.liveroom.ClassRoomActivity;
import cn.galsalor.liveroom.windows.ClassRoomShareEdbWindow;

public final class UploadEdbCallback implements ClassRoomShareEdbWindow.OnUploadEdbListener
{
    public UploadEdbCallback(ClassRoomActivity activity)
    {
        this.activity = activity;
    }

    public final ClassRoomActivity activity;

    @Override
    public void onUploadError()
    {
        activity.showSaveErrorToast();
    }

    @Override
    public void onUploadSuccess()
    {
        activity.onSaveEdbSuccess();
    }
}
