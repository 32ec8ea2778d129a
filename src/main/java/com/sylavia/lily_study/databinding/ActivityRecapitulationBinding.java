/*
 * Gives typed access to the sixteen views of the activity_recapitulation layout, whose root is a
 * RelativeLayout. The inflate overloads inflate that layout and pass its root to bind. Code that
 * already holds an inflated root can call bind directly. bind resolves each child by id in a fixed
 * order and either throws at the first missing one or builds the holder through the private
 * constructor. Once built, the holder only keeps these references; it stores no other state and
 * does no further lookups.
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

public final class ActivityRecapitulationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * All public fields are final and non-null once construction finishes, because bind rejects any
   * null lookup before calling the constructor.
   */
  @NonNull
  public final ImageView elementProgressState;

  @NonNull
  public final ImageView ivRecapitulationForks;

  @NonNull
  public final ImageView ivRecapitulationSubject;

  @NonNull
  public final ImageView ivRecapitulationSubmit;

  /**
   * progressYellow and prpgressWhite share the CircleTextProgressbar type but come from separate
   * ids, so each can be driven on its own.
   */
  @NonNull
  public final CircleTextProgressbar progressYellow;

  @NonNull
  public final CircleTextProgressbar prpgressWhite;

  @NonNull
  public final CommonHandleView recapitulationHandleView;

  @NonNull
  public final RecordView recordsRecapitulationForks;

  @NonNull
  public final RelativeLayout rlEvalution;

  @NonNull
  public final RelativeLayout rlRecapitulationBg;

  @NonNull
  public final RelativeLayout rlRecapitulationStatePlaying;

  @NonNull
  public final RelativeLayout rlRecapitulationStateSubmet;

  @NonNull
  public final RelativeLayout rlRecapitulationSubject;

  @NonNull
  public final TextView tvRecapitulationQuestion;

  @NonNull
  public final TextView tvRecapitulationSecond;

  @NonNull
  public final ElementProgressView videoElementElementState;

  /**
   * Callable only from bind; the argument order matches the field order, and swapping two
   * arguments of the same type, such as the two progress bars, would still compile.
   */
  private ActivityRecapitulationBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView elementProgressState, @NonNull ImageView ivRecapitulationForks,
      @NonNull ImageView ivRecapitulationSubject, @NonNull ImageView ivRecapitulationSubmit,
      @NonNull CircleTextProgressbar progressYellow, @NonNull CircleTextProgressbar prpgressWhite,
      @NonNull CommonHandleView recapitulationHandleView,
      @NonNull RecordView recordsRecapitulationForks, @NonNull RelativeLayout rlEvalution,
      @NonNull RelativeLayout rlRecapitulationBg,
      @NonNull RelativeLayout rlRecapitulationStatePlaying,
      @NonNull RelativeLayout rlRecapitulationStateSubmet,
      @NonNull RelativeLayout rlRecapitulationSubject, @NonNull TextView tvRecapitulationQuestion,
      @NonNull TextView tvRecapitulationSecond,
      @NonNull ElementProgressView videoElementElementState) {
    this.rootView = rootView;
    this.elementProgressState = elementProgressState;
    this.ivRecapitulationForks = ivRecapitulationForks;
    this.ivRecapitulationSubject = ivRecapitulationSubject;
    this.ivRecapitulationSubmit = ivRecapitulationSubmit;
    this.progressYellow = progressYellow;
    this.prpgressWhite = prpgressWhite;
    this.recapitulationHandleView = recapitulationHandleView;
    this.recordsRecapitulationForks = recordsRecapitulationForks;
    this.rlEvalution = rlEvalution;
    this.rlRecapitulationBg = rlRecapitulationBg;
    this.rlRecapitulationStatePlaying = rlRecapitulationStatePlaying;
    this.rlRecapitulationStateSubmet = rlRecapitulationStateSubmet;
    this.rlRecapitulationSubject = rlRecapitulationSubject;
    this.tvRecapitulationQuestion = tvRecapitulationQuestion;
    this.tvRecapitulationSecond = tvRecapitulationSecond;
    this.videoElementElementState = videoElementElementState;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the exact view bind received, as ViewBinding requires.
    return rootView;
  }

  @NonNull
  public static ActivityRecapitulationBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to the three-argument form with no parent and no attaching, so the root gets no
    // layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRecapitulationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; a given parent only supplies layout params, and attaching
    // is done by hand so that bind always receives the layout's own root.
    View root = inflater.inflate(R.layout.activity_recapitulation, parent, false);
    if (attachToParent) {
      // The root is added to parent before bind runs, so a missing-view exception leaves it
      // already attached.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRecapitulationBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Any null result breaks out of this block and skips the constructor, with id left at the
    // failed lookup's value.
    missingId: {
      // Lookups run in alphabetical id order. If progress_yellow were absent, the first four
      // lookups pass, the fifth breaks, and prpgress_white and later ids are never searched.
      id = R.id.element_progress_state;
      ImageView elementProgressState = rootView.findViewById(id);
      if (elementProgressState == null) {
        break missingId;
      }

      id = R.id.iv_recapitulation_forks;
      ImageView ivRecapitulationForks = rootView.findViewById(id);
      if (ivRecapitulationForks == null) {
        break missingId;
      }

      id = R.id.iv_recapitulation_subject;
      ImageView ivRecapitulationSubject = rootView.findViewById(id);
      if (ivRecapitulationSubject == null) {
        break missingId;
      }

      id = R.id.iv_recapitulation_submit;
      ImageView ivRecapitulationSubmit = rootView.findViewById(id);
      if (ivRecapitulationSubmit == null) {
        break missingId;
      }

      id = R.id.progress_yellow;
      CircleTextProgressbar progressYellow = rootView.findViewById(id);
      if (progressYellow == null) {
        break missingId;
      }

      id = R.id.prpgress_white;
      CircleTextProgressbar prpgressWhite = rootView.findViewById(id);
      if (prpgressWhite == null) {
        break missingId;
      }

      id = R.id.recapitulation_handle_view;
      CommonHandleView recapitulationHandleView = rootView.findViewById(id);
      if (recapitulationHandleView == null) {
        break missingId;
      }

      id = R.id.records_recapitulation_forks;
      RecordView recordsRecapitulationForks = rootView.findViewById(id);
      if (recordsRecapitulationForks == null) {
        break missingId;
      }

      id = R.id.rl_evalution;
      RelativeLayout rlEvalution = rootView.findViewById(id);
      if (rlEvalution == null) {
        break missingId;
      }

      id = R.id.rl_recapitulation_bg;
      RelativeLayout rlRecapitulationBg = rootView.findViewById(id);
      if (rlRecapitulationBg == null) {
        break missingId;
      }

      id = R.id.rl_recapitulation_state_playing;
      RelativeLayout rlRecapitulationStatePlaying = rootView.findViewById(id);
      if (rlRecapitulationStatePlaying == null) {
        break missingId;
      }

      id = R.id.rl_recapitulation_state_submet;
      RelativeLayout rlRecapitulationStateSubmet = rootView.findViewById(id);
      if (rlRecapitulationStateSubmet == null) {
        break missingId;
      }

      id = R.id.rl_recapitulation_subject;
      RelativeLayout rlRecapitulationSubject = rootView.findViewById(id);
      if (rlRecapitulationSubject == null) {
        break missingId;
      }

      id = R.id.tv_recapitulation_question;
      TextView tvRecapitulationQuestion = rootView.findViewById(id);
      if (tvRecapitulationQuestion == null) {
        break missingId;
      }

      id = R.id.tv_recapitulation_second;
      TextView tvRecapitulationSecond = rootView.findViewById(id);
      if (tvRecapitulationSecond == null) {
        break missingId;
      }

      id = R.id.video_element_element_state;
      ElementProgressView videoElementElementState = rootView.findViewById(id);
      if (videoElementElementState == null) {
        break missingId;
      }

      // Reached only after all sixteen lookups succeed; the cast throws ClassCastException if
      // rootView is not a RelativeLayout.
      return new ActivityRecapitulationBinding((RelativeLayout) rootView, elementProgressState,
          ivRecapitulationForks, ivRecapitulationSubject, ivRecapitulationSubmit, progressYellow,
          prpgressWhite, recapitulationHandleView, recordsRecapitulationForks, rlEvalution,
          rlRecapitulationBg, rlRecapitulationStatePlaying, rlRecapitulationStateSubmet,
          rlRecapitulationSubject, tvRecapitulationQuestion, tvRecapitulationSecond,
          videoElementElementState);
    }
    // Turns the numeric id into its resource name, such as package:id/progress_yellow, so the
    // NullPointerException says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
