/*
 * Shows a shared code editor web page inside a draggable document window and links it to the live
 * session. The file text is fetched from the static host; on success the editor page is loaded and
 * a bridge named classInApp is registered. The page then calls indexLoadFinish, which reads its
 * language list and injects the decrypted editor script. It also calls loadFinish, which replays
 * the queued palette and ant-move entries and sets ready. Until ready, incoming entries wait in
 * two lists that the page drains one entry per call, and edits leave through OnCodeViewListener. A
 * failed load shows the error layout and retries after 3 seconds through handler message 1 (fetch
 * again) or 2 (reload the page).
 */
package cn.galsalor.liveroom.document;

import app.classroom.document.audio.DocumentView;
import app.classroom.document.audio.DocumentViewConfig;
import app.classroom.document.audio.SaveResultCallback;

import android.content.Context;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.galsalor.classin.contextholder.EOContextHolder;
import cn.galsalor.common.escape.EscapeUtils;
import cn.galsalor.common.util.ScreenUtil;
import cn.galsalor.commonview.utils.ToastUtils;
import cn.galsalor.component.basic.common.EOWebView;
import cn.galsalor.control.CloudDiskController;
import cn.galsalor.control.ControlFactory;
import cn.galsalor.liveroom.LiveRoomConfig;
import cn.galsalor.liveroom.R;
import cn.galsalor.liveroom.adapter.LauguageAdapter;
import cn.galsalor.liveroom.widget.ClassEOWebView;
import cn.galsalor.liveroom.widget.CommonPopupWindow;
import cn.galsalor.liveroom.widget.SwitchView;
import cn.galsalor.logger.Logger;
import cn.galsalor.logger.LoggerFactory;
import cn.galsalor.security.Security;
import cn.galsalor.utils.AppUtils;
import cn.galsalor.utils.Cancelable;
import cn.galsalor.utils.NetUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.Serializable;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.CoroutineScope;

/**
 * Relies on the base DocumentView for dragging, scaling, the error layout and the message handler.
 * It also serves as the callback for the language picker popup.
 */
public class DocumentCoderView extends DocumentView implements LauguageAdapter.OnClickerListener {
    /**
     * Unscaled editor width in pixels, set to 600 in onContentViewReady and multiplied in
     * adjustViewSize.
     */
    public int editorWidth;
    public TextView languageText, saveText;
    public RelativeLayout topOperatorLayout;
    /**
     * Empty until indexLoadFinish fills it from the page, so a popup opened before then lists
     * nothing; every popup adapter shares this list.
     */
    public List<CoderLanguage> coderLanguages;
    public ClassEOWebView webView;

    /**
     * Read positions into palettes and antMoves; each goes back to 0 when its list is cleared
     * after the last entry is handed out.
     */
    public int paletteIndex;
    public int antMoveIndex;
    public boolean editorLoaded;
    /**
     * Body of the last successful content response, returned to the page by the bridge's
     * fileContent().
     */
    public String fileContent;
    public String fileUrl;
    public Cancelable contentRequest;
    /**
     * Chooses between pushing a new entry to the page at once (true) and leaving it queued for
     * loadFinish (false).
     */
    public boolean ready;
    public String nickName;
    /**
     * Last palette string the page sent through sendPalette, exposed by getStatus.
     */
    public String status;

    public TextView loadErrorText;
    public List<String> antMoves;
    public List<String> palettes;
    /**
     * When true, loadFinish also asks the page to run appDataGen before replaying entries.
     */
    public boolean openModeSelf;
    public long loginId;

    public OnCodeViewListener listener;
    public SwitchView syncSwitch;
    public String requestUrl;
    public DocumentFloatingLayerView floatingLayer;
    public RelativeLayout bottomOperatorLayout;
    /**
     * Decrypted editor script, kept only until indexLoadFinish injects it and then set to null.
     */
    public String editorScript;
    public CoroutineScope coroutineScope;

    public Logger logger = LoggerFactory.INSTANCE.getLogger(DocumentCoderView.class);


    public void setLoginId(long loginId) {
        this.loginId = loginId;
    }

    public String getStatus() {
        return status;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }


    public void setListener(OnCodeViewListener listener) {
        this.listener = listener;
    }

    public DocumentCoderView(Context context, CoroutineScope coroutineScope) {
        super(context);
        this.coroutineScope = coroutineScope;
    }

    /**
     * Static accessors used by the bridge, which reaches the lazily created lists through the
     * outer instance.
     */
    public static List<String> getPalettes(DocumentCoderView view) {
        return view.getPalettesList();
    }

    public static List<String> getAntMoveList(DocumentCoderView view) {
        return view.getAntMoves();
    }

    /**
     * Returns the value it stored, not the previous one.
     */
    public static boolean setReady(DocumentCoderView view, boolean ready) {
        view.ready = ready;
        return ready;
    }

    @Override
    public void onContentViewAttached(View layout) {
        // Wires the window controls from the base helpers: close, minimize, the switch icon and
        // full-screen scaling. Drag-by-touch follows the current permitted flag.
        DocumentView maximumView = addDragHelper().setMaximumShow(layout.findViewById(R.id.class_room_document_below_layout), true);
        layout.findViewById(R.id.cm_document_little_delete_iv).setOnClickListener(maximumView);
        DocumentView scaleView = maximumView.self;
        layout.findViewById(R.id.document_minimize).setOnClickListener(scaleView);
        scaleView.self.setSwitchoverView(layout.findViewById(R.id.cm_document_cut_iv)).setTouchMove(permitted);
        // Cached so that onReceivedError can write the failure text into it.
        loadErrorText = (TextView) getErrorLayout().findViewById(R.id.class_room_document_load_error);
        setFullScreenScaleView(layout.findViewById(R.id.cm_document_scale_iv));

    }

    @Override
    public void updateErrorMargin() {
        super.updateErrorMargin();
        // After the base class moves the error margin, the floating layer is shown again unless a
        // touch is in progress or the size type is 19.
        if (!touching && getDocumentSizeType() != 19) {
            floatingLayer.setLayerVisible(true, true);
        }

    }

    @Override
    public void setPermissions(boolean enable) {
        // Losing permission hides the soft keyboard tied to the WebView's window and disables
        // every control button, both in the window and in the floating layer.
        super.setPermissions(enable);
        setTouchMove(permitted);
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (!enable && inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(webView.getWindowToken(), 0);
        }
        floatingLayer.setOperable(enable);
        getDocumentContent().findViewById(R.id.document_coder_arrow_bottom_iv).setEnabled(enable);
        if (floatingLayer != null) {
            floatingLayer.findViewById(R.id.document_coder_arrow_iv).setEnabled(enable);
        }
        documentContent.findViewById(R.id.cm_document_little_delete_iv).setEnabled(enable);
        documentContent.findViewById(R.id.cm_document_scale_iv).setEnabled(enable);
        documentContent.findViewById(R.id.document_minimize).setEnabled(enable);
        documentContent.findViewById(R.id.cm_document_cut_iv).setEnabled(enable);
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setOpenModeSelf(boolean openModeSelf) {
        this.openModeSelf = openModeSelf;
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup root) {

        return inflater.inflate(R.layout.class_room_document_code, root);
    }

    @Override
    public void onContentViewReady(View container) {
        coderLanguages = new ArrayList<>();
        // Zoom and wide viewport are turned off and text zoom is fixed at 100. The page then lays
        // out at its own size whatever the system font scale is.
        webView = container.findViewById(R.id.cm_document_web_ap_webView);
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setUseWideViewPort(false);
        webView.getSettings().setTextZoom(100);
        floatingLayer = container.findViewById(R.id.class_room_document_pdf_supernatant);
        floatingLayer.setViewOnClick(this);
        // Both sync switches run the same steps: mirror the state onto the other control, then
        // pass it to the page. Concatenating the boolean yields the JS literal true or false.
        floatingLayer.setOnCheckListener((buttonView) -> {
            boolean isCheck = ((SwitchView) buttonView).isOpen;
            syncSwitch.setOpened(isCheck);
            floatingLayer.setCheckState(isCheck);
            webView.evaluateJavascript("window.classInApp.setSyncMode(" + isCheck + ")", null);
        });
        // Hides the page navigation rows that other document types use and shows the row for the
        // code editor.
        documentContent.findViewById(R.id.cm_document_default_top_or_down_rl).setVisibility(View.GONE);
        documentContent.findViewById(R.id.rl_page_info).setVisibility(View.GONE);
        documentContent.findViewById(R.id.cm_document_default_coder_rl).setVisibility(View.VISIBLE);


        syncSwitch = documentContent.findViewById(R.id.cb_bottom_syn);
        syncSwitch.setOnClickListener((view) -> {
            boolean isCheck = ((SwitchView) view).isOpen;
            syncSwitch.setOpened(isCheck);
            floatingLayer.setCheckState(isCheck);
            webView.evaluateJavascript("window.classInApp.setSyncMode(" + isCheck + ")", null);
        });

        topOperatorLayout = documentContent.findViewById(R.id.ll_code_operator);
        bottomOperatorLayout = documentContent.findViewById(R.id.ll_bottom_code_operator);
        languageText = bottomOperatorLayout.findViewById(R.id.tv_language);
        saveText = documentContent.findViewById(R.id.tv_bottom_code_save);
        saveText.setOnClickListener(this);
        bottomOperatorLayout.setOnClickListener(this);
        languageText.setOnClickListener(this);

        // The bridge methods reach the outer instance through the base field self, so it must be
        // set before the page can call them.
        self = this;
        editorWidth = 600;
        // The editor script ships RC4-encrypted in the assets
        try {
            // Reads the whole asset into a buffer of the same length for in-place output. If this
            // fails, the exception is only printed, editorScript stays null, and nothing useful is
            // injected later.
            InputStream inputStream = context.getAssets().open("codeEditorBundle.crypt");
            byte[] content = DocumentPPTView.readStreamBytes(inputStream);
            byte[] output = new byte[content.length];
            Security.getInstance().Rc4Decrypt(content, output, content.length);
            editorScript = new String(output, Charset.forName("UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        webView.setWebViewClient(new EOWebView.WebViewClientEx(webView) {
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // The message joins the localized prefix, the WebView's description and the
                // numeric error code.
                loadErrorText.setText(String.valueOf(context.getString(R.string.class_room_document_load_error) + " : \n" + error.getDescription().toString() + error.getErrorCode()));
                logger.info("DocumentCoderView Load error = " + error.getErrorCode() + "  " + error.getDescription().toString());
                // Only main-frame failures with a code other than -1 (WebViewClient.ERROR_UNKNOWN)
                // show the error layout. They also schedule message 2, which reloads the page
                // after 3000 ms.
                if (request.isForMainFrame() && error.getErrorCode() != -1) {
                    if (!isErrorShowing()) {
                        getErrorLayout().setVisibility(View.VISIBLE);
                    }
                    handler.sendEmptyMessageDelayed(2, 3000);
                }
            }
        });
        // Returns false, so the WebView still handles every touch itself; the listener only takes
        // focus so the editor can receive keyboard input.
        webView.setOnTouchListener((view, event) -> DocumentCoderView.this.onDragTouch(view, event));
        // Prefixes the app's configured user agent so the host page can tell it is running inside
        // the classroom client.
        webView.getSettings().setUserAgentString(DocumentViewConfig.userAgentPrefix + LiveRoomConfig.INSTANCE.getUserAgent());
    }

    public void loadEditorPage() {
        // Several paths call this (content response, setPalette, message 2). The flag keeps the
        // page load and bridge registration to a single time, unless message 2 clears it to retry.
        if (!editorLoaded && webView != null) {
            // Requests the page with ln=zh from the configured web host. It registers the bridge
            // under the name the page scripts call as window.classInApp.
            webView.loadUrl(DocumentViewConfig.webHost.concat("client/widget/codeeditor/index.html?ln=zh"));
            webView.addJavascriptInterface(new CodeEditorJsBridge(), "classInApp");
            editorLoaded = true;
        }
    }

    @Override
    public void onClick(View view) {
        // The file id is split on '-' and its second part compared with loginId. For example,
        // "77-1024" with loginId 1024 allows the close. Identity 3 or 4, or meeting mode, also
        // allows it; the base close handling then runs.
        if (view.getId() == R.id.document_delete || view.getId() == R.id.cm_document_little_delete_iv) {
            String temp = getFileID();
            String[] s = temp.split("-");
            boolean permitDown = (s != null && s.length > 1 && s[1].equals(String.valueOf(loginId))) ||
                    getIdentity() == 3 || getIdentity() == 4;
            if (permitDown || AppUtils.isMeeting()) {
                super.onClick(view);
                return;
            }
        }
        // Every remaining action, including the refusal toast for close, needs edit permission.
        if (!permitted) {
            return;
        }
        int id = view.getId();
        // Each bar anchors its own language popup, built with a fresh adapter over the shared
        // coderLanguages list.
        if (id == R.id.ll_code_operator) {

            CommonPopupWindow popWindow = new CommonPopupWindow(context, new LauguageAdapter(context, coderLanguages, this));

            popWindow.showAsDropDownAt(topOperatorLayout, 1, 0, 0, 0);
        } else if (id == R.id.ll_bottom_code_operator || id == R.id.tv_language) {

            CommonPopupWindow popWindow = new CommonPopupWindow(context, new LauguageAdapter(context, coderLanguages, this));

            popWindow.showAsDropDownAt(bottomOperatorLayout, 1, 0, 0, 0);
        } else if (id == R.id.tv_float_code_save || id == R.id.tv_bottom_code_save) {

            // The callback receives the page's getContent result in JSON form, which saveToCloud
            // then decodes.
            webView.evaluateJavascript("window.classInApp.getContent()", content -> {
                saveToCloud(content);
            });
        } else if (id == R.id.cm_document_little_delete_iv || id == R.id.document_delete) {
            ToastUtils.show(getResources().getString(R.string.class_room_close_code_edit));

        } else if (id == R.id.document_minimize) {
            super.onClick(view);

        }
    }

    @Override
    public void onClick(String id, String name) {
        floatingLayer.setLanguage(name);
        languageText.setText(name);
        webView.evaluateJavascript("window.classInApp.setEditorMode(" + toJsString(id) + ")", null);
    }

    /**
     * Gson writes a JSON string literal with quotes and escapes, which is also a valid JS string.
     * For example, a"b becomes "a\"b", and null becomes "null" in quotes.
     */
    private static String toJsString(String value) {
        return new Gson().toJson(String.valueOf(value));
    }

    /**
     * Kotlin callback for the string request. Code 200 stores the body and loads the editor; any
     * other code shows the error layout and schedules message 1 to fetch again after 3000 ms.
     */
    private Unit onContentResponse(Integer code, String message) {
        if (code == 200) {
            fileContent = message;
            if (isErrorShowing()) {
                getErrorLayout().setVisibility(View.GONE);
            }

            loadEditorPage();
        } else {
            if (!isErrorShowing()) {
                getErrorLayout().setVisibility(View.VISIBLE);
            }
            handler.sendEmptyMessageDelayed(1, 3000);
        }
        return Unit.INSTANCE;
    }

    public void requestContent(String url) {
        // Kept in contentRequest so that onRelease can cancel a fetch still in flight.
        requestUrl = EOContextHolder.getStaticHost().concat(url);
        contentRequest = NetUtils.getRequestOfString(requestUrl, true, this::onContentResponse);
    }

    @Override
    public void onContainerChanged() {
        // A move to another container hides the floating layer.
        floatingLayer.setLayerVisible(false, false);
    }

    @Override
    public void onPermissionChanged(boolean permitted) {
        // Gaining permission sends an empty ant-move tagged with this file's id.
        if (listener != null && permitted) {
            listener.onSendAntMove("", self.getFileID());
        }
    }

    public final void setSaveVisible(boolean isVisible) {
        floatingLayer.setSaveLogin(isVisible ? View.VISIBLE : View.GONE);
        saveText.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    private void saveToCloud(String content) {
        // A string comes back from evaluateJavascript in quoted JSON form. Dropping the first and
        // last characters and unescaping Java escapes restores the raw text before it is saved
        // through the cloud disk controller.
        ControlFactory.INSTANCE.getCloudDiskController(new Function1() {
            @Override
            public Object invoke(Object o) {
                ((CloudDiskController) o).editCloudText(coroutineScope, loginId, getFileID(),
                        EscapeUtils.unescapeJava(content.substring(1, content.length() - 1)), new SaveResultCallback(DocumentCoderView.this));
                return Unit.INSTANCE;
            }
        });
    }

    /**
     * Gson fills it from each page entry by the matching keys label, value and suffix.
     */
    public class CoderLanguage implements Serializable {
        public String label;
        public String value;
        public String suffix;

        @Override
        public String toString() {
            return "CoderLanguage{" +
                    "label='" + label + '\'' +
                    ", value='" + value + '\'' +
                    ", suffix='" + suffix + '\'' +
                    '}';
        }
    }

    public void setPalette(String data) {
        // A non-empty entry is queued under the same lock that paletteData uses. The page load is
        // triggered even for empty data, and the floating layer is shown with a scheduled hide.
        if (!data.isEmpty()) {
            synchronized (this) {
                getPalettesList().add(data);
            }
        }
        loadEditorPage();
        if (ready && !data.isEmpty()) {
            // Runs once for the entry just queued, because each JS call takes one entry from
            // paletteData. Before ready the entries stay queued for loadFinish.
            webView.evaluateJavascript("window.classInApp.onPalette(window.classInApp.paletteData())", null);
        }
        floatingLayer.showAndScheduleHide();
    }

    /**
     * Works like setPalette for ant-move entries, but it neither loads the page nor touches the
     * floating layer.
     */
    public void setAntCaveData(String data) {
        if (!data.isEmpty()) {
            synchronized (this) {
                getAntMoves().add(data);
            }
        }

        if (ready && !data.isEmpty()) {
            // One onBluepath call for the entry just queued, pulling it through antMoveData.
            webView.evaluateJavascript("window.classInApp.onBluepath(window.classInApp.antMoveData())", null);
        }
    }

    /**
     * Created lazily so that entries arriving before the view is ready can still be queued.
     */
    private List<String> getPalettesList() {
        if (palettes == null) {
            palettes = new ArrayList<>();
        }
        return palettes;
    }

    private List<String> getAntMoves() {
        if (antMoves == null) {
            antMoves = new ArrayList<>();
        }
        return antMoves;
    }

    private boolean onDragTouch(View view, MotionEvent event) {
        if (!webView.hasFocus()) {
            webView.requestFocus();
        }
        return false;
    }


    @Override
    public void onHandleMessage(Message msg) {
        // Message 1 fetches the content again from fileUrl. Message 2 clears editorLoaded so that
        // loadEditorPage really reloads the page.
        switch (msg.what) {

            case 1:
                requestContent(getFileUrl());
                break;
            case 2:
                editorLoaded = false;
                loadEditorPage();
                break;
        }
    }

    @Override
    public void onRelease() {
        if (webView != null) {
            // Setting webView to null makes bridge callbacks already posted return early. Removing
            // handler messages stops a pending retry from running after release.
            webView.loadUrl("about:blank");
            webView = null;
        }
        if (contentRequest != null) {
            contentRequest.cancel();
        }
        handler.removeCallbacksAndMessages(null);
        floatingLayer.release();
        removeAllViews();
    }

    /**
     * WebView calls these methods on a background thread. Anything touching views is therefore
     * posted through syncSwitch, and the queue reads are synchronized on the outer view.
     */
    public class CodeEditorJsBridge {
        @JavascriptInterface
        public void indexLoadFinish() {
            syncSwitch.post(() -> {
                if (webView == null) return;
                webView.evaluateJavascript("window.classinCodeLangs", value -> {
                    Gson gson = new Gson();
                    JsonParser parser = new JsonParser();
                    // The result is the JSON form of window.classinCodeLangs, which itself holds
                    // JSON text. The first parse yields a string primitive, the second parses that
                    // string into the array.
                    JsonArray Jarray = parser.parse(parser.parse(value).getAsJsonPrimitive().getAsString()).getAsJsonArray();
                    for (JsonElement obj : Jarray) {
                        CoderLanguage language = gson.fromJson(obj, CoderLanguage.class);
                        coderLanguages.add(language);
                        logger.info(language.toString());
                    }
                });
                // Injected once, after the language list is requested; the reference is then
                // dropped.
                webView.evaluateJavascript(editorScript, null);
                editorScript = null;
            });
        }

        @JavascriptInterface
        public void loadFinish() {

            syncSwitch.post(() -> {
                if (webView == null) return;
                if (openModeSelf) {
                    webView.evaluateJavascript("window.classInApp.appDataGen()", null);
                }
                // Makes one onPalette call per queued entry, and each call pulls one entry through
                // paletteData. With nothing queued, the page is told to clear.
                if (getPalettes(DocumentCoderView.this).size() > 0) {
                    for (int i = 0; i < getPalettes(DocumentCoderView.this).size(); i++) {
                        webView.evaluateJavascript("window.classInApp.onPalette(window.classInApp.paletteData())", null);
                    }
                } else {
                    webView.evaluateJavascript("window.classInApp.onClearPalette()", null);
                }

                String curTitle = getTitleStr();
                // The editor language is the lowercased extension of the title: "Main.JAVA" gives
                // "java", and a title with no dot gives an empty string.
                webView.evaluateJavascript("window.classInApp.setEditorLang(" + toJsString(curTitle.contains(".") ? curTitle.substring(curTitle.lastIndexOf(".") + 1).toLowerCase() : "") + ")", null);
                webView.evaluateJavascript("window.classInApp.setAuthor(" + toJsString(nickname()) + ")", null);
                // Ant-move entries are replayed the same way; with none queued, the page is told
                // to clear.
                if (getAntMoveList(DocumentCoderView.this).size() > 0) {
                    for (int i = 0; i < getAntMoveList(DocumentCoderView.this).size(); i++) {
                        webView.evaluateJavascript("window.classInApp.onBluepath(window.classInApp.antMoveData())", null);
                    }
                } else {
                    webView.evaluateJavascript("window.classInApp.onClearAntCave()", null);
                }
                // Set only after the replay, so entries arriving later go straight to the page
                // instead of the queue.
                ready = true;
                if (isErrorShowing() ) {
                    getErrorLayout().setVisibility(View.GONE);
                }
                logger.info("D---->onLoadFinish=true");
            });
        }

        @JavascriptInterface
        public void onClearPalette() {
        }

        @JavascriptInterface
        public void onClearAntCave() {
        }

        // Hands out the queued entries one per call; the queue is cleared once all were read
        @JavascriptInterface
        public String antMoveData() {
            // For a queue [a, b], the first call returns a and moves the index to 1. The second
            // returns b, the index reaches 2 == size, and the index and list are reset.
            synchronized (DocumentCoderView.this) {
                String appCave = getAntMoveList((DocumentCoderView) self).get(antMoveIndex);
                if (++((DocumentCoderView) self).antMoveIndex == getAntMoveList(DocumentCoderView.this).size()) {
                    ((DocumentCoderView) self).antMoveIndex = 0;
                    getAntMoveList(DocumentCoderView.this).clear();
                }
                return appCave;
            }
        }

        @JavascriptInterface
        public String fileContent() {
            return fileContent;
        }

        @JavascriptInterface
        public void langChangeNotify(String langName) {
            // The name is applied on the main thread because it updates views.
            syncSwitch.post(() -> onLanguageChanged(langName));

        }

        @JavascriptInterface
        public void syncChangeNotify(boolean isCheck) {
            syncSwitch.post(() -> onSyncStateChanged(isCheck));
        }

        @JavascriptInterface
        public String nickname() {
            return nickName;
        }

        @JavascriptInterface
        public void sendBluepath(String data, boolean isNeedSave) {
            logger.info("sendBluepath" + data);
            if (listener != null) {
                listener.onSendAntMove(data, self.getFileID());
            }

        }

        @JavascriptInterface
        public String paletteData() {
            synchronized (DocumentCoderView.this) {
                // Same hand-out-and-clear rule as antMoveData, applied to the palette queue.
                String palette = getPalettes((DocumentCoderView) self).get(paletteIndex);
                if (++((DocumentCoderView) self).paletteIndex == getPalettes(DocumentCoderView.this).size()) {
                    ((DocumentCoderView) self).paletteIndex = 0;
                    getPalettes(DocumentCoderView.this).clear();
                }
                return palette;
            }
        }

        @JavascriptInterface
        public void sendPalette(String data, boolean isNeedSave) {
            // The last string is kept for getStatus even when no listener is set.
            status = data;
            logger.info("sendPalette" + data);
            if (data != null && listener != null) {
                listener.onSendPaletteData(data, isNeedSave, self);
            }
        }

        private void onLanguageChanged(String langName) {
            // Renames two names the page reports before they are shown on both labels.
            if (langName.equals("JavaScript")) {
                langName = "Javascript";
            } else if (langName.equals("Plain Text")) {
                langName = "Text";
            }


            languageText.setText(langName);
            floatingLayer.setLanguage(langName);
        }

        private void onSyncStateChanged(boolean isSync) {
            logger.info("--->>js==" + isSync);
            syncSwitch.setOpened(isSync);
            floatingLayer.setCheckState(isSync);
        }
    }

    public void adjustViewSize(float scaleWidth, float scaleHeight) {
        // Width is editorWidth times scaleWidth; height is width over aspect ratio, times
        // scaleHeight, plus 24dp. With aspect 1.5 and both scales 1, this gives 600 by 400 plus
        // 24dp.
        setDocumentViewMinimumWidth((int) (editorWidth * scaleWidth));
        setDocumentViewMinimumHeight((int) ((editorWidth / getAspectRatio()) * scaleHeight + ScreenUtil.dip2Px(24)));
    }

    /**
     * Receives the editor's outgoing data: ant-move strings with the file id, and palette strings
     * with a save flag and the sending view.
     */
    public interface OnCodeViewListener {
        void onSendAntMove(String data, String classId);

        void onSendPaletteData(String data, boolean isNeedSave, DocumentView codeView);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

    }


}
