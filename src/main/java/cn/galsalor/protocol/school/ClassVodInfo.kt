/*
 * Pairs a section cid with its VodInfo; plain data, no decoding.
 */
package cn.galsalor.protocol.school

data class ClassVodInfo(
    val cid: Long,
    val vodInfo: VodInfo
)
