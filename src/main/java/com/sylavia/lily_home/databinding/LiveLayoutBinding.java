/*
 * Inflates or wraps the live_layout layout and exposes typed references to its close icon, inner
 * layout, start text and close row, plus the root layout itself. Both inflate overloads hand the
 * new hierarchy to bind. bind looks up each child by id in a fixed order and builds the holder
 * only if all are present; otherwise it throws, naming the first id it could not find.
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

public final class LiveLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView dialogLiveClose;

  @NonNull
  public final RelativeLayout dialogLiveLayout;

  @NonNull
  public final RelativeLayout dialogLiveLayoutBase;

  @NonNull
  public final TextView dialogLiveStart;

  @NonNull
  public final LinearLayout dialogLlClose;

  private LiveLayoutBinding(@NonNull RelativeLayout rootView, @NonNull ImageView dialogLiveClose,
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
  public static LiveLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done after inflating, not by the inflater, so the returned view is the layout's
    // root that bind needs. This requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.live_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup first stores its id, so a break leaves id pointing at the view that was absent.
    // That id is turned into a readable resource name for the exception below.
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

      // The base layout is the root itself, so it needs no lookup or null check and is the same
      // object that getRoot returns.
      RelativeLayout dialogLiveLayoutBase = (RelativeLayout) rootView;

      id = R.id.dialog_live_start;
      TextView dialogLiveStart = rootView.findViewById(id);
      if (dialogLiveStart == null) {
        break missingId;
      }

      id = R.id.dialog_ll_close;
      LinearLayout dialogLlClose = rootView.findViewById(id);
      if (dialogLlClose == null) {
        break missingId;
      }

      // The unchecked cast throws ClassCastException if the root is not a RelativeLayout.
      return new LiveLayoutBinding((RelativeLayout) rootView, dialogLiveClose, dialogLiveLayout,
          dialogLiveLayoutBase, dialogLiveStart, dialogLlClose);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
