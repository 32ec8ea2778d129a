/*
 * Shows a PDF by loading the static host plus the given path into a web view, inside the shared
 * document frame with its page-info and top/down bars hidden. onContentViewReady caches the web
 * view after inflation, so setFileUrl records the url but loads nothing if it runs before that
 * step or after release. adjustViewSize sets the frame's minimum size from a base width of 300.
 * onRelease blanks and destroys the web view and drops the reference.
 */
package cn.galsalor.liveroom.document

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import app.classroom.document.audio.DocumentView
import cn.galsalor.classin.contextholder.EOContextHolder
import cn.galsalor.common.util.ScreenUtil
import cn.galsalor.liveroom.R
import cn.galsalor.liveroom.document.listener.IDocumentListener
import cn.galsalor.liveroom.widget.ClassEOWebView

/**
 * 网页方式打开的 PDF 文档(云盘 H5 打开): 静态服务器上的 PDF 在网页中显示
 */
class DocumentPDFWebView(ctx: Context) : DocumentView(ctx) {

    companion object {
        /** 文档类型: PDF */
        const val VIEW_TYPE = 4
    }

    private var webView: ClassEOWebView? = null
    /**
     * Base width that adjustViewSize multiplies by widthScale and divides by aspectRatio for the
     * height.
     */
    private val baseWidth = 300
    var fileUrl = ""
        private set

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View? {
        return inflater.inflate(R.layout.class_room_document_pdf_web, container)
    }

    override fun onContentViewReady(root: View) {
        webView = root.findViewById(R.id.class_room_document_pdf_web_wv)
        root.requireViewById<RelativeLayout>(R.id.rl_page_info).visibility = GONE
        root.requireViewById<RelativeLayout>(R.id.cm_document_default_top_or_down_rl).visibility = GONE
    }

    override fun onContentViewAttached(root: View) {
        val el = addDragHelper().setMaximumShow(root.findViewById(R.id.class_room_document_below_layout), true)
        root.requireViewById<View>(R.id.cm_document_little_delete_iv).setOnClickListener(el)
        val tap = el.self
        root.requireViewById<View>(R.id.document_minimize).setOnClickListener(tap)
        val cw = tap.self.setSwitchoverView(root.findViewById<View>(R.id.cm_document_cut_iv))
        cw.setTouchMove(permitted)
        setFullScreenScaleView(root.findViewById(R.id.cm_document_scale_iv))
    }

    fun setListener(listener: IDocumentListener) {
        setOnDocumentViewListener(listener)
    }

    fun setFileId(fileId: String) {
        fileID = fileId
    }

    fun setFileUrl(url: String) {
        fileUrl = url
        // The path is appended to the static host without a separator check, so it is expected to
        // be relative to that host.
        webView?.loadUrl(EOContextHolder.getStaticHost() + url)
    }

    /**
     * 最小宽度为 300 乘以横向缩放, 高度按宽高比加下方工具栏
     */
    fun adjustViewSize(widthScale: Float, heightScale: Float) {
        setDocumentViewMinimumWidth((baseWidth * widthScale).toInt())
        // Example: widthScale 1.5 gives a minimum width of 450; with aspectRatio 1.5 and
        // heightScale 1 the height is 300 / 1.5 = 200 plus 23 dp for the lower toolbar, truncated
        // by toInt.
        setDocumentViewMinimumHeight((baseWidth / aspectRatio * heightScale + ScreenUtil.dip2Px(23)).toInt())
    }

    override fun onRelease() {
        // An empty page replaces the document before history is cleared and the view destroyed;
        // nulling the field makes later setFileUrl calls load nothing.
        webView?.loadDataWithBaseURL(null, "", "text/html", "utf-8", null)
        webView?.clearHistory()
        webView?.destroy()
        webView = null
        removeAllViews()
    }
}
