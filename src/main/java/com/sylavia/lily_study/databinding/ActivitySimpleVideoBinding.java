/*
 * Holds the views of the activity_simple_video layout in typed, final fields so callers reach them
 * without their own lookups. Both inflate overloads build the tree and pass its root to bind,
 * which can also wrap a root inflated elsewhere. bind builds an instance only when every required
 * child is found; the first missing id ends the lookups and is reported in a NullPointerException.
 */
package com.sylavia.lily_study.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.sylavia.lily_base.media.base.VideoView;
import com.sylavia.lily_study.R;
import com.sylavia.lily_study.view.CommonHandleView;

public final class ActivitySimpleVideoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout rlGuidancenotes;

  @NonNull
  public final ImageView simpleVideoBack;

  @NonNull
  public final VideoView simpleVideoPlayer;

  @NonNull
  public final CommonHandleView videoHandleView;

  private ActivitySimpleVideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout rlGuidancenotes, @NonNull ImageView simpleVideoBack,
      @NonNull VideoView simpleVideoPlayer, @NonNull CommonHandleView videoHandleView) {
    this.rootView = rootView;
    this.rlGuidancenotes = rlGuidancenotes;
    this.simpleVideoBack = simpleVideoBack;
    this.simpleVideoPlayer = simpleVideoPlayer;
    this.videoHandleView = videoHandleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySimpleVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root is not attached and gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySimpleVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so inflate returns the new root rather than the parent,
    // while the parent still supplies layout params; when attachToParent is true the root is added
    // by hand, so parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_simple_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySimpleVideoBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.rl_guidancenotes;
      RelativeLayout rlGuidancenotes = rootView.findViewById(id);
      if (rlGuidancenotes == null) {
        break missingId;
      }

      id = R.id.simple_video_back;
      ImageView simpleVideoBack = rootView.findViewById(id);
      if (simpleVideoBack == null) {
        break missingId;
      }

      id = R.id.simple_video_player;
      VideoView simpleVideoPlayer = rootView.findViewById(id);
      if (simpleVideoPlayer == null) {
        break missingId;
      }

      id = R.id.video_handle_view;
      CommonHandleView videoHandleView = rootView.findViewById(id);
      if (videoHandleView == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new ActivitySimpleVideoBinding((ConstraintLayout) rootView, rlGuidancenotes,
          simpleVideoBack, simpleVideoPlayer, videoHandleView);
    }
    // This is reached only through a break, so id is the first view not found; e.g. with
    // rl_guidancenotes present but simple_video_back absent, the message names simple_video_back
    // and later ids are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
