/*
 * Binds media_layout_countdown_view, giving typed access to its countdown text and start-play
 * image inside a RelativeLayout root. Either inflate overload creates the tree and delegates to
 * bind, which must find both children before the private constructor runs.
 */
package com.sylavia.lily_base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sylavia.lily_base.R;

public final class MediaLayoutCountdownViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView playCountdown;

  @NonNull
  public final ImageView startPlay;

  private MediaLayoutCountdownViewBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView playCountdown, @NonNull ImageView startPlay) {
    this.rootView = rootView;
    this.playCountdown = playCountdown;
    this.startPlay = startPlay;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaLayoutCountdownViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediaLayoutCountdownViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false even when a parent is given, so the parent only supplies
    // layout params; the addView below performs attachment, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.media_layout_countdown_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediaLayoutCountdownViewBinding bind(@NonNull View rootView) {
    // Looks up each required view; on the first missing one, breaks out with its id.
    int id;
    missingId: {
      // With two lookups there are three outcomes: play_countdown missing reports play_countdown,
      // only start_play missing reports start_play, and both present builds the binding.
      id = R.id.play_countdown;
      TextView playCountdown = rootView.findViewById(id);
      if (playCountdown == null) {
        break missingId;
      }

      id = R.id.start_play;
      ImageView startPlay = rootView.findViewById(id);
      if (startPlay == null) {
        break missingId;
      }

      // The root cast happens after both lookups, so a wrong root type surfaces as
      // ClassCastException rather than the missing-view exception.
      return new MediaLayoutCountdownViewBinding((RelativeLayout) rootView, playCountdown,
          startPlay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
