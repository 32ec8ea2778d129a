/*
 * Shows a popup that previews the current blackboard drawing and offers five actions: close, share
 * to WeChat, share to another app, save the image locally, or hand the chosen background color to
 * a listener. Construction inflates the layout, binds views and clicks, and fills the color
 * palette. Each call to showAlignedClipped resets the preview, sizes the layout by whether the
 * skin has a background image, and captures the drawing into showPhotoIv once views are measured.
 * The WeChat, image-share and save actions go through getSharePhoto, which turns on the watermark
 * layer and captures a bitmap before passing it to the action. The listener must be assigned
 * before the close or cloud-disk buttons are tapped.
 */
package cn.galsalor.liveroom.windows

import app.classroom.callbacks.ClassRoomSkin
import app.classroom.ui.ColorSelectAdapter
import app.blackboard.overlay.BlackboardController
import app.classroom.ui.model.ImageEntity
import app.live.view.AnchoredPopupWindow
import app.live.view.HorizontalSpaceDecoration

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Parcelable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.galsalor.common.util.DateTimeUtil
import cn.galsalor.common.util.ScreenUtil
import cn.galsalor.commonview.utils.ToastUtils
import cn.galsalor.control.ControlFactory
import cn.galsalor.entity.LaunchMode
import cn.galsalor.liveroom.ClassEdbActivity
import cn.galsalor.liveroom.ClassRoomActivity
import cn.galsalor.liveroom.R
import cn.galsalor.liveroom.base.BaseActivity
import cn.galsalor.liveroom.drawingview.DrawingSaveEdbFile
import cn.galsalor.liveroom.drawingview.EoDrawingView
import cn.galsalor.liveroom.entity.RoomBasicCompat
import cn.galsalor.liveroom.utils.RoomImageUtil
import cn.galsalor.logger.LoggerFactory
import cn.galsalor.storage.database.entity.im.IMFileElem
import cn.galsalor.utils.AccountUtils
import cn.galsalor.utils.AppUtils

import com.afollestad.assent.Permission
import com.afollestad.assent.askForPermissions
import com.afollestad.assent.isAllGranted
import com.alibaba.android.arouter.launcher.ARouter
import com.bilibili.boxing.utils.BoxingFileHelper

import java.io.File

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * The window needs ctx to be an Activity for every share navigation cast. Most click actions do
 * nothing unless ctx is a ClassRoomActivity.
 */
class ClassRoomSaveEdbWindow(
    private val ctx: Context,
    private val scope: CoroutineScope,
    private var blackBoardController: BlackboardController,
    private var eoDrawingView: EoDrawingView,
    private val drawingWidth: Int,
    private val drawingHeight: Int,
    private val fileNamePrefix: String,
    private val windowWidth: Int,
    private val windowHeight: Int
) : AnchoredPopupWindow(), View.OnClickListener {

    /**
     * Set only by the meeting branch of shareApp, to the cached image file. Otherwise it keeps its
     * last value.
     */
    var savedFile: File? = null
    /**
     * Read by closeWindow and by the cloud-disk click, so assigning it late makes those paths
     * throw UninitializedPropertyAccessException.
     */
    lateinit var listener: OnSaveEdbListener

    enum class WaterMarkType {
        TYPE_SCHOOL, //水印使用机构名
        TYPE_LESSON  //水印使用课堂名
    }

    internal val logger = LoggerFactory.getLogger(ClassRoomSaveEdbWindow::class.java)
    private lateinit var llMain: ConstraintLayout
    private lateinit var cancelIv: ImageView
    private lateinit var shareWxIv: ImageView
    private lateinit var shareAppIv: ImageView
    private lateinit var savePhotoIv: ImageView
    private lateinit var saveCloudDiskIv: ImageView
    /**
     * Capture is posted to this container, so the bitmap is built after it is laid out with the
     * watermark showing.
     */
    internal lateinit var saveEdbImg: ConstraintLayout
    internal lateinit var showPhotoIv: ImageView
    internal lateinit var saveEdbWaterMark: ConstraintLayout
    private lateinit var waterMarkImg: ImageView
    internal lateinit var schoolNameText: TextView
    internal lateinit var lessonNameText: TextView
    private lateinit var selectColorRl: RecyclerView
    private lateinit var scrollView: ScrollView
    private lateinit var hintRl: RelativeLayout

    /**
     * Rebuilt on every show when the skin has a background image; null until the first such show.
     */
    var adapter: ColorSelectAdapter? = null
    /**
     * Starts from the skin color and changes on palette taps and on each show that has a
     * background image. In the no-background layout it is not reset, so it keeps the previous
     * value. The cloud-disk click sends this value.
     */
    private var selectedColor = Color.parseColor(ClassRoomSkin.INSTANCE.backgroundColor)
    /**
     * Filled once in initColors with eleven swatches. Position in this list is the adapter
     * position used for selection.
     */
    private val colors = ArrayList<ImageEntity>()
    /**
     * Created on the first edb share and reused for later shares from this window.
     * eoDrawingView.drawingView must be non-null at that moment, or the !! throws
     * NullPointerException.
     */
    private val drawingSaveEdbFile: DrawingSaveEdbFile by lazy {
        DrawingSaveEdbFile(
            ctx,
            eoDrawingView.drawingView!!.getDrawingData(),
            drawingWidth,
            drawingHeight
        )
    }

    /**
     * Order matters: contentView must exist before bindViews looks up ids, and bindClickListeners
     * uses the views that bindViews assigns.
     */
    init {
        contentView = LayoutInflater.from(ctx).inflate(R.layout.cm_save_edb, null)
        width = windowWidth
        height = windowHeight
        // Outside touches neither reach the window nor dismiss it. The window normally closes
        // through the cancel button or an external dismiss call.
        isFocusable = false
        isOutsideTouchable = false
        bindViews()
        bindClickListeners()
        initColors()
    }

    /**
     * Capture runs on the main thread through getSharePhoto, and only the file write moves to IO.
     * Exceptions from the write are logged and the user sees the failure toast.
     */
    private fun savePhoto() {
        getSharePhoto {
            scope.launch(Dispatchers.IO) {
                // The name is built from milliseconds, so two saves in the same millisecond would
                // target the same file name.
                val name = "${System.currentTimeMillis()}.jpg" //黑板文件名：当前时间戳.jpg
                try {
                    val saved = BoxingFileHelper.saveImage2Path(
                        ctx,
                        it,
                        Constant.PATH_BLACKBOARD_SAVED,
                        name
                    )
                    // Back to the main thread, because finishing an activity and showing toasts
                    // touch the UI.
                    scope.launch(Dispatchers.Main) {
                        if (saved) {
                            // When the host is a ClassEdbActivity, a successful save also closes
                            // that activity.
                            if (ctx is ClassEdbActivity) {
                                ctx.finish()
                            }
                            GlobalScope.launch(Dispatchers.Main) {
                                ToastUtils.show("保存成功")
                            }
                        } else {
                            GlobalScope.launch(Dispatchers.Main) {
                                ToastUtils.show("保存失败")
                            }
                            logger.debug("保存黑板出错")
                        }
                    }
                } catch (e: Exception) {
                    logger.debug("保存黑板出错：$e")
                    GlobalScope.launch(Dispatchers.Main) {
                        ToastUtils.show("保存失败")
                    }
                }
            }
        }
    }

    /**
     * Captures the watermarked bitmap and passes it to ShareWxCallback together with this window.
     */
    private fun shareWx() {
        getSharePhoto(ShareWxCallback(this))
    }

    /**
     * Picks one of three paths. In meetings the image is sent as a file message. When drawing is
     * allowed, an edb file is generated and shared. Otherwise a plain image is shared.
     */
    private fun shareApp() {
        if (AppUtils.isMeeting()) { //会议分享为文件
            getSharePhoto {
                // saveImage2Cache returns a path. An empty or null path means nothing is navigated
                // to, and the user gets no message.
                val picPath =
                    BoxingFileHelper.saveImage2Cache(ctx, it, System.currentTimeMillis().toString())
                if (!TextUtils.isEmpty(picPath)) {
                    val file = File(picPath)
                    savedFile = file
                    // The message element carries an empty first field, the current login id, the
                    // file name and size, and the localized file-type label.
                    val elem = IMFileElem(
                        "",
                        AccountUtils.getCurrentLoginId(),
                        file.name,
                        file.length(),
                        ctx.getString(R.string.message_type_file)
                    )

                    /***** 会议：转分享有关信息 */
                    val parcelable: Parcelable = elem
                    val transponderMessageType =
                        6 /* 消息类型：File */
                    val transponderType =
                        3
                    /***** 会议：转分享有关信息 */

                    ARouter.getInstance()
                        .build("/activity/transponder")
                        .withParcelable("messageElem", parcelable)
                        .withInt("messageType", transponderMessageType)
                        .withInt("transponderType", transponderType)
                        .navigation(ctx as Activity, 7982)
                }
            }
        } else { //分享给其他应用
            if (blackBoardController.canDraw()) { //可绘制时分享为edb文件
                // onClick calls shareApp only when ctx is a ClassRoomActivity, so this check
                // passes on that path.
                if (ctx is ClassRoomActivity) { //属于课堂页面
                    // Progress is shown before generation and dismissed first thing in the
                    // callback, for both success and failure.
                    ctx.showProgress(true)
                    // Converts to seconds and formats as yyyyMMdd_HHmmss, giving a name like
                    // prefix_yyyyMMdd_HHmmss.edb. Two shares within the same second produce the
                    // same name.
                    val toString = (System.currentTimeMillis() / 1000).toString()
                    val timeStamp = DateTimeUtil.timeStamp2Data(toString, "yyyyMMdd_HHmmss")
                    drawingSaveEdbFile.saveEdbFile("${fileNamePrefix}_${timeStamp}.edb") {
                        ctx.dismissProgress()
                        // The callback receives null on failure. Only a non-null File leads to
                        // navigation.
                        if (it == null) { //生成文件出错
                            logger.debug("分享板书到APP-> 保存失败")
                            ToastUtils.show(ctx.getString(R.string.share_fail))
                        }
                        it?.let {
                            logger.debug("分享板书到APP-> 文件生成成功 ${it.absolutePath}")

                            /***** 课堂：转分享有关信息 */
                            val contentType = 0
                            val contentAction =
                                261
                            /***** 课堂：转分享有关信息 */

                            ARouter.getInstance()
                                .build("/activity/transponder")
                                .withInt(
                                    "content-action-type",
                                    contentAction
                                )
                                .withInt("content-type", contentType)
                                .withString("content", it.absolutePath) /* 文件地址 */
                                .navigation(ctx as Activity, 7983)
                        }
                    }
                }
            } else { //以图片形式分享
                // Unlike the edb branch, this sends content-type 1 and a cache path string, using
                // the same request code as the meeting share.
                getSharePhoto {
                    val picPath =
                        BoxingFileHelper.saveImage2Cache(ctx, it, System.currentTimeMillis().toString())
                    if (!TextUtils.isEmpty(picPath)) {
                        /***** 课堂：转分享有关信息 */
                        val contentType = 1 /* 内容类型：图片 */
                        val contentAction =
                            261
                        /***** 课堂：转分享有关信息 */

                        ARouter.getInstance()
                            .build("/activity/transponder")
                            .withInt(
                                "content-action-type",
                                contentAction
                            )
                            .withInt("content-type", contentType)
                            .withString("content", picPath) /* 文件地址 */
                            .navigation(ctx as Activity, 7982)
                    }
                }
            }
        }
    }

    /**
     * Clicks from all five action views arrive here. The WeChat, app-share and save buttons need a
     * ClassRoomActivity host and the write-storage permission. Without the permission, a hint is
     * shown, then the system request is made. A grant runs the action; a denial opens the settings
     * dialog, whose message depends on BaseActivity.isSdk2. The cloud-disk button needs neither a
     * permission nor a particular host.
     */
    override fun onClick(v: View?) {
        val vid = v?.id
        when (vid) {
            R.id.cm_save_edb_cancel_iv -> {
                // Guarding on isShowing keeps the listener from being told about a close when the
                // window is already hidden.
                if (isShowing)
                    closeWindow()
            }
            R.id.cm_save_edb_share_wx_iv -> { //分享到微信 界面入口

                if (ctx is ClassRoomActivity) {
                    // WeChat must be installed before permission is even checked; otherwise only a
                    // toast is shown.
                    if (AppUtils.isWeixinInstalled()) {
                        if (!ctx.isAllGranted(Permission.WRITE_EXTERNAL_STORAGE)) {
                            ctx.showPermissionsHint {
                                (ctx as Activity).askForPermissions(Permission.WRITE_EXTERNAL_STORAGE) { result ->
                                    if (result.isAllGranted(Permission.WRITE_EXTERNAL_STORAGE))
                                        shareWx()
                                    else {
                                        ctx.showSettingDialog(
                                            listOf(Permission.WRITE_EXTERNAL_STORAGE),
                                            ctx.getString(R.string.permission_hint_file_title),
                                            if (BaseActivity.isSdk2) {
                                                ctx.getString(
                                                    R.string.permission_hint_file_msg_sdk,
                                                    AppUtils.getAppName(ctx)
                                                )
                                            } else {
                                                ctx.getString(R.string.permission_hint_file_msg)
                                            }
                                        )
                                    }
                                }
                            }
                        } else
                            shareWx()
                    } else {
                        ToastUtils.show(ctx.getString(R.string.please_install_wx))
                    }
                }
            }
            R.id.cm_save_edb_share_app_iv -> { //分享

                if (ctx is ClassRoomActivity) {
                    if (ctx.isAllGranted(Permission.WRITE_EXTERNAL_STORAGE)) {
                        shareApp()
                    } else {
                        ctx.showPermissionsHint {
                            (ctx as Activity).askForPermissions(Permission.WRITE_EXTERNAL_STORAGE) { result ->
                                if (result.isAllGranted(Permission.WRITE_EXTERNAL_STORAGE))
                                    shareApp()
                                else {
                                    ctx.showSettingDialog(
                                        listOf(Permission.WRITE_EXTERNAL_STORAGE),
                                        ctx.getString(R.string.permission_hint_file_title),
                                        if (BaseActivity.isSdk2) {
                                            ctx.getString(
                                                R.string.permission_hint_file_msg_sdk,
                                                AppUtils.getAppName(ctx)
                                            )
                                        } else {
                                            ctx.getString(R.string.permission_hint_file_msg)
                                        }
                                    )
                                }
                            }
                        }
                    }
                }
            }
            R.id.cm_save_edb_save_photo_iv -> {//保存落地

                if (ctx is ClassRoomActivity) {
                    if (ctx.isAllGranted(Permission.WRITE_EXTERNAL_STORAGE)) {
                        savePhoto()
                    } else {
                        ctx.showPermissionsHint {
                            (ctx as Activity).askForPermissions(Permission.WRITE_EXTERNAL_STORAGE) { result ->
                                if (result.isAllGranted(Permission.WRITE_EXTERNAL_STORAGE)) {
                                    savePhoto()
                                } else {
                                    ctx.showSettingDialog(
                                        listOf(Permission.WRITE_EXTERNAL_STORAGE),
                                        ctx.getString(R.string.permission_hint_file_title),
                                        if (BaseActivity.isSdk2) {
                                            ctx.getString(
                                                R.string.permission_hint_file_msg_sdk,
                                                AppUtils.getAppName(ctx)
                                            )
                                        } else {
                                            ctx.getString(R.string.permission_hint_file_msg)
                                        }
                                    )
                                }
                            }
                        }
                    }
                }
            }
            R.id.cm_save_edb_cloud_disk_iv -> {//保存云盘
                // No capture happens here; only the current color is passed, leaving the saving to
                // the listener.
                listener.onSaveEdbShare(selectedColor) //分享板书
            }
        }
    }

    /**
     * Clearing first keeps repeat calls from duplicating swatches. Index 0 (#181818) is the
     * default that showAlignedClipped selects before matching the skin color.
     */
    private fun initColors() {
        colors.clear() //先清除
        colors.add(ImageEntity(R.drawable.ic_room_save_edb_00, Color.parseColor("#181818")))
        colors.add(ImageEntity(R.drawable.ic_room_save_edb_01, Color.parseColor("#202020")))
        colors.add(ImageEntity(R.drawable.ic_room_save_edb_02, Color.parseColor("#2E3037")))
        colors.add(ImageEntity(R.drawable.ic_room_save_edb_03, Color.parseColor("#606060")))
        colors.add(ImageEntity(R.drawable.ic_room_save_edb_04, Color.parseColor("#D5D5D5")))
        colors.add(ImageEntity(R.drawable.ic_room_save_edb_05, Color.parseColor("#E8C7AE")))
        colors.add(ImageEntity(R.drawable.ic_room_save_edb_06, Color.parseColor("#CBC36C")))
        colors.add(ImageEntity(R.drawable.ic_room_save_edb_07, Color.parseColor("#95B491")))
        colors.add(ImageEntity(R.drawable.ic_room_save_edb_08, Color.parseColor("#9BC4C3")))
        colors.add(ImageEntity(R.drawable.ic_room_save_edb_09, Color.parseColor("#769EB6")))
        colors.add(ImageEntity(R.drawable.ic_room_save_edb_10, Color.parseColor("#9E8FB8")))
    }

    /**
     * Shows the window, then refreshes the preview on the main thread. That work is queued, so it
     * runs after the superclass has placed the window.
     */
    override fun showAlignedClipped(
        anchor: View?,
        faceAnchorX: Int,
        faceAnchorY: Int,
        offsetX: Int,
        offsetY: Int,
        clipped: Boolean
    ) {
        super.showAlignedClipped(
            anchor,
            faceAnchorX,
            faceAnchorY,
            offsetX,
            offsetY,
            clipped
        )
        GlobalScope.launch(Dispatchers.Main) {
            //显示前进行尺寸设置
            scrollView.scrollTo(0, 0) //每次显示前，回到顶部
            hintRl.visibility = View.VISIBLE //每次显示前，先显示向下箭头
            saveEdbWaterMark.visibility = View.GONE  //每次显示前，先隐藏水印布局

            val params = llMain.layoutParams

            // No skin background image: the short 255dp layout is used without a palette, and all
            // backgrounds take the skin color.
            if (ClassRoomSkin.skin.background.img.isEmpty()) {//无背景样式
                params.height = ScreenUtil.dip2Px(255)  //相应的改变高度
                selectColorRl.visibility = View.GONE //无选择颜色栏

                showPhotoIv.setBackgroundColor(Color.parseColor(ClassRoomSkin.INSTANCE.backgroundColor))
                saveEdbWaterMark.setBackgroundColor(Color.parseColor(ClassRoomSkin.INSTANCE.backgroundColor))
                scrollView.setBackgroundColor(Color.parseColor(ClassRoomSkin.INSTANCE.backgroundColor))

            } else {
                params.height = ScreenUtil.dip2Px(283) //相应的改变高度
                selectColorRl.visibility = View.VISIBLE //有选择颜色栏

                // Posted so the adapter is attached after the RecyclerView is laid out. A fresh
                // adapter is made on each show, and its click handler updates the selection,
                // selectedColor and both preview backgrounds.
                selectColorRl.post(object : Runnable {
                    override fun run() {
                        adapter = ColorSelectAdapter(colors)
                        adapter?.setNewInstance(colors)
                        adapter?.setOnItemClickListener { _, _, position ->
                            adapter?.run {
                                this.selectedPosition = position
                                notifyDataSetChanged()
                            }
                            selectedColor = colors[position].color
                            showPhotoIv.setBackgroundColor(selectedColor)
                            saveEdbWaterMark.setBackgroundColor(selectedColor)
                        }
                        selectColorRl.adapter = adapter
                        //重新设定
                        adapter?.run {
                            this.selectedPosition = 0
                            notifyDataSetChanged()
                        }
                        // Selection is first reset to index 0, then moved to the swatch matching
                        // the skin color. For example, a skin color of #2E3037 selects index 2; a
                        // color not in the list leaves index 0 and #181818.
                        selectedColor = Color.parseColor("#181818")
                        showPhotoIv.setBackgroundColor(selectedColor)
                        saveEdbWaterMark.setBackgroundColor(selectedColor)

                        //重新设定结束
                        //匹配上一次选择的背景并设置为选择状态
                        val selectColor =
                            colors.firstOrNull { it.color == Color.parseColor(ClassRoomSkin.INSTANCE.backgroundColor) }
                        if (selectColor != null) {
                            adapter?.run {
                                this.selectedPosition =
                                    colors.indexOf(selectColor)
                                notifyDataSetChanged()
                            }
                            selectedColor = selectColor.color
                            showPhotoIv.setBackgroundColor(selectedColor)
                            saveEdbWaterMark.setBackgroundColor(selectedColor)

                        }
                        // In this layout the scroll area is transparent, so the chosen swatch
                        // color shows only behind the photo and watermark.
                        scrollView.setBackgroundColor(Color.TRANSPARENT)  //背景色
                    }
                })
            }

            llMain.layoutParams = params

            // Capture is posted to selectColorRl so the measured sizes of the scroll view, palette
            // and photo view are available.
            RoomBasicCompat.withRoomBasicCompat {
                selectColorRl.post(Runnable {
                    // realHeight is the larger of the drawing's effective height and the scroll
                    // view height. For example, a 900 drawing in a 600 scroll view gives 900.
                    val realHeight = //适配绘制区域可能比屏幕高度大的情况
                        if (blackBoardController.drawingView.effectiveDrawingHeight < scrollView.measuredHeight) {
                            scrollView.measuredHeight
                        } else {
                            blackBoardController.drawingView.effectiveDrawingHeight
                        }
                    val capHeight =
                        realHeight + selectColorRl.measuredHeight
                    // The requested height is 100 times the integer width ratio plus capHeight.
                    // With a drawing view 1920 wide and a photo view 600 wide, 1920/600 truncates
                    // to 3, so the height is 300 + capHeight.
                    val bitmap = RoomImageUtil.getDrawingViewPhoto(
                        blackBoardController.drawingView,
                        blackBoardController.drawingView.measuredWidth,
                        100 * (blackBoardController.drawingView.measuredWidth / showPhotoIv.measuredWidth) + capHeight
                    )
                    // When capture returns null, the preview stays empty, because dismiss cleared
                    // the previous bitmap.
                    if (bitmap != null) {
                        showPhotoIv.setImageBitmap(bitmap)
                        // Posted again so the height comparison uses the photo's size after the
                        // new bitmap is laid out. The down-arrow hint stays only when the preview
                        // is taller than the scroll area.
                        showPhotoIv.post {
                            hintRl.visibility =
                                if (showPhotoIv.measuredHeight <= scrollView.measuredHeight) {
                                    View.GONE
                                } else {
                                    View.VISIBLE
                                }
                        }
                    }
                })
            }

        }
    }

    /**
     * The watermark layer is made visible before capture is posted, so the posted work sees it.
     * The layer stays visible until the next show hides it. The callback runs on the main thread,
     * inside the posted runnable, which is why savePhoto moves its write to IO.
     */
    private fun getSharePhoto(function: (Bitmap) -> Unit) {
        saveEdbWaterMark.visibility = View.VISIBLE
        run {
            if (ControlFactory.launchMode /* 运行模式 */ === LaunchMode.MODE_SDK) { /* SDK模式 */
                // INVISIBLE rather than GONE keeps the logo's space, so the watermark text does
                // not shift in SDK mode.
                waterMarkImg.visibility = View.INVISIBLE
            }
        }
        // The captured bitmap replaces the on-screen preview before the action receives it, so the
        // user sees exactly what is saved or shared.
        saveEdbImg.post(SharePhotoRunnable(this) { bitmap -> // 生成BitMap(水印填入机构名与课堂名)
            showPhotoIv.setImageBitmap(bitmap)
            function(bitmap)
        })
    }

    /**
     * All five buttons share the single onClick handler, which tells them apart by view id.
     */
    private fun bindClickListeners() {
        cancelIv.setOnClickListener(this)
        shareWxIv.setOnClickListener(this)
        shareAppIv.setOnClickListener(this)
        savePhotoIv.setOnClickListener(this)
        saveCloudDiskIv.setOnClickListener(this)
    }

    /**
     * requireViewById throws IllegalArgumentException if the layout lacks an id, so a missing view
     * fails at construction rather than at first use.
     */
    private fun bindViews() {
        llMain =
            contentView.requireViewById(R.id.ll_main)
        cancelIv =
            contentView.requireViewById(R.id.cm_save_edb_cancel_iv)
        shareWxIv =
            contentView.requireViewById(R.id.cm_save_edb_share_wx_iv)
        shareAppIv =
            contentView.requireViewById(R.id.cm_save_edb_share_app_iv)
        val shareAppLayout =
            contentView.requireViewById<LinearLayout>(R.id.cm_save_edb_share_app_ll)
        savePhotoIv =
            contentView.requireViewById(R.id.cm_save_edb_save_photo_iv)
        saveCloudDiskIv =
            contentView.requireViewById(R.id.cm_save_edb_cloud_disk_iv)
        saveEdbImg =
            contentView.requireViewById(R.id.save_edb_img)
        showPhotoIv =
            contentView.requireViewById(R.id.cm_save_edb_photo_iv)
        saveEdbWaterMark =
            contentView.requireViewById(R.id.save_edb_watermark)
        waterMarkImg =
            contentView.requireViewById(R.id.watermark_img)
        lessonNameText =
            contentView.requireViewById(R.id.watermark_lessonName)
        schoolNameText =
            contentView.requireViewById(R.id.watermark_schoolName)
        selectColorRl =
            contentView.requireViewById(R.id.cm_save_edb_select_color_rl)
        scrollView =
            contentView.requireViewById(R.id.cm_save_edb_scroll)
        hintRl =
            contentView.requireViewById(R.id.cm_save_edb_hint)
        val photoLayout =
            contentView.requireViewById<ConstraintLayout>(R.id.cm_save_edb_photo_rl)
        // Any scroll hides the down-arrow hint. It returns only on the next show.
        scrollView.setOnScrollChangeListener { v: View?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int ->
            hintRl.visibility = View.GONE
        }
        with(selectColorRl) {
            layoutManager = LinearLayoutManager(
                ctx, LinearLayoutManager.HORIZONTAL, false
            )
            addItemDecoration(
                HorizontalSpaceDecoration(
                    ctx,
                    11,
                    21
                )
            )
        }

        //根据模式显示分享的图片
        if (AppUtils.isMeeting()) {
            // Meetings use a different icon for the share button because that button sends a file
            // message there.
            shareAppIv.setImageDrawable(
                ctx.getDrawable(
                    R.drawable.cm_share_edb_share_meetin_logo
                )
            )
        }

        //SDK模式隐藏分享到应用
        if (ControlFactory.launchMode /* 运行模式 */ === LaunchMode.MODE_SDK) { /* SDK模式 */
            // Hiding the whole row makes shareApp unreachable in SDK mode.
            shareAppLayout.visibility = View.GONE
        }
    }

    /**
     * Clearing the preview drops the bitmap reference and keeps a stale image from appearing
     * before the next capture.
     */
    override fun dismiss() {
        showPhotoIv.setImageBitmap(null)
        super.dismiss()
    }

    /**
     * Notifies the listener before dismissing; calling dismiss directly skips the notification.
     */
    internal fun closeWindow() {
        listener.onSaveEdbClose()
        dismiss()
    }

    /**
     * onSaveEdbClose fires from closeWindow. onSaveEdbShare fires from the cloud-disk button with
     * the selected background color.
     */
    interface OnSaveEdbListener {
        fun onSaveEdbClose()
        fun onSaveEdbShare(color: Int)
    }
}
