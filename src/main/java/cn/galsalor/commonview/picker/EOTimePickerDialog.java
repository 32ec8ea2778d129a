/*
 * Shows a 24-hour time picker inside a MaterialDialog and passes the confirmed time on to the
 * host. A caller sets up a Builder, and build() stores that Builder as a Serializable argument.
 * onCreateDialog reads it back to seed the picker, so a dialog not made through the Builder fails
 * there. onAttach must find the host listener before the confirm button can report anything.
 * Minutes pass through the picker as step indices of the interval, not as raw minutes.
 */
package cn.galsalor.commonview.picker;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.customview.DialogCustomViewExtKt;

import java.io.Serializable;
import java.util.Calendar;

import cn.galsalor.commonview.R;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class EOTimePickerDialog extends DialogFragment implements TimePickerDialog.OnTimeSetListener {

    /**
     * Set in onAttach. When both the activity and the parent fragment implement the interface, the
     * activity is used.
     */
    private TimePickerDialog.OnTimeSetListener onTimeSetListener;

    private Builder getBuilder() {
        // Returns null both when no arguments were set and when they lack the builder key;
        // onCreateDialog turns that into an error.
        if (getArguments() != null && getArguments().containsKey("builder")) {
            return (Builder) getArguments().getSerializable("builder");
        } else {
            return null;
        }
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        // The activity is checked before the parent fragment. A host that is neither is rejected
        // at attach time, not when the user confirms.
        if (getActivity() instanceof TimePickerDialog.OnTimeSetListener) {
            onTimeSetListener = (TimePickerDialog.OnTimeSetListener) getActivity();
        } else if (getParentFragment() instanceof TimePickerDialog.OnTimeSetListener) {
            onTimeSetListener = (TimePickerDialog.OnTimeSetListener) getParentFragment();
        } else {
            throw new IllegalStateException("EOTimeLengthPickerDialog needs to be shown from an Activity/Fragment implementing " +
                    " TimePickerDialog.OnTimeSetListener .");
        }
    }

    /**
     * Minute step used by the picker. The picker shows and returns step indices, so minutes are
     * divided by this value on the way in and multiplied by it on the way out.
     */
    private int interval = 5;


    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Builder builder = getBuilder();
        if (builder == null) {
            throw new IllegalStateException("You must create a EOTimePickerDialog using the Builder.");
        } else {
            View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.eo_time_dialog, null);
            int hour = builder.hour;
            int minute = builder.minute;
            CustomTimePicker timePicker = (CustomTimePicker) dialogView.findViewById(R.id.eo_time_picker);
            timePicker.setIs24HourView(true);
            // Stops every inner field of the picker from taking focus.
            timePicker.setDescendantFocusability(TimePicker.FOCUS_BLOCK_DESCENDANTS);
            timePicker.setInterval(interval);

            // Before API 23 only setCurrentHour and setCurrentMinute exist, so both branches set
            // the same values. The minute is rounded down to its step: with minute 37 and interval
            // 5 the picker gets index 7, which comes back as 35 on confirm.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                timePicker.setCurrentHour(hour);
                timePicker.setCurrentMinute(minute / interval);
            } else {
                timePicker.setHour(hour);
                timePicker.setMinute(minute / interval);
            }

            MaterialDialog dialog = new MaterialDialog(getActivity(), MaterialDialog.getDEFAULT_BEHAVIOR())
                    .positiveButton(R.string.confirm, null, new Function1<MaterialDialog, Unit>() {
                        @Override
                        public Unit invoke(MaterialDialog materialDialog) {

                            // The picker's minute value is a step index; scale it back to minutes.
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                                onTimeSet(timePicker, timePicker.getCurrentHour(), timePicker.getCurrentMinute() * interval);
                            } else {
                                onTimeSet(timePicker, timePicker.getHour(), timePicker.getMinute() * interval);
                            }

                            return Unit.INSTANCE;
                        }
                    }).negativeButton(R.string.cancel, null, null);
            // Puts the picker itself in as the dialog's custom view; the inflated layout is used
            // only to find the picker.
            DialogCustomViewExtKt.customView(dialog, null, timePicker, false, false, false, false);


            return dialog;
        }
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        // Once onAttach returns without throwing, the listener has been set.
        if (onTimeSetListener != null) {
            onTimeSetListener.onTimeSet(view, hourOfDay, minute);
        }
    }

    public void show(@NonNull FragmentActivity context) {
        // The tag is the default unless setTag was called.
        String tag = getBuilder().tag;
        // Any fragment already under this tag is dismissed and removed first, so repeated calls
        // end with one dialog instead of stacked copies.
        Fragment fragment = context.getSupportFragmentManager().findFragmentByTag(tag);
        if (fragment != null) {
            ((DialogFragment) fragment).dismiss();
            context.getSupportFragmentManager().beginTransaction().remove(fragment).commit();
        }
        show(context.getSupportFragmentManager(), tag);
    }

    public static final class Builder implements Serializable {
        /**
         * Left out of serialization. Only Builder.show reads it.
         */
        final transient FragmentActivity context;
        /**
         * Snapshot of the time when the Builder was made. The null-taking setters fall back to
         * this snapshot, not to the current time.
         */
        Calendar c;
        private int hour;
        private int minute;
        private String tag = DEFAULT_TAG;

        private static final String DEFAULT_TAG = "eo_time_picker_dialog";

        public <ActivityType extends FragmentActivity> Builder(@NonNull ActivityType context) {
            this.context = context;
            c = Calendar.getInstance();
            this.hour = c.get(Calendar.HOUR_OF_DAY);
            this.minute = c.get(Calendar.MINUTE);
        }

        public EOTimePickerDialog build() {
            EOTimePickerDialog dialog = new EOTimePickerDialog();
            Bundle args = new Bundle();
            args.putSerializable("builder", this);
            dialog.setArguments(args);
            return dialog;
        }


        public Builder setHour(@Nullable Integer hour) {
            if (hour == null) {
                hour = c.get(Calendar.HOUR_OF_DAY);
            }
            this.hour = hour;
            return this;
        }

        public Builder setMinute(@Nullable Integer minute) {
            if (minute == null) {
                minute = c.get(Calendar.MINUTE);
            }
            this.minute = minute;
            return this;
        }

        /**
         * A null tag restores the default, so show() always has a tag to look up.
         */
        public Builder setTag(@Nullable String tag) {
            if (tag == null) {
                tag = DEFAULT_TAG;
            }

            this.tag = tag;
            return this;
        }


        /**
         * Builds and shows in one step on the Builder's activity, and returns the dialog so the
         * caller keeps a handle to it.
         */
        public EOTimePickerDialog show() {
            EOTimePickerDialog dialog = build();
            dialog.show(context);
            return dialog;
        }

    }
}
