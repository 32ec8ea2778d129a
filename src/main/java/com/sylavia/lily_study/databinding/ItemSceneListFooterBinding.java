/*
 * Wraps the item_scene_list_footer layout, whose root must be a ConstraintLayout and which has one
 * required image view. inflate builds the tree and passes it to bind, which either returns the
 * binding or throws if the image is absent.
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

import com.sylavia.lily_study.R;

public final class ItemSceneListFooterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivSceneReport;

  private ItemSceneListFooterBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivSceneReport) {
    this.rootView = rootView;
    this.ivSceneReport = ivSceneReport;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSceneListFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSceneListFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is done manually below and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_scene_list_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSceneListFooterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_scene_report;
      ImageView ivSceneReport = rootView.findViewById(id);
      if (ivSceneReport == null) {
        break missingId;
      }

      // This is reached only when the lookup succeeded. A root that is not a ConstraintLayout
      // throws ClassCastException.
      return new ItemSceneListFooterBinding((ConstraintLayout) rootView, ivSceneReport);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
