/*
 * Shows an EDB whiteboard document in a 16:9 drawing surface, lets the user switch between viewing
 * and editing, and shares or forwards the file. onCreate reads the intent extras and wires the
 * toolbar and tool buttons through initListener. A block posted after layout then sizes the
 * drawing view, restores the saved pen and text settings, configures the view and starts the
 * download. Edit mode needs canEdit, and saving needs canSave plus pendingSave, which the step
 * listener sets while editing. The pen popup and the drawing view stay in step through penColor,
 * textColor, penSize, textSize and penShapeCode, which are reapplied to whichever brush is active.
 */
package cn.galsalor.liveroom

import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import app.classroom.callbacks.ClassRoomUtils
import app.classroom.callbacks.ClassRoomScaleListener
import app.room.dialog.PenColorPopup
import app.live.view.ViewFitPreDrawListener
import cn.galsalor.classin.contextholder.EOContextHolder
import cn.galsalor.common.util.JsonHelper
import cn.galsalor.common.util.ScreenUtil
import cn.galsalor.component.basic.activity.SelectCloudDiskPathActivity
import cn.galsalor.component.basic.ext.OptionItem
import cn.galsalor.component.basic.ext.isSelected
import cn.galsalor.component.basic.ext.options
import cn.galsalor.component.basic.ext.setTitleCenter
import cn.galsalor.component.basic.support.DisabledMsgEvent
import cn.galsalor.control.cloudDiskController
import cn.galsalor.control.schoolController
import cn.galsalor.liveroom.base.BaseActivity
import cn.galsalor.liveroom.drawingview.EoDrawingView
import cn.galsalor.liveroom.drawingview.interfaces.IDrawingStepListener
import cn.galsalor.liveroom.drawingview.interfaces.IDrawingViewLoadEdbListener
import cn.galsalor.liveroom.drawingview.interfaces.IDrawingViewOperationListener
import cn.galsalor.liveroom.interfaces.IDrawingPenSizeColorListener
import cn.galsalor.liveroom.utils.RoomImageCompressUtil
import cn.galsalor.liveroom.utils.showDisabledMsgDialog
import cn.galsalor.liveroom.widget.DrawPenColorCheckView
import cn.galsalor.liveroom.widget.DrawPenSizeColorState
import cn.galsalor.liveroom.widget.GestureViewController
import cn.galsalor.liveroom.windows.ClassRoomSelectBgColorWindow
import cn.galsalor.liveroom.windows.ClassRoomShareEdbWindow
import cn.galsalor.protocol.liveroom.Palette
import cn.galsalor.protocol.liveroom.FootPath
import cn.galsalor.storage.database.entity.im.IMFileElem
import cn.galsalor.storage.preference.AppPreference
import cn.galsalor.utils.AccountUtils
import cn.galsalor.utils.AppUtils
import com.afollestad.materialdialogs.LayoutMode
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.bottomsheets.BottomSheet
import com.afollestad.materialdialogs.lifecycle.lifecycleOwner
import com.alibaba.android.arouter.launcher.ARouter
import com.bilibili.boxing.Boxing
import com.bilibili.boxing.model.config.BoxingConfig
import com.bilibili.boxing.model.entity.impl.ImageMedia
import java.io.File
import java.math.BigDecimal
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import lib.image.compress.CompressManager
import lib.image.compress.OnCompressChangeListener
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * Also receives upload results from the share window through OnUploadEdbListener, which updates
 * the save state.
 */
class ClassEdbActivity : BaseActivity(), View.OnClickListener, ClassRoomShareEdbWindow.OnUploadEdbListener {

    // Views of activity_class_edb
    private val open_edb_drawing: EoDrawingView get() = requireViewById(R.id.open_edb_drawing)
    private val class_open_edb_title: Toolbar get() = requireViewById(R.id.class_open_edb_title)
    private val cm_open_edb_root_rl: RelativeLayout get() = requireViewById(R.id.cm_open_edb_root_rl)
    private val cm_open_edb_select_bg_rl: RelativeLayout get() = requireViewById(R.id.cm_open_edb_select_bg_rl)
    private val cm_open_edb_select_bg_editable: RelativeLayout get() = requireViewById(R.id.cm_open_edb_select_bg_editable)
    private val cm_open_edb_select_bg_uneditable: RelativeLayout get() = requireViewById(R.id.cm_open_edb_select_bg_uneditable)
    private val cm_open_edb_tool_ll: LinearLayout get() = requireViewById(R.id.cm_open_edb_tool_ll)
    private val cm_open_edb_hint_tv: TextView get() = requireViewById(R.id.cm_open_edb_hint_tv)
    private val cm_open_edb_click_iv: ImageView get() = requireViewById(R.id.cm_open_edb_click_iv)
    private val cm_open_edb_edit_iv: ImageView get() = requireViewById(R.id.cm_open_edb_edit_iv)
    private val cm_open_edb_pen_iv: ImageView get() = requireViewById(R.id.cm_open_edb_pen_iv)
    private val cm_open_edb_text_iv: ImageView get() = requireViewById(R.id.cm_open_edb_text_iv)
    private val cm_open_edb_camera_iv: ImageView get() = requireViewById(R.id.cm_open_edb_camera_iv)
    private val cm_open_edb_delete_iv: ImageView get() = requireViewById(R.id.cm_open_edb_delete_iv)


    /**
     * Target aspect ratio used by initDrawingSize to fit the drawing view inside its container.
     */
    private val ratioWidth = 16
    private val ratioHeight = 9
    /**
     * Request codes that tell apart the image picker result and the forward screen result in
     * onActivityResult.
     */
    private val requestPickImage = 0x401
    private val requestForward = 0x402
    /**
     * Set by the first tap on the pen tool when its popup is not opened, so that the next tap
     * opens it; see onToolClick.
     */
    private var penWindowShowing = false//画笔窗口是否显示
    private var textWindowShowing = false//文字窗口是否显示
    /**
     * True while edit mode has unsaved drawing content; together with canSave and canEdit, it
     * decides whether leaving edit mode asks to save first.
     */
    var pendingSave = false//是否有内容保存
    private var editMode = false//是否在编辑中
    /**
     * Fitted drawing size in pixels, written by initDrawingSize; it stays 0 until the posted
     * layout block in onCreate runs.
     */
    private var screenWidth = 0
    private var screenHeight = 0
    private var saveMenuItem: MenuItem? = null//右上角save Item
    private var shareMenuDialog: MaterialDialog? = null
    /**
     * Ratio of screenWidth to 1280, passed to every brush mode call; it is 0 until onCreate's
     * posted block computes it.
     */
    private var scale = 0f
    var path = ""
    var edbName = ""//文件名称
    var fileName = ""//文件名称

    /**
     * Shared popup for both pen and text settings; setPenMode and setHeight switch it between the
     * two before each show.
     */
    private val classRoomPenColorWindow by lazy {
        PenColorPopup(this, ScreenUtil.dip2Px(167), ViewGroup.LayoutParams.WRAP_CONTENT, "EDB").apply {
            setPenMode(true)
            contentView.background = resources.getDrawable(R.drawable.cm_open_edb_pen_bg)
            backgroundLayout.setBackgroundResource(0)
        }
    }

    private val classRoomSelectBgColorWindow by lazy {
        ClassRoomSelectBgColorWindow(this, ScreenUtil.dip2Px(228), ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            contentView.background = resources.getDrawable(R.drawable.cm_open_edb_pen_bg)
        }
    }

    /**
     * Small round swatch that shows the current background color; attachSelectBg moves it between
     * the editable and uneditable slots.
     */
    private val selectBgView by lazy {
        DrawPenColorCheckView(this).apply {
            setShowRect(false)
            setType(DrawPenColorCheckView.Shape.ROUND)
            setShowOutline(true)
            setRoundSpace(0)
            setRoundWithinPadding(0)
            setCurrentShowColor(Color.parseColor("#000000"))
        }
    }

    /**
     * One LayoutParams object reused each time attachSelectBg adds the swatch: 18dp square with a
     * 14dp margin on every side.
     */
    private val selectBgLayoutParam by lazy {
        RelativeLayout.LayoutParams(ScreenUtil.dip2Px(18), ScreenUtil.dip2Px(18)).apply {
            val space = ScreenUtil.dip2Px(14)
            setMargins(space, space, space, space)
        }
    }

    /**
     * Permissions read from the intent in onCreate; both default to false, and they gate the menu,
     * edit mode and the save button.
     */
    private var canSave = false
    private var canEdit = false

    /**
     * Step callbacks from the drawing view; in edit mode, any step turns saving on while the view
     * holds drawing content and off when it is empty.
     */
    private val drawingStepListener = object : IDrawingStepListener {
        override fun onSendDrawingDelayMessage(paths: List<FootPath>) {
            if (editMode) {
                open_edb_drawing.let {
                    setSaveEnabled(it.drawingViewSize != 0)
                }
            }
        }

        override fun onSendPalettes(palettes: List<Palette>) {}
    }

    /**
     * Rounds the page offset to one decimal with BigDecimal rounding mode 4 (ROUND_HALF_UP) and
     * adds 1 for display. Example: 0.0 shows "1.0/50" and 1.26 shows "2.3/50". The 50 matches
     * numberOfPages set in onCreate.
     */
    private fun updatePageHint(activity: ClassEdbActivity, currentPage: Double) {
        val newPage = BigDecimal(currentPage).setScale(1, 4).toDouble() + 1.0
        activity.cm_open_edb_hint_tv.text = newPage.toString() + "/" + 50
    }

   /**
    * Closes the pen popup first so that only one popup is open, then toggles the background color
    * window under the tapped slot.
    */
   private val selectBgClickListener = View.OnClickListener { v ->
        classRoomPenColorWindow.dismiss()

        if (classRoomSelectBgColorWindow.isShowing) {
            classRoomSelectBgColorWindow.dismiss()
        } else if (v != null) {
            classRoomSelectBgColorWindow.showAligned(v, 1, 2, -(ScreenUtil.dip2Px(274) / 2), 0)
        }
    }

 /**
  * Acts only while the save item is selected, which setSaveEnabled allows only when there is
  * pending content and canSave is true. Each tap toggles the share window, centered on the root
  * layout.
  */
 private   val saveClickListener = View.OnClickListener { view ->
        if (saveMenuItem?.isSelected == true) {
            if (classRoomShareEdbWindow.isShowing) {
                classRoomShareEdbWindow.dismiss()
            } else {
                classRoomShareEdbWindow.showAtLocation(cm_open_edb_root_rl, Gravity.CENTER, ScreenUtil.dip2Px(5), 0)
            }
        }
    }

    /**
     * Created on first use, so the root size, screenWidth, total drawing height and name are
     * captured once at that moment and never refreshed. The name has every ".edb" removed, so
     * "lesson.edb" becomes "lesson".
     */
    private val classRoomShareEdbWindow: ClassRoomShareEdbWindow by lazy {
        ClassRoomShareEdbWindow(this, lifecycleScope, open_edb_drawing, cm_open_edb_root_rl.width, cm_open_edb_root_rl.height, screenWidth,open_edb_drawing.drawingViewSumHeight, edbName.replace(".edb", "")) { _ ->
        }.apply {
            uploadListener = this@ClassEdbActivity
        }
    }

    /**
     * Ties the load lifecycle to the progress UI: startEdb shows progress, endEdb hides it, and a
     * load error shows a message and closes the activity.
     */
    private val loadEdbListenerObj: IDrawingViewLoadEdbListener = object : IDrawingViewLoadEdbListener {
        override fun endEdb() {
            logger.debug("endEdb")
            dismissProgress()
        }

        override fun loadEdbError() {
            showMessage(getString(R.string.cm_open_edb_error))
            finish()
        }

        override fun startEdb() {
            logger.debug("startEdb")
            showProgress(true)

        }
    }

    /**
     * Forwards page changes from the drawing view to the page hint text.
     */
    private val operationListener = object : IDrawingViewOperationListener {
        override fun onDrawingViewPagerIndex(b: Boolean, currentPage: Double) {
            updatePageHint(this@ClassEdbActivity, currentPage)
        }

        override fun onDrawingViewPagerIndexEnd(i: Int) {}
    }

    /**
     * Toolbar back arrow, with the same rules as onBackPressed. While editing with unsaved content
     * and both permissions, it asks to save. While editing otherwise, it only leaves edit mode.
     * Outside edit mode, it closes the activity.
     */
    private val navigationClickListener = View.OnClickListener {
        if (editMode) {
            if (pendingSave && canSave && canEdit) {
                hintDialog.show()
            } else {
                setEditMode(false)
            }
        } else {
            finish()
        }
    }

    /**
     * Callbacks from the pen popup. Each stores the new value and reapplies the active brush so
     * the change takes effect at once.
     */
    private val penSizeColorListener = object : IDrawingPenSizeColorListener {
        override fun onPenColorChange(color: Int, isPen: Boolean) {
            logger.debug("onPenColorChange = $color")
            // isPen tells a pen color from a text color; each color goes to its own field and
            // tints its own tool icon.
            if (isPen) {
                penColor = color
                tintPenIcon(penShapeCode, color)
            } else {
                textColor = color
                ClassRoomUtils.tintImage(cm_open_edb_text_iv, textColor)
            }
            if (classRoomPenColorWindow.isShowing) {
                classRoomPenColorWindow.dismiss()
            }

            // Reapplies only the brush that is active, so a color picked for the other tool is
            // just stored until that tool is chosen.
            if (open_edb_drawing != null) {
                if (open_edb_drawing.isTextBrushActive) {
                    applyTextStyle()
                }
                if (open_edb_drawing.isShapeBrushActive()) {
                    applyPenShape(penShapeCode)
                }
            }
        }

        // The shape code is stored before applyPenShape runs, so a later switch to the pen tool
        // uses this shape too.
        override fun onPenShapeChange(shape: Short) {
            tintPenIcon(shape, penColor)
            if (open_edb_drawing != null) {
                penShapeCode = shape
                if (open_edb_drawing.isShapeBrushActive()) {
                    applyPenShape(shape)
                }
            }
            if (classRoomPenColorWindow.isShowing) {
                classRoomPenColorWindow.dismiss()
            }
        }

        // Unlike the other callbacks, this one leaves the popup open.
        override fun onPenSizeChange(size: Int, sizeScale: Float) {
            logger.debug("onPenSizeChange = $size")
            if (open_edb_drawing != null) {
                penSize = size
                if (open_edb_drawing.isShapeBrushActive()) {
                    applyPenShape(penShapeCode)
                }
            }
        }

        override fun onTextSizeChange(size: Int) {
            if (classRoomPenColorWindow.isShowing) {
                classRoomPenColorWindow.dismiss()
            }
            if (open_edb_drawing != null) {
                textSize = size
                if (open_edb_drawing.isTextBrushActive) {
                    applyTextStyle()
                }
            }
        }
    }

    /**
     * Share data from the intent. A shareFileId above 0 makes sharing go through a server share
     * request first; otherwise shareId and shareUid are forwarded directly.
     */
    private var shareFileId = 0L
    private var shareId: String? = null
    private var shareUid = 0L
    private var penColor = 0
    private var textColor = 0
    private var penSize = 0
    private var textSize = 0
    private var penShape = 0
    /**
     * Brush shape code from the mapping in onCreate; it is the value passed to setShapeBrushMode.
     */
    private var penShapeCode: Short = 0
    private var fileSize = 0L
    private var fromTask = false


    /**
     * Results are handled only when resultCode is RESULT_OK. The image picker result is compressed
     * and inserted, the cloud disk path result sets the share window's target folder, and a
     * forward result closes this activity.
     */
    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            if (requestCode == requestPickImage) {
                // Only the first picked item is used, and only when it is an ImageMedia.
                val images = Boxing.getResult(data)
                if (images != null) {
                    val baseMedia = images[0]
                    if (baseMedia is ImageMedia) {
                        // Compression runs asynchronously into the external cache directory. The
                        // file name combines the media id with the current time, so repeated picks
                        // of the same image do not clash.
                        CompressManager.asynCompress(true,
                                RoomImageCompressUtil(File(baseMedia.path)).ratio,
                                externalCacheDir.toString(),
                                baseMedia.id.toString() + "_" + System.currentTimeMillis(),
                                RoomImageCompressUtil(File(baseMedia.path)).bitmap,
                                object : OnCompressChangeListener {
                                    override fun onCompressStart() {

                                    }

                                    override fun onCompressChange(percent: String) {

                                    }

                                    override fun onCompressFinish(path: String?) {
                                        // The activity may have finished while compression ran, so
                                        // it is checked again, and an empty path is ignored.
                                        if (!isFinished() && null != open_edb_drawing && !path.isNullOrEmpty()) {
                                            // Switches to the main thread for the view work,
                                            // inserts the image, then selects the edit tool, which
                                            // runs setDrawEditMode.
                                            GlobalScope.launch(Dispatchers.Main) {
                                                open_edb_drawing.drawingView?.insertImage(path, false)
                                                onToolClick(cm_open_edb_edit_iv)
                                            }
                                        }
                                    }

                                    override fun onCompressError(errorCode: Int, message: String) {

                                    }
                                })
                    }
                }
            } else if (requestCode == 10049) {

                // The extras carry a SelectCloudDiskPath; its folder id and path are copied into
                // the share window's folder id and path text.
                val bundle = data?.extras
                if (bundle != null) {
                    val path = bundle.getSerializable(SelectCloudDiskPathActivity.RESULT_KEY) as SelectCloudDiskPathActivity.SelectCloudDiskPath
                    val shareWindow = classRoomShareEdbWindow
                    shareWindow.cloudDiskFolderId = path.folderId
                    shareWindow.showPathTv.text = path.folderPath
                }
            }
        }

        // A successful forward started by forwardFile closes this screen.
        if (requestCode == requestForward && resultCode == RESULT_OK) {
            finish()
        }
    }

    /**
     * Same edit-mode rules as navigationClickListener; only outside edit mode does the system back
     * run.
     */
    public override fun onBackPressed() {
        if (editMode) {
            if (pendingSave && canSave && canEdit) {
                hintDialog.show()
            } else {
                setEditMode(false)
            }
        } else {
            super.onBackPressed()
        }
    }

    /**
     * The four mode tools go through onToolClick. Camera and delete act directly and do not change
     * which tool is selected.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.cm_open_edb_click_iv -> onToolClick(cm_open_edb_click_iv)
            R.id.cm_open_edb_edit_iv -> onToolClick(cm_open_edb_edit_iv)
            R.id.cm_open_edb_pen_iv -> onToolClick(cm_open_edb_pen_iv)
            R.id.cm_open_edb_text_iv -> onToolClick(cm_open_edb_text_iv)
            R.id.cm_open_edb_camera_iv -> {
                val duration = requestPickImage
                // Single image mode with a camera entry; the result comes back under
                // requestPickImage.
                val config = BoxingConfig(BoxingConfig.Mode.SINGLE_IMG).needCamera(R.drawable.head_camera_icon).setOrientation(-1)
                openGallery(config, duration)
            }
            R.id.cm_open_edb_delete_iv -> {
                open_edb_drawing.clearDrawing()
            }
        }
    }

    private var currentView: View? = null

    /**
     * Marks the given tool as selected, then switches the drawing view's mode. Each branch calls
     * finishDrawing before changing mode, so the stroke or text in progress is ended first.
     */
    private fun onToolClick(w: View?) {
        currentView = w
        currentView?.let {
            selectToolView(it)
            when (it.id) {
                R.id.cm_open_edb_click_iv -> {

                    open_edb_drawing.finishDrawing()
                    open_edb_drawing.enableEditMode()
                }
                R.id.cm_open_edb_edit_iv -> {
                    open_edb_drawing.finishDrawing()
                    open_edb_drawing.setDrawEditMode()
                }
                R.id.cm_open_edb_pen_iv -> {
                    classRoomSelectBgColorWindow.dismiss()
                    textWindowShowing = false
                    if (classRoomPenColorWindow.isShowing) {
                        classRoomPenColorWindow.dismiss()
                    } else {
                        // The popup opens on the second tap, or on the first tap if the shape
                        // brush is already active. Example: text is active, the first pen tap only
                        // sets the flag, and the second tap shows the popup and clears the flag.
                        // applyPenShape then runs in every case.
                        penWindowShowing = if (penWindowShowing || open_edb_drawing.isShapeBrushActive()) {
                            classRoomPenColorWindow.setPenMode(true)
                            classRoomPenColorWindow.setHeight(ScreenUtil.dip2Px(215))
                            classRoomPenColorWindow.showAligned(it, 1, 0, 0, 0)
                            false
                        } else {
                            true
                        }
                    }
                    applyPenShape(penShapeCode)
                }
                R.id.cm_open_edb_text_iv -> {
                    classRoomSelectBgColorWindow.dismiss()
                    penWindowShowing = false
                    if (classRoomPenColorWindow.isShowing) {
                        classRoomPenColorWindow.dismiss()
                    } else {
                        // Same two-tap rule as the pen branch, using the text flag and the active
                        // text brush, with a shorter popup in text mode.
                        textWindowShowing = if (textWindowShowing || open_edb_drawing.isTextBrushActive) {
                            classRoomPenColorWindow.setPenMode(false)
                            classRoomPenColorWindow.setHeight(ScreenUtil.dip2Px(175))
                            classRoomPenColorWindow.showAligned(it, 1, 0, 0, 0)
                            false
                        } else {
                            true
                        }
                    }
                    applyTextStyle()
                }
            }
        }
    }


    /**
     * The four exclusive mode tools, set in initListener; selectToolView must not run before that.
     */
    private lateinit var singleModes: List<View>

    /**
     * The requested mode is combined with canEdit, so edit mode can never be turned on without
     * permission. Share is shown only outside edit mode and save only inside it. Every caller
     * reaches this only when the toolbar menu was inflated.
     */
    fun setEditMode(editMode: Boolean) {
        this.editMode = editMode && canEdit
        refreshToolVisibility()
        class_open_edb_title.menu.findItem(R.id.share).isVisible = !this.editMode
        saveMenuItem?.isVisible = this@ClassEdbActivity.editMode
    }

    /**
     * 刷新常用工具条显示
     */
    private fun refreshToolVisibility() {
        // Edit branch: shows the tool strip, moves the swatch to the editable slot and turns
        // double-tap off. View branch: reverses that and puts the drawing view back into its edit
        // mode. gestureController is null before onCreate's posted block, so those calls are
        // skipped then.
        if (editMode && canEdit) {
            cm_open_edb_tool_ll.visibility = View.VISIBLE
            cm_open_edb_select_bg_uneditable.visibility = View.GONE
            open_edb_drawing.setDisableTouchDraw(true)
            attachSelectBg(true)
            gestureController?.setDoubleTapEnabled(false)
        } else {
            attachSelectBg(false)
            cm_open_edb_tool_ll.visibility = View.GONE
            cm_open_edb_select_bg_uneditable.visibility = View.VISIBLE
            open_edb_drawing.finishDrawing()
            open_edb_drawing.enableEditMode()
            gestureController?.setDoubleTapEnabled(true)
        }
    }

    /**
     * 选择工具图标
     * @param view View
     */
    fun selectToolView(view: View) {
        // Identity check, so exactly one tool in singleModes ends up selected when the view is one
        // of them, and none when it is not.
        singleModes.forEach {
            it.isSelected = view === it
        }
    }

    /**
     * 顶部toolbar
     */
    private fun initListener() {
        // Both background slots share one listener, so the swatch works in either mode.
        cm_open_edb_select_bg_editable.setOnClickListener(selectBgClickListener)
        cm_open_edb_select_bg_uneditable.setOnClickListener(selectBgClickListener)
        class_open_edb_title.setNavigationOnClickListener(navigationClickListener)

        // The menu is inflated only once and only when some permission exists; with neither
        // permission the toolbar has no share or save items.
        if (class_open_edb_title.menu.size() == 0 && (canSave || canEdit)) {
            class_open_edb_title.inflateMenu(R.menu.edb_share_menu)
            class_open_edb_title.setOnMenuItemClickListener {
                if (it.itemId == R.id.share) {
                    // Options are built from the permissions on each tap; onShareOptionSelected
                    // later tells them apart by comparing titles.
                    val list = mutableListOf<OptionItem>()
                    if (canSave) {
                        list.add(OptionItem(title = resources.getString(R.string.edb_share)))
                    }
                    if (canEdit) {
                        list.add(OptionItem(title = resources.getString(R.string.edb_edit)))
                    }
                    // Any earlier sheet is dismissed and replaced, so there is at most one share
                    // sheet.
                    shareMenuDialog?.run {
                        if (isShowing) dismiss()
                    }
                    shareMenuDialog = MaterialDialog(this, BottomSheet(LayoutMode.WRAP_CONTENT))
                    shareMenuDialog!!.options(list) { d, i, item ->
                        onShareOptionSelected(d, i, item)
                    }
                    // The sheet's window is added as not focusable before show. After show,
                    // immersive fullscreen flags go on the activity decor view and the
                    // not-focusable flag is cleared on the activity window.
                    shareMenuDialog!!.window!!.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
                    shareMenuDialog!!.lifecycleOwner(this)
                    shareMenuDialog?.show()
                    window?.decorView?.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_FULLSCREEN)
                    window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
                } else if (it.itemId == R.id.save) {
                    saveClickListener.onClick(class_open_edb_title)
                }
                true
            }
            // The save item starts hidden; setEditMode shows it in edit mode, and setSaveEnabled
            // controls its selected state.
            saveMenuItem = class_open_edb_title.menu.findItem(R.id.save).apply {
                isVisible = false
            }
        }

        class_open_edb_title.setTitleCenter(edbName)

        with(classRoomSelectBgColorWindow)
        {
            // Choosing a color updates the swatch and the drawing background, then closes the
            // window.
            onColorSelected = { color ->
                selectBgView.setCurrentShowColor(color)
                open_edb_drawing.setBackgroundColor(color)
                classRoomSelectBgColorWindow.dismiss()
            }
            // Applies the second palette entry right away as the starting background; colorList
            // needs at least two entries.
            onColorSelected!!(colorList[1])
        }

        singleModes = listOf(
                cm_open_edb_click_iv,
                cm_open_edb_edit_iv,
                cm_open_edb_pen_iv,
                cm_open_edb_text_iv)
        cm_open_edb_click_iv.setOnClickListener(this)
        cm_open_edb_edit_iv.setOnClickListener(this)
        cm_open_edb_pen_iv.setOnClickListener(this)
        cm_open_edb_text_iv.setOnClickListener(this)
        cm_open_edb_camera_iv.setOnClickListener(this)
        cm_open_edb_delete_iv.setOnClickListener(this)

    }

    /**
     * 转发文件
     */
    private fun forwardFile(elem: IMFileElem) {
        // Both branches open the same route with different extras: in meetings the element goes as
        // a Parcelable, otherwise it goes as JSON with numeric type codes.
        val jumpAction = if (AppUtils.isMeeting()) {
            ARouter.getInstance().build("/activity/transponder").withParcelable("messageElem", elem)
                    .withInt("messageType", 6)
                    .withInt("transponderType", 3)
        } else {
            ARouter.getInstance().build("/activity/transponder")
                    .withInt("content-action-type", 257)
                    .withInt("content-type", 6)
                    .withString("content", JsonHelper.objectToJson(elem))
        }
        // Started for a result with requestForward, so a successful forward closes this activity
        // in onActivityResult.
        jumpAction
                .navigation(this, requestForward)
    }

    /**
     * Set in onCreate's posted block, so it stays null until the first layout pass.
     */
    private var gestureController: GestureViewController? = null
    /**
     * Stores the shape code, ends the current stroke, then switches to the shape brush with the
     * current scale, size and color.
     */
    private  fun applyPenShape(r: Short) {
        penShapeCode = r
        open_edb_drawing.finishDrawing()
        open_edb_drawing.setShapeBrushMode(scale, penSize, penColor, r)
    }

    /**
     * Only the color affects the icon here.
     */
    private fun tintPenIcon(shape: Short, color: Int) {
        ClassRoomUtils.tintImage(cm_open_edb_pen_iv, color)
    }

    /**
     * A view can have only one parent, so the swatch is removed from its current parent before it
     * is added to the target slot. The identity check skips the move when the swatch is already
     * there.
     */
    private fun attachSelectBg(req: Boolean) {
        if (req) {
            if (selectBgView.parent !== cm_open_edb_select_bg_editable) {
                if (selectBgView.parent is ViewGroup) {
                    val parent = selectBgView.parent as ViewGroup
                    parent.removeView(selectBgView)
                }
                cm_open_edb_select_bg_editable.addView(selectBgView, selectBgLayoutParam)
            }
        } else {
            if (selectBgView.parent !== cm_open_edb_select_bg_uneditable) {
                if (selectBgView.parent is ViewGroup) {
                    val parent = selectBgView.parent as ViewGroup
                    parent.removeView(selectBgView)
                }
                cm_open_edb_select_bg_uneditable.addView(selectBgView, selectBgLayoutParam)
            }
        }
    }

    /**
     * Ends the current stroke, then switches to the text brush with the current scale, text size
     * and text color.
     */
    private fun applyTextStyle() {
        open_edb_drawing.finishDrawing()
        open_edb_drawing.setPenSizeMode(scale, textSize, textColor)
    }


    private fun onShareOptionSelected(dialog: MaterialDialog, index: Int, item: OptionItem) {
        if (item.title == resources.getString(R.string.edb_share)) {
            // With a cloud file id, the server share runs first; otherwise the intent's share data
            // is forwarded directly with fileSize multiplied by 1024, so 12 becomes 12288.
            if (shareFileId > 0) {
                shareApp()
            } else {
                forwardFile(IMFileElem((shareId ?: ""), shareUid, fileName, fileSize * 1024, getString(R.string.message_type_file)))
            }
        } else if (item.title == resources.getString(R.string.edb_edit)) {
            setEditMode(true)
        }
    }

    private fun shareApp() {
        // Runs off the main thread. fromTask picks which controller creates the share. A success
        // with data forwards the shared file with ".edb" added to its name; a failure or null data
        // forwards nothing.
        lifecycleScope.launch(Dispatchers.Default) {
            if (fromTask) {
                schoolController {
                    shareCloudFile(lifecycleScope, AccountUtils.getCurrentLoginId(), shareFileId) {
                        if (it.isSuccess) {
                            it.data?.let {
                                forwardFile(IMFileElem(it.shareId.toString(), AccountUtils.getCurrentLoginId(), it.fileName + ".edb",
                                        it.fileSize.toLong() * 1024, getString(R.string.message_type_file)))
                            }
                        }
                    }
                }
            } else {
                cloudDiskController {
                    shareFile(this@launch, AccountUtils.getCurrentLoginId(), shareFileId, 1, -1) {
                        if (it.isSuccess) {
                            it.data?.let {
                                forwardFile(IMFileElem(it.shareId.toString(), AccountUtils.getCurrentLoginId(), it.fileName + ".edb",
                                        it.fileSize.toLong() * 1024, getString(R.string.message_type_file)))
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Shown when leaving edit mode with unsaved content. Confirm opens the share window. Cancel
     * reloads the document from the drawing view's edbUrl and edbKey, which are asserted non-null,
     * then leaves edit mode.
     */
    private val hintDialog : MaterialDialog by lazy  {
        MaterialDialog(this).message(R.string.cm_open_edb_is_save)
            .positiveButton(R.string.confirm) { classRoomShareEdbWindow.showAtLocation(cm_open_edb_root_rl, Gravity.CENTER, ScreenUtil.dip2Px(5), 0) }
            .negativeButton(R.string.cancel) {
                open_edb_drawing.loadEdb(open_edb_drawing.edbUrl!!, open_edb_drawing.edbKey!!, true)
                it.dismiss()
                setEditMode(false)
            }
    }

    /**
     * Reads the container size after layout, treats the longer side as width, and fits the largest
     * 16:9 box inside it. Example: 1920x1000 gives 17280 > 16000, so the width becomes 16*1000/9 =
     * 1777 and the height 1000. Example: 1280x800 gives 11520 < 12800, so the width is 1280 and
     * the height 1280*9/16 = 720.
     */
    private fun initDrawingSize() {
        val originalWidth = cm_open_edb_select_bg_rl.width
        val originalHeight = cm_open_edb_select_bg_rl.height
        logger.info("init size Original = $originalWidth  $originalHeight")
        val finalScreenWidth = Math.max(originalHeight, originalWidth)
        val finalScreenHeight = Math.min(originalHeight, originalWidth)
        if (finalScreenWidth * ratioHeight > ratioWidth * finalScreenHeight) {
            screenWidth = ratioWidth * finalScreenHeight / ratioHeight
            screenHeight = finalScreenHeight
            logger.debug("init size finalScreenWidth * RATIO_HEIGHT > RATIO_WIDTH * finalScreenHeight = $screenWidth  $screenHeight")
        } else if (finalScreenWidth * ratioHeight < ratioWidth * finalScreenHeight) {
            screenWidth = finalScreenWidth
            screenHeight = finalScreenWidth * ratioHeight / ratioWidth
            logger.debug("init size finalScreenWidth * RATIO_HEIGHT < RATIO_WIDTH * finalScreenHeight = $screenWidth  $screenHeight")
        } else {
            screenWidth = finalScreenWidth
            screenHeight = finalScreenHeight
            logger.debug("init size Else = $screenWidth  $screenHeight")
        }
        // Only the layout params are changed; the new size applies on the next layout pass.
        open_edb_drawing.layoutParams.width = screenWidth
        open_edb_drawing.layoutParams.height = screenHeight
    }

    /**
     * A failed upload keeps the content pending and the save button active.
     */
    override fun onUploadError() {
        setSaveEnabled(true)
    }

    /**
     * Success clears the pending state and posts the "refreshMyCloud" string on the default
     * EventBus.
     */
    override fun onUploadSuccess() {
        setSaveEnabled(false)
        EventBus.getDefault().post("refreshMyCloud")
    }

    /**
     * The save item's selected state, which saveClickListener checks, also needs canSave, while
     * pendingSave follows the argument as given.
     */
    fun setSaveEnabled(b:Boolean) {
        saveMenuItem?.let {
            it.isSelected = b && canSave
        }
        pendingSave = b
    }

    override  fun onCreate(savedInstanceState: Bundle?) {
        // On API levels above 23, immersive fullscreen flags are applied again each time the
        // system UI visibility changes.
        if (Build.VERSION.SDK_INT > 23) {
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            window.decorView.setOnSystemUiVisibilityChangeListener {
                var uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                        View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                uiOptions = if (Build.VERSION.SDK_INT >= 19) {
                    uiOptions
                } else {
                    uiOptions or View.SYSTEM_UI_FLAG_LOW_PROFILE
                }
                window.decorView.systemUiVisibility = uiOptions
            }
        }
        // requestWindowFeature must run before any content is set, so this window setup comes
        // before super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        super.onCreate(savedInstanceState)
        // Registered for onDisabledMsgEvent and unregistered in onDestroy.
        EventBus.getDefault().register(this)
        setContentView(R.layout.activity_class_edb)
        // Missing extras fall back to empty strings, 0 or false. edbName starts as the file name
        // and is used for the centered title.
        path = intent.getStringExtra("PATH") ?: ""
        fileName = intent.getStringExtra("EDB_NAME") ?: ""
        edbName = fileName
        canSave = intent.getBooleanExtra("SAVE_PERMISSION", false)
        canEdit = intent.getBooleanExtra("EDIT_EDB", false)
        shareFileId = intent.getLongExtra("FILE_ID", 0)
        shareId = intent.getStringExtra("SHARE_ID")
        shareUid = intent.getLongExtra("SHARE_UID", 0)
        fileSize = intent.getLongExtra("FILE_SIZE", 0)
        fromTask = intent.getBooleanExtra("FROM_TASK", false)
        logger.debug("onCreate = ${EOContextHolder.getStaticHost()}$path")
        // Needs the permissions read above, because the menu is inflated only when canSave or
        // canEdit is true.
        initListener()


        // Posted so that it runs after the first layout, when the container has a measured size
        // for initDrawingSize.
        open_edb_drawing.post {
            logger.debug("launch = ${cm_open_edb_select_bg_rl.width} = ${cm_open_edb_select_bg_rl.height}")

            // Pen and text settings are stored per login id. With nothing stored, defaults are
            // built, and a stored state without a color list is initialised before indexing.
            var penSizeColorState = AppPreference.getPreference(AccountUtils.getCurrentLoginId())
                    .decodeParcelable("ClassRoomPenColorWindow_EDB", DrawPenSizeColorState::class.java)
            if (penSizeColorState == null) {
                penSizeColorState = DrawPenSizeColorState(4, 4, 4, 18, 0)
            } else if (penSizeColorState.colorList == null) {
                penSizeColorState.initData()
            }
            penColor = penSizeColorState.colorList[penSizeColorState.penColorPosition]
            textColor = penSizeColorState.colorList[penSizeColorState.textColorPosition]
            textSize = penSizeColorState.textSize
            penSize = penSizeColorState.penSize
            penShape = penSizeColorState.penShapePosition
            // 保存的形状位置转换为画笔类型
            penShapeCode = when (penShape) {
                1 -> 7
                2 -> 6
                3 -> 1
                else -> 0
            }.toShort()
            tintPenIcon(penShapeCode, penColor)
            ClassRoomUtils.tintImage(cm_open_edb_text_iv, textColor)

            initDrawingSize()

            // Example: a fitted width of 1280 gives scale 1.0, and 1777 gives about 1.388.
            scale = this@ClassEdbActivity.screenWidth.toFloat() / 1280
            // Each page is one fitted screen high, with 50 pages, which matches the "/50" in the
            // page hint.
            open_edb_drawing.getConfigurator().apply {
                 onePageHeight =  this@ClassEdbActivity.screenHeight
                 numberOfPages = 50
                 operationListener = this@ClassEdbActivity.operationListener
                 loadEdbListener = this@ClassEdbActivity.loadEdbListenerObj
                 stepListener = this@ClassEdbActivity.drawingStepListener
            }.apply()
            open_edb_drawing.setDisableTouchDraw(true)
            open_edb_drawing.setPhotoSize(30000000L)
            open_edb_drawing.setEdbSendMessage(false)
            open_edb_drawing.setClassRoomWidthScale(scale)
            open_edb_drawing.setTextScale(scale)
            open_edb_drawing.setDrawingViewTextScale(1.36f)
            open_edb_drawing.setDrawingViewWidth(screenWidth)
            open_edb_drawing.setSendMessagePath("bb")
            // Starts loading from path; loadEdbListenerObj shows progress and handles errors.
            open_edb_drawing.confirmAndDownload(path, "")

            // Created only after the drawing view is sized; pinch scaling and scrolling are on,
            // and double-tap stays on until edit mode turns it off.
            val controller = GestureViewController(this@ClassEdbActivity, open_edb_drawing, cm_open_edb_select_bg_rl)
            gestureController = controller
            controller.scaleState.enabled = true
            controller.layoutScaler.scrollEnabled = true
            controller.targetView.viewTreeObserver.addOnPreDrawListener(ViewFitPreDrawListener(controller))
            gestureController?.setDoubleTapEnabled(true)
            gestureController?.let {
                val scaleListener = ClassRoomScaleListener()
                it.scaleState.listener = scaleListener
                it.scaleListener = scaleListener
            }

            // Text style is applied before the pen shape, so the shape brush ends up active, which
            // matches the pen tool selected next.
            applyTextStyle()
            applyPenShape(penShapeCode)
            selectToolView(cm_open_edb_pen_iv)
            classRoomPenColorWindow.listener = penSizeColorListener
            // The listener is attached before restoreSelection, and refreshToolVisibility then
            // starts in view mode because editMode is still false.
            classRoomPenColorWindow.restoreSelection()
            refreshToolVisibility()
        }
    }

   /**
    * Dismisses and drops the share sheet and unregisters from EventBus before the base teardown.
    */
   override fun onDestroy() {
        shareMenuDialog?.let {
            it.dismiss()
            shareMenuDialog = null
        }
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }


    /**
     * Reacts only when the event's markId, as a string, equals this file's shareId. It then closes
     * the share window, releases the drawing view and shows a dialog that closes the activity.
     */
    @Subscribe
    fun onDisabledMsgEvent(event: DisabledMsgEvent) {
        logger.debug { "文件预览消息不可用处理->$event" }

        if (event.markId.toString() == shareId) {
            classRoomShareEdbWindow.dismiss()
            open_edb_drawing.releaseResources()
            showDisabledMsgDialog(this, event.hint) {
                finish()
            }
        }
    }

    companion object {

        /**
         * Simple class name of this activity.
         */
        private val TAG = ClassEdbActivity::class.java.simpleName
    }



}
