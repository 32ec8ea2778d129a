/*
 * Floating window that shows a web page under a title bar with a close button. Construction
 * inflates the layout, wires a move helper that drags the window by its title bar and resizes it,
 * and configures the WebView. The caller then uses loadUrlWithParams to load the configured URL
 * with class and user parameters. When a page finishes, the title bar shows a mix of the page
 * title, the configured title and the file name. Closing tells removeListener the fileId and then
 * tears down the WebView, so later loads do nothing.
 */
package app.live.view

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageButton
import android.widget.RelativeLayout
import android.widget.TextView

import cn.galsalor.common.util.ScreenUtil
import cn.galsalor.common.wrapper.EOPref
import cn.galsalor.liveroom.ClassRoomActivity
import cn.galsalor.liveroom.R
import cn.galsalor.liveroom.entity.molepalettes.WidgetStudentAnswer
import cn.galsalor.liveroom.widget.ClassEOWebView

import com.galsalor.eoviewmovehelper.EoMoveHelper
import com.galsalor.eoviewmovehelper.EoSimpleViewMoveListener
import com.galsalor.eoviewmovehelper.EoViewMoveHelper
import com.galsalor.eoviewmovehelper.IMoveParameterListener

/**
 * 自由窗口
 */
class EdvWindow(val ctx: Context, val fileId: String, val fileName: String,
                val eoEdu: WidgetStudentAnswer.EOEdu,
                val removeListener: (fileId: String) -> Unit,
                val minWidth: Int, val minHeight: Int) : RelativeLayout(ctx),
        View.OnClickListener, IMoveParameterListener {

    /**
     * Passed to the move helper as its move listener; each window has its own instance.
     */
    var moveListener = WindowMoveListener()
    var webView: ClassEOWebView? = null
    var titleView: TextView? = null
    var closeButton: ImageButton? = null
    var titleBar: RelativeLayout? = null
    /**
     * Assigned once in init and released when the window is closed.
     */
    private var moveHelper: EoViewMoveHelper


    init {
        // The layout must be inflated into this first, because the findViewById calls below look
        // up its children.
        LayoutInflater.from(ctx).inflate(R.layout.room_window_edv, this)
        webView = findViewById(R.id.room_edv_web_wv)
        titleView = findViewById(R.id.room_edv_title_name_tv)
        closeButton = findViewById(R.id.room_edv_title_remove_ib)
        titleBar = findViewById(R.id.room_edv_title_rl)
        // The title bar is the drag handle and the whole window is the resize target. The window
        // is kept at least minWidth by minHeight and may be dragged past the screen edge.
        moveHelper = EoMoveHelper(ctx)
                .setMoveTargetView(titleBar as View) //移动的view
                .setAngleScaleTargetView(this)
                .setAngleScale(true) //设置拖拽出边缘是否伸缩view
                .setMinimumWidth(minWidth)
                .setMinimumHeight(minHeight)
                .setAngleScaleSize(ScreenUtil.dip2Px(20)) //设置伸缩监听的区域
                .setShiftOutScreen(true)    //是否拖拽出边缘
                .setTopMargin(0f)//移动的view到顶部的距离
                .setEoViewMoveListener(moveListener) //移动监听到的动作状态
                .setMoveParameterListener(this)
                .build()//构建MoveEoView
        // Only the close button gets this listener, so onClick handles only its id.
        closeButton?.setOnClickListener(this)
        // Initial title, which onPageFinished replaces once a page loads.
        titleView?.text = fileName
        setupWebView()
    }

    /**
     * Called back by the move helper, which has this window as its parameter listener; each window
     * reports the activity-wide default scale.
     */
    override fun getGestureScale(): Float {
        return ClassRoomActivity.defaultScale
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.room_edv_title_remove_ib -> {
                // The owner is told first, with this window's fileId. Teardown follows so a closed
                // window holds no web content or move handling.
                removeListener(fileId)
                moveHelper.release()
                // An empty page is loaded before destroy so the current page's scripts and media
                // stop.
                webView?.loadDataWithBaseURL(null, "", "text/html", "utf-8", null)
                webView?.clearHistory()
                webView?.destroy()
                // Once the reference is null, later loadUrlWithParams calls and title updates do
                // nothing through the safe calls.
                webView = null
                this@EdvWindow.removeAllViews()
            }
        }
    }

    private fun getCurrentLanguage(): String {
        // Maps the stored language key to a region tag: en stays en, zh-hant becomes zh-TW, and zh
        // or any other value becomes zh-CN.
        var lang: String = EOPref.getKeySetLanguage()
        when (lang) {
            "en" -> {
                lang = "en"
            }
            "zh-hant" -> {
                lang = "zh-TW"
            }
            "zh" -> {
                lang = "zh-CN"
            }
            else -> {
                lang = "zh-CN"
            }
        }
        return lang
    }

    private fun setupWebView() {
        webView?.apply {
            with(settings) {
                // Scripts, DOM storage and playback without a user gesture are enabled for the
                // loaded page.
                javaScriptEnabled = true
                domStorageEnabled = true
                mediaPlaybackRequiresUserGesture = false
            }
            // The listener returns false, so the WebView still handles each touch itself.
            setOnTouchListener(TouchPassThroughListener.instance)
            webViewClient = object : WebViewClient() {
                override fun onPageFinished(view: WebView?, url: String?) {
                    super.onPageFinished(view, url)
                    // For a page titled Quiz, config Math gives Quiz[Math], a null config gives
                    // Quiz[a.pdf] for file a.pdf, and an empty config gives Quiz. With no page
                    // title, the config value is used even when it is null or empty.
                    val configTitleStr = eoEdu.title
                    var resultTitle: String? = configTitleStr
                    if (!TextUtils.isEmpty(configTitleStr)) {
                        //直播配置的title
                        if (!TextUtils.isEmpty(view?.title)) {
                            resultTitle = view?.title + "[" + configTitleStr + "]"
                        }
                    } else {
                        if (!TextUtils.isEmpty(view?.title)) {
                            resultTitle = if (configTitleStr == null) {
                                view?.title + "[" + fileName + "]"
                            } else {
                                if (configTitleStr == "") {
                                    view?.title
                                } else {
                                    configTitleStr
                                }
                            }
                        }
                    }
                    titleView?.text = resultTitle
                }

                override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                    try {
                        // Web links load in this WebView, and any other scheme goes to the system
                        // as a view intent. True is returned either way, so the WebView never
                        // navigates on its own.
                        if (url.startsWith("http://") || url.startsWith("https://")) {
                            view.loadUrl(url)
                            return true
                        }
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                        ctx.startActivity(intent)

                    } catch (e: Exception) {//防止crash (如果手机上没有安装处理某个scheme开头的url的APP, 会导致crash)
                        return true//没有安装该app时，返回true，表示拦截自定义链接，但不跳转
                    }
                    return true
                }
            }
        }
    }


    fun loadUrlWithParams(schoolId: Long, courseId: Long, classId: Long, uid: Long) {
        // Parameters are appended after any query eoEdu.url already has. For example, ids 1, 2, 3
        // and 4 give schoolId=1&courseId=2&classId=3&uid=4&deviceType=Android&lang=zh-CN.
        val uriBuilder = Uri.parse(eoEdu.url).buildUpon()
        uriBuilder
                .appendQueryParameter("schoolId", schoolId.toString())
                .appendQueryParameter("courseId", courseId.toString())
                .appendQueryParameter("classId", classId.toString())
                .appendQueryParameter("uid", uid.toString())
                .appendQueryParameter("deviceType", "Android")
                .appendQueryParameter("lang", getCurrentLanguage())
        webView?.loadUrl(uriBuilder.toString())
    }

    /**
     * Delegates unchanged, so RelativeLayout's default interception applies.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return super.onInterceptTouchEvent(ev)
    }

    /**
     * Holds no state, so one shared instance serves every window.
     */
    class TouchPassThroughListener : OnTouchListener {
        companion object {
            val instance = TouchPassThroughListener()
        }

        override fun onTouch(v: View?, event: MotionEvent?): Boolean {
            return false
        }
    }

    /**
     * Adds nothing to its base listener.
     */
    class WindowMoveListener : EoSimpleViewMoveListener()

}
