/*
 * Binds the views of the areement_layout layout, a CheckBox and four TextViews, to final fields
 * under a LinearLayout root. inflate inflates the layout and passes its root to bind, which finds
 * aggree, agree_btn, agree_web, areement_detail and notagree_btn by id in that order. bind returns
 * a binding only when all five are present; otherwise it throws a NullPointerException naming the
 * first missing id.
 */
package com.sylavia.lily_login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sylavia.lily_login.R;

public final class AreementLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox aggree;

  @NonNull
  public final TextView agreeBtn;

  @NonNull
  public final TextView agreeWeb;

  @NonNull
  public final TextView areementDetail;

  @NonNull
  public final TextView notagreeBtn;

  /**
   * Private, so a binding is only made by bind after all five lookups succeed. Four of the
   * parameters are TextViews, so the argument order in bind is what ties each field to its id.
   */
  private AreementLayoutBinding(@NonNull LinearLayout rootView, @NonNull CheckBox aggree,
      @NonNull TextView agreeBtn, @NonNull TextView agreeWeb, @NonNull TextView areementDetail,
      @NonNull TextView notagreeBtn) {
    this.rootView = rootView;
    this.aggree = aggree;
    this.agreeBtn = agreeBtn;
    this.agreeWeb = agreeWeb;
    this.areementDetail = areementDetail;
    this.notagreeBtn = notagreeBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AreementLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only supplies layout params to the inflated root. When attachToParent is true, the
   * root is added to that parent afterwards, which needs the parent to be non-null.
   */
  @NonNull
  public static AreementLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.areement_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AreementLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so the error can name its id.
    int id;
    // For example, if agree_web is absent but aggree and agree_btn exist, the third step breaks
    // out with id set to agree_web, and the message names that resource.
    missingId: {
      id = R.id.aggree;
      CheckBox aggree = rootView.findViewById(id);
      if (aggree == null) {
        break missingId;
      }

      id = R.id.agree_btn;
      TextView agreeBtn = rootView.findViewById(id);
      if (agreeBtn == null) {
        break missingId;
      }

      id = R.id.agree_web;
      TextView agreeWeb = rootView.findViewById(id);
      if (agreeWeb == null) {
        break missingId;
      }

      id = R.id.areement_detail;
      TextView areementDetail = rootView.findViewById(id);
      if (areementDetail == null) {
        break missingId;
      }

      id = R.id.notagree_btn;
      TextView notagreeBtn = rootView.findViewById(id);
      if (notagreeBtn == null) {
        break missingId;
      }

      return new AreementLayoutBinding((LinearLayout) rootView, aggree, agreeBtn, agreeWeb,
          areementDetail, notagreeBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
