/*
 * Binds activity_home, whose root is a ConstraintLayout, to typed fields for its image views, a
 * floating button and a group of live-status views. bind looks up the fourteen child ids in a
 * fixed order and stops at the first one missing, throwing with that resource's name. If all are
 * found, it builds the binding through the private constructor. inflate is the entry point when no
 * view exists yet, while bind alone works on a tree that is already inflated.
 */
package com.sylavia.lily_home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.sylavia.lily_home.R;

public final class ActivityHomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The same object as rootView: bind passes the root for both, so this field and getRoot() return
   * one view.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final ImageView homeCollege;

  @NonNull
  public final Button homeFloat;

  @NonNull
  public final ImageView homeGame;

  @NonNull
  public final ImageView homeGarden;

  @NonNull
  public final ImageView homeHead;

  @NonNull
  public final ImageView homeMessage;

  @NonNull
  public final ImageView homeSchool;

  @NonNull
  public final ImageView ivLive;

  @NonNull
  public final ImageView ivLiveHalo;

  @NonNull
  public final LinearLayout llLiveTv;

  @NonNull
  public final RelativeLayout rlLive;

  @NonNull
  public final RelativeLayout rlLiveIng;

  @NonNull
  public final TextView tvLive;

  @NonNull
  public final TextView tvLiveTime;

  /**
   * Private, so instances come only from bind, which has already checked that none of these
   * arguments is null.
   */
  private ActivityHomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayout, @NonNull ImageView homeCollege,
      @NonNull Button homeFloat, @NonNull ImageView homeGame, @NonNull ImageView homeGarden,
      @NonNull ImageView homeHead, @NonNull ImageView homeMessage, @NonNull ImageView homeSchool,
      @NonNull ImageView ivLive, @NonNull ImageView ivLiveHalo, @NonNull LinearLayout llLiveTv,
      @NonNull RelativeLayout rlLive, @NonNull RelativeLayout rlLiveIng, @NonNull TextView tvLive,
      @NonNull TextView tvLiveTime) {
    this.rootView = rootView;
    this.constraintLayout = constraintLayout;
    this.homeCollege = homeCollege;
    this.homeFloat = homeFloat;
    this.homeGame = homeGame;
    this.homeGarden = homeGarden;
    this.homeHead = homeHead;
    this.homeMessage = homeMessage;
    this.homeSchool = homeSchool;
    this.ivLive = ivLive;
    this.ivLiveHalo = ivLiveHalo;
    this.llLiveTv = llLiveTv;
    this.rlLive = rlLive;
    this.rlLiveIng = rlLiveIng;
    this.tvLive = tvLive;
    this.tvLiveTime = tvLiveTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_home, parent, false);
    // A null parent with attachToParent set to true would fail at addView; the one-argument
    // inflate always passes false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHomeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root itself is used as constraintLayout without a lookup, so this step cannot break
      // out; a root that is not a ConstraintLayout fails here with ClassCastException.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      // findViewById searches rootView and its descendants. The first null result ends the block,
      // so only the first missing id is ever reported.
      id = R.id.home_college;
      ImageView homeCollege = rootView.findViewById(id);
      if (homeCollege == null) {
        break missingId;
      }

      id = R.id.home_float;
      Button homeFloat = rootView.findViewById(id);
      if (homeFloat == null) {
        break missingId;
      }

      id = R.id.home_game;
      ImageView homeGame = rootView.findViewById(id);
      if (homeGame == null) {
        break missingId;
      }

      id = R.id.home_garden;
      ImageView homeGarden = rootView.findViewById(id);
      if (homeGarden == null) {
        break missingId;
      }

      id = R.id.home_head;
      ImageView homeHead = rootView.findViewById(id);
      if (homeHead == null) {
        break missingId;
      }

      id = R.id.home_message;
      ImageView homeMessage = rootView.findViewById(id);
      if (homeMessage == null) {
        break missingId;
      }

      id = R.id.home_school;
      ImageView homeSchool = rootView.findViewById(id);
      if (homeSchool == null) {
        break missingId;
      }

      id = R.id.iv_live;
      ImageView ivLive = rootView.findViewById(id);
      if (ivLive == null) {
        break missingId;
      }

      id = R.id.iv_live_halo;
      ImageView ivLiveHalo = rootView.findViewById(id);
      if (ivLiveHalo == null) {
        break missingId;
      }

      id = R.id.ll_live_tv;
      LinearLayout llLiveTv = rootView.findViewById(id);
      if (llLiveTv == null) {
        break missingId;
      }

      id = R.id.rl_live;
      RelativeLayout rlLive = rootView.findViewById(id);
      if (rlLive == null) {
        break missingId;
      }

      id = R.id.rl_live_ing;
      RelativeLayout rlLiveIng = rootView.findViewById(id);
      if (rlLiveIng == null) {
        break missingId;
      }

      id = R.id.tv_live;
      TextView tvLive = rootView.findViewById(id);
      if (tvLive == null) {
        break missingId;
      }

      // If every view but tv_live_time exists, id still holds R.id.tv_live_time when the block is
      // left, and the exception names that resource.
      id = R.id.tv_live_time;
      TextView tvLiveTime = rootView.findViewById(id);
      if (tvLiveTime == null) {
        break missingId;
      }

      return new ActivityHomeBinding((ConstraintLayout) rootView, constraintLayout, homeCollege,
          homeFloat, homeGame, homeGarden, homeHead, homeMessage, homeSchool, ivLive, ivLiveHalo,
          llLiveTv, rlLive, rlLiveIng, tvLive, tvLiveTime);
    }
    // getResourceName turns the int id into a name of the form package:type/entry; it throws
    // Resources.NotFoundException if the id has no resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
