/*
 * Holds typed references to the views of show_view_layout, whose root must be a LinearLayout. The
 * inflate overloads create the tree and pass it to bind. bind looks up img_circle, loading_view
 * and tv_msg in that order and builds the holder only if each is present. Otherwise it throws a
 * NullPointerException carrying the missing id's resource name.
 */
package com.sylavia.lily_base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sylavia.lily_base.R;

public final class ShowViewLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgCircle;

  /**
   * This is not a child lookup: bind casts the root to LinearLayout, so this field and rootView
   * are the same view.
   */
  @NonNull
  public final LinearLayout layout_2;

  @NonNull
  public final LinearLayout loadingView;

  @NonNull
  public final TextView tvMsg;

  private ShowViewLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgCircle,
      @NonNull LinearLayout layout_2, @NonNull LinearLayout loadingView, @NonNull TextView tvMsg) {
    this.rootView = rootView;
    this.imgCircle = imgCircle;
    this.layout_2 = layout_2;
    this.loadingView = loadingView;
    this.tvMsg = tvMsg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShowViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShowViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; the addView call does the attaching and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.show_view_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShowViewLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.img_circle;
      ImageView imgCircle = rootView.findViewById(id);
      if (imgCircle == null) {
        break missingId;
      }

      // No id check is needed because the root itself is reused; a root of another type throws
      // ClassCastException here, before loading_view is looked up.
      LinearLayout layout_2 = (LinearLayout) rootView;

      id = R.id.loading_view;
      LinearLayout loadingView = rootView.findViewById(id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.tv_msg;
      TextView tvMsg = rootView.findViewById(id);
      if (tvMsg == null) {
        break missingId;
      }

      return new ShowViewLayoutBinding((LinearLayout) rootView, imgCircle, layout_2, loadingView,
          tvMsg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
