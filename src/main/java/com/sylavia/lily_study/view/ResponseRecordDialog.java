/*
 * Shows a bottom-anchored, non-dimming prompt that drives one timed spoken answer. A tap on the
 * label, time text or ring asks the listener to start recording. Once the label reads the upload
 * prompt, the dialog counts down recordTime seconds, showing the seconds left and a ring progress.
 * The answer goes out through onConfirm either when the user taps after more than MIN_DURATION of
 * recording or when the countdown runs out. isUploading and millis are shared by the timer
 * callbacks and the click handler. setTime and isAutoCountDown must be called before the first
 * show, because onCreate reads both.
 */
package com.sylavia.lily_study.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.sylavia.lily_base.base.AppManager;
import com.sylavia.lily_base.networkwatcher.NetworkUtils;
import com.sylavia.lily_base.utils.SystemUtil;
import com.sylavia.lily_base.utils.ToastUtil;
import com.sylavia.lily_study.R;

public class ResponseRecordDialog extends Dialog implements View.OnClickListener {

    /**
     * Timer tick length, and the factor that turns seconds into milliseconds.
     */
    public static final long UNIT = 1000;
    /**
     * Least recording time, in milliseconds, before a manual upload is accepted.
     */
    public static final long MIN_DURATION = 3000; //3s
    public final String PressAnswer = "Press&Answer"; //开始录制
    public final String PressUpload = "Press&Upload";//立即提交
    public final String Uploading = "Uploading...";//提交中
    private Context mContext;
    private int maxRecordTime = 30; // 最长录制时间
    private int recordTime = 10 ;
    private CircleTextProgressbar circleProgressbar;
    private CountDownTimer countDownTimer;
    private OnConfirmListener onConfirmListener;
    /**
     * Milliseconds left at the last tick; the click handler works out the elapsed recording time
     * from it.
     */
    private long millis;
    private TextView timeTxt,contentTxt;
    /**
     * Read once in onCreate; when true the countdown and recording start as soon as the dialog is
     * created.
     */
    private boolean isAutoCountDown;

    private boolean isUploading; //正在上传


    public ResponseRecordDialog(@NonNull Context context) {
        super(context);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_response_record);
        initWindow();
        // initView must run before initData, because auto countdown already uses the label and the
        // progress ring.
        initView();
        initData();
    }

    private void initData() {
        if (recordTime != 0) {
            // Ticks once per second over recordTime seconds, e.g. 10 gives a 10000 ms run; UNIT
            // widens the int seconds to long.
            countDownTimer = new CountDownTimer(recordTime * UNIT, UNIT) {
                @Override
                public void onTick(long millisUntilFinished) {
                    millis = millisUntilFinished;
                    timeTxt.setText("(" + millisUntilFinished / 1000 + "s)");
                }

                @Override
                public void onFinish() {
                    uploadResult();
                }
            };
        }

        if (isAutoCountDown) {
            startCountDown();
            //自动录制模式
            if (onConfirmListener != null) {
                // In auto mode no tap triggers recording, so the listener is told here.
                onConfirmListener.startRecord();
            }
        }
    }

    private void initWindow() {
        Window window = getWindow();
        if (window != null) {
            window.setDimAmount(0f);
            window.setBackgroundDrawableResource(android.R.color.transparent);
            // Touches outside the dialog's window pass through to the window behind instead of
            // being consumed.
            window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
            WindowManager.LayoutParams wlp = window.getAttributes();
            window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            setCanceledOnTouchOutside(false);
            // With cancelling off, neither the back key nor an outside touch closes the dialog;
            // only dismiss does.
            setCancelable(false);
            wlp.width = WindowManager.LayoutParams.WRAP_CONTENT;
            wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // With bottom gravity, y lifts the dialog 100 dp above the screen's bottom edge.
            wlp.y = SystemUtil.dp2px(100);
            window.setAttributes(wlp);
        }
    }

    private void initView() {
        circleProgressbar = (CircleTextProgressbar) findViewById(R.id.circle_progressbar);
        contentTxt = (TextView) findViewById(R.id.response_record_content);
        contentTxt.setText(PressAnswer);
        timeTxt = (TextView) findViewById(R.id.response_record_time);
        timeTxt.setOnClickListener(this);
        contentTxt.setOnClickListener(this);
        circleProgressbar.setOnClickListener(this);
    }

    public void startRecord() {
        countDownTimer.start();
        circleProgressbar.setProgressColor(ContextCompat.getColor(getContext(), R.color.theme_orange_color));
        // The ring runs over the same span as the timer, so both end together.
        circleProgressbar.setTimeMillis(recordTime * 1000);
        circleProgressbar.start();
    }

    public ResponseRecordDialog setTime(int time){
        if (time!=0){
            recordTime =time;
        }
        return this;
    }

    //是否倒计时
    public void isAutoCountDown(boolean isAutoCountDown) {
        this.isAutoCountDown = isAutoCountDown;
    }

    public ResponseRecordDialog setOnConfirmListener(OnConfirmListener onConfirmListener){
        this.onConfirmListener = onConfirmListener;
        return this;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Cancelling the timer here stops a later onFinish from submitting after the dialog has
        // gone.
        releaseTimer();
    }

    private void releaseTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        isUploading = false;
    }

    public interface OnConfirmListener{
        void onConfirm();
        void startRecord();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Network is checked before anything else, so taps made while offline only show a toast.
        if (!NetworkUtils.isConnected(AppManager.getAppManager().currentActivity())) {
            ToastUtil.shortShow("请连接网络哦～");
            return;
        }

        if (SystemUtil.isFastDoubleClick()){
            return;
        }

        if (id == R.id.response_record_content || id==R.id.response_record_time || id == R.id.circle_progressbar){
            if (isUploading) //正在提交
                return;
            // The label text serves as the state: the answer prompt means recording has not
            // started yet.
            if (PressAnswer.equals(contentTxt.getText().toString())) { //开始录制
                if (onConfirmListener != null) {
                    onConfirmListener.startRecord();
                }
            } else {
                // 立即提交
                if (onConfirmListener != null) {
                    // Elapsed time is the total minus what is left. With recordTime 10 and 8000 ms
                    // left, 10000 - 8000 = 2000 <= 3000, so the upload is refused. With 6000 ms
                    // left, 4000 passes.
                    if(recordTime * 1000L - millis <= MIN_DURATION){
                        ToastUtil.shortShow("少于3秒无法提交哦～");
                        return;
                    }
                    uploadResult();
                }
            }
        }
    }

    // 提交答案
    private void uploadResult() {
        // Set before onConfirm, so taps made during the callback are ignored.
        isUploading = true;
        contentTxt.setText(Uploading);
        timeTxt.setText("");
        if (onConfirmListener !=null)
        onConfirmListener.onConfirm();
        circleProgressbar.setProgress(0);
        circleProgressbar.stop();
        // releaseTimer also clears isUploading, so the flag has to be set again afterwards.
        releaseTimer();
        // Taps stay ignored until the dialog is dismissed.
        isUploading = true;
    }

    /**
     * 倒计时
     */
    public void startCountDown(){
        // Switching the label first makes later taps count as upload requests instead of start
        // requests.
        contentTxt.setText(PressUpload);
        startRecord();
    }
}
