/*
 * Which Android camera API a CameraEntity's id belongs to.
 */
package cn.galsalor.livemedia

enum class CameraType {
    API1,
    API2
}
