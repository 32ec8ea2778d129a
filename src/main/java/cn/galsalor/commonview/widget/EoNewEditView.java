/*
 * Wraps an input field in a row with an area-code title label, an optional leading image, a
 * right-hand icon, a count-down text and top and bottom dividers, all configured from XML
 * attributes. The constructor reads the attributes, and init inflates the layout into this view
 * and applies them. The right icon either toggles password text between shown and masked, enabled
 * by setPassWordType(true), or clears the text, enabled by setShowDelBtn(true), and onClick
 * chooses by those flags. Clicks on the title label are forwarded to the listener given to
 * setOnTitleClickListener.
 */
package cn.galsalor.commonview.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.galsalor.commonview.R;

public class EoNewEditView extends FrameLayout implements View.OnClickListener {
    private EditText eoInputView;
    private ImageView eoRightIconView;
    private RelativeLayout eoTitleLabelView;
    private TextView eoNewAccountAreaCode,eoNewRightCountDown;

    private View eoSpiltView;
    private View topDivider, bottomDivider;
    private int inputType;//输入框内容类型
    private int type;//右边的按钮类型

    private String title;//left 区号的标题
    private String hint;//edittext输入框的默认文字
    private boolean showDelBtn;//是否显示删除按钮
    private boolean showTopDivider;//上方分割线
    private boolean showBottomDivider;//下方分割线
    private boolean rightIsShow;//右边图标是否显示 true显示
    private int newInputTitleImage;//左侧标题图片



    public EoNewEditView(Context context) {
        this(context, null);
    }

    public EoNewEditView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Attributes are read into fields before init, which builds the views from them; without
     * attributes the input type defaults to visible-password text, type to 2, and the dividers and
     * right icon to shown.
     */
    public EoNewEditView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.EoNewEditView,
                defStyleAttr, 0);
        inputType = ta.getInteger(R.styleable.EoNewEditView_new_input_type, InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        title = ta.getString(R.styleable.EoNewEditView_new_input_title);
        hint = ta.getString(R.styleable.EoNewEditView_new_input_hint);
        showDelBtn = ta.getBoolean(R.styleable.EoNewEditView_new_input_del, false);
        showTopDivider = ta.getBoolean(R.styleable.EoNewEditView_new_input_top_divider, true);
        showBottomDivider = ta.getBoolean(R.styleable.EoNewEditView_new_input_bottom_divider, true);
        rightIsShow = ta.getBoolean(R.styleable.EoNewEditView_new_input_right_is_show, true);
        // 1 shows the count-down view, 2 forces the right icon visible; other values change
        // nothing.
        type = ta.getInt(R.styleable.EoNewEditView_new_type, 2);
        newInputTitleImage = ta.getResourceId(R.styleable.EoNewEditView_new_input_title_image, 0);
        ta.recycle();

        init();
    }

    private void init() {
        View eoNewEditView = LayoutInflater.from(getContext())
                .inflate(R.layout.layout_eo_new_edit_view, this, true);
        eoTitleLabelView = eoNewEditView.findViewById(R.id.eo_new_title_label_rl);
        eoNewAccountAreaCode = eoNewEditView.findViewById(R.id.eo_new_account_area_code_tv);//标题
        eoNewRightCountDown = eoNewEditView.findViewById(R.id.eo_new_right_count_down_icon_tv);//验证码
        ImageView eoLabelIconView = eoNewEditView.findViewById(R.id.eo_new_account_area_code_iv);
        setClickable(true);
        //输入框
        eoInputView = eoNewEditView.findViewById(R.id.eo_new_input_et);
        eoInputView.setHint(hint);
        eoInputView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The right icon is assigned later in init; the watcher reads it only when text
                // changes. With the delete button on, the icon shows only while there is text and
                // rightIsShow is true.
                if (showDelBtn) {
                    eoRightIconView.setVisibility((s.length() > 0 && rightIsShow) ? VISIBLE : INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        //右侧图标按钮
        eoRightIconView = eoNewEditView.findViewById(R.id.eo_new_right_pwd_icon_iv);
        bottomDivider = eoNewEditView.findViewById(R.id.bottom_divider);//下方分割线
        topDivider = eoNewEditView.findViewById(R.id.top_divider);//上方分割线

        eoRightIconView.setOnClickListener(this);
        eoTitleLabelView.setOnClickListener(this);
        eoRightIconView.setVisibility(rightIsShow ? VISIBLE : INVISIBLE);
        topDivider.setVisibility(showTopDivider ? VISIBLE : INVISIBLE);
        bottomDivider.setVisibility(showBottomDivider ? VISIBLE : INVISIBLE);
        // Runs after the rightIsShow visibility line, so type 2 shows the icon even when
        // rightIsShow is false.
        if (type == 1){//验证码
            eoNewRightCountDown.setVisibility(VISIBLE);
        }else if(type  == 2){//右侧图标
            eoRightIconView.setVisibility(VISIBLE);
        }
        if(newInputTitleImage != 0){
            eoLabelIconView.setImageResource(newInputTitleImage);
        }
        // setTitle keeps the field and the label in step; setInputType applies the attribute type,
        // which setPassWordType may later replace.
        setTitle(title);
        setInputType(inputType);
    }

    /**
     * true while password text is masked, matching the pwd_hide icon set by setPassWordType; each
     * toggle in onClick flips it.
     */
    private boolean isHidden = true;
    /**
     * Set only by setPassWordType; onClick toggles masking only while it is true.
     */
    private boolean isPasswordType;

    /**
     * 获取输入的内容
     *
     * @return
     */
    public Editable getText() {
        return eoInputView.getText();
    }

    /**
     * @return
     * @description 获取输入框视图
     */
    public EditText getInputView(){
        return eoInputView;
    }


    //获取区号前缀，+86 时为空
    public String getTitle() {
        // Turns the label into a dialing prefix: "+86" gives an empty string, otherwise the first
        // character is dropped and the rest wrapped, so "+852" gives "00852-". Expects the title
        // to be set.
        if(title.equals("+86")){
            return "";
        }else {
            String code = title.substring(1, title.length());
            return "00" +code +"-";
        }
    }

    /**
     * 设置密码输入框的密码框隐藏
     *
     * @param type
     */
    public void setPassWordType(boolean type) {
        isPasswordType = type;
        if (isPasswordType) {
            // With the right icon shown, text starts masked; when it is hidden there is no toggle,
            // so the text stays visible. Passing false only clears the flag and leaves the input
            // type as it is.
            setInputType(rightIsShow ? InputType.TYPE_CLASS_TEXT
                    | InputType.TYPE_TEXT_VARIATION_PASSWORD: InputType.TYPE_CLASS_TEXT
                    | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            setRightIconResource(R.drawable.pwd_hide);
            if (rightIsShow) {
                eoRightIconView.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * 设置是否显示删除按钮
     *
     * @param isShowDelBtn
     */
    public void setShowDelBtn(boolean isShowDelBtn) {
        showDelBtn = isShowDelBtn;
        if (showDelBtn) {
            // Turns off password toggling so a tap on the icon only clears text; the icon stays
            // hidden until the watcher sees text.
            setPassWordType(false);
            setRightIconResource(R.drawable.login_account_delete_icon);
            if (rightIsShow) {
                eoRightIconView.setVisibility(INVISIBLE);
            }
        } else {
            setRightIconResource(0);
        }
    }

    /**
     * @param resID
     * @description 设置后面的图片
     */
    public void setRightIconResource(int resID) {
        eoRightIconView.setImageResource(resID);
    }

    /**
     * @param title
     * @description 设置Title
     */
    public void setTitle(String title) {
        this.title = title;
        eoNewAccountAreaCode.setText(title);
    }

    /**
     * @param
     * @description 设置inputType
     */
    public void setInputType(int inputType) {
        eoInputView.setInputType(inputType);
    }

    /**
     * @description 设置过滤器
     */
    public void setInputFilter(InputFilter inputFilter) {
        // Replaces any filters already on the field with this single one.
        eoInputView.setFilters(new InputFilter[]{inputFilter});
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.eo_new_right_pwd_icon_iv) {
            if (isPasswordType) {
                // Switching between HideReturnsTransformationMethod and
                // PasswordTransformationMethod shows or masks the text without changing the input
                // type.
                if (isHidden) {
                    eoRightIconView.setImageResource(R.drawable.pwd_show);
                    //设置EditText文本为可见的
                    eoInputView.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    eoRightIconView.setImageResource(R.drawable.pwd_hide);
                    //设置EditText文本为隐藏的
                    eoInputView.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                isHidden = !isHidden;
                eoInputView.postInvalidate();
                //切换后将EditText光标置于末尾
                CharSequence charSequence = eoInputView.getText();
                // An EditText's text is normally an Editable, which is Spannable, so the check
                // only guards the cast.
                if (charSequence instanceof Spannable) {
                    Spannable spanText = (Spannable) charSequence;
                    Selection.setSelection(spanText, charSequence.length());
                }
            }
            // Checked apart from isPasswordType, so with both flags set one tap toggles masking
            // and then clears the text.
            if (showDelBtn) {
                eoInputView.setText("");
            }
        }else if (v.getId() == R.id.eo_new_title_label_rl){
            // Without a listener, title clicks do nothing.
            if (onTitleClickListener != null) {
                onTitleClickListener.onClick(v);
            }
        }
    }

    /**
     * -----------------------------------------回调函数部分----------------------------------------
     * 标题点击回调函数
     */
    private OnClickListener onTitleClickListener;

    /**
     * OnClickListener here is View.OnClickListener; passing null turns title forwarding off.
     */
    public void setOnTitleClickListener(OnClickListener onTitleClickListener) {
        this.onTitleClickListener = onTitleClickListener;
    }

}
