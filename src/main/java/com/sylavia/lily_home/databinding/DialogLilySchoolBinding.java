/*
 * Binds dialog_lily_school, a layout with a LinearLayout root, to typed fields for two buttons,
 * two images, a RelativeLayout and three text views. bind checks the eight ids one by one in
 * declaration order and throws on the first one absent, so a returned binding always has every
 * field non-null. inflate creates the view tree from the layout and passes it to bind.
 */
package com.sylavia.lily_home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sylavia.lily_home.R;

public final class DialogLilySchoolBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btCancel;

  @NonNull
  public final Button btRecognize;

  @NonNull
  public final ImageView ivKid;

  @NonNull
  public final ImageView ivTrumpet;

  @NonNull
  public final RelativeLayout lyDialogSound;

  @NonNull
  public final TextView tvDialogContent;

  @NonNull
  public final TextView tvDialogTitle;

  @NonNull
  public final TextView tvTips;

  /**
   * Only bind calls this constructor, after every lookup has succeeded, so callers never get a
   * partly filled binding.
   */
  private DialogLilySchoolBinding(@NonNull LinearLayout rootView, @NonNull Button btCancel,
      @NonNull Button btRecognize, @NonNull ImageView ivKid, @NonNull ImageView ivTrumpet,
      @NonNull RelativeLayout lyDialogSound, @NonNull TextView tvDialogContent,
      @NonNull TextView tvDialogTitle, @NonNull TextView tvTips) {
    this.rootView = rootView;
    this.btCancel = btCancel;
    this.btRecognize = btRecognize;
    this.ivKid = ivKid;
    this.ivTrumpet = ivTrumpet;
    this.lyDialogSound = lyDialogSound;
    this.tvDialogContent = tvDialogContent;
    this.tvDialogTitle = tvDialogTitle;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLilySchoolBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLilySchoolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_lily_school, parent, false);
    if (attachToParent) {
      // Attaching here rather than through the inflater keeps the new root, not parent, as the
      // view handed to bind.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLilySchoolBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so when a break leaves the block it identifies exactly
    // the view that was not found.
    missingId: {
      id = R.id.bt_cancel;
      Button btCancel = rootView.findViewById(id);
      if (btCancel == null) {
        break missingId;
      }

      id = R.id.bt_recognize;
      Button btRecognize = rootView.findViewById(id);
      if (btRecognize == null) {
        break missingId;
      }

      id = R.id.iv_kid;
      ImageView ivKid = rootView.findViewById(id);
      if (ivKid == null) {
        break missingId;
      }

      id = R.id.iv_trumpet;
      ImageView ivTrumpet = rootView.findViewById(id);
      if (ivTrumpet == null) {
        break missingId;
      }

      id = R.id.ly_dialog_sound;
      RelativeLayout lyDialogSound = rootView.findViewById(id);
      if (lyDialogSound == null) {
        break missingId;
      }

      id = R.id.tv_dialog_content;
      TextView tvDialogContent = rootView.findViewById(id);
      if (tvDialogContent == null) {
        break missingId;
      }

      id = R.id.tv_dialog_title;
      TextView tvDialogTitle = rootView.findViewById(id);
      if (tvDialogTitle == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = rootView.findViewById(id);
      if (tvTips == null) {
        // If only tv_tips is absent, seven lookups succeed and the exception names tv_tips.
        break missingId;
      }

      // rootView is cast to LinearLayout only here, after all lookups, so a wrong root type shows
      // up as ClassCastException and not as the missing-view error.
      return new DialogLilySchoolBinding((LinearLayout) rootView, btCancel, btRecognize, ivKid,
          ivTrumpet, lyDialogSound, tvDialogContent, tvDialogTitle, tvTips);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
