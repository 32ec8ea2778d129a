/*
 * Wraps a plain Dialog that shows a centered busy layout for about one second. prossgar(context)
 * must run first to build the dialog; until then show() does nothing. After that, show() displays
 * the dialog and starts a one-second countdown. When the countdown finishes it closes the dialog
 * and then calls timeOver() on the listener. Closing early with prossgarCancal() stops the
 * countdown, so timeOver() is not called.
 */
package com.sylavia.lily_study.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.sylavia.lily_study.R;

public class ProgressDialog{

    private Dialog progressDialog;
    private OnConfirmListener onConfirmListener;
    private CountDownTimer countDownTimer;
    public void prossgar( Context context){

        // The Dialog is created once and then reused. Later calls keep the first context but redo
        // the content view and window setup.
        if (progressDialog == null) {
            progressDialog = new Dialog(context, R.style.progress_dialog);
        }
        progressDialog.setContentView(R.layout.evaluation_dialog);
        progressDialog.setCancelable(true);
        progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams lp = progressDialog.getWindow().getAttributes();
        progressDialog.getWindow().setGravity(Gravity.CENTER);
        // With centered gravity, y is an offset from the center, so the box sits 100 pixels off
        // the vertical middle.
        lp.y=100;
        progressDialog.getWindow().setAttributes(lp);
        progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                // Back is consumed, so it cannot close the dialog even though the dialog is
                // cancelable.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            }
        });
    }
    public interface OnConfirmListener{
        void timeOver();

    }
    private void initData(int millisInFuture) {
        // 0 means no timer. Each call replaces any running timer.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if(millisInFuture!=0){
        countDownTimer = new CountDownTimer(millisInFuture, 1000) {
            public void onTick(long millisUntilFinished) {
                // 倒计时过程中会不断回调这个方法
            }
            public void onFinish() {
                // 完成倒计时时触发这个方法
                prossgarCancal();
                if (onConfirmListener != null) {
                    onConfirmListener.timeOver();
                }
            }
        }.start();
        }
    }








    public void show(){
        if(progressDialog!=null){
                progressDialog.show();
                // 1000 ms with a 1000 ms tick interval, so onFinish closes the dialog after about
                // one second.
                initData(1000);
        }

    }
    public void prossgarCancal(){
        // The timer is stopped before the dialog is cancelled, so a pending onFinish cannot call
        // timeOver() after a manual cancel.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if(progressDialog!=null){
            progressDialog.cancel();
        }

    }
    public ProgressDialog setOnConfirmListener(OnConfirmListener onConfirmListener){
        this.onConfirmListener = onConfirmListener;
        return this;
    }
    }
