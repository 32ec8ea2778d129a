/*
 * Binds the loading layout, which has no child lookups. Its LinearLayout root is exposed both by
 * getRoot and as llLoading, so bind can fail only on a null root or a root of another type.
 */
package com.sylavia.lily_base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sylavia.lily_base.R;

/**
 * 加载中UI
 *
 */
public final class LayoutLoadingCallbackBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llLoading;

  private LayoutLoadingCallbackBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llLoading) {
    this.rootView = rootView;
    this.llLoading = llLoading;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLoadingCallbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLoadingCallbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_loading_callback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLoadingCallbackBinding bind(@NonNull View rootView) {
    // No lookup dereferences rootView here, and casting null is legal. Without this check, a
    // binding holding null views would be returned.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // llLoading is the root itself, so it is the same object that getRoot returns.
    LinearLayout llLoading = (LinearLayout) rootView;

    return new LayoutLoadingCallbackBinding((LinearLayout) rootView, llLoading);
  }
}
