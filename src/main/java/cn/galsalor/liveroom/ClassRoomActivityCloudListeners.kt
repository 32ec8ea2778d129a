package cn.galsalor.liveroom

import android.text.TextUtils
import android.view.View
import cn.galsalor.common.util.JsonHelper
import cn.galsalor.common.util.ScreenUtil
import cn.galsalor.common.util.StringUtil
import cn.galsalor.control.LiveRoomController
import cn.galsalor.liveroom.document.DocumentCoderView
import cn.galsalor.liveroom.document.DocumentExcelView
import cn.galsalor.liveroom.document.DocumentPDFWebView
import cn.galsalor.liveroom.document.DocumentPPTView
import cn.galsalor.liveroom.document.DocumentWebApp
import cn.galsalor.liveroom.entity.CloudImageInfo
import cn.galsalor.liveroom.entity.RoomBasicCompat
import cn.galsalor.liveroom.windows.ClassRoomCloudWindow
import cn.galsalor.loader.ClassInMedialLoader
import cn.galsalor.protocol.liveroom.OperationType
import cn.galsalor.protocol.liveroom.Palette
import app.classroom.document.audio.HomeworkPhotoEditView
import app.blackboard.overlay.WhiteboardImageCallback
import java.nio.ByteBuffer
import kotlin.jvm.internal.Ref

/**
 * Cloud-window opener of ClassRoomActivity (the EDB upload listener is back in the activity), kept out of the activity's
 * file while the cloud window, the documents and the courseware controller are not in the build
 * (another issue). They were inner classes of the activity and their bodies still name its members
 * (logger, classInRoomDocumentRl, coursewareController, ...) unqualified: they go back into the
 * activity when those parts come in.
 */
class ClassRoomActivityCloudListeners(private val activity: ClassRoomActivity) {
    /**
     * 云盘窗口中打开文档/文件相关操作使用
     */
    inner class ClassRoomCloudOperatorListener : ClassRoomCloudWindow.ClassRoomCloudOperatorListener {
        override fun onOpenDoc(fileId: String, fileName: String, pdfUrl: String) {
            logger.info("open pdf $fileId $fileName $pdfUrl")
            // Each callback posts its work to the view's message queue, so the view changes run on
            // the UI thread after the current call returns.
            classInRoomDocumentRl.post {
                closeAllWindowAndShowDocument(fileId, fileName, pdfUrl)
            }
        }

        override fun onOpenAudioFile(
            fileId: String,
            fileName: String,
            path: String,
            duration: String,
            dataInfoResolution: String
        ) {
            logger.info("open audio $fileId $fileName $path $duration $dataInfoResolution")
            classInRoomDocumentRl.post {
                addAudioFile(fileId, fileName, path, duration, dataInfoResolution)
            }
        }

        override fun onOpenPicture(fileId: String, url: String) {
            logger.info("open pic $fileId $url")
            classInRoomDrawingAreaRl.post {
                // The cloud window is closed even when there is no blackboard controller or
                // drawing, so nothing is shown in that case.
                closeCloudDiskWindow()
                blackBoardController?.let {
                    val drawingView = it.drawingView.drawing
                    drawingView?.showPicture(url, true)
                }
            }
        }

        override fun onCloseCloudWindow() {
            logger.info("onCloseCloudWindow")
            classInRoomDrawingAreaRl.post {
                closeCloudDiskWindow()
            }
        }

        override fun onH5OpenPdf(fileId: String, fileName: String, pdfUrl: String) {
            logger.info("open h5pdf $fileId $fileName $pdfUrl")
            classInRoomDocumentRl.post {
                // This closes the indicator as well as the cloud disk window, unlike the other
                // openers, which call closeCloudDiskWindow only.
                closeIndicatorAndDismissCloudDiskWindow()
                coursewareController?.let {
                    // A fileId that is already open is not created again. The existing document is
                    // restored instead, so documentMap holds at most one view per fileId.
                    if (it.documentMap[fileId] != null) {
                        it.restoreFromMinimize()
                    } else {
                        val webView = DocumentPDFWebView(it.context).also { view ->
                            view.setListener(it)
                            view.documentType = DocumentPDFWebView.VIEW_TYPE
                            view.setFileId(fileId)
                            view.setFileUrl(pdfUrl)
                        }
                        // The view is registered under its fileId before it is opened and added to
                        // the container.
                        it.documentMap[fileId] = webView
                        webView.tag = fileId
                        val t = it.nextDocumentX()
                        val l = it.nextDocumentY()
                        val w = (600 * it.scaleX).toInt()//默认宽度
                        val h = (424 * it.scaleY).toInt()//默认高度
                        webView.serverOWidth = 600//课件宽度
                        webView.serverOHeight = 424//课件高度
                        // The aspect ratio leaves out the title bar. With a titleBarHeight of 24,
                        // for example, it is 600 / 400 = 1.5.
                        webView.aspectRatio = 600f / (424 - it.titleBarHeight)//课件宽高比例
                        webView.adjustViewSize(it.scaleX, it.scaleY)
                        it.openNativeDocument(webView, fileId, fileName, t, l, w, h)
                        it.container.addView(webView)

                        //设置文档最小宽度和高度
                        webView.setDocumentViewMinimumWidth(w)
                        webView.setDocumentViewMinimumHeight(h)
                        // The height sent is the view's current height plus half of scoreOffset(),
                        // not h.
                        it.sendDocumentBounds(webView, t, l, w, (webView.height + it.scoreOffset() / 2).toInt())
                    }
                }
            }
        }

        override fun onH5OpenPpt(
            fileId: String,
            fileName: String,
            width: Int,
            height: Int,
            pageNumber: Int,
            fileUrl: String,
            version: DocumentPPTView.PptVersion
        ) {
            logger.info("open  h5 ppt $fileId $fileName $width $height $pageNumber $fileUrl")
            classInRoomDocumentRl.post {
                addPptDocument(fileId, fileName, width, height, pageNumber, fileUrl, version)
            }
        }

        override fun onH5OpenVideo(
            fileId: String,
            fileName: String,
            serverDataPathDataFileInfoPath: String,
            duration: String,
            dataFileInfoResolution: String,
            thumbnail: String
        ) {
            logger.info("open video $fileId $fileName $serverDataPathDataFileInfoPath $duration $dataFileInfoResolution")
            classInRoomDocumentRl.post {
                addVideoDocument(
                    fileId,
                    fileName,
                    serverDataPathDataFileInfoPath,
                    duration,
                    dataFileInfoResolution,
                    thumbnail
                )
            }
        }

        override fun onOpenImage(imageData: String) {
            logger.info("open image local")
            classInRoomDocumentRl.post {
                closeCloudDiskWindow()
                coursewareController?.let {
                    // imageData is JSON that maps to CloudImageInfo. Its fileId is used to check
                    // whether the image is already open.
                    val info = JsonHelper.jsonToObject(imageData, CloudImageInfo::class.java)
                    if (it.containsDocument(info.fileId)) {
                        //已打开的图片置于最上层
                        val imageView = it.documentMap[info.fileId] as HomeworkPhotoEditView
                        // The pre-increment raises maxZIndex first, so the reopened image sits
                        // above every other document.
                        imageView.z = ++it.maxZIndex
                        it.refreshDocumentBounds(imageView)
                        it.restoreFromMinimize()
                    } else {
                        // New images are only shown after the asynchronous download, through
                        // WhiteboardImageCallback. Passing 0, 0 does not set a target size.
                        ClassInMedialLoader.getInstance()
                            .downloadImage(it.context, info.viewSrc, 0, 0, WhiteboardImageCallback(it, info))
                    }
                }
            }
        }

        override fun onOpenExcel(fileId: String, fileName: String, fileUrl: String) {
            classInRoomDocumentRl.post {
                closeCloudDiskWindow()
                coursewareController?.let {
                    if (it.documentMap[fileId] != null) {
                        it.restoreFromMinimize()
                    } else {
                        //创建EXCEL视图
                        val newView = DocumentExcelView(it.context).apply {
                            // The view is put in documentMap while it is being built, before its
                            // size and fileUrl are set.
                            it.documentMap[fileId] = this
                        }
                        val t = it.nextDocumentX()
                        val l = it.nextDocumentY()
                        val w = (600F * it.scaleX).toInt()//默认宽度
                        val h = (360F * it.scaleY).toInt()//默认高度
                        newView.serverOWidth = 600//课件宽度
                        newView.serverOHeight = 360//课件高度
                        newView.aspectRatio = 600f / 360f//课件宽高比例
                        newView.adjustViewSize(it.scaleX, it.scaleY)
                        newView.documentType = 17
                        it.openNativeDocument(newView, fileId, fileName, t, l, w, h)
                        it.container.addView(newView)
                        // fileUrl is assigned only after the view has been opened and added to the
                        // container.
                        newView.fileUrl = fileUrl
                        it.refreshDocumentBounds(newView)
                    }
                }
            }
        }

        override fun onOpenThirdPartyFile(
            fileId: String,
            fileName: String,
            path: String,
            fileSrc: String,
            resolution: String
        ) {
            logger.info("open third $fileId $fileName")
            classInRoomDocumentRl.post {
                closeCloudDiskWindow()
                coursewareController?.let {

                    it.logger.debug("add WEB APP........$resolution")

                    if (it.documentMap[fileId] != null) {
                        it.restoreFromMinimize()
                    } else {
                        //创建WebApp视图

                        val newView = DocumentWebApp(it.context).apply {
                            // documentType 6 marks this as a web app view. initiativeSide is set
                            // because this client opened it.
                            this.loginId = it.loginId
                            this.nickName = it.nickName
                            webAppListener = it
                            webAppUrl = path
                            this.fileUrl = fileSrc
                            initiativeSide = true
                            this.resolution=resolution
                            documentType = 6
                            it.documentMap[fileId] = this
                        }

                        val t = it.nextDocumentX()
                        val l = it.nextDocumentY()

                        var w = 0
                        var h = 0
                        try{

                            if(resolution!=null && resolution!=""){
                                // The resolution is comma-separated, with each entry written as
                                // "WxH", "W×H" or "W*H". The first entry gives the document size
                                // and the second the minimum view size. Any later entries are
                                // ignored.
                                val s=resolution.split(",")
                                for (i in s.indices) {
                                    //解析分辨率resolution
                                    val parts=s[i].split("x|×|\\*".toRegex())
                                    //宽高
                                    if(i==0){
                                        w = (parts[0].toInt() * it.scaleX).toInt()//宽度
                                        h = (parts[1].toInt() * it.scaleY).toInt()//高度
                                        newView.serverOWidth = parts[0].toInt()//课件宽度
                                        newView.serverOHeight = parts[1].toInt()//课件高度
                                    }
                                    //设置webview最小视图大小
                                    else if(i==1){
                                        //设置webView最小宽度
                                        newView.documentViewMinimumWidth=(parts[0].toInt() * it.scaleX).toInt()
                                        //设置webView最小高度
                                        newView.documentViewMinimumHeight=(parts[1].toInt() * it.scaleY).toInt() + ScreenUtil.dip2Px(25)
                                    }
                                }
                            }else{//分辨率为空时采用默认值
                                // An empty resolution gets the same 600x400 default as a failed
                                // parse.
                                w = (600F * it.scaleX).toInt()//默认宽度
                                h = (400F * it.scaleY).toInt()//默认高度
                                newView.serverOWidth = 600//课件宽度
                                newView.serverOHeight = 400//课件高度
                            }
                        }catch (e :Exception){//解析失败采用默认值
                            w = (600F * it.scaleX).toInt()//默认宽度
                            h = (400F * it.scaleY).toInt()//默认高度
                            newView.serverOWidth = 600//课件宽度
                            newView.serverOHeight = 400//课件高度
                        }


                        it.openNativeDocument(newView, fileId, fileName, t, l, w, h)

                        it.container.addView(newView)
                        it.refreshDocumentBounds(newView)
                    }
                }
            }
        }

        override fun onOpenText(fileId: String, fileName: String, fileUrl: String) {
            logger.info("open text $fileId $fileName $fileUrl")
            classInRoomDocumentRl.post {
                closeCloudDiskWindow()
                coursewareController?.let {
                    if (it.documentMap[fileId] != null) {
                        it.restoreFromMinimize()
                    } else {
                        //创建文本视图
                        val newView = DocumentCoderView(it.context, it.scope).apply {
                            listener = it
                            this.fileUrl = fileUrl
                            requestContent(fileUrl)
                            this.openModeSelf = true
                            this.setTitle(fileName)
                            this.fileID = fileId
                            this.loginId = it.loginId
                            this.identity = it.identity
                            this.nickName = it.nickName
                            this.documentType = 5
                            it.documentMap[fileId] = this
                        }
                        val t = it.nextDocumentX()
                        val l = it.nextDocumentY()
                        val w = (600F * it.scaleX).toInt()//默认宽度
                        val h = (424F * it.scaleY).toInt()//默认高度
                        newView.serverOWidth = 600//课件宽度
                        newView.serverOHeight = 424//课件高度
                        // As with the PDF view, the title bar height is removed from the aspect
                        // ratio's height.
                        newView.aspectRatio = 600f / (424 - it.titleBarHeight)//课件宽高比例
                        newView.adjustViewSize(it.scaleX, it.scaleY)
                        it.openNativeDocument(newView, fileId, fileName, t, l, w, h)
                        it.container.addView(newView)
                        // The height sent is 449 * scaleY rather than the 424-based h used to open
                        // the view.
                        it.sendDocumentBounds(
                            newView,
                            t,
                            l,
                            w,
                            (449F * it.scaleY).toInt()
                        )
                    }
                }
            }
        }

        override fun onOpenEdb(edbInfoJson: String) {
            logger.info("open edb $edbInfoJson")
            classInRoomDocumentRl.post {
                openEdbFile(edbInfoJson)
            }
        }

        override fun onOpenEdb(fileId: String, fileUrl: String) {
            logger.info("open edb $fileId")
            classInRoomDocumentRl.post {
                closeCloudDiskWindow()
                notifyEdbFile(fileId, fileUrl)
            }
        }

        override fun onOpenEdt(fileUrl: String) {
            logger.info("open edt $fileUrl")
            classInRoomDocumentRl.post {
                updateSkinImage(fileUrl)
            }
        }

        override fun onOpenEdv(fileId: String, fileName: String, fileContent: String) {
            classInRoomDocumentRl.post {
                addEdvWindow(fileId, fileName, fileContent)
            }
        }

        override fun onOpenEdu(fileId: String, fileName: String, fileContent: String) {
            logger.info("open edu $fileId $fileName")
            classInRoomDocumentRl.post {
                notifyAnswerFile(fileId, fileName, fileContent)
            }
        }

        /**
         * 发送edb信息
         *
         * @param fileId   文件ID
         * @param fileName 文件名
         * @param fileUrl  文件地址
         */
        fun sendEdbInfo(fileId: String, fileName: String, fileUrl: String) {
            logger.info("send edb info $fileId $fileName $fileUrl")
            // An empty URL is replaced with "None", so the second string field in the payload is
            // never empty.
            var md5 = fileUrl
            if (TextUtils.isEmpty(md5)) {
                md5 = "None"
            }
            val palettes = mutableListOf<Palette>()
            val byteBuffer = ByteBuffer.allocate(
                StringUtil.getStringToByteLength(
                    fileId,
                    "UTF-16BE"
                ) + 5 * 4 + StringUtil.getStringToByteLength(
                    md5,
                    "UTF-16BE"
                ) + StringUtil.getStringToByteLength(
                    fileName,
                    "UTF-16BE"
                )
            )
            byteBuffer.putInt(1)
            byteBuffer.putInt(1)
            // The buffer is sized for five 4-byte ints (the two leading values plus three length
            // prefixes) and the three UTF-16BE strings. The lengths from getStringToByteLength
            // must match the arrays written below, or put overflows the buffer. For example,
            // fileId "ab", md5 "None" and fileName "x" need 4 + 20 + 8 + 2 = 34 bytes.
            val fileIDArray: ByteArray = StringUtil.getStringToBytes(fileId, "UTF-16BE")
            val fileUrlArray: ByteArray = StringUtil.getStringToBytes(md5, "UTF-16BE")
            val fileNameArray: ByteArray = StringUtil.getStringToBytes(fileName, "UTF-16BE")
            // Each string is written as its byte length followed by its UTF-16BE bytes, in the
            // order id, url, name.
            byteBuffer.putInt(fileIDArray.size)
            byteBuffer.put(fileIDArray)
            byteBuffer.putInt(fileUrlArray.size)
            byteBuffer.put(fileUrlArray)
            byteBuffer.putInt(fileNameArray.size)
            byteBuffer.put(fileNameArray)
            // The payload is sent as a single "EdbInfo" palette through the room controller.
            palettes.add(Palette("EdbInfo", 0L, 0, byteBuffer.array()))
            RoomBasicCompat.withController(
                SendPaletteAction(
                    palettes
                )
            )
        }
    }

    /**
     * This wraps the send in a function object so that RoomBasicCompat.withController can run it
     * against a LiveRoomController.
     */
    private class SendPaletteAction(private val palettes: List<Palette>) : (LiveRoomController) -> Unit {
        override fun invoke(liveRoomController: LiveRoomController) {
            // Palettes are always sent with 0 as the second argument.
            liveRoomController.sendPalette(palettes, 0)
        }
    }

}
