/*
 * Binds the dialog_guidance_notes layout, whose root is a ConstraintLayout, to five typed fields.
 * They reuse the exam_result_* and iv_soundrecord_handle IDs of the exam result dialog but have no
 * continue button. The inflate overloads hand the inflated root to bind, which resolves each child
 * by ID and returns the binding. If a child is absent, bind instead throws with that child's
 * resource name.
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

public final class DialogGuidanceNotesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView examResultContent;

  @NonNull
  public final RelativeLayout examResultContentLayout;

  @NonNull
  public final Button examResultReview;

  @NonNull
  public final TextView examResultTitle;

  @NonNull
  public final ImageView ivSoundrecordHandle;

  private DialogGuidanceNotesBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView examResultContent, @NonNull RelativeLayout examResultContentLayout,
      @NonNull Button examResultReview, @NonNull TextView examResultTitle,
      @NonNull ImageView ivSoundrecordHandle) {
    this.rootView = rootView;
    this.examResultContent = examResultContent;
    this.examResultContentLayout = examResultContentLayout;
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
  public static DialogGuidanceNotesBinding inflate(@NonNull LayoutInflater inflater) {
    // The result has no parent and no parent layout params; the caller is left to place it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGuidanceNotesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so it returns the layout root that bind expects, and parent
    // only shapes layout params. When attachToParent is true, the root is added below, and parent
    // must be non-null.
    View root = inflater.inflate(R.layout.dialog_guidance_notes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGuidanceNotesBinding bind(@NonNull View rootView) {
    int id;
    // Lookups go content, content layout, review, title, image. The first null stops the chain
    // with id still holding that ID, so a layout missing both exam_result_review and
    // exam_result_title reports only exam_result_review.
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

      id = R.id.iv_soundrecord_handle;
      ImageView ivSoundrecordHandle = (ImageView) rootView.findViewById(id);
      if (ivSoundrecordHandle == null) {
        break missingId;
      }

      // Succeeds only when rootView is a ConstraintLayout; any other type fails this cast after
      // all lookups pass.
      return new DialogGuidanceNotesBinding((ConstraintLayout) rootView, examResultContent,
          examResultContentLayout, examResultReview, examResultTitle, ivSoundrecordHandle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
