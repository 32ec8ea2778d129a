/*
 * Binds dialog_study_element, a layout with a LinearLayout root, to typed fields for an image and
 * its containers, two text views, a hint image and a MarqueeTextView. bind resolves the seven ids
 * in order and throws naming the first one absent. Otherwise it hands all the views to the private
 * constructor. inflate builds the tree and then calls bind.
 */
package com.sylavia.lily_home.databinding;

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

import com.sylavia.lily_home.R;
import com.sylavia.lily_home.view.MarqueeTextView;

public final class DialogStudyElementBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView elementImg;

  @NonNull
  public final RelativeLayout elementImgLayout;

  @NonNull
  public final RelativeLayout elementLayout;

  @NonNull
  public final TextView elementName;

  /**
   * Typed as the module's own MarqueeTextView, so the layout must declare that class at
   * element_product_name.
   */
  @NonNull
  public final MarqueeTextView elementProductName;

  @NonNull
  public final TextView elementStudy;

  @NonNull
  public final ImageView homeOvalHint;

  private DialogStudyElementBinding(@NonNull LinearLayout rootView, @NonNull ImageView elementImg,
      @NonNull RelativeLayout elementImgLayout, @NonNull RelativeLayout elementLayout,
      @NonNull TextView elementName, @NonNull MarqueeTextView elementProductName,
      @NonNull TextView elementStudy, @NonNull ImageView homeOvalHint) {
    this.rootView = rootView;
    this.elementImg = elementImg;
    this.elementImgLayout = elementImgLayout;
    this.elementLayout = elementLayout;
    this.elementName = elementName;
    this.elementProductName = elementProductName;
    this.elementStudy = elementStudy;
    this.homeOvalHint = homeOvalHint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogStudyElementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogStudyElementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_study_element, parent, false);
    if (attachToParent) {
      // A null parent here would throw at addView; callers that attach must supply the parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogStudyElementBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.element_img;
      ImageView elementImg = rootView.findViewById(id);
      if (elementImg == null) {
        break missingId;
      }

      id = R.id.element_img_layout;
      RelativeLayout elementImgLayout = rootView.findViewById(id);
      if (elementImgLayout == null) {
        break missingId;
      }

      id = R.id.element_layout;
      RelativeLayout elementLayout = rootView.findViewById(id);
      if (elementLayout == null) {
        break missingId;
      }

      id = R.id.element_name;
      TextView elementName = rootView.findViewById(id);
      if (elementName == null) {
        break missingId;
      }

      id = R.id.element_product_name;
      // findViewById's generic return is cast to MarqueeTextView here; a plain TextView at this id
      // would throw ClassCastException instead of the missing-view error.
      MarqueeTextView elementProductName = rootView.findViewById(id);
      if (elementProductName == null) {
        break missingId;
      }

      id = R.id.element_study;
      TextView elementStudy = rootView.findViewById(id);
      if (elementStudy == null) {
        break missingId;
      }

      id = R.id.home_oval_hint;
      ImageView homeOvalHint = rootView.findViewById(id);
      // If every view is present except home_oval_hint, six lookups pass and the thrown message
      // names home_oval_hint.
      if (homeOvalHint == null) {
        break missingId;
      }

      // Reached only when all seven lookups returned non-null, which is what backs the @NonNull
      // marks on the fields.
      return new DialogStudyElementBinding((LinearLayout) rootView, elementImg, elementImgLayout,
          elementLayout, elementName, elementProductName, elementStudy, homeOvalHint);
    }
    // Resolves the id that caused the break into its resource name for the exception text; an id
    // with no resource makes this call throw Resources.NotFoundException first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
