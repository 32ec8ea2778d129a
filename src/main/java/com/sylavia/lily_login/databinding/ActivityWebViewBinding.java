/*
 * Binds the activity_web_view layout, whose root LinearLayout is also the only exposed view. bind
 * checks the root for null, then stores it both as rootView and as llParent, with no child
 * lookups.
 */
package com.sylavia.lily_login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sylavia.lily_login.R;

public final class ActivityWebViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llParent;

  private ActivityWebViewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llParent) {
    this.rootView = rootView;
    this.llParent = llParent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_web_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebViewBinding bind(@NonNull View rootView) {
    // This is the only check bind makes. There are no child ids to look up, so a non-null root
    // that is a LinearLayout always yields a binding.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // llParent is the root itself, so getRoot and llParent return the same object.
    LinearLayout llParent = (LinearLayout) rootView;

    return new ActivityWebViewBinding((LinearLayout) rootView, llParent);
  }
}
