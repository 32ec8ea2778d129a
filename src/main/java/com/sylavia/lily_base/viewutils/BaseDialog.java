/*
 * Base for dialogs styled with Dialog_Base. onCreate sets the subclass layout first and then calls
 * initEventAndData, so views already exist when initEventAndData runs.
 */
package com.sylavia.lily_base.viewutils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.sylavia.lily_base.R;

public abstract class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        super(context, R.style.Dialog_Base);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayout());
        initEventAndData();
    }

    protected abstract int getLayout();

    protected abstract void initEventAndData();
}
