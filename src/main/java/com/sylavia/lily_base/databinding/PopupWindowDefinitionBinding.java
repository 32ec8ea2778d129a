/*
 * Wraps a popup_window_definition layout whose root must be a FrameLayout, and keeps typed
 * references to that root and three descendants. Both inflate overloads build the view tree and
 * hand it to bind. bind finds each required child by id and builds the holder only when all are
 * found. Callers then read the public fields instead of repeating lookups, and a missing child
 * ends binding with a NullPointerException naming the absent id.
 */
package com.sylavia.lily_base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.sylavia.lily_base.R;

public final class PopupWindowDefinitionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * This is the same object as rootView, because bind casts the root itself rather than finding a
   * child.
   */
  @NonNull
  public final FrameLayout definitionPopupGroup;

  @NonNull
  public final TextView mediaVideoLine1;

  @NonNull
  public final TextView mediaVideoLine2;

  @NonNull
  public final RecyclerView mediaVideoRecycler;

  private PopupWindowDefinitionBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout definitionPopupGroup, @NonNull TextView mediaVideoLine1,
      @NonNull TextView mediaVideoLine2, @NonNull RecyclerView mediaVideoRecycler) {
    this.rootView = rootView;
    this.definitionPopupGroup = definitionPopupGroup;
    this.mediaVideoLine1 = mediaVideoLine1;
    this.mediaVideoLine2 = mediaVideoLine2;
    this.mediaVideoRecycler = mediaVideoRecycler;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupWindowDefinitionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupWindowDefinitionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params, since attachToRoot is false; attaching happens
    // through addView below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.popup_window_definition, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupWindowDefinitionBinding bind(@NonNull View rootView) {
    FrameLayout definitionPopupGroup = (FrameLayout) rootView;

    int id;
    // Each step stores its id before the lookup, so after a break id holds exactly the one not
    // found and the reported name matches it.
    missingId: {
      id = R.id.media_video_line1;
      TextView mediaVideoLine1 = rootView.findViewById(id);
      if (mediaVideoLine1 == null) {
        break missingId;
      }

      id = R.id.media_video_line2;
      TextView mediaVideoLine2 = rootView.findViewById(id);
      if (mediaVideoLine2 == null) {
        break missingId;
      }

      id = R.id.media_video_recycler;
      RecyclerView mediaVideoRecycler = rootView.findViewById(id);
      if (mediaVideoRecycler == null) {
        break missingId;
      }

      return new PopupWindowDefinitionBinding((FrameLayout) rootView, definitionPopupGroup,
          mediaVideoLine1, mediaVideoLine2, mediaVideoRecycler);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
