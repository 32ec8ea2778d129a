/*
 * Binds the two required children of the common_handle_view layout, rooted in a RelativeLayout, so
 * callers get them as typed fields. inflate builds the layout and calls bind, which looks up both
 * ids in order and throws a NullPointerException naming the first missing one instead of creating
 * a partial binding.
 */
package com.sylavia.lily_study.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sylavia.lily_study.R;
import com.sylavia.lily_study.element.view.MarqueeTextView;

public final class CommonHandleViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView commonHandleBar;

  @NonNull
  public final MarqueeTextView commonHandleTitle;

  private CommonHandleViewBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView commonHandleBar, @NonNull MarqueeTextView commonHandleTitle) {
    this.rootView = rootView;
    this.commonHandleBar = commonHandleBar;
    this.commonHandleTitle = commonHandleTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonHandleViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonHandleViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the parent's layout params and returns the new root; attachToParent
    // true needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.common_handle_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonHandleViewBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.common_handle_bar;
      ImageView commonHandleBar = rootView.findViewById(id);
      if (commonHandleBar == null) {
        break missingId;
      }

      id = R.id.common_handle_title;
      // Declared as MarqueeTextView, so a view with this id but another class throws
      // ClassCastException on assignment rather than taking the missing-id path.
      MarqueeTextView commonHandleTitle = rootView.findViewById(id);
      if (commonHandleTitle == null) {
        break missingId;
      }

      return new CommonHandleViewBinding((RelativeLayout) rootView, commonHandleBar,
          commonHandleTitle);
    }
    // With common_handle_bar present but common_handle_title absent, id is common_handle_title and
    // the message carries its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
