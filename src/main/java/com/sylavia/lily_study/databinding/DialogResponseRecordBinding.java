/*
 * Binds the dialog_response_record layout, whose root is a LinearLayout, to a
 * CircleTextProgressbar and two text views for content and time. The inflate overloads pass the
 * inflated root to bind, which finds the three children by ID in order. bind then either builds
 * the binding or throws for the first absent one.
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
import com.sylavia.lily_study.view.CircleTextProgressbar;

public final class DialogResponseRecordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CircleTextProgressbar circleProgressbar;

  @NonNull
  public final TextView responseRecordContent;

  @NonNull
  public final TextView responseRecordTime;

  private DialogResponseRecordBinding(@NonNull LinearLayout rootView,
      @NonNull CircleTextProgressbar circleProgressbar,
      @NonNull TextView responseRecordContent, @NonNull TextView responseRecordTime) {
    this.rootView = rootView;
    this.circleProgressbar = circleProgressbar;
    this.responseRecordContent = responseRecordContent;
    this.responseRecordTime = responseRecordTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogResponseRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the returned root is unattached and has no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogResponseRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater returns the layout's own root because attaching is left to the addView below,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_response_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogResponseRecordBinding bind(@NonNull View rootView) {
    int id;
    // Each null lookup breaks to the throw, with id holding its ID, so a missing
    // response_record_content is reported and response_record_time is never looked up.
    missingId: {
      id = R.id.circle_progressbar;
      // The view under circle_progressbar must be a CircleTextProgressbar or one of its
      // subclasses; otherwise this cast throws ClassCastException before the null check runs.
      CircleTextProgressbar circleProgressbar = (CircleTextProgressbar) rootView.findViewById(id);
      if (circleProgressbar == null) {
        break missingId;
      }

      id = R.id.response_record_content;
      TextView responseRecordContent = (TextView) rootView.findViewById(id);
      if (responseRecordContent == null) {
        break missingId;
      }

      id = R.id.response_record_time;
      TextView responseRecordTime = (TextView) rootView.findViewById(id);
      if (responseRecordTime == null) {
        break missingId;
      }

      // Also requires rootView itself to be a LinearLayout.
      return new DialogResponseRecordBinding((LinearLayout) rootView, circleProgressbar,
          responseRecordContent, responseRecordTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
