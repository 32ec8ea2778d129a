/*
 * Wraps the activity_refers_read_element layout, whose root is a ConstraintLayout, in a holder
 * with five typed child views. Both inflate overloads inflate that layout and pass its root to
 * bind, which finds each child by id. bind throws for the first id it cannot find; otherwise it
 * stores all five views through the private constructor.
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

public final class ActivityRefersReadElementBinding implements ViewBinding {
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
   * Only bind calls this, after checking that each of the five views was found, so no field is
   * ever null.
   */
  private ActivityRefersReadElementBinding(@NonNull ConstraintLayout rootView,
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
  public static ActivityRefersReadElementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRefersReadElementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_refers_read_element, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRefersReadElementBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A null lookup jumps out of this block with id still set, so the code after the block can
    // name that id.
    missingId: {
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
      VideoView videoElementPlayer = rootView.findViewById(id);
      if (videoElementPlayer == null) {
        break missingId;
      }

      id = R.id.video_handle_view;
      CommonHandleView videoHandleView = rootView.findViewById(id);
      if (videoHandleView == null) {
        break missingId;
      }

      // Runs only when all five views were found. If video_element_player were absent, the message
      // would instead name package:id/video_element_player, and the later video_handle_view lookup
      // would not run.
      return new ActivityRefersReadElementBinding((ConstraintLayout) rootView, elementProgressState,
          videoElementBack, videoElementElementState, videoElementPlayer, videoHandleView);
    }
    // Resolves the id recorded by the failed lookup to its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
