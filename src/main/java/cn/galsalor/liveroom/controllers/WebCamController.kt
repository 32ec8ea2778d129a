/*
 * Places a teaching camera view in the container and reports the user's changes to it back to the
 * room. Incoming TeachingCameraMoleData is given in 1280x720 coordinates and is scaled to
 * viewWidth and viewHeight. The first onWebCamChanged creates and adds the view, registers for
 * media, starts live audio and starts a 2-second timeout check; later calls animate the existing
 * view to its new place. Moves, resizes, layer changes and closing are sent back as a 40-byte
 * palette payload. Video frames from onLiveVideoSecond feed the view's player and refresh
 * lastReceiveTime, which the checker compares to decide the closed look, and reset undoes the
 * setup.
 */
package cn.galsalor.liveroom.controllers

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.os.Handler
import android.widget.FrameLayout
import app.classroom.data.TeachingCameraMoleData
import app.blackboard.overlay.ControllerBase
import app.blackboard.overlay.WebCamLayoutTask
import app.blackboard.overlay.WebCamView
import cn.galsalor.control.LiveRoomController
import cn.galsalor.liveroom.entity.RoomBasicCompat
import cn.galsalor.logger.Logger
import cn.galsalor.logger.LoggerFactory
import cn.galsalor.protocol.liveroom.LiveAudioData
import cn.galsalor.protocol.liveroom.LiveVideoData
import cn.galsalor.protocol.liveroom.Palette
import com.galsalor.audiotoolkit.EeoAudioManager
import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * 摄像头控制器
 */
class WebCamController : ControllerBase(), WebCamViewChangedListener, LiveRoomController.OnMediaReceiver {

    private val logger: Logger = LoggerFactory.getLogger(WebCamController::class.java)

    /**
     * Size in 1280x720 units passed, scaled, to the WebCamView constructor; the layout params set
     * afterwards give the shown size.
     */
    private val defaultCamWidth = 258
    private val defaultCamHeight = 170
    /**
     * Pixel size of the display area; with 0, every scaled size and margin becomes 0 and
     * onViewChanged divides by a zero scale.
     */
    var viewWidth: Int = 0
    var viewHeight: Int = 0
    @JvmField
    var camView: WebCamView? = null
    var audioManager: EeoAudioManager? = null
    var camData: TeachingCameraMoleData? = null
    @JvmField
    var camShowing: Boolean = false
    var boxedByte: Byte? = null
    var limitClose: Boolean = false
    /**
     * Creator UID of the current camera, used as the palette user id in sendData.
     */
    var sourceId: Long = 0L
    var permissions: Boolean = false

    /**
     * Updated by each second-stream video frame; the timeout checker only reads it.
     */
    var lastReceiveTime: Long = System.currentTimeMillis()
        private set

    private val timeoutHandler = Handler()
    /**
     * Once started it runs every 2 seconds: if no frame arrived since the previous run the view is
     * shown as closed, and the first later frame reopens it.
     */
    private val timeoutChecker = object : Runnable {

        // Starts from the value at construction, so the first run compares against the
        // controller's creation time.
        private var lastSeen = lastReceiveTime

        override fun run() {
            if (lastSeen == lastReceiveTime) { // 2s内没有收到数据, 认为摄像头已关闭
                camView?.applyClosedState(true)
                // Drops any other queued run; the repost below still keeps the check going with a
                // single pending run.
                timeoutHandler.removeCallbacksAndMessages(null)
            } else {
                if (camView?.closedState == true) {
                    camView?.applyClosedState(false)
                }
            }
            lastSeen = lastReceiveTime
            timeoutHandler.postDelayed(this, 2000)
        }
    }

    /**
     * @description input TeachingCameraMoleData
     **/
    fun onWebCamChanged(teachingCamData: TeachingCameraMoleData) {
        logger.info("WebCamController $teachingCamData")

        camData = teachingCamData
        sourceId = teachingCamData.createrUID

        // 按1280x720的标准坐标换算到实际显示大小
        val scaleX = viewWidth / 1280f
        val scaleY = viewHeight / 720f
        val targetCamWidth = (teachingCamData.width * scaleX).toInt()
        val targetCamHeight = (teachingCamData.height * scaleY).toInt()
        val targetLeftMargin = (teachingCamData.positionX * scaleX).toInt()
        val targetTopMargin = (teachingCamData.positionY * scaleY).toInt()
        val targetZIndex = teachingCamData.zIndex // 设置Z轴坐标

        // params ready
        if (camView == null) {
            camView = WebCamView(context, defaultCamWidth * scaleX, defaultCamHeight * scaleY)
        }
        camView?.webCamViewChangedListener = this
        camView?.setPermissions(permissions)
        camView?.limitClose = limitClose
        // An already added view is moved by animating its margins over 200 ms, and its width and
        // height only when they differ, through WebCamView setters matching the property names.
        if (container.indexOfChild(camView!!) != -1) { // 已存在
            val params = camView!!.layoutParams as FrameLayout.LayoutParams
            val animSet = AnimatorSet()
            val animLeftMargin = ObjectAnimator.ofInt(camView, "translateX", params.leftMargin, targetLeftMargin)
            val animTopMargin = ObjectAnimator.ofInt(camView, "translateY", params.topMargin, targetTopMargin)
            val rx = animSet.play(animLeftMargin).with(animTopMargin)
            if (params.width != targetCamWidth) {
                rx.with(ObjectAnimator.ofInt(camView, "CamWidth", params.width, targetCamWidth))
            }
            if (params.height != targetCamHeight) {
                rx.with(ObjectAnimator.ofInt(camView, "CamHeight", params.height, targetCamHeight))
            }
            animSet.duration = 200
            animSet.start()
        } else {
            // First show: the view is added at its target size and margins, and a WebCamLayoutTask
            // for the creator is posted on the fl_live frame.
            val params = FrameLayout.LayoutParams(targetCamWidth, targetCamHeight)
            params.leftMargin = targetLeftMargin
            params.topMargin = targetTopMargin
            container.addView(camView)
            camView!!.layoutParams = params
            camView!!.apply {
                val invitationId = teachingCamData.createrUID
                val flCam = findViewById<FrameLayout>(cn.galsalor.liveroom.R.id.fl_live)!!
                flCam.post(WebCamLayoutTask(this, invitationId))
            }

            // 监听视频流
            RoomBasicCompat.runOnUi {
                it.setOnMediaReceiver(this)
            }
            audioManager?.liveAudioStart(teachingCamData.createrUID, 1L)
            camShowing = true

            // Clears any earlier checker run before starting a fresh one 2 seconds out.
            timeoutHandler.removeCallbacksAndMessages(null)
            timeoutHandler.postDelayed(timeoutChecker, 2000)
        }
        camView?.z = targetZIndex.toFloat()
        // sourceType 1, 2 and 3 pick specific labels; any other value uses the generic webcam
        // label.
        val camType = when (teachingCamData.sourceType) {
            1 -> cn.galsalor.liveroom.R.string.webcam_local
            2 -> cn.galsalor.liveroom.R.string.webcam_net
            3 -> cn.galsalor.liveroom.R.string.webcam_local_video
            else -> cn.galsalor.liveroom.R.string.webcam
        }
        camView!!.setCamType(context.getString(camType))
    }

    /**
     * 移除摄像头视图并停止接收音视频
     **/
    fun reset() {
        camShowing = false
        logger.info("WebCamController reset")

        // Dropping camView means the next onWebCamChanged builds a new view and takes the
        // first-show path again.
        camView?.let { view ->
            if (container.indexOfChild(view) != -1) {
                container.removeView(camView)
            }
            camView = null
        }
        // Uses UID 0 when no camera data has been set.
        audioManager?.exitLiveAudio(camData?.createrUID
                ?: 0L, 1L)
        RoomBasicCompat.runOnUi {
            it.removeOnMediaReceiver(this)
        }
        timeoutHandler.removeCallbacksAndMessages(null)
    }

    /**
     * 摄像头视图被关闭
     **/
    override fun onClosed() {
        camShowing = false
        logger.info("WebCamController onClosed")
        reset()
        // An empty payload tells the room the camera is cleared; sendData also sets camData to
        // null.
        sendData(null, true)
    }

    override fun onViewZIndexChanged(zIndex: Int) {
        camView?.z = zIndex.toFloat()

        // Copies the current data with only the layer changed; fields fall back to 0 when camData
        // is null.
        val targetCamData = TeachingCameraMoleData(
            camData?.version ?: 0,
            camData?.targetNumber ?: 0,
            camData?.positionX ?: 0,
            camData?.positionY ?: 0,
            camData?.width ?: 0,
            camData?.height ?: 0,
            zIndex, // 变化
            camData?.sourceType ?: 0,
            camData?.createrUID ?: 0L
        )
        sendData(targetCamData, false)
    }

    override fun onViewChanged(
        x: Float,
        y: Float,
        width: Float,
        height: Float
    ) {
        logger.info("WebCamController onViewChanged")
        // 换算回1280x720的标准坐标
        val scaleX = viewWidth / 1280f
        val scaleY = viewHeight / 720f

        val targetCamData = TeachingCameraMoleData(
            camData?.version ?: 0,
            camData?.targetNumber ?: 0,
            (x / scaleX).toInt(),
            (y / scaleY).toInt(),
            (width / scaleX).toInt(),
            (height / scaleY).toInt(),
            camData?.zIndex ?: 0,
            camData?.sourceType ?: 0,
            camData?.createrUID ?: 0L
        )
        sendData(targetCamData, false)
    }

    /**
     * 发送摄像头信息
     * @param camData TeachingCameraMoleData
     * @param clear Boolean 是否清除摄像头
     */
    fun sendData(
        camData: TeachingCameraMoleData?,
        clear: Boolean
    ) {
        // The payload is built and sent on the UI thread with the room controller; clear or null
        // data sends an empty array.
        RoomBasicCompat.runOnUi { controller ->
            val userId = sourceId
            val data = if (clear || camData == null) {
                ByteArray(0)
            } else {
                // Fixed 40-byte layout: two single bytes, two reserved bytes, six 32-bit ints,
                // four reserved bytes and the 64-bit creator UID fill it exactly (4 + 24 + 4 + 8).
                // Byte order is set after the single bytes, so only the ints and the long are
                // little-endian.
                ByteBuffer.allocate(40).let { buffer ->
                    //    version; //  1字节 offset:1
                    buffer.put(camData.version)
                    //    targetNumber; //  1字节 offset:2
                    buffer.put(camData.targetNumber)
                    //    reserve; //  2字节 offset:4
                    buffer.put(ByteArray(2))
                    buffer.order(ByteOrder.LITTLE_ENDIAN)
                    //    pos_x; //  4字节 offset:8
                    buffer.putInt(camData.positionX)
                    //    pos_y; //  4字节 offset:12
                    buffer.putInt(camData.positionY)
                    //    scale_x; //  4字节 offset:16
                    buffer.putInt(camData.width)
                    //    scale_y; //  4字节 offset:20
                    buffer.putInt(camData.height)
                    //    layer; //  4字节 offset:24
                    buffer.putInt(camData.zIndex)
                    //    type; //  4字节 offset:28
                    buffer.putInt(camData.sourceType)
                    //    extra; //  4字节 offset:32
                    buffer.put(ByteArray(4))
                    //    long invitation; //  8字节 offset:40
                    buffer.putLong(camData.createrUID)

                    buffer.array()
                }
            }
            // The palette carries sourceId as it was read when this block ran, not when sendData
            // was called.
            val palette = Palette("TeachingAidkitTeachingCamera2", userId, 0, data)
            ArrayList<Palette>().also {
                it.add(palette)
                // Records the sent data so that later move or layer changes start from it.
                this.camData = camData
                controller.sendPalette(it)
            }
        }
    }

    /**
     * Only onLiveVideoSecond is handled; the other media callbacks are left empty.
     */
    override fun onLiveAudio(sourceId: Long, seq: Int, data: LiveAudioData) {

    }

    override fun onLiveAudioSecond(sourceId: Long, seq: Int, data: LiveAudioData) {

    }

    override fun onShareAudio(sourceId: Long, seq: Int, data: LiveAudioData) {

    }

    override fun onLiveVideo(sourceId: Long, data: LiveVideoData) {

    }

    override fun onShareVideo(sourceId: Long, data: LiveVideoData) {

    }

    /**
     * Each frame here keeps the timeout checker from marking the view closed and is passed with
     * its fps, sequence, index and count to the view's player.
     */
    override fun onLiveVideoSecond(sourceId: Long, data: LiveVideoData) {
        lastReceiveTime = System.currentTimeMillis()
        camView?.camPlayer?.pushVideoFrame(
            data.fps.toInt(),
            data.sequence,
            data.index.toInt(),
            data.count.toInt(),
            data.data
        )
    }

}
