/*
 * Binds the activity_abc layout to typed fields so callers reach its views without repeated
 * lookups. Either inflate overload inflates the layout and passes the root to bind. bind looks up
 * each of the 23 child views by id and builds the binding only when every one is found. The fields
 * are final and set once by the private constructor, so an instance always refers to a complete
 * view tree. If a view is missing, bind throws a NullPointerException naming that resource
 * instead.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.sylavia.lily_base.media.base.VideoView;
import com.sylavia.lily_study.R;
import com.sylavia.lily_study.element.view.MarqueeTextView;
import com.sylavia.lily_study.element.view.RecordView;
import com.sylavia.lily_study.view.CircleTextProgressbar;
import com.sylavia.lily_study.view.ElementProgressView;

public final class ActivityAbcBinding implements ViewBinding {
  /**
   * The layout's root, kept private and exposed through getRoot so that the ViewBinding contract
   * returns the concrete ConstraintLayout type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircleTextProgressbar ctpbTime;

  @NonNull
  public final CardView cvQues;

  @NonNull
  public final ElementProgressView epvState;

  @NonNull
  public final ImageView ivA;

  @NonNull
  public final ImageView ivB;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivC;

  @NonNull
  public final ImageView ivNormalRecord;

  @NonNull
  public final ImageView ivQues;

  @NonNull
  public final ImageView ivState;

  @NonNull
  public final LinearLayout llOption;

  @NonNull
  public final LinearLayout llQuesBottomPoint;

  @NonNull
  public final LinearLayout llRecord;

  @NonNull
  public final MarqueeTextView mtvTitle;

  @NonNull
  public final NestedScrollView nsQues;

  @NonNull
  public final RecordView recordAnim;

  @NonNull
  public final RelativeLayout rlAnswer;

  @NonNull
  public final RelativeLayout rlQuesBottomTip;

  @NonNull
  public final RelativeLayout rlSelect;

  @NonNull
  public final TextView tvAnsTime;

  @NonNull
  public final TextView tvAnsTips;

  @NonNull
  public final TextView tvQuesNo;

  @NonNull
  public final VideoView videoView;

  /**
   * Private so that instances come only from bind, after each view has been checked non-null; it
   * stores the references without touching the views.
   */
  private ActivityAbcBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleTextProgressbar ctpbTime, @NonNull CardView cvQues,
      @NonNull ElementProgressView epvState, @NonNull ImageView ivA, @NonNull ImageView ivB,
      @NonNull ImageView ivBack, @NonNull ImageView ivC, @NonNull ImageView ivNormalRecord,
      @NonNull ImageView ivQues, @NonNull ImageView ivState, @NonNull LinearLayout llOption,
      @NonNull LinearLayout llQuesBottomPoint, @NonNull LinearLayout llRecord,
      @NonNull MarqueeTextView mtvTitle, @NonNull NestedScrollView nsQues,
      @NonNull RecordView recordAnim, @NonNull RelativeLayout rlAnswer,
      @NonNull RelativeLayout rlQuesBottomTip, @NonNull RelativeLayout rlSelect,
      @NonNull TextView tvAnsTime, @NonNull TextView tvAnsTips, @NonNull TextView tvQuesNo,
      @NonNull VideoView videoView) {
    this.rootView = rootView;
    this.ctpbTime = ctpbTime;
    this.cvQues = cvQues;
    this.epvState = epvState;
    this.ivA = ivA;
    this.ivB = ivB;
    this.ivBack = ivBack;
    this.ivC = ivC;
    this.ivNormalRecord = ivNormalRecord;
    this.ivQues = ivQues;
    this.ivState = ivState;
    this.llOption = llOption;
    this.llQuesBottomPoint = llQuesBottomPoint;
    this.llRecord = llRecord;
    this.mtvTitle = mtvTitle;
    this.nsQues = nsQues;
    this.recordAnim = recordAnim;
    this.rlAnswer = rlAnswer;
    this.rlQuesBottomTip = rlQuesBottomTip;
    this.rlSelect = rlSelect;
    this.tvAnsTime = tvAnsTime;
    this.tvAnsTips = tvAnsTips;
    this.tvQuesNo = tvQuesNo;
    this.videoView = videoView;
  }

  /**
   * Returns the view to pass to setContentView or add to a container; it is the same object given
   * to bind, cast to ConstraintLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and stays detached
   * until the caller attaches it, as with setContentView.
   */
  @NonNull
  public static ActivityAbcBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAbcBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached: with attachToRoot true, LayoutInflater would return the parent
    // instead of the layout root, and bind would then search from and cast the wrong view. Passing
    // parent still lets the root's layout params be generated from it.
    View root = inflater.inflate(R.layout.activity_abc, parent, false);
    if (attachToParent) {
      // Attaching afterwards keeps the returned root as the layout's own root. If attachToParent
      // is true while parent is null, this call throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view already inflated from this layout, as long as it is a ConstraintLayout
   * containing every id below; findViewById also matches the root itself.
   */
  @NonNull
  public static ActivityAbcBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Each lookup sets id before searching, so on break the variable holds exactly the id that
    // failed. For example, if iv_back is absent, the five earlier views were found and the
    // exception names iv_back, not any later missing view.
    missingId: {
      id = R.id.ctpb_time;
      CircleTextProgressbar ctpbTime = rootView.findViewById(id);
      if (ctpbTime == null) {
        break missingId;
      }

      id = R.id.cv_ques;
      CardView cvQues = rootView.findViewById(id);
      if (cvQues == null) {
        break missingId;
      }

      id = R.id.epv_state;
      ElementProgressView epvState = rootView.findViewById(id);
      if (epvState == null) {
        break missingId;
      }

      id = R.id.iv_a;
      ImageView ivA = rootView.findViewById(id);
      if (ivA == null) {
        break missingId;
      }

      id = R.id.iv_b;
      ImageView ivB = rootView.findViewById(id);
      if (ivB == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_c;
      ImageView ivC = rootView.findViewById(id);
      if (ivC == null) {
        break missingId;
      }

      id = R.id.iv_normal_record;
      ImageView ivNormalRecord = rootView.findViewById(id);
      if (ivNormalRecord == null) {
        break missingId;
      }

      id = R.id.iv_ques;
      ImageView ivQues = rootView.findViewById(id);
      if (ivQues == null) {
        break missingId;
      }

      id = R.id.iv_state;
      ImageView ivState = rootView.findViewById(id);
      if (ivState == null) {
        break missingId;
      }

      id = R.id.ll_option;
      LinearLayout llOption = rootView.findViewById(id);
      if (llOption == null) {
        break missingId;
      }

      id = R.id.ll_ques_bottom_point;
      LinearLayout llQuesBottomPoint = rootView.findViewById(id);
      if (llQuesBottomPoint == null) {
        break missingId;
      }

      id = R.id.ll_record;
      LinearLayout llRecord = rootView.findViewById(id);
      if (llRecord == null) {
        break missingId;
      }

      id = R.id.mtv_title;
      MarqueeTextView mtvTitle = rootView.findViewById(id);
      if (mtvTitle == null) {
        break missingId;
      }

      id = R.id.ns_ques;
      NestedScrollView nsQues = rootView.findViewById(id);
      if (nsQues == null) {
        break missingId;
      }

      id = R.id.record_anim;
      RecordView recordAnim = rootView.findViewById(id);
      if (recordAnim == null) {
        break missingId;
      }

      id = R.id.rl_answer;
      RelativeLayout rlAnswer = rootView.findViewById(id);
      if (rlAnswer == null) {
        break missingId;
      }

      id = R.id.rl_ques_bottom_tip;
      RelativeLayout rlQuesBottomTip = rootView.findViewById(id);
      if (rlQuesBottomTip == null) {
        break missingId;
      }

      id = R.id.rl_select;
      RelativeLayout rlSelect = rootView.findViewById(id);
      if (rlSelect == null) {
        break missingId;
      }

      id = R.id.tv_ans_time;
      TextView tvAnsTime = rootView.findViewById(id);
      if (tvAnsTime == null) {
        break missingId;
      }

      id = R.id.tv_ans_tips;
      TextView tvAnsTips = rootView.findViewById(id);
      if (tvAnsTips == null) {
        break missingId;
      }

      id = R.id.tv_ques_no;
      TextView tvQuesNo = rootView.findViewById(id);
      if (tvQuesNo == null) {
        break missingId;
      }

      // Last lookup; reaching the constructor call below means none of the 23 checks broke out.
      id = R.id.video_view;
      VideoView videoView = rootView.findViewById(id);
      if (videoView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is some other type, even when all children
      // were found.
      return new ActivityAbcBinding((ConstraintLayout) rootView, ctpbTime, cvQues, epvState, ivA,
          ivB, ivBack, ivC, ivNormalRecord, ivQues, ivState, llOption, llQuesBottomPoint, llRecord,
          mtvTitle, nsQues, recordAnim, rlAnswer, rlQuesBottomTip, rlSelect, tvAnsTime, tvAnsTips,
          tvQuesNo, videoView);
    }
    // Reached only after a break. getResourceName turns the numeric id into a package:type/name
    // string for the message, and throws Resources.NotFoundException if the id isn't in the view's
    // resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown at bind time, so a layout lacking a view fails here with its resource name rather
    // than later at a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
