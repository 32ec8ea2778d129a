/*
 * Binds the fragment_myaccount layout, rooted in a LinearLayout, to fifteen typed references to
 * its child views. Control always goes from inflate to bind to the private constructor. bind
 * checks the IDs one by one in a fixed order and throws on the first one it cannot find, so a
 * fully built object guarantees every field points at a live view in that tree.
 */
package com.sylavia.lily_mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.sylavia.lily_mine.R;

public final class FragmentMyaccountBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the exact view passed to bind, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed TextView whatever its name suggests, so the layout element with this ID must be a
   * TextView or a subclass, or the cast in bind fails.
   */
  @NonNull
  public final TextView btnConsumerrecords;

  @NonNull
  public final TextView btnGetrecords;

  @NonNull
  public final ImageView ivAccountTips;

  @NonNull
  public final ImageView ivTriangle;

  @NonNull
  public final RelativeLayout lyAccounttips;

  @NonNull
  public final LinearLayout lyTablayout;

  /**
   * The lookup casts to the androidx RecyclerView class, so the layout must declare that class or
   * a subclass of it for this field to bind.
   */
  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final RelativeLayout rlAccountsKid;

  @NonNull
  public final RelativeLayout rlGlodcoins;

  @NonNull
  public final TextView tvAcquisition;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvCurrtotal;

  @NonNull
  public final TextView tvExchange;

  @NonNull
  public final TextView tvMineCount;

  @NonNull
  public final TextView tvTips;

  /**
   * Private, so bind is the only way to obtain an instance and the non-null checks cannot be
   * skipped.
   */
  private FragmentMyaccountBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnConsumerrecords, @NonNull TextView btnGetrecords,
      @NonNull ImageView ivAccountTips, @NonNull ImageView ivTriangle,
      @NonNull RelativeLayout lyAccounttips, @NonNull LinearLayout lyTablayout,
      @NonNull RecyclerView recyclerview, @NonNull RelativeLayout rlAccountsKid,
      @NonNull RelativeLayout rlGlodcoins, @NonNull TextView tvAcquisition,
      @NonNull TextView tvCount, @NonNull TextView tvCurrtotal, @NonNull TextView tvExchange,
      @NonNull TextView tvMineCount, @NonNull TextView tvTips) {
    this.rootView = rootView;
    this.btnConsumerrecords = btnConsumerrecords;
    this.btnGetrecords = btnGetrecords;
    this.ivAccountTips = ivAccountTips;
    this.ivTriangle = ivTriangle;
    this.lyAccounttips = lyAccounttips;
    this.lyTablayout = lyTablayout;
    this.recyclerview = recyclerview;
    this.rlAccountsKid = rlAccountsKid;
    this.rlGlodcoins = rlGlodcoins;
    this.tvAcquisition = tvAcquisition;
    this.tvCount = tvCount;
    this.tvCurrtotal = tvCurrtotal;
    this.tvExchange = tvExchange;
    this.tvMineCount = tvMineCount;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyaccountBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attachment; the root gets no parent-derived
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyaccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed as attachToRoot, so the inflater returns the layout root itself; the
    // optional attach happens afterwards with a plain addView.
    View root = inflater.inflate(R.layout.fragment_myaccount, parent, false);
    if (attachToParent) {
      // The root is added to the parent before bind runs. If bind then throws for a missing view,
      // the root stays attached to the parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyaccountBinding bind(@NonNull View rootView) {
    // Holds the ID of the view currently being searched; the code after the labelled block relies
    // on it to name the failure.
    int id;
    // Lookups run in this order and stop at the first null. For example, with iv_triangle absent,
    // the four earlier views are found, the block exits with id equal to R.id.iv_triangle, and the
    // ten later IDs are never searched.
    missingId: {
      id = R.id.btn_consumerrecords;
      TextView btnConsumerrecords = (TextView) rootView.findViewById(id);
      if (btnConsumerrecords == null) {
        break missingId;
      }

      id = R.id.btn_getrecords;
      TextView btnGetrecords = (TextView) rootView.findViewById(id);
      if (btnGetrecords == null) {
        break missingId;
      }

      id = R.id.iv_account_tips;
      ImageView ivAccountTips = (ImageView) rootView.findViewById(id);
      if (ivAccountTips == null) {
        break missingId;
      }

      id = R.id.iv_triangle;
      ImageView ivTriangle = (ImageView) rootView.findViewById(id);
      if (ivTriangle == null) {
        break missingId;
      }

      id = R.id.ly_accounttips;
      RelativeLayout lyAccounttips = (RelativeLayout) rootView.findViewById(id);
      if (lyAccounttips == null) {
        break missingId;
      }

      id = R.id.ly_tablayout;
      LinearLayout lyTablayout = (LinearLayout) rootView.findViewById(id);
      if (lyTablayout == null) {
        break missingId;
      }

      // The resource name and the field both read recyclerview, and any view in the tree carrying
      // this ID satisfies the lookup.
      id = R.id.recyclerview;
      RecyclerView recyclerview = (RecyclerView) rootView.findViewById(id);
      if (recyclerview == null) {
        break missingId;
      }

      id = R.id.rl_accounts_kid;
      RelativeLayout rlAccountsKid = (RelativeLayout) rootView.findViewById(id);
      if (rlAccountsKid == null) {
        break missingId;
      }

      id = R.id.rl_glodcoins;
      RelativeLayout rlGlodcoins = (RelativeLayout) rootView.findViewById(id);
      if (rlGlodcoins == null) {
        break missingId;
      }

      id = R.id.tv_acquisition;
      TextView tvAcquisition = (TextView) rootView.findViewById(id);
      if (tvAcquisition == null) {
        break missingId;
      }

      id = R.id.tv_count;
      TextView tvCount = (TextView) rootView.findViewById(id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tv_currtotal;
      TextView tvCurrtotal = (TextView) rootView.findViewById(id);
      if (tvCurrtotal == null) {
        break missingId;
      }

      id = R.id.tv_exchange;
      TextView tvExchange = (TextView) rootView.findViewById(id);
      if (tvExchange == null) {
        break missingId;
      }

      id = R.id.tv_mine_count;
      TextView tvMineCount = (TextView) rootView.findViewById(id);
      if (tvMineCount == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = (TextView) rootView.findViewById(id);
      if (tvTips == null) {
        break missingId;
      }

      // All fifteen lookups succeeded. The root cast requires a LinearLayout root and throws
      // ClassCastException for any other type.
      return new FragmentMyaccountBinding((LinearLayout) rootView, btnConsumerrecords,
          btnGetrecords, ivAccountTips, ivTriangle, lyAccounttips, lyTablayout, recyclerview,
          rlAccountsKid, rlGlodcoins, tvAcquisition, tvCount, tvCurrtotal, tvExchange, tvMineCount,
          tvTips);
    }
    // Converts the failing integer ID into its readable resource name, so the exception message
    // names the view rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
