/*
 * Binds the two views of the activity_download_apk layout, a TextView and a ProgressBar, to final
 * fields under a RelativeLayout root. The inflate methods inflate the layout and pass the root to
 * bind. bind looks up current_progress and then download_progress, and throws a
 * NullPointerException naming the first id it cannot find.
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

public final class ActivityDownloadApkBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView currentProgress;

  @NonNull
  public final ProgressBar downloadProgress;

  private ActivityDownloadApkBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView currentProgress, @NonNull ProgressBar downloadProgress) {
    this.rootView = rootView;
    this.currentProgress = currentProgress;
    this.downloadProgress = downloadProgress;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDownloadApkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing true for attachToParent needs a non-null parent. The inflater itself never attaches,
   * so the view is added only once, here.
   */
  @NonNull
  public static ActivityDownloadApkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_download_apk, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDownloadApkBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so the error can name its id.
    int id;
    missingId: {
      id = R.id.current_progress;
      TextView currentProgress = rootView.findViewById(id);
      if (currentProgress == null) {
        break missingId;
      }

      id = R.id.download_progress;
      ProgressBar downloadProgress = rootView.findViewById(id);
      if (downloadProgress == null) {
        break missingId;
      }

      // Reached only when both lookups returned a view. The root must be a RelativeLayout, or the
      // cast throws ClassCastException.
      return new ActivityDownloadApkBinding((RelativeLayout) rootView, currentProgress,
          downloadProgress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
