/*
 * Gives typed references to the six child views of the item_element layout, under a LinearLayout
 * root. inflate creates the tree, optionally adds it to a parent, and calls bind. bind looks up
 * each child by id in field order and builds the holder only when all are found. The first absent
 * id ends the lookup with a NullPointerException naming that resource.
 */
package com.sylavia.lily_study.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sylavia.lily_study.R;

public final class ItemElementBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivElement;

  @NonNull
  public final TextView tvElementCount;

  @NonNull
  public final TextView tvElementTitle;

  @NonNull
  public final TextView tvElementTotalCount;

  /**
   * Both state fields are plain View references, so the layout may use any view type under these
   * ids without a cast failing.
   */
  @NonNull
  public final View vElementLeftState;

  @NonNull
  public final View vElementRightState;

  /**
   * Private, so instances only come from bind after each view has passed its null check.
   */
  private ItemElementBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivElement,
      @NonNull TextView tvElementCount, @NonNull TextView tvElementTitle,
      @NonNull TextView tvElementTotalCount, @NonNull View vElementLeftState,
      @NonNull View vElementRightState) {
    this.rootView = rootView;
    this.ivElement = ivElement;
    this.tvElementCount = tvElementCount;
    this.tvElementTitle = tvElementTitle;
    this.tvElementTotalCount = tvElementTotalCount;
    this.vElementLeftState = vElementLeftState;
    this.vElementRightState = vElementRightState;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemElementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemElementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false returns the layout root rather than the parent. Attaching is done by the explicit
    // addView, and parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_element, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemElementBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and reports the id it was looking for.
    int id;
    missingId: {
      // Setting id before each lookup lets the error name the exact view. With tv_element_title
      // and v_element_right_state both absent, tv_element_title is reported because it is checked
      // earlier.
      id = R.id.iv_element;
      ImageView ivElement = (ImageView) rootView.findViewById(id);
      if (ivElement == null) {
        break missingId;
      }

      id = R.id.tv_element_count;
      TextView tvElementCount = (TextView) rootView.findViewById(id);
      if (tvElementCount == null) {
        break missingId;
      }

      id = R.id.tv_element_title;
      TextView tvElementTitle = (TextView) rootView.findViewById(id);
      if (tvElementTitle == null) {
        break missingId;
      }

      id = R.id.tv_element_total_count;
      TextView tvElementTotalCount = (TextView) rootView.findViewById(id);
      if (tvElementTotalCount == null) {
        break missingId;
      }

      id = R.id.v_element_left_state;
      // No cast is needed here because findViewById already returns View. The only check is for
      // null.
      View vElementLeftState = rootView.findViewById(id);
      if (vElementLeftState == null) {
        break missingId;
      }

      id = R.id.v_element_right_state;
      View vElementRightState = rootView.findViewById(id);
      if (vElementRightState == null) {
        break missingId;
      }

      // rootView is cast to LinearLayout after all six lookups have succeeded, so a root of
      // another type throws ClassCastException at this point.
      return new ItemElementBinding((LinearLayout) rootView, ivElement, tvElementCount,
          tvElementTitle, tvElementTotalCount, vElementLeftState, vElementRightState);
    }
    // getResourceName gives the "package:type/entry" form of the failing id. It throws
    // Resources.NotFoundException if the id is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
