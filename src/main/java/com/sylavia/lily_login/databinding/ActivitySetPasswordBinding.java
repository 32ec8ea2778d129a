/*
 * Binds the views of the activity_set_password layout: two password EditTexts, the LinearLayouts
 * password_error and password_mistake, a Button and two TextViews under a LinearLayout root.
 * inflate produces the tree from the layout resource and passes its root to bind, which fetches
 * the seven children by id in a fixed order. bind calls the private constructor only when all
 * seven are found, so no field of a returned binding is null. Otherwise it throws a
 * NullPointerException naming the first id missing.
 */
package com.sylavia.lily_login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sylavia.lily_login.R;

public final class ActivitySetPasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView findSetTitle;

  @NonNull
  public final EditText makesurePassword;

  @NonNull
  public final EditText newPassword;

  @NonNull
  public final LinearLayout passwordError;

  @NonNull
  public final LinearLayout passwordMistake;

  @NonNull
  public final Button setUp;

  @NonNull
  public final TextView tvCheckPassword;

  /**
   * The seven views share only three types. If this list and the call in bind disagree in order,
   * the code would still compile and then bind the wrong views.
   */
  private ActivitySetPasswordBinding(@NonNull LinearLayout rootView,
      @NonNull TextView findSetTitle, @NonNull EditText makesurePassword,
      @NonNull EditText newPassword, @NonNull LinearLayout passwordError,
      @NonNull LinearLayout passwordMistake, @NonNull Button setUp,
      @NonNull TextView tvCheckPassword) {
    this.rootView = rootView;
    this.findSetTitle = findSetTitle;
    this.makesurePassword = makesurePassword;
    this.newPassword = newPassword;
    this.passwordError = passwordError;
    this.passwordMistake = passwordMistake;
    this.setUp = setUp;
    this.tvCheckPassword = tvCheckPassword;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with no parent and no attachment.
   */
  @NonNull
  public static ActivitySetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_set_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySetPasswordBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so the error can name its id.
    int id;
    // Each step stores the id before the lookup, so when a break leaves the block, id still holds
    // the one that failed. For example, it holds set_up if the button is absent while all earlier
    // views were found.
    missingId: {
      id = R.id.find_set_title;
      TextView findSetTitle = rootView.findViewById(id);
      if (findSetTitle == null) {
        break missingId;
      }

      id = R.id.makesure_password;
      EditText makesurePassword = rootView.findViewById(id);
      if (makesurePassword == null) {
        break missingId;
      }

      id = R.id.new_password;
      EditText newPassword = rootView.findViewById(id);
      if (newPassword == null) {
        break missingId;
      }

      id = R.id.password_error;
      LinearLayout passwordError = rootView.findViewById(id);
      if (passwordError == null) {
        break missingId;
      }

      id = R.id.password_mistake;
      LinearLayout passwordMistake = rootView.findViewById(id);
      if (passwordMistake == null) {
        break missingId;
      }

      id = R.id.set_up;
      Button setUp = rootView.findViewById(id);
      if (setUp == null) {
        break missingId;
      }

      id = R.id.tv_check_password;
      TextView tvCheckPassword = rootView.findViewById(id);
      if (tvCheckPassword == null) {
        break missingId;
      }

      return new ActivitySetPasswordBinding((LinearLayout) rootView, findSetTitle, makesurePassword,
          newPassword, passwordError, passwordMistake, setUp, tvCheckPassword);
    }
    // The method throws here and never returns null, because every field it would fill is declared
    // @NonNull.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
