/*
 * A floating window in the live room that loads one question and lets the user answer it or
 * dismiss it. On construction it inflates its layout, binds its views, makes the title bar a drag
 * handle through the move helper, and then requests the question details. Typing switches the
 * single button between a send style and a cancel style. Pressing the button with text sends the
 * answer through the room controller. On success, or when the box is empty, it hands the question
 * id to the remove callback and releases the move helper.
 */
package cn.galsalor.liveroom.widget

import android.content.Context
import android.graphics.Color
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout

import cn.galsalor.common.util.ScreenUtil
import cn.galsalor.commonview.utils.ToastUtils
import cn.galsalor.entity.CallbackResult
import cn.galsalor.entity.QuestionInfo
import cn.galsalor.liveroom.ClassRoomActivity
import cn.galsalor.liveroom.R
import cn.galsalor.liveroom.entity.RoomBasicCompat
import cn.galsalor.protocol.liveroom.RoomIdentity

import com.galsalor.eoviewmovehelper.EoMoveHelper
import com.galsalor.eoviewmovehelper.EoSimpleViewMoveListener
import com.galsalor.eoviewmovehelper.EoViewMoveHelper
import com.galsalor.eoviewmovehelper.IMoveParameterListener

import kotlinx.coroutines.CoroutineScope

/**
 * 教师反馈
 */
class ContactFeedbackWindow(
    val ctx: Context,
    val scope: CoroutineScope,
    val identity: Byte, //身份
    private val questionId: Int, //问题ID
    private val classId: Long, //班级ID
    val schoolId: Long, //学校ID
    val userId: Long, //用户账户ID
    private val removeListener: (question: String) -> Unit
) : ConstraintLayout(ctx), IMoveParameterListener {

    //问题详情
    private var questionInfo: QuestionInfo? = null

    /**
     * Bound once in init by requireViewById, before the watcher, click listener and
     * loadQuestionInfo touch them.
     */
    private lateinit var teacherNameView: AppCompatTextView
    private lateinit var titleView: AppCompatTextView
    private lateinit var timeView: AppCompatTextView
    private lateinit var submitButton: AppCompatButton
    private lateinit var questionContent: AppCompatEditText
    private lateinit var loadingView: View

    /**
     * Built in init; released on every path that closes the window through the button.
     */
    private lateinit var moveHelper: EoViewMoveHelper

    /**
     * Overrides nothing, so the helper gets only the base listener behaviour.
     */
    private val moveListener = object : EoSimpleViewMoveListener() {

    }

    init {
        // Inflating with this as the parent attaches the layout's children here, so the lookups
        // below can find them.
        LayoutInflater.from(ctx).inflate(R.layout.class_room_question_window, this)
        setBackgroundResource(R.drawable.room_bg_tool_menu_window)
        teacherNameView = requireViewById(R.id.teacher_name_value)
        titleView = requireViewById(R.id.title)
        timeView = requireViewById(R.id.time_value)
        submitButton = requireViewById(R.id.submit_btn)
        questionContent = requireViewById(R.id.question_content)
        loadingView = requireViewById(R.id.loading_view)
        //拖动和大小改变控件
        moveHelper = EoMoveHelper(ctx)
            .setMoveTargetView(titleView)
            .setAngleScaleTargetView(this@ContactFeedbackWindow)
            .setAngleScale(false)
            .setShiftOutScreen(false)
            .setTopMargin(0f)
            .setMinimumHeight(ContactFeedbackWindow.minHeight)
            .setMinimumWidth(ContactFeedbackWindow.minWidth)
            .setEoViewMoveListener(moveListener)
            .setMoveParameterListener(this@ContactFeedbackWindow)
            .build()

        // The button mirrors whether the box is empty. With text it shows the send label, white
        // text and the submit background. When empty it shows the cancel label, grey text and the
        // alternate background.
        questionContent.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val empty = TextUtils.isEmpty(s)
                val button = submitButton
                if (!empty) {
                    button?.run {
                        text = ctx.resources.getString(R.string.send)
                        setTextColor(Color.parseColor("#FFFFFFFF"))
                        setBackgroundResource(R.drawable.room_question_submit)
                    }
                } else {
                    button?.run {
                        text = ctx.resources.getString(R.string.cancel)
                        setTextColor(Color.parseColor("#FF959595"))
                        setBackgroundResource(R.drawable.room_question_submit_1)
                    }
                }
            }

            override fun afterTextChanged(s: Editable) {

            }
        })

        // Text present means a network answer; an empty box closes the window at once without any
        // request.
        submitButton.setOnClickListener {
            if (!TextUtils.isEmpty(questionContent.text) && null != questionContent.text) {
                RoomBasicCompat.withController { controller ->
                    loadingView.visibility = VISIBLE
                    var user1: Long? = null
                    var user2: Long? = null
                    // Lecturers and assistants fill only the second user slot; every other
                    // identity fills only the first. For example, a non-staff user 42 sends user1
                    // = 42 and user2 = null.
                    if (identity == RoomIdentity.LECTURER.value || identity == RoomIdentity.ASSISTANT.value) {
                        user2 = userId
                    } else {
                        user1 = userId
                    }
                    controller.answerQuestion(
                        scope,
                        schoolId,
                        questionId.toLong(),
                        questionContent.text.toString(),
                        classId,
                        user1,
                        user2
                    ) { result: CallbackResult<QuestionInfo> ->
                        if (result.isSuccess) {
                            // The id goes to the callback as a string, so question 7 becomes "7".
                            // On failure the window stays open with the typed text, and only a
                            // toast with the error message is shown.
                            removeListener.invoke(questionId.toString())
                            moveHelper.release()
                        } else {
                            ToastUtils.show(result.msg)
                        }
                        // Runs after both outcomes, so the loading view never stays up once the
                        // controller answers.
                        loadingView.visibility = GONE
                    }
                }

            } else {
                removeListener.invoke(questionId.toString())
                moveHelper.release()
            }
        }
        // Called last because its callback writes into views bound above.
        loadQuestionInfo(scope)
    }

    /**
     * On success with data, stores the result and shows its question text and ask time. A failure
     * or null data leaves the views unchanged and shows no message.
     */
    fun loadQuestionInfo(scope: CoroutineScope) {
        RoomBasicCompat.withController { controller ->
            loadingView.visibility = VISIBLE
            controller.getQuestionInfo(
                scope,
                schoolId,
                questionId,
                classId,
                userId
            ) { result: CallbackResult<QuestionInfo> ->
                loadingView.visibility = GONE
                if (result.isSuccess && result.data != null) {
                    questionInfo = result.data
                    teacherNameView.text = questionInfo!!.question.questionInfo
                    timeView.text = questionInfo!!.question.askTime
                }
            }
        }
    }

    companion object {
        /**
         * Converted from dp to pixels and passed to the move helper as the smallest size the
         * window may take.
         */
        val minWidth = ScreenUtil.dip2Px(300)
        val minHeight = ScreenUtil.dip2Px(240)
    }

    /**
     * Supplies the activity's shared default scale to the move helper, which receives this window
     * as its parameter listener.
     */
    override fun getGestureScale(): Float {
        return ClassRoomActivity.defaultScale
    }
}
