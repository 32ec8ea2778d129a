/*
 * Shows the students of a lesson so the teacher can give them a star rating and a text comment,
 * and then uploads the ratings and leaves the screen. onCreateView reads the ids from the
 * arguments and restores the list from saved state, or else asks the view model to load it.
 * initViews then wires the list, the select-all box, the rating bar and the two buttons. One
 * shared studentList is changed in place by the bottom bar and is shown by the adapter. A
 * successful send, or a cancel with the bar closed, finishes the activity and sends a local exit
 * broadcast.
 */
package cn.galsalor.liveroom

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.TranslateAnimation
import android.widget.CheckBox
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.galsalor.common.util.ScreenUtil
import cn.galsalor.common.wrapper.EOPref
import cn.galsalor.commonview.utils.ToastUtils
import cn.galsalor.control.schoolController
import cn.galsalor.entity.StudentCommentInfo
import cn.galsalor.liveroom.adapter.EvaluateAdapter
import cn.galsalor.liveroom.base.BaseFragment
import cn.galsalor.liveroom.utils.HttpResponseUtils
import cn.galsalor.liveroom.viewmodel.EvaluateViewModel
import cn.galsalor.liveroom.widget.RatingBar
import app.classroom.callbacks.EvaluateListObserver
import kotlinx.coroutines.launch

class EvaluateStudentFragment : BaseFragment(), RatingBar.OnRatingChangeListener {
    lateinit var rootView: View
    lateinit var adapter: EvaluateAdapter
    /**
     * The adapter holds this same instance, so rows follow in-place changes after
     * notifyDataSetChanged; replacing the list would detach it from the adapter.
     */
    val studentList = ArrayList<StudentCommentInfo>()
    lateinit var rvEvaluate: RecyclerView
    lateinit var rlBottom: RelativeLayout
    lateinit var cbBeat: CheckBox
    lateinit var tvForms: TextView
    lateinit var ratingBar: RatingBar
    lateinit var tvLevel: TextView
    lateinit var etDialogEvaluate: EditText
    lateinit var tvTitle: TextView
    lateinit var tvCancel: TextView
    lateinit var tvSend: TextView
    var lessonId = 0L
    var courseId = 0L
    var schoolId = 0L
    /**
     * Sent as an Int in the "extra-exit-reason" extra whenever the screen exits.
     */
    var reason: Byte = 0
    /**
     * Set in onAttach. While it is null, no exit broadcast is sent.
     */
    private var hostContext: Context? = null
    lateinit var viewModel: EvaluateViewModel
    
    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.hostContext = context
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.fragment_evaluate_to_student, container, false)
        viewModel = obtainViewModel(EvaluateViewModel::class.java)
        // The arguments must be set, as instance() does; otherwise the !! throws.
        lessonId = arguments!!.getLong("lessonId")
        courseId = arguments!!.getLong("courseId")
        schoolId = arguments!!.getLong("schoolId")
        reason = arguments!!.getByte("reason")
        // After recreation the list comes back with the ratings already entered. The ids still
        // come from the arguments, not from this bundle.
        savedInstanceState?.let {
            val saveList = it.getParcelableArrayList<StudentCommentInfo>(EvaluateStudentFragment.TEMP_EVALUATE_STUDENT_SAVE_KEY)
            saveList?.let { list ->
                studentList.addAll(list)
            }
        }
        initViews(rootView)
        viewModel.evaluateList.observe(viewLifecycleOwner, EvaluateListObserver(this))
        // A list restored with entries skips the network load. A missing or empty saved list loads
        // again.
        if (studentList.size == 0) {
            viewModel.loadStudentList(schoolId, courseId, lessonId)
        }
        return rootView
    }

    override fun releaseResources() {
        
    }

    private fun sendExitBroadcast(reason: Int) {
        val intent = Intent()
        intent.action = "classin-sdk-action-exit-room"
        intent.putExtra("extra-exit-reason", reason)
        if (hostContext != null) {
            LocalBroadcastManager.getInstance(hostContext!!).sendBroadcast(intent)
        }
    }

    /**
     * Uploads the whole studentList. On success it closes the screen and broadcasts the exit; on
     * failure it shows the title derived from result.result as a toast and stays.
     */
    private fun updateEvaluate() {
        // Inside launch, this is the coroutine scope, so the controller receiver is captured
        // first.
        schoolController { val controller = this
            // The coroutine runs in the fragment's lifecycleScope and is cancelled when the
            // fragment is destroyed.
            lifecycleScope.launch {
                val result = controller.updateStudentComment(schoolId, lessonId, studentList)
                if (result.isSuccess) {
                    activity?.finish()
                    // The exit broadcast goes through the context kept from onAttach, not
                    // the activity, so it is still sent after finish().
                    sendExitBroadcast(reason.toInt())
                } else {
                    val errTitle = HttpResponseUtils.getResponseTitle(result.result)
                    ToastUtils.show(errTitle)
                }
            }
        }
    }

    private fun initViews(view: View?) {
        if (view != null) {
            rvEvaluate = view.requireViewById(R.id.rv_evaluate_students)
            // The adapter gets the shared list, not a copy made here.
            adapter = EvaluateAdapter(requireActivity(), studentList)
            rvEvaluate.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            rvEvaluate.adapter = adapter
            rlBottom = view.requireViewById(R.id.ll_evaluate_bottom)
            cbBeat = view.requireViewById(R.id.cb__evaluate_select)
            tvForms = view.requireViewById(R.id.tv_hint_forms)
            ratingBar = view.requireViewById(R.id.rb_evaluate)
            tvLevel = view.requireViewById(R.id.tv_text_level)
            tvTitle = view.requireViewById(R.id.tv_title_evaluate)
            etDialogEvaluate = view.requireViewById(R.id.et_beat)
            tvCancel = view.requireViewById(R.id.tv_cancel)
            tvSend = view.requireViewById(R.id.tv_evaluate_send)
            tvSend.setOnClickListener {
                // The button's label selects its role. toggleBottomBar sets it to ok while the bar
                // is open and back to send when the bar closes.
                if (tvSend.text.toString() == getString(R.string.ok)) {
                    if (ratingBar.rating <= 0) {
                        ToastUtils.show(resources.getString(R.string.class_evaluate_please_score))
                    } else {
                        // Only checked students take the rating. For example, a rating of 3.0
                        // becomes starNum 3, and toInt drops any fraction, so 3.5 would also give
                        // 3.
                        for (info in studentList) {
                            if (info.isChecked) {
                                info.starNum = ratingBar.rating.toInt()
                                info.comment = etDialogEvaluate.text.toString()
                            }
                        }
                        adapter.notifyDataSetChanged()
                        // Closing the bar also clears every checked flag and the select-all box.
                        toggleBottomBar(false)
                    }
                } else if (tvSend.text.toString() == getString(R.string.class_evaluate_send)) {
                    // Sending needs at least one student with a nonzero starNum. An empty list, or
                    // a list where no one is rated, only shows the toast.
                    var enableSend = false
                    if (studentList.size != 0) {
                        for (info in studentList) {
                            if (info.starNum != 0) {
                                enableSend = true
                                break
                            }
                        }
                    }
                    if (enableSend) {
                        updateEvaluate()
                    } else {
                        ToastUtils.show(getString(R.string.class_evaluate_please_score))
                    }
                }
            }
            tvCancel.setOnClickListener {
                // With the bar open, cancel only closes it. With the bar closed, cancel leaves the
                // screen.
                if (rlBottom.visibility == View.VISIBLE) {
                    toggleBottomBar(false)
                } else {
                    activity?.finish()
                    // The exit broadcast is sent only when the screen finishes, not when the bar
                    // is closed.
                    sendExitBroadcast(reason.toInt())
                }
            }
            ratingBar.setOnRatingChangeListener(this)
            // The rating bar starts at zero, which the ok branch rejects until a star is chosen.
            ratingBar.setStar(0f)
            rvEvaluate.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
            // Checks or unchecks every student and opens or closes the bar. The toggle runs once
            // per student inside the loop, so with an empty list the bar does not move.
            cbBeat.setOnCheckedChangeListener { _, isChecked ->
                for (info in studentList) {
                    if (isChecked) {
                        info.isChecked = true
                    } else {
                        info.isChecked = false
                    }
                    toggleBottomBar(isChecked)
                    adapter.notifyDataSetChanged()
                }
            }
            // When the stored language set contains "en", the hint text shrinks to 10sp.
            val hasLanguage = EOPref.getKeySetLanguage()
            if (hasLanguage.contains("en")) {
                tvForms.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
            }
        }
    }

    /**
     * Both branches check the current visibility first, so calling twice in a row does not restart
     * an animation. Showing slides the bar up from 60dp over 500 ms. Hiding clears all selections
     * and slides it down 37dp.
     */
    fun toggleBottomBar(isShow: Boolean) {
        // Runs on every call, so the input field takes the title's width as it is laid out at that
        // moment.
        etDialogEvaluate.setWidth(tvTitle.getWidth());
        if (isShow) {
            if (rlBottom.visibility == View.GONE) {
                tvSend.text  = getString(R.string.ok)
                rlBottom.visibility = View.VISIBLE
                // Puts the cursor at the end of any comment already typed, so it can be edited.
                etDialogEvaluate.setSelection(etDialogEvaluate.text.toString().length)
                val mHideAnimation = TranslateAnimation(0f, 0f, ScreenUtil.dip2Px(60).toFloat(), 0f)
                mHideAnimation.duration = 500L
                rlBottom.animation = mHideAnimation
            }
        } else {
            for (info in studentList) {
                info.isChecked = false
            }
            adapter.notifyDataSetChanged()
            cbBeat.isChecked = false
            if (rlBottom.visibility == View.VISIBLE) {
                tvSend.setText(R.string.class_evaluate_send)
                val mHideAnimation = TranslateAnimation(0f, 0f, 0f, ScreenUtil.dip2Px(37).toFloat())
                mHideAnimation.duration = 500L
                rlBottom.setAnimation(mHideAnimation)
                rlBottom.setVisibility(View.GONE)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the fragment's own ViewModelStore when its view goes away, which calls onCleared
        // on the view models kept there.
        viewModelStore.clear()
    }

    /**
     * Maps the rating to a label. 0 shows the grey placeholder, and 1 to 4 match exactly. Any
     * other value, such as 2.5, falls to else and shows the level-5 text.
     */
    override fun onRatingChange(ratingCount: Float) {
        tvLevel.setTextColor(activity!!.getColor(R.color.color_666));
        if (ratingCount == 0f) {
            tvLevel.text = getString(R.string.class_evaluate_level_0)
            tvLevel.setTextColor(activity!!.getColor(R.color.color_999));
        } else {
            val level = when (ratingCount) {
                1f -> {
                    R.string.class_evaluate_level_1
                }
                2f -> {
                    R.string.class_evaluate_level_2
                }
                3f -> {
                    R.string.class_evaluate_level_3
                }
                4f -> {
                    R.string.class_evaluate_level_4
                }
                else -> {
                    R.string.class_evaluate_level_5
                }
            }
            tvLevel.text = getString(level)
        }
    }

    /**
     * The list is saved so that onCreateView can restore edits. reason is not saved here, because
     * onCreateView reads it again from the arguments, which the framework keeps.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelableArrayList(TEMP_EVALUATE_STUDENT_SAVE_KEY, studentList)
        outState.putLong("lessonId", lessonId)
        outState.putLong("courseId", courseId)
        outState.putLong("schoolId", schoolId)
    }

    companion object {
        const val TEMP_EVALUATE_STUDENT_SAVE_KEY = "TEMP_EVALUATE_STUDENT_SAVE_KEY"

        /**
         * Builds the fragment with all four values in the arguments that onCreateView requires.
         */
        @JvmStatic
        fun instance(lessonId: Long, courseId: Long, schoolId: Long, reason: Byte) =
            EvaluateStudentFragment().apply {
                arguments = Bundle().apply {
                    putLong("lessonId", lessonId)
                    putLong("courseId", courseId)
                    putLong("schoolId", schoolId)
                    putByte("reason", reason)
                }
            }
    }
}
