/*
 * Binds the views of the activity_find_set_password layout: two TextViews, a Button and two
 * EditTexts under a LinearLayout root. inflate builds the tree from the layout resource and calls
 * bind. bind fetches each child by id in a fixed order and either returns a binding holding all
 * five or throws. The fields are public and final, so callers read the views straight off the
 * binding once it is built.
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

public final class ActivityFindSetPasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView findGetVerfiy;

  @NonNull
  public final TextView findSetTitle;

  @NonNull
  public final Button forgetNext;

  @NonNull
  public final EditText forgetPhone;

  @NonNull
  public final EditText forgetVerfinum;

  private ActivityFindSetPasswordBinding(@NonNull LinearLayout rootView,
      @NonNull TextView findGetVerfiy, @NonNull TextView findSetTitle, @NonNull Button forgetNext,
      @NonNull EditText forgetPhone, @NonNull EditText forgetVerfinum) {
    this.rootView = rootView;
    this.findGetVerfiy = findGetVerfiy;
    this.findSetTitle = findSetTitle;
    this.forgetNext = forgetNext;
    this.forgetPhone = forgetPhone;
    this.forgetVerfinum = forgetVerfinum;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached anywhere; placing getRoot, for example with setContentView, is left to the caller.
   */
  @NonNull
  public static ActivityFindSetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFindSetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_find_set_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFindSetPasswordBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so the error can name its id.
    int id;
    // The five lookups run in the order of the ids below. If two views are absent, say
    // find_get_verfiy and forget_phone, only the first of them, find_get_verfiy, is named in the
    // exception.
    missingId: {
      id = R.id.find_get_verfiy;
      TextView findGetVerfiy = rootView.findViewById(id);
      if (findGetVerfiy == null) {
        break missingId;
      }

      id = R.id.find_set_title;
      TextView findSetTitle = rootView.findViewById(id);
      if (findSetTitle == null) {
        break missingId;
      }

      id = R.id.forget_next;
      Button forgetNext = rootView.findViewById(id);
      if (forgetNext == null) {
        break missingId;
      }

      id = R.id.forget_phone;
      EditText forgetPhone = rootView.findViewById(id);
      if (forgetPhone == null) {
        break missingId;
      }

      id = R.id.forget_verfinum;
      EditText forgetVerfinum = rootView.findViewById(id);
      if (forgetVerfinum == null) {
        break missingId;
      }

      return new ActivityFindSetPasswordBinding((LinearLayout) rootView, findGetVerfiy, findSetTitle,
          forgetNext, forgetPhone, forgetVerfinum);
    }
    // getResourceName turns the int id back into its full resource name for the message. This
    // point is reached only through a break above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
