/*
 * Rating-bar listener that writes the new star count, truncated to an int, into the item at the
 * holder's current position.
 */
package app.classroom.ui

import cn.galsalor.liveroom.adapter.EvaluateAdapter
import cn.galsalor.liveroom.widget.RatingBar
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * Stores a row's new star count in its item.
 */
class RatingChangeListener(private val adapter: EvaluateAdapter, private val holder: BaseViewHolder) :
    RatingBar.OnRatingChangeListener {

    override fun onRatingChange(ratingCount: Float) {
        val position = holder.bindingAdapterPosition
        // A position outside the data, such as NO_POSITION (-1) during a layout change, is
        // ignored.
        if (position in adapter.data.indices) {
            adapter.data[position].starNum = ratingCount.toInt()
        }
    }
}
