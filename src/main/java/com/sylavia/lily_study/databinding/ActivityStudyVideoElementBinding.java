/*
 * Binds the five required children of the activity_study_video_element layout, rooted in a
 * ConstraintLayout, into final typed fields. inflate builds the tree and defers to bind, and bind
 * can equally wrap a root inflated elsewhere. All lookups must succeed before the private
 * constructor runs, so a binding either has every field set or is never created; the first missing
 * id is reported through a NullPointerException.
 */
package com.sylavia.lily_study.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.sylavia.lily_base.media.base.VideoView;
import com.sylavia.lily_study.R;
import com.sylavia.lily_study.view.CommonHandleView;
import com.sylavia.lily_study.view.ElementProgressView;

public final class ActivityStudyVideoElementBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView elementProgressState;

  @NonNull
  public final ImageView videoElementBack;

  @NonNull
  public final ElementProgressView videoElementElementState;

  @NonNull
  public final VideoView videoElementPlayer;

  @NonNull
  public final CommonHandleView videoHandleView;

  /**
   * Stores the references as given; only bind calls it, after checking each one for null.
   */
  private ActivityStudyVideoElementBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView elementProgressState, @NonNull ImageView videoElementBack,
      @NonNull ElementProgressView videoElementElementState, @NonNull VideoView videoElementPlayer,
      @NonNull CommonHandleView videoHandleView) {
    this.rootView = rootView;
    this.elementProgressState = elementProgressState;
    this.videoElementBack = videoElementBack;
    this.videoElementElementState = videoElementElementState;
    this.videoElementPlayer = videoElementPlayer;
    this.videoHandleView = videoHandleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStudyVideoElementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStudyVideoElementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params while attachToRoot false makes inflate return the new
    // root; it is added by hand only when attachToParent is true, which then needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_study_video_element, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStudyVideoElementBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be named in the exception.
    int id;
    missingId: {
      // Lookups run from element_progress_state to video_handle_view, and this order decides which
      // id the exception names when several are missing.
      id = R.id.element_progress_state;
      ImageView elementProgressState = rootView.findViewById(id);
      if (elementProgressState == null) {
        break missingId;
      }

      id = R.id.video_element_back;
      ImageView videoElementBack = rootView.findViewById(id);
      if (videoElementBack == null) {
        break missingId;
      }

      id = R.id.video_element_element_state;
      ElementProgressView videoElementElementState = rootView.findViewById(id);
      if (videoElementElementState == null) {
        break missingId;
      }

      id = R.id.video_element_player;
      // Declared as the VideoView imported from com.sylavia.lily_base.media.base, not
      // android.widget.VideoView.
      VideoView videoElementPlayer = rootView.findViewById(id);
      if (videoElementPlayer == null) {
        break missingId;
      }

      id = R.id.video_handle_view;
      CommonHandleView videoHandleView = rootView.findViewById(id);
      if (videoHandleView == null) {
        break missingId;
      }

      return new ActivityStudyVideoElementBinding((ConstraintLayout) rootView, elementProgressState,
          videoElementBack, videoElementElementState, videoElementPlayer, videoHandleView);
    }
    // Example: if the first three views exist but video_element_player does not, the block breaks
    // there, video_handle_view is never looked up, and the message names video_element_player.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
