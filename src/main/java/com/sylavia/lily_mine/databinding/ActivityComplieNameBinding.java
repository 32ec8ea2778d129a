/*
 * Binds the views of layout activity_complie_name. inflate creates the layout and passes its root
 * to bind. bind looks up the three child views by id and returns an object holding them, or throws
 * naming the first id it could not find.
 */
package com.sylavia.lily_mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sylavia.lily_mine.R;

public final class ActivityComplieNameBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText complieName;

  @NonNull
  public final ImageView complinenameback;

  @NonNull
  public final Button sure;

  private ActivityComplieNameBinding(@NonNull LinearLayout rootView,
      @NonNull EditText complieName, @NonNull ImageView complinenameback, @NonNull Button sure) {
    this.rootView = rootView;
    this.complieName = complieName;
    this.complinenameback = complinenameback;
    this.sure = sure;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityComplieNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityComplieNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching still lets the inflater give the root the parent's layout
    // params. The root is added afterwards only when asked, so attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_complie_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityComplieNameBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id first, so breaking out of this block leaves id naming the missing
    // view.
    missingId: {
      id = R.id.complie_name;
      EditText complieName = rootView.findViewById(id);
      if (complieName == null) {
        break missingId;
      }

      id = R.id.complinenameback;
      ImageView complinenameback = rootView.findViewById(id);
      if (complinenameback == null) {
        break missingId;
      }

      id = R.id.sure;
      Button sure = rootView.findViewById(id);
      if (sure == null) {
        break missingId;
      }

      // Throws ClassCastException if the root given to bind is not a LinearLayout, even when all
      // three children exist.
      return new ActivityComplieNameBinding((LinearLayout) rootView, complieName, complinenameback,
          sure);
    }
    // getResourceName gives a full name in the form package:id/entry, so a missing sure button
    // yields a message ending in :id/sure.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
