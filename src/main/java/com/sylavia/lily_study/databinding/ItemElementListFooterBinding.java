/*
 * Binds the item_element_list_footer layout, whose ConstraintLayout root must contain an ImageView
 * with ID iv_evaluation_report. Both inflate overloads go through bind, which throws a
 * NullPointerException naming that ID when it is absent.
 */
package com.sylavia.lily_study.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.sylavia.lily_study.R;

public final class ItemElementListFooterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivEvaluationReport;

  private ItemElementListFooterBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivEvaluationReport) {
    this.rootView = rootView;
    this.ivEvaluationReport = ivEvaluationReport;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemElementListFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemElementListFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that bind gets the layout root rather than parent; attaching
    // with a null parent throws below.
    View root = inflater.inflate(R.layout.item_element_list_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemElementListFooterBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // There is only one lookup, so any break here means iv_evaluation_report was not found under
    // rootView.
    missingId: {
      id = R.id.iv_evaluation_report;
      ImageView ivEvaluationReport = rootView.findViewById(id);
      if (ivEvaluationReport == null) {
        break missingId;
      }

      // A root of any class other than ConstraintLayout throws a ClassCastException at this cast.
      return new ItemElementListFooterBinding((ConstraintLayout) rootView, ivEvaluationReport);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
