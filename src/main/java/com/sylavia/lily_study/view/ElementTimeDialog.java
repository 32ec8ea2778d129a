/*
 * Shows a centered message dialog on a transparent window. Chained setters stage its title, HTML
 * content, button labels, button visibility and an optional countdown, and onCreate applies them
 * to the views once. Because the fields are read only when the dialog first builds its views, the
 * setters must run before the first show. With a countdown, the confirm button shows the seconds
 * left and, when time runs out, calls the same recognize callback a tap would. dismiss cancels
 * that timer.
 */
package com.sylavia.lily_study.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylavia.lily_study.R;

import net.nightwhistler.htmlspanner.HtmlSpanner;

public class ElementTimeDialog extends Dialog {
    private TextView dialogTitle, dialogContent;
    private String content, title, trigger, retreatFrom;
    private boolean btngree, btnorange, notitle;
    private Button btnCancel, btnRecognize;
    private OnConfirmListener onConfirmListener;
    /**
     * Countdown length in milliseconds, handed straight to CountDownTimer; 0 or less means no
     * timer is started.
     */
    private int countdowntime = 0;
    private Context mContext;
    /**
     * Created only in initData and cancelled and cleared in dismiss, so a closed dialog never gets
     * a late onFinish that calls recognize.
     */
    private CountDownTimer countDownTimer;
    private ImageView ivKid;

    public ElementTimeDialog(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_element_pattern);
        initWindow();
        initView();
    }


    /**
     * Clears the window background so the layout's own shape shows, centers the dialog and stops
     * outside taps from closing it; the layout params are read and written back unchanged.
     */
    private void initWindow() {
        Window dialogWindow = getWindow();
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);
        this.setCanceledOnTouchOutside(false);
        dialogWindow.setAttributes(layoutParams);
    }


    private void initView() {
        dialogTitle = findViewById(R.id.tv_dialog_title);
        dialogContent = findViewById(R.id.tv_dialog_content);
        btnCancel = findViewById(R.id.bt_cancel);
        btnRecognize = findViewById(R.id.bt_recognize);
        ivKid = findViewById(R.id.iv_kid);
        btnCancel.setVisibility(btngree ? View.VISIBLE : View.GONE);
        btnRecognize.setVisibility(btnorange ? View.VISIBLE : View.GONE);
        // The title row is shown only when notitle is true.
        dialogTitle.setVisibility(notitle ? View.VISIBLE : View.GONE);
        ivKid.setVisibility(View.VISIBLE);
        // The timer starts as soon as the views are built, so the countdown runs from the first
        // show.
        if (countdowntime > 0) {
            initData();
        }
        btnRecognize.setOnClickListener(v -> {
            if (onConfirmListener != null) {
                onConfirmListener.recognize();
            }
        });
        btnCancel.setOnClickListener(v -> {
            if (onConfirmListener != null) {
                onConfirmListener.greecancal();
            }
        });

        if (!TextUtils.isEmpty(title)) {
            dialogTitle.setText(title);
        }
        // Content is parsed as HTML into spans and made scrollable so long text stays inside the
        // dialog.
        if (!TextUtils.isEmpty(content)) {
            HtmlSpanner htmlSpanner = new HtmlSpanner();
            Spannable spannable = htmlSpanner.fromHtml(content);
            dialogContent.setText(spannable);
            dialogContent.setMovementMethod(ScrollingMovementMethod.getInstance());
        }
        if (!TextUtils.isEmpty(trigger)) {
            btnRecognize.setText(trigger);
        }
        if (!TextUtils.isEmpty(retreatFrom)) {
            btnCancel.setText(retreatFrom);
        }
    }

    /**
     * 对外公布监听器
     */
    public ElementTimeDialog setOnConfirmListener(OnConfirmListener onConfirmListener) {
        this.onConfirmListener = onConfirmListener;
        return this;
    }

    /**
     * Cancelling here keeps onFinish from calling recognize after the dialog has closed; a dialog
     * without a countdown skips this.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * 点击按钮的回调接口
     */
    public interface OnConfirmListener {

        void recognize();

        void greecancal();
    }

    /**
     * Null or empty text is ignored, so an earlier value cannot be cleared with an empty string;
     * the other text setters behave the same way.
     */
    public ElementTimeDialog setTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            this.title = title;
        }
        return this;
    }

    public ElementTimeDialog setContent(String content) {
        if (!TextUtils.isEmpty(content)) {
            this.content = content;
        }
        return this;
    }

    public ElementTimeDialog setRecognize(String trigger) {
        if (!TextUtils.isEmpty(trigger)) {
            this.trigger = trigger;
        }
        return this;
    }

    public ElementTimeDialog setRetreatFrom(String retreatFrom) {
        if (!TextUtils.isEmpty(retreatFrom)) {
            this.retreatFrom = retreatFrom;
        }
        return this;
    }

    /**
     * All three flags must be non-null, or none of the four values is stored, countdowntime
     * included.
     */
    public ElementTimeDialog setDialogState(Boolean btngree, Boolean btnorange, Boolean notitle, int countdowntime) {
        if (btngree != null && btnorange != null && notitle != null) {
            this.btngree = btngree;
            this.btnorange = btnorange;
            this.notitle = notitle;
            this.countdowntime = countdowntime;
        }
        return this;
    }

    /**
     * Ticks once per second. onTick rounds up by adding one second before the integer division, so
     * 4990 ms left shows (4990+1000)/1000 = 5s. onFinish restores the plain label and then calls
     * recognize.
     */
    private void initData() {
        if (countdowntime != 0) {
            countDownTimer = new CountDownTimer(countdowntime, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    btnRecognize.setText(mContext.getText(R.string.study_go_on) + "(" + (millisUntilFinished + 1000) / 1000 + "s)");
                }

                @Override
                public void onFinish() {
                    btnRecognize.setText(mContext.getText(R.string.study_go_on));
                    if (onConfirmListener != null) {
                        onConfirmListener.recognize();
                    }
                }
            }.start();
        }
    }


}
