/*
 * Gives typed access to the two image views of the select_img_item layout through final fields set
 * once by the private constructor. Both inflate overloads create the tree and pass its root to
 * bind. bind must find select_img_content and select_img_delete before an instance is made.
 */
package com.sylavia.lily_login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sylavia.lily_login.R;

public final class SelectImgItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView selectImgContent;

  @NonNull
  public final ImageView selectImgDelete;

  private SelectImgItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView selectImgContent, @NonNull ImageView selectImgDelete) {
    this.rootView = rootView;
    this.selectImgContent = selectImgContent;
    this.selectImgDelete = selectImgDelete;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectImgItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is detached and has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectImgItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. The check below attaches the view and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.select_img_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectImgItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.select_img_content;
      ImageView selectImgContent = rootView.findViewById(id);
      if (selectImgContent == null) {
        break missingId;
      }

      id = R.id.select_img_delete;
      ImageView selectImgDelete = rootView.findViewById(id);
      if (selectImgDelete == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or the cast throws a ClassCastException.
      return new SelectImgItemBinding((RelativeLayout) rootView, selectImgContent, selectImgDelete);
    }
    // If both images are missing, the message names only select_img_content, the first lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
