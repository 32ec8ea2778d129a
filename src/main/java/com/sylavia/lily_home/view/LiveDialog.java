/*
 * Shows a bottom-centered immersive prompt with a close control and a start control; each tap
 * forwards to the optional OnLiveListener and then dismisses. The back key is intercepted so that
 * it reports closeDialog before dismissing. The system bars are hidden each time the dialog
 * starts.
 */
package com.sylavia.lily_home.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylavia.lily_home.R;

public class LiveDialog extends Dialog {
    private OnLiveListener onLiveListener;

    public LiveDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_live);
        // Views are wired before the window is configured. The listener can be set at any time,
        // since the click handlers read the field only when tapped.
        initView();
        initWindow();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reapplied on every start so the navigation and status bars stay hidden while the dialog
        // is showing.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | // hide nav bar
                View.SYSTEM_UI_FLAG_FULLSCREEN | // hide status bar
                View.SYSTEM_UI_FLAG_IMMERSIVE);
    }

    /**
     * 初始化Window
     */
    private void initWindow() {

        Window window = this.getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        //获取window的布局参数
        WindowManager.LayoutParams windowLayoutParams = window.getAttributes();
        window.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);//设置window的显示位置
        setCanceledOnTouchOutside(false);
        //更新window的布局参数
        window.setAttributes(windowLayoutParams);
    }

    /**
     * 初始化View
     */
    private void initView() {
        LinearLayout closeLayout = findViewById(R.id.dialog_ll_close);
        TextView startTxt = findViewById(R.id.dialog_live_start);
        // Both controls dismiss even when no listener is set.
        closeLayout.setOnClickListener(v -> {
            if (onLiveListener != null) {
                onLiveListener.closeDialog();
            }
            dismiss();
        });
        startTxt.setOnClickListener(v -> {
            if (onLiveListener != null) {
                onLiveListener.startLive();
            }
            dismiss();
        });

    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        //这里由于Dialog会主动处理返回键，所以需要重写key
        switch (keyCode) {
            // The back key is always consumed; with no listener the dialog neither notifies nor
            // dismisses, so back does nothing.
            case KeyEvent.KEYCODE_BACK:
                if (onLiveListener != null) {
                    onLiveListener.closeDialog();
                    dismiss();
                }
                return true;
            default:
                // Every other key reports that it was not handled here.
                return false;
        }
    }

    public interface OnLiveListener {
        void startLive();

        void closeDialog();
    }

    public void setOnLiveListener(OnLiveListener onLiveListener) {
        this.onLiveListener = onLiveListener;
    }
}
