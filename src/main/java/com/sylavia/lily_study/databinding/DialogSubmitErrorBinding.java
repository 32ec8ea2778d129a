/*
 * Wraps the dialog_submit_error layout, exposing its two buttons, image and text view as non-null
 * fields. Inflation goes through inflate, which always ends in bind; bind looks the four children
 * up in field order and stops at the first one it cannot find, reporting that id in a
 * NullPointerException.
 */
package com.sylavia.lily_study.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sylavia.lily_study.R;

public final class DialogSubmitErrorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btCancel;

  @NonNull
  public final Button btRecognize;

  @NonNull
  public final ImageView ivKid;

  @NonNull
  public final TextView tvDialogContent;

  private DialogSubmitErrorBinding(@NonNull LinearLayout rootView, @NonNull Button btCancel,
      @NonNull Button btRecognize, @NonNull ImageView ivKid,
      @NonNull TextView tvDialogContent) {
    this.rootView = rootView;
    this.btCancel = btCancel;
    this.btRecognize = btRecognize;
    this.ivKid = ivKid;
    this.tvDialogContent = tvDialogContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSubmitErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSubmitErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    @NonNull
    View root = inflater.inflate(R.layout.dialog_submit_error, parent, false);
    // The parent is passed to inflate only so the root's layout parameters match it; attaching
    // happens here instead, and attachToParent true with a null parent fails on this call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSubmitErrorBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // The labeled block lets every failed lookup jump to one shared error path; its only normal
    // exit is the return, so the code after it runs only after a break.
    missingId: {
      id = R.id.bt_cancel;
      Button btCancel = rootView.findViewById(id);
      if (btCancel == null) {
        break missingId;
      }

      id = R.id.bt_recognize;
      Button btRecognize = rootView.findViewById(id);
      if (btRecognize == null) {
        break missingId;
      }

      id = R.id.iv_kid;
      ImageView ivKid = rootView.findViewById(id);
      if (ivKid == null) {
        break missingId;
      }

      id = R.id.tv_dialog_content;
      TextView tvDialogContent = rootView.findViewById(id);
      if (tvDialogContent == null) {
        break missingId;
      }

      return new DialogSubmitErrorBinding((LinearLayout) rootView, btCancel, btRecognize, ivKid,
          tvDialogContent);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so if only the second
    // button is absent the message ends in id/bt_recognize rather than showing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
