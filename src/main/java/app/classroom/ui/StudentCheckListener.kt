package app.classroom.ui

import android.widget.CompoundButton
import cn.galsalor.liveroom.adapter.EvaluateAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * Marks a row checked or not, and tells the adapter's listener whether every row is now checked.
 */
class StudentCheckListener(private val adapter: EvaluateAdapter, private val holder: BaseViewHolder) :
    CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        val position = holder.bindingAdapterPosition
        if (position !in adapter.data.indices) return
        adapter.data[position].isChecked = isChecked
        adapter.onCheckedListener?.onAllChecked(adapter.data.all { it.isChecked })
    }
}
