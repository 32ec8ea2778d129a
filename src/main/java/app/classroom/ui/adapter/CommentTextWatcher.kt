/*
 * Text watcher for a row's comment field. Only afterTextChanged acts: it copies the whole current
 * text into the item at the holder's current position.
 */
package app.classroom.ui.adapter

import android.text.Editable
import android.text.TextWatcher
import cn.galsalor.liveroom.adapter.EvaluateAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * Writes the edited comment back into the row's item.
 */
class CommentTextWatcher(private val adapter: EvaluateAdapter, private val holder: BaseViewHolder) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        val position = holder.bindingAdapterPosition
        // A row with no valid position, such as one being removed, is skipped, and a null Editable
        // stores an empty string.
        if (position in adapter.data.indices) {
            adapter.data[position].comment = s?.toString() ?: ""
        }
    }
}
