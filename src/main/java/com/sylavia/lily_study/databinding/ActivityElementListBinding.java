/*
 * Binds the activity_element_list layout: inflate creates the tree, and bind looks up its buttons,
 * arrows and RecyclerView by id, wrapping the include_header include in an
 * IncludeListHeaderBinding. Lookups run in a fixed order, and the first missing id aborts with a
 * NullPointerException naming it, so a returned binding has all six fields set.
 */
package com.sylavia.lily_study.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.sylavia.lily_study.R;

public final class ActivityElementListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnBlue;

  @NonNull
  public final Button btnOrange;

  /**
   * Holds the nested header binding built from the include's view, so header children are reached
   * through it rather than through this class.
   */
  @NonNull
  public final IncludeListHeaderBinding includeHeader;

  @NonNull
  public final ImageView ivLeftArrow;

  @NonNull
  public final ImageView ivRightArrow;

  @NonNull
  public final RecyclerView rvList;

  private ActivityElementListBinding(@NonNull RelativeLayout rootView, @NonNull Button btnBlue,
      @NonNull Button btnOrange, @NonNull IncludeListHeaderBinding includeHeader,
      @NonNull ImageView ivLeftArrow, @NonNull ImageView ivRightArrow,
      @NonNull RecyclerView rvList) {
    this.rootView = rootView;
    this.btnBlue = btnBlue;
    this.btnOrange = btnOrange;
    this.includeHeader = includeHeader;
    this.ivLeftArrow = ivLeftArrow;
    this.ivRightArrow = ivRightArrow;
    this.rvList = rvList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityElementListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityElementListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached even when attaching is requested, so parent layout params apply while bind
    // receives the layout's root, not the parent; a true flag with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_element_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityElementListBinding bind(@NonNull View rootView) {
    // Keeps the id of the lookup in progress, so after a break it names the view that was not
    // found.
    int id;
    missingId: {
      id = R.id.btn_blue;
      Button btnBlue = rootView.findViewById(id);
      if (btnBlue == null) {
        break missingId;
      }

      id = R.id.btn_orange;
      Button btnOrange = rootView.findViewById(id);
      if (btnOrange == null) {
        break missingId;
      }

      // The header include is found as a plain View and handed to IncludeListHeaderBinding.bind
      // before the arrows and list are checked, so its own failures come first.
      id = R.id.include_header;
      View includeHeader = rootView.findViewById(id);
      if (includeHeader == null) {
        break missingId;
      }
      IncludeListHeaderBinding binding_includeHeader = IncludeListHeaderBinding.bind(includeHeader);

      id = R.id.iv_left_arrow;
      ImageView ivLeftArrow = rootView.findViewById(id);
      if (ivLeftArrow == null) {
        break missingId;
      }

      id = R.id.iv_right_arrow;
      ImageView ivRightArrow = rootView.findViewById(id);
      if (ivRightArrow == null) {
        break missingId;
      }

      id = R.id.rv_list;
      RecyclerView rvList = rootView.findViewById(id);
      if (rvList == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed; the cast requires the layout's outer element
      // to be a RelativeLayout.
      return new ActivityElementListBinding((RelativeLayout) rootView, btnBlue, btnOrange,
          binding_includeHeader, ivLeftArrow, ivRightArrow, rvList);
    }
    // id holds the lookup that failed, for example R.id.iv_left_arrow when both buttons and the
    // header were found but the left arrow was not; later ids are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
