package cn.galsalor.liveroom.event

/**
 * 教室事件(EventBus)
 */
enum class ClassRoomEvent {
    /** 监课截图开启 */
    SNAPSHOT_MONITOR_OPEN,
    /** 监课截图关闭 */
    SNAPSHOT_MONITOR_CLOSE
}
