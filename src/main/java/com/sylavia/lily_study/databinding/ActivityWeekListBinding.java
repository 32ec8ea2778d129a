/*
 * Binds the activity_week_list layout, rooted in a RelativeLayout, including two included
 * sub-layouts that are wrapped in their own binding classes rather than exposed as raw views.
 * inflate creates the tree and passes it to bind, which resolves each id in order, building the
 * nested bindings as it goes. This binding is constructed only once every lookup has succeeded;
 * the first missing id becomes a NullPointerException.
 */
package com.sylavia.lily_study.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sylavia.lily_study.R;

public final class ActivityWeekListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Holds the header include's own binding, so its children are reached through includeHeader
   * without further lookups.
   */
  @NonNull
  public final IncludeListHeaderBinding includeHeader;

  @NonNull
  public final IncludeListBinding includeList;

  @NonNull
  public final ImageView ivLocateLeft;

  @NonNull
  public final ImageView ivLocateRight;

  @NonNull
  public final LinearLayout llLocate;

  @NonNull
  public final TextView tvLocate;

  private ActivityWeekListBinding(@NonNull RelativeLayout rootView,
      @NonNull IncludeListHeaderBinding includeHeader, @NonNull IncludeListBinding includeList,
      @NonNull ImageView ivLocateLeft, @NonNull ImageView ivLocateRight,
      @NonNull LinearLayout llLocate, @NonNull TextView tvLocate) {
    this.rootView = rootView;
    this.includeHeader = includeHeader;
    this.includeList = includeList;
    this.ivLocateLeft = ivLocateLeft;
    this.ivLocateRight = ivLocateRight;
    this.llLocate = llLocate;
    this.tvLocate = tvLocate;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWeekListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWeekListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_week_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWeekListBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.include_header;
      // The include id is fetched as a plain View because it resolves to the included layout's
      // root, which is then handed to the nested binding's bind.
      View includeHeader = rootView.findViewById(id);
      if (includeHeader == null) {
        break missingId;
      }
      // The nested bind runs before the remaining outer lookups, so it executes before
      // iv_locate_left and later ids are checked.
      IncludeListHeaderBinding binding_includeHeader = IncludeListHeaderBinding.bind(includeHeader);

      id = R.id.include_list;
      View includeList = rootView.findViewById(id);
      if (includeList == null) {
        break missingId;
      }
      IncludeListBinding binding_includeList = IncludeListBinding.bind(includeList);

      id = R.id.iv_locate_left;
      ImageView ivLocateLeft = rootView.findViewById(id);
      if (ivLocateLeft == null) {
        break missingId;
      }

      id = R.id.iv_locate_right;
      ImageView ivLocateRight = rootView.findViewById(id);
      if (ivLocateRight == null) {
        break missingId;
      }

      id = R.id.ll_locate;
      LinearLayout llLocate = rootView.findViewById(id);
      if (llLocate == null) {
        break missingId;
      }

      id = R.id.tv_locate;
      TextView tvLocate = rootView.findViewById(id);
      if (tvLocate == null) {
        break missingId;
      }

      // The fields receive the nested binding objects, not the include views; the cast requires a
      // RelativeLayout root.
      return new ActivityWeekListBinding((RelativeLayout) rootView, binding_includeHeader,
          binding_includeList, ivLocateLeft, ivLocateRight, llLocate, tvLocate);
    }
    // E.g. if include_list is absent, its lookup breaks the block with id still set to
    // include_list, so the message names it and IncludeListBinding.bind is never called.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
