/*
 * Ties a school, course and class id to a time tag, an in-class identity and a released flag, both
 * stored as bytes. Data class equality compares all six fields.
 */
package cn.galsalor.entity

data class ClassRelationSnapshot(val sid: Long,                                         //学校id
                                 val courseId: Long,                                    //课程id
                                 val cid: Long,                                         //班级id
                                 val timeTag: Long,                                     //时间标记
                                 val identity: Byte,                                    //班级内身份
                                 val released: Byte)                                    //是否发布
