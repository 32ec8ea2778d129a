/*
 * Holds typed references to the eight child views of the item_complete layout, under a
 * LinearLayout root. inflate builds the tree, optionally attaches it to a parent, and calls bind.
 * bind looks up each child by id in the order of the fields below. Only when all eight are present
 * does it call the private constructor. The first absent id ends the lookup with a
 * NullPointerException that names that resource.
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

import com.sylavia.lily_base.viewutils.CircleImageView;
import com.sylavia.lily_study.R;

/**
 * All fields are final and non-null, and one holder corresponds to one inflated row.
 */
public final class ItemCompleteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as the CircleImageView from the lily_base module, so bind's cast fails with
   * ClassCastException if the layout puts another view type under this id.
   */
  @NonNull
  public final CircleImageView civCompleteUser;

  @NonNull
  public final ImageView ivCompleteLikeState;

  @NonNull
  public final ImageView ivCompleteNo;

  /**
   * A LinearLayout nested inside the root, found by its own id. It is a separate object from
   * rootView.
   */
  @NonNull
  public final LinearLayout llCompleteLikeRemindState;

  @NonNull
  public final TextView tvCompleteNo;

  @NonNull
  public final TextView tvCompleteTime;

  @NonNull
  public final TextView tvCompleteUsername;

  @NonNull
  public final TextView tvLikeRemindCount;

  /**
   * Private, so every instance comes from bind with all arguments already checked for null.
   */
  private ItemCompleteBinding(@NonNull LinearLayout rootView,
      @NonNull CircleImageView civCompleteUser, @NonNull ImageView ivCompleteLikeState,
      @NonNull ImageView ivCompleteNo, @NonNull LinearLayout llCompleteLikeRemindState,
      @NonNull TextView tvCompleteNo, @NonNull TextView tvCompleteTime,
      @NonNull TextView tvCompleteUsername, @NonNull TextView tvLikeRemindCount) {
    this.rootView = rootView;
    this.civCompleteUser = civCompleteUser;
    this.ivCompleteLikeState = ivCompleteLikeState;
    this.ivCompleteNo = ivCompleteNo;
    this.llCompleteLikeRemindState = llCompleteLikeRemindState;
    this.tvCompleteNo = tvCompleteNo;
    this.tvCompleteTime = tvCompleteTime;
    this.tvCompleteUsername = tvCompleteUsername;
    this.tvLikeRemindCount = tvLikeRemindCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCompleteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes LayoutInflater return the layout root, which bind needs. The parent, when
    // attachToParent is true, must be non-null for addView.
    View root = inflater.inflate(R.layout.item_complete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCompleteBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and reports the id it was looking for.
    int id;
    // Execution leaves this block either by returning a holder or by a break. After a break, id
    // still holds the lookup that failed.
    missingId: {
      // Setting id before each lookup lets the error name the exact view. For example, if
      // tv_complete_no and tv_like_remind_count are both absent, tv_complete_no is reported
      // because it is checked first.
      id = R.id.civ_complete_user;
      CircleImageView civCompleteUser = (CircleImageView) rootView.findViewById(id);
      if (civCompleteUser == null) {
        break missingId;
      }

      id = R.id.iv_complete_like_state;
      ImageView ivCompleteLikeState = (ImageView) rootView.findViewById(id);
      if (ivCompleteLikeState == null) {
        break missingId;
      }

      id = R.id.iv_complete_no;
      ImageView ivCompleteNo = (ImageView) rootView.findViewById(id);
      if (ivCompleteNo == null) {
        break missingId;
      }

      id = R.id.ll_complete_like_remind_state;
      LinearLayout llCompleteLikeRemindState = (LinearLayout) rootView.findViewById(id);
      if (llCompleteLikeRemindState == null) {
        break missingId;
      }

      id = R.id.tv_complete_no;
      TextView tvCompleteNo = (TextView) rootView.findViewById(id);
      if (tvCompleteNo == null) {
        break missingId;
      }

      id = R.id.tv_complete_time;
      TextView tvCompleteTime = (TextView) rootView.findViewById(id);
      if (tvCompleteTime == null) {
        break missingId;
      }

      id = R.id.tv_complete_username;
      TextView tvCompleteUsername = (TextView) rootView.findViewById(id);
      if (tvCompleteUsername == null) {
        break missingId;
      }

      id = R.id.tv_like_remind_count;
      TextView tvLikeRemindCount = (TextView) rootView.findViewById(id);
      if (tvLikeRemindCount == null) {
        break missingId;
      }

      // rootView is cast to LinearLayout only after the eight lookups, so a missing child is
      // reported before a wrong root type would be.
      return new ItemCompleteBinding((LinearLayout) rootView, civCompleteUser, ivCompleteLikeState,
          ivCompleteNo, llCompleteLikeRemindState, tvCompleteNo, tvCompleteTime, tvCompleteUsername,
          tvLikeRemindCount);
    }
    // Converts the integer id to its "package:type/entry" name for the message. An id unknown to
    // the resources makes this throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
