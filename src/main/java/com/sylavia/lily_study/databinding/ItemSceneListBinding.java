/*
 * Holds references to the child views of the item_scene_list layout, whose root must be a
 * ConstraintLayout. Callers use fields instead of repeated lookups. Both inflate overloads build
 * the tree from the layout and hand it to bind. bind can also wrap a view inflated elsewhere. It
 * looks up the eight children one after another and either returns a binding holding all of them
 * or throws an exception naming the first one it could not find.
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

import com.sylavia.lily_base.viewutils.CircleImageView;
import com.sylavia.lily_study.R;

public final class ItemSceneListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The lookup is typed to CircleImageView, so a view with this id declared as another class fails
   * with ClassCastException at the assignment in bind.
   */
  @NonNull
  public final CircleImageView civSceneHeader;

  @NonNull
  public final ImageView ivSceneLockHourglass;

  @NonNull
  public final ImageView ivSceneShadow;

  @NonNull
  public final RelativeLayout rlSceneFooter;

  @NonNull
  public final RelativeLayout rlSceneItem;

  @NonNull
  public final TextView tvSceneClearLack;

  @NonNull
  public final TextView tvSceneCount;

  @NonNull
  public final TextView tvSceneTitle;

  private ItemSceneListBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleImageView civSceneHeader, @NonNull ImageView ivSceneLockHourglass,
      @NonNull ImageView ivSceneShadow, @NonNull RelativeLayout rlSceneFooter,
      @NonNull RelativeLayout rlSceneItem, @NonNull TextView tvSceneClearLack,
      @NonNull TextView tvSceneCount, @NonNull TextView tvSceneTitle) {
    this.rootView = rootView;
    this.civSceneHeader = civSceneHeader;
    this.ivSceneLockHourglass = ivSceneLockHourglass;
    this.ivSceneShadow = ivSceneShadow;
    this.rlSceneFooter = rlSceneFooter;
    this.rlSceneItem = rlSceneItem;
    this.tvSceneClearLack = tvSceneClearLack;
    this.tvSceneCount = tvSceneCount;
    this.tvSceneTitle = tvSceneTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSceneListBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attaching, so the row root gets no layout params derived from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSceneListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only for its layout params. The add happens separately
    // and only when attachToParent is true, which then requires parent to be non-null.
    View root = inflater.inflate(R.layout.item_scene_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSceneListBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block replaces eight separate throw sites. Any failed lookup breaks out with id
    // still holding that view's id, and the code after the block turns it into the error message.
    missingId: {
      id = R.id.civ_scene_header;
      CircleImageView civSceneHeader = rootView.findViewById(id);
      if (civSceneHeader == null) {
        break missingId;
      }

      id = R.id.iv_scene_lock_hourglass;
      ImageView ivSceneLockHourglass = rootView.findViewById(id);
      if (ivSceneLockHourglass == null) {
        break missingId;
      }

      id = R.id.iv_scene_shadow;
      ImageView ivSceneShadow = rootView.findViewById(id);
      if (ivSceneShadow == null) {
        break missingId;
      }

      id = R.id.rl_scene_footer;
      RelativeLayout rlSceneFooter = rootView.findViewById(id);
      if (rlSceneFooter == null) {
        break missingId;
      }

      id = R.id.rl_scene_item;
      RelativeLayout rlSceneItem = rootView.findViewById(id);
      if (rlSceneItem == null) {
        break missingId;
      }

      id = R.id.tv_scene_clear_lack;
      TextView tvSceneClearLack = rootView.findViewById(id);
      if (tvSceneClearLack == null) {
        break missingId;
      }

      id = R.id.tv_scene_count;
      TextView tvSceneCount = rootView.findViewById(id);
      if (tvSceneCount == null) {
        break missingId;
      }

      id = R.id.tv_scene_title;
      TextView tvSceneTitle = rootView.findViewById(id);
      if (tvSceneTitle == null) {
        break missingId;
      }

      // The cast runs only after every child was found. A root of any type other than
      // ConstraintLayout still fails here with ClassCastException.
      return new ItemSceneListBinding((ConstraintLayout) rootView, civSceneHeader,
          ivSceneLockHourglass, ivSceneShadow, rlSceneFooter, rlSceneItem, tvSceneClearLack,
          tvSceneCount, tvSceneTitle);
    }
    // getResourceName returns the package:type/entry form, so a missing tv_scene_count produces a
    // message ending in ":id/tv_scene_count".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
