/*
 * Shows video on a SurfaceView using software decoding only: render() hands data to a
 * SoftAvcDecoder that has this view as its listener, and each drawYuv420Data frame is converted to
 * RGB, turned into a Bitmap and drawn scaled to the view on a serial executor. The decoder is
 * started when the surface is created and stopped when it is destroyed. Size changes go to an
 * optional listener, and the last drawn Bitmap is kept for lastFrameBitmap.
 */
package cn.galsalor.livemedia.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Paint
import android.graphics.Rect
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import cn.galsalor.codec.DecodeType
import cn.galsalor.codec.Decoder
import cn.galsalor.codec.OnDecodeVideoListener
import cn.galsalor.codec.SoftAvcDecoder
import cn.galsalor.codec.YuvUtils
import cn.galsalor.logger.LoggerFactory

@SuppressLint("ViewConstructor")
class SurfaceRenderView(context: Context) : SurfaceView(context) ,OnDecodeVideoListener, RenderView, SurfaceHolder.Callback{

    companion object {
        /**
         * Shared by every instance, so frames from all SurfaceRenderViews are drawn one at a time
         * in arrival order.
         */
        private val renderExecutor = SerialExecutor.newInstance()
    }

    private val logger = LoggerFactory.getLogger(SurfaceRenderView::class.java)
    private val supportedDecodeTypes : Array<DecodeType> = arrayOf(DecodeType.SOFT)
    private val paint = Paint()
    private var decoder = SoftAvcDecoder(this) as Decoder?
    private var videoWidth = 0
    private var videoHeight =0
    private var sizeChangedListener : OnVideoSizeChangedListener? = null
    @Volatile
    private  var lastBitmap: Bitmap? = null

    init {
        logger.info("初始化SurfaceRenderView")
        holder.addCallback(this)
    }


    override fun drawYuv420Data(data: ByteArray, width: Int, height: Int) {
        // Frames that arrive while no valid surface exists are dropped, not queued.
        if (holder.surface.isValid){
            renderExecutor.execute(Runnable {
                val rgbData = YuvUtils.I420ToRGB(data,width, height)

                val bitmap = BitmapFactory.decodeByteArray(
                        rgbData,
                        0,
                        rgbData.size
                )

                // Stored before drawing, so lastFrameBitmap has this frame even if the canvas
                // cannot be locked.
                lastBitmap = bitmap
                // lockCanvas gives null if the surface is gone by the time the task runs, and the
                // frame is then skipped.
                val canvas = holder.lockCanvas() ?: return@Runnable

                try {
                    // Scales the whole source frame to the view's current size; for example, a
                    // 640x480 frame fills a 1080x810 view.
                    canvas.drawBitmap(bitmap, Rect(0, 0, width, height), Rect(0, 0, this.width, this.height), paint)
                } finally {
                    // Posted even if drawing throws, so the surface is not left locked.
                    holder.unlockCanvasAndPost(canvas)
                }
            })
        }
    }

    override val displayView: View
        get() = this
    /**
     * Before any frame is drawn, each call creates a new blank 320x240 bitmap.
     */
    override val lastFrameBitmap : Bitmap
        get() = lastBitmap ?: Bitmap.createBitmap(320 , 240, Bitmap.Config.RGB_565)

    override fun notifyVideoSizeChanged(width: Int, height: Int) {
        val listener = sizeChangedListener
        // The size is stored only while a listener is set, so sizes reported earlier are not
        // replayed when a listener is set later.
        if (listener != null && (this.videoWidth != width || this.videoHeight != height)){
            this.videoWidth = width
            this.videoHeight = height
            listener.onVideoSizeChanged(width, height)
        }
    }

    override fun render(data: ByteArray) {
        decoder?.decode(data)
    }

    override fun renderType(): RenderType {
        return RenderType.RENDER_SURFACE
    }

    override fun setOnVideoSizeChangedListener(listener: OnVideoSizeChangedListener?) {
        sizeChangedListener = listener
        // Replays the last known size right away, so a late listener does not have to wait for the
        // next change.
        if (videoWidth != 0 && videoHeight != 0){
            listener?.onVideoSizeChanged(videoWidth, videoHeight)
        }
    }

    override fun supportDecode(decodeType: DecodeType): Boolean {
        return supportedDecodeTypes.contains(decodeType)
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
    }

    override fun surfaceCreated(holder: SurfaceHolder) {
        logger.info("surface created")
        // Started without an output surface because this view draws frames itself through the
        // holder.
        decoder?.start(null)
    }

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        logger.info("surface destroyed")
        decoder?.stop()
    }

    override fun switchDecoder(decodeType: DecodeType) {
        // Only software decoding is supported here, so the request is logged and ignored.
        logger.warn("当前渲染机制不支持切换解码器")
    }

}
