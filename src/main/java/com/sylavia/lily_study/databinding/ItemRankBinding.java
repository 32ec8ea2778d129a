/*
 * Binds the item_rank layout to its LinearLayout root and nine typed child views: a
 * CircleImageView, two ImageViews, a nested LinearLayout and five TextViews. The inflate overloads
 * inflate the layout and hand its root to bind. bind checks each ID in turn and either constructs
 * the binding with all nine views or throws a NullPointerException naming the first ID not found.
 * Callers read the views through the public final fields, which never change after construction.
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

public final class ItemRankBinding implements ViewBinding {
  /**
   * Returned by getRoot typed as LinearLayout, the same class as the llRankLikeState field, which
   * is looked up separately by its own ID.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CircleImageView civRankUser;

  @NonNull
  public final ImageView ivRankLikeState;

  @NonNull
  public final ImageView ivRankNo;

  @NonNull
  public final LinearLayout llRankLikeState;

  @NonNull
  public final TextView tvRankCompleteTime;

  @NonNull
  public final TextView tvRankLikeCount;

  @NonNull
  public final TextView tvRankNo;

  @NonNull
  public final TextView tvRankScore;

  @NonNull
  public final TextView tvUsername;

  /**
   * Private, so bind is the only caller and every argument has already passed its null check.
   */
  private ItemRankBinding(@NonNull LinearLayout rootView, @NonNull CircleImageView civRankUser,
      @NonNull ImageView ivRankLikeState, @NonNull ImageView ivRankNo,
      @NonNull LinearLayout llRankLikeState, @NonNull TextView tvRankCompleteTime,
      @NonNull TextView tvRankLikeCount, @NonNull TextView tvRankNo, @NonNull TextView tvRankScore,
      @NonNull TextView tvUsername) {
    this.rootView = rootView;
    this.civRankUser = civRankUser;
    this.ivRankLikeState = ivRankLikeState;
    this.ivRankNo = ivRankNo;
    this.llRankLikeState = llRankLikeState;
    this.tvRankCompleteTime = tvRankCompleteTime;
    this.tvRankLikeCount = tvRankLikeCount;
    this.tvRankNo = tvRankNo;
    this.tvRankScore = tvRankScore;
    this.tvUsername = tvUsername;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRankBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so inflate returns the item_rank root; a true attachToParent needs a
    // non-null parent for the addView call below.
    View root = inflater.inflate(R.layout.item_rank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRankBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each search. If both iv_rank_no and tv_rank_no are absent, the message
    // names iv_rank_no, since it is searched first.
    missingId: {
      id = R.id.civ_rank_user;
      // The assignment casts the found view to CircleImageView, so a view of another class at this
      // ID throws a ClassCastException instead of returning null.
      CircleImageView civRankUser = rootView.findViewById(id);
      if (civRankUser == null) {
        break missingId;
      }

      id = R.id.iv_rank_like_state;
      ImageView ivRankLikeState = rootView.findViewById(id);
      if (ivRankLikeState == null) {
        break missingId;
      }

      id = R.id.iv_rank_no;
      ImageView ivRankNo = rootView.findViewById(id);
      if (ivRankNo == null) {
        break missingId;
      }

      id = R.id.ll_rank_like_state;
      LinearLayout llRankLikeState = rootView.findViewById(id);
      if (llRankLikeState == null) {
        break missingId;
      }

      id = R.id.tv_rank_complete_time;
      TextView tvRankCompleteTime = rootView.findViewById(id);
      if (tvRankCompleteTime == null) {
        break missingId;
      }

      id = R.id.tv_rank_like_count;
      TextView tvRankLikeCount = rootView.findViewById(id);
      if (tvRankLikeCount == null) {
        break missingId;
      }

      id = R.id.tv_rank_no;
      TextView tvRankNo = rootView.findViewById(id);
      if (tvRankNo == null) {
        break missingId;
      }

      id = R.id.tv_rank_score;
      TextView tvRankScore = rootView.findViewById(id);
      if (tvRankScore == null) {
        break missingId;
      }

      id = R.id.tv_username;
      TextView tvUsername = rootView.findViewById(id);
      if (tvUsername == null) {
        break missingId;
      }

      // Arguments go in constructor order; a root that is not a LinearLayout fails at this cast
      // with a ClassCastException.
      return new ItemRankBinding((LinearLayout) rootView, civRankUser, ivRankLikeState, ivRankNo,
          llRankLikeState, tvRankCompleteTime, tvRankLikeCount, tvRankNo, tvRankScore, tvUsername);
    }
    // Only a break reaches this point; the ID is resolved to its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
