/*
 * Collects a chat or question text in a bottom-anchored input dialog and hands it to a
 * PopWindowTextValue listener. newInstance packs the initial text, a tag and a banned flag into
 * arguments. onCreate copies them into fields, and onCreateDialog, which runs after it, builds the
 * view from those fields. Pressing send validates the text by tag, then reports it with code 1,
 * hides the keyboard, clears the field and dismisses. Every dismissal, including that one, then
 * reports the field's current text with code 0.
 */
package cn.galsalor.liveroom.windows;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import cn.galsalor.commonview.utils.ToastUtils;
import cn.galsalor.liveroom.R;
import cn.galsalor.liveroom.interfaces.PopWindowTextValue;
import cn.galsalor.liveroom.utils.MagicTextLengthWatcher;

public class ClassRoomDialogWindow extends DialogFragment implements View.OnClickListener {
    /**
     * Initial text for the input field; onCreate replaces it with the "inputInfo" argument before
     * the dialog view is built.
     */
    public String info = "";
    public EditText editText;
    public View tv_send;
    /**
     * Selects the validation rule in onClick: 1 rejects only blank or overlong text, while any
     * other value also enforces a 10-character minimum and warns on blank input.
     */
    public int tag = 0;
    /**
     * When true, the send button is created disabled, so a tap on it never reaches the send path.
     */
    public boolean banned = false;
    public PopWindowTextValue textValueListener;

    public Dialog mDialog;

    /**
     * The values go through a Bundle rather than straight into fields because fragment arguments
     * are restored when the fragment is re-created.
     */
    public static ClassRoomDialogWindow newInstance(String text, int tag, boolean banned) {
        ClassRoomDialogWindow dialogWindow = new ClassRoomDialogWindow();
        Bundle bundle = new Bundle();
        bundle.putString("inputInfo", text);
        bundle.putInt("fromTag", tag);
        bundle.putBoolean("banned", banned);
        dialogWindow.setArguments(bundle);
        return dialogWindow;
    }

    public void clearInput() {
        editText.setText("");
    }

    /**
     * Uses the input field and its window token, so onCreateDialog must have run first.
     */
    public final void hideKeyboard() {
        InputMethodManager imm = (

                InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(),
                    0);
        }

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_send) {
            if (tag == 1) {
                // In this mode, blank or whitespace-only text is ignored without a warning.
                if (TextUtils.isEmpty(editText.getText().toString().trim())) {
                    return;
                } else if (editText.getText().length() > 2048) {
                    String str = getContext().getString(R.string.send_empty_question_max_warn, 2048);
                    ToastUtils.show(str);
                    return;
                }
            } else {
                if (TextUtils.isEmpty(editText.getText().toString().trim())) {
                    String str = getContext().getString(R.string.send_empty_info_warn);
                    ToastUtils.show(str);
                    return;
                } else if (editText.getText().length() < 10) {
                    String str = getContext().getString(R.string.send_empty_question_short_warn);
                    ToastUtils.show(str);
                    return;
                } else if (editText.getText().length() > 2048) {
                    String str = getContext().getString(R.string.send_empty_question_max_warn, 2048);
                    ToastUtils.show(str);
                    return;
                }
            }

            // Without a listener, valid text is neither sent nor cleared, and the dialog stays
            // open.
            if (textValueListener != null) {
                textValueListener.sendTextValue(1, editText.getText().toString());
                hideKeyboard();
                // Because the field is cleared before dismiss, the code-0 report from onDismiss
                // then carries an empty string, while a cancel by touching outside reports the
                // unsent draft.
                clearInput();
                dismiss();
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // With no arguments the field defaults stay: empty text, tag 0 and not banned.
        if (bundle != null) {
            info = bundle.getString("inputInfo");
            tag = bundle.getInt("fromTag");
            banned = bundle.getBoolean("banned");
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        View v = LayoutInflater.from(getContext()).inflate(R.layout.room_chat_input, null);
        editText = v.findViewById(R.id.chat_input);
        editText.addTextChangedListener(new MagicTextLengthWatcher(getContext(), 2048));
        editText.setText(info);
        tv_send = v.findViewById(R.id.tv_send);
        tv_send.setOnClickListener(this);

        mDialog = new Dialog(getContext(), R.style.RoomDialogCenter);
        mDialog.setContentView(v);

        Window window = mDialog.getWindow();
        mDialog.setCanceledOnTouchOutside(true);
        // Anchors the dialog to the bottom edge at full width and content height, so it sits like
        // an input bar.
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.RoomDialogCenter);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
        editText.requestFocus();
        // Resizing on soft input keeps the bar above the keyboard instead of letting the keyboard
        // cover it.
        mDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        if (banned) {
            tv_send.setEnabled(false);
        } else {
            tv_send.setEnabled(true);
        }
        return mDialog;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // Runs for both send-triggered and cancel dismissals, so the listener gets code 0 after
        // every close.
        super.onDismiss(dialog);
        if (textValueListener != null) {
            textValueListener.sendTextValue(0, editText.getText().toString());
            hideKeyboard();
        }
    }

}
