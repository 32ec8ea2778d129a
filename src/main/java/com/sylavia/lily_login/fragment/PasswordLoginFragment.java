/*
 * Runs the phone and password login screen. initView fills the form from the "passwordlogin"
 * preferences when both a phone and a password were saved, then wires the buttons. onClick checks
 * the input and asks the presenter to log in; loginSuccess saves or blanks the stored credentials
 * by the remember box, stores the user, routes home and tells the host to finish. The fragment is
 * itself the text watcher for both fields, and its phone and password fields carry the values of
 * the last login click through to loginSuccess.
 */
package com.sylavia.lily_login.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.android.arouter.launcher.ARouter;
import com.sylavia.lily_base.base.BaseApp;
import com.sylavia.lily_base.base.BaseFragment;
import com.sylavia.lily_base.bean.User;
import com.sylavia.lily_base.utils.StringUtils;
import com.sylavia.lily_base.utils.ToastUtil;
import com.sylavia.lily_base.utils.sp.InfoManager;
import com.sylavia.lily_login.R;
import com.sylavia.lily_login.activity.FindSetPasswordActivity;
import com.sylavia.lily_login.activity.WebViewActivity;
import com.sylavia.lily_login.bean.PasswordLogin;
import com.sylavia.lily_login.component.DaggerFragmentComponent;
import com.sylavia.lily_login.constract.PasswordLoginFragmentConstract;
import com.sylavia.lily_login.databinding.FragmentLoginBinding;
import com.sylavia.lily_login.presenter.PasswordLoginFragmentPresenter;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PasswordLoginFragment extends BaseFragment<PasswordLoginFragmentPresenter>
        implements PasswordLoginFragmentConstract.Ui, View.OnClickListener, TextWatcher {

    /**
     * Optional host callback, null-checked in loginSuccess before finishPage is called.
     */
    private OnFinishListener mFinishListener;

    public static PasswordLoginFragment newInstance(OnFinishListener listener) {
        PasswordLoginFragment loginFragment = new PasswordLoginFragment();
        loginFragment.setOnLoginStatusListener(listener);
        return loginFragment;
    }

    public void setOnLoginStatusListener(OnFinishListener listener) {
        mFinishListener = listener;
    }

    /**
     * Returns 0; the view this fragment shows comes from the binding inflated in onCreateView.
     */
    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void initInject() {
        DaggerFragmentComponent.builder().appComponent(BaseApp.getAppComponent())
                .fragmentModule(getFragmentModule())
                .build().inject(this);
    }

    private FragmentLoginBinding mViewBinding;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mViewBinding = FragmentLoginBinding.inflate(inflater, container, false);
        initInject();
        initView();
        return mViewBinding.getRoot();
    }

    /**
     * initView runs before the watchers are added, so text filled in from preferences does not
     * pass through onTextChanged.
     */
    @Override
    protected void initEventAndData() {
        initView();
        setSpanString();
        mViewBinding.password.addTextChangedListener(this);
        mViewBinding.phone.addTextChangedListener(this);

        mViewBinding.aggree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                isSelect = b;
            }
        });
    }

    /**
     * Captured untrimmed on each login click and written to preferences by loginSuccess when
     * remember is ticked.
     */
    private String password;
    private String phone;
    /**
     * Follows the agreement checkbox; the login request is refused while this is false.
     */
    private boolean isSelect = false;//是否同意协议

    /**
     * Uses getActivity() directly, so the fragment must be attached. Both saved values must be
     * non-empty for the form to be filled and remember ticked; with either blank nothing is filled
     * and remember is unticked.
     */
    private void initView() {
        SharedPreferences preferences = getActivity().getSharedPreferences("passwordlogin", getActivity().MODE_PRIVATE);
        String phone = preferences.getString("phone", "");
        String password = preferences.getString("password", "");
        if (StringUtils.isNotEmpty(phone) && StringUtils.isNotEmpty(password)) {
            mViewBinding.remeber.setChecked(true);
            mViewBinding.phone.setText(phone);
            mViewBinding.password.setText(password);
        } else {
            mViewBinding.remeber.setChecked(false);
        }
        // Clicks on remeber reach onClick but match no branch; its checked state matters only when
        // loginSuccess reads it.
        mViewBinding.remeber.setOnClickListener(this);
        mViewBinding.login.setOnClickListener(this);
        mViewBinding.forgetPassword.setOnClickListener(this);
    }

    /**
     * Login checks, in order, a non-empty phone, a non-empty password and the ticked agreement,
     * toasting at the first that fails. The request carries the push registration ID, or an empty
     * string with no context, the raw phone and password, nulls in the fourth and fifth slots and
     * "1" last.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.forget_password) {//忘记密码
            FindSetPasswordActivity.launchActivity(getActivity(), 0);
        } else if (id == R.id.login) {//登录
            phone = mViewBinding.phone.getText().toString();
            password = mViewBinding.password.getText().toString();
            if (StringUtils.isNotEmpty(phone)) {
                if (StringUtils.isNotEmpty(password)) {
                    if (isSelect) {
                        mPresenter.verifycodeLogin(getContext() == null ? "" :
                                JPushInterface.getRegistrationID(getContext()), phone, password, null, null, "1");
                    } else
                        ToastUtil.shortShow("请阅读并同意用户协议~");
                } else
                    ToastUtil.shortShow("请输入密码");
            } else
                ToastUtil.shortShow("请输入手机号");

            String regex = "^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,22}$";
            Pattern patten = Pattern.compile(regex);
            Matcher matcher = patten.matcher(password);
            matcher.matches();
            isMobileNO(phone);
        }
    }

    public interface OnFinishListener {
        void finishPage();
    }

    /**
     * A null or empty message shows no toast.
     */
    @Override
    public void networkFailed(String msg) {
        if (StringUtils.isNotEmpty(msg))
            ToastUtil.shortShow(msg);
    }

    /**
     * Credentials are written first with commit, which writes synchronously, before navigating.
     * With remember unticked both keys become empty strings, which initView treats as nothing
     * saved. The User is built by setting each optional field only when non-empty, and this path
     * always routes home.
     */
    @Override
    public void loginSuccess(PasswordLogin passwordLogin) {

        boolean remeber = mViewBinding.remeber.isChecked();
        SharedPreferences preferences = getActivity().getSharedPreferences("passwordlogin", getActivity().MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        if (remeber) {
            editor.putString("password", password);
            editor.putString("phone", phone);
        } else {
            editor.putString("password", "");
            editor.putString("phone", "");
        }
        editor.commit();
        String token = passwordLogin.getToken();
        int userId = passwordLogin.getUserId();
        User user = new User();
        user.setUserId(userId);
        if (StringUtils.isNotEmpty(token)) {
            user.setToken(token);
        }
        if (StringUtils.isNotEmpty(passwordLogin.getName())) {
            user.setNickName(passwordLogin.getName());
        }
        if (StringUtils.isNotEmpty(passwordLogin.getHeadImg())) {
            user.setAvatar(passwordLogin.getHeadImg());
        }
        if (StringUtils.isNotEmpty(passwordLogin.getPhone())) {
            user.setPhone(passwordLogin.getPhone());
        }
        if (StringUtils.isNotEmpty(passwordLogin.getEnName())) {
            user.setEnglishName(passwordLogin.getEnName());
        }
        InfoManager.setUserInfo(user);
        ARouter.getInstance().build("/home/HomeActivity").navigation();

        if (mFinishListener != null) {
            mFinishListener.finishPage();
        }
    }

    @Override
    public void showLoading() {
        showLoadingView();
    }

    @Override
    public void hidLoading() {
        dismissLoadingView();
    }

    /**
     * Each bracketed title is eight characters and the separators sit at indexes 8 and 17, so the
     * spans 0-8, 9-17 and 18-26 each cover exactly one title.
     */
    private void setSpanString() {
        SpannableStringBuilder loginText = new SpannableStringBuilder("《用户注册协议》、《用户隐私协议》、《儿童隐私协议》");
//        0-8
        loginText.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                Intent intent = new Intent(getContext(), WebViewActivity.class);
                intent.putExtra("webTitle", "用户注册协议");
                startActivity(intent);
            }

            // Not calling super leaves the link blue without an underline; the color comes from
            // the activity's resources, so the fragment must be attached when the text is drawn.
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(getActivity().getResources().getColor(R.color.textblue));
            }
        }, 0, 8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
//       9-17
        loginText.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                Intent intent = new Intent(getContext(), WebViewActivity.class);
                intent.putExtra("webTitle", "用户隐私协议");
                startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(getActivity().getResources().getColor(R.color.textblue));
            }
        }, 9, 17, SpannableStringBuilder.SPAN_INCLUSIVE_EXCLUSIVE);
//        18-26
        loginText.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                Intent intent = new Intent(getContext(), WebViewActivity.class);
                intent.putExtra("webTitle", "儿童隐私协议");
                startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(getActivity().getResources().getColor(R.color.textblue));
            }
        }, 18, 26, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod routes taps on the text to the spans.
        mViewBinding.agreements.setMovementMethod(LinkMovementMethod.getInstance());
        mViewBinding.agreements.setHighlightColor(getActivity().getResources().getColor(R.color.white));
        mViewBinding.agreements.setText(loginText);
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    /**
     * The local booleans phone and password shadow the string fields of the same names, which stay
     * untouched. Both views are reread because charSequence holds only the field that changed.
     */
    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        boolean phone = mViewBinding.phone.getText().length() > 0;
        boolean password = mViewBinding.password.getText().length() > 0;
        if (phone && password) {
            mViewBinding.login.setBackgroundResource(R.drawable.base_commend_orange);
        } else {
            mViewBinding.login.setBackgroundResource(R.drawable.base_commend_gray_big);
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    /**
     * Whole-string match of 11 digits, the first 1 and the second 3 to 9: "13812345678" passes,
     * "12812345678" fails.
     */
    private boolean isMobileNO(String tel) {
        String telRegex = "[1][3456789]\\d{9}";
        return tel.matches(telRegex);
    }
}
