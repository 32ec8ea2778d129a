/*
 * Wraps the dialog_mine_changepassword layout, whose root is a LinearLayout, and keeps a direct
 * reference to each of its sixteen ID-tagged child views so callers need not search for them
 * again. Both inflate overloads end in bind, which resolves every view by ID before calling the
 * private constructor. An instance therefore exists only when all sixteen views were found.
 * Callers either inflate a new tree or wrap an existing one with bind, then use the public final
 * fields and getRoot.
 */
package com.sylavia.lily_mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sylavia.lily_mine.R;

public final class DialogMineChangepasswordBinding implements ViewBinding {
  /**
   * The same view that bind received, kept so getRoot can return the whole tree; it is typed
   * LinearLayout because bind casts the root to that class.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView acquireCode;

  @NonNull
  public final Button btnRecognize;

  @NonNull
  public final EditText editConfirmPassword;

  @NonNull
  public final EditText editNewPassword;

  @NonNull
  public final EditText editTextCode;

  @NonNull
  public final ImageView ivDialogClose;

  @NonNull
  public final LinearLayout lyAccount;

  @NonNull
  public final LinearLayout lyConfirmPassword;

  @NonNull
  public final LinearLayout lyNewpassword;

  @NonNull
  public final LinearLayout lyVerificationcode;

  @NonNull
  public final LinearLayout rlVerificationcode;

  @NonNull
  public final TextView tvCaptcha;

  @NonNull
  public final TextView tvConfirmPassword;

  @NonNull
  public final TextView tvNewpasswordtips;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUserphone;

  /**
   * Only bind calls this, and only after every lookup returned non-null, so no field ever holds
   * null and none can be reassigned.
   */
  private DialogMineChangepasswordBinding(@NonNull LinearLayout rootView,
      @NonNull TextView acquireCode, @NonNull Button btnRecognize,
      @NonNull EditText editConfirmPassword, @NonNull EditText editNewPassword,
      @NonNull EditText editTextCode, @NonNull ImageView ivDialogClose,
      @NonNull LinearLayout lyAccount, @NonNull LinearLayout lyConfirmPassword,
      @NonNull LinearLayout lyNewpassword, @NonNull LinearLayout lyVerificationcode,
      @NonNull LinearLayout rlVerificationcode, @NonNull TextView tvCaptcha,
      @NonNull TextView tvConfirmPassword, @NonNull TextView tvNewpasswordtips,
      @NonNull TextView tvTitle, @NonNull TextView tvUserphone) {
    this.rootView = rootView;
    this.acquireCode = acquireCode;
    this.btnRecognize = btnRecognize;
    this.editConfirmPassword = editConfirmPassword;
    this.editNewPassword = editNewPassword;
    this.editTextCode = editTextCode;
    this.ivDialogClose = ivDialogClose;
    this.lyAccount = lyAccount;
    this.lyConfirmPassword = lyConfirmPassword;
    this.lyNewpassword = lyNewpassword;
    this.lyVerificationcode = lyVerificationcode;
    this.rlVerificationcode = rlVerificationcode;
    this.tvCaptcha = tvCaptcha;
    this.tvConfirmPassword = tvConfirmPassword;
    this.tvNewpasswordtips = tvNewpasswordtips;
    this.tvTitle = tvTitle;
    this.tvUserphone = tvUserphone;
  }

  /**
   * Narrows the View return type of ViewBinding.getRoot to LinearLayout, so callers can use
   * LinearLayout methods without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMineChangepasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to build layout params from, so layout_ attributes
    // on the root element take effect only once the caller adds the root with params of its own.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMineChangepasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can create layout params of the parent's type.
    // attachToRoot is always false and attaching is done by hand below, so the view handed to bind
    // is the layout's own root and not the parent.
    View root = inflater.inflate(R.layout.dialog_mine_changepassword, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent; with a null parent this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMineChangepasswordBinding bind(@NonNull View rootView) {
    // After each assignment id names the lookup in progress, so when the block is left early it
    // still identifies the missing view.
    int id;
    // The first null lookup breaks out of this labelled block, and no later ID is searched. For
    // example, if btn_recognize is absent, acquire_code is found, id stays R.id.btn_recognize, and
    // the message names btn_recognize.
    missingId: {
      id = R.id.acquire_code;
      // findViewById searches rootView itself and all its descendants. A view with this ID but of
      // an unrelated class makes the cast throw ClassCastException instead of taking the
      // missing-view path.
      TextView acquireCode = (TextView) rootView.findViewById(id);
      if (acquireCode == null) {
        break missingId;
      }

      id = R.id.btn_recognize;
      Button btnRecognize = (Button) rootView.findViewById(id);
      if (btnRecognize == null) {
        break missingId;
      }

      id = R.id.edit_confirm_password;
      EditText editConfirmPassword = (EditText) rootView.findViewById(id);
      if (editConfirmPassword == null) {
        break missingId;
      }

      id = R.id.edit_new_password;
      EditText editNewPassword = (EditText) rootView.findViewById(id);
      if (editNewPassword == null) {
        break missingId;
      }

      id = R.id.editText_code;
      EditText editTextCode = (EditText) rootView.findViewById(id);
      if (editTextCode == null) {
        break missingId;
      }

      id = R.id.iv_dialog_close;
      ImageView ivDialogClose = (ImageView) rootView.findViewById(id);
      if (ivDialogClose == null) {
        break missingId;
      }

      id = R.id.ly_account;
      LinearLayout lyAccount = (LinearLayout) rootView.findViewById(id);
      if (lyAccount == null) {
        break missingId;
      }

      id = R.id.ly_confirm_password;
      LinearLayout lyConfirmPassword = (LinearLayout) rootView.findViewById(id);
      if (lyConfirmPassword == null) {
        break missingId;
      }

      id = R.id.ly_newpassword;
      LinearLayout lyNewpassword = (LinearLayout) rootView.findViewById(id);
      if (lyNewpassword == null) {
        break missingId;
      }

      id = R.id.ly_verificationcode;
      LinearLayout lyVerificationcode = (LinearLayout) rootView.findViewById(id);
      if (lyVerificationcode == null) {
        break missingId;
      }

      id = R.id.rl_verificationcode;
      LinearLayout rlVerificationcode = (LinearLayout) rootView.findViewById(id);
      if (rlVerificationcode == null) {
        break missingId;
      }

      id = R.id.tv_captcha;
      TextView tvCaptcha = (TextView) rootView.findViewById(id);
      if (tvCaptcha == null) {
        break missingId;
      }

      id = R.id.tv_confirm_password;
      TextView tvConfirmPassword = (TextView) rootView.findViewById(id);
      if (tvConfirmPassword == null) {
        break missingId;
      }

      id = R.id.tv_newpasswordtips;
      TextView tvNewpasswordtips = (TextView) rootView.findViewById(id);
      if (tvNewpasswordtips == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_userphone;
      TextView tvUserphone = (TextView) rootView.findViewById(id);
      if (tvUserphone == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups succeeded. The cast still throws ClassCastException
      // if the root itself is not a LinearLayout.
      return new DialogMineChangepasswordBinding((LinearLayout) rootView, acquireCode, btnRecognize,
          editConfirmPassword, editNewPassword, editTextCode, ivDialogClose, lyAccount,
          lyConfirmPassword, lyNewpassword, lyVerificationcode, rlVerificationcode, tvCaptcha,
          tvConfirmPassword, tvNewpasswordtips, tvTitle, tvUserphone);
    }
    // Reached only through a break. getResourceName turns the integer ID into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The absence is reported as a NullPointerException, so a caller must catch that type to
    // handle a layout that lacks one of these views.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
