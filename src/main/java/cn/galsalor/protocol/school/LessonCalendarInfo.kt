/*
 * Summarizes a lesson calendar entry with a count for each role, and the has-checks treat any
 * positive count as present.
 */
package cn.galsalor.protocol.school

data class LessonCalendarInfo(val startTime: Long,
                              val count: Int,
                              val student: Int,
                              val auditor: Int,
                              val teacher: Int,
                              val assistant: Int) {
    public fun hasAuditor(): Boolean {
        return auditor > 0
    }
    public fun hasStudent(): Boolean {
        return student > 0
    }
    /**
     * Teachers and assistants are counted together, so an entry with only an assistant still
     * reports a teacher.
     */
    public fun hasTeacher(): Boolean {
        return (teacher > 0) || (assistant > 0)
    }
}
