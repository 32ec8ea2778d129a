/*
 * Wraps the item_lesson_list layout in an object holding seventeen typed child views and the
 * ConstraintLayout root. The inflate overloads create the view tree and hand its root to bind.
 * bind searches for each child by ID in a fixed order and calls the private constructor only once
 * all seventeen are found; otherwise it throws a NullPointerException carrying the resource name
 * of the first missing one. Callers then reach the views through the public final fields and the
 * root through getRoot.
 */
package com.sylavia.lily_study.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.sylavia.lily_base.viewutils.CircleImageView;
import com.sylavia.lily_study.R;
import com.sylavia.lily_study.view.RatingBar;

public final class ItemLessonListBinding implements ViewBinding {
  /**
   * Exposed through getRoot, which returns the ConstraintLayout type rather than a plain View.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircleImageView civLessonHeader;

  @NonNull
  public final ImageView ivLessonDuration;

  @NonNull
  public final ImageView ivLessonLockHourglass;

  @NonNull
  public final ImageView ivLessonShadow;

  @NonNull
  public final LinearLayout llLessonDuration;

  @NonNull
  public final ProgressBar pbLessonProgress;

  /**
   * Typed as the RatingBar from this module's view package, not the android.widget class of the
   * same simple name.
   */
  @NonNull
  public final RatingBar rbLessonStar;

  @NonNull
  public final RelativeLayout rlLessonFooter;

  @NonNull
  public final RelativeLayout rlLessonItem;

  @NonNull
  public final RelativeLayout rlLessonProgress;

  @NonNull
  public final RelativeLayout rlLessonState;

  @NonNull
  public final TextView tvLessonClearLack;

  @NonNull
  public final TextView tvLessonDuration;

  @NonNull
  public final TextView tvLessonProgress;

  @NonNull
  public final TextView tvLessonTips;

  @NonNull
  public final TextView tvLessonTitle;

  @NonNull
  public final TextView tvLessonWord;

  /**
   * Private so that instances come only from bind, which has already checked every argument
   * against null.
   */
  private ItemLessonListBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleImageView civLessonHeader, @NonNull ImageView ivLessonDuration,
      @NonNull ImageView ivLessonLockHourglass, @NonNull ImageView ivLessonShadow,
      @NonNull LinearLayout llLessonDuration, @NonNull ProgressBar pbLessonProgress,
      @NonNull RatingBar rbLessonStar, @NonNull RelativeLayout rlLessonFooter,
      @NonNull RelativeLayout rlLessonItem, @NonNull RelativeLayout rlLessonProgress,
      @NonNull RelativeLayout rlLessonState, @NonNull TextView tvLessonClearLack,
      @NonNull TextView tvLessonDuration, @NonNull TextView tvLessonProgress,
      @NonNull TextView tvLessonTips, @NonNull TextView tvLessonTitle,
      @NonNull TextView tvLessonWord) {
    this.rootView = rootView;
    this.civLessonHeader = civLessonHeader;
    this.ivLessonDuration = ivLessonDuration;
    this.ivLessonLockHourglass = ivLessonLockHourglass;
    this.ivLessonShadow = ivLessonShadow;
    this.llLessonDuration = llLessonDuration;
    this.pbLessonProgress = pbLessonProgress;
    this.rbLessonStar = rbLessonStar;
    this.rlLessonFooter = rlLessonFooter;
    this.rlLessonItem = rlLessonItem;
    this.rlLessonProgress = rlLessonProgress;
    this.rlLessonState = rlLessonState;
    this.tvLessonClearLack = tvLessonClearLack;
    this.tvLessonDuration = tvLessonDuration;
    this.tvLessonProgress = tvLessonProgress;
    this.tvLessonTips = tvLessonTips;
    this.tvLessonTitle = tvLessonTitle;
    this.tvLessonWord = tvLessonWord;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLessonListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates standalone with no parent, so the root receives no container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLessonListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the inflater returns this layout's root for bind. Attaching is done by
    // addView below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_lesson_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLessonListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is updated before each search, so after a break it holds the first ID not found. For
    // example, if only tv_lesson_tips and tv_lesson_word were absent, the message would name
    // tv_lesson_tips, because it is searched first.
    missingId: {
      id = R.id.civ_lesson_header;
      // CircleImageView comes from the lily_base module; if the view at this ID is of another
      // class, the typed assignment throws a ClassCastException rather than returning null.
      CircleImageView civLessonHeader = rootView.findViewById(id);
      if (civLessonHeader == null) {
        break missingId;
      }

      id = R.id.iv_lesson_duration;
      ImageView ivLessonDuration = rootView.findViewById(id);
      if (ivLessonDuration == null) {
        break missingId;
      }

      id = R.id.iv_lesson_lock_hourglass;
      ImageView ivLessonLockHourglass = rootView.findViewById(id);
      if (ivLessonLockHourglass == null) {
        break missingId;
      }

      id = R.id.iv_lesson_shadow;
      ImageView ivLessonShadow = rootView.findViewById(id);
      if (ivLessonShadow == null) {
        break missingId;
      }

      id = R.id.ll_lesson_duration;
      LinearLayout llLessonDuration = rootView.findViewById(id);
      if (llLessonDuration == null) {
        break missingId;
      }

      id = R.id.pb_lesson_progress;
      ProgressBar pbLessonProgress = rootView.findViewById(id);
      if (pbLessonProgress == null) {
        break missingId;
      }

      id = R.id.rb_lesson_star;
      RatingBar rbLessonStar = rootView.findViewById(id);
      if (rbLessonStar == null) {
        break missingId;
      }

      id = R.id.rl_lesson_footer;
      RelativeLayout rlLessonFooter = rootView.findViewById(id);
      if (rlLessonFooter == null) {
        break missingId;
      }

      // Like every ID here, rl_lesson_item is searched through the whole tree under rootView, so
      // it need not be a direct child.
      id = R.id.rl_lesson_item;
      RelativeLayout rlLessonItem = rootView.findViewById(id);
      if (rlLessonItem == null) {
        break missingId;
      }

      id = R.id.rl_lesson_progress;
      RelativeLayout rlLessonProgress = rootView.findViewById(id);
      if (rlLessonProgress == null) {
        break missingId;
      }

      id = R.id.rl_lesson_state;
      RelativeLayout rlLessonState = rootView.findViewById(id);
      if (rlLessonState == null) {
        break missingId;
      }

      id = R.id.tv_lesson_clear_lack;
      TextView tvLessonClearLack = rootView.findViewById(id);
      if (tvLessonClearLack == null) {
        break missingId;
      }

      id = R.id.tv_lesson_duration;
      TextView tvLessonDuration = rootView.findViewById(id);
      if (tvLessonDuration == null) {
        break missingId;
      }

      id = R.id.tv_lesson_progress;
      TextView tvLessonProgress = rootView.findViewById(id);
      if (tvLessonProgress == null) {
        break missingId;
      }

      id = R.id.tv_lesson_tips;
      TextView tvLessonTips = rootView.findViewById(id);
      if (tvLessonTips == null) {
        break missingId;
      }

      id = R.id.tv_lesson_title;
      TextView tvLessonTitle = rootView.findViewById(id);
      if (tvLessonTitle == null) {
        break missingId;
      }

      id = R.id.tv_lesson_word;
      TextView tvLessonWord = rootView.findViewById(id);
      if (tvLessonWord == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order, which matches the lookup order above;
      // a root that is not a ConstraintLayout fails at the cast.
      return new ItemLessonListBinding((ConstraintLayout) rootView, civLessonHeader, ivLessonDuration,
          ivLessonLockHourglass, ivLessonShadow, llLessonDuration, pbLessonProgress, rbLessonStar,
          rlLessonFooter, rlLessonItem, rlLessonProgress, rlLessonState, tvLessonClearLack,
          tvLessonDuration, tvLessonProgress, tvLessonTips, tvLessonTitle, tvLessonWord);
    }
    // Only reached after a break; the numeric ID is turned into its resource name so the exception
    // says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
