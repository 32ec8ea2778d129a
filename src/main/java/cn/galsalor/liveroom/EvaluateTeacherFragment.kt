/*
 * Shows a star rating and comment box for rating a teacher after a lesson, and submits them. The
 * lesson, school and exit reason come from the arguments set by `instance`. The views are bound in
 * `onCreateView`, which also loads any earlier comment through the school controller.
 * `updateEvaluate` submits the current stars and text through `UpdateEvaluate`. The views must
 * exist before that call, because `UpdateEvaluate` reads them with `!!`. A failed load, a
 * successful submit and `finishWithExit` all close the activity and send a local exit-room
 * broadcast carrying `reason`.
 */
package cn.galsalor.liveroom

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import app.classroom.callbacks.EvaluateClickListener
import app.classroom.callbacks.EvaluateEditorActionListener
import app.classroom.callbacks.EvaluateSubmitClickListener
import cn.galsalor.commonview.utils.ToastUtils
import cn.galsalor.control.SchoolController
import cn.galsalor.control.schoolController
import cn.galsalor.liveroom.base.BaseFragment
import cn.galsalor.liveroom.utils.HttpResponseUtils
import cn.galsalor.liveroom.widget.RatingBar
import cn.galsalor.utils.AccountUtils
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import androidx.localbroadcastmanager.content.LocalBroadcastManager

/**
 * 描述：评价老师
 */

class EvaluateTeacherFragment : BaseFragment(), RatingBar.OnRatingChangeListener {
    /**
     * Inflated in onCreateView, so reading it any earlier throws an uninitialized-property error.
     */
    private lateinit var rootView: View

    /**
     * Public and nullable; UpdateEvaluate reads its rating with `!!`, so submitting before the
     * view exists throws.
     */
    var ratingBar: RatingBar? = null
    private var levelText: TextView? = null
    private var commentEdit: EditText? = null


    /**
     * Star count restored from saved state and passed to the bar with setStar; 0 on a fresh start.
     */
    private var rating = 0f

    private lateinit var tvCancel: TextView
    private lateinit var tvSend: TextView


    /**
     * Ids read from the fragment arguments; Bundle.getLong gives 0 for a missing key.
     */
    private var lessonId: Long = 0
    private var courseId: Long = 0
    private var schoolId: Long = 0
    /**
     * Passed as an Int in every exit broadcast.
     */
    private var reason: Byte = 0
    /**
     * Draft comment restored from saved state and written into the edit box.
     */
    private var evaluateText: String? = ""
    /**
     * Kept from onAttach so sendExitRoomBroadcast can get a LocalBroadcastManager.
     */
    private var context: Context? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.context = context
    }

    /**
     * Hands the submit step to schoolController as an UpdateEvaluate function of the controller.
     */
    fun updateEvaluate() {
        schoolController(UpdateEvaluate(this))
    }

    override fun releaseResources() {

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        rootView = inflater.inflate(R.layout.fragment_evaluate_to_teacher, container, false)
        // `arguments!!` throws when the fragment was not built with arguments, as `instance`
        // builds it.
        this.lessonId = arguments!!.getLong("lessonId")
        this.courseId = arguments!!.getLong("courseId")
        this.schoolId = arguments!!.getLong("schoolId")
        this.reason = arguments!!.getByte("reason")
        // Only a recreated fragment has saved state; it restores the stars and draft text the user
        // had entered.
        if (savedInstanceState != null) {
            rating = savedInstanceState.getFloat("ratingCount")
            evaluateText = savedInstanceState.getString("evaluateString")
        }
        ratingBar = rootView.requireViewById(R.id.rb_evaluate)
        levelText = rootView.requireViewById(R.id.tv_text_level)
        commentEdit = rootView.requireViewById(R.id.et_to_teacher)
        commentEdit?.setOnEditorActionListener(EvaluateEditorActionListener(this))
        tvCancel = rootView.requireViewById(R.id.tv_cancel)
        tvSend = rootView.requireViewById(R.id.tv_evaluate_send)
        tvSend.setOnClickListener(EvaluateSubmitClickListener(this))
        tvCancel.setOnClickListener(EvaluateClickListener(this))
        ratingBar?.setOnRatingChangeListener(this)
        // Restored values, or 0 stars and empty text, are shown first; on a fresh start the server
        // reply overwrites them.
        ratingBar?.setStar(rating)
        commentEdit?.setText(evaluateText)
        // The server fetch runs only on a fresh start, so recreation does not replace the user's
        // draft.
        if (savedInstanceState == null) {
            schoolController {
                // Runs in the fragment's lifecycleScope, so the request is cancelled when the
                // fragment is destroyed.
                this@EvaluateTeacherFragment.lifecycleScope.launch {
                    val result = getTeacherComment(
                        schoolId = schoolId,
                        lessonId = lessonId,
                        userId = AccountUtils.getCurrentLoginId()
                    )
                    if (result.isSuccess) {
                        commentEdit?.apply {
                            setText(result.data?.comment ?: "")
                            // Puts the cursor after the loaded text; a null comment gives empty
                            // text and position 0.
                            setSelection(result.data?.comment?.length ?: 0)
                        }
                        ratingBar?.apply {
                            // A missing starNum shows 0 stars.
                            setStar(result.data?.starNum?.toFloat() ?: 0f)
                        }
                    } else {
                        // On a failed load, shows the error title, closes the activity and
                        // broadcasts the exit, so the user leaves without rating.
                        val title = HttpResponseUtils.getResponseTitle(result.result)
                        ToastUtils.show(title)
                        this@EvaluateTeacherFragment.activity?.finish()
                        sendExitRoomBroadcast(reason.toInt())
                    }
                }
            }
        }
        return rootView
    }

    /**
     * 发送离开房间的广播标记
     */
    fun sendExitRoomBroadcast(reason: Int) {
        Log.d("cls room evaluate", "notifyExitRoom:reason `= $reason")
        val intent = Intent()
        // The action and the extra key are the contract with whatever receiver handles the room
        // exit.
        intent.action = "classin-sdk-action-exit-room"
        intent.putExtra("extra-exit-reason", reason)
        // The context is the one kept from onAttach. If it is null, no exit broadcast is sent.
        context?.let {
            LocalBroadcastManager.getInstance(it).sendBroadcast(intent)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onRatingChange(ratingCount: Float) {
        // Sets the normal color first; only the zero branch changes it to the lighter color.
        levelText!!.setTextColor(activity!!.getColor(R.color.color_666))
        val strRes: Int
        // Exact whole counts 0 to 4 pick their own label; anything else, such as 2.5 or 6, falls
        // through to level 5.
        if (ratingCount == 0f) {
            strRes = R.string.class_evaluate_level_0
            levelText!!.setTextColor(activity!!.getColor(R.color.color_999))
        } else if (ratingCount == 1f) {
            strRes = R.string.class_evaluate_level_1
        } else if (ratingCount == 2f) {
            strRes = R.string.class_evaluate_level_2
        } else if (ratingCount == 3f) {
            strRes = R.string.class_evaluate_level_3
        } else if (ratingCount == 4f) {
            strRes = R.string.class_evaluate_level_4
        } else {
            strRes = R.string.class_evaluate_level_5
        }
        levelText!!.setText(getString(strRes))
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saves the current stars and text for onCreateView to restore; a missing view saves 0 or
        // an empty string.
        outState.putFloat("ratingCount", ratingBar?.getRating() ?: 0f)
        outState.putString("evaluateString", commentEdit?.text?.toString() ?: "")
        // The ids are saved as well, but onCreateView reads them again from the arguments.
        outState.putLong("lessonId", lessonId)
        outState.putLong("courseId", courseId)
        outState.putLong("schoolId", schoolId)
    }


    /**
     * Submits the rating; starNum drops any fraction, so 3.5 stars sends 3. On success it closes
     * the activity and broadcasts the exit with the stored reason. On failure it shows the
     * response title followed by the message.
     */
    internal class UpdateEvaluate(private val fragment: EvaluateTeacherFragment) :
        Function1<SchoolController, Job> {
        override fun invoke(controller: SchoolController): Job {
            return fragment.lifecycleScope.launch {
                val result = controller.updateTeacherComment(
                    schoolId = fragment.schoolId,
                    lessonId = fragment.lessonId,
                    userId = AccountUtils.getCurrentLoginId(),
                    starNum = fragment.ratingBar!!.getRating().toInt(),
                    comment = fragment.commentEdit!!.text.toString()
                )
                if (result.isSuccess) {
                    fragment.activity?.finish()
                    fragment.sendExitRoomBroadcast(fragment.reason.toInt())
                } else {
                    val str = HttpResponseUtils.getResponseTitle(result.result) + result.msg
                    ToastUtils.show(str)
                }
            }
        }
    }

    /**
     * `instance` fills the argument keys that onCreateView reads, including `reason`.
     */
    companion object {
        @JvmStatic
        fun instance(lessonId: Long, courseId: Long, schoolId: Long, reason: Byte) =
            EvaluateTeacherFragment().apply {
                arguments = Bundle().apply {
                    putLong("lessonId", lessonId)
                    putLong("courseId", courseId)
                    putLong("schoolId", schoolId)
                    putByte("reason", reason)
                }
            }

        /**
         * Same close-then-broadcast sequence as after a successful submit.
         */
        @JvmStatic
        fun finishWithExit(target: EvaluateTeacherFragment) {
            target.activity?.finish()
            target.sendExitRoomBroadcast(target.reason.toInt())
        }

        @JvmStatic
        fun hideSystemUi(target: EvaluateTeacherFragment) {
            target.activity?.window?.let {
                it.decorView.systemUiVisibility =
                    (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            // Set the content to appear under the system bars so that the
                            // content doesn't resize when the system bars hide and show.
                            or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            // Hide the nav bar and status bar
                            or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            or View.SYSTEM_UI_FLAG_FULLSCREEN)
            }
        }
    }
}
