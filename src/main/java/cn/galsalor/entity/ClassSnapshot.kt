/*
 * Identifies a class by school, course and class id at a time tag. Equality and hashCode use all
 * four fields.
 */
package cn.galsalor.entity

data class ClassSnapshot(val sid: Long,                                         //学校id
                         val courseId: Long,                                    //课程id
                         val cid: Long,                                         //班级id
                         val timeTag: Long)                                     //时间标记
