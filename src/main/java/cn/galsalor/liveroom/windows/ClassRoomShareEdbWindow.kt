/*
 * Shows a popup in which the user names a snapshot of the drawing board and uploads it to the
 * cloud disk, either as an .edb file built from the drawing data or, in image mode, as a JPEG of
 * the board with the class name drawn along its bottom. showAtLocation cancels leftover work and
 * pre-fills a timestamped name. The confirm button checks write-storage permission, then
 * saveEdbCloudFile switches to the progress view, produces the file and hands it to upLoadFile,
 * first looking up the root folder when no folder id is known. Progress and the outcome come back
 * through IProgress and the result lambda into onUpLoadSuccess or onUploadError, which clear the
 * uploading flag and notify both the constructor callback and uploadListener. dismiss resets the
 * view and cancels the upload task and the tracked jobs.
 */
package cn.galsalor.liveroom.windows

import app.classroom.callbacks.ClassRoomSkin
import app.live.view.AnchoredPopupWindow
import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.text.Editable
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import cn.galsalor.common.util.DateTimeUtil
import cn.galsalor.commonview.utils.ToastUtils
import cn.galsalor.component.basic.activity.SelectCloudDiskPathActivity
import cn.galsalor.control.CloudDiskController
import cn.galsalor.control.ControlFactory
import cn.galsalor.control.cloudDiskController
import cn.galsalor.control.schoolInfo
import cn.galsalor.http.repository.IProgress
import cn.galsalor.liveroom.R
import cn.galsalor.liveroom.base.BaseActivity
import cn.galsalor.liveroom.drawingview.DrawingSaveEdbFile
import cn.galsalor.liveroom.drawingview.EoDrawingView
import cn.galsalor.liveroom.entity.RoomBasicCompat
import cn.galsalor.liveroom.utils.RoomImageUtil
import cn.galsalor.liveroom.utils.isTemp
import cn.galsalor.logger.Logger
import cn.galsalor.logger.LoggerFactory
import cn.galsalor.utils.AccountUtils
import cn.galsalor.utils.AppUtils
import cn.galsalor.utils.Cancelable
import com.afollestad.assent.Permission
import com.afollestad.assent.askForPermissions
import com.afollestad.assent.isAllGranted
import com.bilibili.boxing.utils.BoxingFileHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.reactivestreams.Subscription
import java.io.File

class ClassRoomShareEdbWindow(
        private val ctx: Context,
        private val scope: CoroutineScope,
        private var eoDrawingView: EoDrawingView,
        classRoomWidth: Int,
        classRoomHeight: Int,
        private val drawViewWidth: Int,
        private val drawViewHeight: Int,
        private val showName: String,
        private val callback: (Boolean) -> Unit,
) : AnchoredPopupWindow(), View.OnClickListener {
    private val logger: Logger = LoggerFactory.getLogger(ClassRoomShareEdbWindow::class.java)
    /**
     * Read once from the classroom skin; in image mode it fills the bitmap before the board
     * snapshot is drawn on it.
     */
    var backgroundColor = Color.parseColor(ClassRoomSkin.INSTANCE.getBackgroundColor())
    private val margin = 40
    private val textSize = 36f
    /**
     * Scales the window against a 1280x720 reference, so a 1920-wide classroom gives 1.5 and a
     * 1050-pixel dialogWidth.
     */
    private val widthScale = classRoomWidth.div(1280f)
    private val heightScale = classRoomHeight.div(720f)
    private val dialogWidth = (700 * widthScale).toInt()
    private val dialogHeight = (450 * heightScale).toInt()
    private val tag: String = ClassRoomShareEdbWindow::class.java.simpleName
    private lateinit var closeIv: ImageView
    private lateinit var editPathIv: ImageView
    lateinit var showPathTv: TextView
    private lateinit var edbOkButton: Button
    private lateinit var cancelButton: Button
    private lateinit var fileNameEdit: EditText

    private lateinit var uploadLayout: RelativeLayout
    private lateinit var operationLayout: LinearLayout
    private lateinit var progressBar: ProgressBar
    private lateinit var uploadNameView: TextView
    private lateinit var uploadProgressView: TextView
    var uploadListener: OnUploadEdbListener? = null
    /**
     * Guards saveEdbCloudFile against starting a second save or upload while one is in flight; it
     * is cleared on success, on error and by stopTasks.
     */
    private var uploading: Boolean = false
    /**
     * Handle of the running cloud upload, kept so dismiss can cancel it.
     */
    private var task: Cancelable? = null


    /**
     * Zero means no target folder is known, which makes each save look up the user's root folder
     * before uploading.
     */
    var cloudDiskFolderId: Long

    interface OnUploadEdbListener {
        fun onUploadError()
        fun onUploadSuccess()
    }

    private val jobs = mutableListOf<Job>()
    private val subscriptions = mutableListOf<Subscription?>()
    /**
     * Lazy, so the drawing view's data is only read (and asserted non-null) on the first .edb
     * save, not when the window is built.
     */
    private val drawingSaveEdbFile by lazy {
        DrawingSaveEdbFile(ctx, eoDrawingView.drawingView!!.drawingData, drawViewWidth, drawViewHeight)
    }
    /**
     * Selects both the file suffix and which branch of saveEdbCloudFile runs: a rendered JPEG or
     * an .edb file.
     */
    private var imageMode: Boolean = false

    fun getFileSuffix() = if (imageMode) ".jpg" else ".edb"

    /**
     * Returns the pixel height needed below the board for the class name: 100 for a blank name,
     * otherwise the wrapped text height plus 40 above and below. For a 1280-wide view the text
     * wraps at 1200 pixels, measured at size 37, one point above the drawing size.
     */
    fun measureTextHeight(source: String, width: Int): Int {
        if (source.trim().isEmpty()) return 100
        val paint = TextPaint()
        paint.textSize = textSize + 1F
        val layout = StaticLayout.Builder.obtain(source, 0, source.length, paint, width - margin * 2)
                .setAlignment(Layout.Alignment.ALIGN_OPPOSITE)
                .build()
        return layout.height + margin * 2
    }

    init {
        val userInfo = AccountUtils.getCurrentUser()?.getConfigInfo()
        // Falls back to 0 when there is no current user or config, which later triggers the
        // root-folder lookup.
        cloudDiskFolderId = userInfo?.cloudDiskId ?: 0L

        // The content view is inflated without a parent, so the popup size comes only from the
        // width and height set next.
        contentView = LayoutInflater.from(ctx).inflate(R.layout.cm_share_edb, null)
        width = dialogWidth
        height = dialogHeight
        isFocusable = true
        isOutsideTouchable = true
        elevate(contentView)

        initViews()

    }

    /**
     * Only delegates to the base class; the visible state is reset in showAtLocation, not here.
     */
    override fun showAligned(parent: View?, gravity: Int, left: Int, right: Int, top: Int) {
        super.showAligned(parent, gravity, left, right, top)
    }


    /**
     * Draws the text block at the bottom of the image, padding pixels above the bottom edge.
     * Because the layout is as wide as width minus both paddings, left works out to padding (1280
     * wide, padding 40: layout 1200, left 40). ALIGN_OPPOSITE pushes the lines to the opposite
     * edge of that block, and ratio shifts the whole block right and down by that many pixels.
     */
    private fun drawTextAligned(
            source: String,
            textPaint: TextPaint,
            width: Int,
            image: Bitmap,
            canvas: Canvas,
            padding: Int,
            ratio: Int,
    ) {
        val layout = StaticLayout.Builder.obtain(source, 0, source.length, textPaint, width - padding * 2)
                .setAlignment(Layout.Alignment.ALIGN_OPPOSITE)
                .build()
        val top = (image.height - layout.height) - padding
        val left = (image.width - layout.width) / 2F
        // save and restore keep the translation from leaking into the later passes that draw on
        // the same canvas.
        canvas.save()
        canvas.translate(left + ratio, top + ratio.toFloat())
        layout.draw(canvas)
        canvas.restore()
    }

    /**
     * A second call while uploading does not start anything; it only switches back to the progress
     * view. Otherwise the name is trimmed and given the current suffix if it lacks one, so "note"
     * becomes "note.edb" and "note.edb" is unchanged.
     */
    private fun saveEdbCloudFile() {
        if (!uploading) {
            uploading = true
            var fileName = fileNameEdit.text.trim().toString()
            if (!fileName.endsWith(getFileSuffix())) {
                fileName += getFileSuffix()
            }
            uploadNameView.text = fileName
            // The form is hidden and the progress view reset to 0% before any file work starts.
            operationLayout.visibility = View.GONE
            uploadLayout.visibility = View.VISIBLE
            progressBar.progress = 0
            uploadProgressView.text = "0%"
            if (imageMode) {
                // Stays empty when there is no class entity, and is emptied for a temporary class;
                // it is written from inside the school lookup callback.
                var className = ""
                RoomBasicCompat.Companion.getInstance()?.getClassEntity()?.let { classEntity ->
                    ControlFactory.getSchoolController { controller ->
                        controller.schoolInfo(classEntity.sid) { school ->
                            className = (if (classEntity.isTemp()) "" else "${school?.name}  ${classEntity.className}").trim()
                        }
                    }
                }
                val view = eoDrawingView
                // The snapshot is taken taller than the drawn area by the measured caption height,
                // which leaves room at the bottom for the class name; an empty name still adds 100
                // pixels.
                val drawingViewPhoto = RoomImageUtil.getDrawingViewPhoto(view, view.measuredWidth,
                        eoDrawingView.effectiveDrawingHeight + measureTextHeight(className, eoDrawingView.measuredWidth))
                if (drawingViewPhoto != null) {
                    val width = drawingViewPhoto.width
                    val height = drawingViewPhoto.height
                    val bitmap = Bitmap.createBitmap(width, height, drawingViewPhoto.config!!)
                    val paint = Paint()
                    paint.color = backgroundColor
                    val canvas = Canvas(bitmap)
                    // The background colour is painted first so that any transparent pixels in the
                    // snapshot show the skin colour in the saved JPEG.
                    canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), paint)
                    canvas.drawBitmap(drawingViewPhoto, 0f, 0f, null)
                    val textPaint = TextPaint()
                    textPaint.textSize = textSize
                    textPaint.isAntiAlias = true
                    textPaint.strokeWidth = 2f
                    // class name is drawn as an outline, a shadow offset by 2px, then a white fill
                    textPaint.color = Color.parseColor("#dd000000")
                    textPaint.style = Paint.Style.STROKE
                    drawTextAligned(className, textPaint, width, bitmap, canvas, margin, 0)
                    textPaint.color = Color.parseColor("#dd000000")
                    textPaint.style = Paint.Style.FILL
                    drawTextAligned(className, textPaint, width, bitmap, canvas, margin, 2)
                    textPaint.color = Color.WHITE
                    textPaint.style = Paint.Style.FILL
                    drawTextAligned(className, textPaint, width, bitmap, canvas, margin, 0)
                    // The cache file is named without the suffix, so "note.jpg" is passed as
                    // "note"; an empty path means the image could not be saved and only a toast is
                    // shown.
                    val filePath = BoxingFileHelper.saveImage2Cache(ctx, bitmap, fileName.replace(getFileSuffix(), ""))
                    logger.debug { "\u4fdd\u5b58\u677f\u4e66\u56fe\u7247 = $filePath" }
                    if (filePath.isEmpty()) {
                        ToastUtils.show(ctx.getString(R.string.share_fail))
                    } else {
                        val file = File(filePath)
                        logger.debug("cm_share_edb_ok_bt->")
                        cloudDiskController { val controller = this
                            // without a known folder the root folder is fetched first
                            if (cloudDiskFolderId == 0L) {
                                // The root folder is fetched in a coroutine on the window's scope;
                                // if the call succeeds without data, the folder id stays 0 and the
                                // upload still goes ahead.
                                scope.launch {
                                    val result = controller.getRootFolderId(AccountUtils.getCurrentLoginId())
                                    // When the root folder lookup fails, no upload is started
                                    // and the window shows the failure.
                                    if (result.isSuccess) {
                                        cloudDiskFolderId = result.data?.folderId ?: 0L
                                        upLoadFile(controller, file, "image/*")
                                        logger.info("getRootFolderId = $cloudDiskFolderId")
                                    } else {
                                        onUploadError(result.msg)
                                    }
                                }
                            } else {
                                logger.info("upLoadFile = $cloudDiskFolderId")
                                upLoadFile(controller, file, "image/*")
                            }
                        }
                    }
                }
            } else {
                // Runs once the .edb file has been written; a null file is logged, nothing is
                // uploaded and the window shows the failure.
                val saveEdbFile: (File?) -> Unit = save@{ file ->
                    if (file == null) {
                        logger.debug("error->\u4fdd\u5b58\u5931\u8d25")
                        // This callback runs on GlobalScope's default dispatcher; the upload
                        // listeners (e.g. ClassEdbActivity.setSaveEnabled) expect the main thread.
                        scope.launch(Dispatchers.Main) { onUploadError(null) }
                        return@save
                    }
                    // If the window was dismissed while the .edb file was being written, the file
                    // is not uploaded.
                    if (!isShowing) {
                        logger.debug("window isShowing = $isShowing")
                        return@save
                    }
                    file?.let {
                        logger.debug("cm_share_edb_ok_bt->")
                        cloudDiskController { val controller = this
                            if (cloudDiskFolderId == 0L) {
                                scope.launch {
                                    val result = controller.getRootFolderId(AccountUtils.getCurrentLoginId())
                                    if (result.isSuccess) {
                                        cloudDiskFolderId = result.data?.folderId ?: 0L
                                        upLoadFile(controller, it)
                                        logger.info("getRootFolderId = $cloudDiskFolderId")
                                    } else {
                                        onUploadError(result.msg)
                                    }
                                }
                            } else {
                                logger.info("upLoadFile = $cloudDiskFolderId")
                                upLoadFile(controller, it)
                            }
                        }
                    }
                }
                // The returned job is tracked so stopTasks, called from dismiss and
                // showAtLocation, can cancel an unfinished write.
                val job = drawingSaveEdbFile.saveEdbFile(fileName, saveEdbFile)
                jobs.add(job)
            }
        } else {
            operationLayout.visibility = View.GONE
            uploadLayout.visibility = View.VISIBLE
        }
    }

    private fun upLoadFile(controller: CloudDiskController, file: File, mimeType: String = "File/*") {
        task = controller.uploadFile(scope, AccountUtils.getCurrentLoginId(), cloudDiskFolderId, mimeType, file,
                object : IProgress {
                    override fun onProgress(total: Long, current: Long) {
                        // For example 512 of 2048 bytes gives 25; the bar is set directly while
                        // the label is updated on the main dispatcher.
                        val percent = current.toFloat() / total * 100
                        logger.debug("onProgress->${percent.toInt()}")
                        progressBar.progress = percent.toInt()
                        GlobalScope.launch(Dispatchers.Main) {
                            uploadProgressView.text = "${percent.toInt()}%"
                            // Forces the bar to 100 once all bytes are reported, in case the
                            // float-to-int conversion left it just short.
                            if (current == total) {
                                progressBar.progress = 100
                            }
                        }
                    }
                }) { result ->
            if (result.isSuccess) {
                onUpLoadSuccess()
            } else {
                onUploadError(result.msg)
            }
            // The local file is deleted after either outcome, so a failed upload cannot be retried
            // from the same file.
            file.delete()
        }
    }

    /**
     * Clears the uploading flag first so a new save can start, then notifies uploadListener before
     * the constructor callback.
     */
    private fun onUpLoadSuccess() {
        logger.debug("onUpLoadSuccess->\u4e0a\u4f20\u6210\u529f")
        uploading = false
        uploadListener?.onUploadSuccess()
        callback(true)
        GlobalScope.launch(Dispatchers.Main) {
            uploadProgressView.text = ctx.getString(R.string.upload_success)
        }
    }

    /**
     * Same reset as on success but reports false and calls onUploadError; the message only goes to
     * the log.
     */
    private fun onUploadError(msg: String?) {
        logger.debug("onUpLoadFail->\u4e0a\u4f20\u5931\u8d25$msg")
        uploading = false
        callback(false)
        uploadListener?.onUploadError()
        GlobalScope.launch(Dispatchers.Main) {
            uploadProgressView.text = ctx.getString(R.string.upload_failed)
        }
    }


    companion object Holder {

    }

    private fun initViews() {

        // requireViewById throws if the layout lacks any of these ids, so every lateinit view is
        // set before any click can reach onClick.
        closeIv = contentView.requireViewById(R.id.cm_share_edb_close_iv)
        editPathIv = contentView.requireViewById(R.id.cm_share_edb_edit_path_iv)
        showPathTv = contentView.requireViewById(R.id.cm_share_edb_show_path_tv)
        edbOkButton = contentView.requireViewById(R.id.cm_share_edb_ok_bt)
        cancelButton = contentView.requireViewById(R.id.cm_share_edb_cancel_bt)
        fileNameEdit = contentView.requireViewById(R.id.cm_share_edb_file_name_tv)
        uploadLayout = contentView.requireViewById(R.id.cm_share_edb_upload_rl)
        operationLayout = contentView.requireViewById(R.id.cm_share_edb_operation_rl)
        progressBar = contentView.requireViewById(R.id.cm_share_edb_pgs)
        uploadNameView = contentView.requireViewById(R.id.cm_share_edb_upload_name_tv)
        uploadProgressView = contentView.requireViewById(R.id.cm_share_edb_upload_progress_tv)
        closeIv.setOnClickListener(this)
        editPathIv.setOnClickListener(this)
        edbOkButton.setOnClickListener(this)
        cancelButton.setOnClickListener(this)
        fileNameEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // Keeps the confirm button disabled while the name is empty or only whitespace.
            override fun afterTextChanged(s: Editable?) {
                edbOkButton.isEnabled = !(s.isNullOrBlank())
            }
        })
    }

    /**
     * Cancels every tracked job and subscription, empties both lists and clears uploading, so the
     * next confirm starts a fresh save.
     */
    private fun stopTasks() {
        logger.debug("stopTask-->${jobs.size}  ${subscriptions.size}")
        jobs.forEach {
            it.cancel()
        }
        jobs.clear()
        subscriptions.forEach {
            it?.cancel()
        }
        subscriptions.clear()
        uploading = false
    }

    /**
     * Puts the form back in front and resets progress so the next show starts clean, then cancels
     * the upload task and any pending file writes.
     */
    override fun dismiss() {
        super.dismiss()
        operationLayout.visibility = View.VISIBLE
        uploadLayout.visibility = View.GONE
        progressBar.progress = 0
        uploadProgressView.text = "0%"
        task?.cancel()
        stopTasks()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // Only acts when the context is a BaseActivity. Without write-storage permission it
            // first shows a hint, asks for the permission, saves if it is granted, and otherwise
            // opens a settings dialog whose message depends on BaseActivity.isSdk2.
            R.id.cm_share_edb_ok_bt -> {
                val com = ctx
                if (com is BaseActivity) {
                    if (!com.isAllGranted(Permission.WRITE_EXTERNAL_STORAGE)) {
                        com.showPermissionsHint {
                            com.askForPermissions(Permission.WRITE_EXTERNAL_STORAGE) {
                                if (it.isAllGranted(Permission.WRITE_EXTERNAL_STORAGE)) {
                                    saveEdbCloudFile()
                                } else {
                                    (ctx as BaseActivity).showSettingDialog(
                                            listOf(Permission.WRITE_EXTERNAL_STORAGE),
                                            ctx.getString(R.string.permission_hint_file_title),
                                            if (BaseActivity.isSdk2) ctx.getString(R.string.permission_hint_file_msg_sdk, AppUtils.getAppName(ctx)) else ctx.getString(
                                                    R.string.permission_hint_file_msg
                                            ))
                                }
                            }
                        }
                    } else {
                        saveEdbCloudFile()
                    }

                }

            }
            R.id.cm_share_edb_cancel_bt, R.id.cm_share_edb_close_iv -> {
                dismiss()
            }
            // Launches the folder picker with request code 10049; nothing in this class receives
            // its result, while showPathTv and cloudDiskFolderId are public vars.
            R.id.cm_share_edb_edit_path_iv -> {
                if (ctx is Activity) {
                    val intent =
                        SelectCloudDiskPathActivity.launch(
                            ctx
                        )
                    ctx.startActivityForResult(intent, 10049)
                }
            }

        }
    }

    override fun showAtLocation(parent: View?, gravity: Int, x: Int, y: Int) {
        super.showAtLocation(parent, gravity, x, y)
        // Reapplies the scaled size after showing, and stopTasks drops any work left from an
        // earlier showing.
        update(dialogWidth, dialogHeight)
        stopTasks()
        val sToday = DateTimeUtil.timeStamp2Data((System.currentTimeMillis() / 1000).toString(), "yyyyMMdd_HHmmss")
        // Builds a name of the form showName_yyyyMMdd_HHmmss plus the suffix. Setting it fires the
        // TextWatcher, which enables the confirm button because the name is not blank.
        val filename = "${showName}_${sToday}${getFileSuffix()}"
        fileNameEdit.text = Editable.Factory.getInstance().newEditable(filename)
    }


}
