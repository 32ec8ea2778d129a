/*
 * Holds a share tile's icon and title resource IDs, with item type defaulting to 1.
 */
package cn.galsalor.component.basic.dialog

import com.chad.library.adapter.base.entity.MultiItemEntity

data class ShareItem(
    val iconResId: Int,
    val titleResId: Int,
    override val itemType: Int = 1
) : MultiItemEntity
