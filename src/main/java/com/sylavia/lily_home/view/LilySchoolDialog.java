/*
 * Shows a centered prompt that outside touches do not close, with a title, an HTML body, two
 * buttons and a kid image. These are set through chained setters before the first show, because
 * onCreate reads the fields only once. When setDialogState supplies an audio path, onCreate starts
 * playback, greys both buttons and ignores their clicks until the clip completes or fails. The
 * player callback then recolors the buttons, sets isCompletion and releases the player.
 * AppLifecycleObserver events pause and resume the clip while the dialog is registered, and
 * dismiss releases the player and unregisters.
 */
package com.sylavia.lily_home.view;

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
import com.sylavia.lily_base.media.record.exoplayer.ExoPlayerManager;
import com.sylavia.lily_home.R;

import net.nightwhistler.htmlspanner.HtmlSpanner;

public class LilySchoolDialog extends Dialog implements AppLifecycleObserver.LifecycleCallBack {

    private Context mContext;
    private TextView dialogTitle, dialogContent;
    private Button btnCancel, btnRecognize;
    private ImageView ivTrumpet, ivKid;
    private String title;
    private String content, trigger, retreatFrom;
    private boolean btngree, btnorange, notitle, nokid;
    private RelativeLayout lyDialogSound;
    private ExoPlayerManager exoPlayerManager;
    private String path;
    /**
     * Set to true only by the player's completion or error callback; together with an empty path,
     * it decides whether button clicks reach the listener.
     */
    private boolean isCompletion = false;

    public LilySchoolDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_lily_school);
        initWindow();
        initView();
    }

    /**
     * 初始化Window
     */
    private void initWindow() {

        Window window = this.getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        //获取window的布局参数
        WindowManager.LayoutParams windowLayoutParams = window.getAttributes();
        window.setGravity(Gravity.CENTER);//设置window的显示位置
        // Outside touches no longer close the dialog, but the back key still can, since
        // setCancelable is left at the Dialog default of true.
        setCanceledOnTouchOutside(false);
        //更新window的布局参数
        window.setAttributes(windowLayoutParams);
    }

    /**
     * 初始化View
     */
    private void initView() {
        // onCreate runs only on the first show, so this registration happens once per instance;
        // dismiss removes it.
        AppLifecycleObserver.getInstance().setLifecycleListener(this);
        dialogTitle = findViewById(R.id.tv_dialog_title);
        dialogContent = findViewById(R.id.tv_dialog_content);
        dialogContent.setMovementMethod(ScrollingMovementMethod.getInstance());
        btnCancel = findViewById(R.id.bt_cancel);
        btnRecognize = findViewById(R.id.bt_recognize);
        lyDialogSound = findViewById(R.id.ly_dialog_sound);

        ivKid = findViewById(R.id.iv_kid);
        ivTrumpet = findViewById(R.id.iv_trumpet);

        // Each flag maps true to VISIBLE and false to GONE; all four stay false unless
        // setDialogState received four non-null values.
        btnCancel.setVisibility(btngree ? View.VISIBLE : View.GONE);
        btnRecognize.setVisibility(btnorange ? View.VISIBLE : View.GONE);
        dialogTitle.setVisibility(notitle ? View.VISIBLE : View.GONE);

        if (!TextUtils.isEmpty(path)) {// 显示音频 按钮显示为灰色
            btnCancel.setBackgroundResource(R.drawable.btn_gree);
            btnRecognize.setBackgroundResource(R.drawable.btn_gree);
            // isCompletion is reset before playback starts, so both buttons stay locked for the
            // whole clip.
            isCompletion = false;
            PlayBackground();
        } else {
            btnCancel.setBackgroundResource(R.drawable.btn_pupwindows_blue);
            btnRecognize.setBackgroundResource(R.drawable.lilyschool_orange);
        }
        ivKid.setVisibility(nokid ? View.VISIBLE : View.GONE);

        btnRecognize.setOnClickListener(v -> {
            // A click reaches the listener only when the clip has finished or failed, or when no
            // audio path was set; with a null listener the click does nothing and the dialog stays
            // open.
            if (onConfirmListener != null && (isCompletion || TextUtils.isEmpty(path))) {
                onConfirmListener.recognize();
            }
        });
        btnCancel.setOnClickListener(v -> {
            if (onConfirmListener != null && (isCompletion || TextUtils.isEmpty(path))) {
                onConfirmListener.greecancal();
            }
        });
        if (!TextUtils.isEmpty(title)) {
            dialogTitle.setText(title);
        }
        if (!TextUtils.isEmpty(content)) {
            // content is treated as HTML markup and rendered as styled spans by HtmlSpanner.
            dialogContent.setText(new HtmlSpanner().fromHtml(content));
            dialogContent.setMovementMethod(ScrollingMovementMethod.getInstance());
        }
        if (!TextUtils.isEmpty(trigger)) {
            btnRecognize.setText(trigger);
        }
        if (!TextUtils.isEmpty(retreatFrom)) {
            btnCancel.setText(retreatFrom);
        }
    }

    public LilySchoolDialog setOnConfirmListener(OnConfirmListener onConfirmListener) {
        this.onConfirmListener = onConfirmListener;
        return this;
    }


    public interface OnConfirmListener {
        void recognize();

        void greecancal();
    }

    private OnConfirmListener onConfirmListener;

    @Override
    public void dismiss() {
        // Audio is released before the window goes away and the lifecycle listener is removed
        // afterwards, so background events after dismissal no longer reach this dialog.
        endBackground();
        super.dismiss();
        AppLifecycleObserver.getInstance().removeLifecycleListener(this);
    }

    /**
     * Like the other text setters, null or empty input is ignored and any earlier value kept; each
     * returns this for chaining and only takes effect if called before the first show.
     */
    public LilySchoolDialog setTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            this.title = title;
        }
        return this;
    }

    public LilySchoolDialog setContent(String content) {
        if (!TextUtils.isEmpty(content)) {
            this.content = content;
        }
        return this;
    }

    public LilySchoolDialog setRecognize(String trigger) {
        if (!TextUtils.isEmpty(trigger)) {
            this.trigger = trigger;
        }
        return this;
    }

    public LilySchoolDialog setRetreatFrom(String retreatFrom) {
        if (!TextUtils.isEmpty(retreatFrom)) {
            this.retreatFrom = retreatFrom;
        }
        return this;
    }

    /**
     * If any of the four flags is null, the whole call is ignored, path included, so no audio
     * plays and every flag stays false. For example, setDialogState(true, true, true, null, url)
     * changes nothing.
     */
    public LilySchoolDialog setDialogState(Boolean btngree, Boolean btnorange, Boolean notitle, Boolean nokid, String path) {
        if (btngree != null && btnorange != null && notitle != null && nokid != null) {
            this.btngree = btngree;
            this.btnorange = btnorange;
            this.notitle = notitle;
            this.nokid = nokid;
            this.path = path;
        }
        return this;
    }

    /**
     * <p/>播放音频
     */
    public void PlayBackground() {
        // A fresh player is created on each call; playback is started from onPrepared through
        // resume.
        exoPlayerManager = new ExoPlayerManager();
        ExoPlayerManager.getInstance(mContext);
        exoPlayerManager.playUrl(path);
        exoPlayerManager.setLooping(false);
        exoPlayerManager.setOnCompletionListener(new ExoPlayerManager.OnCompletionListener() {
            @Override
            public void completion() {
                btnCancel.setBackgroundResource(R.drawable.btn_pupwindows_blue);
                btnRecognize.setBackgroundResource(R.drawable.lilyschool_orange);
                // The buttons are recolored and the flag is set before the release. endBackground
                // also nulls the field, so later pause, resume and dismiss calls skip the player.
                isCompletion = true;
                endBackground();
            }

            @Override
            public void onBuffering() {

            }

            // A failed clip unlocks the buttons the same way as completion, then releases the player.
            @Override
            public void onError(int what, String error) {
                btnCancel.setBackgroundResource(R.drawable.btn_pupwindows_blue);
                btnRecognize.setBackgroundResource(R.drawable.lilyschool_orange);
                isCompletion = true;
                endBackground();
            }

            @Override
            public void onPrepared() {
                exoPlayerManager.resume();
            }
        });
    }

    /**
     * 暂停背景音乐
     */
    public void pauseBackground() {
        // The field is null before any clip plays and after release, in which case app background
        // and foreground events do nothing.
        if (exoPlayerManager != null) {
            exoPlayerManager.pause();
        }
    }

    /**
     * 释放背景音频
     */
    public void endBackground() {
        // Nulling the field means a completion followed by dismiss releases the player only once.
        if (exoPlayerManager != null) {
            exoPlayerManager.release();
            exoPlayerManager = null;
        }
    }

    /**
     * 恢复音频
     */
    public void resumeBackground() {
        if (exoPlayerManager != null) {
            exoPlayerManager.resume();
        }
    }

    @Override
    public void onAppForeground() {
        resumeBackground();
    }

    @Override
    public void onBackground() {
        pauseBackground();
    }

}
