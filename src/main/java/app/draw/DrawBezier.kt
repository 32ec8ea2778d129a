/*
 * Holds the color, width, point and pressure carried by StartDraw's type-10 payload.
 */
package app.draw

data class DrawBezier(
    val color: Int, val lineWidth: Int, val pointX: Double, val pointY: Double, val linePressure: Double,
) {
    companion object
}
