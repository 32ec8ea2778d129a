/*
 * Wraps the item_story layout, whose root must be a LinearLayout, exposing its title text, a state
 * view and a nested list view as fields. Either inflate overload builds the tree and hands it to
 * bind. bind resolves the three children in turn and throws, naming the first missing id, if any
 * lookup returns null.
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
import com.sylavia.lily_study.view.RecyclerViewAtRecycleView;

public final class ItemStoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed to RecyclerViewAtRecycleView, so the layout must declare this id with that class or a
   * subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final RecyclerViewAtRecycleView rvElement;

  @NonNull
  public final TextView tvStoryTitle;

  /**
   * Kept as a plain View, so any view class with this id is accepted.
   */
  @NonNull
  public final View vStoryState;

  private ItemStoryBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerViewAtRecycleView rvElement, @NonNull TextView tvStoryTitle,
      @NonNull View vStoryState) {
    this.rootView = rootView;
    this.rvElement = rvElement;
    this.tvStoryTitle = tvStoryTitle;
    this.vStoryState = vStoryState;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching gives the root the parent's layout params. A
    // true attachToParent then calls addView on parent, which must not be null.
    View root = inflater.inflate(R.layout.item_story, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStoryBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so breaking out leaves it on the failed one. With only
    // v_story_state missing, the message names v_story_state.
    missingId: {
      id = R.id.rv_element;
      RecyclerViewAtRecycleView rvElement = rootView.findViewById(id);
      if (rvElement == null) {
        break missingId;
      }

      id = R.id.tv_story_title;
      TextView tvStoryTitle = rootView.findViewById(id);
      if (tvStoryTitle == null) {
        break missingId;
      }

      id = R.id.v_story_state;
      View vStoryState = rootView.findViewById(id);
      if (vStoryState == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; otherwise it throws
      // ClassCastException even though every child was found.
      return new ItemStoryBinding((LinearLayout) rootView, rvElement, tvStoryTitle, vStoryState);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
