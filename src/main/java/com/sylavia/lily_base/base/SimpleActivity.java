/*
 * Activity base without a presenter that calls initEventAndData right after BaseAct's onCreate and
 * offers a static helper to close the soft keyboard.
 */
package com.sylavia.lily_base.base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public abstract class SimpleActivity extends BaseAct {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initEventAndData();

    }


    protected abstract void initEventAndData();


    /**
     * 隐藏键盘
     *
     * @param context
     * @param view
     */
    public static Boolean hideInputMethod(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null) {
            // The view supplies the window token, so it should be attached to a window; when the
            // input method service is unavailable the method returns false.
            return imm.hideSoftInputFromWindow(view.getWindowToken(), 0); //隐藏键盘
        }
        return false;
    }

    @Override
    protected boolean hideStatusBar() {
        // Answers false to BaseAct's hideStatusBar hook.
        return false;
    }
}
