/*
 * Gives typed access to the sixteen required child views of the activity_sound_record layout,
 * whose root is a RelativeLayout. Both inflate overloads build the view tree and end in bind,
 * which is also the entry point for a root inflated elsewhere. bind fetches each child by id in a
 * fixed order and constructs the binding only after all are found, so every public field is
 * non-null for the life of the instance. A missing child stops the lookups at the first gap and
 * surfaces as a NullPointerException naming that id.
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
import com.sylavia.lily_study.element.view.AudioBarGraph;
import com.sylavia.lily_study.element.view.MySeekBar;
import com.sylavia.lily_study.view.CommonHandleView;
import com.sylavia.lily_study.view.ElementProgressView;

public final class ActivitySoundRecordBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it typed as a RelativeLayout;
   * this is the view to hand to setContentView or add to a parent.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView elementProgressState;

  @NonNull
  public final AudioBarGraph idAbg;

  @NonNull
  public final ImageView ivIscompleted;

  @NonNull
  public final ImageView ivSoundrecordBack;

  @NonNull
  public final ImageView ivSoundrecordState;

  @NonNull
  public final RelativeLayout rlAudiobargraph;

  @NonNull
  public final RelativeLayout rlElementBg;

  @NonNull
  public final RelativeLayout rlRadio;

  @NonNull
  public final RelativeLayout rlSoundrecord;

  @NonNull
  public final RelativeLayout rlSoundrecordBg;

  @NonNull
  public final RelativeLayout rlSoundrecordDisk;

  @NonNull
  public final RelativeLayout rlSoundrecordState;

  @NonNull
  public final MySeekBar seekBar;

  @NonNull
  public final CommonHandleView soundHandleView;

  @NonNull
  public final TextView tvSoundPause;

  @NonNull
  public final ElementProgressView videoElementElementState;

  /**
   * Private, so instances come only from bind after every lookup has succeeded; it stores the
   * references and does no checks of its own.
   */
  private ActivitySoundRecordBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView elementProgressState, @NonNull AudioBarGraph idAbg,
      @NonNull ImageView ivIscompleted, @NonNull ImageView ivSoundrecordBack,
      @NonNull ImageView ivSoundrecordState, @NonNull RelativeLayout rlAudiobargraph,
      @NonNull RelativeLayout rlElementBg, @NonNull RelativeLayout rlRadio,
      @NonNull RelativeLayout rlSoundrecord, @NonNull RelativeLayout rlSoundrecordBg,
      @NonNull RelativeLayout rlSoundrecordDisk, @NonNull RelativeLayout rlSoundrecordState,
      @NonNull MySeekBar seekBar, @NonNull CommonHandleView soundHandleView,
      @NonNull TextView tvSoundPause, @NonNull ElementProgressView videoElementElementState) {
    this.rootView = rootView;
    this.elementProgressState = elementProgressState;
    this.idAbg = idAbg;
    this.ivIscompleted = ivIscompleted;
    this.ivSoundrecordBack = ivSoundrecordBack;
    this.ivSoundrecordState = ivSoundrecordState;
    this.rlAudiobargraph = rlAudiobargraph;
    this.rlElementBg = rlElementBg;
    this.rlRadio = rlRadio;
    this.rlSoundrecord = rlSoundrecord;
    this.rlSoundrecordBg = rlSoundrecordBg;
    this.rlSoundrecordDisk = rlSoundrecordDisk;
    this.rlSoundrecordState = rlSoundrecordState;
    this.seekBar = seekBar;
    this.soundHandleView = soundHandleView;
    this.tvSoundPause = tvSoundPause;
    this.videoElementElementState = videoElementElementState;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same root instance on every call; no view is created here.
    return rootView;
  }

  @NonNull
  public static ActivitySoundRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySoundRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attachToParent is true, so inflate returns the new root
    // instead of the parent and the root is added explicitly afterwards; attachToParent true with
    // a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_sound_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySoundRecordBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be named in the exception.
    int id;
    missingId: {
      // findViewById searches rootView and its descendants only; the same R.id constants appear in
      // other layouts' bindings, but only views inside this tree can match, and if an id repeats
      // the first match found is bound.
      id = R.id.element_progress_state;
      ImageView elementProgressState = rootView.findViewById(id);
      if (elementProgressState == null) {
        break missingId;
      }

      id = R.id.id_abg;
      // The local's declared type fixes the cast of findViewById's generic result, so a view with
      // this id but another class throws ClassCastException instead of taking the missing-id path.
      AudioBarGraph idAbg = rootView.findViewById(id);
      if (idAbg == null) {
        break missingId;
      }

      id = R.id.iv_iscompleted;
      ImageView ivIscompleted = rootView.findViewById(id);
      if (ivIscompleted == null) {
        break missingId;
      }

      id = R.id.iv_soundrecord_back;
      ImageView ivSoundrecordBack = rootView.findViewById(id);
      if (ivSoundrecordBack == null) {
        break missingId;
      }

      id = R.id.iv_soundrecord_state;
      ImageView ivSoundrecordState = rootView.findViewById(id);
      if (ivSoundrecordState == null) {
        break missingId;
      }

      id = R.id.rl_audiobargraph;
      RelativeLayout rlAudiobargraph = rootView.findViewById(id);
      if (rlAudiobargraph == null) {
        break missingId;
      }

      id = R.id.rl_element_bg;
      RelativeLayout rlElementBg = rootView.findViewById(id);
      if (rlElementBg == null) {
        break missingId;
      }

      id = R.id.rl_radio;
      RelativeLayout rlRadio = rootView.findViewById(id);
      if (rlRadio == null) {
        break missingId;
      }

      id = R.id.rl_soundrecord;
      RelativeLayout rlSoundrecord = rootView.findViewById(id);
      if (rlSoundrecord == null) {
        break missingId;
      }

      id = R.id.rl_soundrecord_bg;
      RelativeLayout rlSoundrecordBg = rootView.findViewById(id);
      if (rlSoundrecordBg == null) {
        break missingId;
      }

      id = R.id.rl_soundrecord_disk;
      RelativeLayout rlSoundrecordDisk = rootView.findViewById(id);
      if (rlSoundrecordDisk == null) {
        break missingId;
      }

      id = R.id.rl_soundrecord_state;
      RelativeLayout rlSoundrecordState = rootView.findViewById(id);
      if (rlSoundrecordState == null) {
        break missingId;
      }

      id = R.id.seek_bar;
      MySeekBar seekBar = rootView.findViewById(id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.sound_handle_view;
      CommonHandleView soundHandleView = rootView.findViewById(id);
      if (soundHandleView == null) {
        break missingId;
      }

      id = R.id.tv_sound_pause;
      TextView tvSoundPause = rootView.findViewById(id);
      if (tvSoundPause == null) {
        break missingId;
      }

      id = R.id.video_element_element_state;
      ElementProgressView videoElementElementState = rootView.findViewById(id);
      if (videoElementElementState == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups returned non-null; the cast requires the layout's
      // root to be a RelativeLayout.
      return new ActivitySoundRecordBinding((RelativeLayout) rootView, elementProgressState, idAbg,
          ivIscompleted, ivSoundrecordBack, ivSoundrecordState, rlAudiobargraph, rlElementBg,
          rlRadio, rlSoundrecord, rlSoundrecordBg, rlSoundrecordDisk, rlSoundrecordState, seekBar,
          soundHandleView, tvSoundPause, videoElementElementState);
    }
    // The block is left only by break, so id names the first missing view; e.g. with every view
    // present except seek_bar, the checks through rl_soundrecord_state pass and the message names
    // seek_bar, never a later id such as tv_sound_pause.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means a caller of bind never receives a partly filled
    // binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
