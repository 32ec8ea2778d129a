package cn.galsalor.storage.database.entity.school

/**
 * 课节点播(录课)信息
 */
data class ClassVodEntity(
        var id: Long = 0L,
        /** 学校id */
        var sid: Long = 0L,
        /** 课程id */
        var courseId: Long = 0L,
        /** 课节id */
        var cid: Long = 0L,
        /** 上次更新时间标记 */
        var timeTag: Long = 0L,
        /** 点播状态 */
        var activity: Int = 0,
        /** 上传地址 */
        var upload: String = "",
        /** 下载地址 */
        var download: String = "",
        /** 是否已同步 */
        var sync: Boolean = false
) {
    /** 正在录课(点播状态非 0) */
    val isRecording: Boolean get() = activity != 0
}
