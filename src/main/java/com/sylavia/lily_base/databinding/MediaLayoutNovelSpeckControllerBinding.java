/*
 * Holds typed references to the root of the novel speck controller layout and six children: a
 * ProgressBar, two ImageViews, two TextViews and a LinearLayout. inflate produces the view tree
 * and passes it to bind, which resolves the six children by id in a fixed order. A returned
 * instance has every field non-null; a missing child stops construction with an exception that
 * names it.
 */
package com.sylavia.lily_base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sylavia.lily_base.R;

public final class MediaLayoutNovelSpeckControllerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final ImageView lock;

  @NonNull
  public final TextView repeatCount;

  @NonNull
  public final ImageView repeatImg;

  @NonNull
  public final LinearLayout repeatLayout;

  @NonNull
  public final TextView videoProgress;

  private MediaLayoutNovelSpeckControllerBinding(@NonNull FrameLayout rootView,
      @NonNull ProgressBar loading, @NonNull ImageView lock, @NonNull TextView repeatCount,
      @NonNull ImageView repeatImg, @NonNull LinearLayout repeatLayout,
      @NonNull TextView videoProgress) {
    this.rootView = rootView;
    this.loading = loading;
    this.lock = lock;
    this.repeatCount = repeatCount;
    this.repeatImg = repeatImg;
    this.repeatLayout = repeatLayout;
    this.videoProgress = videoProgress;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaLayoutNovelSpeckControllerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediaLayoutNovelSpeckControllerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here; attaching is done separately so
    // one bind path serves both cases.
    View root = inflater.inflate(R.layout.media_layout_novel_speck_controller, parent, false);
    // A true flag with a null parent throws NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediaLayoutNovelSpeckControllerBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup records its id first. On a null result the break skips the constructor, and the
    // code below turns that id into a resource name for the message. With loading and lock present
    // but repeat_count missing, the message names repeat_count and the remaining three lookups
    // never run.
    missingId: {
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

      id = R.id.repeat_layout;
      LinearLayout repeatLayout = rootView.findViewById(id);
      if (repeatLayout == null) {
        break missingId;
      }

      id = R.id.video_progress;
      TextView videoProgress = rootView.findViewById(id);
      if (videoProgress == null) {
        break missingId;
      }

      // rootView is cast rather than looked up, so a root that is not a FrameLayout throws
      // ClassCastException.
      return new MediaLayoutNovelSpeckControllerBinding((FrameLayout) rootView, loading, lock,
          repeatCount, repeatImg, repeatLayout, videoProgress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
