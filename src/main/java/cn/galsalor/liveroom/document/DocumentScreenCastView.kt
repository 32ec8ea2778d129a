/*
 * Shows a shared screen's video inside the movable document window. setBrowserViewParams starts
 * the flow: it registers for media, creates a centred ScreenCastView for the sharer's uid, turns
 * on shared audio and asks for a size fit. Shared video slices then arrive in onShareVideo and go
 * to the view's player. observeLayoutChange runs on start, on container change and on error-margin
 * updates. It adds a global layout listener that, 500 ms after a layout, copies the container size
 * into the cast view and refits once the size is non-zero. onDetachedFromWindow removes the view,
 * the receiver and the shared audio, while onRelease cancels only the member subscription.
 */
package cn.galsalor.liveroom.document

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.RelativeLayout
import app.blackboard.overlay.ControllerManager
import app.blackboard.overlay.VideoController
import app.classroom.document.audio.DocumentView
import app.live.view.ScreenCastView
import cn.galsalor.control.LiveRoomController
import cn.galsalor.event.RoomMemberMultiUpdateEvent
import cn.galsalor.liveroom.R
import cn.galsalor.liveroom.entity.RoomBasicCompat
import cn.galsalor.protocol.liveroom.LiveAudioData
import cn.galsalor.protocol.liveroom.LiveVideoData
import cn.galsalor.utils.EyeOfGod

/**
 *
 * 文档屏摄窗口
 */
class DocumentScreenCastView(context: Context?) : DocumentView(context), LiveRoomController.OnMediaReceiver {
    private var screenCastView: ScreenCastView? = null
    var isStartScreenMirror: Byte = 0
    /**
     * Kept so that onDetachedFromWindow exits shared audio for the same uid. It stays 0 if
     * setBrowserViewParams was never called.
     */
    private var shareUid : Long = 0
    var defaultWidth = 400
    var defaultHeight = 230
    /**
     * Shows the screen-cast hint whenever a member update includes a member whose uid equals
     * self.openUid. The map is used only to loop over the members.
     */
    private val memberFollow = EyeOfGod.default.follow(RoomMemberMultiUpdateEvent::class.java,true) {
        it.members.map {
            if(it.memberUid == self.openUid) {
                requireViewById<RelativeLayout>(R.id.cm_screen_cast_hint_rl).visibility = View.VISIBLE;
            }
        }
    }

    override fun onContentViewAttached(contentView: View) {
        val el = addDragHelper()
                .setMaximumShow(contentView.findViewById<View>(R.id.class_room_document_below_layout), true)
        contentView.requireViewById<View>(R.id.cm_document_little_delete_iv).setOnClickListener(el)
        val tap = el.self
        contentView.requireViewById<View>(R.id.document_minimize).setOnClickListener(tap)
        val cw = tap.self.setSwitchoverView(contentView.findViewById(R.id.cm_document_cut_iv))
        cw.setTouchMove(permitted)
        setFullScreenScaleView(contentView.findViewById(R.id.cm_document_scale_iv))
        //隐藏默认的左右按钮
        requireViewById<ImageButton>(R.id.cm_document_default_text_left).visibility = View.GONE
        requireViewById<ImageButton>(R.id.cm_document_default_text_right).visibility = View.GONE
        //隐藏页面信息栏
        requireViewById<RelativeLayout>(R.id.rl_page_info).visibility = View.GONE
    }

    override fun updateErrorMargin() {
        super.updateErrorMargin()
        // Refits only when no touch is in progress and documentSizeType is not 19.
        if (!touching) {
            if (documentSizeType != 19) {
                observeLayoutChange()
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        requireViewById<RelativeLayout>(R.id.screencast_layout).removeView(screenCastView)
        RoomBasicCompat.withController { it.removeOnMediaReceiver(this) }
        (ControllerManager.InstanceHolder.instance.controllers[VideoController::class.java.simpleName] as VideoController?)?.apply {
            shareAudioEnabled = false
            audioManager?.exitShareAudio(shareUid)
        }
    }

    fun setBrowserViewParams(uid: Long) {
        shareUid = uid;
        RoomBasicCompat.withController { it.setOnMediaReceiver(this) }
        // Creates the view for the sharer's uid. onShareVideo feeds its player from now on.
        screenCastView = ScreenCastView(mContext, uid)
        val params = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        params.addRule(RelativeLayout.CENTER_IN_PARENT)
        requireViewById<RelativeLayout>(R.id.screencast_layout).addView(screenCastView, params)
        (ControllerManager.InstanceHolder.instance.controllers[VideoController::class.java.simpleName] as VideoController?)?.apply {
            shareAudioEnabled = true
            audioManager?.shareAudioStart(uid)
        }
        // Requests the first fit, since the new view has no base size yet.
        observeLayoutChange()
    }


    override fun setPermissions(permissions: Boolean) {
        super.setPermissions(permissions)
        setTouchMove(permitted)
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View? {
        return inflater.inflate(R.layout.class_room_document_screencast, container)
    }

    override fun onContentViewReady(contentView: View) {}
    override fun onLiveAudio(domainId: Long, sample: Int, audioData: LiveAudioData) {}
    override fun onLiveVideo(domainId: Long, videoData: LiveVideoData) {}

    override fun onLiveAudioSecond(domainId: Long, sample: Int, audioData: LiveAudioData) {}
    override fun onLiveVideoSecond(domainId: Long, videoData: LiveVideoData) {}
    override fun onShareAudio(domainId: Long, sample: Int, audioData: LiveAudioData) {}
    /**
     * The only media callback with a body. The frame rate, index and count are narrowed to Int for
     * feedLiveSlice.
     */
    override fun onShareVideo(domainId: Long, videoData: LiveVideoData) {
        screenCastView?.apply {
            player?.feedLiveSlice(videoData.fps.toInt(), videoData.sequence, videoData.index.toInt(),
                videoData.count.toInt(), videoData.data);
        }
    }

    override fun onContainerChanged() {
        observeLayoutChange()
    }

    fun getIsStartScreenMirror(): Byte = isStartScreenMirror

    fun observeLayoutChange() {
        // Each call adds a new listener. A listener removes itself only after it reads a non-zero
        // container size, so until then it fires again on every layout.
        viewTreeObserver.addOnGlobalLayoutListener(ScreenLayoutListener(this))
    }

    override fun onRelease() {
        // Only the member subscription is released here. Audio, the media receiver and the cast view
        // are torn down in onDetachedFromWindow.
        memberFollow.cancel()
    }

    class ScreenLayoutListener(val view: DocumentScreenCastView) : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            // Each layout pass posts another task. Passes within 500 ms queue several tasks, and
            // tasks after the first find the size unchanged and skip the refit.
            view.postDelayed(ScreenLayoutTask(this), 500)
        }

        class ScreenLayoutTask(private val listener: ScreenLayoutListener) : Runnable {
            override fun run() {
                val view = listener.view
                // A zero width or height means the container is not laid out yet, so the listener
                // stays registered and waits for the next layout.
                if (view.contentContainer.width != 0 && view.contentContainer.height != 0) {
                    view.screenCastView?.apply {
                        // For example, a container of 800x450 against a base of 400x230 updates
                        // the base and refits to the real video size. A second run at 800x450 does
                        // nothing.
                        if ((baseWidth != view.contentContainer.width) || (baseHeight != view.contentContainer.height)) {
                            baseWidth = view.contentContainer.width
                            baseHeight = view.contentContainer.height
                            scheduleFit(realVideoWidth, realVideoHeight)
                        }
                    }
                    view.viewTreeObserver.removeOnGlobalLayoutListener(listener)
                }
            }
        }
    }
}
