/*
 * Shows an evaluation-result dialog whose title, HTML body, button labels, button visibility and
 * report data come from chained setters and are applied once in onCreate. When a voice clip is
 * given, it plays on open with both buttons green, and the buttons and the tip text ignore taps
 * until playback completes or fails. The dialog registers with AppLifecycleObserver in initView
 * and unregisters in dismiss; in between, the clip pauses when the app goes to the background and
 * resumes when it returns. Tapping the tip replaces the title and body with a layout showing the
 * report's current word and its list of repeat-evaluation entries.
 */
package com.sylavia.lily_study.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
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
import com.sylavia.lily_study.element.bean.RecapitulationReportBean;
import com.sylavia.lily_study.view.adapter.DialogRecapitulationAdapter;

import net.nightwhistler.htmlspanner.HtmlSpanner;

public class RecapitulationDeatilsDialog extends Dialog implements AppLifecycleObserver.LifecycleCallBack {
    
    private TextView dialogContent, tvDialogTitle;
    
    private Button btnCancel, btnRecognize;
    
    private String title;
    
    private String content;
    
    private String trigger;
    
    private String retreatFrom;
    
    private Context mContext;
    
    /**
     * Set only through setDialogState; initView unboxes this and btnorange, so setDialogState must
     * be called with non-null flags before the dialog is first shown.
     */
    private Boolean btngree;
    
    private Boolean btnorange;
    
    /**
     * Path of the clip played automatically on open; null or empty means no clip, the normal
     * button colours and no tap gate.
     */
    private String voiceDetails;
    
    private OnConfirmListener onConfirmListener;
    
    private MediaPlayerManager mediaPlayerManager;
    
    
    private TextView tvTips, tvAchievement;
    
    private LinearLayout lyContent;
    
    /**
     * Starts as an empty bean so initView's list check has an object to read; setDialogState may
     * replace it, null included.
     */
    private RecapitulationReportBean reportEvaluation = new RecapitulationReportBean();
    
    private DialogRecapitulationAdapter dialoReportAdapter;
    
    private RecyclerView recycleView;
    
    /**
     * Opens the tap gate once the voice clip ends or fails; every gate also passes when
     * voiceDetails is empty, so this flag only matters when a clip was given.
     */
    private boolean isCompletion = false;
    
    public RecapitulationDeatilsDialog(Context context) {
        super(context);
        this.mContext = context;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content is set first because initView finds its views in this layout; onCreate runs
        // once, on the first show, so setter calls made after that never reach the views.
        setContentView(R.layout.dialog_report_evaluation);
        initWindow();
        initView();
    }
    
    
    private void initWindow() {
        Window window = getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams params = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        setCanceledOnTouchOutside(false);
        window.setAttributes(params);
        
    }
    
    private void initView() {
        // Registered here and removed in dismiss; while registered, onBackground and
        // onAppForeground pause and resume the clip.
        AppLifecycleObserver.getInstance().setLifecycleListener(this);
        
        dialogContent = findViewById(R.id.tv_dialog_content);
        tvDialogTitle = findViewById(R.id.tv_dialog_title);
        btnCancel = findViewById(R.id.bt_cancel);
        btnRecognize = findViewById(R.id.bt_recognize);
        tvTips = findViewById(R.id.tv_tips);
        lyContent = findViewById(R.id.ly_content);
        recycleView = findViewById(R.id.recycleview);
        tvAchievement = findViewById(R.id.tv_achievement);
        
        // The report layout stays hidden until the tip is tapped.
        lyContent.setVisibility(View.GONE);
        if (reportEvaluation != null) {
            if (reportEvaluation != null) {
                // The list is built only when the report carries entries; otherwise the
                // RecyclerView gets no adapter.
                if (reportEvaluation.getAudioRepeatEvaluationStudyRespList() != null) {
                    initSceneList();
                }
            }
        }
        tvDialogTitle.setVisibility(View.VISIBLE);
        // Falls back to a built-in title when no title was set.
        tvDialogTitle.setText(TextUtils.isEmpty(title) ? "测评结果" : title);
        // A voice clip turns both buttons green and starts playback; its completion callback
        // restores the blue and orange backgrounds used in the else branch.
        if (!TextUtils.isEmpty(voiceDetails)) {
            btnCancel.setBackgroundResource(R.mipmap.btn_gree);
            btnRecognize.setBackgroundResource(R.mipmap.btn_gree);
            isCompletion = false;
            PlayBackground();
        } else {
            btnCancel.setBackgroundResource(R.mipmap.btn_pupwindows_blue);
            btnRecognize.setBackgroundResource(R.drawable.btn_orange_background);
        }
        
        // For example, setDialogState(true, false, bean, path) shows only the cancel button.
        if (btngree) {
            btnCancel.setVisibility(View.VISIBLE);
        } else {
            btnCancel.setVisibility(View.GONE);
        }
        if (btnorange) {
            btnRecognize.setVisibility(View.VISIBLE);
        } else {
            btnRecognize.setVisibility(View.GONE);
        }
        
        btnRecognize.setOnClickListener(v -> {
            if (onConfirmListener != null) {
                // A tap is dropped while the clip is still playing: with voiceDetails set,
                // isCompletion must first be made true by the player callback.
                if (isCompletion || TextUtils.isEmpty(voiceDetails)) {
                    onConfirmListener.recognize();
                }
            }
        });
        
        btnCancel.setOnClickListener(v -> {
            if (onConfirmListener != null) {
                if (isCompletion || TextUtils.isEmpty(voiceDetails)) {
                    onConfirmListener.greecancal();
                }
            }
        });
        
        
        // Uses the same gate as the buttons; besides notifying the listener, it hides the tip,
        // body and title and reveals the report layout, filled with the current word when the
        // report has one.
        tvTips.setOnClickListener(v -> {
            if (onConfirmListener != null) {
                if (isCompletion || TextUtils.isEmpty(voiceDetails)) {
                    onConfirmListener.tipsAchievement();
                    tvTips.setVisibility(View.GONE);
                    dialogContent.setVisibility(View.GONE);
                    tvDialogTitle.setVisibility(View.GONE);
                    lyContent.setVisibility(View.VISIBLE);
                    if (reportEvaluation != null && reportEvaluation.getCurrentWord() != null) {
                        tvAchievement.setText(reportEvaluation.getCurrentWord());
                    }
                }
            }
        });
        // The body is parsed as HTML and made scrollable inside the TextView itself.
        if (!TextUtils.isEmpty(content)) {
            HtmlSpanner htmlSpanner = new HtmlSpanner();
            dialogContent.setText(htmlSpanner.fromHtml(content));
            dialogContent.setMovementMethod(ScrollingMovementMethod.getInstance());
        }
        // Button labels change only when non-empty text was set; otherwise the layout's own labels
        // stay.
        if (!TextUtils.isEmpty(trigger)) {
            btnRecognize.setText(trigger);
        }
        if (!TextUtils.isEmpty(retreatFrom)) {
            btnCancel.setText(retreatFrom);
        }
        
    }
    
    public RecapitulationDeatilsDialog setOnConfirmListener(OnConfirmListener listener) {
        this.onConfirmListener = listener;
        return this;
    }
    
    @Override
    public void dismiss() {
        // Closes the window, stops any clip and unregisters from the lifecycle observer, so no
        // later pause or resume reaches this dialog.
        super.dismiss();
        endBackground();
        AppLifecycleObserver.getInstance().removeLifecycleListener(RecapitulationDeatilsDialog.this);
    }
    
    /**
     * 初始化场景说话列表
     */
    private void initSceneList() {
        // Uses a vertical layout manager with nested scrolling off and a fixed size, and takes its
        // data directly from the report's entry list.
        dialoReportAdapter = new DialogRecapitulationAdapter(mContext);
        recycleView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        recycleView.setNestedScrollingEnabled(false);
        recycleView.setHasFixedSize(true);
        recycleView.setAdapter(dialoReportAdapter);
        dialoReportAdapter.setmData(reportEvaluation.getAudioRepeatEvaluationStudyRespList());
    
    }
    
    /**
     * 标题内容
     */
    public RecapitulationDeatilsDialog setTitle(String title) {
        // Empty or null text is ignored, so an earlier value is kept, and the value is applied
        // only in initView; this String overload does not touch the window's own title.
        if (!TextUtils.isEmpty(title))
            this.title = title;
        return this;
    }
    
    /**
     * 正文内容
     */
    public RecapitulationDeatilsDialog setContent(String content) {
        if (!TextUtils.isEmpty(content))
            this.content = content;
        return this;
    }
    
    /**
     * 确认按钮文字
     */
    public RecapitulationDeatilsDialog setRecognize(String trigger) {
        if (!TextUtils.isEmpty(trigger))
            this.trigger = trigger;
        return this;
    }
    
    /**
     * 否定内容
     */
    public RecapitulationDeatilsDialog setRetreatFrom(String retreatFrom) {
        if (!TextUtils.isEmpty(retreatFrom))
            this.retreatFrom = retreatFrom;
        return this;
    }
    
    
    /**
     * 设置dialog参数
     *
     * @param btngree 是否显示取消按钮
     */
    public RecapitulationDeatilsDialog setDialogState(Boolean btngree, Boolean btnorange, RecapitulationReportBean reportEvaluation, String voiceDetails) {
        // Nothing is stored unless both flags are non-null; reportEvaluation and voiceDetails are
        // taken as given, null included.
        if (btngree != null) {
            if (btnorange != null) {
                this.btngree = btngree;
                this.btnorange = btnorange;
                this.reportEvaluation = reportEvaluation;
                this.voiceDetails = voiceDetails;
            }
        }
        return this;
    }
    
    
    /**
     * Each call creates a new player and replaces the reference. Completion restores the normal
     * button backgrounds, sets isCompletion to open the gates, and ends the player. An error does
     * the same as completion.
     */
    public void PlayBackground() {
        mediaPlayerManager = new MediaPlayerManager(mContext);
        mediaPlayerManager.setOnCompletionListener(new MediaPlayerManager.OnCompletionListener() {
            @Override
            public void onErrorListerer() {
                completion();
            }
            
            @Override
            public void completion() {
                btnCancel.setBackgroundResource(R.mipmap.btn_pupwindows_blue);
                btnRecognize.setBackgroundResource(R.drawable.btn_orange_background);
                isCompletion = true;
                endBackground();
                
            }
        });
        // The listener is attached before playback starts, then the voice path is set and played.
        mediaPlayerManager.setPlayBackgroundMusicPath(voiceDetails);
        mediaPlayerManager.playBackgroundMusic();
    }
    
    /**
     * 暂停播放
     */
    public void pauseBackground() {
        // Does nothing before the first clip has been started.
        if (mediaPlayerManager != null) {
            mediaPlayerManager.pauseBackgroundMusic();
        }
    }
    
    /***
     * 结束背景音乐
     */
    public void endBackground() {
        // Called from the completion callback and from dismiss; a null player means no clip was
        // ever started.
        if (mediaPlayerManager != null) {
            mediaPlayerManager.end();
        }
    }
    
    /**
     * 恢复播放
     */
    public void resumeBackground() {
        if (mediaPlayerManager != null) {
            mediaPlayerManager.resumeBackgroundMusic();
        }
    }
    
    
    /**
     * recognize and greecancal answer the two buttons and tipsAchievement the tip text; all three
     * fire only through the tap gate.
     */
    public interface OnConfirmListener {
        void recognize();
        
        void greecancal();
        
        void tipsAchievement();
    }
    
    /**
     * Called by AppLifecycleObserver while registered; resumes the last player, if there is one.
     */
    @Override
    public void onAppForeground() {
        resumeBackground();
    }
    
    /**
     * Pauses the current clip while the app is in the background.
     */
    @Override
    public void onBackground() {
        pauseBackground();
    }
}
