/*
 * Provides a small-blackboard code editor panel that keeps one WebView per user id in the content
 * map and shows only the WebView of currentShowUser. setCurrentState switches the controls between
 * answering (1) and reviewing (2), startTimer counts up from the base time, and a popup lists the
 * editor languages. Each WebView loads the code editor page with a CodeEditorBridge. When the page
 * calls indexLoadFinish, the bridge injects the decrypted bundle script and reads the language
 * list. When the page calls loadFinish, the bridge replays the queued contentIds and contentNames
 * into the page, and it forwards the local user's edits to OnCodeListener.
 */
package cn.galsalor.liveroom.drawingview;

import app.blackboard.BlackBoardCodeListener;
import app.blackboard.BlackBoardContent;
import app.classroom.document.audio.DocumentViewConfig;
import app.classroom.ui.model.TextSmallQuestion;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.galsalor.component.basic.common.EOWebView;
import cn.galsalor.liveroom.LiveRoomConfig;
import cn.galsalor.liveroom.R;
import cn.galsalor.liveroom.adapter.LauguageAdapter;
import cn.galsalor.liveroom.document.DocumentCoderView;
import cn.galsalor.liveroom.document.DocumentPPTView;
import cn.galsalor.liveroom.widget.ClassEOWebView;
import cn.galsalor.liveroom.widget.CommonPopupWindow;
import cn.galsalor.logger.Logger;
import cn.galsalor.logger.LoggerFactory;
import cn.galsalor.security.Security;
import cn.galsalor.utils.AccountUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class EoTextSmallBlackBoardRl extends RelativeLayout implements View.OnClickListener, LauguageAdapter.OnClickerListener {

    public Logger logger = LoggerFactory.INSTANCE.getLogger(EoTextSmallBlackBoardRl.class);

    public ImageView upImage;
    public TextView stateText;
    public TextView nameText;
    public FrameLayout contentLayout;
    public TextView languageText;

    public TextView recycleText;
    public LinearLayout codeOperator;

    public TextSmallQuestion textSmallQuestion;

    /**
     * Holds the user id whose WebView is visible. langChangeNotify ignores bridges of any other
     * user.
     */
    public long currentShowUser;
    /**
     * Created lazily by getContent. release sets it to null, so the next getContent call starts an
     * empty map.
     */
    public HashMap<Long, BlackBoardContent> content;
    public Context context;
    /**
     * Starts at -1, which is neither 1 nor 2, so the code-operator click does nothing until the
     * state is set to 1.
     */
    public int currentState;
    public CommonPopupWindow popupWindow;
    public long loginId;
    /**
     * This same list instance is given to the LauguageAdapter of the popup, so parseLanguages
     * clears and refills what the popup was built with.
     */
    public List<DocumentCoderView.CoderLanguage> languages;
    public OnCodeListener codeListener;
    /**
     * Holds the base time in seconds. tickTimer adds the seconds elapsed since startTimer to it.
     */
    public long time = 0;
    public TextView timerText;
    public Disposable timerSubscription;
    /**
     * Stays null if reading or decrypting the asset fails. indexLoadFinish evaluates it in each
     * page.
     */
    public String bundleScript;
    public boolean loaded = false;
    public boolean ready;
    /**
     * onInterceptTouchEvent returns this value. While it is true the layout takes all touches from
     * its children, so the editors get none until setTouch(false) is called.
     */
    public boolean touchEnabled = true;
    // 本端是否为老师(小黑板状态下发时设置)
    public boolean isTeacher;

    public EoTextSmallBlackBoardRl(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EoTextSmallBlackBoardRl(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;
        currentState = -1;
        LayoutInflater.from(context).inflate(R.layout.cm_text_small_black_board_layout, this);
        upImage = findViewById(R.id.cm_text_small_black_up_iv);
        stateText = findViewById(R.id.cm_text_small_black_state_tv);
        nameText = findViewById(R.id.cm_text_small_black_name_tv);
        RelativeLayout titleRl = findViewById(R.id.cm_text_small_black_title);
        contentLayout = findViewById(R.id.cm_text_small_black_content);
        languageText = findViewById(R.id.cm_text_small_black_language);
        recycleText = findViewById(R.id.tv_text_small_black_recycle);
        codeOperator = findViewById(R.id.cm_text_small_black_code_operator);
        timerText = findViewById(R.id.cm_small_text_black_timer_tv);
        setBackgroundResource(R.drawable.room_bg_tool_menu_window);
        codeOperator.setOnClickListener(this);
        // Read once, at construction. It is the key of the local user's own entry in the popup and
        // language-click handlers.
        loginId = AccountUtils.getCurrentLoginId();
        languages = new ArrayList<>();

        // Reads the whole asset, decrypts it with Rc4Decrypt into a buffer of the same length, and
        // decodes the result as UTF-8. A failure is only printed.
        try {
            InputStream in = context.getAssets().open("codeEditorBundle.crypt");
            byte[] bytes = DocumentPPTView.readStreamBytes(in);
            byte[] bytesDe = new byte[bytes.length];
            Security.getInstance().Rc4Decrypt(bytes, bytesDe, bytes.length);
            bundleScript = new String(bytesDe, Charset.forName("UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setCurrentUserName(String name) {
        nameText.setVisibility(VISIBLE);
        nameText.setText(name);
    }

    public void setOnCodeListener(OnCodeListener listener) {
        this.codeListener = listener;
    }

    private void setTimeText(long time) {
        // Caps the display at 99:59, which is 99*60+59 = 5999 seconds. For example, 125 gives
        // minute 2 and second 5, shown as "02:05".
        if (time >= 5999) {
            timerText.setText("99:59");
        } else {
            long second = time % 60;
            long minute = time / 60;
            String mTime = second < 10 ? "0" + second : String.valueOf(second);
            String hTime = minute < 10 ? "0" + minute : String.valueOf(minute);
            timerText.setText(hTime + ":" + mTime);
        }
    }

    public void setTime(long tempTime) {
        // A negative value is clamped to 0. A ticker that is already running reads the field on
        // each tick, so it then shows the new base plus the seconds counted since it started.
        tempTime = tempTime >= 0 ? tempTime : 0;
        time = tempTime;
        setTimeText(time);
    }

    public void setTextSmallQuestion(TextSmallQuestion textSmallQuestion) {
        this.textSmallQuestion = textSmallQuestion;
        languageText.setText(textSmallQuestion.language);
    }

    public void setCurrentState(int state) {
        this.currentState = state;
        // State 2 dismisses the language popup and hides the soft keyboard. INVISIBLE keeps the
        // operator's space in the layout. State 1 restores the controls but leaves upImage as it
        // is, and any other value is only stored.
        if (state == 2) {
            if (getCommonPopupWindow().isShowing()) {
                getCommonPopupWindow().dismiss();
            }
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(getWindowToken(), 0);
            }
            stateText.setText(context.getString(R.string.small_blackboard_reviewing_state));
            codeOperator.setVisibility(INVISIBLE);
            languageText.setVisibility(GONE);
            recycleText.setVisibility(VISIBLE);
            upImage.setVisibility(GONE);
        } else if (state == 1) {
            recycleText.setVisibility(GONE);
            codeOperator.setVisibility(VISIBLE);
            languageText.setVisibility(VISIBLE);
            stateText.setText(context.getString(R.string.small_blackboard_answering_state));
        }
    }

    /**
     * Restarts the once-per-second ticker that adds elapsed seconds to the base time.
     */
    public void startTimer() {
        // Disposes any previous ticker so that only one ever updates the text. interval(0, 1)
        // emits 0 at once, so the base time shows immediately. Ticks arrive on RxJava's
        // computation scheduler and are moved to the main thread for the TextView. For example,
        // with time 30 the text reads 00:35 after 5 seconds.
        if (timerSubscription != null) {
            timerSubscription.dispose();
        }
        timerSubscription = Observable.interval(0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::tickTimer);
    }

    private void tickTimer(Long aLong) {
        setTimeText(time + aLong);
    }

    public void setTouch(boolean touchEnabled) {
        this.touchEnabled = touchEnabled;
    }

    public void setCurrentShowUser(long currentShowUser) {
        this.currentShowUser = currentShowUser;
        // Entries without a WebView are skipped. If no key matches, every editor is hidden.
        for (Map.Entry<Long, BlackBoardContent> entry : getContent().entrySet()) {
            if (entry.getValue() != null && entry.getValue().webView != null && currentShowUser == entry.getKey()) {
                entry.getValue().webView.setVisibility(View.VISIBLE);
            } else if (entry.getValue() != null && entry.getValue().webView != null) {
                entry.getValue().webView.setVisibility(View.GONE);
            }
        }
    }

    public void addContent(long key, String name) {
        // Works in two steps. An entry that already exists keeps its fields, and only a missing
        // WebView is added. A repeated call for the same key does nothing.
        if (getContent().get(key) == null) {
            BlackBoardContent coderContent = new BlackBoardContent();
            getContent().put(key, coderContent);
        }
        if (getContent().get(key).webView == null) {
            BlackBoardContent coderContent = getContent().get(key);
            // A null nickName selects the bridge constructor that leaves nickname as "", so
            // fileContent returns "". The new WebView starts GONE until setCurrentShowUser shows
            // it.
            ClassEOWebView webView = createWebView(key, name, null);
            coderContent.title = name;
            coderContent.webView = webView;
            contentLayout.addView(webView);
        }
    }

    public void release() {
        if (timerSubscription != null) {
            timerSubscription.dispose();
            timerSubscription = null;
        }
        if (content != null) {
            // For each entry, stops loading, detaches and destroys its WebView, then empties and
            // drops both queued lists.
            for (Map.Entry<Long, BlackBoardContent> entry : content.entrySet()) {
                if (entry != null) {
                    if (entry.getValue().webView != null) {
                        entry.getValue().webView.stopLoading();
                        if (contentLayout != null) {
                            contentLayout.removeView(entry.getValue().webView);
                        }
                        entry.getValue().webView.destroy();
                        entry.getValue().webView = null;
                    }
                    if (entry.getValue().contentNames != null) {
                        entry.getValue().contentNames.clear();
                        entry.getValue().contentNames = null;
                    }
                    if (entry.getValue().contentIds != null) {
                        entry.getValue().contentIds.clear();
                        entry.getValue().contentIds = null;
                    }
                }
            }
            content.clear();
            content = null;
        }
        if (contentLayout != null) {
            contentLayout.removeAllViews();
        }
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }
        // Also removes the inflated panel children, so the layout shows nothing afterwards.
        this.removeAllViews();
    }

    @Override
    public void onClick(View v) {
        // Opens or closes the language popup only when the local user's editor exists and the
        // state is 1.
        if (v.getId() == R.id.cm_text_small_black_code_operator) {
            if (getContent().get(loginId).webView != null) {
                if (currentState != 1) {
                    return;
                }
                if (getCommonPopupWindow().isShowing()) {
                    getCommonPopupWindow().dismiss();
                } else {
                    getCommonPopupWindow().showAsDropDownAt(codeOperator, 1, 0, 0, 0);
                }
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return touchEnabled;
    }

    @Override
    public void onClick(String value, String name) {
        languageText.setText(name);
        EOWebView currentWebView = getContent().get(loginId).webView;
        if (currentWebView != null) {
            currentWebView.evaluateJavascript("window.classInApp.setEditorMode(" + toJsString(value) + ")", null);
        }
    }

    private static String toJsString(String value) {
        // Gson encodes the value as a quoted, escaped literal, so quotes in it cannot end the
        // script string. For example, a"b becomes "a\"b". String.valueOf turns null into the text
        // "null".
        return new Gson().toJson(String.valueOf(value));
    }

    /**
     * The bridge calls these with the local user's id as the key.
     */
    public interface OnCodeListener {

        void onSendAntMove(String content, long key);

        void onSendPaletteData(String content, long key);
    }

    public ClassEOWebView createWebView(long key, String name, String nickName) {
        ClassEOWebView webView = new ClassEOWebView(context);
        WebSettings webSettings = webView.getSettings();
        // The user agent is DocumentViewConfig's prefix followed by the configured user agent.
        webSettings.setUserAgentString(DocumentViewConfig.userAgentPrefix + LiveRoomConfig.INSTANCE.getUserAgent());
        webView.loadUrl(DocumentViewConfig.staticHost.concat("client/widget/codeeditor/index.html?ln=zh"));

        if (nickName == null) {
            // The bridge is registered as classInApp, the name the page's scripts call. It keeps
            // the OnCodeListener current at this moment, so a later setOnCodeListener does not
            // reach editors that already exist.
            webView.addJavascriptInterface(new CodeEditorBridge(webView, key, getOnCodeListener(), name), "classInApp");
        } else {
            webView.addJavascriptInterface(new CodeEditorBridge(webView, key, getOnCodeListener(), name, nickName), "classInApp");
        }
        FrameLayout.LayoutParams mView_webviewParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setUseWideViewPort(false);
        webView.setLayoutParams(mView_webviewParams);
        webView.setFocusable(true);
        webView.setFocusableInTouchMode(true);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Keeps every navigation inside this WebView instead of handing it to another app.
                view.loadUrl(request.getUrl().toString());
                return true;
            }
        });

        // Takes focus on touch so the editor can receive keyboard input. Returning false still
        // lets the WebView handle the touch.
        webView.setOnTouchListener((v, event) -> {
            if (!v.hasFocus()) {
                v.requestFocus();
            }
            return false;
        });
        webView.setVisibility(GONE);
        return webView;
    }

    public CommonPopupWindow getCommonPopupWindow() {
        if (popupWindow == null) {
            // Built once, with the shared languages list and this view as the click listener.
            // release sets it to null, so the next call builds it again.
            popupWindow = new CommonPopupWindow(context, new LauguageAdapter(context, languages, this));
        }
        return popupWindow;
    }

    public HashMap<Long, BlackBoardContent> getContent() {
        if (content == null) {
            content = new HashMap<>();
        }
        return content;
    }

    public OnCodeListener getOnCodeListener() {
        if (codeListener == null) {
            // Stores a listener that does nothing, so bridges always get a non-null listener. It
            // stays in place until setOnCodeListener replaces it.
            codeListener = new OnCodeListener() {
                @Override
                public void onSendAntMove(String content, long key) {

                }

                @Override
                public void onSendPaletteData(String content, long key) {

                }
            };
        }
        return codeListener;
    }

    /**
     * Bridge exposed to the code editor page as window.classInApp.
     */
    public class CodeEditorBridge {

        public WebView webView;
        /**
         * Read cursors into contentIds and contentNames, used by paletteData and antMoveData.
         */
        public int paletteIndex;
        public int antMoveIndex;
        /**
         * fileContent returns this field, while nickname() and setAuthor use nicknameText.
         */
        public String nickname = "";
        public String nicknameText;
        public long userId;
        public OnCodeListener codeListener;

        public CodeEditorBridge(WebView webView, long userId, OnCodeListener codeListener, String nicknameText) {
            this.webView = webView;
            this.userId = userId;
            this.antMoveIndex = 0;
            this.paletteIndex = 0;
            this.nicknameText = nicknameText;
            setListener(codeListener);
        }

        public CodeEditorBridge(WebView webView, long userId, OnCodeListener codeListener, String nicknameText, String nickName) {
            this.webView = webView;
            this.userId = userId;
            this.antMoveIndex = 0;
            this.paletteIndex = 0;
            this.nicknameText = nicknameText;
            this.nickname = nickName;
            setListener(codeListener);
        }

        public void setListener(OnCodeListener codeListener) {
            this.codeListener = codeListener;
        }

        @JavascriptInterface
        public String fileContent() {
            return nickname;
        }

        @JavascriptInterface
        public void indexLoadFinish() {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    // Injects the decrypted bundle before reading window.classinCodeLangs, the
                    // global the bundle is expected to define. The callback runs on the UI thread.
                    webView.evaluateJavascript(bundleScript, null);
                    webView.evaluateJavascript("window.classinCodeLangs", value -> {
                        parseLanguages(value);
                    });
                }

                // The callback value is JSON-encoded: a string literal that itself holds a JSON
                // array, so it is parsed twice. Every page load replaces the contents of the
                // shared list.
                private void parseLanguages(String value) {
                    Gson gson = new Gson();
                    JsonParser parser = new JsonParser();
                    JsonArray array = parser.parse(parser.parse(value).getAsJsonPrimitive().getAsString()).getAsJsonArray();
                    languages.clear();
                    for (JsonElement item : array) {
                        DocumentCoderView.CoderLanguage language = gson.fromJson(item, DocumentCoderView.CoderLanguage.class);
                        languages.add(language);
                        logger.info(language.toString());
                    }
                }
            });
        }

        @JavascriptInterface
        public void syncChangeNotify(boolean status) {
        }

        @JavascriptInterface
        public String nickname() {
            return nicknameText;
        }

        @JavascriptInterface
        public void langChangeNotify(String lang) {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    // Ignored while reviewing or when this bridge's user is not the one shown.
                    // "JavaScript" becomes "Javascript" and "Plain Text" becomes "Text", and the
                    // result is stored as the entry's type and shown on the label.
                    if (currentState == 2 || userId != currentShowUser) return;
                    String newLang = lang;
                    if (lang.equals("JavaScript")) newLang = "Javascript";
                    else if (lang.equals("Plain Text")) newLang = "Text";
                    BlackBoardContent content = getContent().get(userId);
                    if (content != null) {
                        content.type = newLang;
                    }
                    languageText.setText(newLang);
                }
            });
        }

        @JavascriptInterface
        public String paletteData() {
            // Hands out the queued items one per call. When the cursor reaches the end it resets
            // to 0 and the list is cleared, so each item is returned once. For example, a queue a,
            // b, c yields a, b, c and is then empty. An empty or absent queue yields "".
            List<String> contentPalette = getContent().get(userId).contentIds;
            if (contentPalette != null && contentPalette.size() > 0) {
                String paletteData = contentPalette.get(paletteIndex);
                paletteIndex++;
                if (paletteIndex == contentPalette.size()) {
                    paletteIndex = 0;
                    contentPalette.clear();
                }
                return paletteData;
            } else {
                return "";
            }
        }

        @JavascriptInterface
        public String antMoveData() {
            // Works the same way as paletteData, but over contentNames with its own cursor.
            List<String> contentPalette = getContent().get(userId).contentNames;
            if (contentPalette != null && contentPalette.size() > 0) {
                String paletteData = contentPalette.get(antMoveIndex);
                antMoveIndex++;
                if (antMoveIndex == contentPalette.size()) {
                    antMoveIndex = 0;
                    contentPalette.clear();
                }
                return paletteData;
            } else {
                return "";
            }
        }

        @JavascriptInterface
        public void onClearPalette() {

        }

        @JavascriptInterface
        public void onClearAntCave() {

        }

        @JavascriptInterface
        public void sendPalette(String pData, boolean isClear) {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    if (pData == null) return;
                    // Only the bridge of the current login user forwards data. Editors showing
                    // other users send nothing. A null listener is replaced by a
                    // BlackBoardCodeListener that wraps this bridge.
                    if (userId != AccountUtils.getCurrentLoginId()) return;
                    if (codeListener == null)
                        codeListener = new BlackBoardCodeListener(CodeEditorBridge.this);
                    codeListener.onSendPaletteData(pData, userId);
                }
            });
        }

        @JavascriptInterface
        public void sendBluepath(String pData, boolean isClear) {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    if (pData == null) return;
                    // Follows the same checks as sendPalette and forwards through onSendAntMove.
                    if (userId != AccountUtils.getCurrentLoginId()) return;
                    if (codeListener == null)
                        codeListener = new BlackBoardCodeListener(CodeEditorBridge.this);
                    codeListener.onSendAntMove(pData, userId);
                }
            });
        }

        @JavascriptInterface
        public void loadFinish() {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    loaded = true;
                    // Calls appDataGen before the queued data is replayed.
                    webView.evaluateJavascript("window.classInApp.appDataGen()", null);
                    BlackBoardContent content = getContent().get(userId);
                    if (content != null) {
                        List<String> contentPalette = content.contentIds;
                        if (contentPalette != null && contentPalette.size() > 0) {
                            // Issues one onPalette script per queued item, and each script pulls
                            // one item through paletteData. For 3 items, three calls drain the
                            // queue and the cursor wraps. An empty queue clears the page's palette
                            // instead.
                            for (int i = 0; i < contentPalette.size(); i++) {
                                webView.evaluateJavascript("window.classInApp.onPalette(window.classInApp.paletteData())", null);
                            }
                        } else {
                            webView.evaluateJavascript("window.classInApp.onClearPalette()", null);
                        }
                        List<String> contentNames = content.contentNames;
                        if (contentNames != null && contentNames.size() > 0) {
                            // The contentNames queue is replayed the same way through onBluepath
                            // and antMoveData, and an empty queue clears the page through
                            // onClearAntCave.
                            for (int i = 0; i < contentNames.size(); i++) {
                                webView.evaluateJavascript("window.classInApp.onBluepath(window.classInApp.antMoveData())", null);
                            }
                        } else {
                            webView.evaluateJavascript("window.classInApp.onClearAntCave()", null);
                        }
                    }
                    // Sets the author to nicknameText through nickname(), encoded by toJsString.
                    webView.evaluateJavascript("window.classInApp.setAuthor(" + toJsString(nickname()) + ")", null);
                }
            });
        }
    }
}
