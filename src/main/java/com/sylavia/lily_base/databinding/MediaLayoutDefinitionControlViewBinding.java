/*
 * Binds media_layout_definition_control_view, the largest holder here, with nine child views: a
 * bottom container, two progress bars, a seek bar, current and total time texts and three images
 * including the definition control. Inflation funnels into bind, which looks up the nine ids in
 * declaration order and only constructs the holder once all are present; the root is exposed as a
 * FrameLayout through getRoot.
 */
package com.sylavia.lily_base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sylavia.lily_base.R;

public final class MediaLayoutDefinitionControlViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout bottomContainer;

  /**
   * Distinct from progressBar: the two ProgressBar fields come from the separate ids
   * bottom_progress and progressBar and refer to different widgets.
   */
  @NonNull
  public final ProgressBar bottomProgress;

  @NonNull
  public final ImageView controllerDefinition;

  @NonNull
  public final TextView currTime;

  @NonNull
  public final ImageView fullscreen;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Typed as SeekBar, so the assignment from findViewById in bind needs the view with id seekBar
   * to be a SeekBar or subclass, otherwise a ClassCastException occurs at that lookup.
   */
  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final TextView totalTime;

  /**
   * Receives the nine children in the order bind resolves them and stores them unchecked, relying
   * on bind having already ruled out nulls.
   */
  private MediaLayoutDefinitionControlViewBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout bottomContainer, @NonNull ProgressBar bottomProgress,
      @NonNull ImageView controllerDefinition, @NonNull TextView currTime,
      @NonNull ImageView fullscreen, @NonNull ImageView ivPlay, @NonNull ProgressBar progressBar,
      @NonNull SeekBar seekBar, @NonNull TextView totalTime) {
    this.rootView = rootView;
    this.bottomContainer = bottomContainer;
    this.bottomProgress = bottomProgress;
    this.controllerDefinition = controllerDefinition;
    this.currTime = currTime;
    this.fullscreen = fullscreen;
    this.ivPlay = ivPlay;
    this.progressBar = progressBar;
    this.seekBar = seekBar;
    this.totalTime = totalTime;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaLayoutDefinitionControlViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediaLayoutDefinitionControlViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent here lets the inflater build layout params for it while leaving the root
    // detached; the conditional addView then attaches it, which requires a non-null parent.
    View root = inflater.inflate(R.layout.media_layout_definition_control_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediaLayoutDefinitionControlViewBinding bind(@NonNull View rootView) {
    // Looks up each required view; on the first missing one, breaks out with its id.
    int id;
    missingId: {
      // Lookup order sets the reported id: if the tree lacks both curr_time and total_time,
      // curr_time is found missing first, the later lookups are skipped, and the message names
      // curr_time.
      id = R.id.bottom_container;
      LinearLayout bottomContainer = rootView.findViewById(id);
      if (bottomContainer == null) {
        break missingId;
      }

      id = R.id.bottom_progress;
      ProgressBar bottomProgress = rootView.findViewById(id);
      if (bottomProgress == null) {
        break missingId;
      }

      id = R.id.controller_definition;
      ImageView controllerDefinition = rootView.findViewById(id);
      if (controllerDefinition == null) {
        break missingId;
      }

      id = R.id.curr_time;
      TextView currTime = rootView.findViewById(id);
      if (currTime == null) {
        break missingId;
      }

      id = R.id.fullscreen;
      ImageView fullscreen = rootView.findViewById(id);
      if (fullscreen == null) {
        break missingId;
      }

      id = R.id.iv_play;
      ImageView ivPlay = rootView.findViewById(id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.seekBar;
      SeekBar seekBar = rootView.findViewById(id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.total_time;
      TextView totalTime = rootView.findViewById(id);
      if (totalTime == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeeded; the FrameLayout cast is the last check and
      // fails with ClassCastException for any other root type.
      return new MediaLayoutDefinitionControlViewBinding((FrameLayout) rootView, bottomContainer,
          bottomProgress, controllerDefinition, currTime, fullscreen, ivPlay, progressBar, seekBar,
          totalTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
