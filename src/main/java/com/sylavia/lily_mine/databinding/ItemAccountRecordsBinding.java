/*
 * Binds the account-record layout: a RelativeLayout root with three TextViews and one plain View.
 * Both inflate overloads end in bind, which fails fast if any of the four IDs is missing and
 * otherwise hands all four views to the private constructor.
 */
package com.sylavia.lily_mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sylavia.lily_mine.R;

/**
 * 账户记录
 */

public final class ItemAccountRecordsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView itemAccountsMoney;

  @NonNull
  public final TextView itemAccountsTitle;

  @NonNull
  public final TextView itmeAccountsTime;

  /**
   * This field is typed only as View, so callers have no widget-specific methods on it without a
   * cast.
   */
  @NonNull
  public final View viewAccount;

  private ItemAccountRecordsBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView itemAccountsMoney, @NonNull TextView itemAccountsTitle,
      @NonNull TextView itmeAccountsTime, @NonNull View viewAccount) {
    this.rootView = rootView;
    this.itemAccountsMoney = itemAccountsMoney;
    this.itemAccountsTitle = itemAccountsTitle;
    this.itmeAccountsTime = itmeAccountsTime;
    this.viewAccount = viewAccount;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAccountRecordsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only supplies layout params during inflation. Attaching is a separate step, and
   * when attachToParent is true the parent must be non-null.
   */
  @NonNull
  public static ItemAccountRecordsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_account_records, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves the four children in field order. The first null lookup leaves the block with id set
   * to that child's ID.
   */
  @NonNull
  public static ItemAccountRecordsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.item_accounts_money;
      TextView itemAccountsMoney = rootView.findViewById(id);
      if (itemAccountsMoney == null) {
        break missingId;
      }

      id = R.id.item_accounts_title;
      TextView itemAccountsTitle = rootView.findViewById(id);
      if (itemAccountsTitle == null) {
        break missingId;
      }

      id = R.id.itme_accounts_time;
      TextView itmeAccountsTime = rootView.findViewById(id);
      if (itmeAccountsTime == null) {
        break missingId;
      }

      // A plain View lookup accepts any widget type carrying this ID, so this step can fail only
      // by being absent, never by ClassCastException.
      id = R.id.view_account;
      View viewAccount = rootView.findViewById(id);
      if (viewAccount == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a RelativeLayout.
      return new ItemAccountRecordsBinding((RelativeLayout) rootView, itemAccountsMoney,
          itemAccountsTitle, itmeAccountsTime, viewAccount);
    }
    // Builds the error from the resource name. For example, a missing view_account gives "Missing
    // required view with ID: " followed by package:id/view_account.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
