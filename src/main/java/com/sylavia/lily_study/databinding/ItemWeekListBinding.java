/*
 * Holds references to the child views of the item_week_list layout, whose root must be a
 * ConstraintLayout. Callers reach the read and voice images with their masks, the containers and
 * the text views through fields instead of lookups. Both inflate overloads produce the view tree
 * and hand it to bind, which can also wrap an existing view. bind resolves all seventeen children
 * one at a time, in alphabetical order of their id names. It either returns a binding holding all
 * of them or throws an exception naming the first id it could not find.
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

import com.sylavia.lily_base.viewutils.CircleImageView;
import com.sylavia.lily_study.R;

public final class ItemWeekListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is a nested ConstraintLayout inside the tree and is distinct from the root, which getRoot
   * returns.
   */
  @NonNull
  public final ConstraintLayout clVoiceRead;

  /**
   * Both ivRead and ivVoice are looked up as CircleImageView, so declaring either id with another
   * view class makes bind throw ClassCastException.
   */
  @NonNull
  public final CircleImageView ivRead;

  @NonNull
  public final ImageView ivReadMask;

  @NonNull
  public final CircleImageView ivVoice;

  @NonNull
  public final ImageView ivVoiceMask;

  @NonNull
  public final LinearLayout llLockTime;

  @NonNull
  public final LinearLayout llRead;

  @NonNull
  public final LinearLayout llVoice;

  @NonNull
  public final LinearLayout llVoiceRead;

  @NonNull
  public final LinearLayout llWeek;

  @NonNull
  public final RelativeLayout rlItem;

  @NonNull
  public final RelativeLayout rlItemMask;

  @NonNull
  public final TextView tvLessonCount;

  @NonNull
  public final TextView tvLockTime;

  @NonNull
  public final TextView tvRead;

  @NonNull
  public final TextView tvVoice;

  @NonNull
  public final TextView tvWeek;

  /**
   * The constructor is private, so instances come only from bind, after every lookup has returned
   * non-null. That is why each field can be marked NonNull.
   */
  private ItemWeekListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clVoiceRead, @NonNull CircleImageView ivRead,
      @NonNull ImageView ivReadMask, @NonNull CircleImageView ivVoice,
      @NonNull ImageView ivVoiceMask, @NonNull LinearLayout llLockTime,
      @NonNull LinearLayout llRead, @NonNull LinearLayout llVoice,
      @NonNull LinearLayout llVoiceRead, @NonNull LinearLayout llWeek,
      @NonNull RelativeLayout rlItem, @NonNull RelativeLayout rlItemMask,
      @NonNull TextView tvLessonCount, @NonNull TextView tvLockTime, @NonNull TextView tvRead,
      @NonNull TextView tvVoice, @NonNull TextView tvWeek) {
    this.rootView = rootView;
    this.clVoiceRead = clVoiceRead;
    this.ivRead = ivRead;
    this.ivReadMask = ivReadMask;
    this.ivVoice = ivVoice;
    this.ivVoiceMask = ivVoiceMask;
    this.llLockTime = llLockTime;
    this.llRead = llRead;
    this.llVoice = llVoice;
    this.llVoiceRead = llVoiceRead;
    this.llWeek = llWeek;
    this.rlItem = rlItem;
    this.rlItemMask = rlItemMask;
    this.tvLessonCount = tvLessonCount;
    this.tvLockTime = tvLockTime;
    this.tvRead = tvRead;
    this.tvVoice = tvVoice;
    this.tvWeek = tvWeek;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWeekListBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the row root gets no layout params from a container
    // until something adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWeekListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params to the inflater. Adding is done below and only when
    // asked, so attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_week_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWeekListBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes id before calling findViewById, so a break leaves id on the failing lookup.
    // If ll_week and tv_week are both absent, the scan stops at ll_week and only that id is
    // reported.
    missingId: {
      id = R.id.cl_voice_read;
      ConstraintLayout clVoiceRead = rootView.findViewById(id);
      if (clVoiceRead == null) {
        break missingId;
      }

      id = R.id.iv_read;
      CircleImageView ivRead = rootView.findViewById(id);
      if (ivRead == null) {
        break missingId;
      }

      id = R.id.iv_read_mask;
      ImageView ivReadMask = rootView.findViewById(id);
      if (ivReadMask == null) {
        break missingId;
      }

      id = R.id.iv_voice;
      CircleImageView ivVoice = rootView.findViewById(id);
      if (ivVoice == null) {
        break missingId;
      }

      id = R.id.iv_voice_mask;
      ImageView ivVoiceMask = rootView.findViewById(id);
      if (ivVoiceMask == null) {
        break missingId;
      }

      id = R.id.ll_lock_time;
      LinearLayout llLockTime = rootView.findViewById(id);
      if (llLockTime == null) {
        break missingId;
      }

      id = R.id.ll_read;
      LinearLayout llRead = rootView.findViewById(id);
      if (llRead == null) {
        break missingId;
      }

      id = R.id.ll_voice;
      LinearLayout llVoice = rootView.findViewById(id);
      if (llVoice == null) {
        break missingId;
      }

      id = R.id.ll_voice_read;
      LinearLayout llVoiceRead = rootView.findViewById(id);
      if (llVoiceRead == null) {
        break missingId;
      }

      id = R.id.ll_week;
      LinearLayout llWeek = rootView.findViewById(id);
      if (llWeek == null) {
        break missingId;
      }

      id = R.id.rl_item;
      RelativeLayout rlItem = rootView.findViewById(id);
      if (rlItem == null) {
        break missingId;
      }

      id = R.id.rl_item_mask;
      RelativeLayout rlItemMask = rootView.findViewById(id);
      if (rlItemMask == null) {
        break missingId;
      }

      id = R.id.tv_lesson_count;
      TextView tvLessonCount = rootView.findViewById(id);
      if (tvLessonCount == null) {
        break missingId;
      }

      id = R.id.tv_lock_time;
      TextView tvLockTime = rootView.findViewById(id);
      if (tvLockTime == null) {
        break missingId;
      }

      id = R.id.tv_read;
      TextView tvRead = rootView.findViewById(id);
      if (tvRead == null) {
        break missingId;
      }

      id = R.id.tv_voice;
      TextView tvVoice = rootView.findViewById(id);
      if (tvVoice == null) {
        break missingId;
      }

      id = R.id.tv_week;
      TextView tvWeek = rootView.findViewById(id);
      if (tvWeek == null) {
        break missingId;
      }

      // Runs only after all seventeen lookups succeed. The root is then cast, so a
      // non-ConstraintLayout root throws ClassCastException rather than the missing-view error.
      return new ItemWeekListBinding((ConstraintLayout) rootView, clVoiceRead, ivRead, ivReadMask,
          ivVoice, ivVoiceMask, llLockTime, llRead, llVoice, llVoiceRead, llWeek, rlItem,
          rlItemMask, tvLessonCount, tvLockTime, tvRead, tvVoice, tvWeek);
    }
    // getResourceName yields the package:id/name form, so a missing tv_lock_time produces a
    // message ending in ":id/tv_lock_time".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
