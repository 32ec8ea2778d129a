/*
 * Binds the activity_chapter_answer layout, a FrameLayout root holding a Banner, two FrameLayouts
 * and a TextView, to typed fields. The inflate overloads inflate the layout unattached and hand
 * its root to bind. bind finds the four views in order and builds the binding only if all of them
 * exist; otherwise it throws a NullPointerException with the missing id's resource name.
 */
package com.sylavia.lily_study.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sylavia.lily_study.R;
import com.youth.banner.Banner;

public final class ActivityChapterAnswerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Banner bannerChapter;

  @NonNull
  public final FrameLayout flLeftNext;

  @NonNull
  public final FrameLayout flRightNext;

  @NonNull
  public final TextView tvStudyGoOn;

  private ActivityChapterAnswerBinding(@NonNull FrameLayout rootView,
      @NonNull Banner bannerChapter, @NonNull FrameLayout flLeftNext,
      @NonNull FrameLayout flRightNext, @NonNull TextView tvStudyGoOn) {
    this.rootView = rootView;
    this.bannerChapter = bannerChapter;
    this.flLeftNext = flLeftNext;
    this.flRightNext = flRightNext;
    this.tvStudyGoOn = tvStudyGoOn;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChapterAnswerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChapterAnswerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps root as the layout root, which bind needs for its
    // FrameLayout cast. A true attachToParent with a null parent throws NullPointerException at
    // addView.
    View root = inflater.inflate(R.layout.activity_chapter_answer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChapterAnswerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Lookup order is banner, left, right, text; if both fl_left_next and fl_right_next were
    // absent, the exception would name fl_left_next.
    missingId: {
      id = R.id.banner_chapter;
      Banner bannerChapter = rootView.findViewById(id);
      if (bannerChapter == null) {
        break missingId;
      }

      id = R.id.fl_left_next;
      FrameLayout flLeftNext = rootView.findViewById(id);
      if (flLeftNext == null) {
        break missingId;
      }

      id = R.id.fl_right_next;
      FrameLayout flRightNext = rootView.findViewById(id);
      if (flRightNext == null) {
        break missingId;
      }

      id = R.id.tv_study_go_on;
      TextView tvStudyGoOn = rootView.findViewById(id);
      if (tvStudyGoOn == null) {
        break missingId;
      }

      // A root that is not a FrameLayout throws ClassCastException here, after all four lookups
      // succeed.
      return new ActivityChapterAnswerBinding((FrameLayout) rootView, bannerChapter, flLeftNext,
          flRightNext, tvStudyGoOn);
    }
    // getResourceName throws Resources.NotFoundException if the id cannot be resolved in the
    // root's resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
