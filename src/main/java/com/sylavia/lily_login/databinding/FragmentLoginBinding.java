/*
 * Gives typed access to the fragment_login layout: the phone and password inputs, two check boxes
 * and three text views. All of them sit in final fields that the private constructor sets once.
 * Either inflate overload creates the tree from fragment_login and passes its root to bind. bind
 * must find all seven children before any instance exists, and it can also wrap a tree inflated
 * elsewhere.
 */
package com.sylavia.lily_login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sylavia.lily_login.R;

public final class FragmentLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox aggree;

  @NonNull
  public final TextView agreements;

  @NonNull
  public final TextView forgetPassword;

  @NonNull
  public final TextView login;

  @NonNull
  public final EditText password;

  @NonNull
  public final EditText phone;

  @NonNull
  public final CheckBox remeber;

  private FragmentLoginBinding(@NonNull LinearLayout rootView, @NonNull CheckBox aggree,
      @NonNull TextView agreements, @NonNull TextView forgetPassword, @NonNull TextView login,
      @NonNull EditText password, @NonNull EditText phone, @NonNull CheckBox remeber) {
    this.rootView = rootView;
    this.aggree = aggree;
    this.agreements = agreements;
    this.forgetPassword = forgetPassword;
    this.login = login;
    this.password = password;
    this.phone = phone;
    this.remeber = remeber;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root receives no container layout params and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets the parent shape the layout params without adding the
    // view. The check below adds it, and a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups run in field order and stop at the first null, so a partial binding can never be
    // built.
    missingId: {
      id = R.id.aggree;
      CheckBox aggree = rootView.findViewById(id);
      if (aggree == null) {
        break missingId;
      }

      id = R.id.agreements;
      TextView agreements = rootView.findViewById(id);
      if (agreements == null) {
        break missingId;
      }

      id = R.id.forget_password;
      TextView forgetPassword = rootView.findViewById(id);
      if (forgetPassword == null) {
        break missingId;
      }

      id = R.id.login;
      TextView login = rootView.findViewById(id);
      if (login == null) {
        break missingId;
      }

      id = R.id.password;
      EditText password = rootView.findViewById(id);
      if (password == null) {
        break missingId;
      }

      id = R.id.phone;
      EditText phone = rootView.findViewById(id);
      if (phone == null) {
        break missingId;
      }

      id = R.id.remeber;
      CheckBox remeber = rootView.findViewById(id);
      if (remeber == null) {
        break missingId;
      }

      // The cast requires the fragment_login root to be a LinearLayout; any other root type throws
      // a ClassCastException.
      return new FragmentLoginBinding((LinearLayout) rootView, aggree, agreements, forgetPassword,
          login, password, phone, remeber);
    }
    // The message carries the resource name, not the bare integer. With password and remeber both
    // absent, it names only password.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
