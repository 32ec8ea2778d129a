/*
 * Inflates or wraps the dialog_upload_head_guide layout and holds typed references to its image,
 * upload button and content text, so callers need no lookups of their own. Both inflate overloads
 * end in bind, which builds the holder or fails on the first view it cannot find.
 */
package com.sylavia.lily_home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.sylavia.lily_home.R;

public final class DialogUploadHeadGuideBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView img;

  @NonNull
  public final Button uploadHead;

  @NonNull
  public final TextView uploadHeadContent;

  private DialogUploadHeadGuideBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView img,
      @NonNull Button uploadHead, @NonNull TextView uploadHeadContent) {
    this.rootView = rootView;
    this.img = img;
    this.uploadHead = uploadHead;
    this.uploadHeadContent = uploadHeadContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUploadHeadGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUploadHeadGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout's own root rather than the parent, so bind
    // gets the view it expects. The view is then attached by hand, which needs a non-null parent
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_upload_head_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUploadHeadGuideBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id always holds the last id tried, so after a break it names the missing view. For example,
    // a layout without upload_head stops there, and the exception reports that id's resource name.
    missingId: {
      id = R.id.img;
      ImageView img = rootView.findViewById(id);
      if (img == null) {
        break missingId;
      }

      id = R.id.upload_head;
      Button uploadHead = rootView.findViewById(id);
      if (uploadHead == null) {
        break missingId;
      }

      id = R.id.upload_head_content;
      TextView uploadHeadContent = rootView.findViewById(id);
      if (uploadHeadContent == null) {
        break missingId;
      }

      // The root is cast without a check, so a root that is not a ConstraintLayout throws
      // ClassCastException here.
      return new DialogUploadHeadGuideBinding((ConstraintLayout) rootView, img, uploadHead,
          uploadHeadContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
