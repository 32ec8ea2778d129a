/*
 * Binds the views of the activity_welcome layout, a SlidingTabLayout, a TextView and a
 * NoScrollViewPager, to final fields under a LinearLayout root. The inflate methods inflate the
 * layout and give the root to bind, which fetches sliding_tab, tv_switchingenvurobbments and
 * vp_welcome by id in that order. If all three are found, bind builds the binding; otherwise it
 * throws a NullPointerException naming the first id missing.
 */
package com.sylavia.lily_login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sylavia.lily_base.viewutils.NoScrollViewPager;
import com.sylavia.lily_base.widget.tablayout.SlidingTabLayout;
import com.sylavia.lily_login.R;

public final class ActivityWelcomeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SlidingTabLayout slidingTab;

  @NonNull
  public final TextView tvSwitchingenvurobbments;

  @NonNull
  public final NoScrollViewPager vpWelcome;

  private ActivityWelcomeBinding(@NonNull LinearLayout rootView,
      @NonNull SlidingTabLayout slidingTab, @NonNull TextView tvSwitchingenvurobbments,
      @NonNull NoScrollViewPager vpWelcome) {
    this.rootView = rootView;
    this.slidingTab = slidingTab;
    this.tvSwitchingenvurobbments = tvSwitchingenvurobbments;
    this.vpWelcome = vpWelcome;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches, because with attachment it would return the parent instead of the
   * inflated root, and bind needs the root. When attachment is asked for, addView does it
   * afterwards.
   */
  @NonNull
  public static ActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_welcome, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWelcomeBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so the error can name its id.
    int id;
    missingId: {
      id = R.id.sliding_tab;
      // The assignment to SlidingTabLayout relies on the generic return type of findViewById. A
      // view with this id but of another class throws ClassCastException here instead of returning
      // null.
      SlidingTabLayout slidingTab = rootView.findViewById(id);
      if (slidingTab == null) {
        break missingId;
      }

      id = R.id.tv_switchingenvurobbments;
      TextView tvSwitchingenvurobbments = rootView.findViewById(id);
      if (tvSwitchingenvurobbments == null) {
        break missingId;
      }

      id = R.id.vp_welcome;
      NoScrollViewPager vpWelcome = rootView.findViewById(id);
      if (vpWelcome == null) {
        break missingId;
      }

      return new ActivityWelcomeBinding((LinearLayout) rootView, slidingTab, tvSwitchingenvurobbments,
          vpWelcome);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
