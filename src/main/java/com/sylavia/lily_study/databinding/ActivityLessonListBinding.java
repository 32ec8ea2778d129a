/*
 * Binds the activity_lesson_list layout, whose two children are included layouts, each exposed as
 * its own binding rather than as a plain view. bind finds the root of each include by its include
 * id and hands it to that layout's bind, leaving lookups inside the includes to
 * IncludeListHeaderBinding and IncludeListBinding.
 */
package com.sylavia.lily_study.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sylavia.lily_study.R;

public final class ActivityLessonListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final IncludeListHeaderBinding includeHeader;

  @NonNull
  public final IncludeListBinding includeList;

  private ActivityLessonListBinding(@NonNull RelativeLayout rootView,
      @NonNull IncludeListHeaderBinding includeHeader, @NonNull IncludeListBinding includeList) {
    this.rootView = rootView;
    this.includeHeader = includeHeader;
    this.includeList = includeList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLessonListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLessonListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching, when asked for, is done by addView and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_lesson_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLessonListBinding bind(@NonNull View rootView) {
    // The last looked-up id is kept so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.include_header;
      // The id set on the include tag is the one findViewById matches, and the view it returns is
      // the root of the included layout.
      View includeHeader = rootView.findViewById(id);
      if (includeHeader == null) {
        break missingId;
      }
      // Any exception from the nested bind propagates at once, before include_list is looked up.
      IncludeListHeaderBinding binding_includeHeader = IncludeListHeaderBinding.bind(includeHeader);

      id = R.id.include_list;
      View includeList = rootView.findViewById(id);
      if (includeList == null) {
        break missingId;
      }
      IncludeListBinding binding_includeList = IncludeListBinding.bind(includeList);

      // Reached only when both includes were found and bound; the cast throws ClassCastException
      // if the root is not a RelativeLayout.
      return new ActivityLessonListBinding((RelativeLayout) rootView, binding_includeHeader,
          binding_includeList);
    }
    // id still holds the include id that was not found, so the message names it in
    // package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
