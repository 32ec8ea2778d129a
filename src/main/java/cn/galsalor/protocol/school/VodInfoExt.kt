/*
 * Pairs a VodInfo with the school, course and class IDs it belongs to.
 */
package cn.galsalor.protocol.school

data class VodInfoExt(val sid: Long,
                      val courseId: Long,
                      val cid: Long,
                      val vod: VodInfo)
