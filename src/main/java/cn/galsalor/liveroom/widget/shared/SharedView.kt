/*
 * Builds a screen-sharing control panel from a layout and styled attributes, then drives a screen
 * recorder from it. The two-argument constructor reads texts, colors, sizes and drawables from the
 * attributes, applies them to the child views, and wires two click handlers: one starts or stops
 * recording depending on the inherited recording and service flags, the other toggles the
 * audio-sharing flag and its icon. Open-state label and icon updates go through ThreadUtil.runOnUI
 * with an OpenStateUpdater task. Detaching from the window unbinds the manager and drops the
 * listeners.
 */
package cn.galsalor.liveroom.widget.shared

import android.content.Context
import android.content.res.Configuration
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import app.screenrecord.shared.ScreenRecoderLayout
import app.screenrecord.shared.SharedViewCloseTask

import cn.galsalor.liveroom.R

import com.galsalor.screenrecoder.ScreenRecoderManager
import com.galsalor.screenrecoder.common.utils.ThreadUtil
import com.galsalor.screenrecoder.widget.OrientationManager


class SharedView : ScreenRecoderLayout {
	constructor(context: Context) : super(context)

	/**
	 * Only this constructor inflates custom_shard_view, applies attributes and attaches click
	 * handlers; the one- and three-argument constructors only call super.
	 */
	constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
		inflate(context, R.layout.custom_shard_view, this)
		val typeData = context?.obtainStyledAttributes(attributeSet, R.styleable.SharedView)
		typeData?.apply {
			statusTextOpen = this.getString(R.styleable.SharedView_status_text_open) ?: "点击开始共享"
			statusTextClose = this.getString(R.styleable.SharedView_status_text_close) ?: "屏幕共享中"
			val statusTextColor = this.getColor(R.styleable.SharedView_status_text_color, 0xFF000000.toInt())
			tv_shared_alert.setTextColor(statusTextColor)
			val statusTextSize = this.getDimension(R.styleable.SharedView_status_text_size, 20F)
			tv_shared_alert.paint.textSize = statusTextSize
			// Both icons share this single params object, which is 50 by 50 pixels unless the
			// width or height attribute is nonzero; a zero value keeps the default of 50.
			val shareViewParams = LinearLayout.LayoutParams(50, 50)
			val sharedWidth = this.getDimension(R.styleable.SharedView_shared_view_width, 0F)
			if (sharedWidth != 0F) {
				shareViewParams.width = sharedWidth.toInt()
			}
			val sharedHeight = this.getDimension(R.styleable.SharedView_shared_view_height, 0F)
			if (sharedHeight != 0F) {
				shareViewParams.height = sharedHeight.toInt()
			}
			// The spacing defaults to 50 and becomes the top margin of ll_control, pushing the
			// control row below the icons.
			val sharedSpace = this.getDimension(R.styleable.SharedView_shared_view_space, 50F)
			shareViewParams.gravity = Gravity.CENTER_HORIZONTAL
			iv_shared.layoutParams = shareViewParams
			iv_audio_shared.layoutParams = shareViewParams
			val controlViewParams = LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
			controlViewParams.setMargins(0, sharedSpace.toInt(), 0, 0)
			controlViewParams.gravity = Gravity.CENTER
			ll_control.layoutParams = controlViewParams
			openDrawable = this.getDrawable(R.styleable.SharedView_shared_src_open) ?: this@SharedView.resources.getDrawable(R.drawable.shared_open)
			closeDrawable = this.getDrawable(R.styleable.SharedView_shared_src_close) ?: this@SharedView.resources.getDrawable(R.drawable.shared_close)
			operateTextOpen = this.getString(R.styleable.SharedView_operate_text_open) ?: "开始共享"
			operateTextClose = this.getString(R.styleable.SharedView_operate_text_close) ?: "结束共享"
			val operateTextColor = this.getColor(R.styleable.SharedView_operate_text_color, 0xFF000000.toInt())
			tv_operate.setTextColor(operateTextColor)
			tv_audio_operate.setTextColor(operateTextColor)
			val operateTextSize = this.getDimension(R.styleable.SharedView_operate_text_size, 10F)
			tv_operate.paint.textSize = operateTextSize
			tv_audio_operate.paint.textSize = operateTextSize
		}
		// Recycled only after every attribute has been read, since TypedArray must not be used
		// once recycled.
		typeData?.recycle()
		//设置初始状态
		refreshOpenState()
		iv_shared.setOnClickListener {
			// Starting and stopping both need serviceStatus; without a connected service the click
			// is only logged.
			if (!recoderStatus) {//开始共享
				if (serviceStatus) {
					val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager//获取屏幕大小
					val localDisplayMetrics = DisplayMetrics()
					windowManager.defaultDisplay.getRealMetrics(localDisplayMetrics)
					val width = localDisplayMetrics.widthPixels
					val height = localDisplayMetrics.heightPixels
					val dpi = localDisplayMetrics.densityDpi
					logger.info("getRecordingInfo: ${width} x ${height} @ ${dpi}")
					if (context.resources.configuration.orientation === Configuration.ORIENTATION_PORTRAIT) {//竖屏
						// In portrait the height stays 1280 and the width follows the screen
						// aspect, rounded up to a multiple of 10: a 1080x2400 screen gives
						// 1280*0.45 = 576, then 580.
						config.width = 720
						config.height = 1280
						config.width = (1280 * (width.toFloat() / height)).toInt()
						config.width = (Math.ceil((config.width) / 10.0) * 10).toInt()//保证是10的倍数
					} else {//横屏
						config.width = 1280
						config.height = 720
						// In landscape the width stays 1280 and the height follows the aspect: a
						// 2400x1080 screen gives 576, rounded up to 580.
						config.height = (1280 * (height.toFloat() / width)).toInt()
						config.height = (Math.ceil((config.height / 10.0)) * 10).toInt()//保证是10的倍数
					}
					logger.debug("createScreenRecoderConfig  config.width = ${config.width} , config.height = ${config.height}")
					config.dpi = dpi
					// The bit rate grows with the square root of the pixel count: 580x1280 gives
					// sqrt(742400) ≈ 861.6, times 1000, divided by 2.7 ≈ 319120.
					config.framebit = (1000 * (Math.sqrt(config.width.toDouble() * config.height.toDouble())) / 2.7).toInt()
					val audio = ScreenRecoderManager.defaultAudioRecoderConfig
					audio.audioType = 2
					// The safe call makes the click a no-op once onDetachedFromWindow has set the
					// manager to null.
					mScreenRecoderManager?.start(config, audio)
				} else {
					logger.debug("ScreenRecoderService is not connect")
				}
			} else {//结束共享
				if (serviceStatus) {
					try {
						// Any exception from stop is printed and swallowed, so the click handler
						// never throws.
						mScreenRecoderManager?.stop()
					} catch (e: Exception) {
						e.printStackTrace()
					}
				} else {
					logger.debug("ScreenRecoderService is not connect")
				}
			}
		}
		setAudioOnState()
		iv_audio_shared.setOnClickListener {
			// Flips the flag and swaps the icon and label; turning it back on reuses
			// setAudioOnState.
			if (shareAudio) {
				shareAudio = false
				iv_audio_shared.background = resources.getDrawable(R.drawable.shared_audio_off)
				tv_audio_operate.text = resources.getText(R.string.classroom_share_device_sound_off)
			} else {
				setAudioOnState()
			}
		}
	}

	constructor(context: Context, attributeSet: AttributeSet, defStyleAttr: Int) : super(context, attributeSet, defStyleAttr)

	/**
	 * Called once during construction so the audio toggle starts in the on state, and again
	 * whenever the toggle is switched back on.
	 */
	fun setAudioOnState() {
		shareAudio = true
		iv_audio_shared.background = resources.getDrawable(R.drawable.shared_audio_on)
		tv_audio_operate.text = resources.getText(R.string.classroom_share_device_sound_on)
	}

	/**
	 * Each getter looks the view up again on every access, and the non-null assertion throws when
	 * the id is absent from the inflated layout.
	 */
	private val tv_shared_alert: TextView get() = findViewById<TextView>(R.id.tv_shared_alert)!!
	private val tv_operate: TextView get() = findViewById<TextView>(R.id.tv_operate)!!
	private val tv_audio_operate: TextView get() = findViewById<TextView>(R.id.tv_audio_operate)!!
	private val iv_shared: ImageView get() = findViewById<ImageView>(R.id.iv_shared)!!
	private val iv_audio_shared: ImageView get() = findViewById<ImageView>(R.id.iv_audio_shared)!!
	private val ll_control: LinearLayout get() = findViewById<LinearLayout>(R.id.ll_control)!!

	var shareAudio = true
	/**
	 * These nullable fields are filled by the two-argument constructor from attributes or fallback
	 * values and are read by OpenStateUpdater.
	 */
	var statusTextOpen: String? = null
	var statusTextClose: String? = null
	var openDrawable: Drawable? = null
	var closeDrawable: Drawable? = null
	var operateTextOpen: String? = null
	var operateTextClose: String? = null


	override fun onDetachedFromWindow() {
		super.onDetachedFromWindow()
		// The manager is unbound before the reference is cleared, since the later click handlers
		// only reach it through a null-safe call.
		mScreenRecoderManager?.unBindService(true)
		listeners.clear()
		mScreenRecoderManager = null
		OrientationManager.unregiseterReceiver(context.applicationContext)
		OrientationManager.removeConfigurationListener(this)
	}

	/**
	 * Holds the view and, when run, copies the open-state texts and drawable into the operate
	 * label, status label and share icon.
	 */
	private class OpenStateUpdater constructor(private val sharedView: SharedView) : ThreadUtil.ThreadTask {
		override fun doOnTargetThread() {
			sharedView.tv_operate.text = sharedView.operateTextOpen
			sharedView.tv_shared_alert.text = sharedView.statusTextOpen
			sharedView.iv_shared.background = sharedView.openDrawable
		}
	}


	fun refreshOpenState() {
		ThreadUtil.runOnUI(OpenStateUpdater(this))
	}

	companion object {
		/**
		 * Static entry points for outside callers: postStateUpdate posts a SharedViewCloseTask,
		 * while postOpenStateUpdate posts the same task as refreshOpenState.
		 */
		@JvmStatic
		fun postStateUpdate(view: SharedView) {
			ThreadUtil.runOnUI(SharedViewCloseTask(view))
		}

		@JvmStatic
		fun postOpenStateUpdate(view: SharedView) {
			ThreadUtil.runOnUI(OpenStateUpdater(view))
		}
	}
}
