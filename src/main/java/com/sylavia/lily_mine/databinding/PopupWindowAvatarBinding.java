/*
 * Binds a popup layout with a LinearLayout root and three TextViews: cancel, mineCamera and
 * mineGallery. The inflate overloads delegate to bind, which returns a binding only when all three
 * are found under the root.
 */
package com.sylavia.lily_mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sylavia.lily_mine.R;

/**
 * 弹窗：修改用户头像
 */

public final class PopupWindowAvatarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * cancel uses R.id.cancel, the same constant the edit popup's binding looks up. IDs only need to
   * be unique within one inflated tree, so each binding finds its own view.
   */
  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView mineCamera;

  @NonNull
  public final TextView mineGallery;

  private PopupWindowAvatarBinding(@NonNull LinearLayout rootView, @NonNull TextView cancel,
      @NonNull TextView mineCamera, @NonNull TextView mineGallery) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.mineCamera = mineCamera;
    this.mineGallery = mineGallery;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupWindowAvatarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only supplies layout params. When attachToParent is true, the parent must be
   * non-null because addView is called on it.
   */
  @NonNull
  public static PopupWindowAvatarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.popup_window_avatar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookup order is cancel, then mine_camera, then mine_gallery. When several are missing, this
   * order decides which ID the exception names.
   */
  @NonNull
  public static PopupWindowAvatarBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.cancel;
      TextView cancel = rootView.findViewById(id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.mine_camera;
      TextView mineCamera = rootView.findViewById(id);
      if (mineCamera == null) {
        break missingId;
      }

      id = R.id.mine_gallery;
      TextView mineGallery = rootView.findViewById(id);
      if (mineGallery == null) {
        break missingId;
      }

      // The cast assumes the popup layout's root element is a LinearLayout.
      return new PopupWindowAvatarBinding((LinearLayout) rootView, cancel, mineCamera,
          mineGallery);
    }
    // Reports the first missing ID by resource name, for example package:id/mine_gallery when only
    // that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
