/*
 * Gives typed access to the versionapk_layout layout: two text views and a button held in final
 * fields set once by the private constructor. The inflate overloads create the tree and pass its
 * root to bind. bind finds all three children by id before building an instance and fails on the
 * first one that is absent.
 */
package com.sylavia.lily_login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sylavia.lily_login.R;

public final class VersionapkLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dialogDetail;

  @NonNull
  public final Button dialogSure;

  @NonNull
  public final TextView dialogTitle;

  private VersionapkLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView dialogDetail,
      @NonNull Button dialogSure, @NonNull TextView dialogTitle) {
    this.rootView = rootView;
    this.dialogDetail = dialogDetail;
    this.dialogSure = dialogSure;
    this.dialogTitle = dialogTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VersionapkLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VersionapkLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so parent only shapes layout params. The check below attaches
    // the view and needs a non-null parent.
    View root = inflater.inflate(R.layout.versionapk_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VersionapkLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups run in field order (dialog_detail, dialog_sure, dialog_title), and that order
    // decides which id a failure reports.
    missingId: {
      id = R.id.dialog_detail;
      TextView dialogDetail = rootView.findViewById(id);
      if (dialogDetail == null) {
        break missingId;
      }

      id = R.id.dialog_sure;
      Button dialogSure = rootView.findViewById(id);
      if (dialogSure == null) {
        break missingId;
      }

      id = R.id.dialog_title;
      TextView dialogTitle = rootView.findViewById(id);
      if (dialogTitle == null) {
        break missingId;
      }

      // A root that is not a LinearLayout makes this cast throw a ClassCastException.
      return new VersionapkLayoutBinding((LinearLayout) rootView, dialogDetail, dialogSure,
          dialogTitle);
    }
    // getResourceName turns the int id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
