/*
 * Binds the three views of the activity_titlebar layout, an ImageButton, a Button and a TextView,
 * to final fields under a RelativeLayout root. The two inflate methods inflate the layout and pass
 * the root to bind. bind looks up title_back, title_goto and title_text in that order, then either
 * returns a binding holding all three or throws a NullPointerException with the first id it could
 * not find.
 */
package com.sylavia.lily_login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sylavia.lily_login.R;

public final class ActivityTitlebarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton titleBack;

  @NonNull
  public final Button titleGoto;

  @NonNull
  public final TextView titleText;

  private ActivityTitlebarBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton titleBack, @NonNull Button titleGoto, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.titleBack = titleBack;
    this.titleGoto = titleGoto;
    this.titleText = titleText;
  }

  /**
   * Returns the same root view that bind received, typed as the layout's root class.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTitlebarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing true for attachToParent requires a non-null parent, since addView is then called on
   * it.
   */
  @NonNull
  public static ActivityTitlebarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_titlebar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTitlebarBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so the error can name its id.
    int id;
    // Because findViewById searches descendants, these views may sit at any depth below the root.
    // If several are missing, the first one in the order below is the one reported.
    missingId: {
      id = R.id.title_back;
      ImageButton titleBack = rootView.findViewById(id);
      if (titleBack == null) {
        break missingId;
      }

      id = R.id.title_goto;
      Button titleGoto = rootView.findViewById(id);
      if (titleGoto == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      return new ActivityTitlebarBinding((RelativeLayout) rootView, titleBack, titleGoto,
          titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
