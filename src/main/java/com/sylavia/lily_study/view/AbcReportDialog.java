/*
 * Shows a centered, non-cancelable report dialog with up to two action buttons, a top-right
 * achievement link and a list of study results. Chained setters only store values; onCreate builds
 * the views and applies them, so configuration must come before show(). The achievement link swaps
 * the title and content for the result list and the current word. While background music started
 * by playBGM is playing, all three click handlers ignore taps. The dialog registers for app
 * foreground/background callbacks on creation, which pause and resume the music, and unregisters
 * in dismiss.
 */
package com.sylavia.lily_study.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sylavia.lily_base.manager.AppLifecycleObserver;
import com.sylavia.lily_base.media.record.originalmedia.MediaPlayerManager;
import com.sylavia.lily_base.utils.StringUtils;
import com.sylavia.lily_study.R;
import com.sylavia.lily_study.element.bean.StudyRespBean;
import com.sylavia.lily_study.view.adapter.AbcReportAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives app lifecycle callbacks so the background music stops while the app is hidden and
 * continues when it returns.
 */
public class AbcReportDialog extends Dialog implements AppLifecycleObserver.LifecycleCallBack {

    private Context mContext;
    private TextView tvDialogTitle;
    private TextView dialogContent;
    private Button btnBlue;
    private Button btnOrange;
    private String title;
    private String content;
    private String trigger;
    private String retreatFrom;
    private OnConfirmListener onConfirmListener;
    private TextView tvTips;
    /**
     * Boxed flags that initView unboxes, so setDialogState must supply non-null values before the
     * dialog is created.
     */
    private Boolean btnblue;
    private Boolean btnorange;
    private RecyclerView recycleView;
    private List<StudyRespBean> respBeanList = new ArrayList<>();
    private AbcReportAdapter abcReportAdapter;
    private LinearLayout lyContent;
    private TextView tvAchievement;
    /**
     * Chosen before creation, this selects the green button backgrounds that mark the music phase.
     */
    private boolean isBGM = false;
    /**
     * Gates every click handler; playBGM clears it and the completion or error callback sets it
     * again.
     */
    private boolean isBGMPlayComplete = true;
    private MediaPlayerManager mediaPlayerManager;
    private String currentWord;
    private boolean topRightTipsVisible = true;//顶部右侧的成就按钮是否展示

    public AbcReportDialog(Context context) {
        super(context);
        mContext = context;
    }

    public void setBGM(boolean BGM) {
        isBGM = BGM;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_report_evaluation);
        initWindow();
        initView();
    }

    private void initWindow() {
        Window w = getWindow();
        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        w.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams lp = w.getAttributes();
        w.setGravity(Gravity.CENTER);
        // Only the outside-touch cancel is turned off, so the back key can still close the dialog.
        setCanceledOnTouchOutside(false);
        w.setAttributes(lp);
    }

    private void initView() {
        // Registration happens here rather than in the constructor, pairing with the removal in
        // dismiss.
        AppLifecycleObserver.getInstance().setLifecycleListener(this);
        dialogContent = findViewById(R.id.tv_dialog_content);
        tvDialogTitle = findViewById(R.id.tv_dialog_title);
        btnBlue = findViewById(R.id.bt_cancel);
        btnOrange = findViewById(R.id.bt_recognize);
        tvTips = findViewById(R.id.tv_tips);
        lyContent = findViewById(R.id.ly_content);
        recycleView = findViewById(R.id.recycleview);
        tvAchievement = findViewById(R.id.tv_achievement);
        // The result list starts hidden and is revealed only by tapping the achievement link.
        lyContent.setVisibility(View.GONE);
        initSceneList();

        if (topRightTipsVisible) {
            tvTips.setVisibility(View.VISIBLE);
        } else {
            tvTips.setVisibility(View.GONE);
        }

        if (btnblue) {
            btnBlue.setVisibility(View.VISIBLE);
        } else {
            btnBlue.setVisibility(View.GONE);
        }

        if (btnorange) {
            btnOrange.setVisibility(View.VISIBLE);
        } else {
            btnOrange.setVisibility(View.GONE);
        }

        btnOrange.setOnClickListener(v -> {
            if (onConfirmListener != null && isBGMPlayComplete) {
                onConfirmListener.btnOrange();
            }
        });

        btnBlue.setOnClickListener(v -> {
            if (onConfirmListener != null && isBGMPlayComplete) {
                onConfirmListener.btnBlue();
            }
        });

        // Tapping switches the dialog into its result view: it notifies the listener, then hides
        // the link, title and content and shows the list. If the music has not finished, the tap
        // does nothing.
        tvTips.setOnClickListener(v -> {
            if (onConfirmListener != null && isBGMPlayComplete) {
                onConfirmListener.tipsAchievement();
                tvTips.setVisibility(View.GONE);
                dialogContent.setVisibility(View.GONE);
                tvDialogTitle.setVisibility(View.GONE);
                lyContent.setVisibility(View.VISIBLE);

                // An empty or missing word leaves the layout's default achievement text in place.
                if (StringUtils.isNotEmpty(currentWord)) {
                    tvAchievement.setText(currentWord);
                }
            }
        });

        // Texts left empty by the setters keep whatever the layout defines.
        if (!TextUtils.isEmpty(title)) {
            tvDialogTitle.setText(title);
        }

        if (!TextUtils.isEmpty(content)) {
            dialogContent.setText(content);
        }

        if (!TextUtils.isEmpty(trigger)) {
            btnOrange.setText(trigger);
        }

        if (!TextUtils.isEmpty(retreatFrom)) {
            btnBlue.setText(retreatFrom);
        }

        // The green backgrounds stay until the music completion or error callback restores blue
        // and orange.
        if (isBGM) {
            btnBlue.setBackgroundResource(R.mipmap.btn_gree);
            btnOrange.setBackgroundResource(R.mipmap.btn_gree);
        } else {
            btnBlue.setBackgroundResource(R.mipmap.btn_pupwindows_blue);
            btnOrange.setBackgroundResource(R.drawable.btn_orange_background);
        }

    }

    public AbcReportDialog setOnConfirmListener(OnConfirmListener onConfirmListener) {
        this.onConfirmListener = onConfirmListener;
        return this;
    }

    /**
     * The music is released and the lifecycle listener removed, so no pause or resume reaches a
     * closed dialog.
     */
    public void dismiss() {
        super.dismiss();
        AppLifecycleObserver.getInstance().removeLifecycleListener(this);
        endBGM();
    }


    private void initSceneList() {
        abcReportAdapter = new AbcReportAdapter(mContext);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
        recycleView.setLayoutManager(linearLayoutManager);
        // Disabling nested scrolling and fixing the size let the list sit inside the dialog's own
        // layout without scrolling separately.
        recycleView.setNestedScrollingEnabled(false);
        recycleView.setHasFixedSize(true);
        recycleView.setAdapter(abcReportAdapter);
        // The adapter is handed whatever list setDialogState stored; if setDialogState was never
        // called, it gets the empty list created with the field.
        abcReportAdapter.setmData(respBeanList);
    }

    /**
     * An empty or null title is ignored rather than clearing an earlier value; the other text
     * setters follow the same rule.
     */
    public AbcReportDialog setTitle(@Nullable String title) {
        if (!TextUtils.isEmpty(title)) {
            this.title = title;
        }
        return this;
    }


    public AbcReportDialog setContent(@Nullable String content) {
        if (!TextUtils.isEmpty(content)) {
            this.content = content;
        }
        return this;
    }

    public AbcReportDialog setOrangeTxt(@Nullable String trigger) {
        if (!TextUtils.isEmpty(trigger)) {
            this.trigger = trigger;
        }

        return this;
    }

    public AbcReportDialog setTopRightTipsVisible(boolean topRightTipsVisible) {
        this.topRightTipsVisible = topRightTipsVisible;

        return this;
    }

    public AbcReportDialog setBlueTxt(@Nullable String retreatFrom) {
        if (!TextUtils.isEmpty(retreatFrom)) {
            this.retreatFrom = retreatFrom;
        }
        return this;
    }

    /**
     * All four values are stored only when both flags are non-null. For example, passing (true,
     * null, list, word) changes nothing, and the list and word are dropped as well.
     */
    public AbcReportDialog setDialogState(@Nullable Boolean btnblue, @Nullable Boolean btnorange, @Nullable List<StudyRespBean> respBeanList, @Nullable String currentWord) {

        if (btnblue != null && btnorange != null) {
            this.btnblue = btnblue;
            this.btnorange = btnorange;
            this.respBeanList = respBeanList;
            this.currentWord = currentWord;
        }
        return this;
    }


    /**
     * This needs the views created, because the callbacks restyle the buttons. Each call creates a
     * new player without ending the previous one. Clicks stay blocked until playback finishes or
     * fails.
     */
    public void playBGM(String path) {
        isBGMPlayComplete = false;
        mediaPlayerManager = new MediaPlayerManager(mContext);
        mediaPlayerManager.setPlayBackgroundMusicPath(path);
        mediaPlayerManager.playBackgroundMusic();
        mediaPlayerManager.setOnCompletionListener(new MediaPlayerManager.OnCompletionListener() {
            @Override
            public void completion() {
                isBGMPlayComplete = true;
                btnBlue.setBackgroundResource(R.mipmap.btn_pupwindows_blue);
                btnOrange.setBackgroundResource(R.drawable.btn_orange_background);
                // The player is ended as soon as the music stops, so the later endBGM in dismiss
                // just calls end again on the same manager.
                endBGM();
            }

            @Override
            public void onErrorListerer() {
                // An error unblocks the buttons exactly like normal completion, so a failed track
                // does not leave the dialog stuck.
                isBGMPlayComplete = true;
                btnBlue.setBackgroundResource(R.mipmap.btn_pupwindows_blue);
                btnOrange.setBackgroundResource(R.drawable.btn_orange_background);
                endBGM();
            }
        });

    }

    /**
     * This is a no-op when playBGM was never called.
     */
    private void endBGM() {
        if (mediaPlayerManager != null) {
            mediaPlayerManager.end();
        }
    }

    /**
     * 暂停音乐
     */
    public void pauseBackground() {
        if (mediaPlayerManager != null) {
            mediaPlayerManager.pauseBackgroundMusic();
        }
    }

    /**
     * 继续播放音乐
     */
    public void resumeBackground() {
        if (mediaPlayerManager != null) {
            mediaPlayerManager.resumeBackgroundMusic();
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

    /**
     * The dialog stays open after any of these callbacks; the receiver decides whether to dismiss
     * it.
     */
    public interface OnConfirmListener {
        void btnBlue();

        void btnOrange();

        void tipsAchievement();
    }

}
