/*
 * Wraps the activity_element_exam layout so callers reach its views through typed final fields
 * instead of repeated lookups. Callers either call inflate, which builds the view tree and hands
 * it to bind, or call bind directly on a tree that already exists. bind resolves every required
 * child id in a fixed sequence and builds the nested rules binding from its included view. Only
 * after all of that does it run the private constructor, so a returned instance has every field
 * non-null. Any absent id stops binding with a NullPointerException naming that id.
 */
package com.sylavia.lily_study.databinding;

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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.sylavia.lily_study.R;
import com.sylavia.lily_study.view.CommonHandleView;

import org.sufficientlysecure.htmltextview.HtmlTextView;

/**
 * Instances hold only references fixed at construction, so the same views stay reachable for as
 * long as the binding object is kept.
 */
public final class ActivityElementExamBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView examBack;

  @NonNull
  public final ImageView examLeft;

  @NonNull
  public final RecyclerView examOption;

  @NonNull
  public final TextView examOptionProgress;

  @NonNull
  public final HtmlTextView examQuestion;

  @NonNull
  public final RelativeLayout examQuestionLayout;

  @NonNull
  public final LinearLayout examRecord;

  @NonNull
  public final LinearLayout examRecordCompleteLayout;

  @NonNull
  public final Button examRecordCompleteSubmit;

  @NonNull
  public final Button examRecordContinueAnswer;

  @NonNull
  public final Button examRecordExamine;

  @NonNull
  public final ImageView examRecordImg;

  @NonNull
  public final RelativeLayout examRecordLayout;

  @NonNull
  public final RecyclerView examRecordRecycler;

  @NonNull
  public final TextView examRecordTime;

  @NonNull
  public final ImageView examRecordTimeImg;

  @NonNull
  public final RelativeLayout examRecordTimeLayout;

  @NonNull
  public final TextView examRecordTitle;

  @NonNull
  public final ImageView examRight;

  /**
   * A nested binding rather than a raw view: bind finds the include's view by id and wraps it with
   * IncludeElementExamRuleBinding.bind, so the rules section's own children are reached through
   * this field.
   */
  @NonNull
  public final IncludeElementExamRuleBinding examRules;

  @NonNull
  public final NestedScrollView examScroll;

  @NonNull
  public final Button examSubmit;

  @NonNull
  public final TextView examTime;

  @NonNull
  public final ImageView examTimeImg;

  @NonNull
  public final CommonHandleView examTitle;

  /**
   * Private so an instance can only come from bind or inflate, which check each view before
   * calling it; the constructor itself stores the references without any checks.
   */
  private ActivityElementExamBinding(@NonNull RelativeLayout rootView, @NonNull ImageView examBack,
      @NonNull ImageView examLeft, @NonNull RecyclerView examOption,
      @NonNull TextView examOptionProgress, @NonNull HtmlTextView examQuestion,
      @NonNull RelativeLayout examQuestionLayout, @NonNull LinearLayout examRecord,
      @NonNull LinearLayout examRecordCompleteLayout, @NonNull Button examRecordCompleteSubmit,
      @NonNull Button examRecordContinueAnswer, @NonNull Button examRecordExamine,
      @NonNull ImageView examRecordImg, @NonNull RelativeLayout examRecordLayout,
      @NonNull RecyclerView examRecordRecycler, @NonNull TextView examRecordTime,
      @NonNull ImageView examRecordTimeImg, @NonNull RelativeLayout examRecordTimeLayout,
      @NonNull TextView examRecordTitle, @NonNull ImageView examRight,
      @NonNull IncludeElementExamRuleBinding examRules, @NonNull NestedScrollView examScroll,
      @NonNull Button examSubmit, @NonNull TextView examTime, @NonNull ImageView examTimeImg,
      @NonNull CommonHandleView examTitle) {
    this.rootView = rootView;
    this.examBack = examBack;
    this.examLeft = examLeft;
    this.examOption = examOption;
    this.examOptionProgress = examOptionProgress;
    this.examQuestion = examQuestion;
    this.examQuestionLayout = examQuestionLayout;
    this.examRecord = examRecord;
    this.examRecordCompleteLayout = examRecordCompleteLayout;
    this.examRecordCompleteSubmit = examRecordCompleteSubmit;
    this.examRecordContinueAnswer = examRecordContinueAnswer;
    this.examRecordExamine = examRecordExamine;
    this.examRecordImg = examRecordImg;
    this.examRecordLayout = examRecordLayout;
    this.examRecordRecycler = examRecordRecycler;
    this.examRecordTime = examRecordTime;
    this.examRecordTimeImg = examRecordTimeImg;
    this.examRecordTimeLayout = examRecordTimeLayout;
    this.examRecordTitle = examRecordTitle;
    this.examRight = examRight;
    this.examRules = examRules;
    this.examScroll = examScroll;
    this.examSubmit = examSubmit;
    this.examTime = examTime;
    this.examTimeImg = examTimeImg;
    this.examTitle = examTitle;
  }

  /**
   * Overrides ViewBinding's getRoot with the narrower RelativeLayout return type, so callers get
   * the layout class without casting.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityElementExamBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without parent layout params and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityElementExamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the layout's own root while still letting the parent
    // supply layout params; with true, inflate would return the parent instead, and bind would
    // search and cast the wrong view.
    View root = inflater.inflate(R.layout.activity_element_exam, parent, false);
    // A true flag needs a non-null parent, since addView is called on it directly; with a null
    // parent this line throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so even when a required view is missing, the root has already
    // been added to the parent before the exception is thrown.
    return bind(root);
  }

  @NonNull
  public static ActivityElementExamBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up; when a lookup fails, the break leaves it set to that
    // id, which the code after the block turns into the error message.
    int id;
    // Labeled block used as an early exit: each null check breaks out of it and skips the
    // constructor call, so control reaches the throw below only when some view is missing.
    missingId: {
      // findViewById searches rootView and its descendants; each result goes into a typed local,
      // so a view of a different class under the id fails with ClassCastException rather than
      // yielding null.
      id = R.id.exam_back;
      ImageView examBack = rootView.findViewById(id);
      if (examBack == null) {
        break missingId;
      }

      id = R.id.exam_left;
      ImageView examLeft = rootView.findViewById(id);
      if (examLeft == null) {
        break missingId;
      }

      id = R.id.exam_option;
      RecyclerView examOption = rootView.findViewById(id);
      if (examOption == null) {
        break missingId;
      }

      id = R.id.exam_option_progress;
      TextView examOptionProgress = rootView.findViewById(id);
      if (examOptionProgress == null) {
        break missingId;
      }

      id = R.id.exam_question;
      HtmlTextView examQuestion = rootView.findViewById(id);
      if (examQuestion == null) {
        break missingId;
      }

      id = R.id.exam_question_layout;
      RelativeLayout examQuestionLayout = rootView.findViewById(id);
      if (examQuestionLayout == null) {
        break missingId;
      }

      id = R.id.exam_record;
      LinearLayout examRecord = rootView.findViewById(id);
      if (examRecord == null) {
        break missingId;
      }

      id = R.id.exam_record_complete_layout;
      LinearLayout examRecordCompleteLayout = rootView.findViewById(id);
      if (examRecordCompleteLayout == null) {
        break missingId;
      }

      id = R.id.exam_record_complete_submit;
      Button examRecordCompleteSubmit = rootView.findViewById(id);
      if (examRecordCompleteSubmit == null) {
        break missingId;
      }

      id = R.id.exam_record_continue_answer;
      Button examRecordContinueAnswer = rootView.findViewById(id);
      if (examRecordContinueAnswer == null) {
        break missingId;
      }

      id = R.id.exam_record_examine;
      Button examRecordExamine = rootView.findViewById(id);
      if (examRecordExamine == null) {
        break missingId;
      }

      id = R.id.exam_record_img;
      ImageView examRecordImg = rootView.findViewById(id);
      if (examRecordImg == null) {
        break missingId;
      }

      id = R.id.exam_record_layout;
      RelativeLayout examRecordLayout = rootView.findViewById(id);
      if (examRecordLayout == null) {
        break missingId;
      }

      id = R.id.exam_record_recycler;
      RecyclerView examRecordRecycler = rootView.findViewById(id);
      if (examRecordRecycler == null) {
        break missingId;
      }

      id = R.id.exam_record_time;
      TextView examRecordTime = rootView.findViewById(id);
      if (examRecordTime == null) {
        break missingId;
      }

      id = R.id.exam_record_time_img;
      ImageView examRecordTimeImg = rootView.findViewById(id);
      if (examRecordTimeImg == null) {
        break missingId;
      }

      id = R.id.exam_record_time_layout;
      RelativeLayout examRecordTimeLayout = rootView.findViewById(id);
      if (examRecordTimeLayout == null) {
        break missingId;
      }

      id = R.id.exam_record_title;
      TextView examRecordTitle = rootView.findViewById(id);
      if (examRecordTitle == null) {
        break missingId;
      }

      id = R.id.exam_right;
      ImageView examRight = rootView.findViewById(id);
      if (examRight == null) {
        break missingId;
      }

      // The include is fetched as a plain View and passed to IncludeElementExamRuleBinding.bind,
      // which does its own lookups on that subtree.
      id = R.id.exam_rules;
      View examRules = rootView.findViewById(id);
      if (examRules == null) {
        break missingId;
      }
      // The nested binding is built before exam_scroll and the later ids are checked, so any
      // exception it raises surfaces first even if later views are also missing.
      IncludeElementExamRuleBinding binding_examRules = IncludeElementExamRuleBinding.bind(examRules);

      id = R.id.exam_scroll;
      NestedScrollView examScroll = rootView.findViewById(id);
      if (examScroll == null) {
        break missingId;
      }

      id = R.id.exam_submit;
      Button examSubmit = rootView.findViewById(id);
      if (examSubmit == null) {
        break missingId;
      }

      id = R.id.exam_time;
      TextView examTime = rootView.findViewById(id);
      if (examTime == null) {
        break missingId;
      }

      id = R.id.exam_time_img;
      ImageView examTimeImg = rootView.findViewById(id);
      if (examTimeImg == null) {
        break missingId;
      }

      id = R.id.exam_title;
      CommonHandleView examTitle = rootView.findViewById(id);
      if (examTitle == null) {
        break missingId;
      }

      // Reached only when all twenty-five lookups succeeded; the cast requires the passed root to
      // be a RelativeLayout, otherwise it throws ClassCastException.
      return new ActivityElementExamBinding((RelativeLayout) rootView, examBack, examLeft,
          examOption, examOptionProgress, examQuestion, examQuestionLayout, examRecord,
          examRecordCompleteLayout, examRecordCompleteSubmit, examRecordContinueAnswer,
          examRecordExamine, examRecordImg, examRecordLayout, examRecordRecycler, examRecordTime,
          examRecordTimeImg, examRecordTimeLayout, examRecordTitle, examRight, binding_examRules,
          examScroll, examSubmit, examTime, examTimeImg, examTitle);
    }
    // Example: if exam_back and exam_left are found but exam_option is null, id still holds
    // R.id.exam_option here, so the message names that resource; getResourceName gives its full
    // package, type and entry name.
    String missingId = rootView.getResources().getResourceName(id);
    // Lookups stop at the first absent id, so a layout missing several required views reports only
    // the earliest one in the order above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
