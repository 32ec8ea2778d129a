/*
 * Binds a log line item: a LinearLayout root with a single TextView for the log text. bind
 * resolves that view by id and wraps it with the root, or throws naming log_content when it is
 * absent.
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

/**
 * item -- log 日志文字
 *
 */
public final class ItemLogContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView logContent;

  private ItemLogContentBinding(@NonNull LinearLayout rootView, @NonNull TextView logContent) {
    this.rootView = rootView;
    this.logContent = logContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLogContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLogContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached and adding afterwards means the bound view is the item root, and
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.item_log_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLogContentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.log_content;
      // findViewById searches the root and its descendants, so the text view may sit at any depth
      // below the root.
      TextView logContent = rootView.findViewById(id);
      if (logContent == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast throws ClassCastException.
      return new ItemLogContentBinding((LinearLayout) rootView, logContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
