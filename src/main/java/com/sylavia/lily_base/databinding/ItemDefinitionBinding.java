/*
 * Binds a definition list item: a LinearLayout root holding one TextView. inflate reads
 * item_definition and passes the root to bind, which finds the text view by id or throws an
 * exception naming it.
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
 * Item -- 码率
 *
 */
public final class ItemDefinitionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView itemVideoDefinition;

  private ItemDefinitionBinding(@NonNull LinearLayout rootView,
      @NonNull TextView itemVideoDefinition) {
    this.rootView = rootView;
    this.itemVideoDefinition = itemVideoDefinition;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDefinitionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDefinitionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null, since the root is added to it only
    // after inflating unattached.
    View root = inflater.inflate(R.layout.item_definition, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDefinitionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This is the only lookup, so any exception raised below always names item_video_definition.
      id = R.id.item_video_definition;
      TextView itemVideoDefinition = rootView.findViewById(id);
      if (itemVideoDefinition == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new ItemDefinitionBinding((LinearLayout) rootView, itemVideoDefinition);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
