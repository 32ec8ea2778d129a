/*
 * Binds the item_point_novel layout: a RelativeLayout root holding a Button with ID btn_go_study
 * and a TextView with ID tv_name. Both inflate overloads pass the inflated root to bind. bind
 * returns a binding only when both views are found and otherwise throws a NullPointerException
 * naming the missing ID.
 */
package com.sylavia.lily_study.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sylavia.lily_study.R;

public final class ItemPointNovelBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnGoStudy;

  @NonNull
  public final TextView tvName;

  private ItemPointNovelBinding(@NonNull RelativeLayout rootView, @NonNull Button btnGoStudy,
      @NonNull TextView tvName) {
    this.rootView = rootView;
    this.btnGoStudy = btnGoStudy;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPointNovelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPointNovelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so that bind receives the layout root; a true attachToParent needs a
    // non-null parent for addView.
    View root = inflater.inflate(R.layout.item_point_novel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPointNovelBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // btn_go_study is searched first, so if both views are absent the message names btn_go_study.
    missingId: {
      id = R.id.btn_go_study;
      Button btnGoStudy = rootView.findViewById(id);
      if (btnGoStudy == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout fails at this cast with a ClassCastException.
      return new ItemPointNovelBinding((RelativeLayout) rootView, btnGoStudy, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
