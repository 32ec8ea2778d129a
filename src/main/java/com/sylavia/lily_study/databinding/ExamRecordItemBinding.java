/*
 * Wraps exam_record_item, a row of two text views, answerOptions and answerOrder. inflate always
 * finishes in bind, which fetches both by id in that order and returns a binding, or throws a
 * NullPointerException naming the first id it cannot find.
 */
package com.sylavia.lily_study.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sylavia.lily_study.R;

public final class ExamRecordItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView answerOptions;

  @NonNull
  public final TextView answerOrder;

  private ExamRecordItemBinding(@NonNull LinearLayout rootView, @NonNull TextView answerOptions,
      @NonNull TextView answerOrder) {
    this.rootView = rootView;
    this.answerOptions = answerOptions;
    this.answerOrder = answerOrder;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExamRecordItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Suited to a view the caller adds to a container later; without a parent, the row's own
    // layout_ width and height are not turned into layout parameters at inflation.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExamRecordItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    @NonNull
    View root = inflater.inflate(R.layout.exam_record_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExamRecordItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.answer_options;
      // The result is checked only for null; a view with this id whose type is not TextView would
      // throw ClassCastException at this assignment instead.
      TextView answerOptions = rootView.findViewById(id);
      if (answerOptions == null) {
        break missingId;
      }

      id = R.id.answer_order;
      TextView answerOrder = rootView.findViewById(id);
      if (answerOrder == null) {
        break missingId;
      }

      return new ExamRecordItemBinding((LinearLayout) rootView, answerOptions, answerOrder);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
