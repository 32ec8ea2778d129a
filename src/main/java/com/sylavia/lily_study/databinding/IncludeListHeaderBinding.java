/*
 * Gives typed references to twenty-two child views of the include_list_header layout, plus its
 * RelativeLayout root. Either inflate method builds the view tree from that layout and can add it
 * to a parent. Both then hand the tree to bind. bind looks up every child by id in a fixed order
 * and builds the holder only when all of them are found. The first id that is absent stops the
 * lookup, and bind throws a NullPointerException naming that resource. Every field is final and is
 * set once by the private constructor, so a holder never changes which views it points to.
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

/**
 * One instance wraps one inflated header, and the fields belong to that tree only. Binding a
 * second inflation gives a second, independent holder.
 */
public final class IncludeListHeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public field holds a descendant of rootView that bind found by its id. None can be null,
   * because bind throws before construction if any lookup fails.
   */
  @NonNull
  public final ImageView ivAllLookHalo;

  @NonNull
  public final ImageView ivAllLookNew;

  @NonNull
  public final ImageView ivBigReviewReadHalo;

  @NonNull
  public final ImageView ivBigReviewReadNew;

  @NonNull
  public final ImageView ivLeftBack;

  @NonNull
  public final ImageView ivLiveHalo;

  @NonNull
  public final ImageView ivNovelRecordHalo;

  @NonNull
  public final ImageView ivNovelRecordNew;

  @NonNull
  public final LinearLayout llItem;

  @NonNull
  public final LinearLayout llLiveTv;

  @NonNull
  public final RelativeLayout rlAllLook;

  @NonNull
  public final RelativeLayout rlAllLookIng;

  @NonNull
  public final RelativeLayout rlBigReviewRead;

  @NonNull
  public final RelativeLayout rlBigReviewReadIng;

  @NonNull
  public final RelativeLayout rlLessonTable;

  @NonNull
  public final RelativeLayout rlLive;

  @NonNull
  public final RelativeLayout rlLiveIng;

  @NonNull
  public final RelativeLayout rlNovelRecord;

  @NonNull
  public final RelativeLayout rlNovelRecordIng;

  @NonNull
  public final TextView tvLive;

  @NonNull
  public final TextView tvLiveTime;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so the only way to get an instance is through bind, and every argument has already
   * passed its null check there.
   */
  private IncludeListHeaderBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivAllLookHalo,
      @NonNull ImageView ivAllLookNew, @NonNull ImageView ivBigReviewReadHalo,
      @NonNull ImageView ivBigReviewReadNew, @NonNull ImageView ivLeftBack,
      @NonNull ImageView ivLiveHalo, @NonNull ImageView ivNovelRecordHalo,
      @NonNull ImageView ivNovelRecordNew, @NonNull LinearLayout llItem,
      @NonNull LinearLayout llLiveTv, @NonNull RelativeLayout rlAllLook,
      @NonNull RelativeLayout rlAllLookIng, @NonNull RelativeLayout rlBigReviewRead,
      @NonNull RelativeLayout rlBigReviewReadIng, @NonNull RelativeLayout rlLessonTable,
      @NonNull RelativeLayout rlLive, @NonNull RelativeLayout rlLiveIng,
      @NonNull RelativeLayout rlNovelRecord, @NonNull RelativeLayout rlNovelRecordIng,
      @NonNull TextView tvLive, @NonNull TextView tvLiveTime, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivAllLookHalo = ivAllLookHalo;
    this.ivAllLookNew = ivAllLookNew;
    this.ivBigReviewReadHalo = ivBigReviewReadHalo;
    this.ivBigReviewReadNew = ivBigReviewReadNew;
    this.ivLeftBack = ivLeftBack;
    this.ivLiveHalo = ivLiveHalo;
    this.ivNovelRecordHalo = ivNovelRecordHalo;
    this.ivNovelRecordNew = ivNovelRecordNew;
    this.llItem = llItem;
    this.llLiveTv = llLiveTv;
    this.rlAllLook = rlAllLook;
    this.rlAllLookIng = rlAllLookIng;
    this.rlBigReviewRead = rlBigReviewRead;
    this.rlBigReviewReadIng = rlBigReviewReadIng;
    this.rlLessonTable = rlLessonTable;
    this.rlLive = rlLive;
    this.rlLiveIng = rlLiveIng;
    this.rlNovelRecord = rlNovelRecord;
    this.rlNovelRecordIng = rlNovelRecordIng;
    this.tvLive = tvLive;
    this.tvLiveTime = tvLiveTime;
    this.tvTitle = tvTitle;
  }

  /**
   * Returns the same view object that was passed to bind. This is the view a caller sets as
   * content or adds to a hierarchy.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the new tree gets no layout params from a container and
   * stays detached until the caller places it.
   */
  @NonNull
  public static IncludeListHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is only used to produce layout params during inflation. It must be non-null when
   * attachToParent is true, because it is then used directly for addView.
   */
  @NonNull
  public static IncludeListHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with false so that LayoutInflater returns the layout's own root rather than
    // the parent. bind needs that root, and attaching is done separately below.
    View root = inflater.inflate(R.layout.include_list_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * findViewById also matches rootView itself, so an id on the root would be found too. Any
   * rootView can be passed in, for example one already inflated elsewhere, as long as its tree
   * holds all the ids.
   */
  @NonNull
  public static IncludeListHeaderBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and reports the id it was looking for.
    int id;
    // The successful path returns from inside this block. Only a break reaches the lines after it,
    // and by then id holds the id that failed.
    missingId: {
      // Assigning id before each lookup is what lets the error report name the exact view. If
      // tv_live and tv_title were both absent, tv_live would be reported, because it is checked
      // first.
      id = R.id.iv_all_look_halo;
      ImageView ivAllLookHalo = (ImageView) rootView.findViewById(id);
      if (ivAllLookHalo == null) {
        break missingId;
      }

      id = R.id.iv_all_look_new;
      ImageView ivAllLookNew = (ImageView) rootView.findViewById(id);
      if (ivAllLookNew == null) {
        break missingId;
      }

      id = R.id.iv_big_review_read_halo;
      ImageView ivBigReviewReadHalo = (ImageView) rootView.findViewById(id);
      if (ivBigReviewReadHalo == null) {
        break missingId;
      }

      id = R.id.iv_big_review_read_new;
      ImageView ivBigReviewReadNew = (ImageView) rootView.findViewById(id);
      if (ivBigReviewReadNew == null) {
        break missingId;
      }

      id = R.id.iv_left_back;
      ImageView ivLeftBack = (ImageView) rootView.findViewById(id);
      if (ivLeftBack == null) {
        break missingId;
      }

      id = R.id.iv_live_halo;
      ImageView ivLiveHalo = (ImageView) rootView.findViewById(id);
      if (ivLiveHalo == null) {
        break missingId;
      }

      id = R.id.iv_novel_record_halo;
      ImageView ivNovelRecordHalo = (ImageView) rootView.findViewById(id);
      if (ivNovelRecordHalo == null) {
        break missingId;
      }

      id = R.id.iv_novel_record_new;
      ImageView ivNovelRecordNew = (ImageView) rootView.findViewById(id);
      if (ivNovelRecordNew == null) {
        break missingId;
      }

      id = R.id.ll_item;
      LinearLayout llItem = (LinearLayout) rootView.findViewById(id);
      if (llItem == null) {
        break missingId;
      }

      id = R.id.ll_live_tv;
      LinearLayout llLiveTv = (LinearLayout) rootView.findViewById(id);
      if (llLiveTv == null) {
        break missingId;
      }

      id = R.id.rl_all_look;
      RelativeLayout rlAllLook = (RelativeLayout) rootView.findViewById(id);
      if (rlAllLook == null) {
        break missingId;
      }

      id = R.id.rl_all_look_ing;
      RelativeLayout rlAllLookIng = (RelativeLayout) rootView.findViewById(id);
      if (rlAllLookIng == null) {
        break missingId;
      }

      id = R.id.rl_big_review_read;
      RelativeLayout rlBigReviewRead = (RelativeLayout) rootView.findViewById(id);
      if (rlBigReviewRead == null) {
        break missingId;
      }

      id = R.id.rl_big_review_read_ing;
      RelativeLayout rlBigReviewReadIng = (RelativeLayout) rootView.findViewById(id);
      if (rlBigReviewReadIng == null) {
        break missingId;
      }

      id = R.id.rl_lesson_table;
      RelativeLayout rlLessonTable = (RelativeLayout) rootView.findViewById(id);
      if (rlLessonTable == null) {
        break missingId;
      }

      id = R.id.rl_live;
      RelativeLayout rlLive = (RelativeLayout) rootView.findViewById(id);
      if (rlLive == null) {
        break missingId;
      }

      id = R.id.rl_live_ing;
      RelativeLayout rlLiveIng = (RelativeLayout) rootView.findViewById(id);
      if (rlLiveIng == null) {
        break missingId;
      }

      id = R.id.rl_novel_record;
      RelativeLayout rlNovelRecord = (RelativeLayout) rootView.findViewById(id);
      if (rlNovelRecord == null) {
        break missingId;
      }

      id = R.id.rl_novel_record_ing;
      RelativeLayout rlNovelRecordIng = (RelativeLayout) rootView.findViewById(id);
      if (rlNovelRecordIng == null) {
        break missingId;
      }

      id = R.id.tv_live;
      TextView tvLive = (TextView) rootView.findViewById(id);
      if (tvLive == null) {
        break missingId;
      }

      id = R.id.tv_live_time;
      TextView tvLiveTime = (TextView) rootView.findViewById(id);
      if (tvLiveTime == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast of rootView is done here, after all child lookups, so a missing child is reported
      // before a wrong root type would be.
      return new IncludeListHeaderBinding((RelativeLayout) rootView, ivAllLookHalo, ivAllLookNew,
          ivBigReviewReadHalo, ivBigReviewReadNew, ivLeftBack, ivLiveHalo, ivNovelRecordHalo,
          ivNovelRecordNew, llItem, llLiveTv, rlAllLook, rlAllLookIng, rlBigReviewRead,
          rlBigReviewReadIng, rlLessonTable, rlLive, rlLiveIng, rlNovelRecord, rlNovelRecordIng,
          tvLive, tvLiveTime, tvTitle);
    }
    // getResourceName turns the integer id into the "package:type/entry" form, which makes the
    // message readable. It throws Resources.NotFoundException if the id is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
