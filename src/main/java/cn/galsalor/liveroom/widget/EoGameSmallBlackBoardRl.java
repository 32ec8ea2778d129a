/*
 * A go-board panel that keeps one GamePage per player, keyed by user id. Each page holds a lazily
 * created WebView plus the states received for it. showUser builds a player's hidden page, and
 * setCurrentShowUser makes exactly one page visible. Incoming states go through addFootPath into
 * the page cache, and they are drawn at once if the page has loaded. Otherwise
 * GameBridge.loadFinish draws the newest cached state. Moves made in a page come back through
 * GameBridge.sendFootpath and go to OnGameFootPathListener. All page and view work happens on the
 * UI thread via post.
 */
package cn.galsalor.liveroom.widget;

import app.classroom.document.audio.DocumentViewConfig;
import app.classroom.ui.model.GameSmallQuestion;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.galsalor.liveroom.LiveRoomConfig;
import cn.galsalor.liveroom.R;

import com.google.gson.Gson;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 围棋小黑板: 每个棋手一个棋盘网页(静态站 client/widget/go/index.html), 同时只显示 currentShowUser 的;
 * 标题栏有状态、计时、棋手名与选择棋手。网页落子后经 classInApp.sendFootpath 交出整盘状态,
 * 由 OnGameFootPathListener 发给他人; 他人发来的状态经 addFootPath 画到对应棋盘上。
 */
public class EoGameSmallBlackBoardRl extends RelativeLayout {

    public TextView stateText;
    public TextView timeView;
    public TextView nameText;
    public TextView userSelectView;
    public TextView questionText;
    public FrameLayout contentLayout;

    /**
     * Entries are created on demand by getPage, and nothing shown here removes them.
     */
    public HashMap<Long, GamePage> pageMap = new HashMap<>();
    public long currentShowUser;
    /**
     * -1 means no state has been set yet.
     */
    public int currentState = -1;
    public boolean newProtocol;
    public boolean touchEnabled = true;
    public String mTeacherName;
    public GameSmallQuestion gameSmallQuestion;
    public OnGameFootPathListener footPathListener;

    /** 计时起点(秒), 计时器每秒在其上加已过秒数 */
    private long startTime;
    public Disposable timerDisposable;

    public EoGameSmallBlackBoardRl(Context context) {
        this(context, null);
    }

    public EoGameSmallBlackBoardRl(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.cm_game_small_black_board_layout, this);
        stateText = findViewById(R.id.cm_game_small_black_state_tv);
        timeView = findViewById(R.id.cm_game_small_black_timer_tv);
        nameText = findViewById(R.id.cm_game_small_black_name_tv);
        userSelectView = findViewById(R.id.cm_game_small_black_user_select);
        questionText = findViewById(R.id.cm_game_small_black_question_tv);
        contentLayout = findViewById(R.id.cm_game_small_black_content);
        setBackgroundResource(R.drawable.room_bg_tool_menu_window);
    }

    public void setOnGameFootPathListener(OnGameFootPathListener listener) {
        this.footPathListener = listener;
    }

    public void setNewProtocol(boolean newProtocol) {
        this.newProtocol = newProtocol;
    }

    /** 0 准备, 1 作答, 2 展示 */
    public void setCurrentState(int state) {
        this.currentState = state;
        // Only 1 and 2 change the text. Any other value is just recorded, and the previous text
        // stays.
        if (state == 1) {
            stateText.setText(getContext().getString(R.string.small_blackboard_answering_state));
        } else if (state == 2) {
            stateText.setText(getContext().getString(R.string.small_blackboard_reviewing_state));
        }
    }

    public long getStartTime() {
        return startTime;
    }

    public void setTime(long time) {
        // Negative times are clamped to 0 before display.
        startTime = time >= 0 ? time : 0;
        updateCurrentTime(this, startTime);
    }

    /** 显示到 99:59 为止, 如 125 显示 "02:05" */
    public static void updateCurrentTime(EoGameSmallBlackBoardRl board, long time) {
        // Values over 5999 are capped, so 6000 s still shows "99:59".
        long shown = Math.min(time, 5999);
        board.timeView.setText(String.format("%02d:%02d", shown / 60, shown % 60));
    }

    public void setMTeacherName(String name) {
        this.mTeacherName = name;
    }

    public void setTouch(boolean touchEnabled) {
        this.touchEnabled = touchEnabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // true 拦下所有触摸(只看不下), false 让棋盘网页落子
        return touchEnabled;
    }

    /** 可重复调用: 该棋手没有棋盘页时才建一个 */
    public void showUser(long userId, String name) {
        GamePage page = getPage(userId);
        // The page may already exist without a WebView, because addFootPath created it first. Its
        // cached states are then drawn once the new page calls loadFinish.
        if (page.webView == null) {
            page.webView = createWebView(userId);
            // The new view is added GONE by createWebView. It stays hidden until
            // setCurrentShowUser names this user.
            contentLayout.addView(page.webView);
        }
        nameText.setText(name);
    }

    /** 只显示该棋手的棋盘页 */
    public void setCurrentShowUser(long userId) {
        this.currentShowUser = userId;
        for (Map.Entry<Long, GamePage> entry : pageMap.entrySet()) {
            if (entry.getValue().webView != null) {
                // Only pages that already have a WebView are toggled. Calling this before showUser
                // for a player leaves that player's page hidden.
                entry.getValue().webView.setVisibility(entry.getKey() == userId ? VISIBLE : GONE);
            }
        }
    }

    public void setCurrentUserName(String name) {
        nameText.setVisibility(VISIBLE);
        nameText.setText(name);
    }

    public void setGameSmallQuestion(GameSmallQuestion question) {
        this.gameSmallQuestion = question;
        questionText.setVisibility(VISIBLE);
        // For example, road 19 with list ["a","b"] shows "19 x 19 a b". A null list shows "19 x
        // 19".
        questionText.setText(question.getRoadNumber() + " x " + question.getRoadNumber()
                + (question.getList() == null ? "" : " " + String.join(" ", question.getList())));
    }

    public void setBoardText(String content1, String content2) {
        stateText.setText(content1);
        nameText.setText(content2);
    }

    /** 他人发来的某棋手的棋盘状态: 记入缓存, 页面已载入则立即画上 */
    public void addFootPath(long userId, String syncJSON) {
        GamePage page = getPage(userId);
        // Every state is appended. loadFinish later replays only the last one.
        page.cache.add(syncJSON);
        if (page.webView != null && page.loaded) {
            // Gson turns the string into a quoted, escaped JavaScript string literal, so setState
            // receives the JSON text as a string argument.
            page.webView.evaluateJavascript("window.goGame.setState(" + new Gson().toJson(syncJSON) + ")", null);
        }
    }

    /**
     * Creating on demand lets states for a player arrive before that player's board exists.
     */
    private GamePage getPage(long userId) {
        GamePage page = pageMap.get(userId);
        if (page == null) {
            page = new GamePage();
            pageMap.put(userId, page);
        }
        return page;
    }

    public ClassEOWebView createWebView(long userId) {
        ClassEOWebView webView = new ClassEOWebView(getContext());
        WebSettings webSettings = webView.getSettings();
        webSettings.setUserAgentString(DocumentViewConfig.userAgentPrefix + LiveRoomConfig.INSTANCE.getUserAgent());
        webSettings.setJavaScriptEnabled(true);
        // Each bridge carries its player's id, so calls from a page are routed to that player's
        // page and listener.
        webView.addJavascriptInterface(new GameBridge(userId), "classInApp");
        // The board size is read only when the page is created. Pages built before
        // setGameSmallQuestion keep 19, or the size they started with.
        int road = gameSmallQuestion == null ? 19 : gameSmallQuestion.getRoadNumber();
        webView.loadUrl(DocumentViewConfig.staticHost.concat("client/widget/go/index.html?road=" + road));
        webView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        webView.setVisibility(GONE);
        return webView;
    }

    /** 一个棋手的棋盘页及页面载入前收到的状态 */
    public static class GamePage {
        public ClassEOWebView webView;
        public List<String> cache = new ArrayList<>();
        /**
         * Set only by GameBridge.loadFinish. Until then, addFootPath only caches.
         */
        public boolean loaded;
    }

    /**
     * 棋盘网页的 window.classInApp
     */
    public class GameBridge {
        public final long userId;

        public GameBridge(long userId) {
            this.userId = userId;
        }

        /** 页面载入完成: 画上最后收到的状态 */
        @JavascriptInterface
        public void loadFinish() {
            // JavascriptInterface methods run off the UI thread, so the work is posted to touch
            // pageMap and the WebView safely.
            post(() -> {
                GamePage page = pageMap.get(userId);
                // This guards against a call for an id whose page has no WebView.
                if (page == null || page.webView == null) return;
                page.loaded = true;
                if (!page.cache.isEmpty()) {
                    page.webView.evaluateJavascript("window.goGame.setState("
                            + new Gson().toJson(page.cache.get(page.cache.size() - 1)) + ")", null);
                }
            });
        }

        /** 页面落子后的整盘状态, 发给他人 */
        @JavascriptInterface
        public void sendFootpath(String syncJSON, boolean sendBack) {
            post(() -> {
                // A null state or a missing listener drops the move silently.
                if (syncJSON == null || footPathListener == null) return;
                footPathListener.onFootPath(userId, syncJSON, sendBack);
            });
        }
    }

    public interface OnGameFootPathListener {
        void onFootPath(long userId, String syncJSON, boolean sendBack);
    }
}
