/*
 * Wraps the watermark layout and also exposes its root view as mediaWatermark. inflate builds the
 * tree and passes it to bind, which does no child lookups.
 */
package com.sylavia.lily_base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sylavia.lily_base.R;

public final class MediaLayoutWatermarkViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout mediaWatermark;

  private MediaLayoutWatermarkViewBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout mediaWatermark) {
    this.rootView = rootView;
    this.mediaWatermark = mediaWatermark;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaLayoutWatermarkViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediaLayoutWatermarkViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.media_layout_watermark_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediaLayoutWatermarkViewBinding bind(@NonNull View rootView) {
    // Casting null would succeed, so this check is what stops a binding with null fields from
    // being built.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // mediaWatermark and rootView are the same object; a root that is not a FrameLayout throws
    // ClassCastException.
    FrameLayout mediaWatermark = (FrameLayout) rootView;

    return new MediaLayoutWatermarkViewBinding((FrameLayout) rootView, mediaWatermark);
  }
}
