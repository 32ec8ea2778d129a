/*
 * Binds the fragment_myinformation layout, rooted in a RelativeLayout, to nine child views:
 * LinearLayout rows, TextViews, a FrameLayout and a CircleImageView. Callers reach bind either
 * directly or through inflate. bind searches the IDs in a fixed order and builds the object only
 * when all nine exist, otherwise it throws a NullPointerException naming the first absent ID.
 */
package com.sylavia.lily_mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sylavia.lily_mine.R;
import com.sylavia.lily_mine.utils.CircleImageView;

public final class FragmentMyinformationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Looked up by ly_account_white; findViewById only searches below the root given to bind, so
   * another layout using the same ID name does not affect this lookup.
   */
  @NonNull
  public final LinearLayout lyAccountWhite;

  /**
   * Typed FrameLayout, so the element carrying mine_changename must be a FrameLayout or subclass.
   */
  @NonNull
  public final FrameLayout mineChangename;

  /**
   * Bound from mine_picture, a different ID from minepicture below; the two fields differ only in
   * letter case and hold different view types.
   */
  @NonNull
  public final LinearLayout minePicture;

  @NonNull
  public final TextView minebirthday;

  @NonNull
  public final LinearLayout minebirthdayline;

  @NonNull
  public final TextView minename;

  /**
   * Bound from minepicture and typed CircleImageView; swapping the two picture fields would not
   * compile, since their types differ.
   */
  @NonNull
  public final CircleImageView minepicture;

  @NonNull
  public final TextView minesex;

  @NonNull
  public final LinearLayout minesexline;

  private FragmentMyinformationBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout lyAccountWhite, @NonNull FrameLayout mineChangename,
      @NonNull LinearLayout minePicture, @NonNull TextView minebirthday,
      @NonNull LinearLayout minebirthdayline, @NonNull TextView minename,
      @NonNull CircleImageView minepicture, @NonNull TextView minesex,
      @NonNull LinearLayout minesexline) {
    this.rootView = rootView;
    this.lyAccountWhite = lyAccountWhite;
    this.mineChangename = mineChangename;
    this.minePicture = minePicture;
    this.minebirthday = minebirthday;
    this.minebirthdayline = minebirthdayline;
    this.minename = minename;
    this.minepicture = minepicture;
    this.minesex = minesex;
    this.minesexline = minesexline;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyinformationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyinformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is forced to false, so the returned view is this layout's root and can be cast
    // in bind regardless of the parent's class.
    View root = inflater.inflate(R.layout.fragment_myinformation, parent, false);
    if (attachToParent) {
      // Attaching is done here by hand. A true attachToParent with a null parent throws
      // NullPointerException before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyinformationBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets any of the nine checks jump straight to the error path. For example,
    // if minesex is absent, seven views are found, id stays R.id.minesex, and minesexline is not
    // searched.
    missingId: {
      id = R.id.ly_account_white;
      LinearLayout lyAccountWhite = (LinearLayout) rootView.findViewById(id);
      if (lyAccountWhite == null) {
        break missingId;
      }

      id = R.id.mine_changename;
      FrameLayout mineChangename = (FrameLayout) rootView.findViewById(id);
      if (mineChangename == null) {
        break missingId;
      }

      id = R.id.mine_picture;
      LinearLayout minePicture = (LinearLayout) rootView.findViewById(id);
      if (minePicture == null) {
        break missingId;
      }

      id = R.id.minebirthday;
      TextView minebirthday = (TextView) rootView.findViewById(id);
      if (minebirthday == null) {
        break missingId;
      }

      id = R.id.minebirthdayline;
      LinearLayout minebirthdayline = (LinearLayout) rootView.findViewById(id);
      if (minebirthdayline == null) {
        break missingId;
      }

      id = R.id.minename;
      TextView minename = (TextView) rootView.findViewById(id);
      if (minename == null) {
        break missingId;
      }

      id = R.id.minepicture;
      CircleImageView minepicture = (CircleImageView) rootView.findViewById(id);
      if (minepicture == null) {
        break missingId;
      }

      id = R.id.minesex;
      TextView minesex = (TextView) rootView.findViewById(id);
      if (minesex == null) {
        break missingId;
      }

      id = R.id.minesexline;
      LinearLayout minesexline = (LinearLayout) rootView.findViewById(id);
      if (minesexline == null) {
        break missingId;
      }

      // Reached only with all nine views present; the cast needs a RelativeLayout root.
      return new FragmentMyinformationBinding((RelativeLayout) rootView, lyAccountWhite,
          mineChangename, minePicture, minebirthday, minebirthdayline, minename, minepicture,
          minesex, minesexline);
    }
    // id still holds the ID that failed, and its resource name is placed in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
