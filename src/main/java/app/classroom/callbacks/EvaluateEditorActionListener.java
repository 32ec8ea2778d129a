/*
 * Hides the system UI of the evaluation fragment when the keyboard's Done action fires in its text
 * field; other editor actions are passed over.
 */
package app.classroom.callbacks;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import cn.galsalor.liveroom.EvaluateTeacherFragment;

public final class EvaluateEditorActionListener implements TextView.OnEditorActionListener
{
    public final EvaluateTeacherFragment fragment;

    @Override
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent event)
    {
        if (actionId == EditorInfo.IME_ACTION_DONE)
        {
            EvaluateTeacherFragment.hideSystemUi(fragment);
        }
        // Returning false for every action, Done included, leaves the event unconsumed, so the
        // text view's default action handling still runs.
        return false;
    }

    public EvaluateEditorActionListener(EvaluateTeacherFragment fragment)
    {
        this.fragment = fragment;
    }
}
