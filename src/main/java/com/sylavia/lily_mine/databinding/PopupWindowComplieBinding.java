/*
 * Binds a popup layout rooted in a LinearLayout with two TextViews, cancel and toCompile.
 * Inflation always goes through bind, which throws if either view is absent, so both fields are
 * non-null on any returned binding.
 */
package com.sylavia.lily_mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sylavia.lily_mine.R;

/**
 * 编辑弹窗
 */

public final class PopupWindowComplieBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Shares the cancel ID with the avatar popup's binding; each finds it only inside its own tree.
   */
  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView toCompile;

  private PopupWindowComplieBinding(@NonNull LinearLayout rootView, @NonNull TextView cancel,
      @NonNull TextView toCompile) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.toCompile = toCompile;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupWindowComplieBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupWindowComplieBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view the popup's own root, which bind expects. With
    // true, inflate would hand bind the parent instead.
    View root = inflater.inflate(R.layout.popup_window_complie, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks cancel first, then to_compile. If both are missing, the message names cancel.
   */
  @NonNull
  public static PopupWindowComplieBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.cancel;
      TextView cancel = rootView.findViewById(id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.to_compile;
      TextView toCompile = rootView.findViewById(id);
      if (toCompile == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a LinearLayout.
      return new PopupWindowComplieBinding((LinearLayout) rootView, cancel, toCompile);
    }
    // Converts the failing ID into its resource-name string for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
