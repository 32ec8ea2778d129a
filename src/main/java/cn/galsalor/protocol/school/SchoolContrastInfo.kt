package cn.galsalor.protocol.school

/**
 * 表示某一个学校id与其对应的课程id
 */
data class SchoolContrastInfo(

        /**
         * 学校ID
         */
        val sid: Long,

        /**
         * 课程ID
         */
        val courseId: Long

)
