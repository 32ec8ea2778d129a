/*
 * Shows a refused-permission notice with a caller-supplied message. The dialog offers two choices:
 * cancel, or a jump to this app's page in system settings. The message is stored at construction
 * and written into the layout in onCreate, and both buttons dismiss the dialog.
 */
package com.sylavia.lily_base.viewutils;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;

import com.sylavia.lily_base.R;
import com.sylavia.lily_base.databinding.DialogSkip2AppSettingBinding;

/**
 * 权限被拒后的提示：说明需要的权限，“去设置”打开本应用的系统设置页
 */
public class Skip2AppSettingDialog extends Dialog {

    private final Context mContext;
    private final String mMessage;

    public Skip2AppSettingDialog(Context context, String message) {
        super(context, R.style.Dialog_Base);
        this.mContext = context;
        this.mMessage = message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DialogSkip2AppSettingBinding binding = DialogSkip2AppSettingBinding.inflate(LayoutInflater.from(mContext));
        setContentView(binding.getRoot());
        // Only outside touches are ignored; setCancelable is not called, so the back key can still
        // cancel.
        setCanceledOnTouchOutside(false);
        binding.tvMessage.setText(mMessage);
        binding.tvCancel.setOnClickListener(v -> dismiss());
        binding.tvSetting.setOnClickListener(v -> {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            // The "package" scheme with this app's package name opens this app's own details
            // screen.
            intent.setData(Uri.fromParts("package", mContext.getPackageName(), null));
            // Required because mContext may not be an Activity, and starting an activity from any
            // other context needs a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
            dismiss();
        });
    }
}
