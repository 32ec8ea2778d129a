/*
 * Gives typed access to the views of the activity_evaluation layout, whose root is a
 * RelativeLayout. Both inflate overloads inflate that layout and hand the result to bind, which
 * can also be called on a tree inflated elsewhere. bind looks up the twenty child views by
 * resource ID in a fixed order and passes them to the private constructor, which stores them in
 * final fields. If a lookup returns null, bind stops at the first missing ID and throws a
 * NullPointerException naming it. Any instance that is returned therefore holds a non-null
 * reference for every view.
 */
package com.sylavia.lily_study.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sylavia.lily_study.R;
import com.sylavia.lily_study.element.view.RecordView;
import com.sylavia.lily_study.view.CircleTextProgressbar;
import com.sylavia.lily_study.view.CommonHandleView;
import com.sylavia.lily_study.view.ElementProgressView;

/**
 * Instances come only from bind, since the constructor is private; callers read the public fields
 * directly and cannot reassign them.
 */
public final class ActivityEvaluationBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, typed as RelativeLayout because bind casts the root
   * to that class.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView elementProgressState;

  @NonNull
  public final CommonHandleView evaluationHandleView;

  @NonNull
  public final ImageView ivEvaluationBack;

  @NonNull
  public final ImageView ivEvaluationForks;

  @NonNull
  public final ImageView ivEvaluationSubject;

  @NonNull
  public final ImageView ivEvaluationSubmit;

  @NonNull
  public final RelativeLayout lyEvaluationBg;

  @NonNull
  public final RecordView recordsEvalutationForks;

  @NonNull
  public final RelativeLayout rlCountDown;

  @NonNull
  public final RelativeLayout rlEvaluayionStatePlaying;

  @NonNull
  public final RelativeLayout rlEvaluayionStateSubmet;

  @NonNull
  public final RelativeLayout rlEvalutationSubject;

  @NonNull
  public final RelativeLayout rlEvalution;

  @NonNull
  public final TextView tvCountTime;

  @NonNull
  public final TextView tvEvaluationQuestion;

  @NonNull
  public final TextView tvEvaluationSecond;

  @NonNull
  public final TextView tvRepeatquestionnum;

  @NonNull
  public final CircleTextProgressbar tvYellowProgress;

  @NonNull
  public final CircleTextProgressbar tvYellowProgressForks;

  @NonNull
  public final ElementProgressView videoElementElementState;

  private ActivityEvaluationBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView elementProgressState, @NonNull CommonHandleView evaluationHandleView,
      @NonNull ImageView ivEvaluationBack, @NonNull ImageView ivEvaluationForks,
      @NonNull ImageView ivEvaluationSubject, @NonNull ImageView ivEvaluationSubmit,
      @NonNull RelativeLayout lyEvaluationBg, @NonNull RecordView recordsEvalutationForks,
      @NonNull RelativeLayout rlCountDown, @NonNull RelativeLayout rlEvaluayionStatePlaying,
      @NonNull RelativeLayout rlEvaluayionStateSubmet, @NonNull RelativeLayout rlEvalutationSubject,
      @NonNull RelativeLayout rlEvalution, @NonNull TextView tvCountTime,
      @NonNull TextView tvEvaluationQuestion, @NonNull TextView tvEvaluationSecond,
      @NonNull TextView tvRepeatquestionnum, @NonNull CircleTextProgressbar tvYellowProgress,
      @NonNull CircleTextProgressbar tvYellowProgressForks,
      @NonNull ElementProgressView videoElementElementState) {
    this.rootView = rootView;
    this.elementProgressState = elementProgressState;
    this.evaluationHandleView = evaluationHandleView;
    this.ivEvaluationBack = ivEvaluationBack;
    this.ivEvaluationForks = ivEvaluationForks;
    this.ivEvaluationSubject = ivEvaluationSubject;
    this.ivEvaluationSubmit = ivEvaluationSubmit;
    this.lyEvaluationBg = lyEvaluationBg;
    this.recordsEvalutationForks = recordsEvalutationForks;
    this.rlCountDown = rlCountDown;
    this.rlEvaluayionStatePlaying = rlEvaluayionStatePlaying;
    this.rlEvaluayionStateSubmet = rlEvaluayionStateSubmet;
    this.rlEvalutationSubject = rlEvalutationSubject;
    this.rlEvalution = rlEvalution;
    this.tvCountTime = tvCountTime;
    this.tvEvaluationQuestion = tvEvaluationQuestion;
    this.tvEvaluationSecond = tvEvaluationSecond;
    this.tvRepeatquestionnum = tvRepeatquestionnum;
    this.tvYellowProgress = tvYellowProgress;
    this.tvYellowProgressForks = tvYellowProgressForks;
    this.videoElementElementState = videoElementElementState;
  }

  /**
   * Satisfies ViewBinding with the narrower RelativeLayout return type, so callers can use
   * layout-specific methods without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument overload with no parent and no attaching, so the inflated root gets
   * no layout params from a parent.
   */
  @NonNull
  public static ActivityEvaluationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEvaluationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed as false here and handled below, so the returned View is the
    // layout's own root rather than the parent; a non-null parent still lets the inflater build
    // matching layout params.
    View root = inflater.inflate(R.layout.activity_evaluation, parent, false);
    // When this is true, parent must be non-null, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEvaluationBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it still holds the ID of the view that was not
    // found.
    int id;
    // A break from anywhere in this block skips the constructor call and falls through to the
    // exception below.
    missingId: {
      // Lookups run in this order and stop at the first failure; if two views are missing, only
      // the earlier one is reported.
      id = R.id.element_progress_state;
      // findViewById searches the root and its descendants; a view with this ID but another class
      // makes the assignment throw ClassCastException instead of reaching the null check.
      ImageView elementProgressState = rootView.findViewById(id);
      if (elementProgressState == null) {
        break missingId;
      }

      id = R.id.evaluation_handle_view;
      CommonHandleView evaluationHandleView = rootView.findViewById(id);
      if (evaluationHandleView == null) {
        break missingId;
      }

      id = R.id.iv_evaluation_back;
      ImageView ivEvaluationBack = rootView.findViewById(id);
      if (ivEvaluationBack == null) {
        break missingId;
      }

      id = R.id.iv_evaluation_forks;
      ImageView ivEvaluationForks = rootView.findViewById(id);
      if (ivEvaluationForks == null) {
        break missingId;
      }

      id = R.id.iv_evaluation_subject;
      ImageView ivEvaluationSubject = rootView.findViewById(id);
      if (ivEvaluationSubject == null) {
        break missingId;
      }

      id = R.id.iv_evaluation_submit;
      ImageView ivEvaluationSubmit = rootView.findViewById(id);
      if (ivEvaluationSubmit == null) {
        break missingId;
      }

      id = R.id.ly_evaluation_bg;
      RelativeLayout lyEvaluationBg = rootView.findViewById(id);
      if (lyEvaluationBg == null) {
        break missingId;
      }

      id = R.id.records_evalutation_forks;
      RecordView recordsEvalutationForks = rootView.findViewById(id);
      if (recordsEvalutationForks == null) {
        break missingId;
      }

      id = R.id.rl_count_down;
      RelativeLayout rlCountDown = rootView.findViewById(id);
      if (rlCountDown == null) {
        break missingId;
      }

      id = R.id.rl_evaluayion_state_playing;
      RelativeLayout rlEvaluayionStatePlaying = rootView.findViewById(id);
      if (rlEvaluayionStatePlaying == null) {
        break missingId;
      }

      id = R.id.rl_evaluayion_state_submet;
      RelativeLayout rlEvaluayionStateSubmet = rootView.findViewById(id);
      if (rlEvaluayionStateSubmet == null) {
        break missingId;
      }

      id = R.id.rl_evalutation_subject;
      RelativeLayout rlEvalutationSubject = rootView.findViewById(id);
      if (rlEvalutationSubject == null) {
        break missingId;
      }

      id = R.id.rl_evalution;
      RelativeLayout rlEvalution = rootView.findViewById(id);
      if (rlEvalution == null) {
        break missingId;
      }

      id = R.id.tv_count_time;
      TextView tvCountTime = rootView.findViewById(id);
      if (tvCountTime == null) {
        break missingId;
      }

      id = R.id.tv_evaluation_question;
      TextView tvEvaluationQuestion = rootView.findViewById(id);
      if (tvEvaluationQuestion == null) {
        break missingId;
      }

      id = R.id.tv_evaluation_second;
      TextView tvEvaluationSecond = rootView.findViewById(id);
      if (tvEvaluationSecond == null) {
        break missingId;
      }

      id = R.id.tv_repeatquestionnum;
      TextView tvRepeatquestionnum = rootView.findViewById(id);
      if (tvRepeatquestionnum == null) {
        break missingId;
      }

      id = R.id.tv_yellow_progress;
      CircleTextProgressbar tvYellowProgress = rootView.findViewById(id);
      if (tvYellowProgress == null) {
        break missingId;
      }

      id = R.id.tv_yellow_progress_forks;
      CircleTextProgressbar tvYellowProgressForks = rootView.findViewById(id);
      if (tvYellowProgressForks == null) {
        break missingId;
      }

      id = R.id.video_element_element_state;
      ElementProgressView videoElementElementState = rootView.findViewById(id);
      if (videoElementElementState == null) {
        break missingId;
      }

      // Reached only when all twenty lookups succeeded; the cast throws ClassCastException if the
      // layout's root is not a RelativeLayout.
      return new ActivityEvaluationBinding((RelativeLayout) rootView, elementProgressState,
          evaluationHandleView, ivEvaluationBack, ivEvaluationForks, ivEvaluationSubject,
          ivEvaluationSubmit, lyEvaluationBg, recordsEvalutationForks, rlCountDown,
          rlEvaluayionStatePlaying, rlEvaluayionStateSubmet, rlEvalutationSubject, rlEvalution,
          tvCountTime, tvEvaluationQuestion, tvEvaluationSecond, tvRepeatquestionnum,
          tvYellowProgress, tvYellowProgressForks, videoElementElementState);
    }
    // Turns the numeric ID back into its full resource name, in package:type/entry form, so the
    // message points at the layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    // No binding is returned in this case, and the exception propagates out of inflate as well.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
