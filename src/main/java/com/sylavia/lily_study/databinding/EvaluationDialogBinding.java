/*
 * Wraps the evaluation_dialog layout, holding a progress bar and a message text view. Creation
 * runs inflate then bind, and bind returns a binding only when both views are found under the
 * root; otherwise it throws, naming the first missing id.
 */
package com.sylavia.lily_study.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sylavia.lily_study.R;

public final class EvaluationDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Non-null by construction: bind never calls the constructor unless findViewById returned a
   * ProgressBar for R.id.loading.
   */
  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final TextView tvLoadingmsg;

  private EvaluationDialogBinding(@NonNull LinearLayout rootView, @NonNull ProgressBar loading,
      @NonNull TextView tvLoadingmsg) {
    this.rootView = rootView;
    this.loading = loading;
    this.tvLoadingmsg = tvLoadingmsg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EvaluationDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EvaluationDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    @NonNull
    View root = inflater.inflate(R.layout.evaluation_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EvaluationDialogBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      // findViewById searches the root and all its descendants and returns the first view in the
      // tree with this id, so a second view further down with the same id is never seen.
      id = R.id.loading;
      ProgressBar loading = rootView.findViewById(id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.tv_loadingmsg;
      TextView tvLoadingmsg = rootView.findViewById(id);
      if (tvLoadingmsg == null) {
        break missingId;
      }

      // The cast demands a LinearLayout root; binding a view of another type ends in
      // ClassCastException rather than the missing-view error.
      return new EvaluationDialogBinding((LinearLayout) rootView, loading, tvLoadingmsg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
