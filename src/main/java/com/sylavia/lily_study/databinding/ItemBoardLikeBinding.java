/*
 * Wraps the item_board_like layout, whose RelativeLayout root holds one required CircleImageView.
 * inflate creates the tree and optionally adds it to a parent, then calls bind. bind finds the
 * image by id and throws a NullPointerException naming civ_like_user if it is absent.
 */
package com.sylavia.lily_study.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sylavia.lily_base.viewutils.CircleImageView;
import com.sylavia.lily_study.R;

public final class ItemBoardLikeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CircleImageView civLikeUser;

  @NonNull
  public final RelativeLayout rlLike;

  private ItemBoardLikeBinding(@NonNull RelativeLayout rootView,
      @NonNull CircleImageView civLikeUser, @NonNull RelativeLayout rlLike) {
    this.rootView = rootView;
    this.civLikeUser = civLikeUser;
    this.rlLike = rlLike;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBoardLikeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBoardLikeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false keeps the returned view as the layout root. The optional parent is
    // attached manually afterwards and must be non-null in that case.
    View root = inflater.inflate(R.layout.item_board_like, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBoardLikeBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and reports the id it was looking for.
    int id;
    missingId: {
      id = R.id.civ_like_user;
      CircleImageView civLikeUser = (CircleImageView) rootView.findViewById(id);
      if (civLikeUser == null) {
        break missingId;
      }

      // rlLike is the root view itself rather than a lookup result, so it needs no null check.
      // rlLike, rootView and getRoot all refer to one object.
      RelativeLayout rlLike = (RelativeLayout) rootView;

      // The same cast applies to both arguments, so a non-RelativeLayout root throws
      // ClassCastException here, after the image lookup has succeeded.
      return new ItemBoardLikeBinding((RelativeLayout) rootView, civLikeUser, rlLike);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
