/*
 * Binds the dialog_exam_result layout, whose root is a ConstraintLayout, to six typed fields: a
 * content text and its RelativeLayout container, continue and review buttons, a title and an image
 * view. Callers reach bind either through an inflate overload or by passing a view they already
 * hold. bind checks each required ID in a fixed order, then either builds the binding with its
 * root or throws for the first absent view.
 */
package com.sylavia.lily_study.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.sylavia.lily_study.R;

public final class DialogExamResultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView examResultContent;

  @NonNull
  public final RelativeLayout examResultContentLayout;

  @NonNull
  public final Button examResultContinue;

  @NonNull
  public final Button examResultReview;

  @NonNull
  public final TextView examResultTitle;

  @NonNull
  public final ImageView ivSoundrecordHandle;

  private DialogExamResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView examResultContent, @NonNull RelativeLayout examResultContentLayout,
      @NonNull Button examResultContinue, @NonNull Button examResultReview,
      @NonNull TextView examResultTitle, @NonNull ImageView ivSoundrecordHandle) {
    this.rootView = rootView;
    this.examResultContent = examResultContent;
    this.examResultContentLayout = examResultContentLayout;
    this.examResultContinue = examResultContinue;
    this.examResultReview = examResultReview;
    this.examResultTitle = examResultTitle;
    this.ivSoundrecordHandle = ivSoundrecordHandle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogExamResultBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root is inflated without parent layout params and is returned
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogExamResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root the parent's layout params while still
    // returning the root itself, which bind needs. The manual addView then attaches it, and that
    // step requires parent to be non-null.
    View root = inflater.inflate(R.layout.dialog_exam_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogExamResultBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup jumps past the constructor to the throw below, leaving id set to that
    // lookup's ID.
    missingId: {
      id = R.id.exam_result_content;
      TextView examResultContent = (TextView) rootView.findViewById(id);
      if (examResultContent == null) {
        break missingId;
      }

      id = R.id.exam_result_content_layout;
      RelativeLayout examResultContentLayout = (RelativeLayout) rootView.findViewById(id);
      if (examResultContentLayout == null) {
        break missingId;
      }

      id = R.id.exam_result_continue;
      Button examResultContinue = (Button) rootView.findViewById(id);
      if (examResultContinue == null) {
        break missingId;
      }

      id = R.id.exam_result_review;
      Button examResultReview = (Button) rootView.findViewById(id);
      if (examResultReview == null) {
        break missingId;
      }

      id = R.id.exam_result_title;
      TextView examResultTitle = (TextView) rootView.findViewById(id);
      if (examResultTitle == null) {
        break missingId;
      }

      // Checked last, so it is reported as missing only when the five views before it were all
      // found.
      id = R.id.iv_soundrecord_handle;
      ImageView ivSoundrecordHandle = (ImageView) rootView.findViewById(id);
      if (ivSoundrecordHandle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new DialogExamResultBinding((ConstraintLayout) rootView, examResultContent,
          examResultContentLayout, examResultContinue, examResultReview, examResultTitle,
          ivSoundrecordHandle);
    }
    // Example message: "Missing required view with ID:
    // com.sylavia.lily_study:id/exam_result_review".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
