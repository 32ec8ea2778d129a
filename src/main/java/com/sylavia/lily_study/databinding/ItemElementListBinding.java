/*
 * Gives callers typed handles on the six child views of the item_element_list layout and on its
 * ConstraintLayout root, so they need no lookups of their own. Both inflate overloads build the
 * layout and pass its root to bind. The private constructor is called only from bind, so every
 * instance holds non-null views found under a single root. All fields are final and set once,
 * which keeps a binding tied to the view tree it was made from.
 */
package com.sylavia.lily_study.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.sylavia.lily_study.R;
import com.sylavia.lily_study.element.view.MarqueeTextView;
import com.sylavia.lily_study.view.RecyclerViewAtRecycleView;

public final class ItemElementListBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, which narrows the ViewBinding return type to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivElementLeftArrow;

  @NonNull
  public final ImageView ivElementRightArrow;

  @NonNull
  public final MarqueeTextView mtvElementTitle;

  @NonNull
  public final RelativeLayout rlElementItem;

  @NonNull
  public final RecyclerViewAtRecycleView rvElementItem;

  @NonNull
  public final TextView tvElementTips;

  private ItemElementListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivElementLeftArrow, @NonNull ImageView ivElementRightArrow,
      @NonNull MarqueeTextView mtvElementTitle, @NonNull RelativeLayout rlElementItem,
      @NonNull RecyclerViewAtRecycleView rvElementItem, @NonNull TextView tvElementTips) {
    this.rootView = rootView;
    this.ivElementLeftArrow = ivElementLeftArrow;
    this.ivElementRightArrow = ivElementRightArrow;
    this.mtvElementTitle = mtvElementTitle;
    this.rlElementItem = rlElementItem;
    this.rvElementItem = rvElementItem;
    this.tvElementTips = tvElementTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemElementListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root gets no layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemElementListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here and handled below, so bind receives the layout's own root;
    // inflating with attach true would return parent instead. Passing parent still lets the
    // inflater create layout parameters suited to it.
    View root = inflater.inflate(R.layout.item_element_list, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws a NullPointerException here, before any
      // binding is made.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemElementListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every lookup writes its ID to id before searching, so a break leaves id naming the first
    // absent view. When several views are absent, the lookup order decides which one is reported.
    missingId: {
      id = R.id.iv_element_left_arrow;
      ImageView ivElementLeftArrow = rootView.findViewById(id);
      if (ivElementLeftArrow == null) {
        break missingId;
      }

      id = R.id.iv_element_right_arrow;
      ImageView ivElementRightArrow = rootView.findViewById(id);
      if (ivElementRightArrow == null) {
        break missingId;
      }

      id = R.id.mtv_element_title;
      MarqueeTextView mtvElementTitle = rootView.findViewById(id);
      if (mtvElementTitle == null) {
        break missingId;
      }

      id = R.id.rl_element_item;
      RelativeLayout rlElementItem = rootView.findViewById(id);
      if (rlElementItem == null) {
        break missingId;
      }

      id = R.id.rv_element_item;
      RecyclerViewAtRecycleView rvElementItem = rootView.findViewById(id);
      if (rvElementItem == null) {
        break missingId;
      }

      id = R.id.tv_element_tips;
      TextView tvElementTips = rootView.findViewById(id);
      if (tvElementTips == null) {
        break missingId;
      }

      // The root is cast only after all six children are found; a root that is not a
      // ConstraintLayout fails here with a ClassCastException.
      return new ItemElementListBinding((ConstraintLayout) rootView, ivElementLeftArrow,
          ivElementRightArrow, mtvElementTitle, rlElementItem, rvElementItem, tvElementTips);
    }
    // Reached only through a break; getResourceName turns the numeric ID into its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
