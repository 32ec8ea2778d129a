/*
 * Wraps the item_story_element layout, whose root must be a LinearLayout. It exposes a done-state
 * image, two text views and a plain state view as fields. inflate creates the tree and passes it
 * to bind. bind checks the four children in a fixed order and throws on the first absent one.
 * Otherwise it returns a binding holding the root and all four children.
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

public final class ItemStoryElementBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivElementStateDone;

  @NonNull
  public final TextView tvElementTimeCount;

  @NonNull
  public final TextView tvElementTitle;

  /**
   * Declared as a plain View, so the layout may use any view class for this id without breaking
   * the lookup.
   */
  @NonNull
  public final View vElementState;

  private ItemStoryElementBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivElementStateDone, @NonNull TextView tvElementTimeCount,
      @NonNull TextView tvElementTitle, @NonNull View vElementState) {
    this.rootView = rootView;
    this.ivElementStateDone = ivElementStateDone;
    this.tvElementTimeCount = tvElementTimeCount;
    this.tvElementTitle = tvElementTitle;
    this.vElementState = vElementState;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStoryElementBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflated root gets no container-derived layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStoryElementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false for the inflater itself, so the root is added only by the explicit
    // addView. That call needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_story_element, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStoryElementBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order written. If both tv_element_title and v_element_state are missing,
    // id stops at tv_element_title and only that name is reported.
    missingId: {
      id = R.id.iv_element_state_done;
      ImageView ivElementStateDone = rootView.findViewById(id);
      if (ivElementStateDone == null) {
        break missingId;
      }

      id = R.id.tv_element_time_count;
      TextView tvElementTimeCount = rootView.findViewById(id);
      if (tvElementTimeCount == null) {
        break missingId;
      }

      id = R.id.tv_element_title;
      TextView tvElementTitle = rootView.findViewById(id);
      if (tvElementTitle == null) {
        break missingId;
      }

      id = R.id.v_element_state;
      View vElementState = rootView.findViewById(id);
      if (vElementState == null) {
        break missingId;
      }

      return new ItemStoryElementBinding((LinearLayout) rootView, ivElementStateDone,
          tvElementTimeCount, tvElementTitle, vElementState);
    }
    // getResourceName turns the numeric id back into its package:id/name string for the message,
    // for example ending in ":id/tv_element_time_count".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
