package cn.galsalor.livemedia

/**
 * Camera preview qualities, lowest first. type steps one down per level (LiveRecorder falls back
 * through them by type), width/height are the preview size asked of the camera.
 */
enum class CameraQuality(val type: Int, val width: Int, val height: Int) {
    DEFAULT_DEFINITION(1, 320, 240),
    STANDARD_DEFINITION(2, 640, 480),
    HIGH_DEFINITION(3, 1280, 720),
    ULTRA_HIGH_DEFINITION(4, 1920, 1080)
}
