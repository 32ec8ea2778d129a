/*
 * Binds the five required children of chapter_header_layout, a RelativeLayout-rooted layout, into
 * final public fields. inflate creates the tree and calls bind, and bind also accepts a root
 * inflated elsewhere. It checks each id in order and constructs the binding only when all are
 * present; otherwise it throws a NullPointerException naming the first id it could not find.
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
import com.sylavia.lily_study.view.ElementProgressView;

public final class ChapterHeaderLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView elementProgressState;

  @NonNull
  public final ImageView ivLeftBack;

  @NonNull
  public final LinearLayout llMenu;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ElementProgressView videoElementElementState;

  /**
   * Private; bind is its only caller, so the fields are set only after every lookup returned
   * non-null.
   */
  private ChapterHeaderLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView elementProgressState, @NonNull ImageView ivLeftBack,
      @NonNull LinearLayout llMenu, @NonNull TextView tvTitle,
      @NonNull ElementProgressView videoElementElementState) {
    this.rootView = rootView;
    this.elementProgressState = elementProgressState;
    this.ivLeftBack = ivLeftBack;
    this.llMenu = llMenu;
    this.tvTitle = tvTitle;
    this.videoElementElementState = videoElementElementState;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChapterHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChapterHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the new root rather than the parent; when attachToParent is true
    // the root is added by hand, which needs a non-null parent.
    View root = inflater.inflate(R.layout.chapter_header_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChapterHeaderLayoutBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be named in the exception.
    int id;
    missingId: {
      // element_progress_state and video_element_element_state are the same R.id values used by
      // other layouts' bindings; the search is limited to rootView, so only views in this tree
      // match.
      id = R.id.element_progress_state;
      ImageView elementProgressState = rootView.findViewById(id);
      if (elementProgressState == null) {
        break missingId;
      }

      id = R.id.iv_left_back;
      ImageView ivLeftBack = rootView.findViewById(id);
      if (ivLeftBack == null) {
        break missingId;
      }

      id = R.id.ll_menu;
      LinearLayout llMenu = rootView.findViewById(id);
      if (llMenu == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.video_element_element_state;
      ElementProgressView videoElementElementState = rootView.findViewById(id);
      if (videoElementElementState == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a RelativeLayout, otherwise ClassCastException.
      return new ChapterHeaderLayoutBinding((RelativeLayout) rootView, elementProgressState,
          ivLeftBack, llMenu, tvTitle, videoElementElementState);
    }
    // If tv_title is missing, the three earlier lookups pass, the break leaves id as tv_title, and
    // video_element_element_state is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
