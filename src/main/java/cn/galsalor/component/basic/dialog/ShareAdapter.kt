/*
 * Shows each ShareItem as a fixed-size tile with an icon and a one-line title. Only item type 1
 * has a layout. Tap handling is attached by the dialog code through setOnItemClickListener.
 */
package cn.galsalor.component.basic.dialog

import android.text.TextUtils
import android.view.ViewGroup
import cn.galsalor.component.basic.R
import cn.galsalor.component.basic.support.Utils
import com.afollestad.materialdialogs.internal.rtl.RtlTextView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class ShareAdapter(list: MutableList<ShareItem>) :
    BaseMultiItemQuickAdapter<ShareItem, BaseViewHolder>(list) {
    init {
        // Type 1 matches ShareItem's default itemType, and it is the only type given a layout.
        addItemType(1, R.layout.layout_share_item_revision)
        // Registers the icon and title as child-click targets, separate from the whole-item click
        // listener.
        addChildClickViewIds(
            R.id.md_grid_icon,
            R.id.md_grid_title
        )
    }


    protected fun bindItem(holder: BaseViewHolder, item: ShareItem) {
        holder.itemView.apply {
            //固定每个分享项的宽高
            layoutParams = (layoutParams as ViewGroup.LayoutParams).apply {
                width = Utils.dp2px(this@ShareAdapter.context, 70f)
                height = Utils.dp2px(this@ShareAdapter.context, 100f)
            }
            holder.setImageResource(R.id.md_grid_icon, item.iconResId)
            //标题单行显示，超出部分省略
            val titleTextView = holder.getView<RtlTextView>(R.id.md_grid_title)
            titleTextView.setSingleLine(true)
            titleTextView.ellipsize = TextUtils.TruncateAt.END
            titleTextView.text = this@ShareAdapter.context.getString(item.titleResId)
        }
    }

    /**
     * All binding is delegated to bindItem.
     */
    override fun convert(holder: BaseViewHolder, item: ShareItem) {
        bindItem(holder, item)
    }
}
