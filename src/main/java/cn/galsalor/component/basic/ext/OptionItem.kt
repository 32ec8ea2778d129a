/*
 * Holds one option row's resource id, title and colour id; both ids default to -1.
 */
package cn.galsalor.component.basic.ext

class OptionItem(
    val resId: Int = -1,
    val title: String = "" ,
    val colorId: Int = -1)
