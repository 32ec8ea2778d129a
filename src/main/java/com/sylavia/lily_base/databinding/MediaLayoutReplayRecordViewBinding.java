/*
 * Holds typed references to the root of the replay record layout and its TextView and ImageView
 * children. inflate creates the tree and passes it to bind, which resolves both children by id and
 * returns an instance only when both are present.
 */
package com.sylavia.lily_base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sylavia.lily_base.R;

public final class MediaLayoutReplayRecordViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView repeatCount;

  @NonNull
  public final ImageView repeatImg;

  private MediaLayoutReplayRecordViewBinding(@NonNull FrameLayout rootView,
      @NonNull TextView repeatCount, @NonNull ImageView repeatImg) {
    this.rootView = rootView;
    this.repeatCount = repeatCount;
    this.repeatImg = repeatImg;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaLayoutReplayRecordViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediaLayoutReplayRecordViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; addView below attaches the root when asked, and a
    // null parent with a true flag throws NullPointerException.
    View root = inflater.inflate(R.layout.media_layout_replay_record_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediaLayoutReplayRecordViewBinding bind(@NonNull View rootView) {
    int id;
    // If repeat_count is missing, the block exits before repeat_img is searched, so the exception
    // reports repeat_count even when both views are absent.
    missingId: {
      id = R.id.repeat_count;
      TextView repeatCount = rootView.findViewById(id);
      if (repeatCount == null) {
        break missingId;
      }

      id = R.id.repeat_img;
      ImageView repeatImg = rootView.findViewById(id);
      if (repeatImg == null) {
        break missingId;
      }

      // Throws ClassCastException if the root view is not a FrameLayout.
      return new MediaLayoutReplayRecordViewBinding((FrameLayout) rootView, repeatCount, repeatImg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
