/*
 * Binds the views of layout activity_mine. inflate builds the layout and hands its root to bind,
 * which finds sixteen child views by id in a fixed order and keeps them with the root in public
 * final fields. Four areas each have an ImageView, a TextView and a RelativeLayout, alongside back
 * and news images, a categories row and a NoScrollViewPager. If any lookup fails, bind stops at
 * that id and throws with its resource name, so a half-filled binding is never returned.
 */
package com.sylavia.lily_mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sylavia.lily_base.viewutils.NoScrollViewPager;
import com.sylavia.lily_mine.R;

public final class ActivityMineBinding implements ViewBinding {
  /**
   * The root view itself, returned by getRoot and also stored as rlParent.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivAccounts;

  @NonNull
  public final ImageView ivCourse;

  @NonNull
  public final ImageView ivInformation;

  @NonNull
  public final ImageView ivMineBack;

  @NonNull
  public final ImageView ivMineNews;

  @NonNull
  public final ImageView ivSetting;

  @NonNull
  public final LinearLayout lyCategories;

  @NonNull
  public final RelativeLayout rlAccounts;

  @NonNull
  public final RelativeLayout rlCourse;

  @NonNull
  public final RelativeLayout rlInformation;

  /**
   * Not looked up by id: it is the same object as the root, set in bind by casting rootView.
   */
  @NonNull
  public final RelativeLayout rlParent;

  @NonNull
  public final RelativeLayout rlSetting;

  @NonNull
  public final TextView tvAccounts;

  @NonNull
  public final TextView tvCourse;

  @NonNull
  public final TextView tvInformation;

  @NonNull
  public final TextView tvSetting;

  /**
   * If the view found under vp_mine_pager is not a NoScrollViewPager, the assignment in bind
   * throws ClassCastException.
   */
  @NonNull
  public final NoScrollViewPager vpMinePager;

  private ActivityMineBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivAccounts,
      @NonNull ImageView ivCourse, @NonNull ImageView ivInformation,
      @NonNull ImageView ivMineBack, @NonNull ImageView ivMineNews, @NonNull ImageView ivSetting,
      @NonNull LinearLayout lyCategories, @NonNull RelativeLayout rlAccounts,
      @NonNull RelativeLayout rlCourse, @NonNull RelativeLayout rlInformation,
      @NonNull RelativeLayout rlParent, @NonNull RelativeLayout rlSetting,
      @NonNull TextView tvAccounts, @NonNull TextView tvCourse, @NonNull TextView tvInformation,
      @NonNull TextView tvSetting, @NonNull NoScrollViewPager vpMinePager) {
    this.rootView = rootView;
    this.ivAccounts = ivAccounts;
    this.ivCourse = ivCourse;
    this.ivInformation = ivInformation;
    this.ivMineBack = ivMineBack;
    this.ivMineNews = ivMineNews;
    this.ivSetting = ivSetting;
    this.lyCategories = lyCategories;
    this.rlAccounts = rlAccounts;
    this.rlCourse = rlCourse;
    this.rlInformation = rlInformation;
    this.rlParent = rlParent;
    this.rlSetting = rlSetting;
    this.tvAccounts = tvAccounts;
    this.tvCourse = tvCourse;
    this.tvInformation = tvInformation;
    this.tvSetting = tvSetting;
    this.vpMinePager = vpMinePager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMineBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root gets no layout params from a container and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the root take the parent's layout params.
    // Because it is added only when attachToParent is true, that case needs a non-null parent, or
    // addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_mine, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMineBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id, so a break leaves id set to the missing view. For example,
    // if iv_course is absent, the ivAccounts lookup succeeds, id becomes iv_course, and the
    // message names that id.
    missingId: {
      id = R.id.iv_accounts;
      ImageView ivAccounts = rootView.findViewById(id);
      if (ivAccounts == null) {
        break missingId;
      }

      id = R.id.iv_course;
      ImageView ivCourse = rootView.findViewById(id);
      if (ivCourse == null) {
        break missingId;
      }

      id = R.id.iv_information;
      ImageView ivInformation = rootView.findViewById(id);
      if (ivInformation == null) {
        break missingId;
      }

      id = R.id.iv_mine_back;
      ImageView ivMineBack = rootView.findViewById(id);
      if (ivMineBack == null) {
        break missingId;
      }

      id = R.id.iv_mine_news;
      ImageView ivMineNews = rootView.findViewById(id);
      if (ivMineNews == null) {
        break missingId;
      }

      id = R.id.iv_setting;
      ImageView ivSetting = rootView.findViewById(id);
      if (ivSetting == null) {
        break missingId;
      }

      id = R.id.ly_categories;
      LinearLayout lyCategories = rootView.findViewById(id);
      if (lyCategories == null) {
        break missingId;
      }

      id = R.id.rl_accounts;
      RelativeLayout rlAccounts = rootView.findViewById(id);
      if (rlAccounts == null) {
        break missingId;
      }

      id = R.id.rl_course;
      RelativeLayout rlCourse = rootView.findViewById(id);
      if (rlCourse == null) {
        break missingId;
      }

      id = R.id.rl_information;
      RelativeLayout rlInformation = rootView.findViewById(id);
      if (rlInformation == null) {
        break missingId;
      }

      // Taken from the root, so there is no id to check; the cast throws ClassCastException if the
      // root is not a RelativeLayout.
      RelativeLayout rlParent = (RelativeLayout) rootView;

      id = R.id.rl_setting;
      RelativeLayout rlSetting = rootView.findViewById(id);
      if (rlSetting == null) {
        break missingId;
      }

      id = R.id.tv_accounts;
      TextView tvAccounts = rootView.findViewById(id);
      if (tvAccounts == null) {
        break missingId;
      }

      id = R.id.tv_course;
      TextView tvCourse = rootView.findViewById(id);
      if (tvCourse == null) {
        break missingId;
      }

      id = R.id.tv_information;
      TextView tvInformation = rootView.findViewById(id);
      if (tvInformation == null) {
        break missingId;
      }

      id = R.id.tv_setting;
      TextView tvSetting = rootView.findViewById(id);
      if (tvSetting == null) {
        break missingId;
      }

      id = R.id.vp_mine_pager;
      NoScrollViewPager vpMinePager = rootView.findViewById(id);
      if (vpMinePager == null) {
        break missingId;
      }

      return new ActivityMineBinding((RelativeLayout) rootView, ivAccounts, ivCourse,
          ivInformation, ivMineBack, ivMineNews, ivSetting, lyCategories, rlAccounts, rlCourse,
          rlInformation, rlParent, rlSetting, tvAccounts, tvCourse, tvInformation, tvSetting,
          vpMinePager);
    }
    // getResourceName turns the int id into a readable name for the message. The lookups stop at
    // the first miss, so only one missing view is reported even when several are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
