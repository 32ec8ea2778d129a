/*
 * Gives typed access to the dialog_app_download layout. Its two text views and its progress bar
 * are held in final fields that the private constructor sets once. Both inflate overloads build
 * the view tree and pass its root to bind. bind looks up each child a single time and fails fast
 * if any child is absent.
 */
package com.sylavia.lily_login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sylavia.lily_login.R;

public final class DialogAppDownloadBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView currentProgress;

  @NonNull
  public final TextView dialogTitle;

  @NonNull
  public final ProgressBar pbDownloadProgress;

  private DialogAppDownloadBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView currentProgress, @NonNull TextView dialogTitle,
      @NonNull ProgressBar pbDownloadProgress) {
    this.rootView = rootView;
    this.currentProgress = currentProgress;
    this.dialogTitle = dialogTitle;
    this.pbDownloadProgress = pbDownloadProgress;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAppDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent leaves the root without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAppDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the parent only supplies layout params. Attaching happens
    // below and needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_app_download, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAppDownloadBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.current_progress;
      TextView currentProgress = rootView.findViewById(id);
      if (currentProgress == null) {
        break missingId;
      }

      id = R.id.dialog_title;
      TextView dialogTitle = rootView.findViewById(id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.pb_download_progress;
      ProgressBar pbDownloadProgress = rootView.findViewById(id);
      if (pbDownloadProgress == null) {
        break missingId;
      }

      // The cast needs the layout root to be a RelativeLayout; any other root type throws a
      // ClassCastException.
      return new DialogAppDownloadBinding((RelativeLayout) rootView, currentProgress, dialogTitle,
          pbDownloadProgress);
    }
    // Only the first absent id is named. If dialog_title and pb_download_progress are both
    // missing, the message names dialog_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
