/*
 * Drives the right-side toolbar of a live classroom: it inflates a layout into a given container,
 * wires its buttons to one click handler (coClick), and turns taps into calls on a
 * RightMenuListener. initView must run first, and the listener must be assigned before it, because
 * initView calls the listener directly. The drawing tool is tracked twice, as a raw pen code
 * (penCode) and as a ClassRoomToolMenuDrawingType (drawingType); setPenType, resetPenMode and the
 * tool window's onDrawingTypeChange callback keep them updated. Hand raising has two paths that
 * share one lazily created popup: a student touch path in onHandTouch and a staff path in
 * updateHandRaise that counts raised hands kept in a concurrent map.
 */
package cn.galsalor.liveroom.controllers

import app.blackboard.overlay.ControllerBase
import app.blackboard.overlay.HandsUpAnimCallback
import app.blackboard.overlay.HandsUpAnimFallbackCallback
import app.room.dialog.HandRaisePopup
import android.app.Activity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import cn.galsalor.common.util.ScreenUtil
import cn.galsalor.common.wrapper.EOPref
import cn.galsalor.component.basic.support.Utils
import cn.galsalor.control.ControlFactory
import cn.galsalor.entity.LaunchMode
import cn.galsalor.liveroom.R
import cn.galsalor.liveroom.entity.RoomBasicCompat
import cn.galsalor.liveroom.utils.EOUtils
import cn.galsalor.liveroom.utils.SVGAHelper
import cn.galsalor.liveroom.widget.DrawPenColorView
import cn.galsalor.liveroom.windows.ClassRoomSettingWindow
import cn.galsalor.liveroom.windows.ClassRoomToolMenuWindow
import cn.galsalor.liveroom.windows.ClassRoomToolMenuWindow.ClassRoomToolMenuDrawingType
import cn.galsalor.logger.Logger
import cn.galsalor.logger.LoggerFactory
import cn.galsalor.protocol.liveroom.Palette
import cn.galsalor.protocol.liveroom.RoomIdentity
import cn.galsalor.utils.AccountUtils
import cn.galsalor.utils.AppUtils
import com.opensource.svgaplayer.SVGAImageView
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentMap

/**
 * Holds the views of the right menu and the state behind them, and acts as the listener of its own
 * ClassRoomToolMenuWindow so that tool choices made there come back through onDrawingTypeChange
 * and the onOpen/onSave callbacks.
 */
class RightMenuController(
    var identity: RoomIdentity,
    var userType: Int,
    var menuOpen: Boolean
) : ControllerBase(), ClassRoomToolMenuWindow.ClassRoomToolMenuListener {

    /**
     * One shared listener for every view wired in initView; all of them are routed to coClick,
     * which switches on the view id.
     */
    val clickListener = View.OnClickListener { v -> coClick(v) }
    /**
     * Set in initView from identity: true for lecturer and assistant, false otherwise.
     */
    var drawEnabled: Boolean = false
    var rosterEnabled: Boolean = false
    /**
     * Read only by setHandLayout, so changing it has no visible effect until postHandVisibility or
     * cancelHand runs.
     */
    var handVisible: Boolean = false
    var rightMenuLayout: View? = null
    var drawingTextColorText: TextView? = null
    var scaleView: View? = null
    var scaleEndText: TextView? = null
    var scaleIngText: TextView? = null
    var teacherOpLayout: View? = null
    var micButtonView: View? = null
    var cameraButtonView: View? = null
    var settingCheckBox: CheckBox? = null
    var chatCheckBox: CheckBox? = null
    var meetingShareView: RelativeLayout? = null
    var meetingAddMemberCheckBox: CheckBox? = null//会议添加成员
    var roosterCheckBox: CheckBox? = null//花名册
    @JvmField
    var handButton: Button? = null
    var svgaHandUp: SVGAImageView? = null
    var roomChatLayout: RelativeLayout? = null
    var listener: RightMenuListener? = null
    var classRoomSettings: ClassRoomSettingWindow.CameraSettings? = null
    var unreadMessageText: TextView? = null
    var penIcon: ImageView? = null
    var deleteIcon: ImageView? = null
    var sessionChatLayout: LinearLayout? = null
    var shareClassInIcon: ImageView? = null
    var shareClassInText: TextView? = null
    var volumeText: TextView? = null
    var penColorView: DrawPenColorView? = null//画笔颜色
    /**
     * Raw pen code; setPenType stores it, and resetPenMode and the pen click in coClick map it to
     * a drawing type and an icon.
     */
    var penCode: Short = 0//画笔类型
    var activity: Activity? = null
    var settingBaseView: View? = null
    var toolMenuWindow: ClassRoomToolMenuWindow? = null
    /**
     * Enum form of the current tool; initView starts it at PEN_WAVE_LINE, and coClick reads it to
     * decide what onColor receives.
     */
    var drawingType: ClassRoomToolMenuDrawingType? = null
    /**
     * Created on first use by showHandTip or updateHandRaise and set back to null when hidden, so
     * the next show builds a new popup.
     */
    var handUpPopup: HandRaisePopup? = null
    val logger: Logger = LoggerFactory.getLogger(RightMenuController::class.java)
    /**
     * Raised hands keyed by Palette.boundUid; a repeated uid replaces its entry, so each user
     * counts once in the hand-raise message.
     */
    val palettes: ConcurrentMap<Long, Palette> = ConcurrentHashMap()
    /**
     * Set in initView; updateHandRaise reads it to count online members, so calling that method
     * before initView throws UninitializedPropertyAccessException.
     */
    lateinit var roomInfo: RoomBasicCompat

    /**
     * Replaces whatever the container holds with the menu layout, looks up and wires the views,
     * applies the identity-based visibility rules and the top margins, and finally syncs the
     * teacher mic/camera row with menuOpen.
     */
    fun initView(activity: Activity, container: ViewGroup, roomInfo: RoomBasicCompat, isRoomOnwer:Boolean, topMargin: Int) {
        this.activity = activity
        this.container = container
        this.roomInfo = roomInfo
        // Clears the container so a repeated initView does not stack a second menu on top of the
        // first.
        container.removeAllViews()

        val layout = LayoutInflater.from(this.activity).inflate(R.layout.cm_right_menu_layout, this.container, true) as RelativeLayout
        rightMenuLayout = layout.findViewById(R.id.ll_right)
        settingBaseView = layout.findViewById(R.id.menu_setting_base_view)

        settingCheckBox = layout.findViewById(R.id.setting_iv)
        settingCheckBox?.setOnClickListener(clickListener)

        chatCheckBox = layout.findViewById(R.id.chat_iv)
        chatCheckBox?.setOnClickListener(clickListener)

        roomChatLayout = layout.findViewById(R.id.room_chat_rl)
        meetingShareView = layout.findViewById(R.id.meeting_share_view)

        meetingAddMemberCheckBox = layout.findViewById(R.id.meeting_add_member)
        meetingAddMemberCheckBox?.setOnClickListener(clickListener)

        unreadMessageText = layout.findViewById(R.id.class_room_unread_tv)
        roosterCheckBox = layout.findViewById(R.id.roster_iv)
        roosterCheckBox?.setOnClickListener(clickListener)

        handButton = layout.findViewById<Button>(R.id.hand_iv)
        svgaHandUp = layout.findViewById(R.id.svga_hand_up)

        drawingTextColorText = layout.findViewById<TextView>(R.id.class_in_room_drawing_text_color)
        drawingTextColorText?.setOnClickListener(clickListener)
        penIcon = layout.findViewById(R.id.class_in_room_drawing_pen)
        penIcon?.setOnClickListener(clickListener)


        penColorView = layout.findViewById<DrawPenColorView>(R.id.class_in_room_drawing_pen_color)
        penColorView?.setOnClickListener(clickListener)

        deleteIcon = layout.findViewById(R.id.class_in_room_drawing_delete)
        deleteIcon?.setOnClickListener(clickListener)

        scaleView = layout.findViewById(R.id.cl_scale)
        scaleEndText = layout.findViewById(R.id.tv_scale_end)
        scaleIngText = layout.findViewById(R.id.tv_scale_ing)
        scaleView?.setOnClickListener(clickListener)
        teacherOpLayout = layout.findViewById(R.id.ll_teacher_op)
        micButtonView = layout.findViewById(R.id.btn_op_mic)
        cameraButtonView = layout.findViewById(R.id.btn_op_camera)
        micButtonView?.setOnClickListener(clickListener)
        cameraButtonView?.setOnClickListener(clickListener)

        // The stored settings must be non-null; the mic button then starts in the saved mic state.
        classRoomSettings = EOPref.getClassRoomSettings(ClassRoomSettingWindow.CameraSettings::class.java)
        micButtonView?.isSelected = classRoomSettings!!.micOpen
        layout.findViewById<View>(R.id.share_wechat_icon)!!.setOnClickListener(clickListener)
        layout.findViewById<View>(R.id.share_message_icon)!!.setOnClickListener(clickListener)
        shareClassInIcon = layout.findViewById(R.id.share_classin_icon)
        val shareSmsLL = layout.findViewById<LinearLayout>(R.id.share_sms_ll)!!
        shareClassInText = layout.findViewById(R.id.share_classin_tv)

        volumeText = layout.findViewById(R.id.tv_volume)
        shareClassInIcon?.setOnClickListener(clickListener)

        if (AppUtils.isMeeting()) {
            shareClassInIcon?.setImageResource(R.drawable.cm_meeting_share_logo)
            shareClassInText?.setText(R.string.app_matein)
        }
        // The tool window is built on every initView and reports back to this controller through
        // the ClassRoomToolMenuListener callbacks.
        toolMenuWindow = ClassRoomToolMenuWindow(activity)
        toolMenuWindow?.listener = this

        if (EOUtils.isTablet(activity)) {
            // 平板上隐藏短信分享
            shareSmsLL.visibility = View.INVISIBLE
        } else {
            shareSmsLL.visibility = View.VISIBLE
        }
        sessionChatLayout = layout.findViewById(R.id.session_chat_layout)
        drawingType = ClassRoomToolMenuDrawingType.PEN_WAVE_LINE

        // listener is dereferenced with !! here, so it has to be assigned before initView is
        // called.
        listener!!.initTabPager(sessionChatLayout!!)
        // Only lecturer and assistant get the pen and colour controls, and they also get an
        // immediate onCurrentOperate with the default wave-line tool.
        if (identity == RoomIdentity.LECTURER || identity == RoomIdentity.ASSISTANT) {
            listener!!.onCurrentOperate(drawingType!!)
            penIcon?.visibility = View.VISIBLE
            penColorView?.visibility = View.VISIBLE
            drawEnabled = true
        } else {
            drawEnabled = false
            penIcon?.visibility = View.GONE
            penColorView?.visibility = View.GONE
        }
        // Uses a touch listener instead of a click listener so that press and release can be
        // handled separately.
        handButton?.setOnTouchListener { _, event -> onHandTouch(event) }

        //老师、助教或非游客的房间所有者才判断是否显示添加成员按钮
        if (identity == RoomIdentity.LECTURER ||
            identity == RoomIdentity.ASSISTANT ||
            isRoomOnwer && !AccountUtils.isGuest()
        ) {
            // Kotlin binds && tighter than ||, so the button is shown only when all of these hold:
            // class type is 3, meeting mode is on, launch mode is MODE_APP, and the user is the
            // owner or the lecturer. For users outside the outer condition the button keeps the
            // visibility it has in the layout.
            meetingAddMemberCheckBox?.visibility =
                if (roomInfo.classInfo?.type != 3 || AppUtils.isMeeting() == false ||
                        ControlFactory.launchMode != LaunchMode.MODE_APP ||
                        !isRoomOnwer && identity != RoomIdentity.LECTURER
                )
                    View.GONE
                else
                    View.VISIBLE
        }

        //设定右侧菜单顶部位置
        val rightParams = rightMenuLayout?.layoutParams as RelativeLayout.LayoutParams
        // Pushes the menu 20 dp below the caller's offset, while the settings panel below uses the
        // offset alone; both casts assume a RelativeLayout parent and throw if the params are
        // missing.
        rightParams.topMargin = Utils.dp2px(this.activity, 20f) + topMargin
        rightMenuLayout!!.layoutParams = rightParams

        val settingParams  = settingBaseView?.layoutParams as RelativeLayout.LayoutParams
        settingParams.topMargin = topMargin
        settingBaseView!!.layoutParams = settingParams

        // Applies the visibility of the teacher row for the menuOpen value given to the
        // constructor.
        setTeacherOpVisible(menuOpen)
    }

    /**
     * Shows or hides the hand-raise popup anchored to the hand button. Hiding clears its text,
     * dismisses it and drops the reference.
     */
    fun showHandTip(isShow:Boolean){
        val popup = handUpPopup ?: HandRaisePopup(activity!!).also {
            handUpPopup = it
        }

        if (isShow) {
            popup.setMessage(
                activity!!.resources.getString(cn.galsalor.liveroom.R.string.class_room_hands_up)
            )
            // Uses the same anchor and offsets as the staff count popup in updateHandRaise, so
            // both messages appear in the same spot.
            popup.showAligned(
                handButton!!,
                0,
                4,
                -ScreenUtil.dip2Px(40),
                0
            )
        } else {
            popup.textView?.text = ""
            popup.dismiss()

            handUpPopup = null
        }
    }

    /**
     * Closes the tool window if it is open, checks the pen radio button, hides delete and colour
     * controls, and restores drawingType from penCode. For example, penCode 6 gives PEN_OVAL. A
     * code outside the four known values keeps the previous drawingType, which must not be null
     * because of the !! below.
     */
    fun resetPenMode() {
        if(toolMenuWindow?.isShowing==true)
        toolMenuWindow?.dismiss()

        toolMenuWindow!!.radioGroup.check(R.id.cm_tool_menu_pen_rb)
        deleteIcon?.visibility=View.GONE
        penColorView?.visibility=View.GONE
        // 画笔类型: 0 曲线, 1 矩形, 6 椭圆, 7 直线
        drawingType = when (penCode.toInt()) {
            7 ->
                ClassRoomToolMenuDrawingType.PEN_STRAIGHT_LINE
            6 -> ClassRoomToolMenuDrawingType.PEN_OVAL
            1 -> ClassRoomToolMenuDrawingType.PEN_RECT
            0 -> ClassRoomToolMenuDrawingType.PEN_WAVE_LINE
            else -> drawingType
        }
        listener!!.onCurrentOperate(drawingType!!)
    }

    /**
     * Handles touches only for a student with userType 0 and always returns true, so the event is
     * consumed and the button's own click and press handling never runs.
     */
    private fun onHandTouch(event: MotionEvent): Boolean {
        if (listener == null) {
            return true
        }
        if (identity == RoomIdentity.STUDENT && this.userType == 0) {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    // A repeated press while the tip is already showing is ignored, so onHand is
                    // not sent twice.
                    if (handUpPopup?.isShowing == true)
                        return true

                    showHandTip(true)
                    listener?.onHand(handButton!!, true)
                }
                // A release or cancel shows the tip if the press did not, then disables the button
                // and plays the countdown animation; what happens when it ends is left to
                // HandsUpAnimCallback.
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    //举手倒计时
                    if (handUpPopup?.isShowing != true) {
                        showHandTip(true)
                        listener?.onHand(handButton!!, true)
                    }
                    handButton?.isEnabled = false
                    SVGAHelper.loadSvga(container!!.context, svgaHandUp!!, "countdown321.svga")
                    svgaHandUp?.callback= HandsUpAnimCallback(this)
                }
            }
        }
        return true
    }

    /**
     * 更新举手按钮
     *
     * @param palette 举手信息
     */

    fun updateHandRaise(palette: Palette) {
        // Only staff and userType 1 see the count; for anyone else the palette is ignored and the
        // map is left untouched.
        if (identity == RoomIdentity.LECTURER || identity == RoomIdentity.ASSISTANT ||
            identity == RoomIdentity.AUDITOR || userType == 1) {
            logger.info("Mole Hand ${palette.color}UID${palette.boundUid}Size ${palette.data.size}")
            // A palette whose first data byte is 1 counts as a raised hand; an empty data array or
            // any other value removes that uid, so a lowered hand or an unknown uid simply leaves
            // the map without that key.
            if (palette.data.isNotEmpty() && palette.data[0].toInt() == 1) {
                palettes[palette.boundUid] = palette
            } else {
                palettes.remove(palette.boundUid)
            }

            if (palettes.isNotEmpty()) {
                // Builds "raised / total", where total counts members with identity 1 and role 0
                // who are online. For example, 2 stored palettes and 5 such members give "2 / 5 ".
                var message = String.format(
                    Locale.getDefault(),
                    "%d / %d ",
                    palettes.size,
                    roomInfo.liveRoomController.getRoomMembers().filter {
                        it.identity == 1 && it.role == 0
                    }.filter { it.isOnline }.size
                )
                val popup =  handUpPopup ?: HandRaisePopup(activity!!).also {
                    handUpPopup = it
                }
                popup.setMessage(message)
                popup.showAligned(handButton!!, 0, 4, -ScreenUtil.dip2Px(40), 0)
                handButton?.setBackgroundResource(R.drawable.room_vector_hands_up_white)
                // The static button is hidden while the round animation plays in its place.
                handButton?.visibility = View.INVISIBLE

                SVGAHelper.loadSvga(container!!.context, svgaHandUp!!, "handsup_round.svga")
                svgaHandUp?.callback= HandsUpAnimFallbackCallback(this)
            } else {
                // When the last hand drops, the popup is cleared and dismissed and the default
                // icon comes back; the button is not made visible again here.
                handUpPopup?.apply {
                    textView?.text = ""
                    dismiss()

                    handUpPopup = null
                }
                handButton?.setBackgroundResource(R.drawable.room_vector_hands_up)
            }
        }
    }


    /**
     * Callbacks through which the controller hands every user action to its host; the host owns
     * what each action does.
     */
    interface RightMenuListener {

        fun onClickMenu()

        fun onCamera()

        fun onScreenShared()

        fun onCloud()//云盘

        fun onSetting(checkBox: CheckBox)//设置

        fun onHideColorWindow()//隐藏颜色选择窗口

        fun onDelete()//删除绘图

        fun onColor(open: Boolean)//颜色

        fun onHand(button: View,isHideHandIcon:Boolean)//举手

        fun onSession(checkBox: CheckBox)//聊天

        fun onRoster(checkBox: CheckBox)//花名册

        fun onIsPen(isPen: Boolean)//是否为画笔

        fun onScaleReset()

        fun onTeacherMicStatesChanged(isOpen:Boolean)

        fun onTeacherCamStatesChanged(isOpen:Boolean)

        fun onCurrentOperate(type: ClassRoomToolMenuDrawingType)

        fun initTabPager(layout: LinearLayout)

        /**
         * 添加会议成员
         */
        fun onAddMeetingMember(type: String)

        /**
         * 打开保存画板
         * */
        fun onOpenSaveEdbWindow()
    }

    /**
     * Applies handVisible later on the UI thread through the button's message queue; nothing
     * happens if initView has not created the button yet.
     */
    fun postHandVisibility() {
        handButton?.post { setHandLayout() }
    }

    /**
     * Same deferral as postHandVisibility, for the roster button and its rules in setRosterLayout.
     */
    fun postRosterVisibility() {
        roosterCheckBox?.post { setRosterLayout() }
    }


    /**
     * Entry point for every wired click. When no listener is set, the whole dispatch is skipped
     * and no view state changes.
     */
    fun coClick(v: View) {
        listener?.let {
            when (v.id) {
                R.id.class_in_room_drawing_pen -> {
                    // The pen icon toggles the tool window. Before showing it, any colour window
                    // is closed and the window receives penCode so it can mark the active pen.
                    if (toolMenuWindow?.isShowing == true) {
                        toolMenuWindow?.dismiss()
                    } else {
                        it.onHideColorWindow()
                        toolMenuWindow?.drawingMode = penCode

                        toolMenuWindow?.context?.let { context ->
                            context.resources.run {
                                // 画笔类型: 0 曲线, 1 矩形, 6 椭圆, 7 直线
                                when (penCode.toInt()) {
                                    7 ->
                                        toolMenuWindow!!.penRb.background =
                                            getDrawable(R.drawable.cm_tool_menu_pen_straight_line_selector, null)
                                    6 ->
                                        toolMenuWindow!!.penRb.background = getDrawable(R.drawable.cm_tool_menu_pen_oval_selector, null)
                                    1 -> toolMenuWindow!!.penRb.background =
                                        getDrawable(R.drawable.cm_tool_menu_pen_rect_selector, null)
                                    0 ->
                                        toolMenuWindow!!.penRb.background =
                                            getDrawable(R.drawable.cm_tool_menu_pen_wave_line_selector, null)
                                    else -> {}
                                }
                            }
                        }

                        toolMenuWindow?.showAligned(container!!, 4, 4,
                            -ScreenUtil.dip2Px(65), -ScreenUtil.dip2Px(17))
                    }
                }

                R.id.class_in_room_drawing_delete -> it.onDelete()

                R.id.class_in_room_drawing_pen_color, R.id.class_in_room_drawing_text_color ->
                    when (drawingType) {
                        ClassRoomToolMenuDrawingType.PEN_WAVE_LINE,
                        ClassRoomToolMenuDrawingType.PEN_STRAIGHT_LINE,
                        ClassRoomToolMenuDrawingType.PEN_OVAL,
                        ClassRoomToolMenuDrawingType.PEN_RECT -> {
                            it.onColor(true)
                        }

                        else -> {
                            it.onColor(false)
                        }
                    }

                R.id.setting_iv -> it.onSetting(settingCheckBox!!)

                R.id.chat_iv -> it.onSession(chatCheckBox!!)

                R.id.roster_iv -> it.onRoster(roosterCheckBox!!)

                R.id.meeting_add_member -> {
                    // Toggles the share panel; INVISIBLE counts as shown here and is switched to
                    // GONE.
                    if (meetingShareView!!.visibility == View.GONE) {
                        meetingShareView?.visibility = View.VISIBLE
                    } else {
                        meetingShareView?.visibility = View.GONE
                    }
                }

                // Each share icon reports its own channel key, then closes the panel and unchecks
                // the add-member box so the two stay in step.
                R.id.share_classin_icon -> {
                    it.onAddMeetingMember("classin")
                    meetingShareView?.visibility = View.GONE
                    meetingAddMemberCheckBox?.isChecked = false
                }
                R.id.share_message_icon -> {
                    it.onAddMeetingMember("sms")
                    meetingShareView?.visibility = View.GONE
                    meetingAddMemberCheckBox?.isChecked = false
                }
                R.id.share_wechat_icon -> {
                    it.onAddMeetingMember("wxsession")
                    meetingShareView?.visibility = View.GONE
                    meetingAddMemberCheckBox?.isChecked = false
                }

                R.id.cl_scale -> it.onScaleReset()

                R.id.btn_op_mic -> {
                    // Passes the mic button's current selected state as is, while the camera
                    // button below passes the negation of its own.
                    it.onTeacherMicStatesChanged(micButtonView!!.isSelected)
                }

                R.id.btn_op_camera -> {
                    it.onTeacherCamStatesChanged(!cameraButtonView!!.isSelected)
                }

                else -> {}
            }
        }
    }

    private fun setHandLayout() {
        handButton?.visibility = if (handVisible) View.VISIBLE else View.GONE
    }

    private fun setRosterLayout() {
        // The roster is always shown for assistant, lecturer and userType 1; for everyone else it
        // depends on rosterEnabled. Identity comparison with === is the same as == for enum
        // constants.
        roosterCheckBox?.visibility = if (identity === RoomIdentity.ASSISTANT || identity === RoomIdentity.LECTURER || userType == 1 || rosterEnabled) View.VISIBLE else View.GONE
    }

    /**
     * Undoes a raise: hides the tip, reports false through onHand, reapplies handVisible through a
     * post and restores the default icon. Both listener and handButton must be non-null.
     */
    fun cancelHand() {
        showHandTip(false)
        listener!!.onHand(handButton!!,false)
        postHandVisibility()
        handButton?.setBackgroundResource(R.drawable.room_vector_hands_up)
    }

    /**
     * Stores the code and updates the icon and drawingType without notifying the listener. Unlike
     * resetPenMode, any code other than 7, 6 or 1 falls back to wave line; for example, code 3
     * gives PEN_WAVE_LINE.
     */
    fun setPenType(type: Short) {
        penCode = type
        drawingType = when (type.toInt()) {
            7 -> {
                penIcon?.setImageResource(R.drawable.room_big_paint_straight_line_white)
                ClassRoomToolMenuDrawingType.PEN_STRAIGHT_LINE
            }
            6 -> {
                penIcon?.setImageResource(R.drawable.room_big_paint_oval_white)
                ClassRoomToolMenuDrawingType.PEN_OVAL
            }
            1 -> {
                penIcon?.setImageResource(R.drawable.room_big_paint_rect_white)
                ClassRoomToolMenuDrawingType.PEN_RECT
            }
            else -> {
                //PEN_WAVE_LINE
                penIcon?.setImageResource(R.drawable.room_big_paint_wave_line_white)
                ClassRoomToolMenuDrawingType.PEN_WAVE_LINE
            }
        }
    }

    fun setCameraSelected(isOpen: Boolean) {
        cameraButtonView?.isSelected = isOpen
    }

    fun setTeacherOpVisible(isOpen: Boolean) {
        menuOpen = isOpen
        // Only the lecturer ever sees the mic/camera row; INVISIBLE keeps its space in the layout
        // so the menu does not shift.
        teacherOpLayout?.visibility = if (isOpen && identity == RoomIdentity.LECTURER) View.VISIBLE else View.INVISIBLE
    }

    /**
     * Called by the tool window when the user picks a tool. It switches the icon and shows exactly
     * one of pen colour, text colour or delete (pen types, TEXT and SELECT); CLICK shows none.
     * Types not listed change no views but are still stored and forwarded.
     */
    override fun onDrawingTypeChange(type: ClassRoomToolMenuDrawingType) {
        when (type) {
            ClassRoomToolMenuDrawingType.PEN_WAVE_LINE -> {
                penIcon?.setImageResource(R.drawable.room_big_paint_wave_line_white)
                penColorView?.visibility = View.VISIBLE
                deleteIcon?.visibility = View.GONE
                drawingTextColorText?.visibility = View.GONE
                // The branches use listener!!, so a tool change made without a listener throws,
                // while the final onCurrentOperate is skipped safely when listener is null.
                listener!!.onIsPen(true)
            }

            ClassRoomToolMenuDrawingType.PEN_STRAIGHT_LINE -> {
                penIcon?.setImageResource(R.drawable.room_big_paint_straight_line_white)
                penColorView?.visibility = View.VISIBLE
                deleteIcon?.visibility = View.GONE
                drawingTextColorText?.visibility = View.GONE
                listener!!.onIsPen(true)
            }

            ClassRoomToolMenuDrawingType.PEN_OVAL -> {
                penIcon?.setImageResource(R.drawable.room_big_paint_oval_white)
                penColorView?.visibility = View.VISIBLE
                deleteIcon?.visibility = View.GONE
                drawingTextColorText?.visibility = View.GONE
                listener!!.onIsPen(true)
            }

            ClassRoomToolMenuDrawingType.PEN_RECT -> {
                penIcon?.setImageResource(R.drawable.room_big_paint_rect_white)
                penColorView?.visibility = View.VISIBLE
                deleteIcon?.visibility = View.GONE
                drawingTextColorText?.visibility = View.GONE
                listener!!.onIsPen(true)
            }

            ClassRoomToolMenuDrawingType.TEXT -> {
                penIcon?.setImageResource(R.drawable.room_big_text_white)
                penColorView?.visibility = View.GONE
                deleteIcon?.visibility = View.GONE
                drawingTextColorText?.visibility = View.VISIBLE
                listener!!.onIsPen(false)
            }

            ClassRoomToolMenuDrawingType.SELECT -> {
                penIcon?.setImageResource(R.drawable.room_big_move_white)
                penColorView?.visibility = View.GONE
                deleteIcon?.visibility = View.VISIBLE
                drawingTextColorText?.visibility = View.GONE
                listener!!.onIsPen(false)
            }

            ClassRoomToolMenuDrawingType.CLICK -> {
                penIcon?.setImageResource(R.drawable.room_big_move_mouse_white)
                penColorView?.visibility = View.GONE
                deleteIcon?.visibility = View.GONE
                drawingTextColorText?.visibility = View.GONE
                listener!!.onIsPen(false)
            }

            else -> {}
        }

        // Stored after the views change so the next colour click in coClick sees the new type.
        drawingType = type
        listener?.onCurrentOperate(type)
    }

    /**
     * The tool window callbacks below are forwarded to the host unchanged, and they do nothing
     * when no listener is set.
     */
    override fun onOpenCamera() {
        listener?.onCamera()
    }

    override fun onOpenCloudDisk() {
        listener?.onCloud()
    }

    override fun onOpenScreenShared() {
        listener?.onScreenShared()
    }

    override fun onSaveDrawingView() {
        listener?.onOpenSaveEdbWindow()
    }
}
