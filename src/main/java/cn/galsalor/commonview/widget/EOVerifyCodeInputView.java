/*
 * Builds a verification-code row from a fixed layout: a title label, an EditText for the code, and
 * a CountDownButton that callers use to request a code. The constructor reads a subset of the
 * EOEditView styleable attributes. init then applies sizes, colors and texts, and configures the
 * countdown. Taps on the button go to whatever listener was last passed to
 * setmCountDownClickListener, and the button is told when this view detaches from its window.
 */
package cn.galsalor.commonview.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.galsalor.common.util.ScreenUtil;
import cn.galsalor.commonview.R;
import cn.galsalor.commonview.countdownview.CountDownButton;
import cn.galsalor.commonview.countdownview.DefaultFormatterImpl;

public class EOVerifyCodeInputView extends FrameLayout {

    private final static int DEFAULT_TEXT_SIZE = ScreenUtil.dip2Px(15);

    private boolean showTopDivider, showBottomDivider;
    private String hint;
    private boolean titleAutoHide;
    private int textSize;
    private View mTopDivider, mBottomDivider;
    private CountDownButton mCountDownButton;
    private TextView mTitleView;
    private EditText mInputView;
    private int titleColor, contentColor, contentHintColor;
    /**
     * This is read on each tap, so a listener set after construction still takes effect; null
     * means taps do nothing here.
     */
    View.OnClickListener mCountDownClickListener;

    public EOVerifyCodeInputView(Context context) {
        this(context, null);
    }

    public EOVerifyCodeInputView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public EOVerifyCodeInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.EOEditView, defStyleAttr, 0);
        hint = typedArray.getString(R.styleable.EOEditView_input_hint);
        // Both dividers default to hidden here, unlike EOEditView, where they default to shown.
        showTopDivider = typedArray.getBoolean(R.styleable.EOEditView_input_top_divider, false);
        showBottomDivider = typedArray.getBoolean(R.styleable.EOEditView_input_bottom_divider, false);
        titleAutoHide = typedArray.getBoolean(R.styleable.EOEditView_input_title_auto_hide, false);
        textSize = typedArray.getDimensionPixelOffset(R.styleable.EOEditView_common_text_size, DEFAULT_TEXT_SIZE);
        titleColor = typedArray.getColor(R.styleable.EOEditView_bar_title_text_color, context.getColor(R.color.label_color));
        contentHintColor = typedArray.getColor(R.styleable.EOEditView_bar_content_hint_text_color, context.getColor(R.color.label_color));
        contentColor = typedArray.getColor(R.styleable.EOEditView_bar_content_text_color, context.getColor(R.color.main_text_color));
        typedArray.recycle();
        init();
    }


    private void init() {
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.layout_eo_verify_code_input, this, true);
        mTitleView = rootView.findViewById(R.id.title_view);
        mInputView = rootView.findViewById(R.id.eo_input_view);
        mCountDownButton = rootView.findViewById(R.id.eo_count_down_button);
        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        mInputView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        // All three texts share one pixel size, applied with COMPLEX_UNIT_PX so the value from
        // getDimensionPixelOffset is not scaled again.
        mCountDownButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        mTopDivider = rootView.findViewById(R.id.top_divider);
        mBottomDivider = rootView.findViewById(R.id.bottom_divider);
        // Hidden dividers use GONE, so they take no space in the layout.
        mTopDivider.setVisibility(showTopDivider ? VISIBLE : GONE);
        mBottomDivider.setVisibility(showBottomDivider ? VISIBLE : GONE);
        mInputView.setHint(hint);
        mCountDownButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mCountDownClickListener != null) {
                    mCountDownClickListener.onClick(view);
                }
            }
        });
        //初始化倒计时按钮显示文字
        mTitleView.setText(getContext().getString(R.string.verify_code));
        // The button is given a length of 60 * 1000, that is 60000.
        mCountDownButton.setLength(60 * 1000);
        mCountDownButton.setBeforeText(getContext().getString(R.string.get_verify_code));
        // The text before the first tap comes from get_verify_code; later labels are produced by
        // the formatter built from verify_code_reload.
        mCountDownButton.setTextFormatter(new DefaultFormatterImpl(getContext().getString(R.string.verify_code_reload)));
        mTitleView.setTextColor(titleColor);
        mInputView.setTextColor(contentColor);
        mInputView.setHintTextColor(contentHintColor);
        if (titleAutoHide) {
            mInputView.setOnFocusChangeListener(new OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, final boolean hasFocus) {
                    // The layout params object is read now and changed inside the posted runnable,
                    // so the width update is queued on the view's message queue after the focus
                    // event.
                    final ViewGroup.LayoutParams layoutParams = mTitleView.getLayoutParams();
                    mTitleView.post(new Runnable() {
                        @Override
                        public void run() {
                            // Focus collapses the title to zero width instead of hiding it. Losing
                            // focus restores WRAP_CONTENT, which also discards any width set by
                            // setTitleWidth.
                            layoutParams.width = hasFocus ? 0 : LayoutParams.WRAP_CONTENT;
                            mTitleView.setLayoutParams(layoutParams);
                        }
                    });
                }
            });
        }
    }

    public EditText getInputView() {
        return mInputView;
    }

    public Editable getText() {
        return mInputView.getText();
    }

    public TextView getTitleView() {
        return mTitleView;
    }

    public CountDownButton getCountDownButton() {
        return mCountDownButton;
    }

    @Override
    public void onDetachedFromWindow() {
        // The button's detach hook is called before the frame's own detach runs.
        if (mCountDownButton != null) {
            mCountDownButton.onDetachedFromWindow();
        }
        super.onDetachedFromWindow();
    }

    public void setTitle(String title) {
        getTitleView().setText(title);
    }

    public void setTitleWidth(int dpValue) {
        ViewGroup.LayoutParams layoutParams = getTitleView().getLayoutParams();
        // The argument is in dp and is converted to pixels before it is stored.
        layoutParams.width = ScreenUtil.dip2Px(dpValue);
        getTitleView().setLayoutParams(layoutParams);
    }

    public void setmCountDownClickListener(OnClickListener countDownClickListener) {
        mCountDownClickListener = countDownClickListener;
    }
}
