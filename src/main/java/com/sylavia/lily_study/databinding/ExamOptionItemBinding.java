/*
 * Wraps exam_option_item, a row pairing an HtmlTextView with a CheckBox, so code filling such rows
 * can reach both views through fields. inflate builds the row and delegates to bind, which looks
 * up the two children, throws on the first one absent, and otherwise returns a binding whose root
 * must be a LinearLayout.
 */
package com.sylavia.lily_study.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sylavia.lily_study.R;

import org.sufficientlysecure.htmltextview.HtmlTextView;

public final class ExamOptionItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as HtmlTextView from the htmltextview library, so the layout must declare that class for
   * this id; a plain TextView there would fail the assignment in bind.
   */
  @NonNull
  public final HtmlTextView examOptionContent;

  @NonNull
  public final CheckBox examOptionState;

  private ExamOptionItemBinding(@NonNull LinearLayout rootView,
      @NonNull HtmlTextView examOptionContent, @NonNull CheckBox examOptionState) {
    this.rootView = rootView;
    this.examOptionContent = examOptionContent;
    this.examOptionState = examOptionState;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExamOptionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExamOptionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    @NonNull
    View root = inflater.inflate(R.layout.exam_option_item, parent, false);
    // When attaching, the caller must supply a non-null parent, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExamOptionItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.exam_option_content;
      HtmlTextView examOptionContent = rootView.findViewById(id);
      if (examOptionContent == null) {
        break missingId;
      }

      id = R.id.exam_option_state;
      CheckBox examOptionState = rootView.findViewById(id);
      if (examOptionState == null) {
        break missingId;
      }

      return new ExamOptionItemBinding((LinearLayout) rootView, examOptionContent, examOptionState);
    }
    // Reached only by a break from the block above, with id still set to the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
