/*
 * Holds typed references to the root of the hint layout, its inner RelativeLayout and three
 * TextViews. inflate builds the view tree and passes it to bind. bind resolves each child by id
 * and throws on the first one it cannot find, so a returned instance always has every field set.
 */
package com.sylavia.lily_base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sylavia.lily_base.R;

public final class MediaLayoutHintViewBinding implements ViewBinding {
  /**
   * The root is kept private and reached only through getRoot, which returns it as a FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RelativeLayout hintViewLayout;

  @NonNull
  public final TextView playerCount;

  @NonNull
  public final TextView playerRemind;

  @NonNull
  public final TextView playerTopicProgress;

  private MediaLayoutHintViewBinding(@NonNull FrameLayout rootView,
      @NonNull RelativeLayout hintViewLayout, @NonNull TextView playerCount,
      @NonNull TextView playerRemind, @NonNull TextView playerTopicProgress) {
    this.rootView = rootView;
    this.hintViewLayout = hintViewLayout;
    this.playerCount = playerCount;
    this.playerRemind = playerRemind;
    this.playerTopicProgress = playerTopicProgress;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaLayoutHintViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediaLayoutHintViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false while still passing the parent applies the parent's layout
    // params to the root without adding it; addView below adds it only when asked.
    View root = inflater.inflate(R.layout.media_layout_hint_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediaLayoutHintViewBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block is a single exit for missing views: any null lookup breaks out with id
    // still holding that view's id. If player_remind is absent, for example, hint_view_layout and
    // player_count are found, id becomes R.id.player_remind, and player_topic_progress is never
    // searched.
    missingId: {
      id = R.id.hint_view_layout;
      RelativeLayout hintViewLayout = rootView.findViewById(id);
      if (hintViewLayout == null) {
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

      id = R.id.player_topic_progress;
      TextView playerTopicProgress = rootView.findViewById(id);
      if (playerTopicProgress == null) {
        break missingId;
      }

      return new MediaLayoutHintViewBinding((FrameLayout) rootView, hintViewLayout, playerCount,
          playerRemind, playerTopicProgress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
