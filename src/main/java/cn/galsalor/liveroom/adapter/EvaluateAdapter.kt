/*
 * Binds each StudentCommentInfo to an evaluation row with the student name, an editable comment, a
 * check box, a star rating, an award count and an attendance label. Each row gets its own listener
 * objects, built from the adapter and the holder, so edits can be matched back to the row. Rows
 * are recycled, so the comment watcher is kept in the EditText's tag and the old one is removed
 * before the new one is added. onCheckedListener is a callback that outside code can set.
 */
package cn.galsalor.liveroom.adapter

import android.annotation.SuppressLint
import android.text.TextWatcher
import android.widget.CheckBox
import android.widget.EditText

import androidx.fragment.app.FragmentActivity

import app.classroom.ui.adapter.CommentTextWatcher
import app.classroom.ui.KeyboardDoneListener
import app.classroom.ui.RatingChangeListener
import app.classroom.ui.StudentCheckListener

import cn.galsalor.entity.StudentCommentInfo
import cn.galsalor.liveroom.R
import cn.galsalor.liveroom.widget.RatingBar

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

@SuppressLint("SetTextI18n")
class EvaluateAdapter(private val activity: FragmentActivity, list: MutableList<StudentCommentInfo>)
    : BaseQuickAdapter<StudentCommentInfo, BaseViewHolder>(R.layout.item_evaluate, list) {

    override fun convert(holder: BaseViewHolder, item: StudentCommentInfo) {
        holder.setText(R.id.tv_evaluate_student_name, item.userNick)
        holder.setText(R.id.tv_evaluate_comment, item.comment)
        //光标的放在文案的后面
        holder.getView<EditText>(R.id.tv_evaluate_comment).setSelection(item.comment.length)
        // The watcher from the previous bind is read from the tag and detached. Without this, a
        // recycled EditText would build up watchers from earlier rows. The new watcher is attached
        // only after setText, so filling in the text does not report through it.
        val commentView = holder.getView<EditText>(R.id.tv_evaluate_comment)
        (commentView.getTag(R.id.tv_evaluate_comment) as? TextWatcher)?.let { commentView.removeTextChangedListener(it) }
        val commentWatcher = CommentTextWatcher(this, holder)
        commentView.setTag(R.id.tv_evaluate_comment, commentWatcher)
        commentView.addTextChangedListener(commentWatcher)
        holder.getView<EditText>(R.id.tv_evaluate_comment).setOnEditorActionListener(KeyboardDoneListener(this))
        val checkBoxView = holder.getView<CheckBox>(R.id.cb__evaluate_select)
        checkBoxView.isChecked = item.isChecked
        checkBoxView.setOnCheckedChangeListener(StudentCheckListener(this, holder))
        val ratingBar = holder.getView<RatingBar>(R.id.rb_evaluate)
        // starNum is converted to a float for the custom RatingBar before its change listener is
        // replaced.
        ratingBar.setStar(item.starNum.toFloat())
        ratingBar.setOnRatingChangeListener(RatingChangeListener(this, holder))
        holder.setText(R.id.tv_evaluate_award, item.awardNum.toString())
        val atte_id = R.id.tv_evaluate_attendance
        var atte_desc = getYPEvaluateInfo(item, holder)
        holder.setText(atte_id, atte_desc)
    }

    /**
     * An online value of exactly 1 gives the "yes" string. Any other value, such as 0 or 2, gives
     * the "no" string.
     */
    private fun getYPEvaluateInfo(item: StudentCommentInfo, holder: BaseViewHolder) : String {
        var atte_desc = ""
        if (item.online.toInt() == 1)
            atte_desc = context.getString(R.string.class_evaluate_yes)
        else
            atte_desc = context.getString(R.string.class_evaluate_no)
        return atte_desc
    }

    /**
     * This is null until it is set, so callers must null-check it before invoking.
     */
    var onCheckedListener: OnCheckedListener? = null
    interface OnCheckedListener {
        fun onAllChecked(isChecked: Boolean)
    }

}
