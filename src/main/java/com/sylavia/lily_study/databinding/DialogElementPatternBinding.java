/*
 * Binds the views of the dialog_element_pattern layout, whose root is a LinearLayout, to typed
 * final fields: two buttons, two image views, a RelativeLayout and three text views. Both inflate
 * overloads funnel into bind, which can also be called directly with a view that is already
 * inflated. bind either returns a binding holding every required child or throws, naming the first
 * child it could not find.
 */
package com.sylavia.lily_study.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sylavia.lily_study.R;

public final class DialogElementPatternBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btCancel;

  @NonNull
  public final Button btRecognize;

  @NonNull
  public final ImageView ivKid;

  @NonNull
  public final ImageView ivTrumpet;

  @NonNull
  public final RelativeLayout lyDialogSound;

  @NonNull
  public final TextView tvDialogContent;

  @NonNull
  public final TextView tvDialogTitle;

  @NonNull
  public final TextView tvTips;

  private DialogElementPatternBinding(@NonNull LinearLayout rootView, @NonNull Button btCancel,
      @NonNull Button btRecognize, @NonNull ImageView ivKid, @NonNull ImageView ivTrumpet,
      @NonNull RelativeLayout lyDialogSound, @NonNull TextView tvDialogContent,
      @NonNull TextView tvDialogTitle, @NonNull TextView tvTips) {
    this.rootView = rootView;
    this.btCancel = btCancel;
    this.btRecognize = btRecognize;
    this.ivKid = ivKid;
    this.ivTrumpet = ivTrumpet;
    this.lyDialogSound = lyDialogSound;
    this.tvDialogContent = tvDialogContent;
    this.tvDialogTitle = tvDialogTitle;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogElementPatternBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attaching, so the root gets no parent layout params and stays
    // detached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogElementPatternBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout's own root rather than
    // parent. Here parent only supplies layout params, and the view is added by hand below. When
    // attachToParent is true, parent must be non-null or addView fails.
    View root = inflater.inflate(R.layout.dialog_element_pattern, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogElementPatternBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the ID whose lookup
    // failed.
    int id;
    // Lookups run in the order written, and the first null skips every later one. For example, if
    // bt_recognize is absent, id stays R.id.bt_recognize, and only that view is reported even if
    // tv_tips is missing too.
    missingId: {
      id = R.id.bt_cancel;
      Button btCancel = (Button) rootView.findViewById(id);
      if (btCancel == null) {
        break missingId;
      }

      id = R.id.bt_recognize;
      Button btRecognize = (Button) rootView.findViewById(id);
      if (btRecognize == null) {
        break missingId;
      }

      id = R.id.iv_kid;
      ImageView ivKid = (ImageView) rootView.findViewById(id);
      if (ivKid == null) {
        break missingId;
      }

      id = R.id.iv_trumpet;
      ImageView ivTrumpet = (ImageView) rootView.findViewById(id);
      if (ivTrumpet == null) {
        break missingId;
      }

      id = R.id.ly_dialog_sound;
      RelativeLayout lyDialogSound = (RelativeLayout) rootView.findViewById(id);
      if (lyDialogSound == null) {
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

      id = R.id.tv_tips;
      TextView tvTips = (TextView) rootView.findViewById(id);
      if (tvTips == null) {
        break missingId;
      }

      // The cast requires the passed view to be a LinearLayout; another root type throws
      // ClassCastException even when all eight children were found.
      return new DialogElementPatternBinding((LinearLayout) rootView, btCancel, btRecognize, ivKid,
          ivTrumpet, lyDialogSound, tvDialogContent, tvDialogTitle, tvTips);
    }
    // Reached only through a break. getResourceName turns the stored int ID into its full
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
