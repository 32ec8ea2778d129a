/*
 * Binds the activity_scene_list layout, whose root is a RelativeLayout, to two nested bindings,
 * one for each included layout. The inflate overloads inflate that layout and pass its root to
 * bind. bind finds each include by id, wraps it in its own binding, and throws if either include
 * is absent.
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

public final class ActivitySceneListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Both public fields are bindings for included layouts rather than views, so their children are
   * reached through them.
   */
  @NonNull
  public final IncludeListHeaderBinding includeHeader;

  @NonNull
  public final IncludeListBinding includeList;

  private ActivitySceneListBinding(@NonNull RelativeLayout rootView,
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
  public static ActivitySceneListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySceneListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_scene_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySceneListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.include_header;
      // An include with an id is found under that id as the included layout's root, which is then
      // passed to the nested bind.
      View includeHeader = rootView.findViewById(id);
      if (includeHeader == null) {
        break missingId;
      }
      IncludeListHeaderBinding binding_includeHeader = IncludeListHeaderBinding.bind(includeHeader);

      id = R.id.include_list;
      View includeList = rootView.findViewById(id);
      if (includeList == null) {
        break missingId;
      }
      // Built only after the header binding, so a missing include_header is reported before
      // include_list is searched.
      IncludeListBinding binding_includeList = IncludeListBinding.bind(includeList);

      return new ActivitySceneListBinding((RelativeLayout) rootView, binding_includeHeader,
          binding_includeList);
    }
    // Names the failed include, for example package:id/include_list, in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
