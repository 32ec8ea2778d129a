/*
 * Any click on the attached view ends the evaluation fragment through
 * EvaluateTeacherFragment.finishWithExit; which view was clicked is ignored.
 */
package app.classroom.callbacks;

import android.view.View;

import cn.galsalor.liveroom.EvaluateTeacherFragment;

public final class EvaluateClickListener implements View.OnClickListener
{
    public final EvaluateTeacherFragment fragment;

    @Override
    public final void onClick(View view)
    {
        EvaluateTeacherFragment.finishWithExit(fragment);
    }

    public EvaluateClickListener(EvaluateTeacherFragment fragment)
    {
        this.fragment = fragment;
    }
}
