/*
 * Binds the custom state layout: a LinearLayout root that is also exposed as llCustom, plus one
 * ImageView found by id. bind returns the holder when iv_gift exists and otherwise throws, naming
 * that id.
 */
package com.sylavia.lily_base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sylavia.lily_base.R;

/**
 * 自定义UI
 *
 */
public final class LayoutLoadingCallbackCustomBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivGift;

  @NonNull
  public final LinearLayout llCustom;

  private LayoutLoadingCallbackCustomBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivGift, @NonNull LinearLayout llCustom) {
    this.rootView = rootView;
    this.ivGift = ivGift;
    this.llCustom = llCustom;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLoadingCallbackCustomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLoadingCallbackCustomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent must be non-null when attachToParent is true, because the view is added to it after
    // being inflated unattached.
    View root = inflater.inflate(R.layout.layout_loading_callback_custom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLoadingCallbackCustomBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_gift;
      // iv_gift is the only looked-up child, so it is the only id the exception can name.
      ImageView ivGift = rootView.findViewById(id);
      if (ivGift == null) {
        break missingId;
      }

      // llCustom reuses the root rather than a child. The cast here, after the lookup, throws
      // ClassCastException for any non-LinearLayout root.
      LinearLayout llCustom = (LinearLayout) rootView;

      return new LayoutLoadingCallbackCustomBinding((LinearLayout) rootView, ivGift, llCustom);
    }
    // Reached only when iv_gift is missing, with id still set to it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
