/*
 * One choice row: the id reported on finish, its title and its text color resource.
 */
package cn.galsalor.component.basic.ext

import cn.galsalor.component.basic.R

data class CheckItem(
    val typeId: Int = -1,
    val itemTitle: String = "",
    val textColorId: Int = R.color.dialog_check_text_color
)
