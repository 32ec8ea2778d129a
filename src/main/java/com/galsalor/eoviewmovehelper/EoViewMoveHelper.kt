/*
 * Turns touches on a move view and on an overlay inside a target ViewGroup into drag and
 * corner-resize bounds for that target, and reports them to a list of IViewMoveListener objects.
 * On a touch-down the helper copies the target's left, top, right and bottom into shared fields
 * and classifies the touch point. Each later move event shifts those fields by the raw pointer
 * delta divided by the gesture scale. A press on the move view's top strip moves all four edges,
 * while a press on an overlay corner moves the two edges that meet there, within minimum size, top
 * margin and, unless shifting out is allowed, the parent's bounds. The bounds reach only the
 * listeners, as start, moving and end callbacks, and a double tap on the move view asks them to
 * remove the temporary view and go full screen.
 */
package com.galsalor.eoviewmovehelper

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import cn.galsalor.logger.LoggerFactory

/**
 * Does nothing until constructed: the init block installs itself as the touch listener and builds
 * the overlay, so the target views must already exist when the helper is created.
 */
class EoViewMoveHelper(
    val ctx: Context,
    val moveTargetView: View?,
    val angleScaleTargetView: ViewGroup?,
    var angleScaleSize: Float,
    val isAngleScale: Boolean,
    val moveTemporaryView: View,
    val moveParameterListener: IMoveParameterListener?,
    val moveListener: IViewMoveListener?,
    var minimumWidth: Float,
    var minimumHeight: Float,
    var topMargin: Float,
    var isShiftOutScreen: Boolean
) : View.OnTouchListener {

    private val logger = LoggerFactory.getLogger(javaClass.simpleName)

    /**
     * Working bounds in the parent's coordinates, shared by both touch branches; set on touch-down
     * and changed on every move, but never written back to a view here, only passed to listeners.
     */
    private var oriLeft = 0f
    private var oriRight = 0f
    private var oriTop = 0f
    private var oriBottom = 0f
    /**
     * Raw screen position of the previous event, so each move applies only the delta since the
     * last event rather than since touch-down.
     */
    private var lastRawX = 0f
    private var lastRawY = 0f

    /**
     * Which zone the current gesture started in; reset to CENTER on up or cancel so a stray move
     * does nothing.
     */
    private var touchPoint: EoViewMoveTouchPoint = EoViewMoveTouchPoint.CENTER
    private val viewMoveListeners = mutableListOf<IViewMoveListener>()

    /**
     * Inside the anonymous gesture listener `this` would mean that listener, so callbacks use this
     * alias to pass the helper itself.
     */
    private val self = this

    /**
     * Full-size transparent child added to angleScaleTargetView; its touches drive the corner
     * resizing.
     */
    private val scaleHandleView = View(ctx)

    /**
     * Checked first in both touch branches; when false every touch is left unhandled.
     */
    private var touchEnabled = true

    private var gestureDetector: GestureDetector? = null

    init {
        gestureDetector = GestureDetector(ctx, object : GestureDetector.SimpleOnGestureListener() {

            // Returns true to claim the tap, which does not trigger any listener callback.
            override fun onSingleTapConfirmed(e: MotionEvent): Boolean {

                return true
            }

            override fun onDoubleTap(e: MotionEvent): Boolean {
                // Listeners get the removal call before the full-screen call, in registration
                // order.
                notifyListeners {
                    it.onRemoveTemporaryView(self)
                    it.onViewFullScreen(self)
                }
                return true
            }

            override fun onDoubleTapEvent(e: MotionEvent): Boolean {
                return true
            }
        })



        // The default listener is added first, so it is notified before the caller's moveListener
        // for every event.
        addEoViewMoveListener(EoDefaultViewMoveListener())
        moveListener?.let {
            addEoViewMoveListener(it)
        }
        moveTargetView?.setOnTouchListener(this)

        // Skipped when angleScaleTargetView is null, but getSelfClass later casts that same view,
        // so touch handling needs it to be set.
        angleScaleTargetView?.let {
            scaleHandleView.layoutParams = ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            it.addView(scaleHandleView)
            scaleHandleView.setOnTouchListener(this)
        }
        // Only gives the temporary view match-parent margin params; attaching it is left to the
        // listeners, such as through onRemoveTemporaryView.
        moveTemporaryView.layoutParams = ViewGroup.MarginLayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
    }

    /**
     * Routes by which view was touched; returning true claims the event and false leaves it
     * unhandled by this listener.
     */
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        if (v == null) return false
        when (v) {
            moveTargetView -> {
                if (!touchEnabled) return false
                if (moveParameterListener?.isTouchMove == false) return false

                logger.debug {
                    "handleMoveTargetView -> pointerCount= ${event?.pointerCount} | action= ${event?.action}"
                }
                event?.let { ev ->

                    when (ev.action) {
                        MotionEvent.ACTION_DOWN -> {
                            // The bounds come from angleScaleTargetView, not from the touched move
                            // view, because that is the view being moved.
                            self.oriLeft = getSelfClass().left.toFloat()
                            self.oriRight = getSelfClass().right.toFloat()
                            self.oriTop = getSelfClass().top.toFloat()
                            self.oriBottom = getSelfClass().bottom.toFloat()
                            //record last position
                            lastRawY = ev.rawY
                            lastRawX = ev.rawX
                            // get touch point
                            self.touchPoint = resolveTouchPoint(ev.x, ev.y)

                            // Only a press in the top strip starts a drag; corners and the center
                            // are left to the overlay branch or to other handlers.
                            if (touchPoint == EoViewMoveTouchPoint.CENTER)
                                return false
                            if (touchPoint != EoViewMoveTouchPoint.CENTER_TOP)
                                return false

                            // Raises the target above all its siblings: with sibling z values 0, 2
                            // and 5 and the target at 2, z becomes 6, and listeners hear
                            // onViewZChange. The call is skipped when the target is already
                            // highest.
                            getSelfGrandpaMaxZIndex().also {
                                if (getSelfClass().z < it) {
                                    getSelfClass().z = (it + 1).toFloat()
                                    getSelfClass().requestLayout()
                                    notifyListeners {
                                        it.onViewZChange(self)
                                    }
                                }
                            }
                            notifyListeners {
                                it.onViewMoveStart(
                                    self,
                                    oriLeft,
                                    oriTop,
                                    oriRight,
                                    oriBottom
                                )
                            }
                        }
                        // Reports the bounds left by the last move, which for a plain tap are the
                        // ones copied on touch-down.
                        MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                            self.touchPoint = EoViewMoveTouchPoint.CENTER
                            notifyListeners {
                                it.onViewMoveEnd(
                                    self,
                                    oriLeft,
                                    oriTop,
                                    oriRight,
                                    oriBottom
                                )
                            }
                        }
                        MotionEvent.ACTION_MOVE -> {
                            // Divides by gestureScale so a scaled parent maps finger travel to
                            // layout units: 30 raw pixels at scale 1.5 give 20; without a
                            // parameter listener the scale is 1.
                            var disX = (ev.rawX - lastRawX) / (moveParameterListener?.gestureScale
                                ?: 1f)
                            val disY = (ev.rawY - lastRawY) / (moveParameterListener?.gestureScale
                                ?: 1f)
                            when (self.touchPoint) {
                                EoViewMoveTouchPoint.CENTER_TOP -> {

                                    // If the drag starts above topMargin, the box is first moved
                                    // down so its top sits on the margin, keeping its current
                                    // height.
                                    if (self.oriTop < topMargin) {
                                        self.oriTop = topMargin
                                        self.oriBottom =
                                            self.oriTop + getSelfClass().height
                                    }

                                    // All four edges move by the same delta, so the size stays the
                                    // same while dragging.
                                    oriLeft += disX
                                    val rectLeft = oriLeft
                                    oriTop += disY
                                    oriRight += disX
                                    oriBottom += disY

                                    // Each overflow is fixed by pinning the box to that edge and
                                    // rebuilding the other edge from the target's measured size.
                                    // With parent width 1000, target width 300 and right at 1050,
                                    // the box becomes left 700, right 1000.
                                    if (!isShiftOutScreen) {
                                        if (rectLeft < 0) {
                                            oriLeft = 0f
                                            oriRight = getAngleScaleTargetWidth().toFloat()
                                        }
                                        if (oriTop < 0) {
                                            oriTop = 0f
                                            oriBottom = (angleScaleTargetView?.measuredHeight ?: 0).toFloat()
                                        }
                                        if (oriBottom > getSelfParent().height) {
                                            oriTop =
                                                (getSelfParent().height - (angleScaleTargetView?.measuredHeight
                                                    ?: 0)).toFloat()
                                            oriBottom = getSelfParent().height.toFloat()
                                        }
                                        if (oriRight > getSelfParent().width) {
                                            oriLeft =
                                                getSelfParent().width - getAngleScaleTargetWidth().toFloat()
                                            oriRight = getSelfParent().width.toFloat()
                                        }
                                    }

                                    notifyListeners {
                                        it.onViewMoving(
                                            self,
                                            self.oriLeft,
                                            self.oriTop,
                                            self.oriRight,
                                            self.oriBottom
                                        )
                                    }
                                }
                                else -> {

                                }
                            }
                            // Updated even when no zone matched, so a later move never applies a
                            // stale, accumulated delta.
                            lastRawX = ev.rawX
                            lastRawY = ev.rawY
                        }
                        else -> {

                        }


                    }
                    // Only events that reach this point, which are an accepted down, every move,
                    // up and cancel, reach the double-tap detector.
                    gestureDetector?.onTouchEvent(ev)
                }

            }
            scaleHandleView -> {
                // Resizing needs isAngleScale in addition to the shared gates.
                if (!isAngleScale) return false
                if (!touchEnabled) return false
                if (moveParameterListener?.isTouchMove == false) return false

                logger.debug {
                    "handleScaleTargetView -> pointerCount= ${event?.pointerCount} | action= ${event?.action}"
                }
                event?.let { ev ->
                    when (ev.action) {
                        MotionEvent.ACTION_DOWN -> {
                            oriLeft = getSelfClass().left.toFloat()
                            oriRight = getSelfClass().right.toFloat()
                            oriTop = getSelfClass().top.toFloat()
                            oriBottom = getSelfClass().bottom.toFloat()
                            //record last position
                            lastRawY = ev.rawY
                            lastRawX = ev.rawX
                            // get touch point
                            touchPoint = resolveTouchPoint(ev.x, ev.y)

                            // The overlay handles only corner presses; top-strip and center
                            // presses belong to the move view.
                            if (touchPoint == EoViewMoveTouchPoint.CENTER ||
                                touchPoint == EoViewMoveTouchPoint.CENTER_TOP
                            )
                                return false
                            notifyListeners {
                                it.onViewMoveStart(
                                    self,
                                    oriLeft,
                                    oriTop,
                                    oriRight,
                                    oriBottom
                                )
                            }
                        }
                        MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                            touchPoint = EoViewMoveTouchPoint.CENTER
                            notifyListeners {
                                it.onViewMoveEnd(
                                    self,
                                    oriLeft,
                                    oriTop,
                                    oriRight,
                                    oriBottom
                                )
                            }
                        }
                        MotionEvent.ACTION_MOVE -> {

                            val disX = (ev.rawX - lastRawX) / (moveParameterListener?.gestureScale
                                ?: 1f)
                            val disY = (ev.rawY - lastRawY) / (moveParameterListener?.gestureScale
                                ?: 1f)

                            // Each corner moves exactly the two edges meeting at it, with the
                            // opposite edges held fixed.
                            when (touchPoint) {
                                EoViewMoveTouchPoint.LEFT_TOP -> {
                                    changeLeft(disX)
                                    changeTop(disY)
                                }
                                EoViewMoveTouchPoint.RIGHT_TOP -> {
                                    changeRight(disX)
                                    changeTop(disY)
                                }
                                EoViewMoveTouchPoint.LEFT_BOTTOM -> {
                                    changeLeft(disX)
                                    changeBottom(disY)
                                }
                                EoViewMoveTouchPoint.RIGHT_BOTTOM -> {
                                    changeRight(disX)
                                    changeBottom(disY)
                                }
                                else -> {

                                }
                            }
                            lastRawX = ev.rawX
                            lastRawY = ev.rawY

                            // Listeners are told on every move event, even if clamping left the
                            // bounds unchanged.
                            notifyListeners {
                                it.onViewMoving(
                                    self,
                                    oriLeft,
                                    oriTop,
                                    oriRight,
                                    oriBottom
                                )
                            }
                            return true
                        }
                        else -> {

                        }
                    }
                }

            }
            else -> {
                return false
            }
        }
        return true
    }

    /**
     * Inline, so the lambda's early returns and captured state cost no extra allocation; listeners
     * run in the order they were added.
     */
    private inline fun notifyListeners(function: (IViewMoveListener) -> Unit) {
        viewMoveListeners.forEach {
            function(it)
        }
    }

    /**
     * x and y are local to the touched view, and the width and height come from the target's
     * bounds. Corners are tested before the top strip, so a corner wins where they overlap. With
     * angleScaleSize 40 and a 300 by 200 target, (10, 10) is LEFT_TOP, (290, 190) is RIGHT_BOTTOM,
     * and (150, 10) is CENTER_TOP when the move view's measured height is above 10.
     */
    private fun resolveTouchPoint(x: Float, y: Float): EoViewMoveTouchPoint {
        val left = getSelfClass().left
        val right = getSelfClass().right
        val bottom = getSelfClass().bottom
        val top = getSelfClass().top

        return when {
            x < angleScaleSize && y < angleScaleSize -> {
                //left_top
                EoViewMoveTouchPoint.LEFT_TOP
            }
            y < angleScaleSize && x > (right - left - angleScaleSize) -> {
                //right_top
                EoViewMoveTouchPoint.RIGHT_TOP
            }
            x < angleScaleSize && y > (bottom - top - angleScaleSize) -> {
                //left_bottom
                EoViewMoveTouchPoint.LEFT_BOTTOM
            }
            x > (right - left - angleScaleSize) && y > (bottom - top - angleScaleSize) -> {
                //right bottom
                EoViewMoveTouchPoint.RIGHT_BOTTOM
            }
            (0 until getAngleScaleTargetWidth()).contains(x.toInt()) && y < (moveTargetView?.measuredHeight
                ?: 0) -> {
                //center_top
                EoViewMoveTouchPoint.CENTER_TOP
            }
            else -> {
                //center
                EoViewMoveTouchPoint.CENTER
            }
        }
    }

    /**
     * Zero when there is no angle-scale target, so clamps that use it fall back to a zero-width
     * box.
     */
    private fun getAngleScaleTargetWidth() = angleScaleTargetView?.measuredWidth ?: 0

    /**
     * Enforces minimum height before the parent clamp, so near the parent's edge the clamp can end
     * up winning.
     */
    private fun changeBottom(disY: Float) {
        oriBottom += disY
        if (oriBottom - oriTop < minimumHeight) oriBottom = oriTop + minimumHeight
        if (!isShiftOutScreen) if (oriBottom > getSelfParent().height) oriBottom =
            getSelfParent().height.toFloat()
    }

    /**
     * The minimum width is kept by pushing left back: with right 500, left 480 and minimumWidth
     * 100, left becomes 400.
     */
    private fun changeLeft(disX: Float) {
        oriLeft += disX
        if (oriRight - oriLeft < minimumWidth) oriLeft = oriRight - minimumWidth
        if (!isShiftOutScreen) if (oriLeft < 0) oriLeft = 0f
    }

    private fun changeRight(disX: Float) {
        oriRight += disX
        if (oriRight - oriLeft < minimumWidth) oriRight = oriLeft + minimumWidth
        if (!isShiftOutScreen) if (oriRight > getSelfParent().width) oriRight =
            getSelfParent().width.toFloat()
    }

    /**
     * Order matters: topMargin first, then minimum height, so with bottom 300, top 250 and
     * minimumHeight 80, top becomes 220 even if that is above the margin.
     */
    private fun changeTop(disY: Float) {
        oriTop += disY
        if (oriTop < topMargin) oriTop = topMargin
        if (oriBottom - oriTop < minimumHeight) oriTop = oriBottom - minimumHeight
        if (!isShiftOutScreen) if (oriTop < 0) oriTop = 0f
    }

    /**
     * Throws if angleScaleTargetView is null, since the cast is to a non-null View.
     */
    fun getSelfClass(): View = angleScaleTargetView as View

    /**
     * Scans every child of the target's parent, including the target, and truncates each z to Int;
     * returns -1 only if the parent has no children.
     */
    fun getSelfGrandpaMaxZIndex(): Int {
        getSelfParent().apply {
            var maxZ = -1
            for (i in 0 until childCount) {
                val z = getChildAt(i).z
                if (z > maxZ)
                    maxZ = z.toInt()
            }
            return maxZ
        }
    }

    /**
     * Throws unless the target is attached to a ViewGroup parent; all parent-bounds clamps depend
     * on this.
     */
    fun getSelfParent() = getSelfClass().parent as ViewGroup

    /////////////////////////////////////////////////////////////////public method
    fun addEoViewMoveListener(iViewMoveListener: IViewMoveListener) {
        viewMoveListeners.add(iViewMoveListener)
    }

    fun removeEoViewMoveListener(iViewMoveListener: IViewMoveListener) {
        // Removes one matching instance; a listener added twice stays registered once.
        viewMoveListeners.remove(iViewMoveListener)
    }

    /**
     * Clears the default listener too, so after this no callbacks fire, though the touch listeners
     * set in init stay attached.
     */
    fun release() {
        viewMoveListeners.clear()
    }

    /**
     * Takes effect from the next touch-down, since the zone is classified only then.
     */
    fun setTouchScaleSize(touchScaleSize: Float) {
        this.angleScaleSize = touchScaleSize
    }
}
