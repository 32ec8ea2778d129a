/*
 * Wraps an inflated settings layout whose root is a RelativeLayout and exposes thirteen of its
 * child views as final fields, so callers need no lookups of their own. Both inflate overloads end
 * in bind, and so does a caller that already holds an inflated tree. bind resolves every child by
 * ID before the private constructor runs, so a binding never holds a null field. If any ID is
 * absent from the tree, bind throws instead of returning.
 */
package com.sylavia.lily_mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sylavia.lily_mine.R;

/**
 * 我的设置
 */

public final class FragmentMysettingBinding implements ViewBinding {
  /**
   * This is the root of the tree. Every public field below is the root itself or one of its
   * descendants, because findViewById also matches the view it is called on.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout lyAccountWhite;

  @NonNull
  public final RelativeLayout rlChangepassword;

  @NonNull
  public final RelativeLayout rlClearingthecache;

  @NonNull
  public final RelativeLayout rlGetappversion;

  @NonNull
  public final RelativeLayout rlUseritalics;

  /**
   * Both SeekBars are held as SeekBar rather than View, so callers can use SeekBar methods on them
   * without casting.
   */
  @NonNull
  public final SeekBar seekbarAlertsound;

  @NonNull
  public final SeekBar seekbarMusic;

  @NonNull
  public final TextView toastContent;

  @NonNull
  public final TextView tvAlertsound;

  @NonNull
  public final TextView tvBtnLogout;

  @NonNull
  public final TextView tvCache;

  @NonNull
  public final TextView tvMusic;

  @NonNull
  public final TextView tvSetversions;

  /**
   * The constructor is private, so instances come only from bind, after all thirteen views have
   * been found non-null.
   */
  private FragmentMysettingBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout lyAccountWhite, @NonNull RelativeLayout rlChangepassword,
      @NonNull RelativeLayout rlClearingthecache, @NonNull RelativeLayout rlGetappversion,
      @NonNull RelativeLayout rlUseritalics, @NonNull SeekBar seekbarAlertsound,
      @NonNull SeekBar seekbarMusic, @NonNull TextView toastContent, @NonNull TextView tvAlertsound,
      @NonNull TextView tvBtnLogout, @NonNull TextView tvCache, @NonNull TextView tvMusic,
      @NonNull TextView tvSetversions) {
    this.rootView = rootView;
    this.lyAccountWhite = lyAccountWhite;
    this.rlChangepassword = rlChangepassword;
    this.rlClearingthecache = rlClearingthecache;
    this.rlGetappversion = rlGetappversion;
    this.rlUseritalics = rlUseritalics;
    this.seekbarAlertsound = seekbarAlertsound;
    this.seekbarMusic = seekbarMusic;
    this.toastContent = toastContent;
    this.tvAlertsound = tvAlertsound;
    this.tvBtnLogout = tvBtnLogout;
    this.tvCache = tvCache;
    this.tvMusic = tvMusic;
    this.tvSetversions = tvSetversions;
  }

  /**
   * Narrows the ViewBinding return type to RelativeLayout, matching the cast that bind makes on
   * the root.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and stays detached
   * until the caller places it.
   */
  @NonNull
  public static FragmentMysettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed to inflation but attachToRoot is always false. LayoutInflater then builds
   * the root's layout params from the parent and leaves attaching to this method. When
   * attachToParent is true, parent must be non-null, since addView is called on it.
   */
  @NonNull
  public static FragmentMysettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_mysetting, parent, false);
    // Attaching here, after inflation, keeps root as the layout's own root view. With attachToRoot
    // true, inflate would return the parent instead, and bind would search and cast the wrong
    // view.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required child in a fixed order and stops at the first one missing. The labeled
   * block gives every failure one shared exit, with id still holding the ID that failed.
   */
  @NonNull
  public static FragmentMysettingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // findViewById searches rootView and its descendants. The declared variable type is the type
    // the result is cast to, so an ID that exists on a different widget type throws
    // ClassCastException rather than breaking out.
    missingId: {
      id = R.id.ly_account_white;
      LinearLayout lyAccountWhite = rootView.findViewById(id);
      if (lyAccountWhite == null) {
        break missingId;
      }

      id = R.id.rl_changepassword;
      RelativeLayout rlChangepassword = rootView.findViewById(id);
      if (rlChangepassword == null) {
        break missingId;
      }

      id = R.id.rl_clearingthecache;
      RelativeLayout rlClearingthecache = rootView.findViewById(id);
      if (rlClearingthecache == null) {
        break missingId;
      }

      id = R.id.rl_getappversion;
      RelativeLayout rlGetappversion = rootView.findViewById(id);
      if (rlGetappversion == null) {
        break missingId;
      }

      id = R.id.rl_useritalics;
      RelativeLayout rlUseritalics = rootView.findViewById(id);
      if (rlUseritalics == null) {
        break missingId;
      }

      id = R.id.seekbar_alertsound;
      SeekBar seekbarAlertsound = rootView.findViewById(id);
      if (seekbarAlertsound == null) {
        break missingId;
      }

      id = R.id.seekbar_music;
      SeekBar seekbarMusic = rootView.findViewById(id);
      if (seekbarMusic == null) {
        break missingId;
      }

      id = R.id.toast_content;
      TextView toastContent = rootView.findViewById(id);
      if (toastContent == null) {
        break missingId;
      }

      id = R.id.tv_alertsound;
      TextView tvAlertsound = rootView.findViewById(id);
      if (tvAlertsound == null) {
        break missingId;
      }

      id = R.id.tv_btn_logout;
      TextView tvBtnLogout = rootView.findViewById(id);
      if (tvBtnLogout == null) {
        break missingId;
      }

      id = R.id.tv_cache;
      TextView tvCache = rootView.findViewById(id);
      if (tvCache == null) {
        break missingId;
      }

      id = R.id.tv_music;
      TextView tvMusic = rootView.findViewById(id);
      if (tvMusic == null) {
        break missingId;
      }

      id = R.id.tv_setversions;
      TextView tvSetversions = rootView.findViewById(id);
      if (tvSetversions == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeeded. The cast requires the layout's root
      // element to be a RelativeLayout; otherwise a ClassCastException is thrown here.
      return new FragmentMysettingBinding((RelativeLayout) rootView, lyAccountWhite,
          rlChangepassword, rlClearingthecache, rlGetappversion, rlUseritalics, seekbarAlertsound,
          seekbarMusic, toastContent, tvAlertsound, tvBtnLogout, tvCache, tvMusic, tvSetversions);
    }
    // Turns the numeric ID into its full resource name, in the form package:id/tv_cache, so the
    // message names the missing view. If several views are absent, only the first in lookup order
    // is reported, for example ly_account_white before rl_changepassword.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, instead of returning a binding with a null field, keeps the @NonNull promise
    // on every public field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
