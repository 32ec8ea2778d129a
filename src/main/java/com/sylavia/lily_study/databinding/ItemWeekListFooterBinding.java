/*
 * Wraps the item_week_list_footer layout, whose root must be a ConstraintLayout and which has one
 * required container. inflate builds the tree and passes it to bind. bind either returns the
 * binding or throws with the name of the missing id.
 */
package com.sylavia.lily_study.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.sylavia.lily_study.R;

public final class ItemWeekListFooterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout rlWeekItemFooter;

  private ItemWeekListFooterBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout rlWeekItemFooter) {
    this.rootView = rootView;
    this.rlWeekItemFooter = rlWeekItemFooter;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWeekListFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWeekListFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends layout params to the inflated root; attaching is done manually afterward
    // and needs a non-null parent when requested.
    View root = inflater.inflate(R.layout.item_week_list_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWeekListFooterBinding bind(@NonNull View rootView) {
    int id;
    // With only one lookup, a break here always means rl_week_item_footer was not found, and the
    // message names it.
    missingId: {
      id = R.id.rl_week_item_footer;
      RelativeLayout rlWeekItemFooter = rootView.findViewById(id);
      if (rlWeekItemFooter == null) {
        break missingId;
      }

      // Requires the layout root to be a ConstraintLayout. Any other root type throws
      // ClassCastException.
      return new ItemWeekListFooterBinding((ConstraintLayout) rootView, rlWeekItemFooter);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
