/*
 * Shows a bottom-aligned control bar over a classroom document that hides itself 4000 ms after the
 * last activity. The constructor reads the documentType attribute and builds the bar in initViews.
 * It then creates a Handler whose message 1 hides the bar, and reveals the one sub-layout that
 * matches the type. showAndScheduleHide is the shared timer: setKeepVisible and setLayerVisible
 * both end in it, and it cancels every pending message before deciding whether to re-arm the hide.
 * The isReady and keepVisible flags make that decision, and release nulls the handler and layer so
 * that later calls return early.
 */
package cn.galsalor.liveroom.document;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.galsalor.common.util.ScreenUtil;
import cn.galsalor.liveroom.R;
import cn.galsalor.liveroom.widget.SwitchView;
import cn.galsalor.logger.Logger;
import cn.galsalor.logger.LoggerFactory;

public class DocumentFloatingLayerView extends RelativeLayout {

    /**
     * Bound to the looper of the thread that runs the constructor, and only message 1 is acted on.
     * Each showAndScheduleHide call clears all of its messages, so only the latest scheduled hide
     * survives.
     */
    public Handler handler;
    public Logger logger = LoggerFactory.INSTANCE.getLogger(DocumentFloatingLayerView.class);
    public Context context;
    public View layerView;
    public ImageButton stopButton,playButton;
    public ImageButton leftButton,rightButton;
    public TextView durationText,positionText;
    public RelativeLayout pdfOrPptLayout,coderLayout,videoLayout
            ,audioLayout, controlLayout,homeworkLayout, codeOperatorLayout;
    public LinearLayout pdfOrPptControl;
    /**
     * Raw attribute string, parsed with Integer.valueOf in both initViews and the constructor.
     * Values 1 to 6 select a sub-layout and other numbers select none; a non-numeric string makes
     * Integer.valueOf throw NumberFormatException.
     */
    public String documentType;
    /**
     * When true, showAndScheduleHide cancels the pending hide and schedules no new one, so the bar
     * stays in whatever state it is in.
     */
    public boolean keepVisible;
    /**
     * Set to true at the end of initViews and overwritten by setLayerVisible. While it is false,
     * showAndScheduleHide only cancels pending messages and never shows the bar or schedules a
     * hide.
     */
    public boolean isReady;

    public SwitchView micSwitch;
    public TextView languageText, saveLoginText;

    public void setKeepVisible(boolean keepVisible) {
        this.keepVisible = keepVisible;
        // The layer is shown here only once it is ready. The following showAndScheduleHide then
        // cancels the pending hide when keepVisible is true, or restarts the 4000 ms countdown
        // when it is false.
        if (keepVisible && isReady) {
            setVisibilityIfChanged(layerView, VISIBLE);
        }
        showAndScheduleHide();
    }

    public void setLayerVisible(boolean visible, boolean checkChanged) {
        // isReady mirrors the requested visibility, so hiding also stops the auto-hide cycle: the
        // closing showAndScheduleHide sees isReady as false and only clears pending messages.
        // checkChanged chooses between setVisibilityIfChanged, which skips redundant calls, and an
        // unconditional setVisibility.
        isReady = visible;
        if (layerView == null) {
            // view is null
            return;
        }
        View view = layerView;
        if (checkChanged) {
            if (!visible) {
                setVisibilityIfChanged(view, View.GONE);
            } else {
                setVisibilityIfChanged(view, View.VISIBLE);
            }
        } else {
            if (!visible) {
                view.setVisibility(View.GONE);
            } else {
                view.setVisibility(View.VISIBLE);
            }
        }
        showAndScheduleHide();
    }

    public void setNumberTotalPages(int pages) {
        durationText.setText(String.valueOf(pages));
    }

    public final void setVisibilityIfChanged(View view, int visibility) {
        // Does nothing when the view is null or already has the requested visibility.
        if (view != null && view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }

    public void setPositionPages(int pages) {
        positionText.setText(String.valueOf(pages));
    }

    public void setViewOnClick(View.OnClickListener listener) {
        // One listener serves all six views, so the listener itself must tell apart which view was
        // clicked.
        leftButton.setOnClickListener(listener);
        playButton.setOnClickListener(listener);
        stopButton.setOnClickListener(listener);
        rightButton.setOnClickListener(listener);
        codeOperatorLayout.setOnClickListener(listener);
        saveLoginText.setOnClickListener(listener);
    }

    public void release() {
        // Pending messages are removed while the handler is still referenced. Nulling handler and
        // layerView afterwards makes showAndScheduleHide and setLayerVisible return early on any
        // later call.
        handler.removeCallbacksAndMessages(null);
        removeAllViews();
        handler = null;
        context = null;
        layerView = null;
    }

    public void showAndScheduleHide() {
        if (handler == null || layerView == null) {
            return;
        }
        // Clearing first makes each call restart the countdown. For example, a bar shown at t=0
        // and touched again at t=3000 now hides at t=7000 instead of t=4000.
        handler.removeCallbacksAndMessages(null);
        if (!isReady) {
            return;
        }
        if (keepVisible) {
            // 只保持显示，不计划隐藏
            return;
        }
        // The show is posted rather than done inline, so it runs on a later turn of the view's
        // message queue. The hide scheduled below still fires 4000 ms from now.
        boolean isToBeShown = layerView.getVisibility() == View.VISIBLE;
        if (!isToBeShown) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (layerView != null) {
                        layerView.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
        // Message 1 goes to the constructor's handler, which sets layerView to GONE.
        handler.sendEmptyMessageDelayed(1, 4000);
    }

    /**
     * 浮层上的按钮是否可操作(有权限时可操作)
     */
    public void setOperable(boolean enable) {
        // codeOperatorLayout and saveLoginText are not changed here, so they stay clickable
        // whatever the value of enable.
        leftButton.setEnabled(enable);
        rightButton.setEnabled(enable);
        playButton.setEnabled(enable);
        stopButton.setEnabled(enable);
        micSwitch.setEnabled(enable);
    }

    public void setPagerButtonsVisible(boolean isVisible){
        // INVISIBLE rather than GONE keeps the two buttons' space in the layout while they are
        // hidden, so neighbouring views do not shift.
        int visible = isVisible ? VISIBLE : INVISIBLE;
        stopButton.setVisibility(visible);
        playButton.setVisibility(visible);
    }

    public DocumentFloatingLayerView(Context context) {
        this(context, null);
    }

    public DocumentFloatingLayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * documentType must be read before initViews, because initViews uses it to pick the bar
     * height. initViews must also run before the switch below, which uses the layouts it looks up.
     */
    public DocumentFloatingLayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // 获取 自定义属性值
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DocumentFloatingLayerView);
        documentType = typedArray.getString(R.styleable.DocumentFloatingLayerView_documentType);
        typedArray.recycle();

        // 初始化布局
        initViews();
        // 浮层隐藏
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 1) {
                    if (layerView.getVisibility() == View.VISIBLE) {
                        setVisibilityIfChanged(layerView, GONE);
                    }
                }
            }
        };
        // The first hide is armed at once, so a bar that nobody touches disappears 4000 ms after
        // it is created.
        handler.sendEmptyMessageDelayed(1, 4000);
        // 根据 id 值 区分对应的文档类型
        if (documentType == null) {
            logger.info("document Floating Layer Type is null");
        } else {
            // Each listed type shows one sub-layout. Every type except audio (5) also gets a black
            // background at 50% alpha (#80000000), and numbers that are not listed change nothing.
            switch (Integer.valueOf(documentType)) {
                    // 课件类型，ppt pdf
                case 1:
                    pdfOrPptLayout.setVisibility(VISIBLE);
                    setPagerButtonsVisible(true);
                    controlLayout.setBackgroundColor(Color.parseColor("#80000000"));
                    // Only type 1 stretches pdfOrPptControl to fill its parent in both directions;
                    // type 2 keeps the size set in the layout file.
                    LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    pdfOrPptControl.setLayoutParams(layoutParams);
                    break;
                    // 课件类型
                case 2:
                    pdfOrPptLayout.setVisibility(VISIBLE);
                    setPagerButtonsVisible(true);
                    controlLayout.setBackgroundColor(Color.parseColor("#80000000"));
                    break;
                    // 代码类型
                case 3:
                    coderLayout.setVisibility(VISIBLE);
                    controlLayout.setBackgroundColor(Color.parseColor("#80000000"));
                    break;
                // 音频
                case 5:
                    audioLayout.setVisibility(VISIBLE);
                    break;
                    // 视频
                case 4:
                    videoLayout.setVisibility(VISIBLE);
                    controlLayout.setBackgroundColor(Color.parseColor("#80000000"));
                    break;
                    // 课后作业
                case 6:
                    homeworkLayout.setVisibility(VISIBLE);
                    controlLayout.setBackgroundColor(Color.parseColor("#80000000"));
                    break;
            }
        }
    }

    public void setOnCheckListener(OnClickListener listener) {
        micSwitch.setOnClickListener(listener);
    }

    public void setCheckState(boolean state) {
        micSwitch.setOpened(state);
    }

    public void setLanguage(String language) {
        languageText.setText(language);
    }

    public void setSaveLogin(int mIsLogin) {
        // The int goes straight to setVisibility, so callers must pass VISIBLE, INVISIBLE or GONE.
        saveLoginText.setVisibility(mIsLogin);
    }

    public void initViews() {
        // The layout is inflated without a parent, so its layout params are built by hand below
        // and attached before addView.
        layerView = LayoutInflater.from(context).inflate(R.layout.class_room_document_suspended, null);
        // 设置 布局参数
        LayoutParams layoutParams;
        // Height depends on the type: null or 5 wraps its content, 4 uses 29 dp and every other
        // type uses 24 dp, each converted with ScreenUtil.dip2Px. In all cases the bar is pinned
        // to the parent's bottom edge.
        if (documentType == null) {
            logger.info("document Floating Layer Type is null");
            layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        } else if (Integer.valueOf(documentType) == 5) {
            layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        } else if (Integer.valueOf(documentType) == 4) {
            layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, ScreenUtil.dip2Px(29));
        } else {
            layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, ScreenUtil.dip2Px(24));
        }
        layoutParams.addRule(ALIGN_PARENT_BOTTOM);
        layerView.setLayoutParams(layoutParams);
        addView(layerView);
        // 基础的控件设置
        controlLayout = layerView.findViewById(R.id.cm_document_floating_layer_control);
        pdfOrPptLayout = layerView.findViewById(R.id.cm_document_pdf_or_ppt_rl);
        coderLayout = layerView.findViewById(R.id.cm_document_coder_rl);
        videoLayout = layerView.findViewById(R.id.cm_document_video_rl);
        audioLayout = layerView.findViewById(R.id.cm_document_audio_rl);
        homeworkLayout = layerView.findViewById(R.id.cm_document_homework_rl);
        pdfOrPptControl = layerView.findViewById(R.id.cm_document_pdf_or_ppt_control);

        stopButton = layerView.findViewById(R.id.cm_document_pager_stop);
        playButton = layerView.findViewById(R.id.cm_document_pager_play);
        leftButton = layerView.findViewById(R.id.cm_document_pager_left);
        rightButton = layerView.findViewById(R.id.cm_document_pager_right);
        durationText = layerView.findViewById(R.id.cm_document_pager_duration);
        positionText = layerView.findViewById(R.id.cm_document_pager_position);
        TextView pagerLongText = layerView.findViewById(R.id.cm_document_pager_span);

        // code 操作控件
        codeOperatorLayout = layerView.findViewById(R.id.ll_code_operator);
        languageText = codeOperatorLayout.findViewById(R.id.tv_language);

        // Looked up from this view rather than from layerView. It is still found because addView
        // above made layerView a child, so this lookup must stay after addView.
        saveLoginText = findViewById(R.id.tv_float_code_save);
        micSwitch = layerView.findViewById(R.id.cb_mic);
        // Marks the bar as ready for showAndScheduleHide. The hide handler is created in the
        // constructor only after this method returns.
        isReady = true;
    }

}
