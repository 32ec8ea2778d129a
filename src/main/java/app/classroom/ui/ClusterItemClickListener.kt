/*
 * Toggles one selectable row on tap, updating the item, its checkbox image and the adapter's
 * selection state together. Rows that cannot be selected ignore taps. After any change, the
 * adapter's listener, if set, gets a new list of all items whose isSelected is true.
 */
package app.classroom.ui

import android.view.View
import android.widget.ImageView
import cn.galsalor.commonview.utils.ToastUtils
import cn.galsalor.liveroom.R
import cn.galsalor.liveroom.adapter.SelectClusterAdapter
import cn.galsalor.liveroom.entity.ClusterSelectItem

/**
 * 选择列表项点击事件
 */
class ClusterItemClickListener(
        private val adapter: SelectClusterAdapter,
        private val item: ClusterSelectItem,
        private val checkView: ImageView
) : View.OnClickListener {

    override fun onClick(v: View?) {
        if (!item.isCanSelect) {
            return
        }
        if (item.isSelected) {
            // 取消选中
            item.isSelected = false
            checkView.setImageResource(R.drawable.bg_checkbox_disable)
            adapter.setItemSelected(item, false)
        } else {
            // 检测选择限制
            var count = 0
            adapter.data?.forEach { if (it.component7()) count++ }
            // The count is taken before this row is marked, so once it reaches 9 the tap is
            // refused with a toast and no callback.
            if (count >= 9) {
                ToastUtils.show(adapter.context.getString(R.string.share_classin_max_count))
                return
            }
            item.isSelected = true
            checkView.setImageResource(R.drawable.bg_checkbox_enable)
            adapter.setItemSelected(item, true)
        }
        // 回调选择列表
        adapter.listener?.onSelected(ArrayList<ClusterSelectItem>().also { list ->
            adapter.data?.forEach { if (it.isSelected) list.add(it) }
        })
    }
}
