/*
 * Builds a single-row labeled input from a fixed layout: a title label, an EditText, a right-side
 * icon, and top and bottom dividers. The constructor reads XML attributes into fields, and init
 * then applies them to the inflated children. The right icon acts either as a clear button
 * (showDelBtn) or as a password show/hide toggle (isPasswordType). A text watcher shows the icon
 * only while the field has text, and onClick uses those two flags to choose its action. Callers
 * reach the EditText through getInputView and getText, and get title taps through
 * setOnTitleClickListener.
 */
package cn.galsalor.commonview.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.galsalor.common.util.ScreenUtil;
import cn.galsalor.commonview.R;

public class EOEditView extends FrameLayout implements View.OnClickListener {

    private final static int DEFAULT_TEXT_SIZE = ScreenUtil.dip2Px(15);

    private int inputType;
    private String title;
    private String hint;
    private boolean showDelBtn;
    private boolean showTopDivider;
    private boolean showBottomDivider;
    /**
     * Master switch for the right icon: when false, the watcher and both setters keep the icon
     * INVISIBLE whatever the text.
     */
    private boolean rightIsShow;
    private boolean isPasswordType;
    private boolean titleAutoHide;
    /**
     * This starting value is replaced in the constructor by the attribute or DEFAULT_TEXT_SIZE,
     * both in pixels.
     */
    private int textSize = ScreenUtil.dip2Px(15);
    private View topDivider, bottomDivider;
    private ImageView eoRightIconView;
    private TextView eoTitleLabelView;
    private EditText eoInputView;
    private View eoSpiltView;
    /**
     * Tracks whether password characters are masked. It starts true to match the masked state that
     * setPassWordType(true) sets when rightIsShow, and onClick flips it on every toggle.
     */
    private boolean isHidden = true;
    private RelativeLayout rl_eo_title;
    private int titleImage, titleColor, contentColor, contentHintColor;
    private OnClickListener onTitleClickListener;

    public EOEditView(Context context) {
        this(context, null);
    }

    public EOEditView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EOEditView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.EOEditView, defStyleAttr, 0);
        inputType = typedArray.getInteger(R.styleable.EOEditView_input_type, InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        title = typedArray.getString(R.styleable.EOEditView_input_title);
        hint = typedArray.getString(R.styleable.EOEditView_input_hint);
        showDelBtn = typedArray.getBoolean(R.styleable.EOEditView_input_del, false);
        showTopDivider = typedArray.getBoolean(R.styleable.EOEditView_input_top_divider, true);
        showBottomDivider = typedArray.getBoolean(R.styleable.EOEditView_input_bottom_divider, true);
        rightIsShow = typedArray.getBoolean(R.styleable.EOEditView_input_right_is_show, true);
        titleAutoHide = typedArray.getBoolean(R.styleable.EOEditView_input_title_auto_hide, false);
        titleImage = typedArray.getResourceId(R.styleable.EOEditView_input_title_image, 0);
        // getDimensionPixelOffset truncates the attribute to whole pixels; init applies it with
        // COMPLEX_UNIT_PX so it is not scaled a second time.
        textSize = typedArray.getDimensionPixelOffset(R.styleable.EOEditView_common_text_size, DEFAULT_TEXT_SIZE);
        titleColor = typedArray.getColor(R.styleable.EOEditView_bar_title_text_color, context.getColor(R.color.label_color));
        contentHintColor = typedArray.getColor(R.styleable.EOEditView_bar_content_hint_text_color, context.getColor(R.color.label_color));
        contentColor = typedArray.getColor(R.styleable.EOEditView_bar_content_text_color, context.getColor(R.color.main_text_color));
        typedArray.recycle();
        // init needs every attribute field above already read, since it applies them to the
        // inflated children.
        init();
    }

    private void init() {
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.layout_eo_edit_view, this, true);
        rl_eo_title = rootView.findViewById(R.id.rl_eo_title);
        eoTitleLabelView = rootView.findViewById(R.id.eo_title_label_view);
        eoInputView = rootView.findViewById(R.id.eo_input_view);
        eoRightIconView = rootView.findViewById(R.id.eo_right_icon_view);
        bottomDivider = rootView.findViewById(R.id.bottom_divider);
        topDivider = rootView.findViewById(R.id.top_divider);
        eoTitleLabelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        eoInputView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        // A resource id of 0 means the attribute was absent, so no drawable is loaded.
        if (titleImage > 0) {
            Drawable drawable = getContext().getResources().getDrawable(titleImage);
            // setCompoundDrawables needs explicit bounds; using the drawable's minimum size draws
            // it at that size to the right of the title text.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            eoTitleLabelView.setCompoundDrawables(null, null, drawable, null);
        }
        eoInputView.setHint(hint);
        eoInputView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The watcher drives the icon only when it acts as a clear button or password
                // toggle; otherwise its visibility stays as init set it. For example, typing the
                // first character into an empty field with rightIsShow true makes the icon
                // VISIBLE, and deleting the last one makes it INVISIBLE again, keeping its layout
                // space.
                if (showDelBtn || isPasswordType) {
                    eoRightIconView.setVisibility(charSequence.length() > 0 && rightIsShow ? VISIBLE : INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        eoRightIconView.setOnClickListener(this);
        eoTitleLabelView.setOnClickListener(this);
        // This first visibility ignores text length; the watcher corrects it once the text
        // changes.
        eoRightIconView.setVisibility(rightIsShow ? VISIBLE : INVISIBLE);
        topDivider.setVisibility(showTopDivider ? VISIBLE : INVISIBLE);
        bottomDivider.setVisibility(showBottomDivider ? VISIBLE : INVISIBLE);
        // Going through the public setters keeps the title field and the EditText in step from the
        // start.
        setTitle(title);
        setInputType(inputType);
        eoTitleLabelView.setTextColor(titleColor);
        eoInputView.setTextColor(contentColor);
        eoInputView.setHintTextColor(contentHintColor);
        // With titleAutoHide, the whole title row is removed from layout (GONE) while the input
        // has focus, and restored when focus leaves.
        if (titleAutoHide) {
            eoInputView.setOnFocusChangeListener(new OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean b) {
                    rl_eo_title.setVisibility(b ? GONE : VISIBLE);
                }
            });
        }
    }

    public void setInputFilter(InputFilter inputFilter) {
        // Replaces any filters already on the EditText with this single one.
        eoInputView.setFilters(new InputFilter[]{inputFilter});
    }

    public void setTitle(String title) {
        this.title = title;
        eoTitleLabelView.setText(title);
    }

    public void setTitlePadding(int left, int top, int right, int bottom) {
        eoTitleLabelView.setPadding(left, top, right, bottom);
    }

    public void setRightIconResource(int resourceId) {
        eoRightIconView.setImageResource(resourceId);
    }

    public void setShowDelBtn(boolean showDelBtn) {
        this.showDelBtn = showDelBtn;
        // setPassWordType(false) runs first because it blanks the icon; setting the delete icon
        // afterwards keeps it from being overwritten. Clearing isPasswordType also stops onClick
        // from treating taps as a password toggle.
        if (showDelBtn) {
            setPassWordType(false);
            setRightIconResource(R.drawable.login_account_delete_icon);
            eoRightIconView.setVisibility(!rightIsShow || eoInputView.getText().length() <= 0 ? INVISIBLE : VISIBLE);
        } else {
            // Resource id 0 clears the icon image.
            setRightIconResource(0);
        }
    }

    public void setPassWordType(boolean passWordType) {
        isPasswordType = passWordType;
        if (isPasswordType) {
            // Without a visible toggle icon, the field takes the visible-password variation and
            // gets no masking transformation. With the icon shown, the plain text class plus a
            // PasswordTransformationMethod masks the characters so the icon can reveal them.
            if (!rightIsShow) {
                setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            } else {
                setInputType(InputType.TYPE_CLASS_TEXT);
                eoInputView.setTransformationMethod(new PasswordTransformationMethod());
            }
            // pwd_hide matches the masked state set above, which is also what isHidden assumes at
            // start.
            setRightIconResource(R.drawable.pwd_hide);
            eoRightIconView.setVisibility(!rightIsShow || eoInputView.getText().length() <= 0 ? INVISIBLE : VISIBLE);
        } else {
            setRightIconResource(0);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.eo_right_icon_view) {
            // For a password field, each tap swaps both the icon and the transformation method,
            // then flips isHidden.
            if (isPasswordType) {
                if (isHidden) {
                    eoRightIconView.setImageResource(R.drawable.pwd_show);
                    eoInputView.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    eoRightIconView.setImageResource(R.drawable.pwd_hide);
                    eoInputView.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                isHidden = !isHidden;
                eoInputView.postInvalidate();
                // After the redraw, the selection is moved to the end of the text so further
                // typing appends.
                Editable editable = eoInputView.getText();
                if (editable instanceof Spannable) {
                    Selection.setSelection(editable, editable.length());
                }
            }
            // A clear button empties the field; that change also reaches the watcher, which hides
            // the icon again.
            if (showDelBtn) {
                eoInputView.setText("");
            }
        } else if (v.getId() == R.id.eo_title_label_view) {
            // Title taps are forwarded only if a listener was registered; otherwise they are
            // ignored.
            if (onTitleClickListener != null) {
                onTitleClickListener.onClick(v);
            }
        }
    }

    public void setInputType(int inputType) {
        // Calling this after setPassWordType can replace the input type it chose.
        eoInputView.setInputType(inputType);
    }

    public EditText getInputView() {
        return eoInputView;
    }

    // Turns a "+NN" dialing code title into the "00NN-" prefix; "+86" yields no prefix
    public String getTitle() {
        if (title.equals("+86")) {
            return "";
        }
        return "00" + title.substring(1, title.length()) + "-";
    }

    public Editable getText() {
        return eoInputView.getText();
    }

    public void setOnTitleClickListener(OnClickListener onTitleClickListener) {
        this.onTitleClickListener = onTitleClickListener;
    }
}
