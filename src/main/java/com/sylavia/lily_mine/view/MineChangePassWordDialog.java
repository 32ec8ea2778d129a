/*
 * Shows a centered dialog with a transparent background for changing the password with a
 * verification code. The acquire-code button asks the listener for a code and starts a 60-second
 * countdown that keeps the button disabled. The confirm button validates the inputs and passes
 * them to the listener only when they pass. setOnConfirmListener must be called before the user
 * acts, or captcha and recognize are skipped, though the countdown still starts.
 */
package com.sylavia.lily_mine.view;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.sylavia.lily_base.comment.Constant;
import com.sylavia.lily_base.utils.ToastUtil;
import com.sylavia.lily_base.utils.sp.InfoManager;
import com.sylavia.lily_mine.databinding.DialogMineChangepasswordBinding;

/**
 * 修改密码弹框：向当前手机号获取验证码，输入新密码并确认后提交
 */
public class MineChangePassWordDialog extends Dialog implements View.OnClickListener {
    //验证码重新获取的等待时间
    private static final long CODE_WAIT_MS = 60 * 1000;
    /**
     * Created in onCreate, so the views are only reachable after the dialog has been created.
     */
    private DialogMineChangepasswordBinding mViewBinding;
    private OnConfirmListener onConfirmListener;
    /**
     * Replaced on each code request and cancelled in dismiss.
     */
    private CountDownTimer countDownTimer;

    public MineChangePassWordDialog(Activity activity) {
        super(activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mViewBinding = DialogMineChangepasswordBinding.inflate(getLayoutInflater());
        setContentView(mViewBinding.getRoot());
        initWindow();
        initView();
    }

    private void initWindow() {
        Window window = getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams windowLayoutParams = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        // Touching outside does not close the dialog; the close icon or the back key does.
        setCanceledOnTouchOutside(false);
        window.setAttributes(windowLayoutParams);
    }

    private void initView() {
        String phone = InfoManager.getPhone();
        // 手机号中间四位用*代替，如13812345678显示为138****5678
        if (!TextUtils.isEmpty(phone) && phone.length() == 11) {
            phone = phone.substring(0, 3) + "****" + phone.substring(7);
        }
        mViewBinding.tvUserphone.setText("当前手机号：" + (phone == null ? "" : phone));
        // Both error hints start hidden but keep their space, so toggling them in submit does not
        // shift the layout.
        mViewBinding.tvNewpasswordtips.setVisibility(View.INVISIBLE);
        mViewBinding.tvConfirmPassword.setVisibility(View.INVISIBLE);
        mViewBinding.acquireCode.setOnClickListener(this);
        mViewBinding.btnRecognize.setOnClickListener(this);
        mViewBinding.ivDialogClose.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == mViewBinding.acquireCode) {
            if (onConfirmListener != null) {
                onConfirmListener.captcha();
            }
            // The countdown starts right after the code is requested, without waiting for the
            // result.
            startCountDown();
        } else if (v == mViewBinding.btnRecognize) {
            submit();
        } else if (v == mViewBinding.ivDialogClose) {
            dismiss();
        }
    }

    /**
     * 获取验证码后按钮不可点，倒计时结束后恢复
     */
    private void startCountDown() {
        mViewBinding.acquireCode.setEnabled(false);
        countDownTimer = new CountDownTimer(CODE_WAIT_MS, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Ticks every second: 60000 ms left shows "60s", and integer division shows 59999
                // ms as "59s".
                mViewBinding.acquireCode.setText(millisUntilFinished / 1000 + "s");
            }

            @Override
            public void onFinish() {
                mViewBinding.acquireCode.setEnabled(true);
                mViewBinding.acquireCode.setText("获取验证码");
            }
        }.start();
    }

    /**
     * 新密码须为6-22位字母加数字（Constant.limitEx）且不少于8位，两次输入一致才提交
     */
    private void submit() {
        String code = mViewBinding.editTextCode.getText().toString().trim();
        String newPassword = mViewBinding.editNewPassword.getText().toString().trim();
        String confirmPassword = mViewBinding.editConfirmPassword.getText().toString().trim();
        // An empty code stops here with a toast and leaves the password hints unchanged.
        if (TextUtils.isEmpty(code)) {
            ToastUtil.shortShow("请输入验证码");
            return;
        }
        // Both checks run before returning, so each hint reflects the current input; a valid
        // password with a mismatched confirmation shows only the confirm hint.
        boolean comply = newPassword.matches(Constant.limitEx) && newPassword.length() >= Constant.MIN_PASSWORD_LENGTH;
        mViewBinding.tvNewpasswordtips.setVisibility(comply ? View.INVISIBLE : View.VISIBLE);
        boolean same = newPassword.equals(confirmPassword);
        mViewBinding.tvConfirmPassword.setVisibility(same ? View.INVISIBLE : View.VISIBLE);
        if (!comply || !same) {
            return;
        }
        if (onConfirmListener != null) {
            // The dialog stays open after handing over the inputs, so closing it is up to the
            // listener.
            onConfirmListener.recognize(code, newPassword, confirmPassword);
        }
    }

    @Override
    public void dismiss() {
        // Cancelling here stops onTick from touching the views after the dialog has closed.
        super.dismiss();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    public void setOnConfirmListener(OnConfirmListener onConfirmListener) {
        this.onConfirmListener = onConfirmListener;
    }

    public interface OnConfirmListener {
        //获取验证码
        void captcha();

        //提交：验证码、新密码、确认密码
        void recognize(String code, String newPassword, String confirmPassword);
    }
}
