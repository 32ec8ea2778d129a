/*
 * Finishes the class room activity on any click on the view it is attached to, whichever view that
 * is.
 */
package app.classroom.callbacks;

import android.view.View;

import cn.galsalor.liveroom.ClassRoomActivity;

// 事件回调
public final class FinishClickListener implements View.OnClickListener
{
    public final ClassRoomActivity activity;

    @Override
    public final void onClick(View it)
    {
        activity.finish();
    }

    public FinishClickListener(ClassRoomActivity activity)
    {
        this.activity = activity;
    }
}
