/*
 * Binds the views of the activity_message layout to final fields under a LinearLayout root,
 * including the nested LinearLayouts cancel_sure and message_delete and the RelativeLayout
 * title_bar. The inflate methods inflate the layout and hand the root to bind. bind runs six
 * lookups by id and builds the binding only when every one finds a view. Containers such as
 * titleBar are found by id like any leaf view, since findViewById searches the whole tree below
 * the root and not only its direct children.
 */
package com.sylavia.lily_login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sylavia.lily_login.R;

public final class ActivityMessageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancelDelete;

  @NonNull
  public final LinearLayout cancelSure;

  @NonNull
  public final ImageView messageBack;

  @NonNull
  public final LinearLayout messageDelete;

  @NonNull
  public final TextView messageTitle;

  @NonNull
  public final RelativeLayout titleBar;

  private ActivityMessageBinding(@NonNull LinearLayout rootView, @NonNull TextView cancelDelete,
      @NonNull LinearLayout cancelSure, @NonNull ImageView messageBack,
      @NonNull LinearLayout messageDelete, @NonNull TextView messageTitle,
      @NonNull RelativeLayout titleBar) {
    this.rootView = rootView;
    this.cancelDelete = cancelDelete;
    this.cancelSure = cancelSure;
    this.messageBack = messageBack;
    this.messageDelete = messageDelete;
    this.messageTitle = messageTitle;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent, when given, goes to the inflater only so the root's layout params suit it.
   * Attachment happens afterwards through addView, because inflating with attachment would return
   * the parent, and bind must receive the inflated root.
   */
  @NonNull
  public static ActivityMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMessageBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so the error can name its id.
    int id;
    missingId: {
      id = R.id.cancel_delete;
      TextView cancelDelete = rootView.findViewById(id);
      if (cancelDelete == null) {
        break missingId;
      }

      id = R.id.cancel_sure;
      LinearLayout cancelSure = rootView.findViewById(id);
      if (cancelSure == null) {
        break missingId;
      }

      id = R.id.message_back;
      ImageView messageBack = rootView.findViewById(id);
      if (messageBack == null) {
        break missingId;
      }

      id = R.id.message_delete;
      LinearLayout messageDelete = rootView.findViewById(id);
      if (messageDelete == null) {
        break missingId;
      }

      id = R.id.message_title;
      TextView messageTitle = rootView.findViewById(id);
      if (messageTitle == null) {
        break missingId;
      }

      id = R.id.title_bar;
      RelativeLayout titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      // Several parameters share a type, such as LinearLayout and TextView, so the argument order
      // here must match the constructor's parameter list. A swap would still compile but would
      // bind the wrong views.
      return new ActivityMessageBinding((LinearLayout) rootView, cancelDelete, cancelSure,
          messageBack, messageDelete, messageTitle, titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
