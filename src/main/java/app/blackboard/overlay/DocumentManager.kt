/*
 * Keeps a set of floating document windows inside one container view in step with room widget
 * messages, and reports local changes back to the room. An incoming WidgetStudentAnswer goes
 * through addDocument, which picks a view class from answer.type. It either creates and registers
 * a new view through bindDocument or repositions the view already mapped under the fileId through
 * updateDocumentBounds, then applies z order and type-specific state. Local moves, reorders,
 * deletions and full-screen or minimize changes go out as little-endian byte palettes through
 * sendDocumentBounds, deleteDocument and broadcastFullScreenState. documentMap, documentItems,
 * maxZIndex and the fullScreenState and minimizeState bytes are shared by the add, remove, layout
 * and broadcast paths. initialize must run before any of them, because it sets the 1280x720 design
 * size, the screen size, the scale factors and the container that every conversion divides by or
 * writes into.
 */
package app.blackboard.overlay

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import app.classroom.data.EoExcelInfo
import app.classroom.data.EoScreenMirror
import app.classroom.data.ShareWidgetGlobalData
import app.classroom.document.audio.AudioDocumentView
import app.classroom.document.audio.DocumentView
import app.classroom.document.audio.DocumentVideoView
import app.classroom.document.audio.EdgeBorderView
import app.classroom.document.audio.EduPageView
import app.classroom.document.audio.HomeworkPhotoEditView
import app.classroom.document.audio.PdfDocumentView
import app.document.switchover.SwitchoverItem
import app.live.view.ScreenShareHint
import cn.galsalor.common.util.AudioMngHelper
import cn.galsalor.common.util.ScreenUtil
import cn.galsalor.common.util.StringUtil
import cn.galsalor.commonview.utils.ToastUtils
import cn.galsalor.control.ControlFactory
import cn.galsalor.control.LiveRoomController
import cn.galsalor.entity.LaunchMode
import cn.galsalor.liveroom.R
import cn.galsalor.liveroom.controllers.DeskScreenSharedController
import cn.galsalor.liveroom.document.DocumentBrowserView
import cn.galsalor.liveroom.document.DocumentCoderView
import cn.galsalor.liveroom.document.DocumentExamView
import cn.galsalor.liveroom.document.DocumentExcelView
import cn.galsalor.liveroom.document.DocumentPPTView
import cn.galsalor.liveroom.document.DocumentScreenCastView
import cn.galsalor.liveroom.document.DocumentWebApp
import cn.galsalor.liveroom.document.adapter.DocumentSwitchoverWindowAdapter
import cn.galsalor.liveroom.document.listener.IDocumentListener
import cn.galsalor.liveroom.document.listener.IDocumentTemporaryListener
import cn.galsalor.liveroom.entity.RoomBasicCompat
import cn.galsalor.liveroom.entity.molepalettes.WidgetStudentAnswer
import cn.galsalor.liveroom.interfaces.IDrawingData
import cn.galsalor.liveroom.utils.EOUtils
import cn.galsalor.liveroom.widget.CommonPopupWindow
import cn.galsalor.liveroom.widget.IPopupWindowStatus
import cn.galsalor.logger.LoggerFactory
import cn.galsalor.protocol.liveroom.FootPath
import cn.galsalor.protocol.liveroom.FootPrint
import cn.galsalor.protocol.liveroom.Palette
import com.eeoa.eopdf.listener.PdfCallBackType
import kotlinx.coroutines.CoroutineScope
import java.nio.ByteBuffer
import java.nio.ByteOrder

class DocumentManager : ControllerBase(), IDocumentListener, DocumentWebApp.WebAppListener,
    DocumentCoderView.OnCodeViewListener, IDocumentTemporaryListener,
    DocumentSwitchoverWindowAdapter.OnClickerListener, View.OnClickListener {
    /**
     * Popup listing open documents; created on first use by getSwitchoverWindow and reused after
     * that.
     */
    @JvmField
    var switchoverWindow: CommonPopupWindow? = null
    /**
     * Adapter behind the switchover popup; created on first use by getSwitchoverAdapter with the
     * item list and an available height fixed at that moment.
     */
    @JvmField
    var switchoverAdapter: DocumentSwitchoverWindowAdapter? = null
    /**
     * Set to 49 in initialize, in design units. toScreenY adds it to the height of freely
     * resizable views, and sendDocumentBounds subtracts it from outgoing heights for types 1, 7
     * and 4.
     */
    var titleBarHeightLarge = 0
    /**
     * Set to 24 in initialize, in design units. It shifts y between design space and container
     * space, and is the height offset used for views that isFreeResizable reports as not freely
     * resizable.
     */
    var titleBarHeight = 0
    /**
     * Design canvas size, 1280x720 after initialize. Incoming and outgoing coordinates are
     * expressed in this space, so while it is 0 every conversion that divides by it fails.
     */
    var designWidth = 0
    var designHeight = 0
    /**
     * Created and added to the container on first use by getRestoreButton; visible only while
     * documents are minimized.
     */
    @JvmField
    var restoreButton: ImageView? = null
    lateinit var scope: CoroutineScope
    lateinit var audioHelper: AudioMngHelper
    /**
     * When true, a user whose identity is neither 3 nor 4 can only delete documents they opened
     * themselves (see onDeleteDocumentView).
     */
    var forceLock = false
    /**
     * Equals screenHeight - containerHeight after initialize. Maximized documents, cascaded new
     * documents and clamped tops all start at this y.
     */
    var moveTopMargin = 0
    /**
     * Reference zoom size of 400x400 set in initialize. onDocumentViewZoomSize marks a document as
     * size type 17 only when its width and height equal these exactly.
     */
    var designZoomWidth = 0
    var designZoomHeight = 0
    /**
     * fileId to view for every open document. Read through getDocumentMap, which creates it on
     * first use; a document stays registered until removeDocument runs with isRemoveFlush true.
     */
    @JvmField
    var documentMap: HashMap<String, DocumentView>? = null
    /**
     * Switchover entries in opening order. Indices into this list are the popup's selected
     * positions, so removal and append order both matter.
     */
    @JvmField
    var documentItems: MutableList<SwitchoverItem>? = null
    var screenWidth = 0
    var screenHeight = 0
    /**
     * 1 means documents are shown full screen; every check compares with 1, so any other value
     * behaves as normal layout.
     */
    var fullScreenState: Byte = 0
    /**
     * 1 means all documents are hidden behind the restore button; 0 means shown.
     */
    var minimizeState: Byte = 0
    /**
     * Pixel height available to documents; maximized documents are sized to it.
     */
    var containerHeight = 0
    /**
     * Footprints received for a drawing view that has not finished loading, keyed by the
     * normalized id from dispatchFootPrint. onDocumentLoadFinish replays them, and removeDocument
     * drops them.
     */
    @JvmField
    var footPrintMap: HashMap<String, MutableList<FootPrint>>? = null
    /**
     * Local user id. applyRoomCompat sets it during initialize. It is compared with openUid to
     * decide delete rights and with fileId segments to decide save visibility.
     */
    @JvmField
    var loginId: Long = 0
    var nickName: String? = null
    @JvmField
    var lessonId: Long = 0
    var courseId: Long = 0
    var sid: Long = 0
    var identity: Byte = 0
    var canEdit = false
    /**
     * Highest z given to any document. It is incremented when a document is opened, brought to
     * front or dragged, and decremented again when a drag ends.
     */
    var maxZIndex = 0
    /**
     * Screen pixels per design unit, screenWidth / 1280 and screenHeight / 720; e.g. a 1920x1080
     * screen gives 1.5 for both.
     */
    @JvmField
    var scaleX = 0f
    @JvmField
    var scaleY = 0f
    /**
     * Outline frame shown while a document is dragged; created once by getMoveFrame and added to
     * and removed from the container per drag.
     */
    var temporaryView: EdgeBorderView? = null
    /**
     * Current drawing tool state copied into each new drawing-capable view; -1 until setPenMode
     * maps a known brush type.
     */
    @JvmField
    var drawState = -1
    @JvmField
    var drawPenSize = 0
    @JvmField
    var drawPenColor = 0
    @JvmField
    var drawTextSize = 0
    @JvmField
    val logger = LoggerFactory.getLogger(DocumentManager::class.java)
    /**
     * Applies one widget record. A fileId already in documentMap only gets its bounds updated;
     * otherwise a view of the type's class is created, configured and bound. In both cases z order
     * and the type's live state (playback, page, palette and so on) are then applied. Types 10,
     * 12, 14, 15, 16 and 18 to 22 act only in SDK launch mode. A type with no branch does nothing
     * except the final requestLayout.
     */
    fun addDocument(answer: WidgetStudentAnswer) {
        // A record that arrives before initialize has set the context and container is dropped
        // without creating anything.
        if (context == null || container == null) {
            return
        }

        logger.debug("addDocument = " + answer.toString())

        when (answer.type) {
            // Types 1 and 7 share DocumentPPTView. Type 7 selects PptVersion.I_10, and
            // documentType is then set back to 7 so that outgoing messages keep the type.
            1, 7 -> {
                // The h5PPT payload must be present for these types; the !! throws otherwise,
                // before any view is touched.
                val h5ppt = answer.h5PPT!!
                val pptType =
                    if (answer.type == 7) DocumentPPTView.PptVersion.I_10 else DocumentPPTView.PptVersion.COMMON
                val documentPPTView: DocumentPPTView
                // An existing window is only repositioned; the creation settings in the else
                // branch are not reapplied to it.
                if (getDocumentMap().containsKey(answer.fileId)) {
                    documentPPTView = getDocumentMap()[answer.fileId] as DocumentPPTView
                    updateDocumentBounds(
                        answer.x,
                        answer.y,
                        answer.width,
                        answer.height,
                        documentPPTView
                    )
                } else {
                    documentPPTView = DocumentPPTView(context, pptType)
                    bindDocument(answer, documentPPTView)
                    // Both values overwrite what bindDocument just set. The height here is scaled
                    // with no title bar added, e.g. oHeight 540 on a 1440-high screen gives 540 *
                    // 1440 / 720 = 1080.
                    documentPPTView.clientOWidth = toScreenX(answer.oWidth)
                    documentPPTView.clientOHeight = answer.oHeight * screenHeight / designHeight
                    documentPPTView.totalPage = h5ppt.totalPage
                    documentPPTView.setCurrentDrawState(drawState)
                    documentPPTView.setDrawPenColor(drawPenColor)
                    documentPPTView.setDrawPenSize(drawPenSize)
                    documentPPTView.setDrawTextSize(drawTextSize)
                    documentPPTView.setCid(lessonId)
                    documentPPTView.setLoginId(loginId)
                    documentPPTView.documentType =
                        if (pptType == DocumentPPTView.PptVersion.I_10) 7 else 1
                    // Int divided by Float is float division, so an oHeight of 0 yields an
                    // infinite or NaN ratio rather than an exception.
                    documentPPTView.aspectRatio = answer.oWidth / answer.oHeight.toFloat()
                    documentPPTView.updateMinimumSize(scaleX, scaleY)
                    documentPPTView.setPPtUrl(h5ppt.fileUrl)
                }
                // setDocumentZIndex raises z only when the record's zIndex is above the view's
                // current z, and in that case sets locationChange.
                setDocumentZIndex(answer.zIndex, documentV = documentPPTView)
                // locationChange is true when this record moved or raised the window. Such a
                // record is treated as a placement update and its status message is not applied.
                if (!documentPPTView.locationChange) {
                    documentPPTView.statusMsg = h5ppt.statusMsg
                }
            }

            2 -> {
                val eoMp4 = answer.eoMp4!!
                val documentVideoView: DocumentVideoView
                if (getDocumentMap().containsKey(answer.fileId)) {
                    documentVideoView = getDocumentMap()[answer.fileId] as DocumentVideoView
                    updateDocumentBounds(
                        answer.x,
                        answer.y,
                        answer.width,
                        answer.height,
                        documentVideoView
                    )
                } else {
                    documentVideoView = DocumentVideoView(context)
                    documentVideoView.setVideoUrl(eoMp4.fileUrl)
                    documentVideoView.setTitle(answer.fileName)
                    documentVideoView.documentType = 2
                    // Media volume is the 0..100 system level divided by 50, so 50 gives 1.0 and
                    // 100 gives 2.0.
                    documentVideoView.setMediaVoice((audioHelper.get100CurrentVolume() / 50.0f).toFloat())
                    bindDocument(answer, documentVideoView)
                    documentVideoView.aspectRatio =
                        answer.oWidth / answer.oHeight.toFloat()
                    documentVideoView.adjustSize(scaleX, scaleY)
                    documentVideoView.thumbnail = eoMp4.thumbnail
                }
                setDocumentZIndex(answer.zIndex, documentV = documentVideoView)
                val status = documentVideoView.playbackStatus
                val s = eoMp4.playbackStatus
                // Commands are issued only when the remote status differs from the local one. 0
                // resets, 1 plays and 2 pauses. Any other value issues no command, but setStatus
                // still records it.
                if (status != s) {
                    when (s) {
                        0 -> documentVideoView.reset(false)
                        1 -> documentVideoView.play(
                            false
                        )

                        2 -> documentVideoView.pausePlayback(
                            false
                        )
                    }
                    //更新状态
                    documentVideoView.setStatus(false, eoMp4.playbackStatus)
                }
                // 正在播放且进度差不超过800ms时不重新定位
                if (!(Math.abs(eoMp4.playPosition - documentVideoView.playPosition) <= 800 && eoMp4.playbackStatus == 1)) {
                    // E.g. remote 10 000 ms against local 10 500 ms while playing gives no seek.
                    // The same gap with status 2 seeks, because the 800 ms tolerance only applies
                    // while playing.
                    documentVideoView.seekToPosition(eoMp4.playPosition)
                }
            }

            3 -> {
                val eoMp3 = answer.eoMp3!!
                val mp3View: AudioDocumentView
                if (getDocumentMap().containsKey(answer.fileId)) {
                    mp3View = getDocumentMap()[answer.fileId] as AudioDocumentView
                    updateDocumentBounds(
                        answer.x,
                        answer.y,
                        answer.width,
                        answer.height,
                        mp3View
                    )
                } else {
                    mp3View = AudioDocumentView(context)
                    mp3View.setAudioUrl(eoMp3.fileUrl)
                    mp3View.setMediaVoice((audioHelper.get100CurrentVolume() / 50.0f).toFloat())
                    mp3View.setTitle(answer.fileName)
                    mp3View.documentType = 3
                    bindDocument(answer, mp3View)
                    // Audio's ratio counts 24 design units of title bar into the height, e.g.
                    // 400x176 gives 400 / 200 = 2.0.
                    mp3View.aspectRatio = answer.oWidth / (answer.oHeight + 24).toFloat()
                    mp3View.updateSize(scaleX, scaleY)
                }
                setDocumentZIndex(answer.zIndex, documentV = mp3View)
                val status2 = mp3View.playbackStatus
                val status3 = eoMp3.playbackStatus
                if (status2 != status3) {
                    when (status3) {
                        0 -> mp3View.stopPlayback(false)
                        1 -> mp3View.startPlayback(
                            false
                        )

                        2 -> mp3View.pauseAudio(false)
                    }
                    //更新状态
                    mp3View.applyPlaybackStatus(false, eoMp3.playbackStatus)
                }
                // Audio uses a 2000 ms tolerance whatever the playback status. A gap of 2001 ms
                // updates progress; exactly 2000 ms does not.
                if (eoMp3.playPosition - mp3View.playPosition > 2000 || mp3View.playPosition - eoMp3.playPosition > 2000) {
                    mp3View.updateProgress(eoMp3.playPosition)
                }
                // Speed is applied on every record, not only when the status changes.
                mp3View.setAudioSpeed(eoMp3.playSpeed)
            }

            4 -> {
                val eoPdf = answer.eoPdf!!
                logger.debug(eoPdf.toString())
                val pdfDocumentView: PdfDocumentView
                if (getDocumentMap().containsKey(answer.fileId)) {
                    pdfDocumentView = getDocumentMap()[answer.fileId] as PdfDocumentView
                    updateDocumentBounds(
                        answer.x,
                        answer.y,
                        answer.width,
                        answer.height,
                        pdfDocumentView
                    )
                } else {
                    pdfDocumentView = PdfDocumentView(context)
                    pdfDocumentView.setLoginId(loginId)
                    pdfDocumentView.setPDFUrl(eoPdf.fileUrl)
                    pdfDocumentView.setCurrentDrawState(drawState)
                    pdfDocumentView.setDrawPenColor(drawPenColor)
                    pdfDocumentView.setDrawPenSize(drawPenSize)
                    pdfDocumentView.setDrawTextSize(drawTextSize)
                    bindDocument(answer, pdfDocumentView)
                    pdfDocumentView.aspectRatio = answer.oWidth / answer.oHeight.toFloat()
                    pdfDocumentView.updateMinimumSize(scaleX, scaleY)
                    pdfDocumentView.documentType = 4
                }
                setDocumentZIndex(answer.zIndex, documentV = pdfDocumentView)
                val isSyncScroll = eoPdf.extraFlag
                // extraFlag turns synchronised scrolling on or off; sendDocumentBounds writes the
                // view's syncScroll back as one byte.
                pdfDocumentView.setSyncScroll(isSyncScroll)
                // A jump is considered only when the page or the top offset differs from the last
                // values stored on the view.
                if (!(eoPdf.currentPage == pdfDocumentView.pageIndex
                            && pdfDocumentView.pageTop == eoPdf.position)
                ) {
                    val page = eoPdf.currentPage
                    val pageTop = eoPdf.position
                    // No jump happens before the PDF has loaded or for negative values.
                    // sendDocumentBounds sends a top of 0 as -1, so such a record only updates the
                    // stored values.
                    if (pdfDocumentView.load && page >= 0 && pageTop >= 0) {
                        val floatingLayer = pdfDocumentView.floatingLayer
                        if (floatingLayer != null) {
                            floatingLayer.showAndScheduleHide()
                        }
                        val pdfViewWidget = pdfDocumentView.pdfView
                        if (pdfViewWidget != null) {
                            pdfViewWidget.jumpTo(page, pageTop, true, PdfCallBackType.SERVER)
                        }
                    }
                    // Stored even when no jump happened, so a later record carrying the same page
                    // and top does not pass the check above.
                    pdfDocumentView.pageIndex = eoPdf.currentPage
                    pdfDocumentView.pageTop = eoPdf.position
                }
            }

            5 -> {
                val eoCoder = answer.eoCoder
                logger.debug(eoCoder.toString())
                val documentCoderView: DocumentCoderView
                if (getDocumentMap().containsKey(answer.fileId)) {
                    documentCoderView = getDocumentMap()[answer.fileId] as DocumentCoderView
                    updateDocumentBounds(
                        answer.x,
                        answer.y,
                        answer.width,
                        answer.height,
                        documentCoderView
                    )
                } else {
                    documentCoderView = DocumentCoderView(context, scope)
                    bindDocument(answer, documentCoderView)
                    documentCoderView.setTitle(answer.fileName)
                    documentCoderView.fileID = answer.fileId
                    // eoCoder must be non-null for type 5; it is read with !! here and again
                    // below.
                    documentCoderView.setFileUrl(answer.eoCoder!!.fileUrl)
                    documentCoderView.loginId = loginId
                    documentCoderView.nickName = nickName
                    documentCoderView.identity = identity.toInt()
                    documentCoderView.setListener(this)
                    documentCoderView.documentType = 5
                    documentCoderView.aspectRatio =
                        answer.oWidth / (answer.oHeight - 24).toFloat()
                    documentCoderView.adjustViewSize(scaleX, scaleY)
                }
                val fileUrl = answer.eoCoder!!.fileUrl
                val status = answer.eoCoder!!.status
                var documentCoderView2: DocumentCoderView? = null
                // bindDocument has already registered a new view, so this lookup returns the same
                // instance for new and existing windows.
                val documentView2 = getDocumentMap()[answer.fileId]
                if (documentView2 is DocumentCoderView) {
                    documentCoderView2 = documentView2
                }
                if (documentCoderView2 != null) {
                    if (!StringUtil.isEmpty(fileUrl)) {
                        val loginIds = answer.fileId!!
                        // The second "-" segment of fileId is compared with the view's loginId as
                        // text. E.g. "doc-1001" with loginId 1001 shows the save control. A fileId
                        // with no "-" leaves visibility unchanged, and an empty fileUrl always
                        // hides it.
                        val vars = loginIds.split("-").dropLastWhile { it.isEmpty() }.toTypedArray()
                        if (vars.size > 1) {
                            val removeLoginId = vars[1]
                            val loginId = documentCoderView2.loginId.toString()
                            if (removeLoginId == loginId) {
                                documentCoderView2.setSaveVisible(true)
                            } else {
                                documentCoderView2.setSaveVisible(false)
                            }
                        }
                    } else {
                        documentCoderView2.setSaveVisible(false)
                    }
                    // Palette status is applied on every record, after the save visibility check.
                    documentCoderView2.setPalette(status)
                }
                setDocumentZIndex(answer.zIndex, documentV = documentCoderView)
            }

            6 -> {
                val eoWebApp = answer.eoWebApp!!
                logger.debug(eoWebApp.toString())
                val documentWebApp: DocumentWebApp
                if (getDocumentMap().containsKey(answer.fileId)) {
                    documentWebApp = getDocumentMap()[answer.fileId] as DocumentWebApp
                    updateDocumentBounds(
                        answer.x,
                        answer.y,
                        answer.width,
                        answer.height,
                        documentWebApp
                    )
                } else {
                    documentWebApp = DocumentWebApp(context)
                    documentWebApp.setWebAppListener(this)
                    bindDocument(answer, documentWebApp)
                    documentWebApp.setLoginId(loginId)
                    documentWebApp.setNickName(nickName)
                    documentWebApp.webAppUrl = eoWebApp.appUrl
                    documentWebApp.setFileUrl(eoWebApp.fileUrl)
                    documentWebApp.setInitiativeSide(false)
                    documentWebApp.resolution = eoWebApp.resolution
                    documentWebApp.documentType = 6
                    try {
                        // resolution is a comma-separated list of sizes written as WxH with "x",
                        // "×" or "*" as separator. Only the entry at index 1 is used, as the
                        // minimum size; e.g. "1024x768,800x600" at scale 1.5 gives a minimum of
                        // 1200 x (900 + dip2Px(25)). A single entry sets nothing.
                        if (eoWebApp.resolution != null && eoWebApp.resolution != "") {
                            val strs =
                                eoWebApp.resolution!!.split(",".toRegex()).dropLastWhile { it.isEmpty() }
                                    .toTypedArray()
                            for (i in strs.indices) {
                                val arrays =
                                    strs[i].split("x|\u00d7|\\*".toRegex()).dropLastWhile { it.isEmpty() }
                                        .toTypedArray()
                                if (i == 1) {
                                    documentWebApp.setDocumentViewMinimumWidth((arrays[0].toInt() * scaleX).toInt())
                                    documentWebApp.setDocumentViewMinimumHeight((arrays[1].toInt() * scaleY).toInt() + ScreenUtil.dip2Px(25))
                                }
                            }
                        }
                    } catch (e: Exception) {
                        logger.debug("addEoWebApp error$e")
                        documentWebApp.aspectRatio = answer.oWidth / answer.oHeight.toFloat()
                        val defaultWidth = (documentWebApp.throttleMs * scaleX).toInt()
                        val defaultHeight =
                            (documentWebApp.throttleMs / documentWebApp.aspectRatio * scaleY + ScreenUtil.dip2Px(
                                35
                            ) * scaleY).toInt()
                        documentWebApp.setDocumentViewMinimumWidth(defaultWidth)
                        documentWebApp.setDocumentViewMinimumHeight(defaultHeight)
                        // Widens the minimum width just set by reading it back through
                        // minimumWidth and adding dip2Px(45).
                        documentWebApp.setDocumentViewMinimumWidth(documentWebApp.minimumWidth + ScreenUtil.dip2Px(45))
                    }
                }
                // An empty paletteStatus leaves the last applied palette in place.
                if (!TextUtils.isEmpty(eoWebApp.paletteStatus)) {
                    documentWebApp.setPaletteData(eoWebApp.paletteStatus)
                }
                setDocumentZIndex(answer.zIndex, documentV = documentWebApp)
            }

            8 -> {
                val eduData = answer.eoEdu
                // A type 8 record without eoEdu is ignored entirely; no view is created or moved.
                if (eduData != null) {
                    val eduPageView: EduPageView
                    if (getDocumentMap().containsKey(answer.fileId)) {
                        eduPageView = getDocumentMap()[answer.fileId] as EduPageView
                        updateDocumentBounds(
                            answer.x,
                            answer.y,
                            answer.width,
                            answer.height,
                            eduPageView
                        )
                    } else {
                        eduPageView = EduPageView(context)
                        bindDocument(answer, eduPageView)
                        eduPageView.fileID = answer.fileId
                        eduPageView.identity = identity.toInt()
                        eduPageView.loginId = loginId
                        eduPageView.lessonId = lessonId
                        eduPageView.courseId = courseId
                        eduPageView.sid = sid
                        eduPageView.nickName = nickName
                        eduPageView.documentType = 8
                        var clientOWidth: Int
                        var clientOHeight: Int
                        try {
                            // size holds up to two WxH entries. The first is the original size,
                            // stored raw as serverO* and scaled as clientO*. The second is the
                            // minimum. E.g. "800x600,400x300" at scale 1.5 gives client 1200x900
                            // and minimum 600 x (450 + dip2Px(24)).
                            if (!StringUtil.isEmpty(eduData.size)) {
                                val split: Array<String?> =
                                    eduData.size!!.split(",".toRegex()).dropLastWhile { it.isEmpty() }
                                        .toTypedArray()
                                // If the list yields no entries after trailing empty parts are
                                // dropped, e.g. ",", the client size stays 0x0.
                                clientOWidth = 0
                                clientOHeight = 0
                                for (i in split.indices) {
                                    val split3: Array<String?> =
                                        split[i]!!.split("x|\u00d7|\\*".toRegex()).dropLastWhile { it.isEmpty() }
                                            .toTypedArray()
                                    if (i == 0) {
                                        clientOWidth = (split3[0]!!
                                            .toInt() * scaleX).toInt()
                                        clientOHeight = (split3[1]!!
                                            .toInt() * scaleY).toInt()
                                        eduPageView.serverOWidth = split3[0]!!.toInt()
                                        eduPageView.serverOHeight = split3[1]!!.toInt()
                                    } else if (i == 1) {
                                        eduPageView.setDocumentViewMinimumWidth((split3[0]!!
                                                .toInt() * scaleX).toInt())
                                        eduPageView.setDocumentViewMinimumHeight((split3[1]!!
                                                .toInt() * scaleY).toInt() + ScreenUtil.dip2Px(24))
                                    }
                                }
                            } else {
                                clientOWidth = (600.0f * scaleX).toInt()
                                clientOHeight = (400.0f * scaleY).toInt()
                                eduPageView.serverOWidth = 600
                                eduPageView.serverOHeight = 400
                            }
                        } catch (e: Exception) {
                            clientOWidth = (600.0f * scaleX).toInt()
                            clientOHeight = (400.0f * scaleY).toInt()
                            eduPageView.serverOWidth = 600
                            eduPageView.serverOHeight = 400
                            eduPageView.setDocumentViewMinimumWidth((300.0f * scaleX).toInt())
                            eduPageView.setDocumentViewMinimumHeight((200.0f * scaleY).toInt() + ScreenUtil.dip2Px(24))
                        }
                        // Overrides the client size bindDocument derived from oWidth/oHeight.
                        eduPageView.clientOWidth = clientOWidth
                        eduPageView.clientOHeight = clientOHeight
                    }
                    // The URL is reloaded only for records that neither moved nor raised the
                    // window.
                    if (!eduPageView.locationChange) {
                        eduPageView.setUrl(eduData)
                    }
                    setDocumentZIndex(answer.zIndex, documentV = eduPageView)
                }
            }

            10 -> {
                if (isSdkMode) {
                    // The title is replaced with a localized string on every record and before
                    // bindDocument, so the title bar and the switchover entry both use it.
                    answer.fileName = context!!.getString(R.string.room_browser)
                    val documentBrowserView1: DocumentBrowserView
                    if (getDocumentMap().containsKey(answer.fileId)) {
                        documentBrowserView1 = getDocumentMap()[answer.fileId] as DocumentBrowserView
                        updateDocumentBounds(
                            answer.x,
                            answer.y,
                            answer.width,
                            answer.height,
                            documentBrowserView1
                        )
                    } else {
                        documentBrowserView1 = DocumentBrowserView(context, true)
                        logger.debug("=======addBrowser=============" + answer.fileId)
                        documentBrowserView1.setFileID(answer.fileId)
                        bindDocument(answer, documentBrowserView1)
                        documentBrowserView1.setBrowserParams(
                            answer.uid,
                            screenWidth,
                            screenHeight,
                            this
                        )
                        documentBrowserView1.scaleMinimumSize(scaleX, scaleY)
                        documentBrowserView1.setDrawPenColor(drawPenColor)
                        documentBrowserView1.setDrawPenSize(drawPenSize)
                        documentBrowserView1.setDrawTextSize(drawTextSize)
                        documentBrowserView1.setCurrentDrawState(drawState)
                        // BROWSER_DOWN_ID is 1 shl 16 = 65536.
                        documentBrowserView1.setScreenId(BROWSER_DOWN_ID)
                        documentBrowserView1.setDocumentType(10)
                    }
                    // Identity is reapplied on every record, including updates of an existing
                    // window.
                    documentBrowserView1.setIdentity(identity.toInt())
                    setDocumentZIndex(answer.zIndex, documentV = documentBrowserView1)
                }
            }

            // The screen-share hint is handled in every launch mode, unlike the browser-based
            // types.
            11 -> {
                val screenShareHint: ScreenShareHint
                if (getDocumentMap().containsKey(answer.fileId)) {
                    screenShareHint = getDocumentMap()[answer.fileId] as ScreenShareHint
                    updateDocumentBounds(
                        answer.x,
                        answer.y,
                        answer.width,
                        answer.height,
                        screenShareHint
                    )
                } else {
                    screenShareHint = ScreenShareHint(context)
                    screenShareHint.documentType = 11
                    screenShareHint.fileID = answer.fileId
                    screenShareHint.setLimitHint(
                        EOUtils.getString(R.string.vnc_share_forbidden_hint)
                    )
                    bindDocument(answer, screenShareHint)
                }
                // Login id and identity are refreshed on every record, not only on creation.
                screenShareHint.setmLoginId(loginId)
                screenShareHint.setIdentity(identity.toInt())
                setDocumentZIndex(answer.zIndex, documentV = screenShareHint)
            }

            12 -> {
                if (isSdkMode) {
                    val documentBrowserView: DocumentBrowserView
                    if (getDocumentMap().containsKey(answer.fileId)) {
                        documentBrowserView = getDocumentMap()[answer.fileId] as DocumentBrowserView
                        updateDocumentBounds(
                            answer.x,
                            answer.y,
                            answer.width,
                            answer.height,
                            documentBrowserView
                        )
                    } else {
                        documentBrowserView = DocumentBrowserView(context, false)
                        // Unlike type 10, the localized title is set only when the window is
                        // created.
                        answer.fileName = context!!.getString(R.string.homework)
                        documentBrowserView.setFileID(answer.fileId)
                        bindDocument(answer, documentBrowserView)
                        documentBrowserView.setBrowserParams(
                            answer.uid,
                            screenWidth,
                            screenHeight,
                            this
                        )
                        documentBrowserView.scaleMinimumSize(scaleX, scaleY)
                        documentBrowserView.setScreenId(HOMEWORK_ID)
                        documentBrowserView.setDocumentType(12)
                    }
                    setDocumentZIndex(answer.zIndex, documentV = documentBrowserView)
                }
            }

            13 -> {
                isSdkMode
            }

            // Types 14 and 16 share HomeworkPhotoEditView; only 14 replaces the file name with a
            // localized title.
            16, 14 -> {
                if (isSdkMode) {
                    val photoEdit = answer.eoHomeworkPhotoEdit!!
                    val photoEditView: HomeworkPhotoEditView
                    if (getDocumentMap().containsKey(answer.fileId)) {
                        photoEditView = getDocumentMap()[answer.fileId] as HomeworkPhotoEditView
                        updateDocumentBounds(
                            answer.x,
                            answer.y,
                            answer.width,
                            answer.height,
                            photoEditView
                        )
                    } else {
                        photoEditView = HomeworkPhotoEditView(context)
                        photoEditView.documentType = answer.type
                        if (answer.type == 14) {
                            answer.fileName = context!!.getString(R.string.cm_homework_photo)
                        }
                        bindDocument(answer, photoEditView)
                        photoEditView.setCurrentDrawState(drawState)
                        photoEditView.setDrawPenColor(drawPenColor)
                        photoEditView.setDrawPenSize(drawPenSize)
                        photoEditView.setDrawTextSize(drawTextSize)
                        photoEditView.setCid(lessonId)
                        photoEditView.setLoginId(loginId)
                        photoEditView.aspectRatio = answer.oWidth / answer.oHeight.toFloat()
                        photoEditView.setDocumentSize(scaleX, scaleY)
                    }
                    // Photos are reloaded only when the JSON text differs. photoIndex is reset to
                    // -1 after a reload, and updatePhotoState then applies the record's index.
                    if (photoEditView.photoJson != photoEdit.photoJson) {
                        photoEditView.setHomeworkPhotos(photoEdit.photoJson)
                        photoEditView.photoIndex = -1
                    }
                    // Position, rotation, centre and size are applied on every record.
                    photoEditView.updatePhotoState(
                        photoEdit.photoIndex,
                        photoEdit.photoRotating,
                        photoEdit.centerX,
                        photoEdit.centerY,
                        photoEdit.width,
                        photoEdit.height
                    )
                    setDocumentZIndex(answer.zIndex, documentV = photoEditView)
                }
            }

            15 -> {
                if (isSdkMode) {
                    val browserView: DocumentBrowserView
                    if (getDocumentMap().containsKey(answer.fileId)) {
                        browserView = getDocumentMap()[answer.fileId] as DocumentBrowserView
                        updateDocumentBounds(
                            answer.x,
                            answer.y,
                            answer.width,
                            answer.height,
                            browserView
                        )
                    } else {
                        browserView = DocumentBrowserView(context, false)
                        browserView.setFileID(answer.fileId)
                        answer.fileName = context!!.getString(R.string.cm_screen_mirror_name)
                        bindDocument(answer, browserView)
                        browserView.setBrowserParams(answer.uid, screenWidth, screenHeight, this)
                        // The minimum is set in design units, 610x400, before scaleMinimumSize is
                        // applied with the screen scale.
                        browserView.minWidth = 610
                        browserView.minHeight = 400
                        browserView.scaleMinimumSize(scaleX, scaleY)
                        browserView.setScreenId(196608)
                        browserView.setDocumentType(answer.type)
                    }
                    browserView.setIdentity(identity.toInt())
                    val mirror = answer.eoScreenMirror
                    if (mirror != null) {
                        val startScreenMirror = mirror.isStartScreenMirror
                        // A mirror byte of 0 shows the hint layout and any other value hides it.
                        // The byte is kept in reservedByte, which sendDocumentBounds sends back as
                        // type 15's single extra byte.
                        val show = if ((startScreenMirror == 0.toByte())) 1 else 0
                        browserView.reservedByte = startScreenMirror
                        val hint = browserView.screenMirrorHintLayout
                        if (show != 0) {
                            hint!!.visibility = View.VISIBLE
                        } else {
                            hint!!.visibility = View.GONE
                        }
                    }
                    setDocumentZIndex(answer.zIndex, documentV = browserView)
                }
            }

            // Excel windows are handled in every launch mode. eoExcelInfo must be present, and a
            // null fileUrl or statusMsg becomes an empty string.
            17 -> {
                val excelWebViewView: DocumentExcelView
                if (getDocumentMap().containsKey(answer.fileId)) {
                    excelWebViewView = getDocumentMap()[answer.fileId] as DocumentExcelView
                    updateDocumentBounds(
                        answer.x,
                        answer.y,
                        answer.width,
                        answer.height,
                        excelWebViewView
                    )
                } else {
                    excelWebViewView = DocumentExcelView(context)
                    bindDocument(answer, excelWebViewView)
                    excelWebViewView.documentType = answer.type
                    excelWebViewView.fileUrl = answer.eoExcelInfo!!.fileUrl ?: ""
                    excelWebViewView.aspectRatio = answer.oWidth / answer.oHeight.toFloat()
                    excelWebViewView.applyScaledSize(scaleX, scaleY)
                }
                setDocumentZIndex(answer.zIndex, excelWebViewView)
                if (!excelWebViewView.locationChange) {
                    excelWebViewView.setStatusMsg(answer.eoExcelInfo!!.statusMsg ?: "")
                }
            }

            18 -> {
                if (isSdkMode) {
                    // The controller is looked up by class simple name and must be registered; the
                    // cast fails on a missing entry. A controller in monopolizing state is reset
                    // before the cast view is shown.
                    val controller =
                        ControllerManager.getInstance().controllers[DeskScreenSharedController::class.java.simpleName] as DeskScreenSharedController
                    if (controller.monopolizing) {
                        controller.realReset()
                    }
                    val screenCastView: DocumentScreenCastView
                    if (getDocumentMap().containsKey(answer.fileId)) {
                        screenCastView = getDocumentMap()[answer.fileId] as DocumentScreenCastView
                        updateDocumentBounds(
                            answer.x,
                            answer.y,
                            answer.width,
                            answer.height,
                            screenCastView
                        )
                        // Layout observation is restarted on updates as well as on creation.
                        screenCastView.observeLayoutChange()
                    } else {
                        screenCastView = DocumentScreenCastView(context)
                        screenCastView.setFileID(answer.fileId)
                        answer.fileName = context!!.getString(R.string.cm_screen_mirror_name_android)
                        bindDocument(answer, screenCastView)
                        screenCastView.setBrowserViewParams(answer.uid)
                        screenCastView.observeLayoutChange()
                        screenCastView.setDocumentViewMinimumWidth((screenCastView.defaultWidth * scaleX).toInt())
                        // The minimum height adds the pixel height of the title row to the scaled
                        // default height.
                        screenCastView.setDocumentViewMinimumHeight((screenCastView.defaultHeight * scaleY).toInt() + screenCastView.title_LinearLayout.layoutParams.height)
                        screenCastView.documentType = answer.type
                    }
                    screenCastView.setIdentity(identity.toInt())
                    val mirror = answer.eoScreenMirror
                    if (mirror != null) {
                        val state = mirror.isStartScreenMirror
                        // Same rule as type 15: 0 shows the hint layout, anything else hides it.
                        // The value is kept in isStartScreenMirror for sendDocumentBounds.
                        val show2 = state == 0.toByte()
                        screenCastView.isStartScreenMirror = state
                        // requireViewById throws IllegalArgumentException when the id is not found
                        // in the view's hierarchy.
                        val layout = screenCastView.requireViewById<RelativeLayout>(R.id.cm_screen_cast_hint_rl)
                        if (show2) {
                            layout.visibility = View.VISIBLE
                        } else {
                            layout.visibility = View.GONE
                        }
                    }
                    setDocumentZIndex(answer.zIndex, documentV = screenCastView)
                }
            }

            19 -> {
                if (isSdkMode) {
                    answer.fileName = context!!.getString(R.string.exam)
                    val documentExamView: DocumentExamView
                    if (getDocumentMap().containsKey(answer.fileId)) {
                        documentExamView = getDocumentMap()[answer.fileId] as DocumentExamView
                        updateDocumentBounds(
                            answer.x,
                            answer.y,
                            answer.width,
                            answer.height,
                            documentExamView
                        )
                        // The opener id is refreshed on updates, which affects the delete check in
                        // onDeleteDocumentView.
                        documentExamView.openUid = answer.uid
                    } else {
                        documentExamView = DocumentExamView(
                            context,
                            screenWidth,
                            screenHeight,
                            lessonId
                        )
                        documentExamView.fileID = answer.fileId
                        bindDocument(answer, documentExamView)
                        documentExamView.setDefaultSize(scaleX, scaleY)
                        documentExamView.screenId = 262144
                        documentExamView.setIgnoreLimitStudentsCloseCourseWare(true)
                        documentExamView.setDeleteHint(R.string.document_close_only_by_teacher)
                    }
                    setDocumentZIndex(answer.zIndex, documentV = documentExamView)

                    // A record without exam info keeps the current one; otherwise the info is
                    // replaced only when it is not equal to the stored value.
                    answer.eoExamInfo?.let { eoExamInfo ->
                        if (documentExamView.eoExamInfo == null || documentExamView.eoExamInfo != eoExamInfo) {
                            documentExamView.eoExamInfo = eoExamInfo
                        }
                    }
                }
            }

            // Types 20 to 22 go through addExamLikeDocument with distinct screen ids. Type 21
            // keeps the file name carried in the record.
            20 -> {
                if (isSdkMode) {
                    answer.fileName = context!!.getString(R.string.question_res)
                    addExamLikeDocument(answer, 327680)
                }
            }

            21 -> {
                if (isSdkMode) {
                    addExamLikeDocument(answer, 393216)
                }
            }

            22 -> {
                if (isSdkMode) {
                    answer.fileName = context!!.getString(R.string.paper_res)
                    addExamLikeDocument(answer, 458752)
                }
            }
        }
        // Layout is requested for every record, including types that did nothing.
        container!!.requestLayout()
    }

    /**
     * Scans the whole list and keeps the last match, so duplicate fileIds give the highest index;
     * -1 means not found.
     */
    fun findIndexByFileId(fileId: String?): Int {
        var index = -1
        val size = getDocumentItems().size
        for (i in 0 until size) {
            val item = getDocumentItems()[i]
            if (item.fileId == fileId) {
                index = i
            }
        }
        return index
    }

    /**
     * The frame is created once and reused for all drags; this method does not add it to the
     * container, onMoveStart does.
     */
    fun getMoveFrame(): EdgeBorderView {
        var frame = temporaryView
        if (frame == null) {
            frame = EdgeBorderView(context, null)
            frame.layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            )
            this.temporaryView = frame
        }
        return frame
    }

    fun getSwitchoverWindow(): CommonPopupWindow {
        var windows = switchoverWindow
        if (windows == null) {
            windows = CommonPopupWindow(context, getSwitchoverAdapter())
            switchoverWindow = windows
            // While the popup is showing, each document's switchover button is marked selected; it
            // is unmarked when the popup closes.
            windows.statusListener = object : IPopupWindowStatus {
                override fun isShow(status: Boolean) {
                    logger.debug("getSwitchoverWindow status = $status")
                    val map = documentMap ?: return
                    for ((_, documentView) in map) {
                        val switchoverView = documentView.getmSwitchoverView() ?: continue
                        switchoverView.isSelected = status
                    }
                }
            }
        }
        return windows
    }

    /**
     * Only editors broadcast. The payload is two bytes, fullScreen then isMinimize, under the key
     * "shareWidgetglobalData"; e.g. full screen and not minimized gives [1, 0]. In a live lesson
     * sendFullScreenState applies the state locally instead of sending it.
     */
    fun broadcastFullScreenState() {
        if (!canEdit) return
        val shareWidgetGlobalData = ShareWidgetGlobalData()
        shareWidgetGlobalData.fullScreen = fullScreenState
        shareWidgetGlobalData.isMinimize = minimizeState

        val paletteList = ArrayList<Palette>()
        val buffer = ByteBuffer.allocate(2)
        buffer.put(shareWidgetGlobalData.fullScreen)
        buffer.put(shareWidgetGlobalData.isMinimize)
        val shareWidgetglobalDatas = buffer.array()
        val pt =
            Palette("shareWidgetglobalData", 0, 0.toShort(), shareWidgetglobalDatas)
        paletteList.add(pt)
        RoomBasicCompat.withCompat { compat: RoomBasicCompat ->
            sendFullScreenState(
                paletteList,
                shareWidgetGlobalData,
                compat
            )
        }
    }

    /**
     * Acts only in full-screen mode. The chosen document gets a new top z, is maximized unless
     * already in size type 19, becomes the selected entry, and has its bounds sent through its
     * documentViewListener.
     */
    override fun onClick(item: SwitchoverItem, position: Int) {
        val view = getDocumentById(item.fileId)
        if (view != null && (fullScreenState.toInt() == 1)) {
            maxZIndex++
            view.z = maxZIndex.toFloat()
            if (view.documentSizeType != 19) {
                view.maximizeDocument(0, moveTopMargin, screenWidth, containerHeight)
            }
            val adapter = getSwitchoverAdapter().listAdapter
            adapter?.apply {
                selectedPosition = position
                notifyDataSetChanged()
            }
            container!!.requestLayout()
            view.documentViewListener.onDocumentSendMessage(view)
        }
    }

    /**
     * Minimizable views return without deletion. Users with identity 3 or 4 may always delete.
     * Others are refused with the view's deleteHint toast when forceLock or the view's own flag is
     * set and they did not open it. E.g. identity 1, forceLock false, flag true and a different
     * opener gives the toast.
     */
    override fun onDeleteDocumentView(v: DocumentView) {
        if (v.canMinimize()) {
            return
        }
        if (identity.toInt() != 3 && identity.toInt() != 4
            && (forceLock || v.ignoreLimitCloseCourseWare) && v.openUid != loginId
        ) {
            ToastUtils.show(EOUtils.getString(v.deleteHint))
            return
        }
        deleteDocument(v)
    }

    /**
     * Maximized documents are first restored to their normal bounds, with any corrected tops sent
     * to the room, and only then is the flag cleared and broadcast. Photo editors are then given
     * their normal size.
     */
    override fun onDocumentExitFullScreen(documentV: DocumentView) {
        logger.debug("document Exit FullScreen")
        clampMaximizedDocuments(true)
        fullScreenState = 0
        broadcastFullScreenState()
        val count = container!!.childCount
        var normalWidth: Int
        var normalHeight: Int
        for (i in 0 until count) {
            val childAt = container!!.getChildAt(i)
            if (childAt is DocumentView) {
                normalWidth = childAt.getNormalWidth()
                normalHeight = childAt.getNormalHeight()
                if (childAt is HomeworkPhotoEditView) {
                    childAt.onScaleChanged(normalWidth.toFloat(), normalHeight.toFloat())
                }
            }
        }
    }

    /**
     * 切换单个文档视图，占全屏显示
     *
     * @param documentV 目标文档控件
     */
    override fun onDocumentFullScreen(
        documentV: DocumentView,
        faceWidth: Int,
        faceHeight: Int
    ) {

        // Photo editors are given the full-screen face size; the document passed in is not resized
        // here.
        fullScreenState = 1
        broadcastFullScreenState()
        val count = container!!.childCount
        for (i in 0 until count) {
            val childAt = container!!.getChildAt(i)
            if (childAt is DocumentView) {
                if (childAt is HomeworkPhotoEditView) {
                    childAt.onScaleChanged(faceWidth.toFloat(), faceHeight.toFloat())
                }
            }
        }
    }

    /**
     * Replays footprints that dispatchFootPrint cached while the view was still loading. The entry
     * is removed afterwards, so a second load finish does not replay them.
     */
    override fun onDocumentLoadFinish(documentV: DocumentView) {
        if (documentV.skipFootPrintReplay) {
            return
        }
        // 文档加载完成后补发之前缓存的轨迹
        val cached = getFootPrintMap()[documentV.fileID]
        if (cached != null && cached.size > 0) {
            dispatchFootPrint(documentV.fileID, cached)
            getFootPrintMap().remove(documentV.fileID)
        }
    }

    /**
     * Size type 19 marks a maximized window: the title bars are hidden and the full-screen scale
     * view, click views and maximum view are shown. clampMaximizedDocuments and onClick test for
     * this value.
     */
    override fun onDocumentViewMaximum(documentV: DocumentView, x: Int, y: Int) {
        documentV.setDocumentSizeType(19)
        val maximumShowView = documentV.maximumShowView
        if (maximumShowView != null && documentV.maximumShowing) {
            maximumShowView.visibility = View.VISIBLE
        }
        documentV.titleLayout.visibility = View.GONE
        val movementLayout = documentV.childTitleLayout
        if (movementLayout != null) {
            movementLayout.visibility = View.GONE
        }
        val scaleLayout = documentV.fullScreenScaleView
        if (scaleLayout != null) {
            scaleLayout.visibility = View.VISIBLE
        }
        for (clickView in documentV.clickViews) {
            clickView.visibility = View.VISIBLE
        }
        val placeHolder = documentV.placeholderView
        if (placeHolder != null) {
            placeHolder.visibility = View.GONE
        }
    }

    override fun onDocumentViewZoomSize(
        documentV: DocumentView,
        x: Int,
        y: Int,
        width: Int,
        height: Int
    ) {
        // Exactly 400x400 only records size type 17 and changes no visibility. Any other size
        // records 18 and reverses what onDocumentViewMaximum showed and hid; the title returns
        // only if it is not hidden.
        if (width == designZoomWidth && height == designZoomHeight) {
            documentV.setDocumentSizeType(17)

        } else {
            documentV.setDocumentSizeType(18)
            for (clickView in documentV.clickViews) {
                clickView.visibility = View.GONE
            }
            val maximumShowView = documentV.maximumShowView
            if (maximumShowView != null && documentV.maximumShowing) {
                maximumShowView.visibility = View.GONE
            }
            if (!documentV.titleHidden) {
                documentV.titleLayout.visibility = View.VISIBLE
            }
            val movementLayout = documentV.childTitleLayout
            if (movementLayout != null) {
                movementLayout.visibility = View.VISIBLE
            }
            val scaleLayout = documentV.fullScreenScaleView
            if (scaleLayout != null) {
                scaleLayout.visibility = View.GONE
            }
            val placeHolder = documentV.placeholderView
            if (placeHolder != null) {
                placeHolder.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Shared by types 20 to 22. Creation copies the exam URL when present, reopens the exam and
     * sets the delete hint only for screen id 393216; updates only move the window and apply z.
     */
    fun addExamLikeDocument(answer: WidgetStudentAnswer, screenId: Int) {
        val documentExamView1: DocumentExamView
        if (getDocumentMap().containsKey(answer.fileId)) {
            documentExamView1 = getDocumentMap()[answer.fileId] as DocumentExamView
            updateDocumentBounds(
                answer.x,
                answer.y,
                answer.width,
                answer.height,
                documentExamView1
            )
        } else {
            documentExamView1 = DocumentExamView(
                context,
                screenWidth,
                screenHeight,
                lessonId
            )
            documentExamView1.fileID = answer.fileId
            bindDocument(answer, documentExamView1)
            documentExamView1.setDefaultSize(scaleX, scaleY)
            documentExamView1.screenId = screenId
            answer.eoExplainTestQuestions?.let { eoExplainTestQuestions ->
                documentExamView1.explainTestQuestions.examUrl = eoExplainTestQuestions.examUrl
            }
            documentExamView1.reopenExam()
            documentExamView1.setIgnoreLimitStudentsCloseCourseWare(true)
            if (screenId == 393216) {
                documentExamView1.setDeleteHint(R.string.document_close_only_by_teacher)
            }
        }
        setDocumentZIndex(answer.zIndex, documentV = documentExamView1)
    }

    /**
     * Opens a PDF locally rather than from a record. An already-open fileId only restores
     * documents from minimize.
     */
    fun addPdfDocument(fileId: String, name: String, url: String) {
        if (getDocumentMap()[fileId] != null) {
            restoreFromMinimize()
            return
        }
        val pdfDocumentView = PdfDocumentView(context)
        pdfDocumentView.setLoginId(loginId)
        pdfDocumentView.setPDFUrl(url)
        pdfDocumentView.setCurrentDrawState(drawState)
        pdfDocumentView.setDrawPenSize(drawPenSize)
        pdfDocumentView.setDrawPenColor(drawPenColor)
        pdfDocumentView.setDrawTextSize(drawTextSize)
        // The view is registered before nextDocumentX/Y run, so their count includes it; the first
        // PDF gets n = 0, which gives x = dip2Px(40) and y = moveTopMargin.
        getDocumentMap()[fileId] = pdfDocumentView
        val leftMargin = nextDocumentX()
        val topMargin = nextDocumentY()
        // The default size is 600x400 design units scaled to the screen, e.g. 900x600 at scale
        // 1.5.
        val width = (600.0f * scaleX).toInt()
        val height = (400.0f * scaleY).toInt()
        pdfDocumentView.serverOWidth = 600
        pdfDocumentView.serverOHeight = 400
        pdfDocumentView.aspectRatio = 600 / 400.toFloat()
        pdfDocumentView.updateMinimumSize(scaleX, scaleY)
        pdfDocumentView.documentType = 4
        // openNativeDocument sets the layout and z before the view is added. The final refresh
        // sends the new window to the room, which only happens for editors.
        openNativeDocument(pdfDocumentView, fileId, name, leftMargin, topMargin, width, height)
        container!!.addView(pdfDocumentView)
        refreshDocumentBounds(pdfDocumentView)
    }

    /**
     * Raises a document to zIndex when it is below it. maxZIndex is set to zIndex rather than to
     * the larger of the two values. In full screen the raised document is also maximized below the
     * top margin.
     */
    fun setDocumentZIndex(zIndex: Int, documentV: DocumentView?) {
        if (documentV == null) {
            return
        }
        if (documentV.z < zIndex) {
            logger.debug("zIndex====$zIndex mMaxIndex====$maxZIndex" + "document====" + documentV.z + "name===" + documentV.titleStr)
            documentV.z = zIndex.toFloat()
            maxZIndex = zIndex
            documentV.setLocationChange(true)
            if (fullScreenState.toInt() == 1) {
                documentV.maximizeDocument(
                    0,
                    screenHeight - containerHeight,
                    screenWidth,
                    containerHeight
                )
            }
        } else {
            if (!documentV.locationChange) {
                documentV.setLocationChange(false)
            }
        }
    }

    /**
     * Removes every switchover entry with the document's fileId, detaches and releases the view,
     * and drops cached footprints. The map entry is removed only when isRemoveFlush is true. In
     * full screen the next top document is maximized and selected; if none is left, full screen
     * ends and the popup closes.
     */
    fun removeDocument(documentView: DocumentView, sendMsg: Boolean, isRemoveFlush: Boolean) {
        logger.info("remove one document fileId=" + documentView.fileID + "  type=" + documentView.javaClass.simpleName)
        val iterator = getDocumentItems().iterator()
        while (iterator.hasNext()) {
            if (iterator.next().fileId == documentView.fileID) {
                iterator.remove()
            }
        }
        documentView.onPermissionChanged(sendMsg)
        container!!.removeView(documentView)
        if (isRemoveFlush) {
            getDocumentMap().remove(documentView.fileID)
        }
        documentView.onRelease()
        // The cached footprint entry is removed only when it holds items.
        if (getFootPrintMap()[documentView.fileID]?.isNotEmpty() == true) {
            getFootPrintMap().remove(documentView.fileID)
        }
        if (fullScreenState.toInt() == 1) {
            val topView = topDocument
            if (topView != null) {
                topView.maximizeDocument(
                    0,
                    screenHeight - containerHeight,
                    screenWidth,
                    containerHeight
                )
                getSwitchoverAdapter().setItems(getDocumentItems())
                getSwitchoverAdapter().setSelectedPosition(findIndexByFileId(topView.fileID))
            } else {
                fullScreenState = 0
                broadcastFullScreenState()
                getSwitchoverWindow().dismiss()
            }
        }
    }

    private fun applyRoomCompat(compat: RoomBasicCompat) {
        loginId = compat.loginId
    }

    /**
     * Converts container pixel bounds to design units and sends the document's full state as one
     * palette under "shareWidget" plus the fileId. Only editors send, and views outside the listed
     * classes send nothing.
     */
    fun sendDocumentBounds(targetView: DocumentView, x: Int, y: Int, width: Int, height: Int) {
        if (!canEdit) {
            return
        }
        val widgetStudentAnswer = WidgetStudentAnswer()
        val type: Int =
            when (targetView) {
                is DocumentPPTView,
                is DocumentVideoView,
                is AudioDocumentView,
                is PdfDocumentView,
                is DocumentWebApp,
                is DocumentCoderView,
                is EduPageView,
                is DocumentBrowserView,
                is DocumentScreenCastView,
                is ScreenShareHint,
                is HomeworkPhotoEditView,
                is DocumentExcelView,
                is DocumentExamView -> targetView.getDocumentType()
                else -> -1
            }
        if (type == -1) {
            return
        }
        widgetStudentAnswer.type = type
        widgetStudentAnswer.zIndex = targetView.getZ().toInt()
        // 坐标与大小发送的是以720p为基准
        val width1280 = (designWidth * width / screenWidth.toFloat())
        val height720 = screenHeight
        val y2 = (y.toFloat() / height720 * designHeight + titleBarHeight)
        // Worked example on a 2560x1440 screen: x 256, y 144, width 1280, height 720 become x 128,
        // y 72 + 24 = 96, width 640 and height 360.
        widgetStudentAnswer.x = Math.round(x.toFloat() / screenWidth * designWidth)
        widgetStudentAnswer.y = Math.round(y2)
        widgetStudentAnswer.width = Math.round(width1280)
        widgetStudentAnswer.height = Math.round(height.toFloat() / height720 * designHeight)
        widgetStudentAnswer.oWidth = targetView.serverOWidth
        widgetStudentAnswer.oHeight = targetView.serverOHeight
        widgetStudentAnswer.fileId = targetView.fileID
        widgetStudentAnswer.fileName = targetView.titleStr
        widgetStudentAnswer.uid = targetView.openUid

        var paletteSend = false
        when (type) {
            1, 7 -> {
                // PPT and PDF heights drop the 49-unit bar, e.g. 360 - 49 = 311; bindDocument adds
                // it back, giving (311 + 49) * 1440 / 720 = 720. Other types drop 24, matching the
                // smaller bar that toScreenY adds for them.
                widgetStudentAnswer.height = widgetStudentAnswer.height - titleBarHeightLarge
                targetView as DocumentPPTView
                val eoH5ppt = WidgetStudentAnswer.EOH5PPT()
                eoH5ppt.fileUrl = targetView.fileUrl
                eoH5ppt.totalPage = targetView.totalPage
                eoH5ppt.statusMsg = targetView.statusMsg
                widgetStudentAnswer.h5PPT = eoH5ppt
            }
            2 -> {
                widgetStudentAnswer.height = widgetStudentAnswer.height - 24
                targetView as DocumentVideoView
                val eoMp4 = WidgetStudentAnswer.EOMP4()
                eoMp4.fileUrl = targetView.getVideoUrl()
                eoMp4.duration = targetView.getDuration()
                eoMp4.playPosition = targetView.getPlayPosition()
                eoMp4.playbackStatus = targetView.getPlaybackStatus()
                eoMp4.thumbnail = targetView.getThumbnail()
                widgetStudentAnswer.eoMp4 = eoMp4
            }
            3 -> {
                widgetStudentAnswer.height = widgetStudentAnswer.height - 24
                targetView as AudioDocumentView
                val eoMp3 = WidgetStudentAnswer.EOMP3()
                eoMp3.fileUrl = targetView.getAudioUrl()
                eoMp3.duration = targetView.getDuration()
                eoMp3.playPosition = targetView.getPlayPosition()
                eoMp3.title = targetView.titleStr
                eoMp3.playbackStatus = targetView.getPlaybackStatus()
                eoMp3.playSpeed = targetView.getPlaySpeed()
                widgetStudentAnswer.eoMp3 = eoMp3
            }
            4 -> {
                widgetStudentAnswer.height = widgetStudentAnswer.height - titleBarHeightLarge
                targetView as PdfDocumentView
                val pdf = WidgetStudentAnswer.EOPDF()
                pdf.fileUrl = targetView.getPdfUrl()
                pdf.currentPage = targetView.getPageIndex()
                // A top of 0 is sent as -1; the receiving side skips the jump for negative values.
                pdf.position = (if (targetView.getPageTop() == 0) -1 else targetView.getPageTop())
                pdf.extraFlag = targetView.syncScroll
                widgetStudentAnswer.eoPdf = pdf
            }
            5 -> {
                widgetStudentAnswer.height = widgetStudentAnswer.height - 24
                targetView as DocumentCoderView
                val eoCoder = WidgetStudentAnswer.EOCoder()
                eoCoder.fileUrl = targetView.getFileUrl()
                eoCoder.status = targetView.getStatus()
                widgetStudentAnswer.eoCoder = eoCoder
            }

            6 -> {
                widgetStudentAnswer.height = widgetStudentAnswer.height - 24
                targetView as DocumentWebApp
                val eoWebApp = WidgetStudentAnswer.EOWebApp()
                eoWebApp.appUrl = targetView.webAppUrl
                eoWebApp.fileUrl = targetView.fileUrl
                eoWebApp.resolution = targetView.resolution
                eoWebApp.paletteStatus = targetView.paletteStatus
                // A webapp with paletteSent set makes the final sendPalette flag 1 instead of 0.
                paletteSend = targetView.paletteSent
                widgetStudentAnswer.eoWebApp = eoWebApp
            }
            8 -> {
                widgetStudentAnswer.height = widgetStudentAnswer.height - 24
                targetView as EduPageView
                widgetStudentAnswer.eoEdu = targetView.edu
            }
            10, 12 -> {
                widgetStudentAnswer.height = widgetStudentAnswer.height - 24
            }
            13, 14, 16 -> {
                widgetStudentAnswer.height = widgetStudentAnswer.height - 24
                targetView as HomeworkPhotoEditView
                widgetStudentAnswer.eoHomeworkPhotoEdit = targetView.eoHomeworkPhotoEdit
            }
            15 -> {
                targetView as DocumentBrowserView
                val mirror1 = EoScreenMirror()
                mirror1.isStartScreenMirror = targetView.reservedByte
                widgetStudentAnswer.eoScreenMirror = mirror1
                widgetStudentAnswer.height = widgetStudentAnswer.height - 24
            }
            17 -> {
                targetView as DocumentExcelView
                widgetStudentAnswer.eoExcelInfo = EoExcelInfo(targetView.fileUrl, targetView.mStatusMsg)
                widgetStudentAnswer.height = widgetStudentAnswer.height - (24)
            }
            18 -> {
                targetView as DocumentScreenCastView
                val mirror2 = EoScreenMirror()
                mirror2.isStartScreenMirror = targetView.isStartScreenMirror
                widgetStudentAnswer.eoScreenMirror = mirror2
                widgetStudentAnswer.height = widgetStudentAnswer.height - 24
            }
            19 -> {
                targetView as DocumentExamView
                widgetStudentAnswer.eoExamInfo = targetView.eoExamInfo
                widgetStudentAnswer.height = widgetStudentAnswer.height - 24
            }
            20, 21 -> {
                targetView as DocumentExamView
                widgetStudentAnswer.eoExplainTestQuestions = targetView.explainTestQuestions
                widgetStudentAnswer.height = widgetStudentAnswer.height - 24
            }
        }
        logger.debug("sendDocument = " + widgetStudentAnswer.toString())
        val eoWidget = widgetStudentAnswer.picPPT
        val h5ppt = widgetStudentAnswer.h5PPT
        val eoMp4 = widgetStudentAnswer.eoMp4
        val eoMp3 = widgetStudentAnswer.eoMp3
        val eoPdf = widgetStudentAnswer.eoPdf
        val eoCoder = widgetStudentAnswer.eoCoder
        val eoWebApp = widgetStudentAnswer.eoWebApp
        val eoEdu = widgetStudentAnswer.eoEdu
        val photoEdit = widgetStudentAnswer.eoHomeworkPhotoEdit
        val screenMirror = widgetStudentAnswer.eoScreenMirror
        val excelInfo = widgetStudentAnswer.eoExcelInfo
        val examInfo = widgetStudentAnswer.eoExamInfo
        val explainQuestions = widgetStudentAnswer.eoExplainTestQuestions
        // 各类型附加数据的字节长度
        val extraMsgLength = when {
            // Each count below must equal the bytes its branch writes further down, e.g. type 2 is
            // int 4 + long 8 + long 8 + two terminators 2 = 22 plus both strings. A larger write
            // throws BufferOverflowException, and a smaller one leaves zero bytes at the end.
            type == 0 && eoWidget != null -> StringUtil.getStringToByteLength(eoWidget.pptStyle) + 9
            type == 1 && h5ppt != null -> h5ppt.byteLength()
            type == 2 && eoMp4 != null -> StringUtil.getStringToByteLength(eoMp4.fileUrl) + 22 +
                    StringUtil.getStringToByteLength(eoMp4.thumbnail)
            type == 3 && eoMp3 != null -> eoMp3.byteLength()
            type == 4 && eoPdf != null -> StringUtil.getStringToByteLength(eoPdf.fileUrl) + 2 + 4 + 4
            type == 5 && eoCoder != null -> StringUtil.getStringToByteLength(eoCoder.fileUrl) + 2 +
                    StringUtil.getStringToByteLength(eoCoder.status)
            type == 6 && eoWebApp != null -> eoWebApp.byteLength()
            type == 7 && h5ppt != null -> h5ppt.byteLength()
            type == 8 && eoEdu != null -> StringUtil.getStringToByteLength(eoEdu.encodeString) + 1
            (type == 13 || type == 14) && photoEdit != null -> StringUtil.getStringToByteLength(photoEdit.photoJson) + 41
            (type == 15 || type == 18) && screenMirror != null -> 1
            type == 16 && photoEdit != null -> StringUtil.getStringToByteLength(photoEdit.photoJson) + 37
            type == 17 && excelInfo != null -> StringUtil.getStringToByteLength(excelInfo.fileUrl) +
                    StringUtil.getStringToByteLength(excelInfo.statusMsg) + 2
            type == 19 && examInfo != null -> StringUtil.getStringToByteLength(examInfo.examId) +
                    StringUtil.getStringToByteLength(examInfo.testQuestionsUrl) + 4
            (type == 20 || type == 21) && explainQuestions != null -> StringUtil.getStringToByteLength(explainQuestions.examUrl) + 1
            else -> 0
        }
        // Header: eight little-endian ints (32 bytes), fileId and fileName each followed by a 0
        // byte, then the uid long (8 bytes), giving names + 40 + 2, followed by the type's extra
        // bytes.
        val singleBuffer = ByteBuffer.allocate(
            StringUtil.getStringToByteLength(widgetStudentAnswer.fileId) + 40
                    + StringUtil.getStringToByteLength(widgetStudentAnswer.fileName) + extraMsgLength + 2
        )
        singleBuffer.order(ByteOrder.LITTLE_ENDIAN)
        singleBuffer.putInt(widgetStudentAnswer.type)
        singleBuffer.putInt(widgetStudentAnswer.zIndex)
        singleBuffer.putInt(widgetStudentAnswer.x)
        singleBuffer.putInt(widgetStudentAnswer.y)
        singleBuffer.putInt(widgetStudentAnswer.width)
        singleBuffer.putInt(widgetStudentAnswer.height)
        singleBuffer.putInt(widgetStudentAnswer.oWidth)
        singleBuffer.putInt(widgetStudentAnswer.oHeight)
        singleBuffer.put(StringUtil.getStringToBytes(widgetStudentAnswer.fileId))
        singleBuffer.put(0.toByte())
        singleBuffer.put(StringUtil.getStringToBytes(widgetStudentAnswer.fileName))
        singleBuffer.put(0.toByte())
        singleBuffer.putLong(widgetStudentAnswer.uid)
        when {
            type == 0 && eoWidget != null -> {
                val extraBuffer = ByteBuffer.allocate(StringUtil.getStringToByteLength(eoWidget.pptStyle) + 9)
                extraBuffer.order(ByteOrder.LITTLE_ENDIAN)
                extraBuffer.putInt(eoWidget.curPage)
                extraBuffer.putInt(eoWidget.totalPage)
                extraBuffer.put(StringUtil.getStringToBytes(eoWidget.pptStyle))
                extraBuffer.put(0.toByte())
                singleBuffer.put(extraBuffer.array())
            }
            type == 1 && h5ppt != null -> {
                singleBuffer.put(h5ppt.toBytes())
            }
            type == 2 && eoMp4 != null -> {
                val extraBuffer = ByteBuffer.allocate(
                    StringUtil.getStringToByteLength(eoMp4.fileUrl) + 22
                            + StringUtil.getStringToByteLength(eoMp4.thumbnail)
                )
                extraBuffer.order(ByteOrder.LITTLE_ENDIAN)
                extraBuffer.putInt(eoMp4.playbackStatus)
                extraBuffer.putLong(eoMp4.playPosition)
                extraBuffer.put(StringUtil.getStringToBytes(eoMp4.fileUrl))
                extraBuffer.put(0.toByte())
                extraBuffer.putLong(eoMp4.duration)
                extraBuffer.put(StringUtil.getStringToBytes(eoMp4.thumbnail))
                extraBuffer.put(0.toByte())
                singleBuffer.put(extraBuffer.array())
            }
            type == 3 && eoMp3 != null -> {
                val extraBuffer = ByteBuffer.allocate(eoMp3.byteLength())
                extraBuffer.order(ByteOrder.LITTLE_ENDIAN)
                extraBuffer.putInt(eoMp3.playbackStatus)
                extraBuffer.putLong(eoMp3.playPosition)
                extraBuffer.put(StringUtil.getStringToBytes(eoMp3.fileUrl))
                extraBuffer.put(0.toByte())
                extraBuffer.putLong(eoMp3.duration)
                extraBuffer.put(StringUtil.getStringToBytes(eoMp3.title))
                extraBuffer.put(0.toByte())
                extraBuffer.putFloat(eoMp3.playSpeed)
                singleBuffer.put(extraBuffer.array())
            }
            // PDF extra: URL, 0, page int, top int and a sync flag byte, i.e. URL + 1 + 4 + 4 + 1,
            // which the count above writes as 2 + 4 + 4.
            type == 4 && eoPdf != null -> {
                val extraBuffer = ByteBuffer.allocate(StringUtil.getStringToByteLength(eoPdf.fileUrl) + 2 + 4 + 4)
                extraBuffer.order(ByteOrder.LITTLE_ENDIAN)
                extraBuffer.put(StringUtil.getStringToBytes(eoPdf.fileUrl))
                extraBuffer.put(0.toByte())
                extraBuffer.putInt(eoPdf.currentPage)
                extraBuffer.putInt(eoPdf.position)
                extraBuffer.put((if (eoPdf.extraFlag) 1 else 0).toByte())
                singleBuffer.put(extraBuffer.array())
            }
            type == 5 && eoCoder != null -> {
                val extraBuffer = ByteBuffer.allocate(
                    StringUtil.getStringToByteLength(eoCoder.fileUrl) + 2
                            + StringUtil.getStringToByteLength(eoCoder.status)
                )
                extraBuffer.order(ByteOrder.LITTLE_ENDIAN)
                extraBuffer.put(StringUtil.getStringToBytes(eoCoder.fileUrl))
                extraBuffer.put(0.toByte())
                extraBuffer.put(StringUtil.getStringToBytes(eoCoder.status))
                extraBuffer.put(0.toByte())
                singleBuffer.put(extraBuffer.array())
            }
            type == 6 && eoWebApp != null -> {
                val extraBuffer = ByteBuffer.allocate(eoWebApp.byteLength())
                extraBuffer.order(ByteOrder.LITTLE_ENDIAN)
                extraBuffer.put(StringUtil.getStringToBytes(eoWebApp.appUrl))
                extraBuffer.put(0.toByte())
                extraBuffer.put(StringUtil.getStringToBytes(eoWebApp.fileUrl))
                extraBuffer.put(0.toByte())
                extraBuffer.put(StringUtil.getStringToBytes(eoWebApp.paletteStatus))
                extraBuffer.put(0.toByte())
                extraBuffer.put(StringUtil.getStringToBytes(eoWebApp.resolution))
                extraBuffer.put(0.toByte())
                singleBuffer.put(extraBuffer.array())
            }
            type == 7 && h5ppt != null -> {
                singleBuffer.put(h5ppt.toBytes())
            }
            type == 8 && eoEdu != null -> {
                singleBuffer.put(StringUtil.getStringToBytes(eoEdu.encodeString))
                singleBuffer.put(0.toByte())
            }
            (type == 13 || type == 14) && photoEdit != null -> {
                val extraBuffer = ByteBuffer.allocate(StringUtil.getStringToByteLength(photoEdit.photoJson) + 41)
                extraBuffer.order(ByteOrder.LITTLE_ENDIAN)
                extraBuffer.put(StringUtil.getStringToBytes(photoEdit.photoJson))
                extraBuffer.put(0.toByte())
                extraBuffer.putInt(photoEdit.photoIndex)
                extraBuffer.putInt(photoEdit.photoRotating)
                extraBuffer.putDouble(photoEdit.centerX)
                extraBuffer.putDouble(photoEdit.centerY)
                extraBuffer.putDouble(photoEdit.width)
                extraBuffer.putDouble(photoEdit.height)
                singleBuffer.put(extraBuffer.array())
            }
            (type == 15 || type == 18) && screenMirror != null -> {
                // The one extra byte is the mirror start byte; with a single byte the byte order
                // does not matter.
                val extraBuffer = ByteBuffer.allocate(1)
                extraBuffer.put(screenMirror.isStartScreenMirror)
                singleBuffer.put(extraBuffer.array())
            }
            type == 16 && photoEdit != null -> {
                val extraBuffer = ByteBuffer.allocate(StringUtil.getStringToByteLength(photoEdit.photoJson) + 37)
                extraBuffer.order(ByteOrder.LITTLE_ENDIAN)
                extraBuffer.put(StringUtil.getStringToBytes(photoEdit.photoJson))
                extraBuffer.put(0.toByte())
                extraBuffer.putInt(photoEdit.photoRotating)
                extraBuffer.putDouble(photoEdit.centerX)
                extraBuffer.putDouble(photoEdit.centerY)
                extraBuffer.putDouble(photoEdit.width)
                extraBuffer.putDouble(photoEdit.height)
                singleBuffer.put(extraBuffer.array())
            }
            // Only byte arrays are written into this buffer, so no byte order is set.
            type == 17 && excelInfo != null -> {
                val extraBuffer = ByteBuffer.allocate(
                    StringUtil.getStringToByteLength(excelInfo.fileUrl)
                            + StringUtil.getStringToByteLength(excelInfo.statusMsg) + 2
                )
                extraBuffer.put(StringUtil.getStringToBytes(excelInfo.fileUrl))
                extraBuffer.put(0.toByte())
                extraBuffer.put(StringUtil.getStringToBytes(excelInfo.statusMsg))
                extraBuffer.put(0.toByte())
                singleBuffer.put(extraBuffer.array())
            }
            // examInfo.openMode and examInfo.examState take the first two of the 4 extra bytes. The other
            // two are the terminators after content and extra.
            type == 19 && examInfo != null -> {
                val extraBuffer = ByteBuffer.allocate(
                    StringUtil.getStringToByteLength(examInfo.examId)
                            + StringUtil.getStringToByteLength(examInfo.testQuestionsUrl) + 4
                )
                extraBuffer.put(examInfo.openMode)
                extraBuffer.put(examInfo.examState)
                extraBuffer.put(StringUtil.getStringToBytes(examInfo.examId))
                extraBuffer.put(0.toByte())
                extraBuffer.put(StringUtil.getStringToBytes(examInfo.testQuestionsUrl))
                extraBuffer.put(0.toByte())
                singleBuffer.put(extraBuffer.array())
            }
            (type == 20 || type == 21) && explainQuestions != null -> {
                val extraBuffer = ByteBuffer.allocate(StringUtil.getStringToByteLength(explainQuestions.examUrl) + 1)
                extraBuffer.put(StringUtil.getStringToBytes(explainQuestions.examUrl))
                extraBuffer.put(0.toByte())
                singleBuffer.put(extraBuffer.array())
            }
        }
        val data = singleBuffer.array()
        val paletteList = ArrayList<Palette>()
        // deleteDocument uses the same key with an empty payload.
        val pt = Palette("shareWidget" + targetView.fileID, 0, 0.toShort(), data)
        paletteList.add(pt)
        val palettePrivately = paletteSend
        RoomBasicCompat.withController { it.sendPalette(paletteList, (if (palettePrivately) 1 else 0).toByte()) }
    }

    /**
     * Sets up a locally opened view. The caller must put it in documentMap and add it to the
     * container. The height adds a 24 dp title bar in pixels, and width and height are raised to
     * the view's minimum.
     */
    fun openNativeDocument(
        documentView: DocumentView,
        fileId: String,
        name: String,
        leftMargin: Int,
        topMargin: Int,
        width: Int,
        height: Int
    ) {
        documentView.fileID = fileId
        documentView.setTitle(name)
        documentView.setTouchMove(canEdit)
        documentView.containerWidth = screenWidth
        documentView.identity = identity.toInt()
        documentView.containerHeight = containerHeight
        documentView.setDocumentTemporaryListener(this)
        documentView.openUid = loginId
        documentView.setPermissions(canEdit)
        documentView.setOnDocumentViewListener(this)
        documentView.documentMoveTopMargin = moveTopMargin
        documentView.clientOWidth = width
        documentView.clientOHeight = height
        val fullHeight = height + ScreenUtil.dip2Px(24)
        // A local open always goes on top with a new z.
        maxZIndex++
        documentView.z = maxZIndex.toFloat()
        getDocumentItems().add(SwitchoverItem(fileId, name))
        getSwitchoverAdapter().setItems(getDocumentItems())
        // The new entry is appended, so it becomes the last position and is selected.
        getSwitchoverAdapter().setSelectedPosition(getDocumentItems().size - 1)
        val layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )
        layoutParams.leftMargin = leftMargin
        layoutParams.topMargin = topMargin
        layoutParams.width = width
        layoutParams.height = fullHeight
        if (width < documentView.minimumWidth) {
            layoutParams.width = documentView.minimumWidth
        }
        if (layoutParams.height < documentView.minimumHeight) {
            layoutParams.height = documentView.minimumHeight
        }
        documentView.normalX = layoutParams.leftMargin
        documentView.normalY = layoutParams.topMargin
        documentView.normalWidth = layoutParams.width
        documentView.normalHeight = layoutParams.height
        if (fullScreenState.toInt() == 1) {
            documentView.maximizeDocument(0, moveTopMargin, screenWidth, containerHeight)
        } else {
            documentView.layoutParams = layoutParams
        }
        // Opening a document while minimized shows all documents again and broadcasts the change.
        restoreFromMinimize()
        logger.info("open one native document fileId=" + documentView.fileID + "  type=" + documentView.javaClass.simpleName)
    }

    /**
     * Places, registers and lists a document from a record. Design units become pixels, e.g. x
     * 128, y 96, width 640 and height 311 for a PPT on 2560x1440 give left 256, top 144, width
     * 1280 and height (311 + 49) * 2 = 720. No minimum clamp is applied here.
     */
    fun bindDocument(answer: WidgetStudentAnswer, documentView: DocumentView) {
        documentView.documentType = answer.type
        documentView.setTitle(answer.fileName)
        documentView.setOnDocumentViewListener(this)
        documentView.setTouchMove(canEdit)
        documentView.identity = identity.toInt()
        documentView.setPermissions(canEdit)
        documentView.openUid = answer.uid
        documentView.setDocumentTemporaryListener(this)
        documentView.documentMoveTopMargin = moveTopMargin
        documentView.containerWidth = screenWidth
        documentView.containerHeight = containerHeight
        val x = answer.x
        val y = answer.y
        val width = answer.width
        val height = answer.height
        val lp = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )
        // Multiplying before dividing keeps one integer truncation, e.g. 100 * 1366 / 1280 = 106.
        lp.leftMargin = x * screenWidth / designWidth
        lp.topMargin = (y - titleBarHeight) * screenHeight / designHeight
        lp.width = width * screenWidth / designWidth
        lp.height = toScreenY(height, screenPolicy = isFreeResizable(documentView))
        lp.rightMargin = Int.MIN_VALUE + 1
        lp.bottomMargin = Int.MIN_VALUE + 1
        documentView.normalX = lp.leftMargin
        documentView.normalY = lp.topMargin
        documentView.normalWidth = lp.width
        documentView.normalHeight = lp.height
        documentView.serverOWidth = answer.oWidth
        documentView.serverOHeight = answer.oHeight
        documentView.clientOWidth = toScreenX(answer.oWidth)
        documentView.clientOHeight = toScreenY(answer.oHeight, isFreeResizable(documentView))
        //全屏状态直接以容器大小展示
        if (fullScreenState.toInt() == 1) {
            documentView.maximizeDocument(
                0,
                screenHeight - containerHeight,
                screenWidth,
                containerHeight
            )
        } else {
            documentView.layoutParams = lp
        }
        // The view is added to the container before its fileID is set; the record's fileId must be
        // non-null, or the map insert below throws after the view is already attached.
        container!!.addView(documentView)
        documentView.fileID = answer.fileId
        logger.debug("widgetStudentAnswer===" + answer.zIndex + "  " + "mMaxZIndex===" + maxZIndex)
        // z comes straight from the record, and maxZIndex only grows.
        documentView.z = answer.zIndex.toFloat()
        if (maxZIndex < answer.zIndex) {
            maxZIndex = answer.zIndex
        }
        getDocumentMap()[answer.fileId!!] = documentView
        getDocumentItems().add(SwitchoverItem(answer.fileId, answer.fileName))
        getSwitchoverAdapter().setItems(getDocumentItems())
        getSwitchoverAdapter().setSelectedPosition(getDocumentItems().size - 1)
        logger.info("open one document fileId=" + documentView.fileID + "  type=" + documentView.javaClass.simpleName)
    }

    /**
     * Converts record bounds to pixels, raises them to the view's minimum size and compares them
     * with the stored normal bounds. Equal bounds clear locationChange. Different bounds are
     * stored and set locationChange; they are animated only outside full screen, and otherwise
     * take effect when full screen ends.
     */
    fun updateDocumentBounds(
        x: Int,
        y: Int,
        width: Int,
        height: Int,
        documentV: DocumentView
    ) {
        val left = x * screenWidth / designWidth
        val top = (y - titleBarHeight) * screenHeight / designHeight
        var finalWidth = width * screenWidth / designWidth
        var finalHeight = toScreenY(height, isFreeResizable(documentV))
        if (finalWidth < documentV.minimumWidth) {
            finalWidth = documentV.minimumWidth
        }
        if (finalHeight < documentV.minimumHeight) {
            finalHeight = documentV.minimumHeight
        }
        val bounds =
            (documentV.normalX == left && documentV.normalY == top && (documentV.normalWidth == finalWidth) && (documentV.normalHeight
                    == finalHeight))
        if (bounds) {
            documentV.setLocationChange(false)
        } else {
            documentV.normalX = left
            documentV.normalY = top
            documentV.normalWidth = finalWidth
            documentV.normalHeight = finalHeight
            if (fullScreenState.toInt() != 1) {
                documentV.setBoundsAnimated(left, top, left + finalWidth, top + finalHeight)
            }
            documentV.setLocationChange(true)
        }
    }

    private fun sendFullScreenMessage(
        list: List<Palette>,
        shareWidgetGlobalData: ShareWidgetGlobalData,
        roomBasic: LiveRoomController
    ) {
        // Full-screen state always goes out with flag 0.
        roomBasic.sendPalette(list, 0.toByte())
        logger.info("send Document FullScreen msg$shareWidgetGlobalData")
    }

    private fun sendFullScreenState(
        list: List<Palette>,
        shareWidgetGlobalData: ShareWidgetGlobalData,
        compat: RoomBasicCompat
    ) {
        // In a live lesson the state is applied locally through setFullScreen and setMinimized
        // instead of being sent.
        if (compat.isLiveLesson()) {
            setFullScreen(fullScreenState)
            setMinimized(minimizeState)
        } else {
            RoomBasicCompat
                .withController { roomBasic: LiveRoomController ->
                    sendFullScreenMessage(
                        list,
                        shareWidgetGlobalData,
                        roomBasic
                    )
                }
        }
    }

    /**
     * 将屏幕比例坐标X转换成实际屏幕坐标
     */
    fun toScreenX(x: Int): Int {
        // E.g. 640 on a 2560-wide screen gives 640 * 2560 / 1280 = 1280.
        return x * screenWidth / designWidth
    }

    /**
     * 将屏幕比例坐标Y转换成实际屏幕坐标
     */
    fun toScreenY(y: Int, screenPolicy: Boolean): Int {
        // true adds the 49-unit bar and false the 24-unit bar before scaling; e.g. 311 with true
        // on a 1440-high screen gives (311 + 49) * 1440 / 720 = 720. isFreeResizable supplies the
        // flag.
        return (y + (if (screenPolicy) titleBarHeightLarge else titleBarHeight)) * screenHeight / designHeight
    }

    fun getDocumentById(fileId: String?): DocumentView? {
        // A null fileId simply misses, since HashMap accepts null keys on lookup.
        return getDocumentMap()[fileId]
    }

    fun getFootPrintMap(): HashMap<String, MutableList<FootPrint>> {
        var map = footPrintMap
        if (map == null) {
            map = HashMap()
            footPrintMap = map
        }
        return map
    }

    /**
     * Applies a full-screen change without broadcasting it; an unchanged value returns at once.
     * Entering maximizes only the top document; leaving restores maximized documents without
     * sending their bounds and closes the popup. With no document open, only the flag changes.
     */
    fun setFullScreen(fullScreen: Byte) {
        // 全屏状态变更
        if (fullScreenState == fullScreen) return
        fullScreenState = fullScreen
        val doc = this.topDocument
        if (doc != null) {
            if (fullScreenState.toInt() == 1) {
                doc.maximizeDocument(0, moveTopMargin, screenWidth, containerHeight)
            } else {
                clampMaximizedDocuments(false)
                getSwitchoverWindow().dismiss()
            }
        }
    }

    fun deleteDocument(documentView: DocumentView) {
        // Removes the document locally with map removal, then sends its widget key with a
        // zero-length payload.
        removeDocument(documentView, true, true)
        val pt = Palette("shareWidget" + documentView.fileID, 0, 0.toShort(), ByteArray(0))
        val paletteList = ArrayList<Palette>()
        paletteList.add(pt)
        logger.debug("sendDeleteDocument->" + pt.toString())
        RoomBasicCompat.withController { controller: LiveRoomController ->
            controller.sendPalette(
                paletteList,
                0.toByte()
            )
        }
    }

    /**
     * Must run before any other method. screenBoards[0] and [1] are the screen width and height,
     * and [4] is the container height, to which [3] is added when useFullScreen is set. context
     * and container are assigned here, which ends addDocument's early return.
     */
    fun initialize(
        ctx: Context,
        scope2: CoroutineScope,
        containerView: ViewGroup,
        screenBoards: IntArray,
        lessonId2: Long,
        courseId2: Long,
        sid2: Long,
        userIdentity: Byte,
        studentName: String,
        useFullScreen: Boolean
    ) {
        titleBarHeightLarge = 49
        titleBarHeight = 24
        designWidth = 1280
        designHeight = 720
        context = ctx
        scope = scope2
        container = containerView
        screenWidth = screenBoards[0]
        screenHeight = screenBoards[1]
        containerHeight =
            if (useFullScreen) (screenBoards[4] + screenBoards[3]) else screenBoards[4]
        designZoomWidth = 400
        designZoomHeight = 400
        lessonId = lessonId2
        courseId = courseId2
        sid = sid2
        identity = userIdentity
        drawPenColor = -0x1
        drawPenSize = -1
        drawTextSize = -1
        minimizeState = 0
        // E.g. a 1920x1080 screen gives 1.5 and 1.5; with containerHeight 1000 the top margin
        // below is 80.
        scaleX = screenWidth.toFloat() / designWidth
        scaleY = screenHeight.toFloat() / designHeight
        audioHelper = AudioMngHelper(ctx)
        audioHelper.setAudioType(3)
        moveTopMargin = screenHeight - containerHeight
        // canEdit is set only for identities 3 and 4 and is never cleared here. It gates every
        // send method in this class.
        if (identity.toInt() == 3 || identity.toInt() == 4) {
            canEdit = true
        }

        RoomBasicCompat.withCompat { compat: RoomBasicCompat ->
            applyRoomCompat(
                compat
            )
        }
        nickName = studentName
        // The restore button is created and added to the container here, so the container must
        // already be set.
        getRestoreButton().visibility = View.GONE
        getRestoreButton().setOnClickListener(this)
    }

    /**
     * The last two arguments are right and bottom edges, not sizes, e.g. (100, 50, 500, 350) gives
     * a 400x300 frame at (100, 50).
     */
    fun setMoveFrameBounds(layoutParams: FrameLayout.LayoutParams, x: Int, y: Int, width: Int, height: Int) {
        layoutParams.leftMargin = x
        layoutParams.topMargin = y
        layoutParams.width = width - x
        layoutParams.height = height - y
        layoutParams.rightMargin = width
        layoutParams.bottomMargin = height
        getMoveFrame().layoutParams = layoutParams
    }

    /**
     * Hands footprints to a drawing-capable view, or caches them while it is loading. Ids are
     * normalized first: "HomeworkImage..." ids with "-" keep the part before the first "-", and
     * "Image-abc" becomes "abc", while "Image-a-b" is left as it is. An unknown view or a
     * non-drawing view drops the footprints.
     */
    fun dispatchFootPrint(fileId: String, footPrints: MutableList<FootPrint>) {
        logger.debug("handleFootPrint")
        var key = fileId
        if ((key.startsWith("HomeworkImageEditor") || key.startsWith("HomeworkImage"))
            && key.contains("-")
        ) {
            key = key.subSequence(0, key.indexOf("-")).toString()
        }
        if ((key.startsWith("Image")) && key.contains("-")) {
            val vars = key.split("-").dropLastWhile { it.isEmpty() }.toTypedArray()
            if (vars.size == 2) {
                key = vars[1]
            }
        }
        val mView = getDocumentById(key)
        if (mView is IDrawingData) {
            val drawingData = mView

            // 页面尚未加载完成时先缓存轨迹
            if (!mView.load) {
                // With no cached items the passed list itself is stored, so later appends go into
                // the caller's list.
                val items = getFootPrintMap()[key]
                val nItems: MutableList<FootPrint>?
                if (items == null || items.size == 0) {
                    nItems = footPrints
                    getFootPrintMap()[key] = nItems
                } else {
                    items.addAll(footPrints)
                    getFootPrintMap()[key] = items
                }
                return
            }
            drawingData.handleFootPrint(footPrints)
        }
    }

    /**
     * An unknown fileId does nothing. Nothing is sent, and isSend decides only whether the map
     * entry is removed.
     */
    fun closeDocument(fileId: String?, isSend: Boolean) {
        val documentView = getDocumentMap()[fileId] ?: return
        removeDocument(documentView, false, isSend)
    }

    /**
     * Brush types 0, 1, 6 and 7 map to draw states 1, 4, 3 and 2. Other types keep the previous
     * state but are still passed to every drawing view's penOperation.
     */
    fun setPenMode(brushType: Short) {
        when (brushType.toInt()) {
            0 -> drawState = 1
            1 -> drawState = 4
            6 -> drawState = 3
            7 -> drawState = 2
            else -> {}
        }

        for ((_, value) in getDocumentMap()) {
            if (value is IDrawingData) {
                val drawingData = value as IDrawingData
                drawingData.penOperation(brushType)
                drawingData.setCurrentDrawState(drawState)
            }
        }
    }

    /**
     * Returns each maximized (size type 19) document to its normal bounds. A top above
     * moveTopMargin is pushed down to it and optionally sent, e.g. normalY 40 with a margin of 80
     * becomes 80.
     */
    fun clampMaximizedDocuments(notifyMove: Boolean) {
        val count = container!!.childCount
        for (i in 0 until count) {
            val childAt = container!!.getChildAt(i)
            if (childAt is DocumentView) {
                val child = childAt
                if (child.documentSizeType == 19) {
                    val top = child.normalY
                    val screenTop = moveTopMargin
                    if (top < screenTop) {
                        child.normalY = screenTop
                        if (notifyMove) {
                            sendDocumentBounds(
                                child,
                                child.normalX,
                                child.normalY,
                                child.normalWidth,
                                child.normalHeight
                            )
                        }
                    }
                    child.zoomDocument(
                        child.normalX,
                        child.normalY,
                        child.normalWidth,
                        child.normalHeight
                    )
                }
            }
        }
    }

    /**
     * Reads documentMap directly; before getDocumentMap() or bindDocument has created the map there
     * is no document.
     */
    fun <T> hasDocumentOfType(clazz: Class<T>): Boolean {
        for (documentView in documentMap?.values.orEmpty()) {
            // isInstance also matches subclasses of clazz.
            if (clazz.isInstance(documentView)) {
                return true
            }
        }
        return false
    }

    /**
     * Cascades new documents in steps of dip2Px(40). The step count is (n % 8) + 1 + (n / 8 % 4),
     * with n the map size minus one. For example, 1 document gives 1 step and 9 documents give 0 +
     * 1 + 1 = 2 steps.
     */
    /**
     * 文档标题栏的像素高度(网页 PDF 发送的高度含半个标题栏)
     */
    fun scoreOffset(): Int = ScreenUtil.dip2Px(titleBarHeight.toFloat())

    fun nextDocumentX(): Int {
        var size = getDocumentMap().size - 1
        if (size < 0) size = 0
        // The cascade wraps: n = 31 gives 7 + 1 + 3 = 11 steps, while n = 32 gives 0 + 1 + 0 = 1.
        return ScreenUtil.dip2Px(40) * (size % 8 + 1 + size / 8 % 4)
    }

    /**
     * Applies a minimize change without broadcasting it; an unchanged value returns at once.
     */
    fun setMinimized(minimized: Byte) {
        if (minimizeState == minimized) return
        minimizeState = minimized
        val view: ImageView
        val visibility: Int
        if (minimized.toInt() == 1) {
            hideDocuments()
            view = getRestoreButton()
            visibility = View.VISIBLE
        } else {
            showDocuments()
            view = getRestoreButton()
            visibility = View.GONE
        }
        view.visibility = visibility
    }

    /**
     * Views outside this list, such as PPT, PDF and ScreenShareHint, count as freely resizable and
     * use the 49-unit title bar in toScreenY.
     */
    fun isFreeResizable(documentV: DocumentView): Boolean {
        return !(documentV is DocumentWebApp
                || documentV is AudioDocumentView
                || documentV is DocumentVideoView
                || documentV is DocumentCoderView
                || documentV is DocumentBrowserView
                || documentV is DocumentScreenCastView
                || documentV is HomeworkPhotoEditView
                || documentV is EduPageView
                || documentV is DocumentExcelView
                || documentV is DocumentExamView)
    }

    /**
     * The height passed is screenHeight - moveTopMargin - dip2Px(24), i.e. containerHeight minus
     * the title bar, captured when the adapter is first created.
     */
    fun getSwitchoverAdapter(): DocumentSwitchoverWindowAdapter {
        var adapter = switchoverAdapter
        if (adapter == null) {
            adapter = DocumentSwitchoverWindowAdapter(
                context,
                getDocumentItems(),
                this,
                screenHeight - moveTopMargin - ScreenUtil.dip2Px(titleBarHeight)
            )
            switchoverAdapter = adapter
        }
        return adapter
    }

    /**
     * Sends the stored normal bounds rather than the current layout, so a maximized document
     * reports its restored size.
     */
    fun refreshDocumentBounds(document: DocumentView) {
        sendDocumentBounds(
            document,
            document.normalX,
            document.normalY,
            document.normalWidth,
            document.normalHeight
        )
    }

    fun containsDocument(fileId: String): Boolean {
        return getDocumentMap()[fileId] != null
    }

    fun nextDocumentY(): Int {
        var size = getDocumentMap().size - 1
        if (size < 0) size = 0
        val classRoomHeight = screenHeight - containerHeight
        logger.debug(
            ("classRoomHeight - classRoomDrawHeight=="
                    + classRoomHeight
                    + "  "
                    + "(ScreenUtil.dip2Px(13) * (size % 8 + 1)==="
                    + ScreenUtil.dip2Px(13) * (size % 8)
                    + "  "
                    + "size==="
                    + size)
        )
        // Rows step down by dip2Px(13) from moveTopMargin and wrap after 8 documents, while x
        // keeps moving through nextDocumentX.
        return (moveTopMargin + ScreenUtil.dip2Px(13) * (size % 8))
    }

    fun getDocumentItems(): MutableList<SwitchoverItem> {
        var items = documentItems
        if (items == null) {
            items = ArrayList()
            documentItems = items
        }
        return items
    }

    fun getDocumentMap(): HashMap<String, DocumentView> {
        var map = documentMap
        if (map == null) {
            map = HashMap()
            documentMap = map
        }
        return map
    }

    /**
     * The button is 45 dp square, anchored at the bottom-left with margins of 10 dp and 21 dp, and
     * is added to the container once on first call.
     */
    fun getRestoreButton(): ImageView {
        var button = restoreButton
        if (button == null) {
            button = ImageView(context)
            restoreButton = button
            button.setImageResource(R.drawable.cm_document_restore)
            val params = FrameLayout.LayoutParams(
                ScreenUtil.dip2Px(45), ScreenUtil.dip2Px(45)
            )
            params.gravity = Gravity.BOTTOM
            params.leftMargin = ScreenUtil.dip2Px(10)
            params.bottomMargin = ScreenUtil.dip2Px(21)
            button.layoutParams = params
            container!!.addView(button)
        }
        return button
    }

    /**
     * Scans the container's children rather than documentMap. Ties go to the later child because
     * of >=, z is truncated when compared, and views with negative z are never chosen.
     */
    val topDocument: DocumentView?
        get() {
            val count = container!!.childCount
            var maxIndex = 0
            var topView: DocumentView? = null
            for (i in 0 until count) {
                val childAt = container!!.getChildAt(i)
                if (childAt is DocumentView) {
                    if (childAt.z >= maxIndex) {
                        maxIndex = childAt.z.toInt()
                        topView = childAt
                    }
                }
            }
            return topView
        }

    fun hideDocuments() {
        val iterator: MutableIterator<Map.Entry<String, DocumentView>> =
            getDocumentMap().entries.iterator()
        while (iterator.hasNext()) {
            val next: Map.Entry<String, DocumentView?> = iterator.next()
            if (next.value != null) {
                // INVISIBLE keeps each view's layout space, so showing it again restores the same
                // positions.
                next.value!!.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * 若处于最小化状态则恢复显示并同步状态
     */
    fun restoreFromMinimize() {
        // Does nothing unless minimized. Otherwise documents are shown, the button hidden and the
        // new state broadcast, which only editors send.
        if (minimizeState.toInt() == 1) {
            showDocuments()
            getRestoreButton().visibility = View.GONE
            minimizeState = 0
            broadcastFullScreenState()
        }
    }

    val isSdkMode: Boolean
        get() = ControlFactory.launchMode == LaunchMode.MODE_SDK

    fun showDocuments() {
        val iterator: MutableIterator<Map.Entry<String, DocumentView>> =
            getDocumentMap().entries.iterator()
        while (iterator.hasNext()) {
            val next: Map.Entry<String, DocumentView?> = iterator.next()
            if (next.value != null) {
                next.value!!.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Click on the restore button. Editors only; unlike restoreFromMinimize, it does not check
     * whether documents are currently minimized.
     */
    override fun onClick(v: View) {
        if (!canEdit) {
            return
        }
        showDocuments()
        minimizeState = 0
        broadcastFullScreenState()
        getRestoreButton().visibility = View.GONE
    }

    /**
     * Deletes without the minimize and permission checks of onDeleteDocumentView.
     */
    override fun onDeleteDocumentViewDirectly(v: DocumentView) {
        logger.info("onDeleteDocumentViewDirectly")
        deleteDocument(v)
    }

    /**
     *点击文档使序列变为第一
     * @param view
     */
    override fun onDocumentChangeZ(view: DocumentView) {
        // The pre-increment is undone when the view is already on top, e.g. maxZIndex 5 and z 5
        // gives 6, then back to 5 with nothing sent. Otherwise z becomes the new maximum and the
        // current layout params are sent.
        maxZIndex++
        if (view.z == (maxZIndex - 1).toFloat()) {
            maxZIndex--
            return
        }
        logger.debug("send Change Document Z " + view.z + "  zIndex====" + (maxZIndex - 1))
        view.z = maxZIndex.toFloat()
        container!!.requestLayout()
        val layoutParams = view.layoutParams as FrameLayout.LayoutParams
        sendDocumentBounds(
            view,
            layoutParams.leftMargin,
            layoutParams.topMargin,
            layoutParams.width,
            layoutParams.height
        )
    }

    /**
     * The state is broadcast before the documents are hidden and the restore button shown.
     */
    override fun onDocumentMinimize() {
        minimizeState = 1
        broadcastFullScreenState()
        hideDocuments()
        getRestoreButton().visibility = View.VISIBLE
    }

    override fun onDocumentSendMessage(documentV: DocumentView) {
        val normalX = documentV.normalX
        val normalY = documentV.normalY
        val normalWidth = documentV.normalWidth
        val normalHeight = documentV.normalHeight
        logger.debug("send LocationMessage data to server")
        sendDocumentBounds(documentV, normalX, normalY, normalWidth, normalHeight)
    }

    /**
     * 切换页面
     */
    override fun onDocumentSwitchover(documentV: DocumentView, v: View) {
        // Toggles the popup and always moves the selection to the document whose button was
        // pressed.
        if (getSwitchoverWindow().isShowing) {
            getSwitchoverWindow().dismiss()
        } else {
            getSwitchoverWindow().showAligned(
                v,
                2,
                3,
                -ScreenUtil.dip2Px(110),
                -ScreenUtil.dip2Px(4)
            )
        }
        val index = findIndexByFileId(documentV.fileID)
        getSwitchoverAdapter().setSelectedPosition(index)
    }

    /**
     * 文档移动结束
     */
    override fun onMoveEnd(v: View, x: Int, y: Int, width: Int, height: Int) {
        // width and height are right and bottom edges. The decrement undoes onMoveStart's
        // increment for the frame. The sent size is right - x by bottom - y, e.g. (100, 50, 500,
        // 350) sends 400x300. Views that are not documents leave the frame in place.
        if (v is DocumentView) {
            maxZIndex--
            val frameParams = getMoveFrame().layoutParams as FrameLayout.LayoutParams
            setMoveFrameBounds(frameParams, x, y, width, height)
            v.setDocumentBounds(x, y, width, height, true, true)
            val widthOffset = width - x
            val heightOffset = height - y
            v.onScaleChanged(widthOffset.toFloat(), heightOffset.toFloat())
            v.normalX = frameParams.leftMargin
            v.normalY = frameParams.topMargin
            v.normalWidth = frameParams.width
            v.normalHeight = frameParams.height
            sendDocumentBounds(v, x, y, widthOffset, heightOffset)
            container!!.removeView(getMoveFrame())
        }
    }

    /**
     * 文档移动开始
     */
    override fun onMoveStart(v: View?, x: Int, y: Int, width: Int, height: Int) {
        // Removed first because adding a view that already has a parent throws
        // IllegalStateException.
        container!!.removeView(getMoveFrame())
        val layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        )
        setMoveFrameBounds(layoutParams, x, y, width, height)
        // The frame takes a new top z so it draws above every document during the drag.
        maxZIndex++
        getMoveFrame().z = maxZIndex.toFloat()
        container!!.addView(getMoveFrame())
    }

    /**
     * 文档移动过程
     */
    override fun onMoving(v: View?, x: Int, y: Int, width: Int, height: Int) {
        val frameLayoutParams = getMoveFrame().layoutParams as FrameLayout.LayoutParams
        setMoveFrameBounds(frameLayoutParams, x, y, width, height)
    }

    override fun onRemoveTemporaryView() {
        logger.debug("RemoveTemporaryView.....")
        container!!.removeView(getMoveFrame())
    }

    override fun onSendAntMove(data: String, fileId: String) {
        if (!canEdit) {
            return
        }
        // Sent under "cave" plus the fileId; editors only.
        RoomBasicCompat.withController { controller: LiveRoomController ->
            controller.sendAntMove(
                "cave" + fileId,
                data
            )
        }
    }

    override fun onSendPaletteData(content: String, hasAuthority: Boolean, documentV: DocumentView) {
        // content and hasAuthority are not used here; the view's state is sent again through
        // sendDocumentBounds, which for a webapp reads paletteStatus and paletteSent from the
        // view.
        onDocumentSendMessage(documentV)
    }

    override fun sendWebAppFootpath(
        webApp: DocumentWebApp,
        content: String,
        hasAuthority: Boolean,
        footPathType: Int
    ) {
        if (!canEdit) return
        val data = StringUtil.getStringToBytes(content)
        // Payload is a little-endian int 1, the content bytes and a 0 byte, e.g. 2 content bytes
        // give 7. It is sent under "courseware" plus the fileID, with footPathType truncated to a
        // byte.
        val singleBuffer = ByteBuffer.allocate(data.size + 4 + 1)
        singleBuffer.order(ByteOrder.LITTLE_ENDIAN)
        singleBuffer.putInt(1)
        singleBuffer.put(data)
        singleBuffer.put(0.toByte())
        RoomBasicCompat
            .withController { controller: LiveRoomController ->
                controller.sendFootpath(
                    FootPath.create(
                        footPathType.toByte(),
                        "courseware" + webApp.fileID,
                        0.toShort(),
                        singleBuffer.array()
                    ),
                    (if (hasAuthority) 1 else 0).toByte()
                )
            }
    }

    override fun sendWebAppPalette(
        webApp: DocumentWebApp,
        content: String,
        hasAuthority: Boolean
    ) {
        if (!canEdit) return
        val data = StringUtil.getStringToBytes(content)
        val singleBuffer = ByteBuffer.allocate(data.size + 4 + 1)
        singleBuffer.order(ByteOrder.LITTLE_ENDIAN)
        singleBuffer.putInt(1)
        singleBuffer.put(data)
        singleBuffer.put(0.toByte())
    }

    companion object {
        /**
         * 1 shl 16 is 65536 and 2 shl 16 is 131072; they are the screen ids given to type 10 and
         * type 12 browser views.
         */
        const val BROWSER_DOWN_ID = 1 shl 16
        const val HOMEWORK_ID: Int = 2 shl 16
    }
}
