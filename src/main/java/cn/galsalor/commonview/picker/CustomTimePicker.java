/*
 * Time picker that applies the same reflective divider restyling to its hour, minute and AM/PM
 * spinners on API 27 and older. It can also reduce the minute spinner to fixed steps. setInterval
 * looks up the internal minute spinner again, shrinks its range to 60 / interval positions and
 * labels each position with a two-digit minute. After setInterval the spinner's value is a
 * position index, not a minute count.
 */
package cn.galsalor.commonview.picker;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.NumberPicker;
import android.widget.TimePicker;

import cn.galsalor.commonview.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class CustomTimePicker extends TimePicker {
    private static final String TAG = "CustomTimePicker";

    public CustomTimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The divider restyling is gated to O_MR1 and older; setInterval below has no such check.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O_MR1) {
            try {
                Class<?> cTimePicker = Class.forName("com.android.internal.R$id");
                Field fHour = cTimePicker.getField("hour");
                Field fMinute = cTimePicker.getField("minute");
                Field fAmPm = cTimePicker.getField("amPm");
                // A missing id yields null here, and setting a field on null throws
                // NullPointerException, which is logged below.
                NumberPicker npHour = (NumberPicker) findViewById(fHour.getInt(null));
                NumberPicker npMinute = (NumberPicker) findViewById(fMinute.getInt(null));
                NumberPicker npAmPm = (NumberPicker) findViewById(fAmPm.getInt(null));
                Class<?> cNumberPicker = Class.forName("android.widget.NumberPicker");
                Field mSelectionDivider = cNumberPicker.getDeclaredField("mSelectionDivider");
                mSelectionDivider.setAccessible(true);
                mSelectionDivider.set(npHour, getResources().getDrawable(R.drawable.divider));
                mSelectionDivider.set(npMinute, getResources().getDrawable(R.drawable.divider));
                mSelectionDivider.set(npAmPm, getResources().getDrawable(R.drawable.divider));
                Field mSelectionDividerHeight = cNumberPicker.getDeclaredField("mSelectionDividerHeight");
                mSelectionDividerHeight.setAccessible(true);
                // The raw int 1 is written with no dp conversion.
                mSelectionDividerHeight.set(npHour, 1);
                mSelectionDividerHeight.set(npMinute, 1);
                mSelectionDividerHeight.set(npAmPm, 1);
            } catch (ClassNotFoundException e) {
                Log.e(TAG, "ClassNotFoundException in CustomTimePicker", e);
            } catch (NoSuchFieldException e) {
                Log.e(TAG, "NoSuchFieldException in CustomTimePicker", e);
            } catch (IllegalAccessException e) {
                Log.e(TAG, "IllegalAccessException in CustomTimePicker", e);
            } catch (IllegalArgumentException e) {
                Log.e(TAG, "IllegalArgumentException in CustomTimePicker", e);
            } catch (NullPointerException e) {
                Log.e(TAG, "NullPointerException in CustomTimePicker", e);
            }
        }
    }

    /**
     * With an interval of 15, the max index is 3 and the labels are "00", "15", "30", "45", so
     * index 2 shows "30". An interval of 0 throws ArithmeticException at the division, which the
     * catch prints.
     */
    public void setInterval(int minInterval) {
        try {
            Class<?> cTimePicker = Class.forName("com.android.internal.R$id");
            Field fMinute = cTimePicker.getField("minute");
            NumberPicker npMinute = (NumberPicker) findViewById(fMinute.getInt(null));
            npMinute.setMinValue(0);
            // The range is set before the labels so the label array has one entry per position.
            npMinute.setMaxValue(60 / minInterval - 1);

            List<String> displayedValues = new ArrayList<>();
            // Labels step by the interval from 0 up to 59, each zero-padded to two digits.
            for (int i = 0; i < 60; i += minInterval) {
                displayedValues.add(String.format("%02d", i));
            }
            npMinute.setDisplayedValues(displayedValues.toArray(new String[0]));

        } catch (Exception e) {
            // Any failure, including a missing minute spinner, is only printed; steps already
            // applied stay in effect.
            e.printStackTrace();
        }
    }
}
