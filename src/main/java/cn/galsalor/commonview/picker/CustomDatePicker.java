/*
 * Date picker that, on API 27 (O_MR1) and older, restyles the selection divider of its month, day
 * and year spinners. It finds the spinners through the ids in com.android.internal.R$id. It then
 * writes the private NumberPicker fields mSelectionDivider and mSelectionDividerHeight by
 * reflection. A lookup or write failure of the caught kinds is logged and the picker keeps its
 * default look; on newer versions nothing is changed.
 */
package cn.galsalor.commonview.picker;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.DatePicker;
import android.widget.NumberPicker;

import cn.galsalor.commonview.R;

import java.lang.reflect.Field;

public class CustomDatePicker extends DatePicker {
    private static final String TAG = "CustomDatePicker";

    public CustomDatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The reflective restyling runs only up to O_MR1; newer releases skip it entirely.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O_MR1) {
            try {
                Class<?> cTimePicker = Class.forName("com.android.internal.R$id");
                Field fMonth = cTimePicker.getField("month");
                Field fDay = cTimePicker.getField("day");
                Field fYear = cTimePicker.getField("year");
                // findViewById returns null when the layout has no view with that id. Field.set on
                // a null target then throws NullPointerException, which is caught below.
                NumberPicker npMonth = (NumberPicker) findViewById(fMonth.getInt(null));
                NumberPicker npDay = (NumberPicker) findViewById(fDay.getInt(null));
                NumberPicker npYear = (NumberPicker) findViewById(fYear.getInt(null));
                Class<?> cNumberPicker = Class.forName("android.widget.NumberPicker");
                Field mSelectionDivider = cNumberPicker.getDeclaredField("mSelectionDivider");
                mSelectionDivider.setAccessible(true);
                mSelectionDivider.set(npMonth, getResources().getDrawable(R.drawable.divider));
                mSelectionDivider.set(npDay, getResources().getDrawable(R.drawable.divider));
                mSelectionDivider.set(npYear, getResources().getDrawable(R.drawable.divider));
                Field mSelectionDividerHeight = cNumberPicker.getDeclaredField("mSelectionDividerHeight");
                mSelectionDividerHeight.setAccessible(true);
                // The height is written as the raw int 1, with no dp conversion.
                mSelectionDividerHeight.set(npMonth, 1);
                mSelectionDividerHeight.set(npYear, 1);
                mSelectionDividerHeight.set(npDay, 1);
            } catch (ClassNotFoundException e) {
                Log.e(TAG, "ClassNotFoundException in CustomDatePicker", e);
            } catch (NoSuchFieldException e) {
                Log.e(TAG, "NoSuchFieldException in CustomDatePicker", e);
            } catch (IllegalAccessException e) {
                Log.e(TAG, "IllegalAccessException in CustomDatePicker", e);
            } catch (IllegalArgumentException e) {
                Log.e(TAG, "IllegalArgumentException in CustomDatePicker", e);
            } catch (NullPointerException e) {
                Log.e(TAG, "NullPointerException in CustomDatePicker", e);
            }
        }
    }
}
