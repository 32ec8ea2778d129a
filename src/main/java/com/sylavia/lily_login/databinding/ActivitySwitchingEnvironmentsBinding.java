/*
 * View binding for the environment-switching layout: inflate builds the view tree and hands it to
 * bind, which looks up each required child by id and either returns a binding holding those views
 * or throws naming the first id it could not find. The root view is cast to ConstraintLayout, so
 * the layout's root must be that type.
 */
package com.sylavia.lily_login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.sylavia.lily_login.R;

public final class ActivitySwitchingEnvironmentsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button switchingDevelopment;

  @NonNull
  public final LinearLayout switchingEnvironments;

  @NonNull
  public final Button switchingTest;

  private ActivitySwitchingEnvironmentsBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button switchingDevelopment, @NonNull LinearLayout switchingEnvironments,
      @NonNull Button switchingTest) {
    this.rootView = rootView;
    this.switchingDevelopment = switchingDevelopment;
    this.switchingEnvironments = switchingEnvironments;
    this.switchingTest = switchingTest;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySwitchingEnvironmentsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the inflated root is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySwitchingEnvironmentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly; the root is added to the parent afterwards only when
    // asked, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_switching_environments, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySwitchingEnvironmentsBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: each failed lookup breaks out with id still holding the id it was looking
    // for, so the error below can name it.
    missingId: {
      id = R.id.switching_development;
      Button switchingDevelopment = rootView.findViewById(id);
      if (switchingDevelopment == null) {
        break missingId;
      }

      id = R.id.switching_environments;
      LinearLayout switchingEnvironments = rootView.findViewById(id);
      if (switchingEnvironments == null) {
        break missingId;
      }

      id = R.id.switching_test;
      Button switchingTest = rootView.findViewById(id);
      if (switchingTest == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded.
      return new ActivitySwitchingEnvironmentsBinding((ConstraintLayout) rootView,
          switchingDevelopment, switchingEnvironments, switchingTest);
    }
    // For example, if the development button and the container are found but the test button is
    // not, id is still switching_test and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
