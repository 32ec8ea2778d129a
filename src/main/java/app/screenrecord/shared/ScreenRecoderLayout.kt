/*
 * A LinearLayout that holds the screen-recorder settings and shared-view listeners. It swaps the
 * recording width and height when the device orientation changes. When a configuration arrives
 * with a new orientation, the stored orientation is updated and the dimensions are exchanged.
 * Registered listeners get the new size through onStart only while recoderStatus is true.
 */
package app.screenrecord.shared

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.widget.LinearLayout

import cn.galsalor.liveroom.widget.shared.SharedListener
import cn.galsalor.logger.Logger
import cn.galsalor.logger.LoggerFactory

import com.galsalor.screenrecoder.ScreenRecoderManager
import com.galsalor.screenrecoder.aidl.ScreenRecoderConfig
import com.galsalor.screenrecoder.widget.onConfigurationListener

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

open class ScreenRecoderLayout : LinearLayout, onConfigurationListener {
    constructor(context: Context) : super(context)
    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet)
    constructor(context: Context, attributeSet: AttributeSet, defStyleAttr: Int) : super(
        context,
        attributeSet,
        defStyleAttr
    )

    val logger: Logger = LoggerFactory.getLogger(javaClass)

    companion object {
        private val TAG = this.javaClass.simpleName
    }

    var mScreenRecoderManager: ScreenRecoderManager? = null

    var recoderStatus = false
    var serviceStatus = false

    /**
     * Duplicates are kept out by setSharedListener. Null entries are allowed and skipped when
     * notified.
     */
    var listeners = mutableListOf<SharedListener?>()

    /**
     * 主线程协程作用域
     */
    val scope = CoroutineScope(Dispatchers.Main)

    /**
     * 屏幕方向
     */
    private var orientation: Int = Configuration.ORIENTATION_PORTRAIT
    /**
     * Starts in landscape at 1280 × 720, 160 dpi, 2,000,000 bit rate, framerate 25.
     */
    val config = ScreenRecoderConfig().apply {
        codecType = 2
        width = 1280
        height = 720
        dpi = 160
        framebit = 2 * 1000 * 1000
        framerate = 25
        video_fps = 10
        filePath = ""

    }

    /**
     * 配置监听
     */
    private var savedWidth: Int? = null
    /**
     * Because orientation starts as portrait, the first landscape report still swaps: 1280 × 720
     * becomes 720 × 1280, and a later portrait report swaps it back to 1280 × 720.
     */
    override fun configuration(newConfig: Configuration) {
        // Orientation is tracked at all times; listeners are only told while recording.
        if (orientation != newConfig?.orientation) {
            orientation = newConfig?.orientation ?: Configuration.ORIENTATION_PORTRAIT

            // 方向变化时交换录制宽高
            savedWidth = config.width
            config.width = config.height
            config.height = savedWidth!!

            // map is used only for its side effect. Each listener hears the already-swapped width
            // and height.
            if (recoderStatus) listeners.map {

                it?.onStart(config.width, config.height)
            }
        }
    }

    /**
     * Adds a listener only once; repeat calls with the same listener have no effect.
     */
    fun setSharedListener(listener: SharedListener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }
    }
}
