/*
 * Wraps the item_dialog_whole_look layout: a LinearLayout root with one required TextView,
 * ht_content. inflate builds the tree, optionally adds it to a parent, then calls bind. bind
 * returns a holder if ht_content is found and otherwise throws a NullPointerException naming that
 * id.
 */
package com.sylavia.lily_study.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sylavia.lily_study.R;

public final class ItemDialogWholeLookBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Held as a TextView, so any subclass placed under this id also passes the cast in bind.
   */
  @NonNull
  public final TextView htContent;

  private ItemDialogWholeLookBinding(@NonNull LinearLayout rootView,
      @NonNull TextView htContent) {
    this.rootView = rootView;
    this.htContent = htContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDialogWholeLookBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDialogWholeLookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached, so the layout root is returned. When attachToParent is true, it is added
    // to parent, which must then be non-null.
    View root = inflater.inflate(R.layout.item_dialog_whole_look, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDialogWholeLookBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and reports the id it was looking for.
    int id;
    missingId: {
      id = R.id.ht_content;
      TextView htContent = (TextView) rootView.findViewById(id);
      if (htContent == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ItemDialogWholeLookBinding((LinearLayout) rootView, htContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
