/*
 * Gives typed access to the fragment_verficodelogin layout: the phone and verfinum inputs, the
 * aggree check box, three text views and container. All are held in final fields that the private
 * constructor sets once. Both inflate overloads create the tree and hand its root to bind. bind
 * resolves six children by id and fails on the first one that is absent.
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

public final class FragmentVerficodeloginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox aggree;

  @NonNull
  public final TextView agreementss;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView getVerfiy;

  @NonNull
  public final TextView loginVerfiy;

  @NonNull
  public final EditText phone;

  @NonNull
  public final EditText verfinum;

  private FragmentVerficodeloginBinding(@NonNull LinearLayout rootView, @NonNull CheckBox aggree,
      @NonNull TextView agreementss, @NonNull LinearLayout container, @NonNull TextView getVerfiy,
      @NonNull TextView loginVerfiy, @NonNull EditText phone, @NonNull EditText verfinum) {
    this.rootView = rootView;
    this.aggree = aggree;
    this.agreementss = agreementss;
    this.container = container;
    this.getVerfiy = getVerfiy;
    this.loginVerfiy = loginVerfiy;
    this.phone = phone;
    this.verfinum = verfinum;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVerficodeloginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVerficodeloginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given, it only supplies layout params here. Attaching is done by the check
    // below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_verficodelogin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVerficodeloginBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.aggree;
      CheckBox aggree = rootView.findViewById(id);
      if (aggree == null) {
        break missingId;
      }

      id = R.id.agreementss;
      TextView agreementss = rootView.findViewById(id);
      if (agreementss == null) {
        break missingId;
      }

      // container is the root itself rather than a looked-up child, so it cannot be missing and id
      // is not changed for it. The cast runs before the get_verfiy lookup, so a root that is not a
      // LinearLayout throws a ClassCastException here.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.get_verfiy;
      TextView getVerfiy = rootView.findViewById(id);
      if (getVerfiy == null) {
        break missingId;
      }

      id = R.id.login_verfiy;
      TextView loginVerfiy = rootView.findViewById(id);
      if (loginVerfiy == null) {
        break missingId;
      }

      id = R.id.phone;
      EditText phone = rootView.findViewById(id);
      if (phone == null) {
        break missingId;
      }

      id = R.id.verfinum;
      EditText verfinum = rootView.findViewById(id);
      if (verfinum == null) {
        break missingId;
      }

      // container and the first constructor argument are the same object, so getRoot() and
      // container return the same view.
      return new FragmentVerficodeloginBinding((LinearLayout) rootView, aggree, agreementss,
          container, getVerfiy, loginVerfiy, phone, verfinum);
    }
    // If verfinum is the only missing child, the message names verfinum, the last id set before
    // the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
