/*
 * Hosts an in-class exam as a draggable document window with three stacked areas: a WebView for
 * the exam page, a prepare panel with status text, and an explain panel showing a shared-screen
 * grid. Assigning eoExamInfo drives the UI: setOpenMode and setExamState pick the URL, hint text
 * and visible panel from examRole and from whether the current login is openUid. The page calls
 * back through the DocumentExamToJs bridge registered as "widget", and answers go to
 * window.eeoClientAPI.callback. The screen-share delegate supplies a grid description, which
 * initScreenShareParameter rescales on every size change; resetExplain tears that state down
 * again.
 */
package cn.galsalor.liveroom.document

import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.widget.RelativeLayout
import android.widget.TextView
import app.classroom.document.audio.DocumentView
import app.classroom.bridge.JsInfoBridge
import app.classroom.data.EoExamInfo
import app.classroom.data.EoExplainTestQuestions
import app.room.dialog.ExamSelectDialog
import cn.galsalor.classin.contextholder.EOContextHolder
import cn.galsalor.common.util.JsonHelper
import cn.galsalor.common.util.ScreenUtil
import cn.galsalor.commonview.utils.ToastUtils
import cn.galsalor.liveroom.R
import cn.galsalor.liveroom.controllers.NewFeatureController
import cn.galsalor.liveroom.controllers.ScreenShareDelegate
import cn.galsalor.liveroom.controllers.ScreenShareViewSetting
import cn.galsalor.liveroom.entity.RoomBasicCompat
import cn.galsalor.liveroom.widget.ClassEOWebView
import cn.galsalor.liveroom.widget.ScreenShareNotifyView
import cn.galsalor.liveroom.windows.ClassRoomCommonHintWindow
import cn.galsalor.logger.LoggerFactory
import cn.galsalor.protocol.liveroom.RoomIdentity
import cn.galsalor.protocol.liveroom.ScreenInfo
import cn.galsalor.utils.AccountUtils
import com.google.gson.annotations.SerializedName
import java.util.Locale
import org.json.JSONException
import org.json.JSONObject

/**
 * 课上测试
 *
 */
internal class DocumentExamView(
    context: Context, val classRoomWidth: Int, val classRoomHeight: Int, val cid: Long
) : DocumentView(context),
    ScreenShareViewSetting {
    /**
     * Content area used for the share grid, recomputed in initScreenShareParameter from either the
     * live view size or the stored normal size.
     */
    private var documentWidth = 0
    /**
     * Multiplied by the scales in setDefaultSize to give the window's minimum size.
     */
    private val defaultWidth = 603 //默认初始宽度,单位px
    private val defaultHeight = 361 //默认初始高度,单位px
    /**
     * Updated by maximizeDocument, zoomDocument, setNormalWidth and setNormalHeight, and read
     * whenever documentSizeType is not 19.
     */
    private var normalContentWidth = 603 //非全屏时内容宽度,单位px
    private var normalContentHeight = 361 //非全屏时内容高度(不含标题栏),单位px

    private var documentHeight = 0
    /**
     * Pixel size of one shared-screen block inside the content area, plus the grid's column and
     * row counts; all are set in initScreenShareParameter and handed to configureGrid.
     */
    private var blockPixelWidth = 0
    private var blockPixelHeight = 0
    private var blockColumns = 0
    private var blockRows = 0

    /**
     * Always returns false, so every gesture still reaches the children; the window is raised only
     * when permitted and documentSizeType is 17 or 18.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // 按下时将小窗口置顶
        if (ev.action == MotionEvent.ACTION_DOWN && permitted && (documentSizeType == 18 || documentSizeType == 17)) {
            documentViewListener.onDocumentChangeZ(self)
        }
        return false
    }

    /**
     * Mirrored into the delegate's localScreenId, and compared with 458752 in onPermissionChanged.
     */
    var screenId: Int = 0
        set(value) {
            delegate.localScreenId = value
            field = value
        }
    /**
     * Refreshed from the delegate's description each time initScreenShareParameter runs past its
     * guard.
     */
    var screenInfo: ScreenInfo? = null

    /**
     * The opener's uid also serves as the remote source the delegate uses for screen share.
     */
    override fun setOpenUid(uid: Long) {
        super.setOpenUid(uid)
        delegate.remoteSourceId = uid
    }

    /**
     * Scale, minimize, cut and close controls follow the new permission together, while dragging
     * follows the base class's permitted flag after super has updated it.
     */
    override fun setPermissions(permissions: Boolean) {
        super.setPermissions(permissions)
        setTouchMove(permitted)

        documentContent.requireViewById<View>(R.id.cm_document_scale_iv).isEnabled = permissions
        documentContent.requireViewById<View>(R.id.document_minimize).isEnabled = permissions
        documentContent.requireViewById<View>(R.id.cm_document_cut_iv).isEnabled = permissions
        setClosePermissions(permissions)
    }

    init { logger = LoggerFactory.getLogger(DocumentExamView::class.java) }
    /**
     * Assigned in onContentViewReady; reading them before that throws.
     */
    private lateinit var examWebView: ClassEOWebView
    private lateinit var examExplainContent: RelativeLayout
    private lateinit var examPrepareRl: RelativeLayout
    private lateinit var examPrepareTv: TextView

    /**
     * Built on first use, so it receives this view after construction has finished.
     */
    private val delegate by lazy {
        ScreenShareDelegate(this, "exam")
    }

    /**
     * The first non-null value applies both open mode and exam state; later values reapply only
     * the fields that differ, and a null is stored without touching the UI.
     */
    var eoExamInfo: EoExamInfo? = null
        set(value) {
            value?.let {
                if (field != null) {
                    // The earlier id wins unless it was empty: old "" and new "42" gives "42",
                    // while old "7" and new "42" keeps "7".
                    examId = if ((field!!.examId ?: "").isEmpty()) (it.examId ?: "") else (field?.examId ?: "")
                    if (field!!.openMode != value.openMode) {
                        setOpenMode(value.openMode)
                    }
                    if (field!!.examState != value.examState) {
                        setExamState(value.examState)
                    }
                } else {
                    examId = it.examId ?: ""
                    setOpenMode(it.openMode)
                    setExamState(it.examState)
                }
            }
            // Stored only after the checks, so the comparisons above see the previous value.
            field = value
        }

    /**
     * Exposed to the exam page as "widget"; JavascriptInterface calls arrive off the main thread,
     * which is why closeWidget and examStatusChange post their work.
     */
    internal inner class DocumentExamToJs : JsInfoBridge() {
        @JavascriptInterface
        fun lessonInfo(): String {
            // Identity is 1 for a lecturer and 2 for everyone else, and lessonId is cid; a
            // lecturer in lesson 88 gets {"identity":"1","lessonId":"88"}.
            val string: String = String.format(
                Locale.CHINA, "{\"identity\":\"%s\",\"lessonId\":\"%s\"}",
                (if (identity == RoomIdentity.LECTURER.ordinal) 1 else 2).toByte(), cid
            )
            logger.info { "JS#lessonInfo -> $string" }
            return string
        }

        @JavascriptInterface
        fun pageConfirm(msgJson: String?, callbackName: String?) {
            try {
                logger.info { "JS#pageConfirm -> $msgJson" }
                val context = context ?: return
                val obj = JSONObject(msgJson)
                // The callback name is JSON-quoted before it is spliced into the script string.
                val quotedCallbackName = JSONObject.quote(callbackName.toString())
                val builder: ClassRoomCommonHintWindow.Builder = ClassRoomCommonHintWindow.Builder(context)

                builder.content = obj.optString("content")

                val doneText = obj.optString("doneLabel")

                val confirmClickListener: View.OnClickListener = object : View.OnClickListener {
                    override fun onClick(v: View) {
                        try {
                            val res = JSONObject()
                            res.put("confirm", true)
                            // evaluateJavascript is posted to the WebView's own thread.
                            examWebView.post {
                                examWebView.evaluateJavascript(
                                    "window.eeoClientAPI.callback($quotedCallbackName,'$res')", null
                                )
                            }
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }
                    }
                }
                builder.confirmText = doneText
                builder.confirmListener = confirmClickListener
                val cancelText = obj.optString("cancelLabel")
                val cancelClickListener = object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        try {
                            val res = JSONObject()
                            res.put("confirm", false)
                            examWebView.post {

                                examWebView.evaluateJavascript(
                                    "window.eeoClientAPI.callback($quotedCallbackName,'$res')", null
                                )
                            }
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }
                    }
                }
                builder.cancelText = cancelText
                builder.cancelListener = cancelClickListener
                builder.setLevel(ClassRoomCommonHintWindow.Level.LEVEL_1)
                // The user cannot dismiss it, so one of the two buttons decides.
                builder.cancelable = false
                // hintTag is the same key resetExplain looks up in hintWindowMap.
                builder.anchor = hintTag
                builder.show(examWebView)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }

        @JavascriptInterface
        fun pageMessage(msgJson: String?) {
            logger.info { "JS#pageMessage -> $msgJson" }
            try {
                // Only the content field is shown; malformed JSON ends up in the catch below.
                ToastUtils.show(JSONObject(msgJson).optString("content"))
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }

        @JavascriptInterface
        fun closeWidget() {
            logger.info("JS#closeWidget")
            // Only a lecturer or assistant may remove the window, and the removal is posted to the
            // main thread.
            if (isTeacherIdentity) {
                post {
                    documentViewListener.onDeleteDocumentViewDirectly(self)
                }
            } else {
                logger.info { "当前角色不是老师，暂无权限关闭测验窗口" }
            }
        }

        @JavascriptInterface
        fun examStatusChange(msgJson: String?) {
            logger.info { "JS#examStatusChange -> $msgJson" }
            // Parsed on the main thread; only status "end" is acted on, and other statuses or JSON
            // that fails to parse are ignored.
            self.post {
                val jsInfo = JsonHelper.jsonToObject(msgJson, DocumentExamToJsInfo::class.java)
                if (jsInfo != null && "end" == jsInfo.status) {
                    if (isTeacherIdentity) {
                        // The online lecturer (else assistant) sends the ended exam (state 2) to the room.
                        RoomBasicCompat.withController(ExamStatusCheckAction(this@DocumentExamView))
                    } else {
                        // The exam is over on this page: the window waits for the explanation.
                        eoExamInfo = eoExamInfo?.copy(examState = 2)
                    }
                }
            }
        }
    }

    /**
     * The minimum height adds the title bar to the scaled default. With scales 2.0 and 1.5 and a
     * 40px title, the minimum is 1206 by 541+40=581.
     */
    fun setDefaultSize(widthScale: Float, heightScale: Float) {
        setDocumentViewMinimumWidth((defaultWidth * widthScale).toInt())
        setDocumentViewMinimumHeight(title_LinearLayout.layoutParams.height + (defaultHeight * heightScale).toInt())
    }

    /**
     * When maximized, the content height excludes the maximumShowViews bar rather than the title
     * bar, and the grid is then recomputed.
     */
    override fun maximizeDocument(x: Int, y: Int, width: Int, height: Int) {
        super.maximizeDocument(x, y, width, height)
        normalContentWidth = width
        normalContentHeight = height - maximumShowViews.layoutParams.height
        initScreenShareParameter(false)
    }

    /**
     * The content height excludes the title bar, and the grid is rebuilt to match.
     */
    override fun zoomDocument(x: Int, y: Int, width: Int, height: Int) {
        super.zoomDocument(x, y, width, height)
        normalContentWidth = width
        normalContentHeight = height - title_LinearLayout.layoutParams.height
        initScreenShareParameter(false)
    }


    /**
     * 设置测试web 显示与隐藏
     */
    private fun setWebViewVisible(visible: Boolean) {
        examWebView.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * 设置准备加载 的文字与显示状态
     *
     * @param visible 是否显示
     * @param msgId   显示文字
     */
    private fun setPrepareState(visible: Boolean, msgId: Int) {
        // The text is set even while the panel is hidden, so the next show displays the latest
        // message.
        examPrepareRl.visibility = if (visible) View.VISIBLE else View.GONE
        examPrepareTv.text = context.getString(msgId)
    }

    /**
     * State 0 waits, 1 loads the exam page, 2 blanks the page and offers the explainer choice, and
     * 3 blanks it and enters open mode 1; any other value changes nothing.
     */
    private fun setExamState(state: Byte) {
        logger.info { "setExamState->$state" }
        when (state.toInt()) {
            0 -> {
                // Teachers get a different waiting message from everyone else.
                setPrepareState(
                    true,
                    if ("teacher" == examRole.first)
                        R.string.room_exam_preparing_not_support
                    else
                        R.string.room_exam_preparing
                )
                setWebViewVisible(false)
            }

            1 -> {
                setWebViewVisible(true)
                setPrepareState(false, R.string.room_exam_preparing)
                // Auditors, schoolmasters and SM assistants get a message instead of the page.
                if (identity != RoomIdentity.AUDITOR.ordinal && identity != RoomIdentity.SCHOOLMASTER.value.toInt() && identity != RoomIdentity.SM_ASSISTANT.value.toInt()) {
                    var url: String
                    // Students get the join page; any other role reaching here, such as a teacher
                    // or inspector, gets the invigilation page.
                    if ("student" == examRole.first) {
                        logger.info { "joinExam->$joinExamUrl" }
                        url = joinExamUrl
                    } else {
                        logger.info { "joinExam->$teacherInvigilateUrl" }
                        url = teacherInvigilateUrl
                    }
                    examWebView.loadUrl(url)
                } else {
                    setPrepareState(true, R.string.room_exam_join_auditor)
                }
            }

            2 -> {
                // Loading about:blank unloads the exam page before it is hidden.
                examWebView.loadUrl("about:blank")
                setWebViewVisible(false)
                // Only the teacher who opened the window picks an explainer. The dialog lists the
                // room's teacher, the assistant and the current user, and is aligned to the parent
                // with a -70dp offset; everyone else sees the explanation-wait text.
                if (isTeacherIdentity && openUid == AccountUtils.getCurrentLoginId()) {
                    RoomBasicCompat.withController { controller ->
                        roomExamSelectExplainWindow.updateMembers(
                            controller.getTeacher(),
                            controller.getAssistant(),
                            AccountUtils.getCurrentLoginId()
                        )
                        // parent is a ViewParent and can be null or a non-View, hence the check.
                        if (self.parent is View) {
                            val anchorView = self.parent
                            roomExamSelectExplainWindow.showAligned(anchorView as View, 0, 0, -ScreenUtil.dip2Px(70), 0)
                        }
                    }
                } else {
                    setPrepareState(true, R.string.room_exam_preparing_explanation)
                }
            }

            // Blanks the page as state 2 does, then switches to the explain panel through
            // setOpenMode(1).
            3 -> {
                examWebView.loadUrl("about:blank")
                setWebViewVisible(false)
                if ("teacher" == examRole.first && AccountUtils.getCurrentLoginId() == openUid) {
                    setPrepareState(true, R.string.room_exam_preparing_not_support)
                } else {
                    setPrepareState(false, R.string.room_exam_preparing)
                }
                setOpenMode(1)
            }
        }
    }

    /**
     * Mode 1 shows the explain panel and asks the delegate for the screen-share description, which
     * later feeds initScreenShareParameter; any other mode hides the panel and clears it with
     * resetExplain.
     */
    private fun setOpenMode(mode: Byte) {
        if (mode == 1.toByte()) {
            setWebViewVisible(false)
            // Only the teacher who opened the window sees the not-supported hint; for others the
            // prepare panel is hidden.
            if ("teacher" == examRole.first && AccountUtils.getCurrentLoginId() == openUid) {
                setPrepareState(true, R.string.room_exam_preparing_not_support)
            } else {
                setPrepareState(false, R.string.room_exam_preparing)
            }
            examExplainContent.visibility = View.VISIBLE
            delegate.requestScreenShareDataDescription()
        } else {
            setWebViewVisible(false)
            examExplainContent.visibility = View.GONE
            if ("teacher" == examRole.first) {
                setPrepareState(true, R.string.room_exam_preparing_not_support)
            } else {
                setPrepareState(true, R.string.room_exam_preparing)
            }
            resetExplain()
        }
    }

    /**
     * Gson target for examStatusChange; only status is read.
     */
    internal data class DocumentExamToJsInfo(
        @SerializedName("status")
        var status: String? = null,

        @SerializedName("examId")
        var examId: Int = 0,

        @SerializedName("from")
        var from: String? = null,
    )

    /**
     * Keys into hintWindowMap: one for the page's confirm hint, one for the minimize warning.
     */
    private val hintTag = this::class.java.simpleName
    private val fullTag = this::class.java.simpleName + "Full"
    /**
     * True only for a lecturer or an assistant.
     */
    private val isTeacherIdentity: Boolean
        get() = identity == RoomIdentity.ASSISTANT.ordinal || identity == RoomIdentity.LECTURER.ordinal

    /**
     * Wires the close and minimize clicks to the drag helper, turns the cut button into a
     * switchover view that drags only when permitted, and sets the fullscreen toggle.
     */
    override fun onContentViewAttached(root: View) {
        val dragHelper = addDragHelper()
            .setMaximumShow(root.findViewById(R.id.class_room_document_below_layout), true)

        root.requireViewById<View>(R.id.cm_document_little_delete_iv).setOnClickListener(dragHelper)
        root.requireViewById<View>(R.id.document_minimize).setOnClickListener(dragHelper.self)
        val switchoverView = dragHelper.self.self.setSwitchoverView(root.findViewById(R.id.cm_document_cut_iv))
        switchoverView.setTouchMove(permitted)
        this.setFullScreenScaleView(root.findViewById(R.id.cm_document_scale_iv))
    }

    /**
     * Any permission change drops the current explanation; gaining permission while screenId is
     * 458752 also clears the openPaperCourseware flag.
     */
    override fun onPermissionChanged(permission: Boolean) {
        if (permission) {
            if (screenId == 458752) {
                NewFeatureController.clearNewFeature("openPaperCourseware")
            }
        }
        resetExplain()
    }

    /**
     * Returning true blocks minimizing: while the exam state is 1, a teacher gets a warning with a
     * confirm button that does nothing.
     */
    override fun canMinimize(): Boolean {
        val examInfo = eoExamInfo
        if (examInfo != null && examInfo.examState == 1.toByte() && isTeacherIdentity) {
            val context = context
            //显示提示
            ClassRoomCommonHintWindow.Builder(context).setContent(R.string.close_window_before_quit_exam)
                .setOnConfirmClickListener(R.string.confirm, EmptyClickListener.instance)
                .setLevel(ClassRoomCommonHintWindow.Level.LEVEL_1).apply { anchor = fullTag }.showInActivity(context)
            return true
        }
        return false
    }

    /**
     * Does nothing until the delegate has a description. Example with a 1280x720 classroom, a
     * 1920x1080 screen, 256x256 blocks and 960x540 content: each block becomes 960*256/1920=128 by
     * 540*256/1080=128 pixels.
     */
    override fun initScreenShareParameter(isOneByOne: Boolean) {
        if (delegate.descriptionData == null) return
        // Type 19 uses the live view size minus the title bar; other types use the stored normal
        // content size.
        documentWidth = if (documentSizeType == 19) {
            this.width
        } else {
            normalContentWidth
        }
        documentHeight = if (documentSizeType == 19) {
            this.height - title_LinearLayout.layoutParams.height
        } else {
            normalContentHeight
        }
        val description = delegate.descriptionData!!
        screenInfo = description.screenInfo
        // 屏幕、分块尺寸按 1280x720 基准换算到教室尺寸
        val screenScaledWidth = screenInfo!!.screenWidth * classRoomWidth / 1280
        val screenScaledHeight = screenInfo!!.screenHeight * classRoomHeight / 720
        val blockScaledWidth = screenInfo!!.blockWidth * classRoomWidth / 1280
        val blockScaledHeight = screenInfo!!.blockHeight * classRoomHeight / 720
        // 换算到白板上的分块像素
        blockPixelWidth = documentWidth * blockScaledWidth / screenScaledWidth
        blockPixelHeight = documentHeight * blockScaledHeight / screenScaledHeight
        // 分块总列数
        blockColumns = if (screenInfo!!.screenWidth % screenInfo!!.blockWidth == 0) {
            screenInfo!!.screenWidth / screenInfo!!.blockWidth
        } else {
            screenInfo!!.screenWidth / screenInfo!!.blockWidth + 1
        }
        // 分块总行数
        blockRows = description.totalBlockNumber / blockColumns
        // 屏幕分享界面
        if (delegate.screenShareView == null) {
            // Created once and reused; resetExplain nulls it, so the next call builds a fresh one.
            delegate.screenShareView = ScreenShareNotifyView(mContext)
            examExplainContent.addView(delegate.screenShareView)
        }
        delegate.screenShareView?.let {
            it.configureGrid(
                documentWidth, documentHeight, blockRows, blockColumns, blockPixelWidth, blockPixelHeight, delegate.descriptionData!!.totalBlockNumber.toInt()
            )
            // Resized to the content area on every call.
            val layoutParams = it.layoutParams
            layoutParams.width = documentWidth
            layoutParams.height = documentHeight
            it.layoutParams = layoutParams
        }
    }

    /**
     * Returns the explain area to its starting point: version -1, timer and receivers stopped,
     * views removed, both hint windows and the explainer dialog closed. It is called on permission
     * change, on leaving mode 1, from the view's release, and by outside callers.
     */
    fun resetExplain() {
        delegate.localScreenVersion = -1
        delegate.cancelScreenShareTimer()
        delegate.removeMultiShareReceiver()
        examExplainContent.removeAllViews()
        delegate.screenShareView = null
        delegate.resetScreenShare()
        ClassRoomCommonHintWindow.hintWindowMap[hintTag]?.removeAndDismiss()
        ClassRoomCommonHintWindow.hintWindowMap[fullTag]?.removeAndDismiss()
        roomExamSelectExplainWindow.dismiss()
    }

    /**
     * 重新开始测试
     */
    fun reopenExam() {
        setWebViewVisible(false)
        if ("teacher" == examRole.first && AccountUtils.getCurrentLoginId() == openUid) {
            setPrepareState(true, R.string.room_exam_preparing_not_support)
        } else {
            setPrepareState(false, R.string.room_exam_preparing)
        }
        setClosePermissions(true)
        setOpenMode(1)
    }

    /**
     * Drives both the base class's delete flag and the small close icon.
     */
    private fun setClosePermissions(isClosePermissions: Boolean) {
        this.setDeleteEnabled(isClosePermissions)
        documentContent.requireViewById<View>(R.id.cm_document_little_delete_iv).isEnabled = isClosePermissions
    }

    /**
     * Inflated into parent; onContentViewReady then binds the views.
     */
    override fun createContentView(inflater: LayoutInflater, parent: ViewGroup): View = inflater.inflate(R.layout.room_document_exam, parent)

    override fun onContentViewReady(root: View) {
        examExplainContent = root.requireViewById<RelativeLayout>(R.id.room_document_exam_explain_rl)
        examWebView = root.requireViewById(R.id.room_document_exam_wv)
        examPrepareRl = root.requireViewById<RelativeLayout>(R.id.room_document_exam_prepare_rl)
        examPrepareTv = root.requireViewById<TextView>(R.id.room_document_exam_prepare_tv)
        // DOM storage and the bridge are set up here, before any URL is loaded.
        examWebView.settings.domStorageEnabled = true
        examWebView.addJavascriptInterface(DocumentExamToJs(), "widget")

        // The paging and page-info bars are hidden for this window.
        root.requireViewById<View>(R.id.cm_document_default_top_or_down_rl).visibility = View.GONE
        root.requireViewById<View>(R.id.rl_page_info).visibility = View.GONE
    }

    /**
     * The stored height excludes the title bar, so the grid matches the content area.
     */
    override fun setNormalHeight(normalHeight: Int) {
        super.setNormalHeight(normalHeight)
        normalContentHeight = normalHeight - title_LinearLayout.layoutParams.height
        initScreenShareParameter(false)
    }

    override fun setNormalWidth(normalWidth: Int) {
        super.setNormalWidth(normalWidth)
        normalContentWidth = normalWidth
        initScreenShareParameter(false)
    }

    /**
     * Deferred with post, so the grid is recomputed after the current pass.
     */
    override fun onSizeAnimationEnd() {
        self.post { initScreenShareParameter(false) }
    }

    /**
     * Stops the explanation and releases the delegate; the dialog is dismissed only if its lazy
     * delegate was ever initialized.
     */
    override fun onRelease() {
        resetExplain()
        delegate.release()
        if (roomExamSelectExplainWindowDelegate.isInitialized()) {
            roomExamSelectExplainWindow.dismiss()
        }
    }

    // 选择讲解测验人员的弹窗
    private val roomExamSelectExplainWindowDelegate = lazy {
        // Choosing -1 deletes the window. Any other uid becomes openUid, and new info with state 3
        // is set, which enters explain mode through the eoExamInfo setter, before being sent to
        // the room.
        val examSelectExplainWindow = ExamSelectDialog(context)
        examSelectExplainWindow.callback = { uid: Long ->
            if (uid == -1L) {
                documentViewListener.onDeleteDocumentView(self)
            } else {
                openUid = uid
                eoExamInfo = EoExamInfo(
                    0, 3, examId, ""
                )
                documentViewListener.onDocumentSendMessage(self)
            }
            logger.debug { "setSelectExplainListener->$uid" }
        }
        examSelectExplainWindow
    }
    private val roomExamSelectExplainWindow: ExamSelectDialog by roomExamSelectExplainWindowDelegate

    /**
     * Taken from eoExamInfo and added to both exam URLs.
     */
    private var examId = ""

    val explainTestQuestions: EoExplainTestQuestions by lazy {
        EoExplainTestQuestions("")
    }

    /**
     * The first value is the page role; the second is the apiRole sent only by the invigilation
     * URL.
     */
    private val examRole: Pair<String, String>
        get() = when {
            identity == RoomIdentity.AUDITOR.value.toInt() -> Pair("student", "AuditorStudent")
            identity == RoomIdentity.LECTURER.value.toInt() || identity == RoomIdentity.ASSISTANT.value.toInt() -> Pair("teacher", "teacher")
            identity == RoomIdentity.SCHOOLMASTER.value.toInt() -> Pair("manager", "schoolAccount")
            identity == RoomIdentity.SM_ASSISTANT.value.toInt() || identity == RoomIdentity.INSPECTOR.value.toInt() -> Pair("manager", "AuditorTeacher")
            else -> Pair("student", "student")
        }
    /**
     * Falls back to "0" when there is no class entity or course id.
     */
    private val examCourse: String
        get() {
            return RoomBasicCompat.getInstance()?.getClassEntity()?.courseId?.toString() ?: "0"
        }
    /**
     * Student join page on the static host; Uri.Builder encodes the query values.
     */
    private val joinExamUrl: String
        get() {
            val builder = Uri.parse("${EOContextHolder.getStaticHost()}client/pages/qbank/room_mb/").buildUpon()
            builder.appendQueryParameter("routerTo", "examJoin")
            builder.appendQueryParameter("role", examRole.first)
            builder.appendQueryParameter("courseId", examCourse)
            builder.appendQueryParameter("examId", examId)
            return builder.toString()
        }
    /**
     * Invigilation page, which also carries apiRole.
     */
    private val teacherInvigilateUrl: String
        get() {
            val builder = Uri.parse("${EOContextHolder.getStaticHost()}client/pages/qbank/room/").buildUpon()
            builder.appendQueryParameter("routerTo", "ExamInvigilation")
            builder.appendQueryParameter("role", examRole.first)
            builder.appendQueryParameter("apiRole", examRole.second)
            builder.appendQueryParameter("courseId", examCourse)
            builder.appendQueryParameter("examId", examId)
            return builder.toString()
        }

    companion object {
        /**
         * Makes the current user the opener, sets info with state 2 (the setter then hides the
         * page), and sends it to the room; ExamStatusCheckAction calls this.
         */
        fun sendExamInfo(view: DocumentExamView) {
            view.openUid = AccountUtils.getCurrentLoginId()
            view.eoExamInfo = EoExamInfo(
                0, 2, view.examId, ""
            )
            view.documentViewListener.onDocumentSendMessage(view.self)
        }
    }

    /**
     * A click handler that does nothing, shared as a single instance.
     */
    private class EmptyClickListener : View.OnClickListener {
        override fun onClick(v: View) {}

        companion object {
            val instance = EmptyClickListener()
        }
    }
}
