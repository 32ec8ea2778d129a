/*
 * View binding for the activity_preview_img layout. Its only child field is the vp_preview_img
 * ViewPager. inflate builds the layout, optionally attaches it, and then calls bind. bind finds
 * the ViewPager under the root and wraps it together with the root FrameLayout, throwing if the ID
 * is absent.
 */
package com.sylavia.lily_base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.sylavia.lily_base.R;

public final class ActivityPreviewImgBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ViewPager vpPreviewImg;

  private ActivityPreviewImgBinding(@NonNull FrameLayout rootView,
      @NonNull ViewPager vpPreviewImg) {
    this.rootView = rootView;
    this.vpPreviewImg = vpPreviewImg;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPreviewImgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPreviewImgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is still passed with attachToParent false, so it can shape the root's layout
    // params without attaching it. Attaching happens only through the explicit addView.
    View root = inflater.inflate(R.layout.activity_preview_img, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPreviewImgBinding bind(@NonNull View rootView) {
    int id;
    // If the ViewPager lookup returns null, control breaks out of this block, and the code below
    // reports the ID as missing.
    missingId: {
      id = R.id.vp_preview_img;
      ViewPager vpPreviewImg = (ViewPager) rootView.findViewById(id);
      if (vpPreviewImg == null) {
        break missingId;
      }

      // The root must be a FrameLayout; another root type fails at this cast.
      return new ActivityPreviewImgBinding((FrameLayout) rootView, vpPreviewImg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
