/*
 * Binds the activity_scene_element layout, whose root is a ConstraintLayout, to typed fields. One
 * of these fields is itself a binding for an included header layout rather than a plain view. The
 * inflate overloads inflate the layout and pass its root to bind. bind looks up each id in order,
 * wraps the included header in its own binding, and either throws at the first missing view or
 * builds the holder through the private constructor. The holder only keeps these references
 * afterwards.
 */
package com.sylavia.lily_study.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.sylavia.lily_study.R;
import com.sylavia.lily_study.element.view.MarqueeTextView;

public final class ActivitySceneElementBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnBlue;

  @NonNull
  public final Button btnOrange;

  /**
   * Holds the nested binding built from the include's root view, not the raw View, so the header's
   * children are reached through this object.
   */
  @NonNull
  public final IncludeListHeaderBinding includeHeader;

  @NonNull
  public final ImageView ivSceneElementLeftArrow;

  @NonNull
  public final ImageView ivSceneElementRightArrow;

  @NonNull
  public final MarqueeTextView mtvSceneElementTitle;

  @NonNull
  public final RelativeLayout rlSceneElementItem;

  @NonNull
  public final RecyclerView rvSceneElementItem;

  @NonNull
  public final TextView tvSceneElementTips;

  /**
   * Only bind calls this constructor, after each lookup has passed its null check.
   */
  private ActivitySceneElementBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnBlue,
      @NonNull Button btnOrange, @NonNull IncludeListHeaderBinding includeHeader,
      @NonNull ImageView ivSceneElementLeftArrow, @NonNull ImageView ivSceneElementRightArrow,
      @NonNull MarqueeTextView mtvSceneElementTitle, @NonNull RelativeLayout rlSceneElementItem,
      @NonNull RecyclerView rvSceneElementItem, @NonNull TextView tvSceneElementTips) {
    this.rootView = rootView;
    this.btnBlue = btnBlue;
    this.btnOrange = btnOrange;
    this.includeHeader = includeHeader;
    this.ivSceneElementLeftArrow = ivSceneElementLeftArrow;
    this.ivSceneElementRightArrow = ivSceneElementRightArrow;
    this.mtvSceneElementTitle = mtvSceneElementTitle;
    this.rlSceneElementItem = rlSceneElementItem;
    this.rvSceneElementItem = rvSceneElementItem;
    this.tvSceneElementTips = tvSceneElementTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySceneElementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySceneElementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_scene_element, parent, false);
    if (attachToParent) {
      // Attaching precedes bind, so the root stays in parent even if bind then throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySceneElementBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Each failed lookup breaks here with id holding the id that failed.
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

      id = R.id.include_header;
      // With an include tag that has an id, findViewById returns the included layout's root, which
      // is why this is typed as View and handed to the nested bind.
      View includeHeader = rootView.findViewById(id);
      if (includeHeader == null) {
        break missingId;
      }
      // The nested binding is built as soon as the include is found, before the remaining lookups.
      // Its fields are therefore resolved against the header's own subtree.
      IncludeListHeaderBinding binding_includeHeader = IncludeListHeaderBinding.bind(includeHeader);

      // Lookups stay in alphabetical id order, so a missing arrow image is reported only if
      // btn_blue, btn_orange and include_header were all found.
      id = R.id.iv_scene_element_left_arrow;
      ImageView ivSceneElementLeftArrow = rootView.findViewById(id);
      if (ivSceneElementLeftArrow == null) {
        break missingId;
      }

      id = R.id.iv_scene_element_right_arrow;
      ImageView ivSceneElementRightArrow = rootView.findViewById(id);
      if (ivSceneElementRightArrow == null) {
        break missingId;
      }

      id = R.id.mtv_scene_element_title;
      MarqueeTextView mtvSceneElementTitle = rootView.findViewById(id);
      if (mtvSceneElementTitle == null) {
        break missingId;
      }

      id = R.id.rl_scene_element_item;
      RelativeLayout rlSceneElementItem = rootView.findViewById(id);
      if (rlSceneElementItem == null) {
        break missingId;
      }

      id = R.id.rv_scene_element_item;
      RecyclerView rvSceneElementItem = rootView.findViewById(id);
      if (rvSceneElementItem == null) {
        break missingId;
      }

      id = R.id.tv_scene_element_tips;
      TextView tvSceneElementTips = rootView.findViewById(id);
      if (tvSceneElementTips == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the nested header binding is passed in place of
      // its raw view.
      return new ActivitySceneElementBinding((ConstraintLayout) rootView, btnBlue, btnOrange,
          binding_includeHeader, ivSceneElementLeftArrow, ivSceneElementRightArrow,
          mtvSceneElementTitle, rlSceneElementItem, rvSceneElementItem, tvSceneElementTips);
    }
    // Turns the failed id into a name such as package:id/tv_scene_element_tips for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
