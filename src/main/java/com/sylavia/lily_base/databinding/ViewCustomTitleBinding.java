/*
 * Collects typed references to seventeen child views of view_custom_title, whose root must be a
 * LinearLayout, so callers reach them without their own findViewById calls. inflate builds the
 * tree and passes it to bind. bind resolves every child in a fixed order, from ReplyInput_bg to
 * tv_title, and builds the holder only after all succeed. Any absent child aborts binding with a
 * NullPointerException naming the first missing id.
 */
package com.sylavia.lily_base.databinding;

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

import com.sylavia.lily_base.R;

public final class ViewCustomTitleBinding implements ViewBinding {
  /**
   * getRoot returns this LinearLayout; unlike every other field it is not found by id but is the
   * very view bind was given.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as plain View, so only View methods are available without a cast, and a view of any
   * class with this id satisfies the lookup.
   */
  @NonNull
  public final View ReplyInputBg;

  @NonNull
  public final ImageView ivLeft;

  @NonNull
  public final ImageView ivLeftMain;

  @NonNull
  public final ImageView ivRight;

  @NonNull
  public final ImageView ivRight2;

  @NonNull
  public final ImageView ivTitle;

  @NonNull
  public final ImageView ivTitleBackground;

  @NonNull
  public final ImageView ivTitleRight;

  @NonNull
  public final View line;

  @NonNull
  public final LinearLayout llLeftMain;

  @NonNull
  public final LinearLayout llRight;

  @NonNull
  public final LinearLayout llTitle;

  @NonNull
  public final RelativeLayout rlLeft;

  @NonNull
  public final TextView tvActName;

  @NonNull
  public final TextView tvLeftMain;

  @NonNull
  public final TextView tvRight;

  @NonNull
  public final TextView tvTitle;

  /**
   * Many parameters share a type (seven ImageViews, three LinearLayouts besides the root, four
   * TextViews, two Views), so the compiler cannot catch two swapped arguments; the call in bind
   * must list them in this order.
   */
  private ViewCustomTitleBinding(@NonNull LinearLayout rootView, @NonNull View ReplyInputBg,
      @NonNull ImageView ivLeft, @NonNull ImageView ivLeftMain, @NonNull ImageView ivRight,
      @NonNull ImageView ivRight2, @NonNull ImageView ivTitle, @NonNull ImageView ivTitleBackground,
      @NonNull ImageView ivTitleRight, @NonNull View line, @NonNull LinearLayout llLeftMain,
      @NonNull LinearLayout llRight, @NonNull LinearLayout llTitle, @NonNull RelativeLayout rlLeft,
      @NonNull TextView tvActName, @NonNull TextView tvLeftMain, @NonNull TextView tvRight,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ReplyInputBg = ReplyInputBg;
    this.ivLeft = ivLeft;
    this.ivLeftMain = ivLeftMain;
    this.ivRight = ivRight;
    this.ivRight2 = ivRight2;
    this.ivTitle = ivTitle;
    this.ivTitleBackground = ivTitleBackground;
    this.ivTitleRight = ivTitleRight;
    this.line = line;
    this.llLeftMain = llLeftMain;
    this.llRight = llRight;
    this.llTitle = llTitle;
    this.rlLeft = rlLeft;
    this.tvActName = tvActName;
    this.tvLeftMain = tvLeftMain;
    this.tvRight = tvRight;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCustomTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCustomTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false only lets it supply layout params; addView attaches
    // afterwards, so attachToParent true with a null parent fails there.
    View root = inflater.inflate(R.layout.view_custom_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCustomTitleBinding bind(@NonNull View rootView) {
    int id;
    // Each step overwrites id just before its lookup, so after a break id still holds the id whose
    // lookup returned null; a new child must follow the same pattern or the error will name the
    // wrong view.
    missingId: {
      id = R.id.ReplyInput_bg;
      View ReplyInputBg = rootView.findViewById(id);
      if (ReplyInputBg == null) {
        break missingId;
      }

      id = R.id.iv_left;
      // findViewById infers the target type here, so a view with this id of a different class
      // throws ClassCastException at the assignment rather than reaching the missing-view path.
      ImageView ivLeft = rootView.findViewById(id);
      if (ivLeft == null) {
        break missingId;
      }

      id = R.id.iv_left_main;
      ImageView ivLeftMain = rootView.findViewById(id);
      if (ivLeftMain == null) {
        break missingId;
      }

      id = R.id.iv_right;
      ImageView ivRight = rootView.findViewById(id);
      if (ivRight == null) {
        break missingId;
      }

      id = R.id.iv_right2;
      ImageView ivRight2 = rootView.findViewById(id);
      if (ivRight2 == null) {
        break missingId;
      }

      id = R.id.iv_title;
      ImageView ivTitle = rootView.findViewById(id);
      if (ivTitle == null) {
        break missingId;
      }

      id = R.id.iv_title_background;
      ImageView ivTitleBackground = rootView.findViewById(id);
      if (ivTitleBackground == null) {
        break missingId;
      }

      id = R.id.iv_title_right;
      ImageView ivTitleRight = rootView.findViewById(id);
      if (ivTitleRight == null) {
        break missingId;
      }

      id = R.id.line;
      View line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      id = R.id.ll_left_main;
      LinearLayout llLeftMain = rootView.findViewById(id);
      if (llLeftMain == null) {
        break missingId;
      }

      id = R.id.ll_right;
      LinearLayout llRight = rootView.findViewById(id);
      if (llRight == null) {
        break missingId;
      }

      id = R.id.ll_title;
      LinearLayout llTitle = rootView.findViewById(id);
      if (llTitle == null) {
        break missingId;
      }

      id = R.id.rl_left;
      RelativeLayout rlLeft = rootView.findViewById(id);
      if (rlLeft == null) {
        break missingId;
      }

      id = R.id.tv_act_name;
      TextView tvActName = rootView.findViewById(id);
      if (tvActName == null) {
        break missingId;
      }

      id = R.id.tv_left_main;
      TextView tvLeftMain = rootView.findViewById(id);
      if (tvLeftMain == null) {
        break missingId;
      }

      id = R.id.tv_right;
      TextView tvRight = rootView.findViewById(id);
      if (tvRight == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root cast comes after all seventeen lookups, so a root that is not a LinearLayout
      // fails with ClassCastException only once every child has been found.
      return new ViewCustomTitleBinding((LinearLayout) rootView, ReplyInputBg, ivLeft, ivLeftMain,
          ivRight, ivRight2, ivTitle, ivTitleBackground, ivTitleRight, line, llLeftMain, llRight,
          llTitle, rlLeft, tvActName, tvLeftMain, tvRight, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
