/*
 * Gives typed access to the views of the activity_evaluation_report layout, whose root is a
 * ConstraintLayout. Each inflate overload inflates that layout and passes the root to bind, which
 * a caller may also use directly on a tree inflated elsewhere. bind fetches thirty-eight child
 * views by resource ID, one after another, and calls the private constructor that fills the final
 * public fields only when every lookup succeeds. The first lookup that returns null ends the
 * search, and bind throws a NullPointerException whose message carries that view's resource name.
 * Apart from the root, the fields hold image views, linear and relative layouts, and text views.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.sylavia.lily_study.R;

/**
 * Built only through bind; callers read the public final fields directly, and each refers to a
 * view inside the tree returned by getRoot.
 */
public final class ActivityEvaluationReportBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout because bind casts the root to that class before construction.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Like every public view field here, assigned once in the constructor from a lookup that bind
   * has already checked for null.
   */
  @NonNull
  public final ImageView ivAbcrecordFird;

  @NonNull
  public final ImageView ivAbcrecordFirst;

  @NonNull
  public final ImageView ivAbcrecordSecond;

  @NonNull
  public final ImageView ivAbcrecordThird;

  @NonNull
  public final ImageView ivAbcrecordThoud;

  @NonNull
  public final ImageView ivRecordCoins;

  @NonNull
  public final ImageView ivRecordFird;

  @NonNull
  public final ImageView ivRecordFirst;

  @NonNull
  public final ImageView ivRecordList;

  @NonNull
  public final ImageView ivRecordSecond;

  @NonNull
  public final ImageView ivRecordThird;

  @NonNull
  public final ImageView ivRecordThoud;

  @NonNull
  public final ImageView ivReportBack;

  @NonNull
  public final ImageView ivReportClose;

  @NonNull
  public final ImageView ivReportGold;

  /**
   * The LinearLayout fields follow the image views; their order here matches the order in which
   * bind looks them up and the constructor receives them.
   */
  @NonNull
  public final LinearLayout lyRepoetNumber;

  @NonNull
  public final LinearLayout lyRepoetRainks;

  @NonNull
  public final LinearLayout lyReportComment;

  @NonNull
  public final LinearLayout lySpeedtime;

  @NonNull
  public final LinearLayout lyStar;

  @NonNull
  public final RelativeLayout rlMarginleft;

  @NonNull
  public final RelativeLayout rlRanking;

  @NonNull
  public final RelativeLayout rlReport;

  @NonNull
  public final RelativeLayout rlReportWindow;

  @NonNull
  public final TextView tvAbcrank;

  @NonNull
  public final TextView tvEvaluationWords;

  @NonNull
  public final TextView tvFens;

  @NonNull
  public final TextView tvLily;

  @NonNull
  public final TextView tvRank;

  @NonNull
  public final TextView tvRecordNumber;

  @NonNull
  public final TextView tvReportAcquire;

  @NonNull
  public final TextView tvReportComment;

  @NonNull
  public final TextView tvReportCount;

  @NonNull
  public final TextView tvReportNumber;

  @NonNull
  public final TextView tvReportShare;

  @NonNull
  public final TextView tvReportStudy;

  @NonNull
  public final TextView tvScore;

  @NonNull
  public final TextView tvSpeedtime;

  /**
   * Takes the root first and then the thirty-eight children in the order bind finds them; swapping
   * two arguments of the same type would still compile but attach the wrong views to fields, so
   * the order must match the field list.
   */
  private ActivityEvaluationReportBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivAbcrecordFird, @NonNull ImageView ivAbcrecordFirst,
      @NonNull ImageView ivAbcrecordSecond, @NonNull ImageView ivAbcrecordThird,
      @NonNull ImageView ivAbcrecordThoud, @NonNull ImageView ivRecordCoins,
      @NonNull ImageView ivRecordFird, @NonNull ImageView ivRecordFirst,
      @NonNull ImageView ivRecordList, @NonNull ImageView ivRecordSecond,
      @NonNull ImageView ivRecordThird, @NonNull ImageView ivRecordThoud,
      @NonNull ImageView ivReportBack, @NonNull ImageView ivReportClose,
      @NonNull ImageView ivReportGold, @NonNull LinearLayout lyRepoetNumber,
      @NonNull LinearLayout lyRepoetRainks, @NonNull LinearLayout lyReportComment,
      @NonNull LinearLayout lySpeedtime, @NonNull LinearLayout lyStar,
      @NonNull RelativeLayout rlMarginleft, @NonNull RelativeLayout rlRanking,
      @NonNull RelativeLayout rlReport, @NonNull RelativeLayout rlReportWindow,
      @NonNull TextView tvAbcrank, @NonNull TextView tvEvaluationWords, @NonNull TextView tvFens,
      @NonNull TextView tvLily, @NonNull TextView tvRank, @NonNull TextView tvRecordNumber,
      @NonNull TextView tvReportAcquire, @NonNull TextView tvReportComment,
      @NonNull TextView tvReportCount, @NonNull TextView tvReportNumber,
      @NonNull TextView tvReportShare, @NonNull TextView tvReportStudy, @NonNull TextView tvScore,
      @NonNull TextView tvSpeedtime) {
    // Plain field assignments with no checks; the non-null guarantee comes entirely from bind.
    this.rootView = rootView;
    this.ivAbcrecordFird = ivAbcrecordFird;
    this.ivAbcrecordFirst = ivAbcrecordFirst;
    this.ivAbcrecordSecond = ivAbcrecordSecond;
    this.ivAbcrecordThird = ivAbcrecordThird;
    this.ivAbcrecordThoud = ivAbcrecordThoud;
    this.ivRecordCoins = ivRecordCoins;
    this.ivRecordFird = ivRecordFird;
    this.ivRecordFirst = ivRecordFirst;
    this.ivRecordList = ivRecordList;
    this.ivRecordSecond = ivRecordSecond;
    this.ivRecordThird = ivRecordThird;
    this.ivRecordThoud = ivRecordThoud;
    this.ivReportBack = ivReportBack;
    this.ivReportClose = ivReportClose;
    this.ivReportGold = ivReportGold;
    this.lyRepoetNumber = lyRepoetNumber;
    this.lyRepoetRainks = lyRepoetRainks;
    this.lyReportComment = lyReportComment;
    this.lySpeedtime = lySpeedtime;
    this.lyStar = lyStar;
    this.rlMarginleft = rlMarginleft;
    this.rlRanking = rlRanking;
    this.rlReport = rlReport;
    this.rlReportWindow = rlReportWindow;
    this.tvAbcrank = tvAbcrank;
    this.tvEvaluationWords = tvEvaluationWords;
    this.tvFens = tvFens;
    this.tvLily = tvLily;
    this.tvRank = tvRank;
    this.tvRecordNumber = tvRecordNumber;
    this.tvReportAcquire = tvReportAcquire;
    this.tvReportComment = tvReportComment;
    this.tvReportCount = tvReportCount;
    this.tvReportNumber = tvReportNumber;
    this.tvReportShare = tvReportShare;
    this.tvReportStudy = tvReportStudy;
    this.tvScore = tvScore;
    this.tvSpeedtime = tvSpeedtime;
  }

  /**
   * Covariant override of ViewBinding.getRoot, returning the ConstraintLayout so callers can use
   * constraint-specific methods without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut with a null parent and no attaching; the inflated root then has no layout params
   * supplied by a parent.
   */
  @NonNull
  public static ActivityEvaluationReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, since the attaching branch calls addView
   * on it.
   */
  @NonNull
  public static ActivityEvaluationReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the layout's root itself, which is what bind
    // needs; passing true would return the parent instead.
    View root = inflater.inflate(R.layout.activity_evaluation_report, parent, false);
    if (attachToParent) {
      // Adds the root as the last child of parent after inflation, which is how attachToParent
      // takes effect here.
      parent.addView(root);
    }
    // Any failure in bind propagates from here, so a missing view surfaces at inflate time.
    return bind(root);
  }

  @NonNull
  public static ActivityEvaluationReportBinding bind(@NonNull View rootView) {
    // Updated before each lookup so that, after a break, it names the view that failed.
    int id;
    // Labeled block used as an early exit: each failed check jumps past the return to the
    // exception code.
    missingId: {
      // The sequence starts with the image views; the first null result in this order is the one
      // reported, even if later views are also missing.
      id = R.id.iv_abcrecord_fird;
      // findViewById checks the root and all its descendants; if the found view is not an
      // ImageView, the assignment throws ClassCastException rather than reaching the null check.
      ImageView ivAbcrecordFird = rootView.findViewById(id);
      if (ivAbcrecordFird == null) {
        break missingId;
      }

      id = R.id.iv_abcrecord_first;
      ImageView ivAbcrecordFirst = rootView.findViewById(id);
      if (ivAbcrecordFirst == null) {
        break missingId;
      }

      id = R.id.iv_abcrecord_second;
      ImageView ivAbcrecordSecond = rootView.findViewById(id);
      if (ivAbcrecordSecond == null) {
        break missingId;
      }

      id = R.id.iv_abcrecord_third;
      ImageView ivAbcrecordThird = rootView.findViewById(id);
      if (ivAbcrecordThird == null) {
        break missingId;
      }

      id = R.id.iv_abcrecord_thoud;
      ImageView ivAbcrecordThoud = rootView.findViewById(id);
      if (ivAbcrecordThoud == null) {
        break missingId;
      }

      id = R.id.iv_record_coins;
      ImageView ivRecordCoins = rootView.findViewById(id);
      if (ivRecordCoins == null) {
        break missingId;
      }

      id = R.id.iv_record_fird;
      ImageView ivRecordFird = rootView.findViewById(id);
      if (ivRecordFird == null) {
        break missingId;
      }

      id = R.id.iv_record_first;
      ImageView ivRecordFirst = rootView.findViewById(id);
      if (ivRecordFirst == null) {
        break missingId;
      }

      id = R.id.iv_record_list;
      ImageView ivRecordList = rootView.findViewById(id);
      if (ivRecordList == null) {
        break missingId;
      }

      id = R.id.iv_record_second;
      ImageView ivRecordSecond = rootView.findViewById(id);
      if (ivRecordSecond == null) {
        break missingId;
      }

      id = R.id.iv_record_third;
      ImageView ivRecordThird = rootView.findViewById(id);
      if (ivRecordThird == null) {
        break missingId;
      }

      id = R.id.iv_record_thoud;
      ImageView ivRecordThoud = rootView.findViewById(id);
      if (ivRecordThoud == null) {
        break missingId;
      }

      id = R.id.iv_report_back;
      ImageView ivReportBack = rootView.findViewById(id);
      if (ivReportBack == null) {
        break missingId;
      }

      id = R.id.iv_report_close;
      ImageView ivReportClose = rootView.findViewById(id);
      if (ivReportClose == null) {
        break missingId;
      }

      id = R.id.iv_report_gold;
      ImageView ivReportGold = rootView.findViewById(id);
      if (ivReportGold == null) {
        break missingId;
      }

      id = R.id.ly_repoet_number;
      LinearLayout lyRepoetNumber = rootView.findViewById(id);
      if (lyRepoetNumber == null) {
        break missingId;
      }

      id = R.id.ly_repoet_rainks;
      LinearLayout lyRepoetRainks = rootView.findViewById(id);
      if (lyRepoetRainks == null) {
        break missingId;
      }

      id = R.id.ly_report_comment;
      LinearLayout lyReportComment = rootView.findViewById(id);
      if (lyReportComment == null) {
        break missingId;
      }

      id = R.id.ly_speedtime;
      LinearLayout lySpeedtime = rootView.findViewById(id);
      if (lySpeedtime == null) {
        break missingId;
      }

      id = R.id.ly_star;
      LinearLayout lyStar = rootView.findViewById(id);
      if (lyStar == null) {
        break missingId;
      }

      // RelativeLayout lookups follow the linear layouts; as with the others, a null result here
      // leaves the remaining lookups undone.
      id = R.id.rl_marginleft;
      RelativeLayout rlMarginleft = rootView.findViewById(id);
      if (rlMarginleft == null) {
        break missingId;
      }

      id = R.id.rl_ranking;
      RelativeLayout rlRanking = rootView.findViewById(id);
      if (rlRanking == null) {
        break missingId;
      }

      id = R.id.rl_report;
      RelativeLayout rlReport = rootView.findViewById(id);
      if (rlReport == null) {
        break missingId;
      }

      id = R.id.rl_report_window;
      RelativeLayout rlReportWindow = rootView.findViewById(id);
      if (rlReportWindow == null) {
        break missingId;
      }

      // The text view lookups come last, so a missing text view is reported only when all image
      // views and layouts were found.
      id = R.id.tv_abcrank;
      TextView tvAbcrank = rootView.findViewById(id);
      if (tvAbcrank == null) {
        break missingId;
      }

      id = R.id.tv_evaluation_words;
      TextView tvEvaluationWords = rootView.findViewById(id);
      if (tvEvaluationWords == null) {
        break missingId;
      }

      id = R.id.tv_fens;
      TextView tvFens = rootView.findViewById(id);
      if (tvFens == null) {
        break missingId;
      }

      id = R.id.tv_lily;
      TextView tvLily = rootView.findViewById(id);
      if (tvLily == null) {
        break missingId;
      }

      id = R.id.tv_rank;
      TextView tvRank = rootView.findViewById(id);
      if (tvRank == null) {
        break missingId;
      }

      id = R.id.tv_record_number;
      TextView tvRecordNumber = rootView.findViewById(id);
      if (tvRecordNumber == null) {
        break missingId;
      }

      id = R.id.tv_report_acquire;
      TextView tvReportAcquire = rootView.findViewById(id);
      if (tvReportAcquire == null) {
        break missingId;
      }

      id = R.id.tv_report_comment;
      TextView tvReportComment = rootView.findViewById(id);
      if (tvReportComment == null) {
        break missingId;
      }

      id = R.id.tv_report_count;
      TextView tvReportCount = rootView.findViewById(id);
      if (tvReportCount == null) {
        break missingId;
      }

      id = R.id.tv_report_number;
      TextView tvReportNumber = rootView.findViewById(id);
      if (tvReportNumber == null) {
        break missingId;
      }

      id = R.id.tv_report_share;
      TextView tvReportShare = rootView.findViewById(id);
      if (tvReportShare == null) {
        break missingId;
      }

      id = R.id.tv_report_study;
      TextView tvReportStudy = rootView.findViewById(id);
      if (tvReportStudy == null) {
        break missingId;
      }

      id = R.id.tv_score;
      TextView tvScore = rootView.findViewById(id);
      if (tvScore == null) {
        break missingId;
      }

      // Last lookup; getting past this check means every value passed to the constructor is
      // non-null.
      id = R.id.tv_speedtime;
      TextView tvSpeedtime = rootView.findViewById(id);
      if (tvSpeedtime == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root of the bound tree is not a
      // ConstraintLayout, after all child lookups have already succeeded.
      return new ActivityEvaluationReportBinding((ConstraintLayout) rootView, ivAbcrecordFird,
          ivAbcrecordFirst, ivAbcrecordSecond, ivAbcrecordThird, ivAbcrecordThoud, ivRecordCoins,
          ivRecordFird, ivRecordFirst, ivRecordList, ivRecordSecond, ivRecordThird, ivRecordThoud,
          ivReportBack, ivReportClose, ivReportGold, lyRepoetNumber, lyRepoetRainks,
          lyReportComment, lySpeedtime, lyStar, rlMarginleft, rlRanking, rlReport, rlReportWindow,
          tvAbcrank, tvEvaluationWords, tvFens, tvLily, tvRank, tvRecordNumber, tvReportAcquire,
          tvReportComment, tvReportCount, tvReportNumber, tvReportShare, tvReportStudy, tvScore,
          tvSpeedtime);
    }
    // Maps the stored ID back to its package:type/entry resource name so the message identifies
    // the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only through a break, so no binding object is created when any view is missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
