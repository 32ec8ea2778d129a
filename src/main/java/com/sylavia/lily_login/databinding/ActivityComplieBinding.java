/*
 * Binds the views of the activity_complie layout to typed fields. The inflate methods build the
 * view tree from the layout resource and hand its root to bind. bind looks up each required child
 * by id and passes them all to the private constructor. Every field is final and set once, so a
 * binding keeps the same views for its whole life. If any id is absent from the tree, bind throws
 * a NullPointerException naming that id and returns no binding; a root that is not a LinearLayout
 * fails the cast with a ClassCastException.
 */
package com.sylavia.lily_login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sylavia.lily_login.R;
import cn.galsalor.commonview.loopview.LoopView;

public final class ActivityComplieBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView babyAge;

  @NonNull
  public final EditText babyName;

  @NonNull
  public final RadioButton boy;

  @NonNull
  public final RadioButton girl;

  /**
   * The three LoopView fields come from the children with ids l_day, l_month and l_year, which
   * bind looks up in that order.
   */
  @NonNull
  public final LoopView lDay;

  @NonNull
  public final LoopView lMonth;

  @NonNull
  public final LoopView lYear;

  @NonNull
  public final RadioGroup sexGroup;

  @NonNull
  public final Button upMessage;

  /**
   * Private, so a binding can only be made through bind, which has already checked that none of
   * the nine views is null.
   */
  private ActivityComplieBinding(@NonNull LinearLayout rootView, @NonNull TextView babyAge,
      @NonNull EditText babyName, @NonNull RadioButton boy, @NonNull RadioButton girl,
      @NonNull LoopView lDay, @NonNull LoopView lMonth, @NonNull LoopView lYear,
      @NonNull RadioGroup sexGroup, @NonNull Button upMessage) {
    this.rootView = rootView;
    this.babyAge = babyAge;
    this.babyName = babyName;
    this.boy = boy;
    this.girl = girl;
    this.lDay = lDay;
    this.lMonth = lMonth;
    this.lYear = lYear;
    this.sexGroup = sexGroup;
    this.upMessage = upMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityComplieBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always told not to attach, and the parent serves only to resolve the root's
   * layout params. The view is then added by hand when attachToParent is true, which needs a
   * non-null parent.
   */
  @NonNull
  public static ActivityComplieBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_complie, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityComplieBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so the error can name its id.
    int id;
    missingId: {
      id = R.id.baby_age;
      TextView babyAge = rootView.findViewById(id);
      if (babyAge == null) {
        break missingId;
      }

      id = R.id.baby_name;
      EditText babyName = rootView.findViewById(id);
      if (babyName == null) {
        break missingId;
      }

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

      id = R.id.l_day;
      LoopView lDay = rootView.findViewById(id);
      if (lDay == null) {
        break missingId;
      }

      id = R.id.l_month;
      LoopView lMonth = rootView.findViewById(id);
      if (lMonth == null) {
        break missingId;
      }

      id = R.id.l_year;
      LoopView lYear = rootView.findViewById(id);
      if (lYear == null) {
        break missingId;
      }

      id = R.id.sex_group;
      RadioGroup sexGroup = rootView.findViewById(id);
      if (sexGroup == null) {
        break missingId;
      }

      id = R.id.up_message;
      Button upMessage = rootView.findViewById(id);
      if (upMessage == null) {
        break missingId;
      }

      // Every local here is non-null, because each null case left the block; the constructor takes
      // its views in this same positional order.
      return new ActivityComplieBinding((LinearLayout) rootView, babyAge, babyName, boy, girl,
          lDay, lMonth, lYear, sexGroup, upMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
