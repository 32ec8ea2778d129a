/*
 * Shows a result text in a centred dialog and, when a positive stay time is set, runs a countdown
 * that reports through timeOver when it runs out. The setters only store values, onCreate applies
 * them once on the first show, and dismiss cancels a running countdown.
 */
package com.sylavia.lily_study.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.sylavia.lily_study.R;

public class RecapitulationReportDialog extends Dialog {
    
    private String results;
    
    private OnConfirmListener onConfirmListener;
    
    private Context mContext;
    
    private TextView tvExamResults;
    
    private CountDownTimer countDownTimer;
    
    /**
     * Stay time in milliseconds, as passed to CountDownTimer; zero or a negative value means no
     * countdown.
     */
    private long countdowntime = 0;
    
    public RecapitulationReportDialog(Context context) {
        super(context);
        this.mContext = context;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_element_recapitulation);
        initWindow();
        initView();
    }
    
    
    private void initWindow() {
        Window window = getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams params = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        setCanceledOnTouchOutside(false);
        window.setAttributes(params);
        
    }
    
    private void initView() {
        
        tvExamResults = findViewById(R.id.tv_exam_results);
        if (countdowntime > 0) {
            initData();
        }
        if (!TextUtils.isEmpty(results)) {
            tvExamResults.setText(results);
        }
    }
    
    public RecapitulationReportDialog setOnConfirmListener(final OnConfirmListener listener) {
        this.onConfirmListener = listener;
        return this;
    }
    
    @Override
    public void dismiss() {
        super.dismiss();
        if (countDownTimer != null){
            // Cancelling stops onFinish from running, so timeOver is not called after the dialog
            // has been closed this way.
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }
    
    /**
     * 提示
     */
    public RecapitulationReportDialog setResults(String results) {
        if (!TextUtils.isEmpty(results))
            this.results = results;
        return this;
    }
    
    // 停留时间
    public RecapitulationReportDialog setTime(long countdowntime) {
        this.countdowntime = countdowntime;
        return this;
    }

    /**
     * 初始化数据
     */
    private void initData() {
        if (countdowntime != 0) {
            // Ticks every 1000 ms and does nothing on each tick; for example, setTime(5000) calls
            // timeOver about five seconds after the first show. The listener is read at finish
            // time, so it may be set after showing, and the dialog does not close itself.
            countDownTimer = new CountDownTimer(countdowntime, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                }
                
                @Override
                public void onFinish() {
                    if (onConfirmListener != null) {
                        onConfirmListener.timeOver();
                    }
                    
                }
            }.start();
        }
    }
    
    
    public interface OnConfirmListener {
        void timeOver();
    }
    
    
}
