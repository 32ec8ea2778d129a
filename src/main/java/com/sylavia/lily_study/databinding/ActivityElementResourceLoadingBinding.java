/*
 * Binds the activity_element_resource_loading layout, whose root is a ConstraintLayout, exposing
 * its back image, text views, progress bar, layouts and start button as final fields. inflate
 * builds the tree detached, optionally attaches it to a parent, then passes it to bind. bind
 * resolves nine ids in a fixed order and calls the private constructor only when all of them are
 * found. A missing id stops binding with a NullPointerException that names it.
 */
package com.sylavia.lily_study.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.sylavia.lily_study.R;

public final class ActivityElementResourceLoadingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView resourceLoadingBack;

  @NonNull
  public final TextView resourceLoadingDownloadSchedule;

  @NonNull
  public final TextView resourceLoadingDownloadTxt;

  @NonNull
  public final RelativeLayout resourceLoadingLayout;

  @NonNull
  public final ProgressBar resourceLoadingProgress;

  @NonNull
  public final LinearLayout resourceLoadingProgressLayout;

  @NonNull
  public final Button resourceLoadingStartAnswer;

  @NonNull
  public final TextView resourceLoadingState;

  @NonNull
  public final TextView resourceLoadingTitle;

  /**
   * Private; it stores the root and the nine views without checks, relying on bind to have
   * verified each one is non-null.
   */
  private ActivityElementResourceLoadingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView resourceLoadingBack, @NonNull TextView resourceLoadingDownloadSchedule,
      @NonNull TextView resourceLoadingDownloadTxt, @NonNull RelativeLayout resourceLoadingLayout,
      @NonNull ProgressBar resourceLoadingProgress,
      @NonNull LinearLayout resourceLoadingProgressLayout,
      @NonNull Button resourceLoadingStartAnswer, @NonNull TextView resourceLoadingState,
      @NonNull TextView resourceLoadingTitle) {
    this.rootView = rootView;
    this.resourceLoadingBack = resourceLoadingBack;
    this.resourceLoadingDownloadSchedule = resourceLoadingDownloadSchedule;
    this.resourceLoadingDownloadTxt = resourceLoadingDownloadTxt;
    this.resourceLoadingLayout = resourceLoadingLayout;
    this.resourceLoadingProgress = resourceLoadingProgress;
    this.resourceLoadingProgressLayout = resourceLoadingProgressLayout;
    this.resourceLoadingStartAnswer = resourceLoadingStartAnswer;
    this.resourceLoadingState = resourceLoadingState;
    this.resourceLoadingTitle = resourceLoadingTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The single-argument form inflates with no parent, so the root gets no parent layout params and
   * is not attached.
   */
  @NonNull
  public static ActivityElementResourceLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityElementResourceLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout root; with true, inflate would return
    // the parent, and bind would search and cast the wrong view.
    View root = inflater.inflate(R.layout.activity_element_resource_loading, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true and parent is null, because
      // addView is called on the parent directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityElementResourceLoadingBinding bind(@NonNull View rootView) {
    // Tracks the id under lookup so the failure path after the labeled block can name it.
    int id;
    missingId: {
      // Each findViewById result goes into a typed local: a view of a different class under the id
      // fails with ClassCastException, while an absent one yields null and breaks out.
      id = R.id.resource_loading_back;
      ImageView resourceLoadingBack = rootView.findViewById(id);
      if (resourceLoadingBack == null) {
        break missingId;
      }

      id = R.id.resource_loading_download_schedule;
      TextView resourceLoadingDownloadSchedule = rootView.findViewById(id);
      if (resourceLoadingDownloadSchedule == null) {
        break missingId;
      }

      id = R.id.resource_loading_download_txt;
      TextView resourceLoadingDownloadTxt = rootView.findViewById(id);
      if (resourceLoadingDownloadTxt == null) {
        break missingId;
      }

      id = R.id.resource_loading_layout;
      RelativeLayout resourceLoadingLayout = rootView.findViewById(id);
      if (resourceLoadingLayout == null) {
        break missingId;
      }

      id = R.id.resource_loading_progress;
      ProgressBar resourceLoadingProgress = rootView.findViewById(id);
      if (resourceLoadingProgress == null) {
        break missingId;
      }

      id = R.id.resource_loading_progress_layout;
      LinearLayout resourceLoadingProgressLayout = rootView.findViewById(id);
      if (resourceLoadingProgressLayout == null) {
        break missingId;
      }

      id = R.id.resource_loading_start_answer;
      Button resourceLoadingStartAnswer = rootView.findViewById(id);
      if (resourceLoadingStartAnswer == null) {
        break missingId;
      }

      id = R.id.resource_loading_state;
      TextView resourceLoadingState = rootView.findViewById(id);
      if (resourceLoadingState == null) {
        break missingId;
      }

      id = R.id.resource_loading_title;
      TextView resourceLoadingTitle = rootView.findViewById(id);
      if (resourceLoadingTitle == null) {
        break missingId;
      }

      // Reached only after all nine lookups returned views; a root that is not a ConstraintLayout
      // fails here with ClassCastException.
      return new ActivityElementResourceLoadingBinding((ConstraintLayout) rootView,
          resourceLoadingBack, resourceLoadingDownloadSchedule, resourceLoadingDownloadTxt,
          resourceLoadingLayout, resourceLoadingProgress, resourceLoadingProgressLayout,
          resourceLoadingStartAnswer, resourceLoadingState, resourceLoadingTitle);
    }
    // Example: if resource_loading_progress is absent, the four earlier lookups succeed, id then
    // holds R.id.resource_loading_progress, and the message names that resource; the remaining ids
    // are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
