/*
 * A popup that asks who should be chosen for an exam: the teacher, the assistant or nobody. The
 * caller feeds in the current members through updateMembers, which shows, hides, labels and
 * enables each row. A row tap sends a uid to callback, or -1 for no choice, and then dismisses.
 * Dismissing clears the stored members, so updateMembers must run again before the next show.
 */
package app.room.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView

import app.live.view.AnchoredPopupWindow

import cn.galsalor.common.util.ScreenUtil
import cn.galsalor.liveroom.R
import cn.galsalor.protocol.basic.ClientType
import cn.galsalor.storage.database.entity.room.RoomMemberEntity

/**
 * 考试选择对象弹窗
 */
class ExamSelectDialog(private val context: Context) : AnchoredPopupWindow(context), View.OnClickListener {

    /**
     * Row views for "not now", teacher, assistant and the close icon; all four share this class as
     * their click listener.
     */
    private lateinit var noSelectText: TextView
    private lateinit var teacherText: TextView
    private lateinit var assistantText: TextView
    private lateinit var closeImage: ImageView

    /**
     * The lateinit fields above are assigned here from the inflated content.
     */
    init {
        this.contentView = LayoutInflater.from(context).inflate(R.layout.cm_exam_select_explain, null)
        this.width = ScreenUtil.dip2Px(340)
        this.height = WindowManager.LayoutParams.WRAP_CONTENT
        this.isFocusable = false
        this.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        elevate(contentView)

        noSelectText = contentView.requireViewById(R.id.room_exam_no_select_tv)
        teacherText = contentView.requireViewById(R.id.room_exam_select_teacher_tv)
        assistantText = contentView.requireViewById(R.id.room_exam_select_assistant_tv)
        closeImage = contentView.requireViewById(R.id.cm_exam_select_close_iv)

        noSelectText.setOnClickListener(this)
        teacherText.setOnClickListener(this)
        assistantText.setOnClickListener(this)
        closeImage.setOnClickListener(this)
    }


    /**
     * Held only between updateMembers and dismiss, so onClick can map a row tap to that member's
     * uid.
     */
    var teacher: RoomMemberEntity? = null
        private set
    var assistant: RoomMemberEntity? = null
        private set

    /**
     * The same rules apply to both rows. A null member hides its row. The caller's own row is
     * disabled and marked as self. A member on an Android TV, pad or phone client is disabled. Any
     * other member is enabled only while online.
     */
    fun updateMembers(teacher: RoomMemberEntity?, assistant: RoomMemberEntity?, myUid: Long) {
        this.teacher = teacher
        this.assistant = assistant
        if (teacher != null) {
            teacherText.visibility = View.VISIBLE
            // The caller's own entry can never be chosen; its label gets the self note plus the
            // Android note.
            if (myUid == teacher.memberUid) {
                this.teacherText.text =
                    "${teacher.titleName}   ${context.getString(R.string.room_exam_select_explain_my_self)}\n${context.getString(
                        R.string.room_exam_select_explain_no_android)}"
                this.teacherText.isEnabled = false
            } else {
                //安卓端（TV、Pad、Mobile）不可选
                if (ClientType.valueOf(teacher.clientType) in listOf(
                        ClientType.ANDROID_TV,
                        ClientType.ANDROID_PAD,
                        ClientType.ANDROID_MOBILE
                    )
                ) {
                    this.teacherText.text =
                        "${teacher.titleName}\n${context.getString(R.string.room_exam_select_explain_no_android)}"
                    this.teacherText.isEnabled = false
                } else {
                    //非安卓端，在线时可选
                    this.teacherText.text = teacher.titleName
                    // A non-Android member who is offline stays visible but disabled.
                    this.teacherText.isEnabled = teacher.isOnline
                }
            }
        } else {
            teacherText.visibility = View.GONE
        }

        if (assistant != null) {
            assistantText.visibility = View.VISIBLE
            if (myUid == assistant.memberUid) {
                this.assistantText.isEnabled = false
                this.assistantText.text =
                    "${assistant.titleName}   ${context.getString(R.string.room_exam_select_explain_my_self)}\n${context.getString(
                        R.string.room_exam_select_explain_no_android)}"
            } else {
                if (ClientType.valueOf(assistant.clientType) in listOf(
                        ClientType.ANDROID_TV,
                        ClientType.ANDROID_PAD,
                        ClientType.ANDROID_MOBILE
                    )
                ) {
                    this.assistantText.text =
                        "${assistant.titleName}\n${context.getString(R.string.room_exam_select_explain_no_android)}"
                    this.assistantText.isEnabled = false
                } else {
                    this.assistantText.text = assistant.titleName
                    this.assistantText.isEnabled = assistant.isOnline
                }
            }
        } else {
            assistantText.visibility = View.GONE
        }


    }

    /**
     * Receives the chosen uid: a member's memberUid, or -1 for "not now", close, or a member that
     * is null.
     */
    var callback: ((targetUid: Long) -> Unit)? = null

    /**
     * Clearing the members here keeps a later tap from sending uids that belong to an earlier
     * updateMembers call.
     */
    override fun dismiss() {
        super.dismiss()

        this.teacher = null
        this.assistant = null
    }

    /**
     * The callback runs before dismiss, and it must, because dismiss nulls teacher and assistant,
     * after which every choice would resolve to -1.
     */
    override fun onClick(v: View?) {
        when (v?.id) {

            R.id.room_exam_no_select_tv -> {
                callback?.invoke(-1)//暂不
            }
            R.id.room_exam_select_teacher_tv -> {
                callback?.invoke(teacher?.memberUid ?: -1)
            }
            R.id.room_exam_select_assistant_tv -> {
                callback?.invoke(assistant?.memberUid ?: -1)
            }
            R.id.cm_exam_select_close_iv -> {
                callback?.invoke(-1)//暂不
            }
            else -> return
        }
        dismiss()
    }
}
