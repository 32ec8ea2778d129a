/*
 * Displays CloudFolder items as rows of a folder list. The unchecked cast lets a typed folder list
 * feed a BaseQuickAdapter over Any, and convert casts each item back before convertFolder fills
 * the row.
 */
package cn.galsalor.component.basic.adapter

import cn.galsalor.component.basic.R
import cn.galsalor.entity.CloudFolder
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

@Suppress("UNCHECKED_CAST")
class SelectCloudDiskFolderAdapter(list: List<CloudFolder>) : BaseQuickAdapter<Any, BaseViewHolder>(
    R.layout.item_rc_folder, list as MutableList<Any>
) {

    private fun convertFolder(helper: BaseViewHolder, item: CloudFolder) {
        // The divider is hidden only at adapter position 0, so separators appear between rows and
        // not above the first.
        helper.setGone(R.id.line, helper.adapterPosition == 0)
        helper.setImageResource(
            R.id.iv_icon,
            if (item.isSystemFolder == 1) R.drawable.file_ic_locked_folder else R.drawable.file_ic_folder
        )
        helper.setText(R.id.tv_filename, item.folderName)
        helper.setGone(R.id.tv_uptime, true)
        // A system folder whose stored name matches one of two fixed names gets a localized label
        // instead. This must follow the earlier setText, because the later call wins.
        if (item.isSystemFolder == 1 && item.folderName == "接收的文件") {
            helper.setText(R.id.tv_filename, context.getString(R.string.cm_received_files))
        }
        if (item.isSystemFolder == 1 && item.folderName == "发送的文件") {
            helper.setText(R.id.tv_filename, context.getString(R.string.cm_send_files))
        }
    }

    override fun convert(helper: BaseViewHolder, item: Any) {
        convertFolder(helper, item as CloudFolder)
    }
}
