/*
 * Shows a guide prompt in the top-left corner with a message and an upload button, optionally
 * narrating an audio clip first. onCreate configures the window and binds the views, then initData
 * fills in the text. If an audio path was set, initData disables the button and starts a
 * MediaPlayerManager, whose completion or error callback re-enables it. The player is ended in
 * onStop, and a tap on the enabled button calls OnUploadListener and dismisses.
 */
package com.sylavia.lily_home.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylavia.lily_base.media.record.originalmedia.MediaPlayerManager;
import com.sylavia.lily_home.R;

public class UploadHeadGuideDialog extends Dialog {
    private Button uploadBtn;
    private ImageView headImg;
    private Context mContext;
    private TextView contentTxt;
    private String contentStr;
    /**
     * Null unless setAudioPath got a non-empty value; when null, audio is skipped and the button
     * stays enabled.
     */
    private String audioPath;
    private MediaPlayerManager mediaPlayerManager;

    public UploadHeadGuideDialog(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_upload_head_guide);
        initWindow();
        initView();
        initData();
    }

    private void initData() {
        // contentStr stays null if setContent was never called, and the layout's own text remains.
        if (contentTxt != null && (!TextUtils.isEmpty(contentStr))) {
            contentTxt.setText(contentStr);
        }
        if (!TextUtils.isEmpty(audioPath)) {
            // Disabled before playback starts so no upload can happen until the clip finishes or
            // fails.
            uploadBtn.setEnabled(false);
            playBackground(audioPath);
        }

    }

    /**
     * <p/>播放音频
     */
    public void playBackground(String path) {
        // A new manager is created on each call and kept in the field so onStop can end it.
        mediaPlayerManager = new MediaPlayerManager(mContext);
        mediaPlayerManager.setOnCompletionListener(new MediaPlayerManager.OnCompletionListener() {
            @Override
            public void completion() {
                uploadBtn.setEnabled(true);
            }

            @Override
            public void onErrorListerer() {
                uploadBtn.setEnabled(true);
            }
        });
        // The completion listener is registered before playback begins.
        mediaPlayerManager.setPlayBackgroundMusicPath(path);
        mediaPlayerManager.playBackgroundMusic();
    }

    @Override
    protected void onStart() {
        super.onStart();
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | // hide nav bar
                View.SYSTEM_UI_FLAG_FULLSCREEN | // hide status bar
                View.SYSTEM_UI_FLAG_IMMERSIVE);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // 关闭时释放音频, 它的电话状态监听也随之注销
        if (mediaPlayerManager != null) {
            mediaPlayerManager.end();
        }
    }

    /**
     * 初始化View
     */
    private void initView() {
        contentTxt = findViewById(R.id.upload_head_content);
        uploadBtn = findViewById(R.id.upload_head);
        headImg = findViewById(R.id.img);
        uploadBtn.setOnClickListener(v -> {
            // With no listener, tapping does nothing and the dialog stays open.
            if (onUploadListener != null) {
                onUploadListener.uploadImg();
                dismiss();
            }
        });
    }

    /**
     * 初始化Window
     */
    private void initWindow() {

        Window window = this.getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        //获取window的布局参数
        WindowManager.LayoutParams windowLayoutParams = window.getAttributes();
        windowLayoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        windowLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Outside touches dismiss the dialog even while the audio is still playing; dismissal runs
        // onStop, which ends the player.
        setCanceledOnTouchOutside(true);
        //更新window的布局参数
        window.setAttributes(windowLayoutParams);
        window.setGravity(Gravity.TOP | Gravity.LEFT);//设置window的显示位置
    }

    private OnUploadListener onUploadListener;

    /**
     * Null or empty content falls back to the built-in message, so once this is called contentStr
     * is never empty.
     */
    public void setContent(String content) {
        if (!TextUtils.isEmpty(content)) {
            contentStr = content;
        } else {
            contentStr = "\u73b0\u5728\uff0c\u8bf7\u4e0a\u4f20\u60a8\u7684\u771f\u5b9e\u5934\u50cf\u5427\uff0c\u8ba9\u5176\u4ed6\u7684\u540c\u5b66\u66f4\u5feb\u7684\u8ba4\u8bc6\u4f60\uff0c\u5e76\u4e14\u6210\u4e3a\u5f7c\u6b64\u7684\u597d\u670b\u53cb\uff01";
        }
    }

    /**
     * Null or empty input is ignored, so any earlier path is kept.
     */
    public void setAudioPath(String audioPath) {
        if (!TextUtils.isEmpty(audioPath)) {
            this.audioPath = audioPath;
        }
    }

    public interface OnUploadListener {
        void uploadImg();
    }

    public void setOnUploadListener(OnUploadListener onUploadListener) {
        this.onUploadListener = onUploadListener;
    }
}
