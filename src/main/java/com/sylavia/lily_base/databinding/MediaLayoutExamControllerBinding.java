/*
 * Binds media_layout_exam_controller, whose FrameLayout root holds a loading spinner, a lock
 * image, a pause layout and two text views for a count and a reminder. Both inflate overloads
 * finish in bind, which looks up the five children in the order they are declared and builds the
 * holder only when every one is present. Fields are final and public, so callers read the views
 * directly once binding succeeds.
 */
package com.sylavia.lily_base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sylavia.lily_base.R;

public final class MediaLayoutExamControllerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final ImageView lock;

  /**
   * A RelativeLayout container rather than a leaf view; any views nested in it are reached through
   * it, since only the container is a field here.
   */
  @NonNull
  public final RelativeLayout pauseLayout;

  @NonNull
  public final TextView playerCount;

  @NonNull
  public final TextView playerRemind;

  private MediaLayoutExamControllerBinding(@NonNull FrameLayout rootView,
      @NonNull ProgressBar loading, @NonNull ImageView lock, @NonNull RelativeLayout pauseLayout,
      @NonNull TextView playerCount, @NonNull TextView playerRemind) {
    this.rootView = rootView;
    this.loading = loading;
    this.lock = lock;
    this.pauseLayout = pauseLayout;
    this.playerCount = playerCount;
    this.playerRemind = playerRemind;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaLayoutExamControllerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediaLayoutExamControllerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params at this step; attachment, if requested, follows as an
    // explicit addView and needs parent to be non-null.
    View root = inflater.inflate(R.layout.media_layout_exam_controller, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediaLayoutExamControllerBinding bind(@NonNull View rootView) {
    // Looks up each required view; on the first missing one, breaks out with its id.
    int id;
    missingId: {
      // If lock and player_remind are both absent, lock is reached first, so the exception names
      // lock and player_remind is never looked up.
      id = R.id.loading;
      ProgressBar loading = rootView.findViewById(id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.lock;
      ImageView lock = rootView.findViewById(id);
      if (lock == null) {
        break missingId;
      }

      id = R.id.pause_layout;
      RelativeLayout pauseLayout = rootView.findViewById(id);
      if (pauseLayout == null) {
        break missingId;
      }

      id = R.id.player_count;
      TextView playerCount = rootView.findViewById(id);
      if (playerCount == null) {
        break missingId;
      }

      id = R.id.player_remind;
      TextView playerRemind = rootView.findViewById(id);
      if (playerRemind == null) {
        break missingId;
      }

      return new MediaLayoutExamControllerBinding((FrameLayout) rootView, loading, lock,
          pauseLayout, playerCount, playerRemind);
    }
    // Reached only by a break; the thrown NullPointerException carries the resource name of the
    // view that stopped the lookups.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
