/*
 * Editor listener for a comment field: on the Done action it hides the soft keyboard, using the
 * adapter's context to get the input service, and takes focus off the field.
 */
package app.classroom.ui

import android.content.Context
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.view.KeyEvent
import android.widget.TextView
import cn.galsalor.liveroom.adapter.EvaluateAdapter

/**
 * Done on a comment's keyboard closes the keyboard.
 */
class KeyboardDoneListener(private val adapter: EvaluateAdapter) : TextView.OnEditorActionListener {

    override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            val imm = adapter.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(v.windowToken, 0)
            v.clearFocus()
            // Returning true consumes Done; any other action returns false so that the default
            // handling runs.
            return true
        }
        return false
    }
}
