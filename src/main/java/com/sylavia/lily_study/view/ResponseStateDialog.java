/*
 * Shows a short-lived status popup near the bottom of the screen, without dimming, holding an
 * image and a text chosen by resource id. The chainable setters store the ids and onCreate applies
 * them, so they must be set before the first show. showDialog shows the popup and, after the given
 * number of seconds, calls the listener's onFinish and then dismisses it.
 */
package com.sylavia.lily_study.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.sylavia.lily_base.utils.SystemUtil;
import com.sylavia.lily_study.R;

/**
 * 答题状态框
 */
public class ResponseStateDialog extends Dialog {

    private ImageView img;
    private TextView contentTxt;
    private OnCountDownListener listener;
    /**
     * Zero means unset; the views then keep their layout defaults.
     */
    private int imgId,contentId;

    public ResponseStateDialog(@NonNull Context context, OnCountDownListener listener) {
        super(context);
        this.listener = listener;
    }

    /**
     * Leaves listener null, so the timer in showDialog only dismisses.
     */
    public ResponseStateDialog(@NonNull Context context,int theme) {
        super(context,theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_response_state);
        initWindow();
        initView();
        initData();
    }

    private void initWindow() {
        Window window = getWindow();
        if (window != null) {
            window.setDimAmount(0f);
            window.setBackgroundDrawableResource(android.R.color.transparent);
            WindowManager.LayoutParams wlp = window.getAttributes();
            window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            // Outside touches do not close the popup, but cancelable is left as is, so the back
            // key still can.
            setCanceledOnTouchOutside(false);
            // Lifts the popup 80 dp above the bottom edge.
            wlp.y = SystemUtil.dp2px(80);
            window.setAttributes(wlp);
        }
    }

    private void initView() {
        img = findViewById(R.id.response_state_img);
        contentTxt = findViewById(R.id.response_state_content);
    }

    private void initData() {
        if (imgId!=0){
            img.setImageResource(imgId);
        }
        if (contentId !=0){
            contentTxt.setText(contentId);
        }

    }

    public ResponseStateDialog setImgId(int id){
        // A zero id is ignored, so any earlier id stays in place.
        if (id !=0){
            imgId =id;
        }
        return this;
    }

    public ResponseStateDialog setResponseContent(int id){
        if (id !=0){
            contentId = id;
        }
        return this;
    }

    public void showDialog(int duration){
        show();
        // The one-second interval makes onTick fire every second and do nothing; a duration of 3
        // gives about 3000 ms before onFinish, which calls the listener before dismissing.
        CountDownTimer timer = new CountDownTimer(duration*1000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                if (listener!=null){
                    listener.onFinish();
                }
                dismiss();
            }
        };
        timer.start();
    }

    public interface OnCountDownListener{
        void onFinish();
    }

}
