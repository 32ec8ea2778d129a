/*
 * Wraps the item_chapter_answer layout, which has a FrameLayout root with two ImageViews and one
 * TextView. inflate creates the tree, optionally attaches it, and passes it to bind. bind looks up
 * iv_amplification, iv_bg and tv_indicator in that order. It builds the holder only if all three
 * exist, and otherwise throws a NullPointerException naming the first missing one.
 */
package com.sylavia.lily_study.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sylavia.lily_study.R;

public final class ItemChapterAnswerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivAmplification;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final TextView tvIndicator;

  private ItemChapterAnswerBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivAmplification, @NonNull ImageView ivBg, @NonNull TextView tvIndicator) {
    this.rootView = rootView;
    this.ivAmplification = ivAmplification;
    this.ivBg = ivBg;
    this.tvIndicator = tvIndicator;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChapterAnswerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChapterAnswerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the FrameLayout root itself. Attachment happens only through
    // the explicit addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_chapter_answer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChapterAnswerBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and reports the id it was looking for.
    int id;
    missingId: {
      // The order of lookups decides which id is reported. With both iv_bg and tv_indicator
      // absent, the message names iv_bg.
      id = R.id.iv_amplification;
      ImageView ivAmplification = (ImageView) rootView.findViewById(id);
      if (ivAmplification == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      ImageView ivBg = (ImageView) rootView.findViewById(id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.tv_indicator;
      TextView tvIndicator = (TextView) rootView.findViewById(id);
      if (tvIndicator == null) {
        break missingId;
      }

      // The root is cast to FrameLayout here, so a root of another type throws ClassCastException
      // only after all three children were found.
      return new ItemChapterAnswerBinding((FrameLayout) rootView, ivAmplification, ivBg,
          tvIndicator);
    }
    // getResourceName gives the full "package:type/entry" name for the failing id. It throws
    // Resources.NotFoundException if that id is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
