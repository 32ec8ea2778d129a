/*
 * Lets the user set a new password after a phone verification step, then signs in with it.
 * launchActivity passes the phone number and a change code as extras, and initData reads them. One
 * shared TextChange watcher enables the set-up button only when both fields are 8 to 22 characters
 * and pass SystemUtil.isLetterDigit. It also stores two compliance flags that the focus listeners
 * read to show error hints. On click the two entries are compared, an MD5 sign is built and
 * mPresenter.login is called. loginSuccess saves the returned user, opens home and returns
 * RESULT_OK to the caller.
 */
package com.sylavia.lily_login.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.MotionEvent;
import android.view.View;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.android.arouter.launcher.ARouter;
import com.sylavia.lily_base.base.BaseActivity2;
import com.sylavia.lily_base.base.BaseApp;
import com.sylavia.lily_base.bean.User;
import com.sylavia.lily_base.utils.Md5Util;
import com.sylavia.lily_base.utils.StringUtils;
import com.sylavia.lily_base.utils.SystemUtil;
import com.sylavia.lily_base.utils.ToastUtil;
import com.sylavia.lily_base.utils.sp.InfoManager;
import com.sylavia.lily_login.R;
import com.sylavia.lily_login.bean.PasswordLogin;
import com.sylavia.lily_login.component.DaggerActivityComponent;
import com.sylavia.lily_login.constract.SetPasswordConstract;
import com.sylavia.lily_login.databinding.ActivitySetPasswordBinding;
import com.sylavia.lily_login.presenter.SetPasswordPresenter;

public class SetPasswordActivity extends BaseActivity2<SetPasswordPresenter> implements SetPasswordConstract.Ui, View.OnClickListener {
    private ActivitySetPasswordBinding mViewBinding;
    /**
     * Both come from the intent extras in initData and go into the sign and the login request;
     * either is null if the activity was started without that extra.
     */
    private String phone, changePwCode;
    /**
     * These flags are rewritten by TextChange on every edit and only read by the focus listeners
     * below; they stay false until the first text change.
     */
    private boolean isComplyNewPassword;
    private boolean isComplyCheckPassword;

    /**
     * Starts this screen for a result with request code 11001, so the caller gets RESULT_OK when
     * loginSuccess finishes it. A null activity makes this return without doing anything.
     */
    public static void launchActivity(Activity activity, String changePwCode, String phone) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, SetPasswordActivity.class);
        intent.putExtra("phone", phone);
        intent.putExtra("changePwCode", changePwCode);
        activity.startActivityForResult(intent, 11001);
    }

    /**
     * On ACTION_DOWN, if SystemUtil.isShouldHideInput decides the touch should dismiss the
     * keyboard for the focused view, the keyboard is hidden. The event is consumed only when
     * hideInputMethod reports true; every other touch goes through normal dispatch.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 获得当前得到焦点的View，一般情况下就是EditText（特殊情况就是轨迹求或者实体案件会移动焦点）
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (SystemUtil.isShouldHideInput(v, ev)) {
                if (hideInputMethod(this, v)) {
                    return true;
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected View getContentView() {
        // The binding is kept in a field because the listeners, onClick and the presenter
        // callbacks all reach the views through it.
        mViewBinding = ActivitySetPasswordBinding.inflate(getLayoutInflater());
        return mViewBinding.getRoot();
    }

    @Override
    protected void doCreate(View view) {
        hideTitleLine();
    }

    @Override
    protected void initInject() {
        // The built component injects mPresenter, through SetPasswordActivity_MembersInjector,
        // before the presenter is used in makeSureNewPassword.
        DaggerActivityComponent.builder()
                .appComponent(BaseApp.getAppComponent())
                .activityModule(getActivityModule())
                .build()
                .inject(this);
    }

    @Override
    protected void initView() {
        mViewBinding.setUp.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        changePwCode = intent.getStringExtra("changePwCode");
        phone = intent.getStringExtra("phone");
        // A single watcher serves both fields; it rereads both texts on each change, so it does
        // not matter which field fired.
        TextChange textChange = new TextChange();
        mViewBinding.newPassword.addTextChangedListener(textChange);
        mViewBinding.makesurePassword.addTextChangedListener(textChange);
        // Limits typed characters to ASCII letters and digits, and getInputType reports the
        // password variation to the keyboard.
        mViewBinding.newPassword.setKeyListener(new DigitsKeyListener() {
            @Override
            protected char[] getAcceptedChars() {
                char[] numberChars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz1234567890".toCharArray();
                return numberChars;
            }

            @Override
            public int getInputType() {
                return InputType.TYPE_TEXT_VARIATION_PASSWORD;
            }
        });
        // Same character filter as the new-password field, so both entries accept the same
        // alphabet.
        mViewBinding.makesurePassword.setKeyListener(new DigitsKeyListener() {
            @Override
            protected char[] getAcceptedChars() {
                char[] numberChars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz1234567890".toCharArray();
                return numberChars;
            }

            @Override
            public int getInputType() {
                return InputType.TYPE_TEXT_VARIATION_PASSWORD;
            }
        });
        // When the field loses focus, the rule hint shows if the text is non-empty and either
        // failed isLetterDigit at the last edit or is under 8 characters. For example, abc123 (6
        // characters) shows it; an empty field hides it. The 22-character upper limit is not
        // checked here.
        mViewBinding.newPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    String newPassword = mViewBinding.newPassword.getText().toString();
                    if (!TextUtils.isEmpty(newPassword)) {
                        if (!isComplyNewPassword || newPassword.length() < 8) {
                            mViewBinding.passwordMistake.setVisibility(View.VISIBLE);
                        } else {
                            mViewBinding.passwordMistake.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        mViewBinding.passwordMistake.setVisibility(View.INVISIBLE);
                    }
                }
            }
        });
        // Same check for the confirm field, but it writes the rule message into tvCheckPassword.
        // That is the same view onClick uses for the mismatch message, so the text is set again
        // each time it is shown.
        mViewBinding.makesurePassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    String newPassword = mViewBinding.makesurePassword.getText().toString();
                    if (!TextUtils.isEmpty(newPassword)) {
                        if (!isComplyCheckPassword || newPassword.length() < 8) {
                            mViewBinding.tvCheckPassword.setText("新密码不符合规则");
                            mViewBinding.passwordError.setVisibility(View.VISIBLE);
                        } else {
                            mViewBinding.passwordError.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        mViewBinding.passwordError.setVisibility(View.INVISIBLE);
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The button only becomes enabled once TextChange has seen both fields within length and
        // rules. The trimmed values are then checked for emptiness and then equality before
        // anything is sent.
        if (v.getId() == R.id.set_up) {
            //设置新密码
            String newPassword = mViewBinding.newPassword.getText().toString().trim();
            String makesurePassword = mViewBinding.makesurePassword.getText().toString().trim();
            if (TextUtils.isEmpty(newPassword) || TextUtils.isEmpty(makesurePassword)) {
                ToastUtil.shortShow("新密码不能为空");
                return;
            }
            // For example, abcd1234 against abcd1235 shows the mismatch message and sends nothing.
            if (!(newPassword.equals(makesurePassword))) {
                mViewBinding.passwordError.setVisibility(View.VISIBLE);
                mViewBinding.tvCheckPassword.setText("两次输入不一致");
            } else {
                mViewBinding.passwordError.setVisibility(View.INVISIBLE);
                makeSureNewPassword(newPassword, makesurePassword);
            }
        }
    }

    /**
     * The sign is the UTF-8 MD5 of the fixed prefix followed by phone and changePwCode. A null
     * phone or code is appended as the text null by Java string concatenation.
     */
    private void makeSureNewPassword(String newPassword, String makesurePassword) {
        String data = "LILY_APP_PW" + phone + changePwCode;
        String sign = Md5Util.MD5Encode(data, "UTF-8");
        // Equality is checked again here. If there is no presenter or the values differ, the rule
        // hint is removed and the error line is shown instead.
        if (mPresenter != null && newPassword.equals(makesurePassword)) {
            String jpushId = JPushInterface.getRegistrationID(this);
            mPresenter.login(jpushId, phone, newPassword, sign);
        } else {
            mViewBinding.passwordMistake.setVisibility(View.GONE);
            mViewBinding.passwordError.setVisibility(View.VISIBLE);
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

    @Override
    public void networkFailed() {
        ToastUtil.shortShow("提交失败请稍后重试");
    }

    /**
     * userId is always copied, but token, name, avatar, phone and English name are set only when
     * non-empty, so the User keeps its own defaults for missing ones. The user is stored, home is
     * opened, and RESULT_OK goes back to the launchActivity caller before this screen closes.
     */
    @Override
    public void loginSuccess(PasswordLogin bean) {
        String token = bean.getToken();
        int userId = bean.getUserId();
        User user = new User();
        user.setUserId(userId);
        if (StringUtils.isNotEmpty(token)) {
            user.setToken(token);
        }
        if (StringUtils.isNotEmpty(bean.getName())) {
            user.setNickName(bean.getName());
        }
        if (StringUtils.isNotEmpty(bean.getHeadImg())) {
            user.setAvatar(bean.getHeadImg());
        }
        if (StringUtils.isNotEmpty(bean.getPhone())) {
            user.setPhone(bean.getPhone());
        }
        if (StringUtils.isNotEmpty(bean.getEnName())) {
            user.setEnglishName(bean.getEnName());
        }
        InfoManager.setUserInfo(user);
        ARouter.getInstance().build("/home/HomeActivity").navigation();
        setResult(RESULT_OK);
        finish();
    }

    /**
     * On each edit both trimmed texts are measured and classified. The button is enabled with the
     * orange background only when both lengths are 8 to 22 inclusive and both pass isLetterDigit;
     * otherwise it is disabled with the gray one. For example, abc12345 and abc1234 (7 characters)
     * leave it disabled.
     */
    class TextChange implements TextWatcher {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String newPassword = mViewBinding.newPassword.getText().toString().trim();
            String makesurePassword = mViewBinding.makesurePassword.getText().toString().trim();
            boolean isNewPasswordLength, isMakesurePasswordLength;
            isNewPasswordLength = newPassword.length() >= 8 && newPassword.length() <= 22;
            isMakesurePasswordLength = makesurePassword.length() >= 8 && makesurePassword.length() <= 22;
            // The flags are computed on trimmed text as a side effect, so the focus listeners see
            // the state from the latest edit.
            isComplyCheckPassword = SystemUtil.isLetterDigit(makesurePassword);
            isComplyNewPassword = SystemUtil.isLetterDigit(newPassword);
            if (isNewPasswordLength && isMakesurePasswordLength && isComplyNewPassword && isComplyCheckPassword) {
                mViewBinding.setUp.setEnabled(true);
                mViewBinding.setUp.setBackgroundResource(R.drawable.base_commend_orange);
                return;
            }
            mViewBinding.setUp.setEnabled(false);
            mViewBinding.setUp.setBackgroundResource(R.drawable.base_commend_gray_big);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            //CharSequence:变化前的字符串;start:字符串从哪个位置开始;count:从开始数几个字符;after:新输入的字符数量;
        }

        /**
         * All the work is done in onTextChanged, so nothing is needed after the change.
         */
        @Override
        public void afterTextChanged(Editable s) {
        }
    }
}
