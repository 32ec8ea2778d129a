/*
 * Binds the feed list layout around a SmartRefreshLayout and a RecyclerView. Its FrameLayout root
 * also serves as flChild. inflate reads the layout and delegates to bind, which resolves the two
 * children by id and either returns the holder or throws, naming the first child that is absent.
 */
package com.sylavia.lily_base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.sylavia.lily_base.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Feed流列表
 *
 */
public final class FeedListLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flChild;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvList;

  private FeedListLayoutBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flChild,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView rvList) {
    this.rootView = rootView;
    this.flChild = flChild;
    this.refreshLayout = refreshLayout;
    this.rvList = rvList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeedListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and then added by hand, so attachToParent true requires a non-null
    // parent, and the layout root is what gets bound.
    View root = inflater.inflate(R.layout.feed_list_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedListLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // flChild is the root itself rather than a looked-up child, so flChild and getRoot return
      // the same view. The cast throws ClassCastException before any lookup if the root is not a
      // FrameLayout.
      FrameLayout flChild = (FrameLayout) rootView;

      // refresh_layout is checked before rv_list, so when both are missing the message names
      // refresh_layout.
      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rv_list;
      RecyclerView rvList = rootView.findViewById(id);
      if (rvList == null) {
        break missingId;
      }

      return new FeedListLayoutBinding((FrameLayout) rootView, flChild, refreshLayout, rvList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
