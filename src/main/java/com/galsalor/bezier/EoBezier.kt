package com.galsalor.bezier

import android.graphics.PointF
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.hypot
import kotlin.math.max
import kotlin.math.sin

/**
 * Pressure pen geometry: turns touch points into filled outline polygons. A curve is opened with
 * initBezier() (a handle); its first point gives a round dot, every further point the outline of
 * a quadratic Bezier piece through the midpoints of the last three points, its width following
 * the pressure.
 */
object EoBezier {

    private class Curve {
        var count = 0
        var x0 = 0.0; var y0 = 0.0   // point before the last
        var x1 = 0.0; var y1 = 0.0   // last point
        var r1 = 0.0                 // half width at the last point
    }

    private val ids = AtomicLong()
    private val curves = ConcurrentHashMap<Long, Curve>()

    /** Opens a new curve; the handle is passed to every later call of that curve. */
    fun initBezier(): Long {
        val id = ids.incrementAndGet()
        curves[id] = Curve()
        return id
    }

    /**
     * The first point of a curve: a dot of half width width * pressure / 2 drawn with
     * 8 * density corners.
     */
    fun getPressedPointToPolygon(x: Double, y: Double, pressure: Double, width: Float, smoothing: Double,
                                 density: Int, handle: Long?): List<PointF> {
        val curve = curve(handle)
        val r = radius(width, pressure)
        curve.count = 1
        curve.x0 = x; curve.y0 = y
        curve.x1 = x; curve.y1 = y
        curve.r1 = r
        return circle(x, y, r, 8 * max(1, density))
    }

    /** A further point; the width moves toward the new pressure by (1 - smoothing). */
    fun getMoveCurveToPolygon(x: Double, y: Double, pressure: Double, width: Float, smoothing: Double,
                              density: Int, handle: Long?): List<PointF> {
        val curve = curve(handle)
        val target = radius(width, pressure)
        val r = curve.r1 + (target - curve.r1) * (1 - smoothing.coerceIn(0.0, 1.0))
        return piece(curve, x, y, r, density)
    }

    /** A further point of a stroke whose width follows the pressure exactly. */
    fun getMoveCurveToPolygonStroke(x: Double, y: Double, pressure: Double, width: Float, smoothing: Double,
                                    density: Int, handle: Long?): List<PointF> {
        val curve = curve(handle)
        return piece(curve, x, y, radius(width, pressure), density)
    }

    private fun curve(handle: Long?): Curve =
        handle?.let { curves.getOrPut(it) { Curve() } } ?: Curve()

    private fun radius(width: Float, pressure: Double): Double = max(0.5, width * pressure.coerceIn(0.1, 1.0) / 2.0)

    /**
     * Outline of the Bezier piece from mid(p0, p1) to mid(p1, p) with p1 as control point, from
     * half width r1 to r, plus a round end.
     */
    private fun piece(c: Curve, x: Double, y: Double, r: Double, density: Int): List<PointF> {
        if (c.count == 0) {
            c.count = 1
            c.x0 = x; c.y0 = y; c.x1 = x; c.y1 = y; c.r1 = r
            return circle(x, y, r, 8 * max(1, density))
        }
        val sx = (c.x0 + c.x1) / 2; val sy = (c.y0 + c.y1) / 2
        val ex = (c.x1 + x) / 2; val ey = (c.y1 + y) / 2
        val steps = max(2, (hypot(ex - sx, ey - sy) / 2).toInt().coerceAtMost(16) * max(1, density))
        val left = ArrayList<PointF>(steps + 1)
        val right = ArrayList<PointF>(steps + 1)
        for (i in 0..steps) {
            val t = i.toDouble() / steps
            val u = 1 - t
            val px = u * u * sx + 2 * u * t * c.x1 + t * t * ex
            val py = u * u * sy + 2 * u * t * c.y1 + t * t * ey
            // tangent of the quadratic curve
            val tx = 2 * u * (c.x1 - sx) + 2 * t * (ex - c.x1)
            val ty = 2 * u * (c.y1 - sy) + 2 * t * (ey - c.y1)
            val len = hypot(tx, ty).takeIf { it > 1e-6 } ?: 1.0
            val w = c.r1 + (r - c.r1) * t
            val nx = -ty / len * w
            val ny = tx / len * w
            left.add(PointF((px + nx).toFloat(), (py + ny).toFloat()))
            right.add(PointF((px - nx).toFloat(), (py - ny).toFloat()))
        }
        val polygon = ArrayList<PointF>(left.size * 2 + 8)
        polygon.addAll(left)
        // round end around the piece's end point
        val angle = atan2(ey - sy, ex - sx)
        for (k in 1 until 8) {
            val a = angle + Math.PI / 2 - Math.PI * k / 8
            polygon.add(PointF((ex + cos(a) * r).toFloat(), (ey + sin(a) * r).toFloat()))
        }
        polygon.addAll(right.asReversed())
        c.count++
        c.x0 = c.x1; c.y0 = c.y1
        c.x1 = x; c.y1 = y
        c.r1 = r
        return polygon
    }

    private fun circle(x: Double, y: Double, r: Double, corners: Int): List<PointF> =
        (0 until corners).map {
            val a = 2 * Math.PI * it / corners
            PointF((x + cos(a) * r).toFloat(), (y + sin(a) * r).toFloat())
        }
}
