/*
 * Wraps the dialog_response_state layout in an object whose fields hold its text and image views,
 * so callers use fields instead of repeated id lookups. Both inflate overloads build the view tree
 * and hand it to bind, which finds each child by id and either returns a binding or throws when a
 * child is absent.
 */
package com.sylavia.lily_study.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sylavia.lily_study.R;

public final class DialogResponseStateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView responseStateContent;

  @NonNull
  public final ImageView responseStateImg;

  /**
   * Private, so every instance comes from bind, which has already checked that each view is
   * non-null.
   */
  private DialogResponseStateBinding(@NonNull LinearLayout rootView,
      @NonNull TextView responseStateContent, @NonNull ImageView responseStateImg) {
    this.rootView = rootView;
    this.responseStateContent = responseStateContent;
    this.responseStateImg = responseStateImg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogResponseStateBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to build layout parameters from, so the root's
    // layout_ attributes are not applied at inflation and the view only gets parameters once a
    // container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogResponseStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    @NonNull
    View root = inflater.inflate(R.layout.dialog_response_state, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogResponseStateBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.response_state_content;
      TextView responseStateContent = rootView.findViewById(id);
      if (responseStateContent == null) {
        break missingId;
      }

      id = R.id.response_state_img;
      ImageView responseStateImg = rootView.findViewById(id);
      if (responseStateImg == null) {
        break missingId;
      }

      // The cast requires the root passed to bind to be a LinearLayout; any other view type fails
      // here with a ClassCastException rather than the missing-view error.
      return new DialogResponseStateBinding((LinearLayout) rootView, responseStateContent,
          responseStateImg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
