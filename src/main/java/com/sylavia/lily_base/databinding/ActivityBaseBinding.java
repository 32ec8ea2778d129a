/*
 * View binding for the activity_base layout. inflate builds the layout and can attach it to a
 * parent. Both inflate overloads end in bind. bind looks up the fl_child FrameLayout and the title
 * CustomTitleView under the root, and wraps them with the root FrameLayout. A layout that lacks
 * either ID therefore fails when it is bound, not later when a field is used.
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
import com.sylavia.lily_base.viewutils.CustomTitleView;

public final class ActivityBaseBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Found by R.id.fl_child; it cannot be null once a binding has been constructed.
   */
  @NonNull
  public final FrameLayout flChild;

  @NonNull
  public final CustomTitleView title;

  private ActivityBaseBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flChild,
      @NonNull CustomTitleView title) {
    this.rootView = rootView;
    this.flChild = flChild;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching the view, so the addView below is the only
    // attach. If attachToParent is true, a null parent throws.
    View root = inflater.inflate(R.layout.activity_base, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBaseBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before it checks the result, so after a break id names the first missing
    // view. For example, if fl_child is found but title is not, id is R.id.title.
    missingId: {
      id = R.id.fl_child;
      FrameLayout flChild = (FrameLayout) rootView.findViewById(id);
      if (flChild == null) {
        break missingId;
      }

      id = R.id.title;
      CustomTitleView title = (CustomTitleView) rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The cast assumes the root of activity_base is a FrameLayout; any other root type throws
      // ClassCastException.
      return new ActivityBaseBinding((FrameLayout) rootView, flChild, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
