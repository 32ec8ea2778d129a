/*
 * Holds a user's relation to a course, decoded from a long time tag and three flag bytes.
 */
package cn.galsalor.protocol.school

data class CourseUserRelation(val timeTag: Long,
                              val autoPlayIdentity: Byte,
                              val released: Byte, //0 未结课，1已结课
                              val isMaster: Byte)
