/*
 * Wraps the views of the activity_exam_result layout in typed, non-null fields so callers reach
 * them without repeated lookups. Both inflate overloads build the view tree from
 * R.layout.activity_exam_result and hand its root to bind. bind finds fourteen child views by id,
 * checks each for null, and passes them with the root to the private constructor. Fields are
 * assigned once and never changed, so a binding stays tied to the tree it was built from. If any
 * id is absent, bind throws instead of returning a partly filled binding.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.sylavia.lily_study.R;

/**
 * Implements ViewBinding so generic code can reach the layout root through getRoot; the root stays
 * private while each child view is a public final field.
 */
public final class ActivityExamResultBinding implements ViewBinding {
  /**
   * Root of the inflated layout, typed as ConstraintLayout because bind casts the given root view
   * to that class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView examResultBack;

  @NonNull
  public final TextView examResultRank;

  @NonNull
  public final ImageView examResultRecordCoins;

  @NonNull
  public final ImageView examResultRecordList;

  @NonNull
  public final TextView examResultRecordNumber;

  @NonNull
  public final LinearLayout examResultRepoetNumber;

  @NonNull
  public final LinearLayout examResultRepoetRainks;

  @NonNull
  public final TextView examResultReportComment;

  @NonNull
  public final TextView examResultReportNumber;

  @NonNull
  public final TextView examResultReportShare;

  @NonNull
  public final TextView examResultReportStudy;

  @NonNull
  public final ImageView examResultSoundrecordHandle;

  @NonNull
  public final TextView examResultTestScores;

  @NonNull
  public final TextView examResultTestTime;

  /**
   * Private, so instances come only from bind, which supplies views already checked for null; the
   * constructor itself checks nothing.
   */
  private ActivityExamResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView examResultBack, @NonNull TextView examResultRank,
      @NonNull ImageView examResultRecordCoins, @NonNull ImageView examResultRecordList,
      @NonNull TextView examResultRecordNumber, @NonNull LinearLayout examResultRepoetNumber,
      @NonNull LinearLayout examResultRepoetRainks, @NonNull TextView examResultReportComment,
      @NonNull TextView examResultReportNumber, @NonNull TextView examResultReportShare,
      @NonNull TextView examResultReportStudy, @NonNull ImageView examResultSoundrecordHandle,
      @NonNull TextView examResultTestScores, @NonNull TextView examResultTestTime) {
    this.rootView = rootView;
    this.examResultBack = examResultBack;
    this.examResultRank = examResultRank;
    this.examResultRecordCoins = examResultRecordCoins;
    this.examResultRecordList = examResultRecordList;
    this.examResultRecordNumber = examResultRecordNumber;
    this.examResultRepoetNumber = examResultRepoetNumber;
    this.examResultRepoetRainks = examResultRepoetRainks;
    this.examResultReportComment = examResultReportComment;
    this.examResultReportNumber = examResultReportNumber;
    this.examResultReportShare = examResultReportShare;
    this.examResultReportStudy = examResultReportStudy;
    this.examResultSoundrecordHandle = examResultSoundrecordHandle;
    this.examResultTestScores = examResultTestScores;
    this.examResultTestTime = examResultTestTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityExamResultBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the root gets no layout params from a parent and is
    // added to no view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityExamResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach. The parent is passed only so the root's layout params
    // are generated from it, and the view is added by hand below. When attachToParent is true,
    // parent must be non-null or addView fails.
    View root = inflater.inflate(R.layout.activity_exam_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after any attach, so the returned object refers to the same views that now
    // sit in the parent.
    return bind(root);
  }

  /**
   * Works on any already-inflated tree, for example one set through setContentView; findViewById
   * searches rootView itself and all its descendants.
   */
  @NonNull
  public static ActivityExamResultBinding bind(@NonNull View rootView) {
    // The last looked-up id is kept so a missing view can be reported by name.
    int id;
    // The labeled block is a single exit: any failed lookup breaks out to the throw below, with id
    // still holding the id that failed. For example, if exam_result_rank is missing, id equals
    // R.id.exam_result_rank when control leaves the block, and later views are never looked up.
    missingId: {
      id = R.id.exam_result_back;
      ImageView examResultBack = rootView.findViewById(id);
      if (examResultBack == null) {
        break missingId;
      }

      id = R.id.exam_result_rank;
      TextView examResultRank = rootView.findViewById(id);
      if (examResultRank == null) {
        break missingId;
      }

      id = R.id.exam_result_record_coins;
      ImageView examResultRecordCoins = rootView.findViewById(id);
      if (examResultRecordCoins == null) {
        break missingId;
      }

      id = R.id.exam_result_record_list;
      ImageView examResultRecordList = rootView.findViewById(id);
      if (examResultRecordList == null) {
        break missingId;
      }

      id = R.id.exam_result_record_number;
      TextView examResultRecordNumber = rootView.findViewById(id);
      if (examResultRecordNumber == null) {
        break missingId;
      }

      id = R.id.exam_result_repoet_number;
      LinearLayout examResultRepoetNumber = rootView.findViewById(id);
      if (examResultRepoetNumber == null) {
        break missingId;
      }

      id = R.id.exam_result_repoet_rainks;
      LinearLayout examResultRepoetRainks = rootView.findViewById(id);
      if (examResultRepoetRainks == null) {
        break missingId;
      }

      id = R.id.exam_result_report_comment;
      TextView examResultReportComment = rootView.findViewById(id);
      if (examResultReportComment == null) {
        break missingId;
      }

      id = R.id.exam_result_report_number;
      TextView examResultReportNumber = rootView.findViewById(id);
      if (examResultReportNumber == null) {
        break missingId;
      }

      id = R.id.exam_result_report_share;
      TextView examResultReportShare = rootView.findViewById(id);
      if (examResultReportShare == null) {
        break missingId;
      }

      id = R.id.exam_result_report_study;
      TextView examResultReportStudy = rootView.findViewById(id);
      if (examResultReportStudy == null) {
        break missingId;
      }

      id = R.id.exam_result_soundrecord_handle;
      ImageView examResultSoundrecordHandle = rootView.findViewById(id);
      if (examResultSoundrecordHandle == null) {
        break missingId;
      }

      id = R.id.exam_result_test_scores;
      TextView examResultTestScores = rootView.findViewById(id);
      if (examResultTestScores == null) {
        break missingId;
      }

      id = R.id.exam_result_test_time;
      TextView examResultTestTime = rootView.findViewById(id);
      if (examResultTestTime == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeeded. The cast throws ClassCastException if
      // the root of the given tree is not a ConstraintLayout.
      return new ActivityExamResultBinding((ConstraintLayout) rootView, examResultBack,
          examResultRank, examResultRecordCoins, examResultRecordList, examResultRecordNumber,
          examResultRepoetNumber, examResultRepoetRainks, examResultReportComment,
          examResultReportNumber, examResultReportShare, examResultReportStudy,
          examResultSoundrecordHandle, examResultTestScores, examResultTestTime);
    }
    // getResourceName turns the int id into its full package:type/entry name, so the message names
    // the exact view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
