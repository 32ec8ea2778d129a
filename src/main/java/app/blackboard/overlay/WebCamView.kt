/*
 * A webcam window that can be dragged by its title bar and resized through EoMoveHelper. Finished
 * moves, resizes and z changes go to webCamViewChangedListener, and so do close clicks unless
 * limitClose is set. The player is set into camPlayer from outside, as WebCamLayoutTask does. It
 * must exist by the time the view is sized, because onSizeChanged passes it the new size.
 * setPermissions decides whether the view handles touches at all and shows the close button. The
 * size and margin setters adjust layout params directly.
 */
package app.blackboard.overlay

import android.content.Context
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import app.live.view.LiveVideoView
import cn.galsalor.common.util.ScreenUtil
import cn.galsalor.commonview.utils.ToastUtils
import cn.galsalor.liveroom.ClassRoomActivity
import cn.galsalor.liveroom.R
import cn.galsalor.liveroom.controllers.WebCamViewChangedListener

import com.galsalor.eoviewmovehelper.EoMoveHelper
import com.galsalor.eoviewmovehelper.EoViewMoveHelper
import com.galsalor.eoviewmovehelper.IMoveParameterListener
import com.galsalor.eoviewmovehelper.IViewMoveListener

class WebCamView(context: Context, val minWidth: Float, val minHeight: Float) : FrameLayout(context), IViewMoveListener, IMoveParameterListener {
    var webCamViewChangedListener: WebCamViewChangedListener? = null
    @JvmField
    var camPlayer: LiveVideoView? = null
    /**
     * Records the last value passed to applyClosedState; nothing in this class reads it back.
     */
    var closedState = false
    /**
     * When true, the close button shows a toast instead of notifying the listener.
     */
    var limitClose = false
    private var hasPermissions = false
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        //获取view完成布局
        findViewById<FrameLayout>(R.id.fl_live)!!.post {
            camPlayer!!.notifySizeChanged(findViewById<FrameLayout>(R.id.fl_live)!!.measuredWidth, findViewById<FrameLayout>(R.id.fl_live)!!.measuredHeight)
        }
    }

    override fun getGestureScale(): Float {
        return ClassRoomActivity.defaultScale
    }

    /**
     * With permissions the view consumes its own touches.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        return hasPermissions
    }

    /**
     * Without permissions every touch is intercepted and then left unhandled by onTouchEvent, so
     * neither this view nor its children react.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return !hasPermissions
    }

    override fun onViewZChange(viewMoveHelper: EoViewMoveHelper) {
        if (webCamViewChangedListener != null) {
            // Reports the value from getSelfGrandpaMaxZIndex so the listener can record the
            // window's new z.
            webCamViewChangedListener!!.onViewZIndexChanged(viewMoveHelper.getSelfGrandpaMaxZIndex())
        }
    }



    override fun onViewMoveStart(viewMoveHelper: EoViewMoveHelper, left: Float, top: Float, right: Float, bottom: Float) {

    }

    override fun onViewFullScreen(viewMoveHelper: EoViewMoveHelper) {
    }

    /**
     * Drops children, listener and player reference so none outlive the window.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        removeAllViews()
        webCamViewChangedListener = null
        camPlayer = null
    }

    override fun onRemoveTemporaryView(viewMoveHelper: EoViewMoveHelper) {
    }

    override fun onViewMoveEnd(viewMoveHelper: EoViewMoveHelper, left: Float, top: Float, right: Float, bottom: Float) {
        if (webCamViewChangedListener != null) {
            // Edges become a size: left 100 and right 420 give width 320.
            webCamViewChangedListener!!.onViewChanged(left, top, right - left, bottom - top)
        }
    }

    override fun onViewMoving(viewMoveHelper: EoViewMoveHelper, left: Float, top: Float, right: Float, bottom: Float) {}

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_webcam, this)
        // Dragging uses the ll_title bar while resizing acts on the whole view through a 20dp
        // handle. Size is kept at or above minWidth and minHeight, the window stays on screen, and
        // the top margin is 0.
        val moveHelper = EoMoveHelper(context)
        val monitorSynchronizers = findViewById<LinearLayout>(R.id.ll_title)
        moveHelper
                .setMoveTargetView(monitorSynchronizers)
                .setAngleScaleTargetView(this)
                .setAngleScale(true)
                .setMoveParameterListener(this)
                .setMinimumWidth(minWidth)
                .setMinimumHeight(minHeight)
                .setAngleScaleSize(ScreenUtil.dip2Px(20))
                .setShiftOutScreen(false)
                .setTopMargin(0f)
                .setEoViewMoveListener(this)
                .build()


        val ivCamClose = findViewById<ImageView>(R.id.iv_cam_close)!!
        ivCamClose.setOnClickListener {
            if (!limitClose) {
                webCamViewChangedListener?.onClosed()
            } else {
                ToastUtils.show(context.getString(R.string.webcam_close_only_by_teacher))
            }
        }
    }

    fun setCamType(type: String?) {
        (findViewById<View?>(R.id.tv_class_room_leader_title) as TextView).text = type
    }

    /**
     * Closing turns the camera off and hides both sound views; opening reverses both.
     */
    fun applyClosedState(close: Boolean) {
        if (close) {
            camPlayer?.setCameraEnabled(false, 1)
            camPlayer?.soundMarkView?.visibility = INVISIBLE
            camPlayer?.soundBasicView?.visibility = INVISIBLE
        } else {
            camPlayer?.setCameraEnabled(true, 1)
            camPlayer?.soundMarkView?.visibility = VISIBLE
            camPlayer?.soundBasicView?.visibility = VISIBLE
        }
        closedState = close
    }

    fun setPermissions(value: Boolean) {
        // The close icon is shown only to users with permissions.
        findViewById<ImageView>(R.id.iv_cam_close)!!.visibility = if (value) VISIBLE else INVISIBLE
        hasPermissions = value
    }

    fun setCamWidth(width: Int) {
        layoutParams.width = width
        // Reassigning layoutParams is what makes the view lay out again with the new size.
        layoutParams = layoutParams
    }

    fun setCamHeight(height: Int) {
        layoutParams.height = height
        layoutParams = layoutParams
    }

    fun setTranslateX(x: Int) {
        // Inside a FrameLayout subclass, LayoutParams means FrameLayout.LayoutParams, so the
        // margin works as the view's position in its parent.
        val layoutParams = layoutParams as LayoutParams
        layoutParams.leftMargin = x
        this.layoutParams = this.layoutParams
    }

    fun setTranslateY(y: Int) {
        val layoutParams = layoutParams as LayoutParams
        layoutParams.topMargin = y
        this.layoutParams = this.layoutParams
    }

}
