/*
 * A popup toolbar that offers save, camera, screen share and cloud disk icons plus a radio group
 * of drawing modes. Construction inflates the layout, binds the views and checks the pen button,
 * and tints the pen and text buttons from pen state stored per account. Each showAligned call
 * works out again which icons are visible, using the current member's identity, whether the room
 * is grouped and whether a VideoController is sharing, then sizes icon padding by how many icons
 * are visible. Icon clicks and mode changes dismiss the popup and go to ClassRoomToolMenuListener
 * only when a listener is set.
 */
package cn.galsalor.liveroom.windows

import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import app.blackboard.overlay.ControllerManager
import app.blackboard.overlay.VideoController
import app.live.view.AnchoredPopupWindow
import cn.galsalor.liveroom.R
import cn.galsalor.liveroom.entity.RoomBasicCompat
import cn.galsalor.liveroom.widget.ColorTintRadioButton
import cn.galsalor.liveroom.widget.DrawPenSizeColorState
import cn.galsalor.protocol.liveroom.RoomIdentity
import cn.galsalor.storage.database.entity.room.RoomMemberEntity
import cn.galsalor.storage.preference.AppPreference
import cn.galsalor.utils.AccountUtils
import cn.galsalor.utils.AppUtils

/**
 * 工具栏菜单
 *
 */
class ClassRoomToolMenuWindow(val context: Context) : AnchoredPopupWindow(context),
    View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    private lateinit var saveIv: ImageView
    private lateinit var cameraIv: ImageView
    private lateinit var sharedIv: ImageView
    private lateinit var cloudDiskIv: ImageView
    lateinit var radioGroup: RadioGroup
    lateinit var penRb: ColorTintRadioButton
    lateinit var textRb: ColorTintRadioButton
    lateinit var selectRb: RadioButton
    lateinit var clickRb: RadioButton
    /**
     * Read only when the pen button becomes checked: 0 maps to PEN_WAVE_LINE, 1 to PEN_RECT, 6 to
     * PEN_OVAL and 7 to PEN_STRAIGHT_LINE; any other value sends no callback.
     */
    var drawingMode: Short = 0

    var listener: ClassRoomToolMenuListener? = null

    init {
        // Inflating with a null root ignores the layout root's own params, so the popup's size
        // comes from the WRAP_CONTENT values set below.
        contentView = LayoutInflater.from(context).inflate(R.layout.cm_tool_menu_window, null)
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        isTouchable = true // 设置触摸
        // Outside touches neither dismiss the popup nor move focus to it, so the board underneath
        // keeps working while the toolbar is open.
        isFocusable = false // 设置为false
        isOutsideTouchable = false
        setBackgroundDrawable(null)
        elevate(contentView)
        // initViews must run before bindListeners, which reads the lateinit views it assigns.
        initViews()
        bindListeners()
    }

    /**
     * 更新保存控件的显示状态，是否可以保存
     */
    private fun updateSaveVisibility(member: RoomMemberEntity?) {
        // Assistants and lecturers always get the save icon; everyone else gets it only when
        // AppUtils.isMeeting() is true.
        saveIv.visibility = if (member != null &&
            (member.identity == RoomIdentity.ASSISTANT.value.toInt() || member.identity == RoomIdentity.LECTURER.value.toInt())
        ) {
            View.VISIBLE
        } else {
            if (AppUtils.isMeeting()) View.VISIBLE else View.GONE
        }
    }

    private fun initViews() {
        val penSelectView = contentView.findViewById<LinearLayout>(R.id.ll_pen_view)
        // The !! throws at construction if the inflated layout lacks any of these ids.
        saveIv = contentView.findViewById<ImageView>(R.id.cm_tool_menu_save_iv)!!
        sharedIv = contentView.findViewById<ImageView>(R.id.cm_tool_menu_shared_iv)!!
        cameraIv = contentView.findViewById<ImageView>(R.id.cm_tool_menu_camera_iv)!!
        cloudDiskIv = contentView.findViewById<ImageView>(R.id.cm_tool_menu_cloud_disk_iv)!!
        radioGroup = contentView.findViewById<RadioGroup>(R.id.cm_tool_menu_rg)!!
        penRb = contentView.findViewById<ColorTintRadioButton>(R.id.cm_tool_menu_pen_rb)!!
        textRb = contentView.findViewById<ColorTintRadioButton>(R.id.cm_tool_menu_text_rb)!!
        selectRb = contentView.findViewById<RadioButton>(R.id.cm_tool_menu_select_rb)!!
        clickRb = contentView.findViewById<RadioButton>(R.id.cm_tool_menu_click_rb)!!
        // This runs before bindListeners attaches the change listener, so the initial pen
        // selection sends no onDrawingTypeChange.
        radioGroup.check(R.id.cm_tool_menu_pen_rb)

        // Only this line hides the cloud disk icon, and showAligned never shows it again, so
        // guests never see it.
        if (AccountUtils.isGuest()) {
            cloudDiskIv.visibility = View.GONE
        }

        var penSizeColorState = AppPreference.getPreference(AccountUtils.getCurrentLoginId())
            .decodeParcelable("ClassRoomPenColorWindow_CLASS_BOARD", DrawPenSizeColorState::class.java)
        // With no stored state, defaults are built here; stored state with a null colorList gets
        // initData called before the list is indexed below.
        if (penSizeColorState == null) {
            penSizeColorState = DrawPenSizeColorState(4, 4, 4, 18, 0)
        } else {
            if (penSizeColorState.colorList == null) {
                penSizeColorState.initData()
            }
        }
        // Each tint is taken from the shared colorList, using the position stored separately for
        // the pen and for text.
        penRb.setCurrentColor(penSizeColorState.colorList[penSizeColorState.penColorPosition])
        textRb.setCurrentColor(penSizeColorState.colorList[penSizeColorState.textColorPosition])
    }

    /**
     * RadioGroup reports only real changes, so tapping the button that is already checked sends
     * nothing.
     */
    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        if (checkedId == R.id.cm_tool_menu_pen_rb) {
            listener?.let {
                // The popup is dismissed before the mode is mapped, so with drawingMode 2 it
                // closes and no callback follows.
                dismiss()
                it.onDrawingTypeChange(
                    when (drawingMode.toInt()) {
                        0 -> ClassRoomToolMenuDrawingType.PEN_WAVE_LINE
                        1 -> ClassRoomToolMenuDrawingType.PEN_RECT
                        6 -> ClassRoomToolMenuDrawingType.PEN_OVAL
                        7 -> ClassRoomToolMenuDrawingType.PEN_STRAIGHT_LINE
                        else -> null
                    } ?: return@let
                )
            }
        } else if (checkedId == R.id.cm_tool_menu_text_rb) {
            notifyListener {
                it.onDrawingTypeChange(ClassRoomToolMenuDrawingType.TEXT)
            }
        } else if (checkedId == R.id.cm_tool_menu_select_rb) {
            notifyListener {
                it.onDrawingTypeChange(ClassRoomToolMenuDrawingType.SELECT)
            }
        } else if (checkedId == R.id.cm_tool_menu_click_rb) {
            notifyListener {
                it.onDrawingTypeChange(ClassRoomToolMenuDrawingType.CLICK)
            }
        }
    }

    private fun bindListeners() {
        saveIv.setOnClickListener(this)
        cameraIv.setOnClickListener(this)
        sharedIv.setOnClickListener(this)
        cloudDiskIv.setOnClickListener(this)
        radioGroup.setOnCheckedChangeListener(this)
    }

    override fun showAligned(
        anchor: View?,
        verticalAlign: Int,
        horizontalAlign: Int,
        xOff: Int,
        yOff: Int
    ) {
        super.showAligned(anchor, verticalAlign, horizontalAlign, xOff, yOff)
        RoomBasicCompat.withRoomBasicCompat {
            var useArrange = false
            // A nonzero groupId turns on the grouped rules; if no controller is supplied,
            // useArrange stays false.
            RoomBasicCompat.withController {
                useArrange = it.groupId != 0
            }
            val loginId = AccountUtils.getCurrentLoginId()
            val member = it.liveRoomController.getRoomMember(loginId)
            if (useArrange) {
                // In grouped rooms, a student with role 1 may also save.
                if (member != null &&
                    (RoomIdentity.valueOf(member.identity.toByte()) == RoomIdentity.STUDENT && member.role == 1 || member.identity == RoomIdentity.ASSISTANT.value.toInt()
                            || member.identity == RoomIdentity.LECTURER.value.toInt())
                ) {
                    saveIv.visibility = View.VISIBLE
                } else {
                    // Whatever updateSaveVisibility sets is replaced by the next lines, so in this
                    // branch the icon ends up visible only in meeting mode.
                    updateSaveVisibility(member)
                    saveIv.visibility = View.GONE
                    if (AppUtils.isMeeting()) {
                        saveIv.visibility = View.VISIBLE
                    }
                }
            } else {
                updateSaveVisibility(member)
            }

            var videoSettingWindow: VideoController?
            // 是否显示屏幕共享
            var identity: RoomIdentity = RoomIdentity.AUDITOR
            val uid = AccountUtils.getCurrentLoginId()
            val currentMember = it.liveRoomController.getRoomMember(uid)
            if (currentMember != null) {
                identity = RoomIdentity.valueOf(currentMember.identity.toByte())
            }

            videoSettingWindow =
                ControllerManager.InstanceHolder.instance.controllers[VideoController::class.java.simpleName] as VideoController?
            if (videoSettingWindow == null || videoSettingWindow.isSharing) {
                sharedIv.visibility = View.GONE
            } else {
                if (identity == RoomIdentity.LECTURER || identity == RoomIdentity.ASSISTANT) {
                    sharedIv.visibility = View.VISIBLE
                } else {
                    sharedIv.visibility = View.GONE
                }
            }

            /**
             * 根据显示的icon 个数，动态调整
             */
            this@ClassRoomToolMenuWindow.apply {
                val array = arrayOf(saveIv, cameraIv, sharedIv, cloudDiskIv)
                val values = arrayListOf<View>()
                for (item in array) {
                    if (item.visibility == View.VISIBLE) {
                        values.add(item)
                    }
                }
                // Example: save and camera visible, share and cloud disk gone, gives 2 visible
                // icons and iconPaddingLarge; none visible gives 0.
                val padding = when (values.size) {
                    1, 2 -> iconPaddingLarge
                    3 -> iconPaddingMedium
                    4 -> iconPaddingSmall
                    else -> 0
                }
                // Padding is set on all four icons, hidden ones included, so a later show that
                // makes them visible finds them already sized.
                for (item in array) {
                    item.setPadding(padding, padding, padding, padding)
                }
            }

        }
    }

    /**
     * The popup closes only when a listener exists; without one, clicks leave it open and do
     * nothing.
     */
    private fun notifyListener(handle: (ClassRoomToolMenuListener) -> Unit) {
        listener?.let {
            dismiss()
            handle(it)
        }
    }

    override fun onClick(v: View?) {
        if (v == null) return
        when (v.id) {
            R.id.cm_tool_menu_save_iv -> {
                notifyListener {
                    it.onSaveDrawingView()
                }
            }
            R.id.cm_tool_menu_camera_iv -> {
                notifyListener {
                    it.onOpenCamera()
                }
            }
            R.id.cm_tool_menu_shared_iv -> {
                notifyListener {
                    // The sharing state is checked again at click time, since sharing may have
                    // started after showAligned hid or showed the icon.
                    val windows =
                        ControllerManager.InstanceHolder.instance.controllers[VideoController::class.java.simpleName] as VideoController?
                    if (windows == null || !windows.isSharing) {
                        it.onOpenScreenShared()
                    }
                }
            }
            R.id.cm_tool_menu_cloud_disk_iv -> {
                notifyListener {
                    it.onOpenCloudDisk()
                }
            }
        }
    }

    /**
     * These are assigned in the second init block, which runs after the first one because Kotlin
     * runs initializers in declaration order. Reading them during initViews would still see 0;
     * only showAligned reads them.
     */
    private val iconPaddingLarge: Int
    private val iconPaddingMedium: Int
    private val iconPaddingSmall: Int

    init {
        val displayMetrics = context.resources.displayMetrics
        // Converts dp to pixels for the screen density; at density 2.0, 15dp becomes 30px, and
        // toInt drops any fraction.
        iconPaddingLarge = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            15f,
            displayMetrics
        ).toInt()
        iconPaddingMedium = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            10f,
            displayMetrics
        ).toInt()
        iconPaddingSmall = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            5f,
            displayMetrics
        ).toInt()
    }

    /**
     * event handle
     */
    interface ClassRoomToolMenuListener {
        fun onOpenCamera()

        fun onOpenCloudDisk()

        fun onOpenScreenShared()

        fun onSaveDrawingView()

        /**
         * PEN_* values reach this only through the drawingMode mapping; TEXT, SELECT and CLICK
         * come straight from their radio buttons.
         */
        fun onDrawingTypeChange(drawingType: ClassRoomToolMenuDrawingType)
    }

    /**
     * 改变绘制类型
     */
    enum class ClassRoomToolMenuDrawingType {
        PEN_WAVE_LINE,
        PEN_STRAIGHT_LINE,
        PEN_OVAL,
        PEN_RECT,
        TEXT,
        SELECT,
        CLICK
    }
}
