/*
 * Stores the largest scale reported by a gesture controller as the class room's shared default
 * scale; max-scale, scale-end and reset events are ignored.
 */
package app.classroom.callbacks;

import cn.galsalor.liveroom.ClassRoomActivity;
import cn.galsalor.liveroom.widget.GestureViewController;

public final class ClassRoomScaleListener implements GestureViewController.OnScaleListener
{
    @Override
    public void onScale(float maxScale)
    {
        ClassRoomActivity.Companion companion = ClassRoomActivity.Companion;
        // This is a static field, so every ClassRoomActivity reads the last value written here.
        ClassRoomActivity.defaultScale = maxScale;
    }

    @Override
    public void onMaxScale(float finalScale)
    {

    }

    @Override
    public void onScaleEnd(float finalScale)
    {

    }

    @Override
    public void onScaleReset()
    {

    }
}
