/*
 * Passes the evaluate adapter's all-checked callback on to the fragment's cbBeat checkbox. Only
 * true is passed on, so unchecking never clears cbBeat.
 */
package app.classroom.callbacks

import android.widget.CheckBox
import cn.galsalor.liveroom.adapter.EvaluateAdapter

class EvaluateCheckedListener(private val observer: EvaluateListObserver<*>) : EvaluateAdapter.OnCheckedListener {

    override fun onAllChecked(checked: Boolean) {
        if (checked) {
            val cbBeat: CheckBox = observer.fragment.cbBeat
            cbBeat.isChecked = checked
        }
    }

}
