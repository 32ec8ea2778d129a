/*
 * View binding for the dialog_confirm layout. It holds the root LinearLayout, an ImageView, and
 * four TextViews: cancel, confirm, content and title. inflate builds the layout, optionally
 * attaches it, and always finishes in bind. bind looks up the five views in a fixed order, stops
 * at the first one missing, and throws with that view's resource name. A successful bind therefore
 * guarantees that every field is non-null.
 */
package com.sylavia.lily_base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sylavia.lily_base.R;

public final class DialogConfirmBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivKid;

  @NonNull
  public final TextView tvBtnCancel;

  @NonNull
  public final TextView tvBtnConfirm;

  @NonNull
  public final TextView tvDialogContent;

  @NonNull
  public final TextView tvDialogTitle;

  private DialogConfirmBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivKid,
      @NonNull TextView tvBtnCancel, @NonNull TextView tvBtnConfirm,
      @NonNull TextView tvDialogContent, @NonNull TextView tvDialogTitle) {
    this.rootView = rootView;
    this.ivKid = ivKid;
    this.tvBtnCancel = tvBtnCancel;
    this.tvBtnConfirm = tvBtnConfirm;
    this.tvDialogContent = tvDialogContent;
    this.tvDialogTitle = tvDialogTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent can be null when attachToParent is false. In that case the root is inflated
    // without a parent, so its layout params come from no parent.
    View root = inflater.inflate(R.layout.dialog_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogConfirmBinding bind(@NonNull View rootView) {
    int id;
    // The IDs are checked in this order: iv_kid, tv_btn_cancel, tv_btn_confirm, tv_dialog_content,
    // tv_dialog_title. id keeps the first one that is missing. For example, if only tv_btn_confirm
    // is absent, the message names tv_btn_confirm and the last two are never looked up.
    missingId: {
      id = R.id.iv_kid;
      ImageView ivKid = (ImageView) rootView.findViewById(id);
      if (ivKid == null) {
        break missingId;
      }

      id = R.id.tv_btn_cancel;
      TextView tvBtnCancel = (TextView) rootView.findViewById(id);
      if (tvBtnCancel == null) {
        break missingId;
      }

      id = R.id.tv_btn_confirm;
      TextView tvBtnConfirm = (TextView) rootView.findViewById(id);
      if (tvBtnConfirm == null) {
        break missingId;
      }

      id = R.id.tv_dialog_content;
      TextView tvDialogContent = (TextView) rootView.findViewById(id);
      if (tvDialogContent == null) {
        break missingId;
      }

      id = R.id.tv_dialog_title;
      TextView tvDialogTitle = (TextView) rootView.findViewById(id);
      if (tvDialogTitle == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so the dialog_confirm layout must have a LinearLayout at
      // its top.
      return new DialogConfirmBinding((LinearLayout) rootView, ivKid, tvBtnCancel, tvBtnConfirm,
          tvDialogContent, tvDialogTitle);
    }
    // getResourceName turns the int id into its full resource name, so the exception shows a
    // readable ID instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
