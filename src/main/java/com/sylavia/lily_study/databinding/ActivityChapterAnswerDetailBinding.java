/*
 * Binds the activity_chapter_answer_detail layout, a FrameLayout root with a Banner, three
 * FrameLayouts and a TextView, to typed fields. Inflation always happens unattached, with optional
 * attachment afterwards. bind then looks up the five views in order and builds the binding only
 * when every lookup succeeds; otherwise a NullPointerException names the first missing id. This
 * layout shares the ids fl_left_next and fl_right_next with the chapter answer layout, but each
 * binding finds them only within its own root.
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

public final class ActivityChapterAnswerDetailBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Banner bannerLarge;

  @NonNull
  public final FrameLayout flLeftNext;

  @NonNull
  public final FrameLayout flNarrow;

  @NonNull
  public final FrameLayout flRightNext;

  @NonNull
  public final TextView tvIndicator;

  private ActivityChapterAnswerDetailBinding(@NonNull FrameLayout rootView,
      @NonNull Banner bannerLarge, @NonNull FrameLayout flLeftNext, @NonNull FrameLayout flNarrow,
      @NonNull FrameLayout flRightNext, @NonNull TextView tvIndicator) {
    this.rootView = rootView;
    this.bannerLarge = bannerLarge;
    this.flLeftNext = flLeftNext;
    this.flNarrow = flNarrow;
    this.flRightNext = flRightNext;
    this.tvIndicator = tvIndicator;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChapterAnswerDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChapterAnswerDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Same unattached inflation as the other bindings, so bind receives the layout root rather
    // than the parent.
    View root = inflater.inflate(R.layout.activity_chapter_answer_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChapterAnswerDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Lookups run banner_large, fl_left_next, fl_narrow, fl_right_next, tv_indicator; with
    // fl_narrow missing, the first two are found and the message names fl_narrow.
    missingId: {
      id = R.id.banner_large;
      Banner bannerLarge = rootView.findViewById(id);
      if (bannerLarge == null) {
        break missingId;
      }

      id = R.id.fl_left_next;
      FrameLayout flLeftNext = rootView.findViewById(id);
      if (flLeftNext == null) {
        break missingId;
      }

      id = R.id.fl_narrow;
      FrameLayout flNarrow = rootView.findViewById(id);
      if (flNarrow == null) {
        break missingId;
      }

      id = R.id.fl_right_next;
      FrameLayout flRightNext = rootView.findViewById(id);
      if (flRightNext == null) {
        break missingId;
      }

      id = R.id.tv_indicator;
      TextView tvIndicator = rootView.findViewById(id);
      if (tvIndicator == null) {
        break missingId;
      }

      // The cast fails with ClassCastException when bind is given a root of another type.
      return new ActivityChapterAnswerDetailBinding((FrameLayout) rootView, bannerLarge, flLeftNext,
          flNarrow, flRightNext, tvIndicator);
    }
    // Resolves the failed id to its resource name for the message; an id absent from the root's
    // resources throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
