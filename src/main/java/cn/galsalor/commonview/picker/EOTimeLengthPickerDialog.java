/*
 * Duration picker dialog fragment with an hour spinner (0–23) and a minute spinner in 5-minute
 * steps. It is configured by a serializable Builder stored in the fragment arguments under
 * "builder". onAttach binds the host implementing OnTimeLengthSetListener, and onCreateDialog
 * fills both spinners from the Builder and wraps the inflated layout in a MaterialDialog. The
 * confirm button sends the two spinner values to the host. show(FragmentActivity) replaces any
 * dialog already shown under the same tag.
 */
package cn.galsalor.commonview.picker;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import cn.galsalor.commonview.R;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.customview.DialogCustomViewExtKt;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class EOTimeLengthPickerDialog extends DialogFragment {
    private OnTimeLengthSetListener onTimeLengthSetListener;

    /**
     * EOTimeLengthPickerDialog builder
     *
     */
    static public final class Builder implements Serializable {
        private static final String DEFAULT_TAG = "eo_time_length_picker_dialog";
        /**
         * Transient, so the activity is not carried in the arguments; only show() reads it.
         */
        final transient FragmentActivity context;
        private String tag = DEFAULT_TAG;
        /**
         * Hours are stored without a range check; the spinner range is 0–23.
         */
        private int hour = 0;
        /**
         * Held in minutes and converted to a 5-minute step index only in onCreateDialog.
         */
        private int minute = 0;

        /**
         * Instantiates a new builder.
         */
        public <ActivityType extends FragmentActivity> Builder(ActivityType context) {
            this.context = context;
        }

        /**
         * Build.
         *
         * @return the time length picker dialog
         */
        public EOTimeLengthPickerDialog build() {
            EOTimeLengthPickerDialog dialog = new EOTimeLengthPickerDialog();
            Bundle bundle = new Bundle();
            bundle.putSerializable("builder", this);
            dialog.setArguments(bundle);

            return dialog;
        }

        public Builder setHour(Integer hour) {
            if (hour == null) {
                // null becomes 0; other values are stored unchecked.
                hour = 0;
            }
            this.hour = hour;

            return this;
        }

        public Builder setMinute(Integer minute) {
            if (minute == null) {
                // null becomes 0; other values are stored unchecked.
                minute = 0;
            }
            this.minute = minute;

            return this;
        }

        /**
         * Sets the fragment tag, falling back to the default one.
         *
         * @return this builder
         */
        public Builder setTag(String tag) {
            this.tag = tag == null ? DEFAULT_TAG : tag;

            return this;
        }

        /**
         * Show.
         *
         * @return the time length picker dialog
         */
        public EOTimeLengthPickerDialog show() {
            EOTimeLengthPickerDialog dialog = build();
            dialog.show(context);

            return dialog;
        }
    }

    /**
     * Callback used to indicate the user is done filling in the time.
     */
    public interface OnTimeLengthSetListener {
        /**
         * minute is the minute spinner's step index (0–11), not a count of minutes: the label "35"
         * arrives as 7.
         */
        void onTimeLengthSet(int hour, int minute);
    }

    @Nullable
    private EOTimeLengthPickerDialog.Builder getBuilder() {
        EOTimeLengthPickerDialog.Builder builder = null;
        if (getArguments() != null && getArguments().containsKey("builder")) {
            // Returns null when the fragment was not created by Builder.build().
            builder = (EOTimeLengthPickerDialog.Builder) getArguments().getSerializable("builder");
        }
        return builder;
    }


    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        //  TimeLengthSetListener
        if (getActivity() instanceof OnTimeLengthSetListener)
        {
            onTimeLengthSetListener = (OnTimeLengthSetListener) getActivity();
        }
        else if (getParentFragment() instanceof OnTimeLengthSetListener)
        {
            onTimeLengthSetListener = (OnTimeLengthSetListener) getParentFragment();
        }
        else{
            // A host without the interface fails at attach time rather than on confirm.
            throw new IllegalStateException("EOTimeLengthPickerDialog needs to be shown from an Activity/Fragment implementing  OnTimeLengthSetListener .");
        }

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Checks the arguments directly, which is the same condition as getBuilder() returning
        // null.
        if (getArguments() == null || !getArguments().containsKey("builder")) {
            throw new IllegalStateException("EOTimeLengthPickerDialog  should be created using its Builder interface.");
        }


        final View dialogView = View.inflate(getContext(), R.layout.layout_eo_time_length, null);
        final CustomNumberPicker npHour = dialogView.findViewById(R.id.hour_number_picker);
        final CustomNumberPicker npMinute = dialogView.findViewById(R.id.minute_number_picker);
        // The range is set before the value, so the Builder's hour is placed within 0–23.
        npHour.setMaxValue(23);
        npHour.setMinValue(0);
        npHour.setValue(getBuilder().hour);
        //阻止弹出软键盘
        npHour.setDescendantFocusability(DatePicker.FOCUS_BLOCK_DESCENDANTS);
        //防止循环滚动
        npHour.setWrapSelectorWheel(false);

        npMinute.setMinValue(0);
        //阻止弹出软键盘
        npMinute.setDescendantFocusability(DatePicker.FOCUS_BLOCK_DESCENDANTS);
        //防止循环滚动
        npMinute.setWrapSelectorWheel(false);
        // 12 positions, matching the 12 labels "00" through "55" built below.
        npMinute.setMaxValue(11);
        List<String> displayedValues = new ArrayList<>();
        for (int i = 0; i < 60; i += 5) {
            displayedValues.add(String.format("%02d", i));
        }
        // Minutes become a step index by integer division: 37 / 5 = 7, shown as "35", so any
        // remainder is dropped.
        npMinute.setValue(getBuilder().minute / 5);
        npMinute.setDisplayedValues(displayedValues.toArray(new String[0]));

        MaterialDialog dialog = new MaterialDialog(getContext(), MaterialDialog.getDEFAULT_BEHAVIOR());
        dialog.positiveButton(R.string.confirm, null, new Function1<MaterialDialog, Unit>() {
            @Override
            public Unit invoke(MaterialDialog materialDialog) {
                // No null check here, because onAttach, which runs before onCreateDialog, either
                // binds the listener or throws.
                onTimeLengthSetListener.onTimeLengthSet(npHour.getValue(), npMinute.getValue());
                return Unit.INSTANCE;
            }
        });
        dialog.negativeButton(R.string.cancel, null, null);

        // Unlike the other pickers, the whole inflated layout holding both spinners becomes the
        // content.
        DialogCustomViewExtKt.customView(dialog, null, dialogView, false, false, false, false);
        return dialog;
    }


    public void show(FragmentActivity activity) {
        // The tag is the default one unless setTag was called on the Builder.
        String tag = getBuilder().tag;
        // Dismiss and remove any dialog already shown with the same tag to avoid showing multiple Dialogs
        Fragment dialog = activity.getSupportFragmentManager().findFragmentByTag(tag);
        // The same-tag fragment is dismissed and removed before this instance is shown under that
        // tag.
        if (dialog != null) {
            (((DialogFragment) dialog)).dismiss();
            activity.getSupportFragmentManager().beginTransaction().remove(dialog).commit();
        }

        this.show(activity.getSupportFragmentManager(), tag);
    }
}
