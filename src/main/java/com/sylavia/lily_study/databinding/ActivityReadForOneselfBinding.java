/*
 * Builds a typed holder for the views of the activity_read_for_oneself layout, whose root is a
 * RelativeLayout. Callers either inflate the layout through one of the two inflate overloads or
 * pass an existing root to bind. Both paths end in bind, which looks up each child by id, throws
 * at the first one it cannot find, and otherwise hands every found view to the private
 * constructor. An instance only stores these references and does not touch the hierarchy again
 * after construction.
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

import com.sylavia.lily_base.media.base.VideoView;
import com.sylavia.lily_study.R;
import com.sylavia.lily_study.element.view.RecordView;
import com.sylavia.lily_study.view.CircleTextProgressbar;
import com.sylavia.lily_study.view.CommonHandleView;
import com.sylavia.lily_study.view.ElementProgressView;

public final class ActivityReadForOneselfBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Every public field is final and is set once from a view that bind has already checked for
   * null, so callers can use them without null checks.
   */
  @NonNull
  public final CommonHandleView commonHandleView;

  @NonNull
  public final ImageView elementProgressState;

  @NonNull
  public final ImageView ivReadBack;

  @NonNull
  public final ImageView ivReadvideoForks;

  @NonNull
  public final RecordView recordsEvalutationForks;

  @NonNull
  public final RelativeLayout rlElementBg;

  @NonNull
  public final RelativeLayout rlEvalution;

  @NonNull
  public final RelativeLayout rlReadvideoSubmet;

  @NonNull
  public final RelativeLayout rlRecordingsSubject;

  @NonNull
  public final RelativeLayout rlVideoBg;

  @NonNull
  public final TextView tvReadquestion;

  @NonNull
  public final CircleTextProgressbar tvReadvideoForks;

  @NonNull
  public final TextView tvReadvideoSecond;

  @NonNull
  public final ElementProgressView videoElementElementState;

  @NonNull
  public final VideoView videoElementreadPlayer;

  /**
   * Private so that instances come only from bind, which guarantees that every argument is
   * non-null and was found under rootView.
   */
  private ActivityReadForOneselfBinding(@NonNull RelativeLayout rootView,
      @NonNull CommonHandleView commonHandleView, @NonNull ImageView elementProgressState,
      @NonNull ImageView ivReadBack, @NonNull ImageView ivReadvideoForks,
      @NonNull RecordView recordsEvalutationForks, @NonNull RelativeLayout rlElementBg,
      @NonNull RelativeLayout rlEvalution, @NonNull RelativeLayout rlReadvideoSubmet,
      @NonNull RelativeLayout rlRecordingsSubject, @NonNull RelativeLayout rlVideoBg,
      @NonNull TextView tvReadquestion, @NonNull CircleTextProgressbar tvReadvideoForks,
      @NonNull TextView tvReadvideoSecond, @NonNull ElementProgressView videoElementElementState,
      @NonNull VideoView videoElementreadPlayer) {
    this.rootView = rootView;
    this.commonHandleView = commonHandleView;
    this.elementProgressState = elementProgressState;
    this.ivReadBack = ivReadBack;
    this.ivReadvideoForks = ivReadvideoForks;
    this.recordsEvalutationForks = recordsEvalutationForks;
    this.rlElementBg = rlElementBg;
    this.rlEvalution = rlEvalution;
    this.rlReadvideoSubmet = rlReadvideoSubmet;
    this.rlRecordingsSubject = rlRecordingsSubject;
    this.rlVideoBg = rlVideoBg;
    this.tvReadquestion = tvReadquestion;
    this.tvReadvideoForks = tvReadvideoForks;
    this.tvReadvideoSecond = tvReadvideoSecond;
    this.videoElementElementState = videoElementElementState;
    this.videoElementreadPlayer = videoElementreadPlayer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReadForOneselfBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReadForOneselfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching; a non-null parent is used only to build
    // layout params for the root, and attaching is done explicitly below.
    View root = inflater.inflate(R.layout.activity_read_for_oneself, parent, false);
    if (attachToParent) {
      // Attaching happens before bind, so if a required view is missing, the root is already added
      // to parent when the exception is thrown.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReadForOneselfBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this labelled block with id still set. The label shares its
    // name with the String declared later, which Java allows because labels have their own
    // namespace.
    missingId: {
      // Lookups run in alphabetical order of id name, so when several views are absent only the
      // first in that order is reported.
      id = R.id.common_handle_view;
      CommonHandleView commonHandleView = rootView.findViewById(id);
      if (commonHandleView == null) {
        break missingId;
      }

      id = R.id.element_progress_state;
      ImageView elementProgressState = rootView.findViewById(id);
      if (elementProgressState == null) {
        break missingId;
      }

      id = R.id.iv_read_back;
      ImageView ivReadBack = rootView.findViewById(id);
      if (ivReadBack == null) {
        break missingId;
      }

      id = R.id.iv_readvideo_forks;
      ImageView ivReadvideoForks = rootView.findViewById(id);
      if (ivReadvideoForks == null) {
        break missingId;
      }

      id = R.id.records_evalutation_forks;
      RecordView recordsEvalutationForks = rootView.findViewById(id);
      if (recordsEvalutationForks == null) {
        break missingId;
      }

      id = R.id.rl_element_bg;
      RelativeLayout rlElementBg = rootView.findViewById(id);
      if (rlElementBg == null) {
        break missingId;
      }

      id = R.id.rl_evalution;
      RelativeLayout rlEvalution = rootView.findViewById(id);
      if (rlEvalution == null) {
        break missingId;
      }

      id = R.id.rl_readvideo_submet;
      RelativeLayout rlReadvideoSubmet = rootView.findViewById(id);
      if (rlReadvideoSubmet == null) {
        break missingId;
      }

      id = R.id.rl_recordings_subject;
      RelativeLayout rlRecordingsSubject = rootView.findViewById(id);
      if (rlRecordingsSubject == null) {
        break missingId;
      }

      id = R.id.rl_video_bg;
      RelativeLayout rlVideoBg = rootView.findViewById(id);
      if (rlVideoBg == null) {
        break missingId;
      }

      id = R.id.tv_readquestion;
      TextView tvReadquestion = rootView.findViewById(id);
      if (tvReadquestion == null) {
        break missingId;
      }

      id = R.id.tv_readvideo_forks;
      CircleTextProgressbar tvReadvideoForks = rootView.findViewById(id);
      if (tvReadvideoForks == null) {
        break missingId;
      }

      id = R.id.tv_readvideo_second;
      TextView tvReadvideoSecond = rootView.findViewById(id);
      if (tvReadvideoSecond == null) {
        break missingId;
      }

      id = R.id.video_element_element_state;
      ElementProgressView videoElementElementState = rootView.findViewById(id);
      if (videoElementElementState == null) {
        break missingId;
      }

      id = R.id.video_elementread_player;
      VideoView videoElementreadPlayer = rootView.findViewById(id);
      if (videoElementreadPlayer == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeeded; the cast throws ClassCastException if
      // rootView is not a RelativeLayout.
      return new ActivityReadForOneselfBinding((RelativeLayout) rootView, commonHandleView,
          elementProgressState, ivReadBack, ivReadvideoForks, recordsEvalutationForks, rlElementBg,
          rlEvalution, rlReadvideoSubmet, rlRecordingsSubject, rlVideoBg, tvReadquestion,
          tvReadvideoForks, tvReadvideoSecond, videoElementElementState, videoElementreadPlayer);
    }
    // id still holds the failed lookup. For example, if iv_read_back is absent, the first two
    // lookups pass, the third breaks, and the message names a resource of the form
    // package:id/iv_read_back.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
