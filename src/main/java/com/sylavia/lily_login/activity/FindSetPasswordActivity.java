/*
 * Runs the phone verification step of a password reset. The user types a phone number and asks for
 * a code through the presenter; getVerify starts a 60-second countdown on the code button, and the
 * Next button sends phone and code to verifyCodeLogin. loginSuccess then opens SetPasswordActivity
 * with the returned change-password code. When that screen returns RESULT_OK for request code
 * 11001, this activity passes RESULT_OK back and finishes. The countdown timer is built in
 * initData and cancelled in onDestroyLazy.
 */
package com.sylavia.lily_login.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;

import com.sylavia.lily_base.base.BaseActivity2;
import com.sylavia.lily_base.base.BaseApp;
import com.sylavia.lily_base.utils.SystemUtil;
import com.sylavia.lily_base.utils.ToastUtil;
import com.sylavia.lily_login.R;
import com.sylavia.lily_login.bean.ForgetBean;
import com.sylavia.lily_login.component.DaggerActivityComponent;
import com.sylavia.lily_login.constract.FindSetPasswordConstract;
import com.sylavia.lily_login.databinding.ActivityFindSetPasswordBinding;
import com.sylavia.lily_login.presenter.FindSetPasswordPresenter;

public class FindSetPasswordActivity extends BaseActivity2<FindSetPasswordPresenter>
        implements FindSetPasswordConstract.Ui, View.OnClickListener {

    private ActivityFindSetPasswordBinding mViewBinding;

    /**
     * Started for a result under the caller's code, so the caller sees the RESULT_OK this screen
     * sets on success; a null activity does nothing.
     */
    public static void launchActivity(Activity activity, int code) {
        if (activity == null) {
            return;
        }
        activity.startActivityForResult(new Intent(activity, FindSetPasswordActivity.class), code);
    }

    /**
     * 点击输入框外部影藏键盘
     *
     * @param event 事件
     * @return 是否
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only a down press is checked; returning true swallows it when the focused view says
        // input should hide and the keyboard was hidden, otherwise the event dispatches normally.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (SystemUtil.isShouldHideInput(v, event) && hideInputMethod(this, v)) {
                return true;
            }
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected View getContentView() {
        mViewBinding = ActivityFindSetPasswordBinding.inflate(getLayoutInflater());
        return mViewBinding.getRoot();
    }

    @Override
    protected void doCreate(View view) {
        hideTitleLine();
    }

    @Override
    protected void initInject() {
        DaggerActivityComponent.builder()
                .appComponent(BaseApp.getAppComponent())
                .activityModule(getActivityModule())
                .build()
                .inject(this);
    }

    @Override
    protected void initView() {
        mViewBinding.findGetVerfiy.setOnClickListener(this);
        mViewBinding.forgetNext.setOnClickListener(this);
        TextChange textChange = new TextChange();
                mViewBinding.forgetPhone.addTextChangedListener(textChange);//输入框变化
        mViewBinding.forgetVerfinum.addTextChangedListener(textChange);
    }

    @Override
    protected void initData() {
        // 60 000 ms with 1 000 ms ticks; each tick shows whole seconds left, e.g. 58 700 ms
        // displays 58s.
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                // A tick after the activity is gone cancels the timer instead of touching the
                // views.
                if (isDestroy(FindSetPasswordActivity.this)) {
                    countDownTimer.cancel();
                    return;
                }
                mViewBinding.findGetVerfiy.setText((millisUntilFinished / 1000) + "s");

            }

            @Override
            public void onFinish() {

                if (isDestroy(FindSetPasswordActivity.this)) {
                    countDownTimer.cancel();
                }
                // Restores the code button's click and label so another code can be requested.
                mViewBinding.forgetNext.setEnabled(true);
                mViewBinding.findGetVerfiy.setClickable(true);
                mViewBinding.findGetVerfiy.setText("获取验证码");
            }
        };


    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.find_get_verfiy) {
            // Only emptiness of the phone is checked here; a null presenter also produces the
            // phone toast.
            if (mPresenter != null && mViewBinding.forgetPhone.getText().length() > 0) {
                mPresenter.getPhoneVerifyCode(mViewBinding.forgetPhone.getText().toString());

            } else {
                ToastUtil.shortShow("请输入手机号");
            }

        } else if (i == R.id.forget_next) {
            checkVerfiyCode();
        }
    }

    private void checkVerfiyCode() {
        // The phone is checked before the code, so with both empty only the phone toast shows.
        if (mPresenter != null && mViewBinding.forgetPhone.getText().length() > 0) {
            if (mPresenter != null && mViewBinding.forgetVerfinum.getText().length() > 0) {
                mPresenter.verifyCodeLogin(mViewBinding.forgetPhone.getText().toString(), mViewBinding.forgetVerfinum.getText().toString());
            } else {
                ToastUtil.shortShow("请输入验证码");
            }
        } else {
            ToastUtil.shortShow("请输入手机号");
        }
    }

    @Override
    public void netWorkFailed(Exception e) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hidLoading() {

    }

    @Override
    public void loginSuccess(ForgetBean bean) {
        // The next screen gets the change-password code from ForgetBean and the phone number with
        // surrounding spaces trimmed.
        SetPasswordActivity.launchActivity(this,
                bean.getChangePwCode(),
                mViewBinding.forgetPhone.getText().toString().trim()
        );
    }

    @Override
    public void getVerify() {
        ToastUtil.shortShow("验证码获取成功");
        // The code button stays unclickable until onFinish re-enables it.
        countDownTimer.start();
        mViewBinding.findGetVerfiy.setClickable(false);

    }

    class TextChange implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // Shared by both inputs; the Next background turns orange only when phone and code are
            // both non-empty, and click handling rechecks them.
            boolean phoneNum = mViewBinding.forgetPhone.getText().length() > 0;
            boolean phoneCode = mViewBinding.forgetVerfinum.getText().length() > 0;
            if (phoneNum && phoneCode) {
                mViewBinding.forgetNext.setBackgroundResource(R.drawable.base_commend_orange);
            } else {
                mViewBinding.forgetNext.setBackgroundResource(R.drawable.base_commend_gray_big);
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK under request code 11001 is forwarded; other results leave this screen
        // open.
        if (resultCode == Activity.RESULT_OK && requestCode == 11001) {
            setResult(RESULT_OK);
            finish();
        }

    }

    /**
     * Null until initData creates it; onDestroyLazy checks for null before cancelling.
     */
    private CountDownTimer countDownTimer;

    @Override
    protected void onDestroyLazy() {
        super.onDestroyLazy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
