/*
 * Gives typed access to the sixteen child views of the activity_follow layout, several of them
 * custom classes from this module and from the lily_base library. Both inflate overloads create
 * the tree from R.layout.activity_follow and pass its root to bind. bind looks up each view by id
 * in a fixed order, stops at the first missing one and reports it by resource name. Only a fully
 * resolved set of views reaches the private constructor, so every public field of a returned
 * binding is non-null.
 */
package com.sylavia.lily_study.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

/**
 * Implements ViewBinding with a RelativeLayout root; the root is private and exposed only through
 * getRoot.
 */
public final class ActivityFollowBinding implements ViewBinding {
  /**
   * Held as RelativeLayout because bind casts the given root view to that class.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout beginFollow;

  @NonNull
  public final TextView countdownTime;

  @NonNull
  public final ImageView elementProgressState;

  @NonNull
  public final RelativeLayout followBtn;

  @NonNull
  public final CommonHandleView followTitle;

  @NonNull
  public final ImageView ivSoundrecordHandle;

  @NonNull
  public final RecordView recordsEvalutationForks;

  @NonNull
  public final RelativeLayout rlElementBg;

  @NonNull
  public final RelativeLayout rlEvalution;

  @NonNull
  public final RelativeLayout rlRecordingsSubject;

  @NonNull
  public final RelativeLayout rlVideoBg;

  @NonNull
  public final ImageView speakbegin;

  @NonNull
  public final TextView startplayText;

  @NonNull
  public final CircleTextProgressbar tvWriteProgress;

  @NonNull
  public final ElementProgressView videoElementElementState;

  @NonNull
  public final VideoView videoFollowreadPlayer;

  /**
   * Private, so a binding can only be built by bind after every lookup has returned a view; no
   * checks are repeated here.
   */
  private ActivityFollowBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout beginFollow, @NonNull TextView countdownTime,
      @NonNull ImageView elementProgressState, @NonNull RelativeLayout followBtn,
      @NonNull CommonHandleView followTitle, @NonNull ImageView ivSoundrecordHandle,
      @NonNull RecordView recordsEvalutationForks, @NonNull RelativeLayout rlElementBg,
      @NonNull RelativeLayout rlEvalution, @NonNull RelativeLayout rlRecordingsSubject,
      @NonNull RelativeLayout rlVideoBg, @NonNull ImageView speakbegin,
      @NonNull TextView startplayText, @NonNull CircleTextProgressbar tvWriteProgress,
      @NonNull ElementProgressView videoElementElementState,
      @NonNull VideoView videoFollowreadPlayer) {
    this.rootView = rootView;
    this.beginFollow = beginFollow;
    this.countdownTime = countdownTime;
    this.elementProgressState = elementProgressState;
    this.followBtn = followBtn;
    this.followTitle = followTitle;
    this.ivSoundrecordHandle = ivSoundrecordHandle;
    this.recordsEvalutationForks = recordsEvalutationForks;
    this.rlElementBg = rlElementBg;
    this.rlEvalution = rlEvalution;
    this.rlRecordingsSubject = rlRecordingsSubject;
    this.rlVideoBg = rlVideoBg;
    this.speakbegin = speakbegin;
    this.startplayText = startplayText;
    this.tvWriteProgress = tvWriteProgress;
    this.videoElementElementState = videoElementElementState;
    this.videoFollowreadPlayer = videoFollowreadPlayer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFollowBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the caller places the returned root, for
    // example with setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFollowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand rather than by the inflater; the parent only supplies layout
    // params. When attachToParent is true, parent must be non-null, or addView fails.
    View root = inflater.inflate(R.layout.activity_follow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Called after any attach, so the binding's fields point at the views now held by the parent.
    return bind(root);
  }

  /**
   * Accepts any tree built from this layout; findViewById searches rootView and its descendants,
   * so the views may sit at any depth.
   */
  @NonNull
  public static ActivityFollowBinding bind(@NonNull View rootView) {
    // The last looked-up id is kept so a missing view can be reported by name.
    int id;
    // Every failed lookup breaks to the throw after this block, and id then holds the id that
    // failed. For example, if rl_evalution is missing, the message names it and none of the later
    // six views are looked up.
    missingId: {
      id = R.id.begin_follow;
      LinearLayout beginFollow = rootView.findViewById(id);
      if (beginFollow == null) {
        break missingId;
      }

      id = R.id.countdown_time;
      TextView countdownTime = rootView.findViewById(id);
      if (countdownTime == null) {
        break missingId;
      }

      id = R.id.element_progress_state;
      ImageView elementProgressState = rootView.findViewById(id);
      if (elementProgressState == null) {
        break missingId;
      }

      id = R.id.follow_btn;
      RelativeLayout followBtn = rootView.findViewById(id);
      if (followBtn == null) {
        break missingId;
      }

      id = R.id.follow_title;
      // findViewById is generic, so this assignment casts the result to CommonHandleView; a layout
      // declaring another class at this id throws ClassCastException rather than breaking out. The
      // same holds for RecordView, CircleTextProgressbar and ElementProgressView below.
      CommonHandleView followTitle = rootView.findViewById(id);
      if (followTitle == null) {
        break missingId;
      }

      id = R.id.iv_soundrecord_handle;
      ImageView ivSoundrecordHandle = rootView.findViewById(id);
      if (ivSoundrecordHandle == null) {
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

      id = R.id.speakbegin;
      ImageView speakbegin = rootView.findViewById(id);
      if (speakbegin == null) {
        break missingId;
      }

      id = R.id.startplay_text;
      TextView startplayText = rootView.findViewById(id);
      if (startplayText == null) {
        break missingId;
      }

      id = R.id.tv_write_progress;
      CircleTextProgressbar tvWriteProgress = rootView.findViewById(id);
      if (tvWriteProgress == null) {
        break missingId;
      }

      id = R.id.video_element_element_state;
      ElementProgressView videoElementElementState = rootView.findViewById(id);
      if (videoElementElementState == null) {
        break missingId;
      }

      id = R.id.video_followread_player;
      // VideoView here is com.sylavia.lily_base.media.base.VideoView, not
      // android.widget.VideoView. A layout using the platform class would fail the cast.
      VideoView videoFollowreadPlayer = rootView.findViewById(id);
      if (videoFollowreadPlayer == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups succeeded. The cast throws ClassCastException if the
      // root of the given tree is not a RelativeLayout.
      return new ActivityFollowBinding((RelativeLayout) rootView, beginFollow, countdownTime,
          elementProgressState, followBtn, followTitle, ivSoundrecordHandle, recordsEvalutationForks,
          rlElementBg, rlEvalution, rlRecordingsSubject, rlVideoBg, speakbegin, startplayText,
          tvWriteProgress, videoElementElementState, videoFollowreadPlayer);
    }
    // getResourceName gives the full package:type/entry name of the failed id, which the message
    // then carries.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
