/*
 * View binding for the dialog_loading layout. It holds the root LinearLayout, an inner
 * LinearLayout loading_ll, and a TextView loading_tv. inflate builds the layout, optionally
 * attaches it, and then calls bind. bind finds the two children in order and throws, naming the
 * first one missing.
 */
package com.sylavia.lily_base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sylavia.lily_base.R;

public final class DialogLoadingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is a child looked up by R.id.loading_ll, separate from rootView, even though both are
   * LinearLayouts.
   */
  @NonNull
  public final LinearLayout loadingLl;

  @NonNull
  public final TextView loadingTv;

  private DialogLoadingBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout loadingLl,
      @NonNull TextView loadingTv) {
    this.rootView = rootView;
    this.loadingLl = loadingLl;
    this.loadingTv = loadingTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false the result is a detached root, which the caller must add to a
    // window or parent itself.
    View root = inflater.inflate(R.layout.dialog_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLoadingBinding bind(@NonNull View rootView) {
    int id;
    // loading_ll is checked before loading_tv. If both are absent, the exception names only
    // loading_ll.
    missingId: {
      id = R.id.loading_ll;
      LinearLayout loadingLl = (LinearLayout) rootView.findViewById(id);
      if (loadingLl == null) {
        break missingId;
      }

      id = R.id.loading_tv;
      TextView loadingTv = (TextView) rootView.findViewById(id);
      if (loadingTv == null) {
        break missingId;
      }

      // Both children have been found by this point; the root must still be a LinearLayout for the
      // cast to succeed.
      return new DialogLoadingBinding((LinearLayout) rootView, loadingLl, loadingTv);
    }
    // This is reached only by a break, when id holds the resource ID of the view that was not
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
