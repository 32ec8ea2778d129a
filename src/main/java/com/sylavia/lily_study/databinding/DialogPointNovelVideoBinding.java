/*
 * Binds the dialog_point_novel_video layout, whose root is a ConstraintLayout, to a close image, a
 * RecyclerView and a title text view. Both inflate overloads forward the inflated root to bind,
 * which resolves iv_right_close, rv_dialog and tv_dialog_title in turn. It returns the binding or
 * throws with the name of the first ID absent from the view tree.
 */
package com.sylavia.lily_study.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.sylavia.lily_study.R;

public final class DialogPointNovelVideoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivRightClose;

  @NonNull
  public final RecyclerView rvDialog;

  @NonNull
  public final TextView tvDialogTitle;

  private DialogPointNovelVideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivRightClose, @NonNull RecyclerView rvDialog,
      @NonNull TextView tvDialogTitle) {
    this.rootView = rootView;
    this.ivRightClose = ivRightClose;
    this.rvDialog = rvDialog;
    this.tvDialogTitle = tvDialogTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPointNovelVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPointNovelVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the layout root, not parent, is returned and bound. The optional
    // addView then attaches it and needs parent to be non-null.
    View root = inflater.inflate(R.layout.dialog_point_novel_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPointNovelVideoBinding bind(@NonNull View rootView) {
    int id;
    // A missing child ends the block early with id set to its ID. For example, a tree lacking
    // iv_right_close fails on the first lookup, and the other two are skipped.
    missingId: {
      id = R.id.iv_right_close;
      ImageView ivRightClose = (ImageView) rootView.findViewById(id);
      if (ivRightClose == null) {
        break missingId;
      }

      id = R.id.rv_dialog;
      RecyclerView rvDialog = (RecyclerView) rootView.findViewById(id);
      if (rvDialog == null) {
        break missingId;
      }

      id = R.id.tv_dialog_title;
      TextView tvDialogTitle = (TextView) rootView.findViewById(id);
      if (tvDialogTitle == null) {
        break missingId;
      }

      // The cast requires the bound view itself to be a ConstraintLayout.
      return new DialogPointNovelVideoBinding((ConstraintLayout) rootView, ivRightClose, rvDialog,
          tvDialogTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
