/*
 * Hosts a web-based classroom document in a WebView and relays its state between the page and the
 * classroom. setFileUrl downloads the file content from the static host and passes this object as
 * the Kotlin callback. invoke then loads the app page and registers the widget and classInApp
 * bridges, or shows the error layer and retries through handler message 2. Footpath and palette
 * strings from the room are queued under a lock, and the page pulls them one at a time through
 * JsBridge, starting with a replay when it calls loadFinish. Footpath updates from the page must
 * pass a size check and a rate check before reaching WebAppListener.
 */
package cn.galsalor.liveroom.document;

import app.classroom.document.audio.DocumentView;
import app.classroom.document.audio.DocumentViewConfig;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import cn.galsalor.common.util.StringUtil;
import cn.galsalor.component.basic.common.EOWebView;
import cn.galsalor.liveroom.R;
import cn.galsalor.liveroom.utils.JsParams;
import cn.galsalor.liveroom.widget.ClassEOWebView;
import cn.galsalor.logger.Logger;
import cn.galsalor.logger.LoggerFactory;
import cn.galsalor.utils.Cancelable;
import cn.galsalor.utils.NetUtils;

import java.text.ParseException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Queue;
import java.util.TimeZone;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public class DocumentWebApp extends DocumentView implements Function2<Integer, String, Unit> {

    public TextView errorText;
    /**
     * Handle of the content download started by setFileUrl; onRelease cancels it.
     */
    public Cancelable downloadTask;
    /**
     * fileContent holds the downloaded body that JsBridge.fileContent serves to the page.
     * paletteStatus holds the last palette payload the page sent.
     */
    public String fileUrl, webAppUrl, fileContent,
            resolution, userId, nickName, paletteStatus;
    public Logger logger12 = LoggerFactory.INSTANCE.getLogger(DocumentWebApp.class);
    public ClassEOWebView webView;
    public boolean initiativeSide, paletteSent;
    /**
     * Set to this instance in onContentViewReady and null before that. The bridge methods pass it
     * to listeners and read the file id from it.
     */
    public DocumentWebApp webApp;
    /**
     * maxSendCount bounds sendTimes. footpathIndex and paletteIndex are read positions into the
     * queued lists, and each is reset to 0 when its list is drained.
     */
    public int maxSendCount, throttleMs, footpathIndex, paletteIndex;
    /**
     * Epoch-millisecond times of recently accepted footpath sends, oldest at the head, with at
     * most maxSendCount entries. It is created in onContentViewReady.
     */
    public Queue<Long> sendTimes;

    public WebAppListener listener;
    public List<String> footpathDatas, paletteDatas;

    /**
     * Applies two gates. The payload must be at most 1048576 bytes as returned by
     * StringUtil.getStringToBytes, and no more than maxSendCount sends may be accepted within 1000
     * ms. A rejection is logged to the page console and the app log, and is not recorded in
     * sendTimes.
     */
    public final boolean checkSendAllowed(String status) {
        boolean allowed;
        byte[] bytes = StringUtil.getStringToBytes(status);
        int len = bytes.length;
        allowed = len <= 1048576;
        if (!allowed) {
            // 告知不能发大于 1MB 的数据
            webView.evaluateJavascript("console.log('message length must less than 1MB')", null);
            logger12.info("message length must less than 1MB");
            return false;
        }
        // The current time is formatted in GMT and parsed back with the alternate format, which
        // yields epoch milliseconds for the window check.
        DocumentViewConfig.dateFormatMillis.setTimeZone(TimeZone.getTimeZone("Etc/Greenwich"));
        String sTime = DocumentViewConfig.dateFormatMillis.format(new Date());
        Date date = null;
        try {
            date = DocumentViewConfig.dateFormatMillisAlt.parse(sTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        //判断每秒发送速率
        assert date != null;
        long nowTime = date.getTime();
        int maxCount = maxSendCount;
        // Example with maxSendCount 10. Sends accepted at t=0, 100, …, 900 fill the queue. A send
        // at t=950 sees head 0 and a span of 950 ≤ 1000, so it is refused. A send at t=1001 sees a
        // span of 1001 and is accepted.
        if (sendTimes.size() >= maxCount) {
            Long before = sendTimes.element();
            if (before != null) {
                long span = nowTime - before;
                if (span <= 1000L) {
                    // disallowed
                    String script = String.format("console.log('you can only send %s status within one second')", maxSendCount);
                    webView.evaluateJavascript(script, null);
                    logger12.info(script);
                    return false;
                }
            }
        }
        // Adding then trimming keeps at most maxSendCount entries. Only the add can push the size
        // over the limit, so one remove is enough; in the example, head 0 is dropped and 100
        // becomes the new head.
        sendTimes.add(nowTime);
        if (sendTimes.size() > maxSendCount) {
            sendTimes.remove();
        }
        return allowed;
    }

    /**
     * Download callback. Code 200 carries the file body. Any other code counts as a failure: it
     * shows the error layer and retries setFileUrl through message 2 after 3000 ms. When webView
     * is null, as after onRelease, the result is dropped.
     */
    @Override
    public Unit invoke(Integer code, String string) {
        if (webView == null) {
            logger12.info("webApp document webView == null");
        } else {
            if (code == 200) {
                fileContent = string;
                if (isErrorShowing()) {
                    getErrorLayout().setVisibility(GONE);
                }
                logger12.debug("webApp Download finish");
                // This path registers both bridges. The empty-URL path in setFileUrl registers
                // only classInApp, so the page gets no widget object there.
                webView.loadUrl(DocumentViewConfig.staticHost.concat(webAppUrl));
                webView.addJavascriptInterface(new ClientInfoBridge(), "widget");
                webView.addJavascriptInterface(new JsBridge(), "classInApp");
            } else {
                logger12.info("documentWebApp download content error");
                if (!isErrorShowing()) {
                    getErrorLayout().setVisibility(VISIBLE);
                }
                handler.sendEmptyMessageDelayed(2, 3000);
            }
        }
        return Unit.INSTANCE;
    }

    public String getFileContent() {
        return fileContent;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public String getPaletteStatus() {
        return paletteStatus;
    }

    public String getResolution() {
        return resolution;
    }

    public String getWebAppUrl() {
        return webAppUrl;
    }

    /**
     * Pending messages are removed first, so neither a reload nor a re-download fires after
     * teardown. Nulling webView makes later download results, bridge replays and footpath sends
     * return early. Loading about:blank replaces the running page.
     */
    @Override
    public void onRelease() {
        handler.removeCallbacksAndMessages(null);
        removeAllViews();
        if (footpathDatas != null) {
            footpathDatas.clear();
            footpathDatas = null;
        }
        if (sendTimes != null) {
            sendTimes.clear();
            sendTimes = null;
        }

        if (downloadTask != null) {
            downloadTask.cancel();
        }

        if (webView != null) {
            webView.loadUrl("about:blank");
            webView = null;
        }
    }

    public void setFileContent(String fileContent) {
        this.fileContent = fileContent;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
        // A non-empty URL starts an asynchronous download, and its result arrives in invoke. A
        // null or empty URL skips the download and loads the app page directly, leaving
        // fileContent as it was.
        if (!TextUtils.isEmpty(fileUrl)) {
            downloadTask = NetUtils.getRequestOfString(DocumentViewConfig.staticHost.concat(fileUrl), false, this);
        } else {
            logger12.info("mFileUrl == null , open appUrl");
            if (isErrorShowing()) {
                getErrorLayout().setVisibility(GONE);
            }
            webView.loadUrl(DocumentViewConfig.staticHost.concat(webAppUrl));
            webView.addJavascriptInterface(new JsBridge(), "classInApp");
        }
    }

    /**
     * Appends under the instance lock shared with JsBridge.footpathData, which the page calls from
     * WebView's bridge thread. Until the page reports loadFinish, load is false, so the entry
     * waits in the list for replayPendingData.
     */
    public void setFootPathData(String footpathData) {
        synchronized (this) {
            getFootPathDatas().add(footpathData);
        }
        if (load) {
            logger12.debug("classInApp.onFootpath===" + footpathData);
            // The script pulls exactly one entry: the page calls footpathData, which returns the
            // entry at footpathIndex. One evaluation per queued entry therefore delivers the
            // entries in order.
            webView.evaluateJavascript("classInApp.onFootpath(classInApp.footpathData())", null);
        }
    }

    public void setInitiativeSide(boolean initiativeSide) {
        this.initiativeSide = initiativeSide;
    }

    public void setLoginId(long id) {
        userId = String.valueOf(id);
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    /**
     * Palette data uses the same queue-and-pull scheme as setFootPathData, with paletteData and
     * paletteIndex.
     */
    public void setPaletteData(String paletteData) {
        synchronized (this) {
            getPaletteData().add(paletteData);
        }
        if (load) {
            webView.evaluateJavascript("classInApp.onPalette(classInApp.paletteData())", null);
        }
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public void setWebAppListener(WebAppListener webAppListener) {
        listener = webAppListener;
    }

    public void setWebAppUrl(String webAppUrl) {
        this.webAppUrl = webAppUrl;
    }
    /**
     * queue is 0 for footpaths coming from the page, and 1 for the empty status that
     * onPermissionChanged sends.
     */
    public interface WebAppListener {
        void sendWebAppFootpath(DocumentWebApp webApp, String status, boolean finish, int queue);

        void sendWebAppPalette(DocumentWebApp webApp, String status, boolean finish);
    }

    /**
     * Registered as the page object widget, but only after a successful download.
     */
    public class ClientInfoBridge {
        @JavascriptInterface
        public String clientInfo() {
            return JsParams.getClientInfo();
        }
    }

    public class JsBridge {
        /**
         * Runs on the UI thread after sendFootpath posts it. The listener null check comes before
         * checkSendAllowed, so with no listener no timestamp is recorded.
         */
        private void sendFootpathIfAllowed(String status, boolean finish) {
            if (webView == null) {
                return;
            }
            // current filter rules (with throttle by time)
            if (listener != null && checkSendAllowed(status)) {
                listener.sendWebAppFootpath(webApp, status, finish, 0);
            }
        }

        /**
         * Relies on webApp, which is assigned in onContentViewReady.
         */
        @JavascriptInterface
        public String appId() {
            return DocumentWebApp.this.webApp.getFileID();
        }

        @JavascriptInterface
        public String appUrl() {
            return DocumentViewConfig.staticHost.concat(webAppUrl);
        }

        @JavascriptInterface
        public void clearFootpath(String status) {
        }

        @JavascriptInterface
        public void clearPalette(String status) {
        }

        @JavascriptInterface
        public String fileContent() {
            return fileContent;
        }

        /**
         * Returns null when no file URL was set, otherwise the file's absolute URL on the static
         * host.
         */
        @JavascriptInterface
        public String fileUrl() {
            return fileUrl == null ? null : DocumentViewConfig.staticHost.concat(fileUrl);
        }

        /**
         * Pulls one footpath entry and advances the index. Once the last entry has been handed
         * out, the index goes back to 0 and the list is cleared. For example, with three queued
         * entries, three calls return entries 0, 1 and 2, and the third call empties the list.
         * Calling it on an empty list makes get throw IndexOutOfBoundsException.
         */
        @JavascriptInterface
        public String footpathData() {
            synchronized (DocumentWebApp.this) {
                String status = (String) footpathDataOf(DocumentWebApp.this.webApp).get(footpathIndex);
                logger12.info("send data to js" + status);
                footpathIndex++;
                if (footpathIndex == footpathDataOf(DocumentWebApp.this).size()) {
                    footpathIndex = 0;
                    footpathDataOf(DocumentWebApp.this).clear();
                }
                return status;
            }
        }

        /**
         * Runs on the UI thread from loadFinish. The loops use the queued entries only as a count:
         * they issue one pull script per entry, and each script makes the page call footpathData
         * or paletteData once.
         */
        private void replayPendingData() {
            if (webView == null) {
                return;
            }
            // Only the initiative side asks the page to generate its app data before the replay.
            if (initiativeSide) {
                webView.evaluateJavascript("classInApp.appDataGen()", null);
            }
            //有消息队列回放
            for (String data : (List<String>) footpathDataOf(DocumentWebApp.this)) {
                webView.evaluateJavascript("classInApp.onFootpath(classInApp.footpathData())", null);
            }
            for (String data : (List<String>) paletteDataOf(DocumentWebApp.this)) {
                webView.evaluateJavascript("classInApp.onPalette(classInApp.paletteData())", null);
            }
        }

        /**
         * language and languageSupported both report zh whatever the device locale.
         */
        @JavascriptInterface
        public String language() {
            return "zh";
        }

        @JavascriptInterface
        public void loadFinish() {
            // Setting load lets later setFootPathData and setPaletteData calls push to the page at
            // once. The posted block hides the error layer and replays data queued before loading
            // finished.
            setLoad(true);
            DocumentWebApp.this.post(() -> {
                if (isErrorShowing()) {
                    getErrorLayout().setVisibility(GONE);
                }
                replayPendingData();
            });
        }

        @JavascriptInterface
        public String languageSupported() {
            return "zh";
        }

        @JavascriptInterface
        public String nickname() {
            return nickName;
        }

        @JavascriptInterface
        public String paletteData() {
            synchronized (DocumentWebApp.this) {
                String paletteStatus = (String) paletteDataOf(DocumentWebApp.this).get(paletteIndex);
                paletteIndex++;
                if (paletteIndex == paletteDataOf(DocumentWebApp.this).size()) {
                    paletteIndex = 0;
                    paletteDataOf(DocumentWebApp.this).clear();
                }
                return paletteStatus;
            }
        }

        @JavascriptInterface
        public void sendFootpath(String status, boolean finish) {
            // Moves to the UI thread before the size and rate check, so checkSendAllowed and its
            // WebView console calls run there.
            DocumentWebApp.this.post(() -> sendFootpathIfAllowed(status, finish));
        }

        @JavascriptInterface
        public void sendPalette(String data, boolean finish) {
            // Unlike sendFootpath, this is not posted and has no size or rate check. It stores the
            // payload in paletteStatus, records the finish flag and notifies the document
            // listener, all on the bridge thread.
            logger12.info(data + " sendWebAppPalette " + finish);
            paletteStatus = data;
            setPaletteSent(webApp, finish);
            getDocumentViewListener().onDocumentSendMessage(webApp);
        }

        @JavascriptInterface
        public String uid() {
            return userId;
        }
    }

    /**
     * Creates the list lazily, so it exists again after onRelease has set it to null.
     */
    private List<String> getFootPathDatas() {
        if (footpathDatas == null) {
            footpathDatas = new ArrayList<>();
        }
        return footpathDatas;
    }

    private List<String> getPaletteData() {
        if (paletteDatas == null) {
            paletteDatas = new ArrayList<>();
        }
        return paletteDatas;
    }

    public DocumentWebApp(Context context) {
        super(context);
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup group) {
        return inflater.inflate(R.layout.class_room_document_web_app, group);
    }

    @Override
    public void onContentViewAttached(View contentView) {
        // The close icon's clicks go to the DocumentView returned by setMaximumShow, and the
        // floating control becomes the placeholder. The cut icon becomes the switchover view, with
        // touch moving allowed only when permitted. errorText is looked up here because
        // onReceivedError writes into it.
        DocumentView document = addDragHelper().setMaximumShow(contentView.findViewById(R.id.class_room_document_below_layout), true);
        contentView.findViewById(R.id.cm_document_little_delete_iv).setOnClickListener(document);
        DocumentView owner = document.self;
        owner.self.placeholderView = owner.findViewById(R.id.cm_document_floating_layer_control);
        owner.self.setSwitchoverView(contentView.findViewById(R.id.cm_document_cut_iv)).setTouchMove(permitted);
        errorText = getErrorLayout().findViewById(R.id.class_room_document_load_error);
        setFullScreenScaleView(contentView.findViewById(R.id.cm_document_scale_iv));
    }

    @Override
    public void onContentViewReady(View contentView) {
        webView = contentView.findViewById(R.id.cm_document_web_ap_webView);
        WebSettings settings = webView.getSettings();
        // Lets the page start media playback without a user gesture.
        settings.setMediaPlaybackRequiresUserGesture(false);
        webView.setWebViewClient(new EOWebView.WebViewClientEx(webView) {
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                errorText.setText(context.getString(R.string.class_room_document_load_error)
                        .concat(" : \n").concat(error.getDescription().toString() + error.getErrorCode()));
                logger12.info("DocumentWebApp Load error = " + error.getErrorCode() + "  " + error.getDescription().toString());
                // Error code -1 is WebViewClient.ERROR_UNKNOWN and is only logged. Any other main-frame
                // error shows the error layer and posts message 1, which reloads the page after 3000 ms.
                if (request.isForMainFrame() && error.getErrorCode() != -1) {
                    if (!isErrorShowing()) {
                        getErrorLayout().setVisibility(VISIBLE);
                    }
                    handler.sendEmptyMessageDelayed(1, 3000);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });
        // Sets the limit for checkSendAllowed to 10 footpath sends within 1000 ms; the ArrayDeque
        // is sized to that count.
        maxSendCount = 10;
        sendTimes = new ArrayDeque<>(maxSendCount);
        // webApp must be set here, before the page can call the bridge methods that read it or
        // pass it on.
        webApp = DocumentWebApp.this;
        throttleMs = 300;
    }

    /**
     * Static helpers give raw-typed access to this instance's state. The list helpers create the
     * lists lazily, and callers cast their entries to String.
     */
    public static boolean setPaletteSent(DocumentWebApp webApp, boolean b) {
        webApp.paletteSent = b;
        return b;
    }

    public static List paletteDataOf(DocumentWebApp webApp) {
        return webApp.getPaletteData();
    }

    public static List footpathDataOf(DocumentWebApp webApp) {
        return webApp.getFootPathDatas();
    }

    @Override
    public void onHandleMessage(Message msg) {
        // Message 1 reloads the app page after a main-frame load error. Message 2 repeats
        // setFileUrl after a failed download, which either starts a new download or loads the page
        // directly.
        switch (msg.what) {
            case 1:
                if (null == webView) return;
                webView.loadUrl(DocumentViewConfig.staticHost.concat(webAppUrl));
                return;
            case 2:
                setFileUrl(fileUrl);
                return;
            default:
                return;
        }
    }

    @Override
    public void onPermissionChanged(boolean permitted) {
        // When permission is gained, the listener gets an empty footpath with queue 1, which
        // bypasses checkSendAllowed. Losing permission sends nothing.
        if (listener != null && permitted) {
            listener.sendWebAppFootpath(webApp, "", false, 1);
        }
    }

    @Override
    public void setPermissions(boolean isControl) {
        super.setPermissions(isControl);
        // The four document controls are enabled only for the controlling side. Touch moving
        // follows permitted rather than isControl.
        setTouchMove(permitted);
        documentContent.findViewById(R.id.cm_document_little_delete_iv).setEnabled(isControl);
        documentContent.findViewById(R.id.cm_document_scale_iv).setEnabled(isControl);
        documentContent.findViewById(R.id.document_minimize).setEnabled(isControl);
        documentContent.findViewById(R.id.cm_document_cut_iv).setEnabled(isControl);
    }
}
