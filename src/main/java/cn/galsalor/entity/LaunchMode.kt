package cn.galsalor.entity

/**
 * 启动模式, 由 manifest meta-data MEDUSA_MODE 给出
 */
enum class LaunchMode {
    MODE_APP,
    MODE_SDK
}
