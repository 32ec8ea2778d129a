/*
 * Binds a popup layout with a LinearLayout root holding two TextViews, birthdayCancel and
 * sureBirthday, and three LoopView fields, lDay, lMonth and lYear. The inflate overloads end in
 * bind, which looks up all five views and builds the binding only when none is missing.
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
import cn.galsalor.commonview.loopview.LoopView;

/**
 * 弹窗：修改用户生日
 */

public final class PopupWindowCompliebirthdayBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView birthdayCancel;

  /**
   * LoopView comes from a library outside this package. The lookup result is cast to it, so the
   * layout must declare that class, or a subclass, under l_day, l_month and l_year.
   */
  @NonNull
  public final LoopView lDay;

  @NonNull
  public final LoopView lMonth;

  @NonNull
  public final LoopView lYear;

  @NonNull
  public final TextView sureBirthday;

  private PopupWindowCompliebirthdayBinding(@NonNull LinearLayout rootView,
      @NonNull TextView birthdayCancel, @NonNull LoopView lDay, @NonNull LoopView lMonth,
      @NonNull LoopView lYear, @NonNull TextView sureBirthday) {
    this.rootView = rootView;
    this.birthdayCancel = birthdayCancel;
    this.lDay = lDay;
    this.lMonth = lMonth;
    this.lYear = lYear;
    this.sureBirthday = sureBirthday;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupWindowCompliebirthdayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupWindowCompliebirthdayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps root the popup's own LinearLayout. When
    // attachToParent is true, the parent must be non-null for addView.
    View root = inflater.inflate(R.layout.popup_window_compliebirthday, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookup order is birthday_cancel, l_day, l_month, l_year, then sure_birthday. A missing l_month
   * is reported only if birthday_cancel and l_day were both found.
   */
  @NonNull
  public static PopupWindowCompliebirthdayBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.birthday_cancel;
      TextView birthdayCancel = rootView.findViewById(id);
      if (birthdayCancel == null) {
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

      id = R.id.sure_birthday;
      TextView sureBirthday = rootView.findViewById(id);
      if (sureBirthday == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed. The cast assumes a LinearLayout root element.
      return new PopupWindowCompliebirthdayBinding((LinearLayout) rootView, birthdayCancel, lDay,
          lMonth, lYear, sureBirthday);
    }
    // The resource name, such as package:id/l_year, tells which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
