/*
 * View binding for the dialog_skip_2_app_setting layout. It holds the root LinearLayout, a
 * button-row LinearLayout, and four TextViews: cancel, message, setting and title. inflate builds
 * the layout, optionally attaches it, and then calls bind. bind checks the five IDs in a fixed
 * order and throws with the first missing name. Every field is therefore non-null on a returned
 * binding.
 */
package com.sylavia.lily_base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sylavia.lily_base.R;

public final class DialogSkip2AppSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found by R.id.ll_dialog_btn. It is a child of rootView, not the root itself.
   */
  @NonNull
  public final LinearLayout llDialogBtn;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvSetting;

  @NonNull
  public final TextView tvTitle;

  private DialogSkip2AppSettingBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llDialogBtn, @NonNull TextView tvCancel, @NonNull TextView tvMessage,
      @NonNull TextView tvSetting, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.llDialogBtn = llDialogBtn;
    this.tvCancel = tvCancel;
    this.tvMessage = tvMessage;
    this.tvSetting = tvSetting;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSkip2AppSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSkip2AppSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout resource is dialog_skip_2_app_setting, so this class follows that file's IDs and
    // root type.
    View root = inflater.inflate(R.layout.dialog_skip_2_app_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSkip2AppSettingBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order is ll_dialog_btn, tv_cancel, tv_message, tv_setting, tv_title. For example,
    // if tv_message and tv_title are both missing, the exception names tv_message, because the
    // checks stop there.
    missingId: {
      id = R.id.ll_dialog_btn;
      LinearLayout llDialogBtn = (LinearLayout) rootView.findViewById(id);
      if (llDialogBtn == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = (TextView) rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_message;
      TextView tvMessage = (TextView) rootView.findViewById(id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tv_setting;
      TextView tvSetting = (TextView) rootView.findViewById(id);
      if (tvSetting == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires a LinearLayout at the root of dialog_skip_2_app_setting; any other root
      // throws ClassCastException.
      return new DialogSkip2AppSettingBinding((LinearLayout) rootView, llDialogBtn, tvCancel,
          tvMessage, tvSetting, tvTitle);
    }
    // id still holds the ID whose lookup returned null; it is turned into a resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
