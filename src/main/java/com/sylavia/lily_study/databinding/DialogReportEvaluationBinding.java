/*
 * Binds the dialog_report_evaluation layout, whose root is a LinearLayout, to twelve typed fields:
 * two buttons, an image view, three layouts, a RecyclerView and five text views. Callers either
 * inflate the layout through an inflate overload or pass an existing view to bind. bind checks
 * every required ID in a fixed order and builds the binding only when all twelve are found. If one
 * is absent, it throws naming the first missing ID.
 */
package com.sylavia.lily_study.databinding;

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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.sylavia.lily_study.R;

public final class DialogReportEvaluationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btCancel;

  @NonNull
  public final Button btRecognize;

  @NonNull
  public final ImageView ivKid;

  @NonNull
  public final LinearLayout lyClick;

  @NonNull
  public final LinearLayout lyContent;

  @NonNull
  public final RelativeLayout lyDialogSound;

  @NonNull
  public final RecyclerView recycleview;

  @NonNull
  public final TextView tvAchievement;

  @NonNull
  public final TextView tvDialogContent;

  @NonNull
  public final TextView tvDialogTitle;

  @NonNull
  public final TextView tvNumber;

  @NonNull
  public final TextView tvTips;

  private DialogReportEvaluationBinding(@NonNull LinearLayout rootView, @NonNull Button btCancel,
      @NonNull Button btRecognize, @NonNull ImageView ivKid, @NonNull LinearLayout lyClick,
      @NonNull LinearLayout lyContent, @NonNull RelativeLayout lyDialogSound,
      @NonNull RecyclerView recycleview, @NonNull TextView tvAchievement,
      @NonNull TextView tvDialogContent, @NonNull TextView tvDialogTitle, @NonNull TextView tvNumber,
      @NonNull TextView tvTips) {
    this.rootView = rootView;
    this.btCancel = btCancel;
    this.btRecognize = btRecognize;
    this.ivKid = ivKid;
    this.lyClick = lyClick;
    this.lyContent = lyContent;
    this.lyDialogSound = lyDialogSound;
    this.recycleview = recycleview;
    this.tvAchievement = tvAchievement;
    this.tvDialogContent = tvDialogContent;
    this.tvDialogTitle = tvDialogTitle;
    this.tvNumber = tvNumber;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogReportEvaluationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root carries no parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogReportEvaluationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, so it returns this layout's root, and parent is used only to
    // create layout params. Attaching happens below when requested, and that path requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.dialog_report_evaluation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogReportEvaluationBinding bind(@NonNull View rootView) {
    // Held outside the labeled block so the throw below can still read the ID of the failed
    // lookup.
    int id;
    // The twelve lookups run in declaration order, and the first null stops the chain. For
    // example, if tv_number is absent, the ten earlier lookups succeed, tv_tips is never checked,
    // and only tv_number appears in the exception.
    missingId: {
      id = R.id.bt_cancel;
      Button btCancel = (Button) rootView.findViewById(id);
      if (btCancel == null) {
        break missingId;
      }

      id = R.id.bt_recognize;
      Button btRecognize = (Button) rootView.findViewById(id);
      if (btRecognize == null) {
        break missingId;
      }

      id = R.id.iv_kid;
      ImageView ivKid = (ImageView) rootView.findViewById(id);
      if (ivKid == null) {
        break missingId;
      }

      id = R.id.ly_click;
      LinearLayout lyClick = (LinearLayout) rootView.findViewById(id);
      if (lyClick == null) {
        break missingId;
      }

      id = R.id.ly_content;
      LinearLayout lyContent = (LinearLayout) rootView.findViewById(id);
      if (lyContent == null) {
        break missingId;
      }

      id = R.id.ly_dialog_sound;
      RelativeLayout lyDialogSound = (RelativeLayout) rootView.findViewById(id);
      if (lyDialogSound == null) {
        break missingId;
      }

      // The ID and field keep the spelling recycleview, and this lookup must use that exact
      // resource name.
      id = R.id.recycleview;
      RecyclerView recycleview = (RecyclerView) rootView.findViewById(id);
      if (recycleview == null) {
        break missingId;
      }

      id = R.id.tv_achievement;
      TextView tvAchievement = (TextView) rootView.findViewById(id);
      if (tvAchievement == null) {
        break missingId;
      }

      id = R.id.tv_dialog_content;
      TextView tvDialogContent = (TextView) rootView.findViewById(id);
      if (tvDialogContent == null) {
        break missingId;
      }

      id = R.id.tv_dialog_title;
      TextView tvDialogTitle = (TextView) rootView.findViewById(id);
      if (tvDialogTitle == null) {
        break missingId;
      }

      id = R.id.tv_number;
      TextView tvNumber = (TextView) rootView.findViewById(id);
      if (tvNumber == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = (TextView) rootView.findViewById(id);
      if (tvTips == null) {
        break missingId;
      }

      // All twelve children were found; the cast still requires rootView to be a LinearLayout.
      return new DialogReportEvaluationBinding((LinearLayout) rootView, btCancel, btRecognize,
          ivKid, lyClick, lyContent, lyDialogSound, recycleview, tvAchievement, tvDialogContent,
          tvDialogTitle, tvNumber, tvTips);
    }
    // getResourceName expands the int ID left by the failed lookup into its full
    // package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
