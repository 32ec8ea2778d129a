/*
 * Shows an element dialog with an optional title, an HTML body, two buttons and a sound area, and
 * drives two clips through one shared player. A voiceDetails clip plays on open and keeps both
 * buttons green and unresponsive until it ends. Tapping the sound area then plays the path clip,
 * animates the trumpet and turns the recognize button green until that clip ends. Two flags gate
 * every tap: isVoiceDetails for the first clip and isCompletion for the second. Values come from
 * chained setters applied once in onCreate, and AppLifecycleObserver pauses and resumes the
 * current clip between registration in initView and removal in dismiss.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylavia.lily_base.manager.AppLifecycleObserver;
import com.sylavia.lily_base.media.record.originalmedia.MediaPlayerManager;
import com.sylavia.lily_base.utils.imageutil.ImageBinder;
import com.sylavia.lily_study.R;

import net.nightwhistler.htmlspanner.HtmlSpanner;

public class ReportDialog extends Dialog implements AppLifecycleObserver.LifecycleCallBack {
    
    private TextView dialogTitle, dialogContent;
    
    private Button btnCancel, btnRecognize;
    
    private String title;
    
    private String content;
    
    private String trigger;
    
    private String retreatFrom;
    
    private Context mContext;
    
    /**
     * This flag, btnorange and notitle are unboxed in initView, so setDialogState must be called
     * with non-null values before the first show; notitle true shows the title.
     */
    private Boolean btngree;
    
    private Boolean btnorange;
    
    private Boolean notitle;
    
    /**
     * isVoiceDetails is false only while the opening clip plays, and isCompletion only while the
     * path clip plays; both start true so that taps work when no clip is set.
     */
    private Boolean isVoiceDetails = true, isCompletion = true;
    
    private ImageView ivTrumpet, ivKid;
    
    private MediaPlayerManager mediaPlayerManager;
    
    private RelativeLayout lyDialogSound;
    
    /**
     * Path of the clip played from the sound area; an empty path lets the buttons through even
     * while isCompletion is false.
     */
    private String path;
    
    private OnConfirmListener onConfirmListener;
    
    /**
     * Starts empty, meaning no opening clip; setDialogState may set it to null, which
     * TextUtils.isEmpty also treats as empty.
     */
    private String voiceDetails = "";
    
    public ReportDialog(Context context) {
        super(context);
        this.mContext = context;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_element_pattern);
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
        AppLifecycleObserver.getInstance().setLifecycleListener(this);
        dialogTitle = findViewById(R.id.tv_dialog_title);
        dialogContent = findViewById(R.id.tv_dialog_content);
        btnCancel = findViewById(R.id.bt_cancel);
        btnRecognize = findViewById(R.id.bt_recognize);
        lyDialogSound = findViewById(R.id.ly_dialog_sound);
        ivKid = findViewById(R.id.iv_kid);
        ivTrumpet = findViewById(R.id.iv_trumpet);
        // The kid image and the sound area are always shown, with the trumpet's static orange
        // image.
        ivKid.setVisibility(View.VISIBLE);
        ivTrumpet.setImageResource(R.mipmap.element_sound_orange);
        lyDialogSound.setVisibility(View.VISIBLE);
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
        if (notitle) {
            dialogTitle.setVisibility(View.VISIBLE);
        } else {
            dialogTitle.setVisibility(View.GONE);
        }
        // With an opening clip, both buttons turn green and isVoiceDetails closes the gate until
        // playMusic's completion callback reopens it.
        if (!TextUtils.isEmpty(voiceDetails)) {
            btnCancel.setBackgroundResource(R.mipmap.btn_gree);
            btnRecognize.setBackgroundResource(R.mipmap.btn_gree);
            isVoiceDetails = false;
            playMusic();
        } else {
            btnCancel.setBackgroundResource(R.mipmap.btn_pupwindows_blue);
            btnRecognize.setBackgroundResource(R.drawable.btn_orange_background);
        }
        
        btnRecognize.setOnClickListener(v -> {
            if (onConfirmListener != null) {
                // The opening clip must have finished, and the path clip must not be playing
                // unless path is empty. Example with both clips set: taps are dropped on open,
                // work after the voice clip ends, are dropped again after a sound-area tap, and
                // work once that clip ends.
                if (!TextUtils.isEmpty(voiceDetails)) {
                    if (isVoiceDetails) {
                        if (isCompletion || TextUtils.isEmpty(path)) {
                            
                            onConfirmListener.recognize();
                        }
                    }
                } else {
                    if (isCompletion || TextUtils.isEmpty(path)) {
                        onConfirmListener.recognize();
                    }
                }
            }
        });
        
        // Same gate as the recognize button.
        btnCancel.setOnClickListener(v -> {
            if (onConfirmListener != null) {
                if (!TextUtils.isEmpty(voiceDetails)) {
                    if (isVoiceDetails) {
                        if (isCompletion || TextUtils.isEmpty(path)) {
                            onConfirmListener.greecancal();
                        }
                    }
                } else {
                    if (isCompletion || TextUtils.isEmpty(path)) {
                        onConfirmListener.greecancal();
                    }
                }
            }
        });
        
        lyDialogSound.setOnClickListener(v -> {
            // The sound area does nothing without a listener, while the opening clip plays, or
            // while the path clip is already playing; closing isCompletion first makes repeat taps
            // wait for completion.
            if (onConfirmListener != null) {
                if (isVoiceDetails) {
                    if (isCompletion) {
                        isCompletion = false;
                        btnRecognize.setBackgroundResource(R.mipmap.btn_gree);
                        playBackground();
                        if (mContext != null && ivTrumpet != null) {
                            // Animates the trumpet as a GIF; playBackground's completion puts the
                            // static image back.
                            ImageBinder.bindLocalGif(ivTrumpet, R.drawable.pupwindow_sound_orange, R.drawable.pupwindow_sound_orange);
                        }
                    }
                }
            }
        });
        if (!TextUtils.isEmpty(title)) {
            dialogTitle.setText(title);
        }
        // The body is parsed as HTML and made scrollable inside the TextView itself.
        if (!TextUtils.isEmpty(content)) {
            HtmlSpanner htmlSpanner = new HtmlSpanner();
            dialogContent.setText(htmlSpanner.fromHtml(content));
            dialogContent.setMovementMethod(ScrollingMovementMethod.getInstance());
        }
        if (!TextUtils.isEmpty(trigger)) {
            btnRecognize.setText(trigger);
        }
        if (!TextUtils.isEmpty(retreatFrom)) {
            btnCancel.setText(retreatFrom);
        }
    }
    
    public ReportDialog setOnConfirmListener(final OnConfirmListener listener) {
        this.onConfirmListener = listener;
        return this;
    }
    
    @Override
    public void dismiss() {
        // Stops any clip first, then closes the window and unregisters from the lifecycle
        // observer.
        endBackground();
        super.dismiss();
        AppLifecycleObserver.getInstance().removeLifecycleListener(ReportDialog.this);
    }
    
    /**
     * 标题内容
     */
    public ReportDialog setTitle(String title) {
        // Empty or null text is ignored, so an earlier value is kept; this String overload only
        // stores text for the custom title view.
        if (!TextUtils.isEmpty(title))
            this.title = title;
        return this;
    }
    
    /**
     * 正文内容
     */
    public ReportDialog setContent(String content) {
        if (!TextUtils.isEmpty(content))
            this.content = content;
        return this;
    }
    
    /**
     * 确认按钮文字
     */
    public ReportDialog setRecognize(String trigger) {
        if (!TextUtils.isEmpty(trigger))
            this.trigger = trigger;
        return this;
    }
    
    /**
     * 否定内容
     */
    public ReportDialog setRetreatFrom(String retreatFrom) {
        if (!TextUtils.isEmpty(retreatFrom))
            this.retreatFrom = retreatFrom;
        return this;
    }
    
    
    /**
     * 设置dialog参数
     *
     * @param btngree   是否显示取消按钮
     * @param btnorange 是否显示确认按钮
     * @param notitle   是否显示标题
     * @param path      文件路径
     */
    public ReportDialog setDialogState(Boolean btngree, Boolean btnorange, Boolean notitle, String path, String voiceDetails) {
        // Nothing is stored unless all three flags are non-null; path and voiceDetails are taken
        // as given.
        if (btngree != null) {
            if (btnorange != null) {
                if (notitle != null) {
                    this.btngree = btngree;
                    this.btnorange = btnorange;
                    this.notitle = notitle;
                    this.path = path;
                    this.voiceDetails = voiceDetails;
                }
            }
        }
        return this;
    }
    
    
    /**
     * Replaces mediaPlayerManager, so pause, resume and end act on the most recently started clip.
     * Completion reopens the gates, ends the player, and restores the orange button and static
     * trumpet. An error does the same as completion.
     */
    public void playBackground() {
        mediaPlayerManager = new MediaPlayerManager(mContext);
        mediaPlayerManager.setPlayLocalResources(path);
        mediaPlayerManager.playBackgroundMusic();
        mediaPlayerManager.setOnCompletionListener(new MediaPlayerManager.OnCompletionListener() {
            @Override
            public void onErrorListerer() {
                completion();
            }
            
            @Override
            public void completion() {
                isCompletion = true;
                endBackground();
                btnRecognize.setBackgroundResource(R.drawable.btn_orange_background);
                ivTrumpet.setImageResource(R.mipmap.element_sound_orange);
            }
        });
    }
    
    /**
     * Plays the opening voiceDetails clip and, like playBackground, replaces mediaPlayerManager;
     * completion or an error sets isVoiceDetails, restores the blue and orange backgrounds and
     * ends the player.
     */
    public void playMusic() {
        mediaPlayerManager = new MediaPlayerManager(mContext);
        mediaPlayerManager.setOnCompletionListener(new MediaPlayerManager.OnCompletionListener() {
            @Override
            public void onErrorListerer() {
                completion();
            }
            
            @Override
            public void completion() {
                isVoiceDetails = true;
                btnCancel.setBackgroundResource(R.mipmap.btn_pupwindows_blue);
                btnRecognize.setBackgroundResource(R.drawable.btn_orange_background);
                endBackground();
            }
        });
        mediaPlayerManager.setPlayBackgroundMusicPath(voiceDetails);
        mediaPlayerManager.playBackgroundMusic();
    }
    
    /**
     * 暂停播放
     */
    public void pauseBackground() {
        // Does nothing before any clip has been started.
        if (mediaPlayerManager != null) {
            mediaPlayerManager.pauseBackgroundMusic();
        }
    }
    
    /***
     * 结束背景音乐
     */
    public void endBackground() {
        // Called from both completion callbacks and from dismiss.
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
     * recognize and greecancal answer the two buttons through the tap gate; the sound area
     * requires a listener but calls none of these.
     */
    public interface OnConfirmListener {
        void recognize();
        
        void greecancal();
        
        void btnPlay();
    }
    
    /**
     * Called by AppLifecycleObserver while registered; resumes whichever clip the player last
     * held, and onBackground pauses it.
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
