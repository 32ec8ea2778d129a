/*
 * Sets up live video playback. A render view is chosen by device ABI, and incoming stream slices
 * are passed through the executor into an AvcFrameScheduler. Each frame the scheduler releases is
 * handed to that view's render. Decode-state and lost-frame listeners go to the scheduler, and
 * size listeners go to the view.
 */
package cn.galsalor.livemedia.widget

import android.content.Context
import android.graphics.Bitmap
import android.os.Build
import android.view.View
import android.view.ViewGroup
import cn.galsalor.codec.AvcFrame
import cn.galsalor.codec.AvcFrameScheduler
import cn.galsalor.codec.DecodeType
import cn.galsalor.codec.OnDecodeStateChangedListener
import cn.galsalor.codec.OnLossFrameListener
import cn.galsalor.logger.Logger
import cn.galsalor.logger.LoggerFactory

class LivePlayer private constructor(context: Context, decodeType: DecodeType) {

    private val renderView: RenderView
    private val executor = SerialExecutor.newInstance()
    private val frameScheduler = AvcFrameScheduler()

    companion object {

        private val logger: Logger = LoggerFactory.getLogger("LivePlayer")
        @JvmField var minDelay: Int = 300

        @JvmStatic
        fun newInstance(context: Context, decodeType: DecodeType): LivePlayer {
            return LivePlayer(context, decodeType)
        }

    }

    init {
        // -1 is MATCH_PARENT, so the view fills its parent in both directions.
        val layoutParams = ViewGroup.LayoutParams(-1, -1)
        // On x86 the decodeType argument is not used, since SurfaceRenderView is built from the
        // context alone.
        this.renderView = if (isX86Device()) {
            SurfaceRenderView(context).also { it.layoutParams = layoutParams }
        } else {
            TextureRenderView(context, decodeType).also { it.layoutParams = layoutParams }
        }
        logger.info("使用 ${renderView.renderType()} 初始化渲染引擎")
        // Each frame the scheduler releases goes to the view's render as its raw bytes.
        frameScheduler.vomitListener = object : AvcFrameScheduler.OnVomitListener {
            override fun onVomit(frame: AvcFrame) {
                renderView.render(frame.getFrame())
            }
        }
    }

    // 判断当前设备
    private fun isX86Device(): Boolean {
        // This is an exact match on "x86", so a device listing only x86_64 takes the
        // TextureRenderView branch.
        return Build.SUPPORTED_ABIS.contains("x86")
    }

    /**
     * 分包送入直播流数据
     */
    fun feedLiveSlice(seq: Int, index: Int, offset: Int, length: Int, data: ByteArray) {
        // The scheduler call runs through the executor rather than directly on the caller's
        // thread.
        executor.execute { frameScheduler.putSlice(seq, index, offset, length, data) }
    }

    /**
     * 获取目前渲染引擎绘制时的Bitmap
     */
    fun getBitmap(): Bitmap {
        return this.renderView.lastFrameBitmap
    }

    /**
     * 获取支持渲染的视图
     */
    fun getDisplayView(): View {
        return this.renderView.displayView
    }

    /**
     * 设置视频解码状态回调监听器
     */
    fun setOnDecodeStateChangedListener(onDecodeStateChangedListener: OnDecodeStateChangedListener?) {
        this.frameScheduler.onDecodeStateChangedListener = onDecodeStateChangedListener
    }

    /**
     * 设置视频丢帧回调
     */
    fun setOnLossFrameListener(onLossFrameListener: OnLossFrameListener?) {
        this.frameScheduler.onLossFrameListener = onLossFrameListener
    }

    /**
     * 设置视频尺寸变化的回调
     */
    fun setOnVideoSizeChangedListener(listener: OnVideoSizeChangedListener?) {
        this.renderView.setOnVideoSizeChangedListener(listener)
    }

    /**
     * 切换新的解码器
     * 1. 如果当前的渲染引擎不支持此类型的解码器会出现警告
     */
    fun switchDecoder(decodeType: DecodeType) {
        // Types the current view does not support are only logged, and the view is left unchanged.
        if (this.renderView.supportDecode(decodeType)) {
            this.renderView.switchDecoder(decodeType)
        } else {
            logger.warn("当前渲染引擎${renderView.renderType()}不支持${decodeType}解码类型")
        }
    }

}
