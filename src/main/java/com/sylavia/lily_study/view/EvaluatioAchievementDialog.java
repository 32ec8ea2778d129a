/*
 * Shows an evaluation result dialog with a fixed heading, HTML content, two buttons and a tips
 * link that switches to a per-item report list with the current word. When a voice path is given,
 * the audio plays as soon as the views are built. Until it completes or fails, all three click
 * handlers do nothing and the buttons wear green backgrounds. While open, the dialog is registered
 * with the app lifecycle observer, so it pauses audio in the background and resumes it in the
 * foreground; dismiss stops playback and unregisters. Chained setters supply the settings and must
 * run before the first show.
 */
package com.sylavia.lily_study.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sylavia.lily_base.manager.AppLifecycleObserver;
import com.sylavia.lily_base.media.record.originalmedia.MediaPlayerManager;
import com.sylavia.lily_study.R;
import com.sylavia.lily_study.element.bean.ReportEvaluationBean;
import com.sylavia.lily_study.view.adapter.DialogRepoetAdapter;

import net.nightwhistler.htmlspanner.HtmlSpanner;

public class EvaluatioAchievementDialog extends Dialog implements AppLifecycleObserver.LifecycleCallBack {
    private TextView dialogContent;
    private String content, title, trigger, retreatFrom,voiceDetails;
    /**
     * Boxed flags that initView unboxes, so setDialogState must have stored non-null values before
     * the dialog is first shown.
     */
    private Boolean btngree, btnorange;
    private Button btnCancel, btnRecognize;
    private OnConfirmListener onConfirmListener;
    private Context mContext;
    private DialogRepoetAdapter dialoReportAdapter;
    /**
     * Starts as an empty bean, but setDialogState may replace it with null, which initView and the
     * tips handler check for.
     */
    private ReportEvaluationBean reportEvaluation = new ReportEvaluationBean();
    private LinearLayout lyContent;
    private RecyclerView recycleView;
    private TextView tvAchievement, tvTips,tvDialogTitle;
    private MediaPlayerManager mediaPlayerManager;
    /**
     * Set true only when playback completes or errors; together with an empty voiceDetails it
     * gates every click handler.
     */
    private boolean isCompletion = false;

    public EvaluatioAchievementDialog(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_report_evaluation);
        initWindow();
        initView();
    }


    /**
     * Transparent window background, centered gravity and no closing on outside taps; the layout
     * params are read and written back unchanged.
     */
    private void initWindow() {
        Window dialogWindow = getWindow();
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);
        this.setCanceledOnTouchOutside(false);
        dialogWindow.setAttributes(layoutParams);
    }


    /**
     * Registers this dialog with the lifecycle observer first, so pause and resume reach it only
     * between building the views and dismiss.
     */
    private void initView() {
        //生命周期
        AppLifecycleObserver.getInstance().setLifecycleListener(this);
        dialogContent = findViewById(R.id.tv_dialog_content);
        tvDialogTitle = findViewById(R.id.tv_dialog_title);
        btnCancel = findViewById(R.id.bt_cancel);
        btnRecognize = findViewById(R.id.bt_recognize);
        tvTips = findViewById(R.id.tv_tips);
        lyContent = findViewById(R.id.ly_content);
        recycleView = findViewById(R.id.recycleview);
        tvAchievement = findViewById(R.id.tv_achievement);
        // The report section starts hidden and is revealed only from the tips link.
        lyContent.setVisibility(View.GONE);

        // The list is filled only when the bean and its item list exist; otherwise the
        // RecyclerView gets no adapter.
        if (reportEvaluation != null && reportEvaluation != null && reportEvaluation.getAudioEvaluationStudyRespList() != null) {
            initSceneList();
        }
        tvDialogTitle.setVisibility(View.VISIBLE);
        tvDialogTitle.setText("测评结果");


        // With audio, both buttons get the green background and isCompletion is reset before
        // playback starts. Without audio they get blue and orange at once, and clicks work right
        // away.
        if (!TextUtils.isEmpty(voiceDetails)){
            btnCancel.setBackgroundResource(R.mipmap.btn_gree);
            btnRecognize.setBackgroundResource(R.mipmap.btn_gree);
            isCompletion = false;
            PlayBackground();
        }else {
            btnCancel.setBackgroundResource(R.mipmap.btn_pupwindows_blue);
            btnRecognize.setBackgroundResource(R.drawable.btn_orange_background);
        }


        btnCancel.setVisibility(btngree ? View.VISIBLE : View.GONE);
        btnRecognize.setVisibility(btnorange ? View.VISIBLE : View.GONE);
        btnRecognize.setOnClickListener(v -> {
            // A tap while audio is still pending does nothing: with voiceDetails set and
            // isCompletion false, the listener is not called.
            if (onConfirmListener != null && (isCompletion || TextUtils.isEmpty(voiceDetails))) {
                onConfirmListener.recognize();
            }
        });

        btnCancel.setOnClickListener(v -> {
            if (onConfirmListener != null && (isCompletion || TextUtils.isEmpty(voiceDetails))) {
                onConfirmListener.greecancal();
            }
        });

        // Switches to the report view only when a listener is present, hiding the tips link,
        // content and heading. tvAchievement keeps its layout text if the bean has no current
        // word.
        tvTips.setOnClickListener(v -> {
            if (onConfirmListener != null && (isCompletion || TextUtils.isEmpty(voiceDetails))) {
                onConfirmListener.tipsAchievement();
                tvTips.setVisibility(View.GONE);
                dialogContent.setVisibility(View.GONE);
                tvDialogTitle.setVisibility(View.GONE);
                lyContent.setVisibility(View.VISIBLE);
                if (reportEvaluation != null && reportEvaluation.getCurrentWord() != null) {
                    tvAchievement.setText(reportEvaluation.getCurrentWord());
                }
            }
        });

        if (!TextUtils.isEmpty(content)) {
            HtmlSpanner htmlSpanner = new HtmlSpanner();
            Spannable spannable = htmlSpanner.fromHtml(content);
            dialogContent.setText(spannable);
            dialogContent.setMovementMethod(ScrollingMovementMethod.getInstance());
        }
        if (!TextUtils.isEmpty(trigger)) {
            btnRecognize.setText(trigger);
        }
        if (!TextUtils.isEmpty(retreatFrom)) {
            btnCancel.setText(retreatFrom);
        }
    }

    /**
     * 对外公布监听器
     */
    public EvaluatioAchievementDialog setOnConfirmListener(OnConfirmListener onConfirmListener) {
        this.onConfirmListener = onConfirmListener;
        return this;
    }

    /**
     * 点击按钮的回调接口
     */
    public interface OnConfirmListener {

        void recognize();

        void greecancal();

        void tipsAchievement();
    }


    /**
     * Stops playback and unregisters from the observer after the window closes; endBackground
     * checks for a player, so dismissing before any playback is harmless.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        endBackground();
        AppLifecycleObserver.getInstance().removeLifecycleListener(this);
    }

    /**
     * Vertical list with nested scrolling off and a fixed size, backed by an adapter that receives
     * the bean's item list.
     */
    private void initSceneList() {
        dialoReportAdapter = new DialogRepoetAdapter(mContext);
        recycleView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        recycleView.setNestedScrollingEnabled(false);
        recycleView.setHasFixedSize(true);
        recycleView.setAdapter(dialoReportAdapter);
        dialoReportAdapter.setmData(reportEvaluation.getAudioEvaluationStudyRespList());
    }

    public EvaluatioAchievementDialog setTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            this.title = title;
        }
        return this;
    }

    public EvaluatioAchievementDialog setContent(String content) {
        if (!TextUtils.isEmpty(content)) {
            this.content = content;
        }
        return this;
    }

    public EvaluatioAchievementDialog setRecognize(String trigger) {
        if (!TextUtils.isEmpty(trigger)) {
            this.trigger = trigger;
        }
        return this;
    }

    public EvaluatioAchievementDialog setRetreatFrom(String retreatFrom) {
        if (!TextUtils.isEmpty(retreatFrom)) {
            this.retreatFrom = retreatFrom;
        }
        return this;
    }

    /**
     * If either flag is null none of the four values is stored; otherwise the bean and voice path
     * are stored as given, null included.
     */
    public EvaluatioAchievementDialog setDialogState(Boolean btngree, Boolean btnorange, ReportEvaluationBean reportEvaluation,String voiceDetails) {
        if (btngree != null && btnorange != null) {
            this.btngree = btngree;
            this.btnorange = btnorange;
            this.reportEvaluation = reportEvaluation;
            this.voiceDetails = voiceDetails;
        }
        return this;
    }



    /**
     * Creates a fresh player for voiceDetails. Completion and error are handled alike: the blue
     * and orange backgrounds come back, clicks are unlocked and the player is ended.
     */
    public void PlayBackground() {
        mediaPlayerManager = new MediaPlayerManager(mContext);
        mediaPlayerManager.setOnCompletionListener(new MediaPlayerManager.OnCompletionListener() {
            @Override
            public void completion() {

                btnCancel.setBackgroundResource(R.mipmap.btn_pupwindows_blue);
                btnRecognize.setBackgroundResource(R.drawable.btn_orange_background);
                isCompletion = true;
                endBackground();
            }

            @Override
            public void onErrorListerer() {
                btnCancel.setBackgroundResource(R.mipmap.btn_pupwindows_blue);
                btnRecognize.setBackgroundResource(R.drawable.btn_orange_background);
                isCompletion = true;
                endBackground();
            }
        });
        mediaPlayerManager.setPlayBackgroundMusicPath(voiceDetails);
        mediaPlayerManager.playBackgroundMusic();
    }


    /**
     暂停播放
     */
    public void pauseBackground() {
        if (mediaPlayerManager != null) {
            mediaPlayerManager.pauseBackgroundMusic();
        }
    }

    /**
     结束播放
     */
    public void endBackground() {
        if (mediaPlayerManager != null) {
            mediaPlayerManager.end();
        }
    }

    /**
     恢复播放
     */
    public void resumeBackground() {
        if (mediaPlayerManager != null) {
            mediaPlayerManager.resumeBackgroundMusic();
        }
    }


    /**
     * Lifecycle callbacks forward to resume and pause, which do nothing before a player exists.
     */
    @Override
    public void onAppForeground() {
        resumeBackground();
    }

    @Override
    public void onBackground() {
        pauseBackground();
    }
}
