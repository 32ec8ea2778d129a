/*
 * Wraps the item_week_list_header layout, whose root must be a ConstraintLayout, exposing a linear
 * container, a relative container and a header text view as fields. Either inflate overload builds
 * the tree and forwards it to bind. bind looks the three children up in order and stops at the
 * first one missing, reporting its resource name in the exception.
 */
package com.sylavia.lily_study.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.sylavia.lily_study.R;

public final class ItemWeekListHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout llWeekHeader;

  @NonNull
  public final RelativeLayout rlHeader;

  @NonNull
  public final TextView tvWeekHeader;

  private ItemWeekListHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout llWeekHeader, @NonNull RelativeLayout rlHeader,
      @NonNull TextView tvWeekHeader) {
    this.rootView = rootView;
    this.llWeekHeader = llWeekHeader;
    this.rlHeader = rlHeader;
    this.tvWeekHeader = tvWeekHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWeekListHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the header root starts without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWeekListHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false for the inflater so the add below happens only on request. A true
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_week_list_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWeekListHeaderBinding bind(@NonNull View rootView) {
    int id;
    // Each id is assigned before its lookup so the value after a break identifies the failure.
    // With rl_header and tv_week_header both missing, only rl_header is reported.
    missingId: {
      id = R.id.ll_week_header;
      LinearLayout llWeekHeader = rootView.findViewById(id);
      if (llWeekHeader == null) {
        break missingId;
      }

      id = R.id.rl_header;
      RelativeLayout rlHeader = rootView.findViewById(id);
      if (rlHeader == null) {
        break missingId;
      }

      id = R.id.tv_week_header;
      TextView tvWeekHeader = rootView.findViewById(id);
      if (tvWeekHeader == null) {
        break missingId;
      }

      // The root is cast only after all three children are found, so a root other than
      // ConstraintLayout surfaces as ClassCastException.
      return new ItemWeekListHeaderBinding((ConstraintLayout) rootView, llWeekHeader, rlHeader,
          tvWeekHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
