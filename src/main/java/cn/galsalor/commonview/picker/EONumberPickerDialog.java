/*
 * Single-column list picker dialog fragment. Its serializable Builder picks the items from either
 * a string-array resource or a literal array, together with the starting position and the fragment
 * tag, and is stored in the fragment arguments under "builder". onAttach binds the host
 * implementing OnNumberSetListener. onCreateDialog fills a non-wrapping CustomNumberPicker whose
 * positions 0 to length−1 are labelled by the items, and the confirm button reports the selected
 * position to the host. show(FragmentActivity) replaces any dialog already under the same tag.
 */
package cn.galsalor.commonview.picker;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.NumberPicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import cn.galsalor.commonview.R;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.customview.DialogCustomViewExtKt;

import java.io.Serializable;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class EONumberPickerDialog extends DialogFragment {
    private OnNumberSetListener onNumberSetListener;

    /**
     * EONumberPickerDialog builder
     *
     */
    static public final class Builder implements Serializable {
        private static final String DEFAULT_TAG = "eo_number_picker_dialog";
        /**
         * 0 means "no resource", and onCreateDialog then falls back to items.
         */
        private int arrayId = 0;
        private String[] items;
        /**
         * Starting position, an index into the displayed items.
         */
        private Integer value = 0;
        /**
         * Transient, so the activity is not carried in the arguments; only show() reads it.
         */
        final transient FragmentActivity context;
        private String tag = DEFAULT_TAG;

        /**
         * Instantiates a new builder.
         */
        public <ActivityType extends FragmentActivity> Builder(ActivityType context) {
            this.context = context;
        }

        /**
         * Build.
         *
         * @return the number picker dialog
         */
        public EONumberPickerDialog build() {
            EONumberPickerDialog dialog = new EONumberPickerDialog();
            Bundle bundle = new Bundle();
            bundle.putSerializable("builder", this);
            dialog.setArguments(bundle);

            return dialog;
        }

        /**
         * null or 0 falls back to R.array.months, so calling this always sets a resource, which
         * then takes priority over setItems.
         */
        public Builder setArrayId(Integer arrayId) {
            if (arrayId == null || arrayId == 0) {
                arrayId = R.array.months;
            }

            this.arrayId = arrayId;

            return this;
        }

        /**
         * null is stored as an empty array rather than leaving items unset.
         */
        public Builder setItems(String[] items) {
            if (items == null) {
                items = new String[0];
            }

            this.items = items;

            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag == null ? DEFAULT_TAG : tag;

            return this;
        }

        public Builder setValue(Integer value) {
            // null becomes 0. Any other value, including a negative one, is stored unchanged.
            if (value == null || value == 0) {
                value = 0;
            }

            this.value = value;

            return this;
        }

        /**
         * Show.
         *
         * @return the number picker dialog
         */
        public EONumberPickerDialog show() {
            EONumberPickerDialog dialog = build();
            dialog.show(context);
            return dialog;
        }
    }

    /**
     * Callback used to inform when a new number is chose.
     */
    public interface OnNumberSetListener {
        /**
         * value is the position of the chosen item in the displayed array, not its text.
         */
        void onNumberSet(NumberPicker view, int value);
    }

    /**
     * Retrieve the Builder instance when creating a new instance of this class.
     *
     * @return the Builder initialized in this instance.
     */
    @Nullable
    private EONumberPickerDialog.Builder getBuilder() {
        EONumberPickerDialog.Builder dialog = null;
        // Returns null when the fragment was not created by Builder.build().
        if (getArguments() != null && getArguments().containsKey("builder")) {
            dialog = (EONumberPickerDialog.Builder) getArguments().getSerializable("builder");
        }
        return dialog;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // NumberSetListener回调
        if (getActivity() instanceof OnNumberSetListener) {
            onNumberSetListener = (OnNumberSetListener) getActivity();
        } else if (getParentFragment() instanceof OnNumberSetListener) {
            onNumberSetListener = (OnNumberSetListener) getParentFragment();
        } else {
            // A host without the interface fails at attach time rather than when the user
            // confirms.
            throw new IllegalStateException("EONumberPickerDialog needs to be shown from an Activity/Fragment implementing  OnNumberSetListener.");
        }

    }

    @SuppressLint("InflateParams")
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (getBuilder() == null) {
            throw new IllegalStateException("You must create a EONumberPickerDialog using the Builder.");
        }


        String[] items;
        // A positive arrayId wins over items. With neither set, there is nothing to show and
        // building the dialog fails.
        if (getBuilder().arrayId > 0) {
            items = getResources().getStringArray(getBuilder().arrayId);
            // 数据为空则抛出异常
        } else if (getBuilder().items != null) {
            items = getBuilder().items;
        } else {
            throw new IllegalStateException("You must add arrays");
        }

        final View dialogView = View.inflate(getContext(), R.layout.layout_eo_number_dialog, null);

        final CustomNumberPicker numberPicker = dialogView.findViewById(R.id.eo_number_picker);
        //阻止弹出软键盘
        numberPicker.setDescendantFocusability(DatePicker.FOCUS_BLOCK_DESCENDANTS);
        // Items {"A","B","C"} give positions 0–2, one per label.
        numberPicker.setDisplayedValues(items);
        numberPicker.setMinValue(0);
        numberPicker.setMaxValue(items.length - 1);

        //防止循环滚动
        numberPicker.setWrapSelectorWheel(false);

        // The Builder value indexes the items: 2 selects "C" in that example.
        numberPicker.setValue(getBuilder().value);

        MaterialDialog dialog = new MaterialDialog(getContext(), MaterialDialog.getDEFAULT_BEHAVIOR());
        dialog.positiveButton(R.string.confirm, null, new Function1<MaterialDialog, Unit>() {
            @Override
            public Unit invoke(MaterialDialog materialDialog) {
                // Confirm reports the current position to the host bound in onAttach.
                if (null != onNumberSetListener) {
                    onNumberSetListener.onNumberSet(numberPicker, numberPicker.getValue());
                }
                return Unit.INSTANCE;
            }
        });

        // Cancel has no callback and only closes the dialog.
        dialog.negativeButton(R.string.cancel, null, null);

        // The picker view itself is installed as the dialog's custom content.
        DialogCustomViewExtKt.customView(dialog, null, numberPicker, false, false, false, false);

        return dialog;
    }

    public void show(FragmentActivity activity) {

        // Requires an instance from Builder.build(), because getBuilder() supplies the tag.
        String tag = getBuilder().tag;
        // Dismiss and remove any dialog already shown with the same tag to avoid showing multiple Dialogs
        Fragment dialog = activity.getSupportFragmentManager().findFragmentByTag(tag);
        if (dialog != null) {
            (((DialogFragment) dialog)).dismiss();
            // The same-tag fragment is dismissed and removed before this instance is shown under
            // that tag.
            activity.getSupportFragmentManager().beginTransaction().remove(dialog).commit();
        }

        this.show(activity.getSupportFragmentManager(), tag);
    }

}
