/*
 * Shows decoded video in a TextureView, using the software or hardware decoder chosen at
 * construction. The decoder is built eagerly and started with a Surface that wraps the view's
 * SurfaceTexture once that texture becomes available. When the texture is destroyed, the decoder
 * is stopped and discarded. A hardware decode error or a call to switchDecoder swaps in a new
 * decoder through setDecodeType, which restarts it on a fresh Surface if a texture exists. Size
 * changes go to an optional listener.
 */
package cn.galsalor.livemedia.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.SurfaceTexture
import android.view.Surface
import android.view.TextureView
import android.view.View
import cn.galsalor.codec.DecodeType
import cn.galsalor.codec.Decoder
import cn.galsalor.codec.HardAvcDecoder
import cn.galsalor.codec.OnDecodeErrorListener
import cn.galsalor.codec.OnDecodeVideoListener
import cn.galsalor.codec.SoftAvcDecoder
import cn.galsalor.logger.LoggerFactory

@SuppressLint("ViewConstructor")
class TextureRenderView(context: Context , decodeType: DecodeType) : TextureView(context),RenderView, TextureView.SurfaceTextureListener,
        OnDecodeVideoListener {

    private val logger = LoggerFactory.getLogger(TextureRenderView::class.java)
    // Falls back to software decoding when the hardware decoder reports an error
    private val decodeErrorListener = object : OnDecodeErrorListener {
        override fun onDecodeError() {
            logger.info("硬解码出错，切换解码器")
            this@TextureRenderView.setDecodeType(DecodeType.SOFT)
        }
    }
    private val supportedDecodeTypes : Array<DecodeType> = arrayOf(DecodeType.SOFT , DecodeType.HARD)
    private var decodeType : DecodeType
    private var decoder : Decoder? = null
    private var outputSurface : Surface? = null
    private var videoWidth = 0
    private var videoHeight =0
    private var sizeChangedListener : OnVideoSizeChangedListener? = null


    init {
        this.decodeType = decodeType
        surfaceTextureListener = this
        // Built before any texture exists; it is first started in onSurfaceTextureAvailable.
        decoder = when(this.decodeType) {
            DecodeType.SOFT -> SoftAvcDecoder(this)
            DecodeType.HARD -> HardAvcDecoder().apply {
                this.setErrorListener(decodeErrorListener)
            }
        }

        logger.info("使用 ${this.decodeType} 初始化TextureRender")
    }

    private fun setDecodeType(decodeType: DecodeType){
        // A request for the current type does nothing, so repeated errors or switches do not
        // restart the decoder.
        if (this.decodeType != decodeType){
            this.decodeType = decodeType
            logger.info(if (decodeType == DecodeType.SOFT) "启用软解码器" else "启用硬解码器")
            // The old decoder stops before it is replaced; its Surface is released below only if a
            // new one is made.
            decoder?.stop()
            decoder = when(decodeType) {
                DecodeType.SOFT -> SoftAvcDecoder(this)
                DecodeType.HARD -> HardAvcDecoder().apply {
                    this.setErrorListener(decodeErrorListener)
                }
            }

            // Without a texture, the new decoder stays unstarted until onSurfaceTextureAvailable
            // starts it.
            if(surfaceTexture != null) {
                // A fresh Surface replaces the one the stopped decoder wrote to.
                outputSurface?.release()
                val output = Surface(surfaceTexture)
                outputSurface = output
                decoder?.start(output)
            }
        }
    }

    override fun drawYuv420Data(data: ByteArray, width: Int, height: Int) {
    }

    override val displayView: View
        get() = this
    /**
     * Copies the current texture contents, falling back to a blank 320x240 bitmap when getBitmap
     * returns null, such as before the texture is available.
     */
    override val lastFrameBitmap : Bitmap
        get() = getBitmap()?:Bitmap.createBitmap(320 , 240, Bitmap.Config.RGB_565)


    override fun notifyVideoSizeChanged(width: Int, height: Int) {
        val listener = sizeChangedListener
        // Same rule as SurfaceRenderView: the size is recorded only while a listener is set, so
        // earlier sizes are not replayed later.
        if (listener != null && (this.videoWidth != width || this.videoHeight != height)){
            logger.info("视频尺寸变化 w:$width h:$height")
            this.videoWidth = width
            this.videoHeight = height
            listener.onVideoSizeChanged(width, height)
        }
    }

    override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
        surface?.let {
            logger.info("available")
            // Keeps the decoder from init or setDecodeType; a new one is built only after
            // onSurfaceTextureDestroyed has cleared it.
            decoder = decoder ?: when(decodeType) {
                DecodeType.SOFT -> SoftAvcDecoder(this)
                DecodeType.HARD -> HardAvcDecoder().apply {
                    this.setErrorListener(decodeErrorListener)
                }
            }
            val output = Surface(surface)
            outputSurface = output
            decoder?.start(output)
        }
    }

    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
        logger.info("destroyed")
        decoder?.stop()
        // Cleared after stopping, so render() does nothing until onSurfaceTextureAvailable or
        // setDecodeType creates a new decoder.
        decoder = null
        outputSurface?.release()
        outputSurface = null
        // Returning true lets the TextureView release the SurfaceTexture itself.
        return true
    }

    override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {
    }

    override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {

    }

    override fun render(data: ByteArray) {
        decoder?.decode(data)
    }

    override fun renderType(): RenderType {
        return RenderType.RENDER_TEXTURE
    }

    override fun setOnVideoSizeChangedListener(listener: OnVideoSizeChangedListener?) {
        sizeChangedListener = listener
        // Replays the last known size so a late listener gets it at once.
        if (videoWidth != 0 && videoHeight != 0){
            listener?.onVideoSizeChanged(videoWidth, videoHeight)
        }
    }

    override fun supportDecode(decodeType: DecodeType): Boolean {
        return supportedDecodeTypes.contains(decodeType)
    }

    override fun switchDecoder(decodeType: DecodeType) {

        // Unsupported types are logged and ignored, leaving the current decoder running.
        if (supportDecode(decodeType)){
            setDecodeType(decodeType)
        }else{
            logger.warn("不支持的解码器类型 $decodeType")
        }
    }

}
