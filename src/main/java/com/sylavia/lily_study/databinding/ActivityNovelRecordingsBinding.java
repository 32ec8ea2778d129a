/*
 * Binds the activity_novel_recordings layout: inflate builds the tree, bind finds and casts its
 * thirteen required children by id, and the private constructor stores them in final fields. bind
 * is the only path that calls the constructor. It throws naming the first id it cannot find, so a
 * returned binding never holds a null view. Lookups run in alphabetical order of the id names, so
 * when several views are missing, only the first in that order is reported.
 */
package com.sylavia.lily_study.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sylavia.lily_study.R;
import com.sylavia.lily_study.element.view.AudioBarGraph;
import com.sylavia.lily_study.view.CommonHandleView;

/**
 * Holds references only and adds no behaviour; all interaction with the views happens through the
 * public fields.
 */
public final class ActivityNovelRecordingsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Project-specific AudioBarGraph type; bind's cast requires id_abg to be that class or a
   * subclass.
   */
  @NonNull
  public final AudioBarGraph idAbg;

  @NonNull
  public final ImageView ivSoundrecordBack;

  @NonNull
  public final ImageView ivSoundrecordState;

  /**
   * Typed as the project's CommonHandleView, so a different class under novel_handle_view fails
   * the cast rather than reporting a missing view.
   */
  @NonNull
  public final CommonHandleView novelHandleView;

  @NonNull
  public final RelativeLayout rlAudiobargraph;

  @NonNull
  public final RelativeLayout rlElementBg;

  @NonNull
  public final RelativeLayout rlGuidancenotes;

  @NonNull
  public final RelativeLayout rlRadio;

  @NonNull
  public final RelativeLayout rlSoundrecordBg;

  @NonNull
  public final RelativeLayout rlSoundrecordDisk;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final TextView tvCurrentTime;

  @NonNull
  public final TextView tvTotalTime;

  /**
   * Assigns fields in bind's argument order without checking them, relying on bind to have
   * rejected nulls first.
   */
  private ActivityNovelRecordingsBinding(@NonNull RelativeLayout rootView,
      @NonNull AudioBarGraph idAbg, @NonNull ImageView ivSoundrecordBack,
      @NonNull ImageView ivSoundrecordState, @NonNull CommonHandleView novelHandleView,
      @NonNull RelativeLayout rlAudiobargraph, @NonNull RelativeLayout rlElementBg,
      @NonNull RelativeLayout rlGuidancenotes, @NonNull RelativeLayout rlRadio,
      @NonNull RelativeLayout rlSoundrecordBg, @NonNull RelativeLayout rlSoundrecordDisk,
      @NonNull SeekBar seekBar, @NonNull TextView tvCurrentTime, @NonNull TextView tvTotalTime) {
    this.rootView = rootView;
    this.idAbg = idAbg;
    this.ivSoundrecordBack = ivSoundrecordBack;
    this.ivSoundrecordState = ivSoundrecordState;
    this.novelHandleView = novelHandleView;
    this.rlAudiobargraph = rlAudiobargraph;
    this.rlElementBg = rlElementBg;
    this.rlGuidancenotes = rlGuidancenotes;
    this.rlRadio = rlRadio;
    this.rlSoundrecordBg = rlSoundrecordBg;
    this.rlSoundrecordDisk = rlSoundrecordDisk;
    this.seekBar = seekBar;
    this.tvCurrentTime = tvCurrentTime;
    this.tvTotalTime = tvTotalTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNovelRecordingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNovelRecordingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the returned view is this layout's root; a supplied parent
    // still shapes its layout parameters.
    View root = inflater.inflate(R.layout.activity_novel_recordings, parent, false);
    // Needs a non-null parent when true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNovelRecordingsBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported below.
    int id;
    // A break from any check below skips the return, leaving id set to the view that was not
    // found.
    missingId: {
      id = R.id.id_abg;
      AudioBarGraph idAbg = (AudioBarGraph) rootView.findViewById(id);
      if (idAbg == null) {
        break missingId;
      }

      id = R.id.iv_soundrecord_back;
      ImageView ivSoundrecordBack = (ImageView) rootView.findViewById(id);
      if (ivSoundrecordBack == null) {
        break missingId;
      }

      id = R.id.iv_soundrecord_state;
      ImageView ivSoundrecordState = (ImageView) rootView.findViewById(id);
      if (ivSoundrecordState == null) {
        break missingId;
      }

      id = R.id.novel_handle_view;
      CommonHandleView novelHandleView = (CommonHandleView) rootView.findViewById(id);
      if (novelHandleView == null) {
        break missingId;
      }

      id = R.id.rl_audiobargraph;
      RelativeLayout rlAudiobargraph = (RelativeLayout) rootView.findViewById(id);
      if (rlAudiobargraph == null) {
        break missingId;
      }

      id = R.id.rl_element_bg;
      RelativeLayout rlElementBg = (RelativeLayout) rootView.findViewById(id);
      if (rlElementBg == null) {
        break missingId;
      }

      id = R.id.rl_guidancenotes;
      RelativeLayout rlGuidancenotes = (RelativeLayout) rootView.findViewById(id);
      if (rlGuidancenotes == null) {
        break missingId;
      }

      id = R.id.rl_radio;
      RelativeLayout rlRadio = (RelativeLayout) rootView.findViewById(id);
      if (rlRadio == null) {
        break missingId;
      }

      id = R.id.rl_soundrecord_bg;
      RelativeLayout rlSoundrecordBg = (RelativeLayout) rootView.findViewById(id);
      if (rlSoundrecordBg == null) {
        break missingId;
      }

      id = R.id.rl_soundrecord_disk;
      RelativeLayout rlSoundrecordDisk = (RelativeLayout) rootView.findViewById(id);
      if (rlSoundrecordDisk == null) {
        break missingId;
      }

      id = R.id.seek_bar;
      SeekBar seekBar = (SeekBar) rootView.findViewById(id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.tv_current_time;
      TextView tvCurrentTime = (TextView) rootView.findViewById(id);
      if (tvCurrentTime == null) {
        break missingId;
      }

      id = R.id.tv_total_time;
      TextView tvTotalTime = (TextView) rootView.findViewById(id);
      if (tvTotalTime == null) {
        break missingId;
      }

      // The root itself is cast, not looked up, so bind must be given the layout's RelativeLayout
      // root and not a child of it.
      return new ActivityNovelRecordingsBinding((RelativeLayout) rootView, idAbg, ivSoundrecordBack,
          ivSoundrecordState, novelHandleView, rlAudiobargraph, rlElementBg, rlGuidancenotes,
          rlRadio, rlSoundrecordBg, rlSoundrecordDisk, seekBar, tvCurrentTime, tvTotalTime);
    }
    // Resolves the failing id to its resource entry name for the message, e.g. seek_bar when that
    // view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
