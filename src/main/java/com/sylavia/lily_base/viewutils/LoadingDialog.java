/*
 * A loading dialog with an optional description line and an optional timed auto-dismiss.
 * setLoadingDec stores text that initEventAndData then shows or hides, and show guards against
 * showing twice. ShowBySeconds shows the dialog and starts a timer whose finish calls
 * dismissLoading and then the ShowBySeconds callback. dismissLoading cancels the timer, closes the
 * dialog and clears the shared reference.
 */
package com.sylavia.lily_base.viewutils;

import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.sylavia.lily_base.R;

/**
 * One dialog is shared app-wide and tied to the Activity of the first getInstance call, until
 * dismissLoading clears it or that Activity is finished or destroyed.
 */
public class LoadingDialog extends BaseDialog {

    /**
     * volatile so that the double-checked creation in getInstance publishes a fully built dialog
     * to other threads.
     */
    private static volatile LoadingDialog loadingDialog = null;
    private TextView tvLoading;
    private String dec = "";
    private CountDownTimer countDownTimer;

    public LoadingDialog(Context context) {
        super(context);
    }

    public static LoadingDialog getInstance(Activity context) {
        // Checked once without the lock and again inside it, so two callers racing past the first
        // check create only one dialog.
        if (isStale(loadingDialog)) {
            synchronized (LoadingDialog.class) {
                if (isStale(loadingDialog)) {
                    LoadingDialog dialog = new LoadingDialog(context);
                    // Records the Activity that isStale later checks for being finishing or
                    // destroyed.
                    dialog.setOwnerActivity(context);
                    loadingDialog = dialog;
                }
            }
        }
        return loadingDialog;
    }

    private static boolean isStale(LoadingDialog dialog) {
        if (dialog == null) return true;
        Activity owner = dialog.getOwnerActivity();
        return owner == null || owner.isFinishing() || owner.isDestroyed();
    }

    @Override
    protected int getLayout() {
        return R.layout.dialog_loading;
    }

    @Override
    protected void initEventAndData() {
        setCanceledOnTouchOutside(false);
        tvLoading = findViewById(R.id.loading_tv);
        // dec starts empty, so the text view is hidden unless setLoadingDec ran before this.
        // setLoadingDec only changes the field, so it does not update a view that is already set
        // up.
        if (TextUtils.isEmpty(dec)) {
            tvLoading.setVisibility(View.GONE);
        } else {
            tvLoading.setText(dec);
            tvLoading.setVisibility(View.VISIBLE);
        }
    }

    private ShowBySeconds showBySeconds;

    public LoadingDialog setLoadingDec(String dec) {
        this.dec = dec;
        return this;
    }

    @Override
    public void show() {
        if (!isShowing()) {
            super.show();
        }
    }

    public void dismissLoading() {
        // Works on the shared static instance rather than on this. After the reference is nulled,
        // the next getInstance builds a fresh dialog.
        if (loadingDialog != null) {
            if (loadingDialog.countDownTimer != null) {
                loadingDialog.countDownTimer.cancel();
                loadingDialog.countDownTimer = null;
            }
            if (loadingDialog.isShowing())
                loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * @param ms ms毫秒后自动消失
     * @return
     */
    public LoadingDialog ShowBySeconds(long ms) {
        show();
        // The tick interval is 1000 ms, but ticks do nothing; only onFinish matters. It fires once
        // after ms milliseconds, e.g. 3000 closes the dialog about three seconds after it shows.
        countDownTimer = new CountDownTimer(ms, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                dismissLoading();
                // The callback runs after dismissLoading, so it sees the shared reference already
                // cleared.
                if (showBySeconds != null) {
                    showBySeconds.onFinish();
                }
            }
        }.start();
        return this;
    }

    public void setShowBySeconds(ShowBySeconds showBySeconds) {
        this.showBySeconds = showBySeconds;
    }

    public interface ShowBySeconds {
        void onFinish();
    }
}
