/*
 * Wraps the include_repeat_count_layout layout, a LinearLayout root with one required TextView,
 * repeat_count. inflate builds the tree and optionally attaches it to a parent, and both inflate
 * paths end in bind. bind returns a holder when the TextView is found and otherwise throws a
 * NullPointerException that names its resource id.
 */
package com.sylavia.lily_study.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sylavia.lily_study.R;

public final class IncludeRepeatCountLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView repeatCount;

  private IncludeRepeatCountLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView repeatCount) {
    this.rootView = rootView;
    this.repeatCount = repeatCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeRepeatCountLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeRepeatCountLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the layout's root rather than the parent, which is what bind
    // expects. Attaching is done by the explicit addView, and parent must be non-null if
    // attachToParent is true.
    View root = inflater.inflate(R.layout.include_repeat_count_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeRepeatCountLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and reports the id it was looking for.
    int id;
    missingId: {
      // This is the only lookup, so a failure always reports repeat_count.
      id = R.id.repeat_count;
      TextView repeatCount = (TextView) rootView.findViewById(id);
      if (repeatCount == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new IncludeRepeatCountLayoutBinding((LinearLayout) rootView, repeatCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
