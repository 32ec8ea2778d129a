/*
 * Binds the views of the activity_novel_speak_element layout to typed fields. inflate builds the
 * view tree from the layout and hands its root to bind, which looks up five child views by id and
 * passes them, with the root, to the private constructor. bind can also be called on a tree that
 * was inflated elsewhere. A binding only exists once every required view has been found; the first
 * id that cannot be found ends the lookups and is reported in a NullPointerException.
 */
package com.sylavia.lily_study.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.sylavia.lily_base.media.base.VideoView;
import com.sylavia.lily_study.R;
import com.sylavia.lily_study.element.view.MarqueeTextView;
import com.sylavia.lily_study.view.ElementProgressView;

public final class ActivityNovelSpeakElementBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView elementProgressState;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final VideoView novelElementPlayer;

  @NonNull
  public final MarqueeTextView novelElementTitle;

  @NonNull
  public final ElementProgressView videoElementElementState;

  /**
   * This constructor is reached only from bind, after every lookup has returned a non-null view.
   */
  private ActivityNovelSpeakElementBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView elementProgressState, @NonNull ImageView ivBack,
      @NonNull VideoView novelElementPlayer, @NonNull MarqueeTextView novelElementTitle,
      @NonNull ElementProgressView videoElementElementState) {
    this.rootView = rootView;
    this.elementProgressState = elementProgressState;
    this.ivBack = ivBack;
    this.novelElementPlayer = novelElementPlayer;
    this.novelElementTitle = novelElementTitle;
    this.videoElementElementState = videoElementElementState;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNovelSpeakElementBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a parent, and with false no addView
    // call is made, so the null parent is never touched.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNovelSpeakElementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build the root's layout params from it.
    // Passing false keeps the inflater from attaching, so the addView below is the single place
    // the root is attached. When attachToParent is true, parent must not be null, because addView
    // is called on it.
    View root = inflater.inflate(R.layout.activity_novel_speak_element, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNovelSpeakElementBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block; id then names the view that was not found.
    int id;
    missingId: {
      id = R.id.element_progress_state;
      // findViewById searches rootView and its descendants, and its generic result is cast to the
      // type of the local variable. A view with this id but of another class therefore fails with
      // ClassCastException, not with the missing-view exception.
      ImageView elementProgressState = rootView.findViewById(id);
      if (elementProgressState == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.novel_element_player;
      VideoView novelElementPlayer = rootView.findViewById(id);
      if (novelElementPlayer == null) {
        break missingId;
      }

      id = R.id.novel_element_title;
      MarqueeTextView novelElementTitle = rootView.findViewById(id);
      if (novelElementTitle == null) {
        break missingId;
      }

      id = R.id.video_element_element_state;
      ElementProgressView videoElementElementState = rootView.findViewById(id);
      if (videoElementElementState == null) {
        break missingId;
      }

      // The cast requires the root of the tree to be a ConstraintLayout. Any other root type
      // throws ClassCastException here, even when all five children were found.
      return new ActivityNovelSpeakElementBinding((ConstraintLayout) rootView, elementProgressState,
          ivBack, novelElementPlayer, novelElementTitle, videoElementElementState);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
