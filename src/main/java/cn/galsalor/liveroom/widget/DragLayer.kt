/*
 * Turns the layer into a touch target that drags a preview of the picture at data and drops it
 * onto a blackboard. While the layer is visible it consumes every touch. The first event loads the
 * bitmap and centres it under the finger. Later moves reposition it and report whether the finger
 * is inside mThresholdRect. Releasing outside that rect hands the image path to the small or main
 * blackboard controller. flag is cleared on release and whenever the layer stops being visible, so
 * the next touch reloads the image.
 */
package cn.galsalor.liveroom.widget

import app.blackboard.overlay.BlackboardController
import app.blackboard.overlay.SmallBlackboardController
import app.live.view.BitmapLoader
import cn.galsalor.liveroom.interfaces.DragStateListener

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout

class DragLayer : RelativeLayout {
    /**
     * Image path read on the first touch and again on drop; it must be assigned before a visible
     * layer receives touches, or reading it throws.
     */
    lateinit var data: String

    var blackBoardController: BlackboardController? = null

    var smallBlackBoardController: SmallBlackboardController? = null

    /**
     * One view reused for every drag; it is detached and re-added, never recreated.
     */
    var drawingLayerDragScaleImageView: ImageView = ImageView(context)

    /**
     * 该框限制用户拖出, 但抬手的是否超出
     */
    var mThresholdRect: Rect? = null

    /**
     * True once the preview is placed for the current gesture; false means the next event, of any
     * action, loads and places the image.
     */
    var flag = false
    var dragStateListener: DragStateListener? = null
    /**
     * Holds the visibility last passed to onVisibilityChanged; only VISIBLE makes
     * dispatchTouchEvent consume touches.
     */
    var currentVisibility = View.GONE

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (currentVisibility == View.VISIBLE) {
            if (flag) {
                when (ev?.action) {
                    MotionEvent.ACTION_MOVE -> {
                        val params = drawingLayerDragScaleImageView.layoutParams as RelativeLayout.LayoutParams
                        // Touch coordinates are relative to this layer, and the parent's top is
                        // subtracted from them. topMargin is clamped to 0..height-imageHeight:
                        // with height 1000, image 200, parent top 50 and y 990, it is 840, capped
                        // to 800.
                        val y = ev!!.y.toInt()
                        val x = ev.x.toInt()
                        var topMargin = y - drawingLayerDragScaleImageView.height / 2 - selfParent.top
                        topMargin = if (topMargin >= 0) {
                            topMargin
                        } else {
                            0
                        }
                        // The upper bound is skipped while height is 0, before the layer is
                        // measured.
                        params.topMargin = if (topMargin > (height - drawingLayerDragScaleImageView.height) && height != 0) {
                            height - drawingLayerDragScaleImageView.height
                        } else {
                            topMargin
                        }
                        var leftMargin = x - drawingLayerDragScaleImageView.width / 2 - selfParent.left
                        leftMargin = if (leftMargin >= 0) {
                            leftMargin
                        } else {
                            0
                        }
                        params.leftMargin = if (leftMargin > (width - drawingLayerDragScaleImageView.width) && width != 0) {
                            width - drawingLayerDragScaleImageView.width
                        } else {
                            leftMargin
                        }
                        drawingLayerDragScaleImageView.layoutParams = params

                        // With no threshold rect set, neither callback fires.
                        mThresholdRect?.let {
                            if (!it.contains(x, y)) {
                                dragStateListener?.onDragOut()
                            } else {
                                dragStateListener?.onDragIn()
                            }
                        }
                    }
                    MotionEvent.ACTION_UP -> {
                        val y = ev!!.y.toInt()
                        val x = ev.x.toInt()
                        // All release handling, including the cleanup, happens only when a
                        // threshold rect is set; without one, flag stays true.
                        mThresholdRect?.let {
                            // Releasing inside the rect drops nothing, but the preview is still
                            // removed below.
                            if (!it.contains(x, y)) {
                                // Dropping onto the small blackboard takes precedence over the main one
                                val handledSmall = smallBlackBoardController?.let { controller ->
                                    val imagePath = data
                                    // The small board handles the drop only when it is visible and
                                    // its rect contains the release point; otherwise the lambda
                                    // yields false and the main board is tried.
                                    if (!controller.isBoardVisible || controller.boardRect?.contains(x, y) != true) {
                                        return@let false
                                    }
                                    val boardRect = controller.boardRect
                                    // The bitmap is loaded again to get its size, so the image's
                                    // centre lands on the release point relative to the board
                                    // origin: x 500, width 100, board left 300 gives 150. A failed
                                    // load falls through to the main board.
                                    val bitmap = BitmapLoader.loadScaledBitmap(imagePath) ?: return@let false
                                    val finalX = x - bitmap.width / 2 - boardRect!!.left
                                    val finalY = y - bitmap.height / 2 - boardRect.top
                                    controller.ensureBoardView().drawingView.currentDrawingView?.drawImage(imagePath, finalX, finalY)
                                    true
                                }
                                // A null result means there is no small board controller, which is
                                // treated as not handled.
                                if (handledSmall != true) {
                                    // Same centring and clamping as during moves, except the upper
                                    // bounds apply even when the size is 0.
                                    var finalY = y - drawingLayerDragScaleImageView.height / 2 - selfParent.top
                                    if (finalY < 0) {
                                        finalY = 0
                                    }
                                    if (finalY > (height - drawingLayerDragScaleImageView.height)) {
                                        finalY = height - drawingLayerDragScaleImageView.height
                                    }
                                    var finalX = x - drawingLayerDragScaleImageView.width / 2 - selfParent.left
                                    if (finalX < 0) {
                                        finalX = 0
                                    }
                                    if (finalX > (width - drawingLayerDragScaleImageView.width)) {
                                        finalX = width - drawingLayerDragScaleImageView.width
                                    }
                                    blackBoardController?.let { controller ->
                                        val imagePath = data
                                        // Converts to board coordinates by subtracting this
                                        // layer's left margin, when its params carry margins, from
                                        // x and the board's height from y; nothing is drawn unless
                                        // the board is showing.
                                        val boardX = finalX - ((this@DragLayer.layoutParams as? ViewGroup.MarginLayoutParams)?.leftMargin ?: 0)
                                        val boardY = finalY - controller.boardHeight
                                        if (controller.isBoardShowing) {
                                            controller.drawingBoard.currentDrawingView?.drawImage(imagePath, boardX, boardY)
                                        }
                                    }
                                }
                            }
                            // Any release removes the dragged image when a threshold is set, and
                            // resets flag so the next touch reloads it.
                            removeAllViews()
                            flag = false
                        }
                    }
                }
            } else {
                // Runs on the first event of a gesture, whatever its action. If the bitmap can't
                // be loaded nothing is shown, yet flag still becomes true.
                val bitmap: Bitmap? = BitmapLoader.loadScaledBitmap(data)
                if (bitmap != null) {
                    drawingLayerDragScaleImageView.scaleType = ImageView.ScaleType.FIT_XY
                    drawingLayerDragScaleImageView.setImageBitmap(bitmap)
                    // The preview is sized to the bitmap and centred with the same clamping as
                    // moves; a null event counts as coordinates 0, 0.
                    val params = RelativeLayout.LayoutParams(bitmap.width, bitmap.height)
                    val y = ev?.y?.toInt() ?: 0
                    val x = ev?.x?.toInt() ?: 0
                    var topMargin = y - bitmap.height / 2 - selfParent.top
                    topMargin = if (topMargin >= 0) {
                        topMargin
                    } else {
                        0
                    }
                    params.topMargin = if (topMargin > (height - bitmap.height) && height != 0) {
                        height - bitmap.height
                    } else {
                        topMargin
                    }
                    var leftMargin = x - bitmap.width / 2 - selfParent.left
                    leftMargin = if (leftMargin >= 0) {
                        leftMargin
                    } else {
                        0
                    }
                    params.leftMargin = if (leftMargin > (width - bitmap.width) && width != 0) {
                        width - bitmap.width
                    } else {
                        leftMargin
                    }

                    // Clearing first keeps the reused image view the only child and avoids adding
                    // a view that still has a parent.
                    removeAllViews()
                    addView(drawingLayerDragScaleImageView, params)
                }
                flag = true
            }
            // Consuming every event while visible keeps touches from reaching children.
            return true
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Throws if the layer has no parent or its parent isn't a ViewGroup.
     */
    private val selfParent: ViewGroup
        get() = parent as ViewGroup

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        // changedView may be this view or an ancestor, so the stored value is the visibility of
        // whichever view changed.
        currentVisibility = visibility
        // Hiding cancels a drag in progress, so the next visible touch starts by reloading the
        // image.
        if (visibility != View.VISIBLE) {
            flag = false
        }
    }
}
