/*
 * Date picker dialog fragment configured through its serializable Builder, which build() stores in
 * the fragment arguments under "builder" so the settings survive recreation. onAttach finds the
 * host activity or parent fragment implementing DatePickerDialog.OnDateSetListener. onCreateDialog
 * wraps a DatePicker, initialised from the Builder, in a MaterialDialog, and the confirm button
 * sends the picker's year, month and day through onDateSet to that host. show(FragmentActivity)
 * first dismisses and removes any fragment under the same tag so only one copy is shown.
 */
package cn.galsalor.commonview.picker;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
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
import java.util.Calendar;
import java.util.Date;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class EODatePickerDialog extends DialogFragment implements DatePickerDialog.OnDateSetListener {
    /**
     * Host callback resolved in onAttach; the activity is checked before the parent fragment.
     */
    private DatePickerDialog.OnDateSetListener onDateSetListener;

    @Nullable
    private Builder getBuilder() {
        Builder builder = null;
        if (getArguments() != null && getArguments().containsKey("builder")) {
            builder = (Builder) getArguments().getSerializable("builder");
        }
        return builder;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        //  DateSetListener回调
        if (getActivity() instanceof DatePickerDialog.OnDateSetListener)
        {
            onDateSetListener = (DatePickerDialog.OnDateSetListener) getActivity();
        }
        else if (getParentFragment() instanceof DatePickerDialog.OnDateSetListener)
        {
            onDateSetListener = (DatePickerDialog.OnDateSetListener) getParentFragment();
        }
        else{
            // Attaching to a host that implements neither interface fails immediately rather than
            // when the user confirms.
            throw new IllegalStateException("EODatePickerDialog needs to be shown from an Activity/Fragment implementing  DatePickerDialog.OnDateSetListener.");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // An instance made without build() has no "builder" argument and is rejected here.
        if (getBuilder() == null) {
            throw new IllegalStateException("You must create a EODatePickerDialog using the Builder.");
        }

        @SuppressLint("InflateParams") View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.eo_date_dialog, null);

        // month is zero-based, as both Calendar.MONTH and DatePicker use it.
        final int year = getBuilder().year;
        final int month = getBuilder().month;
        final int day = getBuilder().day;

        final DatePicker mPicker = (DatePicker) dialogView.findViewById(R.id.eo_date_picker);
        //阻止弹出软键盘
        mPicker.setDescendantFocusability(DatePicker.FOCUS_BLOCK_DESCENDANTS);
        // The change listener is empty, so scrolling reports nothing; only the confirm button
        // delivers a date.
        mPicker.init(year, month, day, new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

            }
        });

        // Bounds are applied only when set, as epoch milliseconds from Date.getTime.
        if (getBuilder().minDate != null) {
            mPicker.setMinDate(getBuilder().minDate.getTime());
        }

        if (getBuilder().maxDate != null) {
            mPicker.setMaxDate(getBuilder().maxDate.getTime());
        }

        MaterialDialog dialog = new MaterialDialog(getActivity(), MaterialDialog.getDEFAULT_BEHAVIOR());

        // On confirm, the picker's current date is read and routed through onDateSet. The negative
        // button has no callback, so cancelling just closes the dialog.
        dialog.positiveButton(R.string.confirm, null, new Function1<MaterialDialog, Unit>() {
            @Override
            public Unit invoke(MaterialDialog materialDialog) {
                EODatePickerDialog.this.onDateSet(mPicker, mPicker.getYear(), mPicker.getMonth(), mPicker.getDayOfMonth());
                return Unit.INSTANCE;
            }
        });
        dialog.negativeButton(R.string.cancel, null, null);
        // mPicker itself is installed as the dialog's custom content.
        DialogCustomViewExtKt.customView(dialog, null, mPicker, false, false, false, false);
        return dialog;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // Forwards only when onAttach has already bound a host.
        if (onDateSetListener != null) {
            onDateSetListener.onDateSet(view, year, month, dayOfMonth);

        }
    }

    /**
     * Requires an instance produced by Builder.build(), since getBuilder() supplies the tag.
     */
    public void show(FragmentActivity activity) {
        String tag = getBuilder().tag;
        // Dismiss and remove any dialog already shown with the same tag to avoid showing multiple Dialogs
        Fragment dialog = activity.getSupportFragmentManager().findFragmentByTag(tag);
        if (dialog != null) {
            (((DialogFragment)dialog)).dismiss();
            // The removal is committed before the new show transaction, so the tag ends up
            // referring to this instance.
            activity.getSupportFragmentManager().beginTransaction().remove(dialog).commit();
        }

        this.show(activity.getSupportFragmentManager(), tag);
    }

    static public final class Builder implements Serializable {
        /**
         * Snapshot taken when the Builder is created; the default year, month and day and every
         * setter's null fallback read this same moment.
         */
        Calendar calendar = Calendar.getInstance();
        private static final String DEFAULT_TAG = "eo_date_picker_dialog";

        private int year = calendar.get(Calendar.YEAR);
        private int month = calendar.get(Calendar.MONTH);
        private int day = calendar.get(Calendar.DAY_OF_MONTH);
        private Date minDate;
        private Date maxDate;
        /**
         * Transient, so a Builder restored from the arguments after recreation has a null context;
         * only show() reads it.
         */
        final transient FragmentActivity context;
        private String tag = DEFAULT_TAG;

        public <ActivityType extends FragmentActivity> Builder(ActivityType context) {
            this.context = context;
        }

        public EODatePickerDialog build() {
            EODatePickerDialog dialog = new EODatePickerDialog();
            Bundle bundle = new Bundle();
            // The Builder itself is the argument payload and carries every setting into the
            // fragment.
            bundle.putSerializable("builder", this);
            dialog.setArguments(bundle);
            return dialog;
        }

        /**
         * null resets to the year of the Builder's creation snapshot, not to a value set earlier.
         */
        public Builder setYear(Integer year) {
            if (year == null) {
                this.year = calendar.get(Calendar.YEAR);

            } else {
                this.year = year;
            }

            return this;
        }

        /**
         * Zero-based month, for example 0 for January; null resets to the snapshot's month.
         */
        public Builder setMonth(Integer month) {
            if (month == null) {
                this.month = calendar.get(Calendar.MONTH);

            } else {
                this.month = month;
            }

            return this;
        }

        public Builder setDay(Integer day) {
            if (day == null) {
                this.day = calendar.get(Calendar.DAY_OF_MONTH);

            } else {
                this.day = day;
            }

            return this;
        }

        /**
         * null clears the lower bound, so no minimum is applied.
         */
        public Builder setMinDate(Date minDate) {
            this.minDate = minDate;

            return this;
        }

        /**
         * null clears the upper bound, so no maximum is applied.
         */
        public Builder setMaxDate(Date maxDate) {



            this.maxDate = maxDate;

            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag == null ? DEFAULT_TAG : tag;

            return this;
        }

        /**
         * Builds the fragment and shows it on the activity passed to the constructor.
         */
        public EODatePickerDialog show() {
            EODatePickerDialog dialog = build();

            dialog.show(context);
            return dialog;
        }
    }
}
