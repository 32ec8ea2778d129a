/*
 * Turns action strings into a collection data type, such as a snapshot, help feedback or collected
 * snapshot.
 */
package cn.galsalor.liveroom.entity

class CollectDataCompat {


    // 定义枚举类型以表示不同的数据类型
    enum class CollectType {
        SNAPSHOT,   // 表示截图数据
        FEEDBACK,    // 表示帮助反馈数据
        COLLECT_SNAPSHOT,    // 表示收集截图数据
        UNKNOWN;    // 表示未知类型

        companion object {
            /**
             * Matching is exact and case-sensitive, and any other string yields UNKNOWN rather
             * than throwing.
             */
            fun parse(action: String): CollectType {
                return when (action) {
                    "Snapshot" -> SNAPSHOT
                    "helpANDfeedback" -> FEEDBACK
                    "managerCollectSnapshot" -> COLLECT_SNAPSHOT
                    else -> UNKNOWN
                }
            }
        }
    }
}
