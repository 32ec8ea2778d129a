/*
 * Floating classroom lottery panel: it inflates its layout, routes the delete, student-range and
 * member controls to its own click handler, and passes rocker taps and drag or layer changes to
 * one optional OnEoTeachingLotteryListener through notifyListener. An EoViewMoveHelper built in
 * init drags the panel by its title bar and stores the final top-left corner in pointF before the
 * listener is told. setLoopList fills the loop list, and refreshEmptyState then decides whether
 * the empty hint shows. The permissions flag shows the delete button and, when false, stops
 * touches from reaching child views.
 */
package cn.galsalor.liveroom.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.Outline
import android.graphics.PointF
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import app.classroom.ui.model.ClassRoomMemberInfo
import cn.galsalor.liveroom.ClassRoomActivity
import cn.galsalor.liveroom.R
import cn.galsalor.liveroom.widget.loopview.LoopView
import cn.galsalor.liveroom.widget.loopview.OnMemberStageClickListener
import cn.galsalor.logger.Logger
import cn.galsalor.logger.LoggerFactory
import cn.galsalor.storage.database.entity.room.RoomMemberEntity

import com.galsalor.eoviewmovehelper.EoMoveHelper
import com.galsalor.eoviewmovehelper.EoSimpleViewMoveListener
import com.galsalor.eoviewmovehelper.EoViewMoveHelper
import com.galsalor.eoviewmovehelper.IMoveParameterListener

@SuppressLint("ClickableViewAccessibility")
class EoTeachingLotteryView(
    context: Context,
    layoutWidth: Int,
    layoutHeight: Int,
    maxScale: Float
): FrameLayout(context), TeachingLotteryRockerView.OnTeachingLotteryRockerListener, View.OnClickListener,
    IMoveParameterListener, OnMemberStageClickListener {

    val logger: Logger = LoggerFactory.getLogger(EoTeachingLotteryView::class.java)

    /**
     * The initial false does not run the setter, so deleteImage keeps its layout visibility until
     * permissions is assigned; onInterceptTouchEvent also reads this flag.
     */
    var permissions = false
        set(value) {
            field = value
            deleteImage.visibility = if (field) View.VISIBLE else View.INVISIBLE
        }

    var totalList: List<RoomMemberEntity> = emptyList()

    //0-在线学生，1-全部学生
    var currentStudentType = 0
        set(value) {
            field = value
            studentTypeText.text = context.resources.getString(if (currentStudentType == 1) R.string.all_student else R.string.online_student)
        }

    var currentPosition: Int = 0

    /**
     * Reused holder for the panel's last dragged left/top, overwritten on each drag end.
     */
    val pointF = PointF()

    /**
     * Resets the loop position to 1 and shows the empty hint when no item has a non-zero uid, e.g.
     * items with uids [0, 0] count as empty. Every loop item must be a ClassRoomMemberInfo or the
     * cast throws.
     */
    fun refreshEmptyState() {
        currentPosition = 1
        val list = loopView.getItems()?.filter { (it as ClassRoomMemberInfo).uid != 0L }

        if (list.isNullOrEmpty()) {
            emptyView.visibility = View.VISIBLE
            // The hint text follows currentStudentType: 0 gives the online-only message, any other
            // value the all-students one.
            emptyHintText.text = context.resources.getString(if (currentStudentType == 0) R.string.no_online_student_in_class else R.string.no_student_in_class)
        } else {
            emptyView.visibility = View.GONE
        }
        loopView.setCurrentPositionInit(currentPosition)
    }

    private val eoViewMoveListener = object : EoSimpleViewMoveListener() {
        override fun onViewMoveEnd(
            viewMoveHelper: EoViewMoveHelper,
            left: Float,
            top: Float,
            right: Float,
            bottom: Float) {
            // The assignment sits inside notifyListener, so pointF is only updated while a
            // listener is attached.
            notifyListener {
                pointF.x = left
                pointF.y = top
                onSendTeachingLotteryData()
            }
        }
        // Layer (Z) changes send the same data callback as a finished drag but leave pointF
        // unchanged.
        override fun onViewZChange(viewMoveHelper: EoViewMoveHelper) {
            notifyListener {
                onSendTeachingLotteryData()
            }
        }
    }

    private lateinit var deleteImage: ImageView
    private lateinit var studentTypeText: TextView
    lateinit var loopView: LoopView
    private lateinit var memberImage: ImageView
    private lateinit var studentTypeSelect: View
    private lateinit var allStudentText: TextView
    private lateinit var onlineStudentText: TextView
    lateinit var rockerView: TeachingLotteryRockerView
    private lateinit var emptyView: View
    private lateinit var emptyHintText: TextView
    private lateinit var titleLayout: RelativeLayout
    private lateinit var moveHelper: EoViewMoveHelper

    /**
     * The lateinit fields above have no initializers, so nothing runs after this block to
     * overwrite the assignments.
     */
    init {
        // Inflating into this must come first, since every requireViewById below looks up the
        // inflated children.
        LayoutInflater.from(context).inflate(R.layout.cm_tool_teaching_lottery, this)
        deleteImage = requireViewById(R.id.cm_tool_teaching_lottery_delete_iv)
        studentTypeText = requireViewById(R.id.cm_tool_teaching_lottery_student_type)
        loopView = requireViewById(R.id.cm_tool_teaching_lottery_loop_lv)
        memberImage = requireViewById(R.id.cm_tool_lottery_member_iv)
        studentTypeSelect = requireViewById(R.id.cm_tool_teaching_lottery_student_type_select)
        allStudentText = requireViewById(R.id.cm_tool_teaching_lottery_student_type_all)
        onlineStudentText = requireViewById(R.id.cm_tool_teaching_lottery_student_type_online)
        rockerView = requireViewById(R.id.cm_tool_lottery_tlr)
        emptyView = requireViewById(R.id.cm_tool_lottery_empty)
        emptyHintText = requireViewById(R.id.cm_tool_lottery_empty_hint)
        titleLayout = requireViewById(R.id.cm_tool_teaching_title_rl)
        val title = findViewById<TextView>(R.id.cm_tool_teaching_lottery_title)

        // The title bar is the drag handle while the whole panel is the scale target; angle
        // scaling is off and the panel may not be dragged off screen.
        moveHelper = EoMoveHelper(context)
            .setTopMargin(0f)
            .setMoveTargetView(titleLayout)
            .setAngleScaleTargetView(this)
            .setShiftOutScreen(false)
            .setAngleScale(false)
            .setMoveParameterListener(this)
            .setEoViewMoveListener(eoViewMoveListener)
            .build()

        deleteImage.setOnClickListener(this)
        memberImage.setOnClickListener(this)
        studentTypeText.setOnClickListener(this)
        allStudentText.setOnClickListener(this)
        onlineStudentText.setOnClickListener(this)

        val layoutParams = ViewGroup.MarginLayoutParams(layoutWidth, layoutHeight)
        setLayoutParams(layoutParams)
        loopView.setDividerColor(Color.TRANSPARENT)
        loopView.setOnMemberStageClickListener(this)
        rockerView.setOnTeachingLotteryRockerListener(this)
        elevation = 2f
        // Clips children to the rounded rectangle from RoundOutlineProvider.
        clipToOutline = true
        outlineProvider = RoundOutlineProvider()

        // Assigned here so the setter writes the online-student label; the property initializer
        // alone does not call the setter.
        currentStudentType = 0
        // Deferred to the view's message queue, so the scale is applied after construction
        // finishes.
        post {
            deleteImage.scaleX = maxScale
            deleteImage.scaleY = maxScale
        }
    }


    class RoundOutlineProvider : ViewOutlineProvider() {

        override fun getOutline(view: View, outline: Outline) {
            // Pads the rectangle beyond the bounds (5px left/top, 4px right/bottom) with a 20px
            // corner radius; a 200×100 view gives (-5, -5, 204, 104).
            outline.setRoundRect(-5, -5, view.width + 4, view.height + 4, 20f)
        }
    }

    fun setLoopList(map: List<ClassRoomMemberInfo>) {
        loopView.setItems(map)
    }

    /**
     * Non-teachers lose the student-range trigger, so only teachers can open the range menu.
     */
    fun setTeacher(isTeacher: Boolean) {
        loopView.setTeacher(isTeacher)
        studentTypeText.visibility = if (isTeacher) View.VISIBLE else View.GONE
    }

    interface OnEoTeachingLotteryListener {
        fun onSendTeachingLotteryData(uid1: Long, uid2: Long, uid3: Long, action: Boolean)

        //拖动结束或层级变化时回调
        fun onSendTeachingLotteryData()
        //点击摇杆回调
        fun onTeachingLotteryRock(isAni: Boolean)
        //关闭工具回调
        fun onCloseTeachingLottery()
    }

    /**
     * Runs the block with the listener as receiver; when no listener is set it does nothing.
     */
    fun notifyListener(function: (OnEoTeachingLotteryListener.() -> Unit)) {
        onEoTeachingLotteryListener?.apply {
            function(this)
        }
    }

    var onEoTeachingLotteryListener: OnEoTeachingLotteryListener? = null
    override fun onAnimatorEnd() {
    }

    /**
     * Rocker tap from TeachingLotteryRockerView, passed on with animation requested.
     */
    override fun onClick() {
        notifyListener {
            onTeachingLotteryRock(true)
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.cm_tool_teaching_lottery_delete_iv -> { //关闭工具
                notifyListener {
                    onCloseTeachingLottery()
                }
            }
            R.id.cm_tool_lottery_member_iv -> {
            }
            R.id.cm_tool_teaching_lottery_student_type -> { //学生范围菜单显示
                // The range trigger toggles the menu between shown and gone.
                studentTypeSelect.visibility = if (studentTypeSelect.visibility == View.VISIBLE) View.GONE else View.VISIBLE
            }
            R.id.cm_tool_teaching_lottery_student_type_all, R.id.cm_tool_teaching_lottery_student_type_online -> { //学生范围
                studentTypeSelect.visibility = View.GONE
                //选择在线学生或者全部学生，自动触发一个摇杆事件
                currentStudentType = if (v?.id == R.id.cm_tool_teaching_lottery_student_type_all) 1 else 0
                TeachingLotteryRockerView.notifyListenerClick(rockerView, false, 1)
            }
        }
    }


    override fun onMemberStageClick(position: Int, uid: Long) {
    }

    /**
     * Reports the activity-wide default scale to the move helper.
     */
    override fun getGestureScale(): Float {
        return ClassRoomActivity.defaultScale
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        //无操作权限时拦截子控件的触摸事件
        return !permissions
    }

    override fun onDetachedFromWindow() {
        // Dropping the listener first means no callbacks reach it once the panel leaves the
        // window.
        onEoTeachingLotteryListener = null
        removeAllViews()
        super.onDetachedFromWindow()
    }

}
