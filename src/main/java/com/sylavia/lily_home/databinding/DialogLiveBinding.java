/*
 * Binds dialog_live, whose root is a RelativeLayout, to typed fields for a close icon, a close
 * container, an inner layout and a start text. bind looks up four child ids and throws naming the
 * first one absent. The root itself fills both rootView and dialogLiveLayoutBase, so those two
 * fields always point to one view.
 */
package com.sylavia.lily_home.databinding;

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

import com.sylavia.lily_home.R;

public final class DialogLiveBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView dialogLiveClose;

  @NonNull
  public final RelativeLayout dialogLiveLayout;

  /**
   * Set to the root by bind rather than found by id, so it equals getRoot().
   */
  @NonNull
  public final RelativeLayout dialogLiveLayoutBase;

  @NonNull
  public final TextView dialogLiveStart;

  @NonNull
  public final LinearLayout dialogLlClose;

  private DialogLiveBinding(@NonNull RelativeLayout rootView, @NonNull ImageView dialogLiveClose,
      @NonNull RelativeLayout dialogLiveLayout, @NonNull RelativeLayout dialogLiveLayoutBase,
      @NonNull TextView dialogLiveStart, @NonNull LinearLayout dialogLlClose) {
    this.rootView = rootView;
    this.dialogLiveClose = dialogLiveClose;
    this.dialogLiveLayout = dialogLiveLayout;
    this.dialogLiveLayoutBase = dialogLiveLayoutBase;
    this.dialogLiveStart = dialogLiveStart;
    this.dialogLlClose = dialogLlClose;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_live, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true; the one-argument inflate avoids
      // this by passing false.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLiveBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.dialog_live_close;
      ImageView dialogLiveClose = rootView.findViewById(id);
      if (dialogLiveClose == null) {
        break missingId;
      }

      id = R.id.dialog_live_layout;
      RelativeLayout dialogLiveLayout = rootView.findViewById(id);
      if (dialogLiveLayout == null) {
        break missingId;
      }

      // No lookup and no null check here: the root is reused, so this field can never trigger the
      // missing-view error, and a root that is not a RelativeLayout throws ClassCastException.
      RelativeLayout dialogLiveLayoutBase = (RelativeLayout) rootView;

      id = R.id.dialog_live_start;
      TextView dialogLiveStart = rootView.findViewById(id);
      if (dialogLiveStart == null) {
        break missingId;
      }

      // If dialog_ll_close is absent after the other three were found, id holds
      // R.id.dialog_ll_close when the block exits, and the message names it.
      id = R.id.dialog_ll_close;
      LinearLayout dialogLlClose = rootView.findViewById(id);
      if (dialogLlClose == null) {
        break missingId;
      }

      return new DialogLiveBinding((RelativeLayout) rootView, dialogLiveClose, dialogLiveLayout,
          dialogLiveLayoutBase, dialogLiveStart, dialogLlClose);
    }
    // Builds the message from the resource name, so it reads as package:type/entry and not as a
    // bare int.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
