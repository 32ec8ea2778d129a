/*
 * Binds a popup layout with a LinearLayout root holding a RadioGroup, two RadioButtons, two
 * TextViews and a Wheelview from the app's utils package. Both inflate overloads end in bind,
 * which checks all six IDs in order and builds the binding only if every view is found.
 */
package com.sylavia.lily_mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sylavia.lily_mine.R;
import com.sylavia.lily_mine.utils.Wheelview;

/**
 * 弹窗：修改用户性别
 */

public final class PopupWindowCompliesexBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * boy and girl are looked up from the root, not from sexGroup, so they are found anywhere in the
   * tree. The binding does not check that they sit inside the group.
   */
  @NonNull
  public final RadioButton boy;

  @NonNull
  public final RadioButton girl;

  @NonNull
  public final RadioGroup sexGroup;

  @NonNull
  public final TextView sexcanle;

  @NonNull
  public final TextView sexsure;

  /**
   * The lookup result is cast to Wheelview, so the layout must declare that class, or a subclass,
   * under the wheelsex ID.
   */
  @NonNull
  public final Wheelview wheelsex;

  private PopupWindowCompliesexBinding(@NonNull LinearLayout rootView, @NonNull RadioButton boy,
      @NonNull RadioButton girl, @NonNull RadioGroup sexGroup, @NonNull TextView sexcanle,
      @NonNull TextView sexsure, @NonNull Wheelview wheelsex) {
    this.rootView = rootView;
    this.boy = boy;
    this.girl = girl;
    this.sexGroup = sexGroup;
    this.sexcanle = sexcanle;
    this.sexsure = sexsure;
    this.wheelsex = wheelsex;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupWindowCompliesexBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupWindowCompliesexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives the root its layout params. Attaching is left to the check below, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.popup_window_compliesex, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookup order is boy, girl, sex_group, sexcanle, sexsure, then wheelsex. The first view missing
   * in that sequence is the one reported.
   */
  @NonNull
  public static PopupWindowCompliesexBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.boy;
      RadioButton boy = rootView.findViewById(id);
      if (boy == null) {
        break missingId;
      }

      id = R.id.girl;
      RadioButton girl = rootView.findViewById(id);
      if (girl == null) {
        break missingId;
      }

      id = R.id.sex_group;
      RadioGroup sexGroup = rootView.findViewById(id);
      if (sexGroup == null) {
        break missingId;
      }

      id = R.id.sexcanle;
      TextView sexcanle = rootView.findViewById(id);
      if (sexcanle == null) {
        break missingId;
      }

      id = R.id.sexsure;
      TextView sexsure = rootView.findViewById(id);
      if (sexsure == null) {
        break missingId;
      }

      id = R.id.wheelsex;
      Wheelview wheelsex = rootView.findViewById(id);
      if (wheelsex == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed. The cast requires the layout's root element to
      // be a LinearLayout.
      return new PopupWindowCompliesexBinding((LinearLayout) rootView, boy, girl, sexGroup,
          sexcanle, sexsure, wheelsex);
    }
    // Turns the failing ID into its resource name, for example package:id/wheelsex, for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
