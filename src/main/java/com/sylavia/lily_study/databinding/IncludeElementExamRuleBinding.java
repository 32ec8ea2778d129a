/*
 * Wraps include_element_exam_rule, whose RelativeLayout root holds a continue button, an inner
 * RelativeLayout, a text view and a CommonHandleView. inflate produces the tree, bind resolves
 * these four by id in the order they are declared, and the private constructor only receives views
 * that bind has already found, so every public field is non-null once a binding exists.
 */
package com.sylavia.lily_study.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sylavia.lily_study.R;
import com.sylavia.lily_study.view.CommonHandleView;

public final class IncludeElementExamRuleBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button examRulesContinue;

  @NonNull
  public final RelativeLayout rlExamRules;

  @NonNull
  public final TextView tvExamRules;

  /**
   * The layout must place exactly this type, or a subclass of it, at video_handle_view, or the
   * assignment in bind fails.
   */
  @NonNull
  public final CommonHandleView videoHandleView;

  private IncludeElementExamRuleBinding(@NonNull RelativeLayout rootView,
      @NonNull Button examRulesContinue, @NonNull RelativeLayout rlExamRules,
      @NonNull TextView tvExamRules, @NonNull CommonHandleView videoHandleView) {
    this.rootView = rootView;
    this.examRulesContinue = examRulesContinue;
    this.rlExamRules = rlExamRules;
    this.tvExamRules = tvExamRules;
    this.videoHandleView = videoHandleView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeElementExamRuleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeElementExamRuleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    @NonNull
    View root = inflater.inflate(R.layout.include_element_exam_rule, parent, false);
    // inflate never attaches by itself because attachToRoot is passed as false; this branch adds
    // the root manually, so with attachToParent true a null parent throws here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeElementExamRuleBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.exam_rules_continue;
      Button examRulesContinue = rootView.findViewById(id);
      if (examRulesContinue == null) {
        break missingId;
      }

      // findViewById also matches the view it is called on, so if the root itself had id
      // rl_exam_rules, rlExamRules would be the same object as rootView.
      id = R.id.rl_exam_rules;
      RelativeLayout rlExamRules = rootView.findViewById(id);
      if (rlExamRules == null) {
        break missingId;
      }

      id = R.id.tv_exam_rules;
      TextView tvExamRules = rootView.findViewById(id);
      if (tvExamRules == null) {
        break missingId;
      }

      id = R.id.video_handle_view;
      CommonHandleView videoHandleView = rootView.findViewById(id);
      if (videoHandleView == null) {
        break missingId;
      }

      return new IncludeElementExamRuleBinding((RelativeLayout) rootView, examRulesContinue,
          rlExamRules, tvExamRules, videoHandleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
