/*
 * Holds typed references to the root and two child views of the full-screen media layout, so
 * callers avoid repeated id lookups. Both inflate overloads inflate the layout and pass the result
 * to bind. bind looks up each required child and builds the instance only when all of them are
 * found.
 */
package com.sylavia.lily_base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sylavia.lily_base.R;

public final class MediaLayoutFullScreenViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProgressBar bottomProgress;

  @NonNull
  public final FrameLayout fullscreen;

  private MediaLayoutFullScreenViewBinding(@NonNull FrameLayout rootView,
      @NonNull ProgressBar bottomProgress, @NonNull FrameLayout fullscreen) {
    this.rootView = rootView;
    this.bottomProgress = bottomProgress;
    this.fullscreen = fullscreen;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaLayoutFullScreenViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediaLayoutFullScreenViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is always passed, so the parent only supplies layout params; attachment happens below,
    // and a true flag with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.media_layout_full_screen_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediaLayoutFullScreenViewBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so breaking out leaves it naming the first missing view; with
    // bottom_progress found and fullscreen absent, the exception names fullscreen.
    missingId: {
      id = R.id.bottom_progress;
      ProgressBar bottomProgress = rootView.findViewById(id);
      if (bottomProgress == null) {
        break missingId;
      }

      id = R.id.fullscreen;
      FrameLayout fullscreen = rootView.findViewById(id);
      if (fullscreen == null) {
        break missingId;
      }

      return new MediaLayoutFullScreenViewBinding((FrameLayout) rootView, bottomProgress,
          fullscreen);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
