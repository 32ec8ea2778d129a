/*
 * Shows the classroom question list, where students ask questions and members like others'
 * questions, and clickItem puts a question on the blackboard. Arguments are read in onCreate, and
 * the list and input are built in onCreateView. onViewCreated then registers with EventBus and
 * replays questions the activity queued before the fragment existed. Questions from other members
 * arrive through onEvent on the main thread, which removes deleted or answered ones and adds or
 * updates the rest. A new question is sent through the live room controller and also added to the
 * local list.
 */
package cn.galsalor.liveroom

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.galsalor.common.util.NetworkTime
import cn.galsalor.liveroom.adapter.ClassRoomChatQuestionAdapter
import cn.galsalor.liveroom.base.BaseFragment
import cn.galsalor.liveroom.entity.RoomBasicCompat
import cn.galsalor.liveroom.entity.molepalettes.QuestionInfo
import cn.galsalor.liveroom.interfaces.PopWindowTextValue
import cn.galsalor.liveroom.windows.ClassRoomDialogWindow
import cn.galsalor.protocol.liveroom.RoomIdentity
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 教室的提问页: 学生提问(画板数据 questionInfo<id>)、为他人的问题点赞, 老师回答(问题放到黑板上);
 * 其他成员的问题经 EventBus(QuestionInfo) 送来. 参数: istalk, loginId, byteRole
 */
class ClassRoomQuestionFragment : BaseFragment(), PopWindowTextValue,
    ClassRoomChatQuestionAdapter.ReplyQuestionListener {

    private lateinit var adapter: ClassRoomChatQuestionAdapter
    private lateinit var questionInput: TextView
    private var dialogWindow: ClassRoomDialogWindow? = null
    /**
     * Read from the istalk argument. When true, tapping the input shows the no_talk text instead
     * of opening the dialog.
     */
    private var noTalk = false
    private var loginId = 0L
    /**
     * Compared with RoomIdentity.STUDENT.value, and only a student gets a usable question input.
     */
    private var role: Byte = 0
    /**
     * Passed to the adapter in onCreateView and pruned here by onEvent, which then notifies the
     * adapter.
     */
    private val questions = ArrayList<QuestionInfo>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            noTalk = it.getBoolean("istalk")
            loginId = it.getLong("loginId")
            role = it.getByte("byteRole")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.classroom_question_fragment, container, false)
        val questionList = view.requireViewById<RecyclerView>(R.id.rv_question)
        questionList.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        adapter = ClassRoomChatQuestionAdapter(context, questions, role)
        adapter.listener = this
        questionList.adapter = adapter
        questionInput = view.requireViewById(R.id.tv_question_input)
        // 只有学生提问
        if (role == RoomIdentity.STUDENT.value) {
            questionInput.setOnClickListener { openInput() }
        } else {
            questionInput.visibility = View.GONE
        }
        return view
    }

    /**
     * 注册放在视图建立之后, 接着取走提问页建立前教室暂存的问题
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registered before the pending questions are replayed, and the pending list is cleared
        // afterwards so each queued question is handled once.
        EventBus.getDefault().register(this)
        (activity as? ClassRoomActivity)?.pendingQuestions?.let { pending ->
            pending.forEach { onEvent(it) }
            pending.clear()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    private fun openInput() {
        if (noTalk) {
            questionInput.text = getString(R.string.no_talk)
            return
        }
        dialogWindow = ClassRoomDialogWindow.newInstance(questionInput.text.toString(), 0, false).also {
            it.show(parentFragmentManager, "dialogQuestionWindow")
            it.textValueListener = this
        }
    }

    /**
     * 其他成员的问题: 无内容(已删除)或已放到黑板上(老师已回答)时从列表中移除, 否则加入或更新点赞
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(question: QuestionInfo) {
        // Drops a question with no content or with both width and height nonzero, such as one
        // placed by clickItem with 480x240. A question with only one nonzero side is kept.
        if (question.content.isNullOrEmpty() || question.width != 0 && question.height != 0) {
            // The count and the list refresh only when something was actually removed.
            if (questions.removeAll { it.questionId == question.questionId }) {
                adapter.notifyDataSetChanged()
                unreadQuestionCount(questions.size)
            }
        } else {
            // A null likedMember is replaced with an empty list before the adapter receives the
            // question.
            if (question.likedMember == null) question.likedMember = ArrayList()
            adapter.updateQuestion(question)
        }
    }

    override fun sendTextValue(textValue: String, isDelete: Boolean) {}

    /**
     * 输入框: 关闭时(0)保留草稿, 发送(1)时提出问题
     */
    override fun sendTextValue(tag: Int, textValue: String) {
        // The dialog has closed in either case, so the reference is dropped.
        dialogWindow = null
        if (tag == 0) {
            questionInput.text = textValue
        } else if (tag == 1) {
            questionInput.text = ""
            askQuestion(textValue)
        }
        baseActivity?.hideInput()
    }

    private fun askQuestion(content: String) {
        val question = QuestionInfo().apply {
            // The id is the login id followed by the network time, so loginId 12 at time 5000
            // gives "125000".
            questionId = "$loginId${NetworkTime.getInstance().currentNetworkTime}"
            askerId = loginId
            this.content = content
            likedMember = ArrayList()
            unRead = true
        }
        RoomBasicCompat.withLiveRoomController(SendQuestionMessageContent(question))
        adapter.addQuestion(question)
    }

    /**
     * 老师回答: 问题以默认大小放到黑板中间(1280x720 坐标), 所有成员的黑板上显示
     */
    override fun clickItem(question: QuestionInfo) {
        // Centered in a 1280x720 space: x = (1280 - 480) / 2 = 400 and y = (720 - 240) / 2 = 240.
        // The nonzero size also makes onEvent remove the question when it arrives.
        question.width = 480
        question.height = 240
        question.x = (1280 - question.width) / 2
        question.y = (720 - question.height) / 2
        RoomBasicCompat.withLiveRoomController(ClassRoomActivityClickReplyButtonLambda(question, question))
    }

    /**
     * 点赞(已记入点赞成员): 发给所有成员
     */
    override fun clickAgreeItem(question: QuestionInfo) {
        RoomBasicCompat.withLiveRoomController(ClassRoomActivityClickAgreeButtonLambda(question))
    }

    /**
     * 问题数显示在提问页的标题上
     */
    override fun unreadQuestionCount(number: Int) {
        (activity as? ClassRoomActivity)?.tabPager?.setRedDotText(getString(R.string.class_room_question) + "($number)")
    }
}
