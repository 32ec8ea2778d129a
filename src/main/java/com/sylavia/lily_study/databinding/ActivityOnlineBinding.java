/*
 * Binds the 29 child views of the activity_online layout, plus its RelativeLayout root, to public
 * final fields. inflate builds the tree from the layout, attaches it to a parent only on request,
 * and passes the root to bind. bind looks up each child by id in the same order as the fields,
 * stops at the first one that is absent, and throws a NullPointerException that names that id.
 * When every lookup succeeds, bind hands all the views to the private constructor, which is the
 * only path to an instance. Callers then read the fields directly; nothing here changes them after
 * construction.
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
import androidx.viewbinding.ViewBinding;

import com.sylavia.lily_study.R;
import com.sylavia.lily_study.view.CommonHandleView;
import com.sylavia.lily_study.view.ElementProgressView;

public final class ActivityOnlineBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public field below holds a view that bind found inside rootView. The fields are final and
   * are set once by the constructor, so a binding keeps pointing at the same views for its
   * lifetime.
   */
  @NonNull
  public final ImageView defultImg;

  @NonNull
  public final ImageView elementProgressState;

  @NonNull
  public final LinearLayout onePictureOption2;

  @NonNull
  public final LinearLayout onePictureOption3;

  @NonNull
  public final ImageView onlineBack;

  @NonNull
  public final ImageView picture1Option2A;

  @NonNull
  public final ImageView picture1Option2B;

  @NonNull
  public final ImageView picture1Option2Img;

  @NonNull
  public final LinearLayout picture1Option2QuestionStem;

  @NonNull
  public final TextView picture1Option2Questionnum;

  @NonNull
  public final TextView picture1Option2Times;

  @NonNull
  public final ImageView picture1Option3Img;

  @NonNull
  public final LinearLayout picture1Option3QuestionStem;

  @NonNull
  public final TextView picture1Option3Questionnum;

  @NonNull
  public final TextView picture1Option3Times;

  /**
   * Unlike most fields, this one holds a CommonHandleView. The lookup in bind therefore also needs
   * the view with this id to be of that class; a plain view with the same id would fail the
   * implicit cast.
   */
  @NonNull
  public final CommonHandleView picture1Option3Title;

  @NonNull
  public final ImageView picture2Option2A;

  @NonNull
  public final ImageView picture2Option2B;

  @NonNull
  public final ImageView picture2Option2Imgfirst;

  @NonNull
  public final ImageView picture2Option2Imgsecond;

  @NonNull
  public final LinearLayout picture2Option2QuestionStem;

  @NonNull
  public final TextView picture2Option2Questionnum;

  @NonNull
  public final TextView picture2Option2Times;

  @NonNull
  public final ImageView steam2Img;

  @NonNull
  public final ImageView threeOptionA;

  @NonNull
  public final ImageView threeOptionB;

  @NonNull
  public final ImageView threeOptionC;

  @NonNull
  public final LinearLayout twoPictureOption2;

  /**
   * The last field, and the last lookup in bind. It is reached only when the other 28 views have
   * already been found.
   */
  @NonNull
  public final ElementProgressView videoElementElementState;

  /**
   * The constructor is private and is called only at the end of bind, after every lookup has
   * returned a non-null view. The arguments keep the same order as the fields and the lookups.
   */
  private ActivityOnlineBinding(@NonNull RelativeLayout rootView, @NonNull ImageView defultImg,
      @NonNull ImageView elementProgressState, @NonNull LinearLayout onePictureOption2,
      @NonNull LinearLayout onePictureOption3, @NonNull ImageView onlineBack,
      @NonNull ImageView picture1Option2A, @NonNull ImageView picture1Option2B,
      @NonNull ImageView picture1Option2Img, @NonNull LinearLayout picture1Option2QuestionStem,
      @NonNull TextView picture1Option2Questionnum, @NonNull TextView picture1Option2Times,
      @NonNull ImageView picture1Option3Img, @NonNull LinearLayout picture1Option3QuestionStem,
      @NonNull TextView picture1Option3Questionnum, @NonNull TextView picture1Option3Times,
      @NonNull CommonHandleView picture1Option3Title, @NonNull ImageView picture2Option2A,
      @NonNull ImageView picture2Option2B, @NonNull ImageView picture2Option2Imgfirst,
      @NonNull ImageView picture2Option2Imgsecond,
      @NonNull LinearLayout picture2Option2QuestionStem,
      @NonNull TextView picture2Option2Questionnum, @NonNull TextView picture2Option2Times,
      @NonNull ImageView steam2Img, @NonNull ImageView threeOptionA, @NonNull ImageView threeOptionB,
      @NonNull ImageView threeOptionC, @NonNull LinearLayout twoPictureOption2,
      @NonNull ElementProgressView videoElementElementState) {
    this.rootView = rootView;
    this.defultImg = defultImg;
    this.elementProgressState = elementProgressState;
    this.onePictureOption2 = onePictureOption2;
    this.onePictureOption3 = onePictureOption3;
    this.onlineBack = onlineBack;
    this.picture1Option2A = picture1Option2A;
    this.picture1Option2B = picture1Option2B;
    this.picture1Option2Img = picture1Option2Img;
    this.picture1Option2QuestionStem = picture1Option2QuestionStem;
    this.picture1Option2Questionnum = picture1Option2Questionnum;
    this.picture1Option2Times = picture1Option2Times;
    this.picture1Option3Img = picture1Option3Img;
    this.picture1Option3QuestionStem = picture1Option3QuestionStem;
    this.picture1Option3Questionnum = picture1Option3Questionnum;
    this.picture1Option3Times = picture1Option3Times;
    this.picture1Option3Title = picture1Option3Title;
    this.picture2Option2A = picture2Option2A;
    this.picture2Option2B = picture2Option2B;
    this.picture2Option2Imgfirst = picture2Option2Imgfirst;
    this.picture2Option2Imgsecond = picture2Option2Imgsecond;
    this.picture2Option2QuestionStem = picture2Option2QuestionStem;
    this.picture2Option2Questionnum = picture2Option2Questionnum;
    this.picture2Option2Times = picture2Option2Times;
    this.steam2Img = steam2Img;
    this.threeOptionA = threeOptionA;
    this.threeOptionB = threeOptionB;
    this.threeOptionC = threeOptionC;
    this.twoPictureOption2 = twoPictureOption2;
    this.videoElementElementState = videoElementElementState;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOnlineBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching. The root's layout params are then not
    // generated from any parent, and the caller must attach the root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOnlineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only to shape the root's layout params. Passing false stops the
    // inflater from attaching, so attachment happens at most once, in the addView below.
    View root = inflater.inflate(R.layout.activity_online, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true. In that case parent must not be null, or this
      // call throws before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOnlineBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block; id then names the view that was not found.
    int id;
    missingId: {
      // The lookups run in field order, 29 in all, and each stores its id in id before the search.
      // For example, if only picture1_option3_title is absent, lookups 1 to 15 succeed, the 16th
      // breaks out with id still holding R.id.picture1_option3_title, and lookups 17 to 29 never
      // run. If two views are absent, only the earlier one in this order is reported.
      id = R.id.defult_img;
      // findViewById searches this view and its descendants, and returns null when no view has the
      // id.
      ImageView defultImg = rootView.findViewById(id);
      if (defultImg == null) {
        break missingId;
      }

      id = R.id.element_progress_state;
      ImageView elementProgressState = rootView.findViewById(id);
      if (elementProgressState == null) {
        break missingId;
      }

      id = R.id.one_picture_option2;
      LinearLayout onePictureOption2 = rootView.findViewById(id);
      if (onePictureOption2 == null) {
        break missingId;
      }

      id = R.id.one_picture_option3;
      LinearLayout onePictureOption3 = rootView.findViewById(id);
      if (onePictureOption3 == null) {
        break missingId;
      }

      id = R.id.online_back;
      ImageView onlineBack = rootView.findViewById(id);
      if (onlineBack == null) {
        break missingId;
      }

      id = R.id.picture1_option2_a;
      ImageView picture1Option2A = rootView.findViewById(id);
      if (picture1Option2A == null) {
        break missingId;
      }

      id = R.id.picture1_option2_b;
      ImageView picture1Option2B = rootView.findViewById(id);
      if (picture1Option2B == null) {
        break missingId;
      }

      id = R.id.picture1_option2_img;
      ImageView picture1Option2Img = rootView.findViewById(id);
      if (picture1Option2Img == null) {
        break missingId;
      }

      id = R.id.picture1_option2_question_stem;
      LinearLayout picture1Option2QuestionStem = rootView.findViewById(id);
      if (picture1Option2QuestionStem == null) {
        break missingId;
      }

      id = R.id.picture1_option2_questionnum;
      TextView picture1Option2Questionnum = rootView.findViewById(id);
      if (picture1Option2Questionnum == null) {
        break missingId;
      }

      id = R.id.picture1_option2_times;
      TextView picture1Option2Times = rootView.findViewById(id);
      if (picture1Option2Times == null) {
        break missingId;
      }

      id = R.id.picture1_option3_img;
      ImageView picture1Option3Img = rootView.findViewById(id);
      if (picture1Option3Img == null) {
        break missingId;
      }

      id = R.id.picture1_option3_question_stem;
      LinearLayout picture1Option3QuestionStem = rootView.findViewById(id);
      if (picture1Option3QuestionStem == null) {
        break missingId;
      }

      id = R.id.picture1_option3_questionnum;
      TextView picture1Option3Questionnum = rootView.findViewById(id);
      if (picture1Option3Questionnum == null) {
        break missingId;
      }

      id = R.id.picture1_option3_times;
      TextView picture1Option3Times = rootView.findViewById(id);
      if (picture1Option3Times == null) {
        break missingId;
      }

      id = R.id.picture1_option3_title;
      // The generic result of findViewById is cast to CommonHandleView on assignment. A view with
      // this id but of another class throws ClassCastException here, not the missing-view
      // exception below.
      CommonHandleView picture1Option3Title = rootView.findViewById(id);
      if (picture1Option3Title == null) {
        break missingId;
      }

      id = R.id.picture2_option2_a;
      ImageView picture2Option2A = rootView.findViewById(id);
      if (picture2Option2A == null) {
        break missingId;
      }

      id = R.id.picture2_option2_b;
      ImageView picture2Option2B = rootView.findViewById(id);
      if (picture2Option2B == null) {
        break missingId;
      }

      id = R.id.picture2_option2_imgfirst;
      ImageView picture2Option2Imgfirst = rootView.findViewById(id);
      if (picture2Option2Imgfirst == null) {
        break missingId;
      }

      id = R.id.picture2_option2_imgsecond;
      ImageView picture2Option2Imgsecond = rootView.findViewById(id);
      if (picture2Option2Imgsecond == null) {
        break missingId;
      }

      id = R.id.picture2_option2_question_stem;
      LinearLayout picture2Option2QuestionStem = rootView.findViewById(id);
      if (picture2Option2QuestionStem == null) {
        break missingId;
      }

      id = R.id.picture2_option2_questionnum;
      TextView picture2Option2Questionnum = rootView.findViewById(id);
      if (picture2Option2Questionnum == null) {
        break missingId;
      }

      id = R.id.picture2_option2_times;
      TextView picture2Option2Times = rootView.findViewById(id);
      if (picture2Option2Times == null) {
        break missingId;
      }

      id = R.id.steam2_img;
      ImageView steam2Img = rootView.findViewById(id);
      if (steam2Img == null) {
        break missingId;
      }

      id = R.id.three_option_a;
      ImageView threeOptionA = rootView.findViewById(id);
      if (threeOptionA == null) {
        break missingId;
      }

      id = R.id.three_option_b;
      ImageView threeOptionB = rootView.findViewById(id);
      if (threeOptionB == null) {
        break missingId;
      }

      id = R.id.three_option_c;
      ImageView threeOptionC = rootView.findViewById(id);
      if (threeOptionC == null) {
        break missingId;
      }

      id = R.id.two_picture_option2;
      LinearLayout twoPictureOption2 = rootView.findViewById(id);
      if (twoPictureOption2 == null) {
        break missingId;
      }

      id = R.id.video_element_element_state;
      // ElementProgressView gets the same implicit cast on assignment, so a mismatched class fails
      // here rather than at the null check.
      ElementProgressView videoElementElementState = rootView.findViewById(id);
      if (videoElementElementState == null) {
        break missingId;
      }

      // Reached only when none of the 29 checks broke out. The cast requires the tree's root to be
      // a RelativeLayout, and any other root type throws ClassCastException.
      return new ActivityOnlineBinding((RelativeLayout) rootView, defultImg, elementProgressState,
          onePictureOption2, onePictureOption3, onlineBack, picture1Option2A, picture1Option2B,
          picture1Option2Img, picture1Option2QuestionStem, picture1Option2Questionnum,
          picture1Option2Times, picture1Option3Img, picture1Option3QuestionStem,
          picture1Option3Questionnum, picture1Option3Times, picture1Option3Title, picture2Option2A,
          picture2Option2B, picture2Option2Imgfirst, picture2Option2Imgsecond,
          picture2Option2QuestionStem, picture2Option2Questionnum, picture2Option2Times, steam2Img,
          threeOptionA, threeOptionB, threeOptionC, twoPictureOption2, videoElementElementState);
    }
    // id still holds the last id that was tried, which is the absent one, so its resource name
    // identifies exactly which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
