/*
 * Which way a camera points; UNKNOWN covers any unmapped lens-facing value.
 */
package cn.galsalor.livemedia

enum class CameraFacing {
    FRONT,
    BACK,
    EXTERNAL,
    UNKNOWN
}
