/*
 * Binds the 14 child views of the activity_rank_board layout, plus its RelativeLayout root, to
 * public final fields. inflate builds the tree from the layout, attaches it to a parent only on
 * request, and hands the root to bind. bind finds each child by id in field order and builds the
 * binding through the private constructor. It throws a NullPointerException naming the first id
 * that cannot be found, so a binding always holds every view.
 */
package com.sylavia.lily_study.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.sylavia.lily_base.viewutils.CircleImageView;
import com.sylavia.lily_study.R;

public final class ActivityRankBoardBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CircleImageView civUser;

  @NonNull
  public final ImageView ivLeftBack;

  @NonNull
  public final ImageView ivUserRank;

  @NonNull
  public final LinearLayout llHead;

  @NonNull
  public final LinearLayout llLike;

  @NonNull
  public final LinearLayout llRemind;

  @NonNull
  public final RecyclerView rvLike;

  @NonNull
  public final RecyclerView rvRank;

  @NonNull
  public final RecyclerView rvRemind;

  @NonNull
  public final TextView tvBoardName;

  @NonNull
  public final TextView tvCompleteTime;

  @NonNull
  public final TextView tvLikeCount;

  @NonNull
  public final TextView tvRemindCount;

  @NonNull
  public final TextView tvUsername;

  /**
   * This constructor is private and runs only after bind has found all 14 views.
   */
  private ActivityRankBoardBinding(@NonNull RelativeLayout rootView,
      @NonNull CircleImageView civUser, @NonNull ImageView ivLeftBack,
      @NonNull ImageView ivUserRank, @NonNull LinearLayout llHead, @NonNull LinearLayout llLike,
      @NonNull LinearLayout llRemind, @NonNull RecyclerView rvLike, @NonNull RecyclerView rvRank,
      @NonNull RecyclerView rvRemind, @NonNull TextView tvBoardName,
      @NonNull TextView tvCompleteTime, @NonNull TextView tvLikeCount,
      @NonNull TextView tvRemindCount, @NonNull TextView tvUsername) {
    this.rootView = rootView;
    this.civUser = civUser;
    this.ivLeftBack = ivLeftBack;
    this.ivUserRank = ivUserRank;
    this.llHead = llHead;
    this.llLike = llLike;
    this.llRemind = llRemind;
    this.rvLike = rvLike;
    this.rvRank = rvRank;
    this.rvRemind = rvRemind;
    this.tvBoardName = tvBoardName;
    this.tvCompleteTime = tvCompleteTime;
    this.tvLikeCount = tvLikeCount;
    this.tvRemindCount = tvRemindCount;
    this.tvUsername = tvUsername;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRankBoardBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no parent-generated layout params and is never
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRankBoardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching while still letting the parent shape the
    // root's layout params. When attachToParent is true, parent must be non-null for the addView
    // below.
    View root = inflater.inflate(R.layout.activity_rank_board, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRankBoardBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block; id then names the view that was not found.
    int id;
    missingId: {
      // The lookups run in field order, 14 in all. For example, if only rv_rank is absent, the
      // first seven lookups succeed, the eighth breaks out with id holding R.id.rv_rank, and the
      // six lookups after it are skipped.
      id = R.id.civ_user;
      // findViewById casts its generic result to the local's type on assignment, so a view with
      // this id but of another class throws ClassCastException instead of reaching the null check.
      CircleImageView civUser = rootView.findViewById(id);
      if (civUser == null) {
        break missingId;
      }

      id = R.id.iv_left_back;
      ImageView ivLeftBack = rootView.findViewById(id);
      if (ivLeftBack == null) {
        break missingId;
      }

      id = R.id.iv_user_rank;
      ImageView ivUserRank = rootView.findViewById(id);
      if (ivUserRank == null) {
        break missingId;
      }

      id = R.id.ll_head;
      LinearLayout llHead = rootView.findViewById(id);
      if (llHead == null) {
        break missingId;
      }

      id = R.id.ll_like;
      LinearLayout llLike = rootView.findViewById(id);
      if (llLike == null) {
        break missingId;
      }

      id = R.id.ll_remind;
      LinearLayout llRemind = rootView.findViewById(id);
      if (llRemind == null) {
        break missingId;
      }

      id = R.id.rv_like;
      RecyclerView rvLike = rootView.findViewById(id);
      if (rvLike == null) {
        break missingId;
      }

      id = R.id.rv_rank;
      RecyclerView rvRank = rootView.findViewById(id);
      if (rvRank == null) {
        break missingId;
      }

      id = R.id.rv_remind;
      RecyclerView rvRemind = rootView.findViewById(id);
      if (rvRemind == null) {
        break missingId;
      }

      id = R.id.tv_board_name;
      TextView tvBoardName = rootView.findViewById(id);
      if (tvBoardName == null) {
        break missingId;
      }

      id = R.id.tv_complete_time;
      TextView tvCompleteTime = rootView.findViewById(id);
      if (tvCompleteTime == null) {
        break missingId;
      }

      id = R.id.tv_like_count;
      TextView tvLikeCount = rootView.findViewById(id);
      if (tvLikeCount == null) {
        break missingId;
      }

      id = R.id.tv_remind_count;
      TextView tvRemindCount = rootView.findViewById(id);
      if (tvRemindCount == null) {
        break missingId;
      }

      id = R.id.tv_username;
      TextView tvUsername = rootView.findViewById(id);
      if (tvUsername == null) {
        break missingId;
      }

      // The cast requires the root to be a RelativeLayout, and any other root type throws
      // ClassCastException even after all 14 views were found.
      return new ActivityRankBoardBinding((RelativeLayout) rootView, civUser, ivLeftBack,
          ivUserRank, llHead, llLike, llRemind, rvLike, rvRank, rvRemind, tvBoardName,
          tvCompleteTime, tvLikeCount, tvRemindCount, tvUsername);
    }
    // Because id is updated before each search, it holds the first absent id. Its resource name is
    // added to the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
