/*
 * Runs the phone and SMS code login screen: the user requests a code for a phone number, then logs
 * in with that number, the code and a ticked agreement box. onCreateView inflates the binding,
 * runs injection and wires the two buttons. initEventAndData adds the text watcher, the 60 second
 * resend timer and the agreement listener. The presenter replies through getVerifySuccess, which
 * starts the timer, and loginSuccess, which stores the user and moves on. The timer is shared by
 * these callbacks, onStop and onDestroyViewLazy, and it exists only after initEventAndData has
 * run.
 */
package com.sylavia.lily_login.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.android.arouter.launcher.ARouter;
import com.sylavia.lily_base.base.BaseApp;
import com.sylavia.lily_base.base.BaseFragment;
import com.sylavia.lily_base.bean.User;
import com.sylavia.lily_base.utils.StringUtils;
import com.sylavia.lily_base.utils.ToastUtil;
import com.sylavia.lily_base.utils.sp.InfoManager;
import com.sylavia.lily_login.R;
import com.sylavia.lily_login.activity.ComplieActivity;
import com.sylavia.lily_login.activity.WebViewActivity;
import com.sylavia.lily_login.bean.PasswordLogin;
import com.sylavia.lily_login.component.DaggerFragmentComponent;
import com.sylavia.lily_login.constract.LoginFragmentConstract;
import com.sylavia.lily_login.databinding.FragmentVerficodeloginBinding;
import com.sylavia.lily_login.presenter.LoginFragmentPresenter;

/**
 * description：${验证码登录}
 */
public class LoginFragment extends BaseFragment<LoginFragmentPresenter> implements LoginFragmentConstract.Ui, View.OnClickListener {
    /**
     * Mirrors the agreement checkbox through its change listener and starts false, so the box must
     * be ticked before onClick will send a login request.
     */
    private boolean isSelect = false;//是否同意协议
    /**
     * Trimmed phone text, captured at the start of every click.
     */
    private String phone;
    private FragmentVerficodeloginBinding mViewBinding;
    private CountDownTimer countDownTimer;

    /**
     * Keeps the listener in a field, not in the arguments; loginSuccess null-checks it before
     * calling finishPage.
     */
    public static LoginFragment newInstance(OnFinishListener listener) {
        LoginFragment loginFragment = new LoginFragment();
        loginFragment.setOnLoginStatusListener(listener);
        return loginFragment;
    }

    private OnFinishListener mFinishListener;

    public interface OnFinishListener {
        void finishPage();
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
    /**
     * Calls onFinish rather than cancel alone, so leaving the screen both stops the countdown and
     * restores the code button's text and clickability.
     */
    @Override
    public void onStop() {
        super.onStop();
        countDownTimer.onFinish();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mViewBinding = FragmentVerficodeloginBinding.inflate(inflater,container,false);
        initInject();
        initView();
        return mViewBinding.getRoot();
    }

    /**
     * Calls initView again; setOnClickListener replaces the earlier listener, so each button keeps
     * a single handler. One watcher instance serves both fields because it rereads both on every
     * change.
     */
    @Override
    protected void initEventAndData() {
        initView();
        setSpanString();
        TextChange textChange = new TextChange();
        mViewBinding.verfinum.addTextChangedListener(textChange);
        mViewBinding.phone.addTextChangedListener(textChange);
        // Counts 60000 ms down in 1000 ms steps; onTick shows whole seconds by integer division,
        // so 45500 ms left reads "45s".
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long l) {
                mViewBinding.getVerfiy.setText(l / 1000 + "s");
            }

            @Override
            public void onFinish() {
                // Needed because onStop and loginSuccess call onFinish directly while the timer
                // may still be running; without the cancel, later ticks would overwrite the
                // restored text.
                countDownTimer.cancel();
                mViewBinding.loginVerfiy.setEnabled(true);
                mViewBinding.getVerfiy.setClickable(true);
                mViewBinding.getVerfiy.setText("获取验证码");
            }
        };

        mViewBinding.aggree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                isSelect = b;
            }
        });
    }

    /**
     * Recolors the login button whenever either field changes; only the background changes, and
     * onClick runs its own checks whatever the color.
     */
    class TextChange implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // Reads both views rather than charSequence, which holds only the field that changed.
            boolean phone = mViewBinding.phone.getText().length() > 0;
            boolean verfinum = mViewBinding.verfinum.getText().length() > 0;
            if (phone && verfinum) {
                mViewBinding.loginVerfiy.setBackgroundResource(R.drawable.base_commend_orange);
            } else {
                mViewBinding.loginVerfiy.setBackgroundResource(R.drawable.base_commend_gray_big);
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    }

    /**
     * Sets each optional User field only when the response value is non-empty. After storing the
     * user it branches on getYesOrNo: "1" opens ComplieActivity with the user id, any other value,
     * null included, routes to the home path. Either way the timer is cancelled and the host is
     * told to finish.
     */
    @Override
    public void loginSuccess(PasswordLogin passwordLogin) {
        String isWriteInfo = passwordLogin.getYesOrNo();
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
        if (!TextUtils.isEmpty(isWriteInfo) && isWriteInfo.equals("1")) {
            Intent intent = new Intent(getActivity(), ComplieActivity.class);
            intent.putExtra("id", userId);
            startActivity(intent);
            countDownTimer.onFinish();
        } else {
            ARouter.getInstance().build("/home/HomeActivity").navigation();

        }
        countDownTimer.cancel();
        if (mFinishListener != null) {
            mFinishListener.finishPage();
        }
    }

    /**
     * Starts the countdown only once the presenter reports the code was sent, and blocks further
     * taps until onFinish restores the button.
     */
    @Override
    public void getVerifySuccess() {
        ToastUtil.shortShow("获取验证码成功");
        countDownTimer.start();
        mViewBinding.getVerfiy.setClickable(false);
    }

    @Override
    public void netWorkFailed() {

    }

    @Override
    public void showLoading() {
        showLoadingView();
    }

    @Override
    public void hidLoading() {
        dismissLoadingView();
    }

    private void initView() {
        mViewBinding.loginVerfiy.setOnClickListener(this);
        mViewBinding.getVerfiy.setOnClickListener(this);
    }


    /**
     * The code button validates the trimmed phone with isMobileNO. The login button checks for
     * exactly 11 characters, then a non-empty code, then the agreement, toasting at the first that
     * fails. The request carries the push registration ID, or an empty string with no context, the
     * field text, nulls in the third and fifth slots and "2" last.
     */
    @Override
    public void onClick(View view) {
        phone = mViewBinding.phone.getText().toString().trim();
        int id = view.getId();
        if (id == R.id.get_verfiy) {
            if (isMobileNO(phone))
                mPresenter.getPhoneVerifyCode(phone);
            else
                ToastUtil.shortShow("手机号格式不正确");
        } else if (id == R.id.login_verfiy) {
            if (StringUtils.isNotEmpty(phone) && 11 == phone.length()) {
                if (mViewBinding.verfinum.getText().length() != 0) {
                    if (isSelect)
                        mPresenter.verifyCodeLogin(getContext() == null ? "" :
                                        JPushInterface.getRegistrationID(getContext()),
                                mViewBinding.phone.getText().toString(), null, mViewBinding.verfinum.getText().toString(), null, "2");
                    else
                        ToastUtil.shortShow("请阅读并同意用户协议~");
                } else
                    ToastUtil.shortShow("请输入验证码");
            } else
                ToastUtil.shortShow("手机号格式不正确");
        }
    }

    /**
     * Whole-string match of 11 digits, the first 1 and the second 3 to 9: "13812345678" passes,
     * "12812345678" fails on the second digit.
     */
    private boolean isMobileNO(String tel) {
        String telRegex = "[1][3456789]\\d{9}";
        return tel.matches(telRegex);
    }

    /**
     * Each bracketed title is eight characters and the separators sit at indexes 8 and 17, so the
     * spans 0-8, 9-17 and 18-26 each cover one title. Changing the text means recounting these
     * offsets.
     */
    private void setSpanString() {
        SpannableStringBuilder loginText = new SpannableStringBuilder("《用户注册协议》、《用户隐私协议》、《儿童隐私协议》");
//        0-8
        loginText.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                Intent intent = new Intent(getContext(), WebViewActivity.class);
                intent.putExtra("webTitle","用户注册协议");
                startActivity(intent);
            }

            // Not calling super leaves the link blue without an underline; the color is skipped
            // while the fragment has no context.
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                if (getContext() != null) {
                    ds.setColor(ContextCompat.getColor(getContext(), R.color.textblue));
                }
            }
        }, 0, 8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
//       9-17
        loginText.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                Intent intent = new Intent(getContext(), WebViewActivity.class);
                intent.putExtra("webTitle","用户隐私协议");
                startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                if (getContext() != null) {
                    ds.setColor(ContextCompat.getColor(getContext(), R.color.textblue));
                }
            }
        }, 9, 17, SpannableStringBuilder.SPAN_INCLUSIVE_EXCLUSIVE);
//        18-26
        loginText.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                Intent intent = new Intent(getContext(), WebViewActivity.class);
                intent.putExtra("webTitle","儿童隐私协议");
                startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                if (getContext() != null) {
                    ds.setColor(ContextCompat.getColor(getContext(), R.color.textblue));
                }
            }
        }, 18, 26, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // LinkMovementMethod routes taps on the text to the ClickableSpans; without it the titles
        // would not respond.
        mViewBinding.agreementss.setMovementMethod(LinkMovementMethod.getInstance());
        if (getContext() != null) {
            mViewBinding.agreementss.setHighlightColor(ContextCompat.getColor(getContext(),R.color.white));
        }
        mViewBinding.agreementss.setText(loginText);
    }

    /**
     * Null check because the timer is created only in initEventAndData.
     */
    @Override
    protected void onDestroyViewLazy() {
        super.onDestroyViewLazy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
