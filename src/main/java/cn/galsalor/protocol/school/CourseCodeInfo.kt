package cn.galsalor.protocol.school

import cn.galsalor.storage.database.entity.school.CourseEntity

/**
 * 根据邀请码查询课程信息
 * */
data class CourseCodeInfo(val rspCode: Int, val courseEntity: CourseEntity? = null)
