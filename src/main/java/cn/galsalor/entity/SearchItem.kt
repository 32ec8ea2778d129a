/*
 * Pairs a search result type with a payload that is held as Any.
 */
package cn.galsalor.entity

data class SearchItem(
    val type:SearchItemType,
    val data:Any//所承载的数据
)
