/*
 * Handles the save-board window's callbacks. Closing removes the video logo view and the Blurry
 * overlay from the class room view, and sharing shows the share window for the chosen type.
 */
package app.classroom.callbacks;

import android.view.Gravity;

import app.blackboard.overlay.VideoController;

import cn.galsalor.common.util.ScreenUtil;
import cn.galsalor.liveroom.ClassRoomActivity;
import cn.galsalor.liveroom.windows.ClassRoomSaveEdbWindow;
import cn.galsalor.liveroom.windows.ClassRoomShareEdbWindow;

import jp.wasabeef.blurry.Blurry;

public final class SaveEdbCallback implements ClassRoomSaveEdbWindow.OnSaveEdbListener
{
    public final ClassRoomActivity activity;

    @Override
    public void onSaveEdbClose() {
        VideoController controller = activity.videoController;
        if (controller != null) {
            // Skipped when there is no video controller; the blur below is removed either way.
            controller.container2.removeView(controller.logoView);
        }
        Blurry.delete(activity.getClassInRoom());
    }

    @Override
    public void onSaveEdbShare(int type) {
        ClassRoomShareEdbWindow window = activity.getClassRoomShareEdbWindow(type);
        // A null window for this type means nothing is shown.
        if (window != null) {
            // The window is centered, offset by 5 dp on x and by one twentieth of the screen width
            // on y; on a 1080 px wide screen that y offset is 54 px.
            window.showAtLocation(activity.getClassInRoomStateRl(), Gravity.CENTER, ScreenUtil.dip2Px(5), ScreenUtil.getScreenWidth() / 20);
        }
    }

    public SaveEdbCallback(ClassRoomActivity activity)
    {
        this.activity = activity;
    }
}
