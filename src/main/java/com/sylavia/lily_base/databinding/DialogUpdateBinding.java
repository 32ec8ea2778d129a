/*
 * Holds typed references to the views of the update dialog layout: its LinearLayout root, the
 * button row, a progress bar and four text views. Either inflate overload reads the layout and
 * passes the new root to bind, and bind can also wrap a root that was inflated elsewhere. bind
 * looks up each child by id in a fixed order and builds one immutable instance only when all six
 * are found. Otherwise it throws with the name of the first missing id, so a returned binding
 * never holds a null view.
 */
package com.sylavia.lily_base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sylavia.lily_base.R;

/**
 * 更新对话框
 *
 */
public final class DialogUpdateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llDialogBtn;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvDialogContent;

  @NonNull
  public final TextView tvDialogSkip;

  @NonNull
  public final TextView tvDialogTitle;

  @NonNull
  public final TextView tvDialogUpdate;

  /**
   * Private, so every instance comes from bind, which has already checked each view for null.
   */
  private DialogUpdateBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llDialogBtn,
      @NonNull ProgressBar progressBar, @NonNull TextView tvDialogContent,
      @NonNull TextView tvDialogSkip, @NonNull TextView tvDialogTitle,
      @NonNull TextView tvDialogUpdate) {
    this.rootView = rootView;
    this.llDialogBtn = llDialogBtn;
    this.progressBar = progressBar;
    this.tvDialogContent = tvDialogContent;
    this.tvDialogSkip = tvDialogSkip;
    this.tvDialogTitle = tvDialogTitle;
    this.tvDialogUpdate = tvDialogUpdate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching even when attachToParent is true, and is then added
    // by hand. The value returned is therefore always the layout's own root, not the parent. When
    // attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.dialog_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUpdateBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves the failing id in it. For example, a layout
    // lacking tv_dialog_skip exits here with id equal to R.id.tv_dialog_skip.
    missingId: {
      id = R.id.ll_dialog_btn;
      LinearLayout llDialogBtn = rootView.findViewById(id);
      if (llDialogBtn == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tv_dialog_content;
      TextView tvDialogContent = rootView.findViewById(id);
      if (tvDialogContent == null) {
        break missingId;
      }

      id = R.id.tv_dialog_skip;
      TextView tvDialogSkip = rootView.findViewById(id);
      if (tvDialogSkip == null) {
        break missingId;
      }

      id = R.id.tv_dialog_title;
      TextView tvDialogTitle = rootView.findViewById(id);
      if (tvDialogTitle == null) {
        break missingId;
      }

      id = R.id.tv_dialog_update;
      TextView tvDialogUpdate = rootView.findViewById(id);
      if (tvDialogUpdate == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new DialogUpdateBinding((LinearLayout) rootView, llDialogBtn, progressBar,
          tvDialogContent, tvDialogSkip, tvDialogTitle, tvDialogUpdate);
    }
    // Converts the numeric id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
