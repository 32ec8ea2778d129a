/*
 * The two launch orientations for the classroom: portrait or landscape.
 */
package cn.galsalor.classinsdk.support

/**
 * 教室默认启动方向
 */
enum class ScreenOrientation {
    PORTRAIT,
    LANDSCAPE
}
