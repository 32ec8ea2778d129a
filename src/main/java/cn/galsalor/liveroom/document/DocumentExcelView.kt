/*
 * Displays a spreadsheet as a web page inside the movable document window and passes status
 * strings between native code and that page. Setting fileUrl loads the page. The page calls
 * loadHtmlFinished through the "nativeBridge" interface, which marks it loaded and pushes any
 * stored status to it. The page calls onSendStatus to store its own status and notify the document
 * listener. setStatusMsg stores a status from outside and pushes it to the page once it has
 * loaded. onRelease tears the web view down, after which every webView call does nothing.
 */
package cn.galsalor.liveroom.document

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.widget.RelativeLayout
import app.classroom.document.audio.DocumentView
import cn.galsalor.classin.contextholder.EOContextHolder
import cn.galsalor.common.util.ScreenUtil
import cn.galsalor.liveroom.R
import cn.galsalor.liveroom.widget.ClassEOWebView
import cn.galsalor.logger.LoggerFactory
import org.json.JSONObject

class DocumentExcelView : DocumentView {
    private var webView: ClassEOWebView? = null
    /**
     * Last status received from either side. An empty value means notifyStatusToWeb has nothing to
     * send.
     */
    private var statusMsg = ""
    /**
     * Base width for the minimum size. For example, withScale 1.5 gives a minimum width of 450,
     * and with aspectRatio 1.5 and heightScale 1 the minimum height is 200 plus dip2Px(23).
     */
    private val baseWidth = 300
    private val logger10 = LoggerFactory.getLogger(DocumentView::class.java)
    constructor(ctx: Context) : super(ctx) {}
    override fun onContentViewReady(root: View) {
        // A nullable cast, so if the view is missing webView stays null and every later webView
        // call is skipped.
        webView = root.findViewById<View>(R.id.class_room_document_excel_wv) as ClassEOWebView?
        root.requireViewById<RelativeLayout>(R.id.rl_page_info).visibility = GONE
        root.requireViewById<RelativeLayout>(R.id.cm_document_default_top_or_down_rl).visibility = GONE
        webView?.scrollBarStyle = View.SCROLLBARS_INSIDE_INSET
        webView?.setVerticalScrollbarOverlay(true)
        webView?.setHorizontalScrollbarOverlay(true)
        // The page reaches loadHtmlFinished and onSendStatus under this name.
        webView?.addJavascriptInterface(EoExcelToJs(), "nativeBridge")
        webView?.requestLayout()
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

    override fun setPermissions(permissions: Boolean) {
        super.setPermissions(permissions)
        // Called after super so that the updated permitted value is used.
        setTouchMove(permitted)
        documentContent.requireViewById<View>(R.id.cm_document_little_delete_iv).isEnabled = permissions
        documentContent.requireViewById<View>(R.id.cm_document_scale_iv).isEnabled = permissions
        documentContent.requireViewById<View>(R.id.document_minimize).isEnabled = permissions
        documentContent.requireViewById<View>(R.id.cm_document_cut_iv).isEnabled = permissions
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View? {
        return inflater.inflate(R.layout.class_room_document_excel, container)
    }

    fun applyScaledSize(withScale: Float, heightScale: Float) {
        setDocumentViewMinimumWidth((baseWidth * withScale).toInt())
        setDocumentViewMinimumHeight((baseWidth / aspectRatio * heightScale + ScreenUtil.dip2Px(23)).toInt())
    }

    var fileUrl = ""
        set(fileUrl) {
            // Each assignment reloads the page, even when the value has not changed.
            field = fileUrl
            webView?.loadUrl(EOContextHolder.getStaticHost() + excelUrlTemplate + field)
        }
    /**
     * Unlike setStatusMsg, this setter does not push to the page, so a status that arrives from
     * the page is not sent back to it.
     */
    var mStatusMsg: String
        get() = statusMsg
        set(statusMsg) {
            this.statusMsg = statusMsg
        }

    override fun onRelease() {
        // Loads a blank page and clears history before destroy. Nulling webView then turns later
        // posts and notifications into no-ops.
        webView?.loadDataWithBaseURL(null, "", "text/html", "utf-8", null)
        webView?.clearHistory()
        webView?.destroy()
        webView = null
        removeAllViews()
    }

    fun notifyStatusToWeb() {
        // Sends only after the page has reported it is loaded, so a status stored earlier is
        // delivered from loadHtmlFinished.
        if (load && statusMsg.length > 0) {
            // quoted as a JS string literal so the message cannot break out of the call
            webView?.evaluateJavascript("window.excelWatcherSync.onMessage(" + JSONObject.quote(statusMsg) + ")", null)
        }
    }

    private val excelUrlTemplate = "client/eda/h5excel/index.html?bgColor=323238&excelUrl="

    inner class EoExcelToJs {
        @JavascriptInterface
        fun loadHtmlFinished() {
            // JavascriptInterface methods are called on a WebView background thread, so load and
            // evaluateJavascript are handled on the UI thread.
            webView?.post {
                logger10.debug { "EoExcelToJs->loadHtmlFinished->" }
                load = true
                notifyStatusToWeb()
            }
        }

        @JavascriptInterface
        fun onSendStatus(str: String) {
            webView?.post {
                logger10.debug { "EoExcelToJs->onSendStatus->$str" }
            }
            // Only the log is posted; the status is stored and the listener is told directly on
            // the bridge call.
            mStatusMsg = str
            documentViewListener.onDocumentSendMessage(self)
        }
    }

    fun setStatusMsg(statusMsg: String) {
        this.statusMsg = statusMsg
        notifyStatusToWeb()
    }
}
