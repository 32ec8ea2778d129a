/*
 * Shows a bottom-anchored dialog with three non-looping wheels for year, month and day. It starts
 * at a birthday string and reports the picked date with an age and a constellation name. The
 * chosen date lives in ymd as year, 1-based month and day. Each wheel listener writes its slot,
 * then calculateTime pulls the date back to today if it lies later in the current year. Year and
 * month changes rebuild the day list for the new month length and clamp the day, the labels are
 * refreshed on each change, and OK passes ymd to the registered listener before dismissing.
 */
package cn.galsalor.commonview.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import cn.galsalor.common.util.DateTimeUtil;
import cn.galsalor.commonview.DatePickerDialog;
import cn.galsalor.commonview.R;
import cn.galsalor.commonview.calendar.CalendarUtil;
import cn.galsalor.commonview.loopview.LoopView;
import cn.galsalor.commonview.loopview.OnItemSelectedListener;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 日期选择对话框
 */
public class EnDatePickerDialog extends Dialog {

    LoopView yearLv,monthLv;
    private LoopView dayLv;
    private TextView constellationTv;
    private TextView ageTv;
    /**
     * Today's date as year, month, day; it is the upper bound enforced by calculateTime and the
     * last entry of the year list. It must be declared before yearData, because field initializers
     * run in textual order.
     */
    int[] currentYMDtemp = CalendarUtil.getYMD(new Date());
    private final List<String> yearData = Arrays.asList(getYears(currentYMDtemp[0]));
    /**
     * Field initializers run after super(context), so getContext() already returns the dialog's
     * context here; entries are matched to month numbers through getMonthDetail.
     */
    private final List<String> monthData = Arrays.asList(getContext().getResources().getStringArray(R.array.months));
    /**
     * Rebuilt on every year or month change; getDayIndex and the day listener both index into it.
     */
    private List<String> dayData = null;
    private final String[] constellationArr = getContext().getResources().getStringArray(R.array.constellations);
    /**
     * Per month, the first day that belongs to that month's entry in constellationArr; see
     * getConstellation.
     */
    private final int[] constellationEdgeDay = {20, 19, 21, 21, 21, 22, 23, 23, 23, 23, 22, 22};
    private DatePickerDialog.OnDateChangedListener onDateChangedListener;
    int[] currentYMD = new int[3];

    /**
     * The date currently chosen on the wheels: year, month from 1 to 12, day from 1.
     */
    private int[] ymd = new int[3];
    int[] bornymd;
    /**
     * Number of years shown before the current year; the year wheel holds AGERANGE + 1 entries.
     */
    public final static int AGERANGE = 119;

    public interface OnDateChangedListener {
        void onDateChanged(int year, int month, int day, int age, String constellation);
    }

    public EnDatePickerDialog(Context context, String birthday) {
        super(context);
        setContentView(R.layout.en_dialog_dapicker);
        // getYMD yields year, month and day in the same layout as ymd, and both ymd and the wheels
        // start from these values.
        bornymd = CalendarUtil.getYMD(DateTimeUtil.parseStringTime(birthday));
        ymd[0] = bornymd[0];currentYMD[0] = bornymd[0];
        ymd[1] = bornymd[1];currentYMD[1] = bornymd[1]; // 默认显示
        ymd[2] = bornymd[2];currentYMD[2] = bornymd[2];

        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        window.setWindowAnimations(R.style.bottom_dialog_style);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        ageTv = findViewById(R.id.tv_age);
        constellationTv = findViewById(R.id.tv_constellation);
        yearLv = findViewById(R.id.lv_year);
        yearLv.setItems(yearData);
        yearLv.setNotLoop();
        yearLv.setCurrentPosition(getYearIndex(bornymd[0]));

        monthLv = findViewById(R.id.lv_month);
        monthLv.setItems(monthData);
        monthLv.setNotLoop();
        monthLv.setCurrentPositionInit(getMonthIndex(bornymd[1]));

        dayLv = findViewById(R.id.lv_day);
        // Wheel positions are 0-based, so index 4 means day 5.
        dayLv.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                ymd[2] = index + 1;
                calculateTime();
                dynamicAgeConstell();
            }
        });
        // The day list must exist before getDayIndex below, which searches it; it is built from
        // the birthday's year and month.
        dayLv.setItems(dayData = Arrays.asList(getDaysOfMonth(ymd[0], ymd[1])));
        dayLv.setNotLoop();
        dayLv.setCurrentPositionInit(getDayIndex(bornymd[2]));
        TextView cancelTv = findViewById(R.id.tv_cancel);
        TextView okTv = findViewById(R.id.tv_ok);

        monthLv.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                ymd[1] = index + 1;
                calculateTime();
                // calculateTime runs first so the day count is taken from the already clamped
                // month.
                dayData = Arrays.asList(getDaysOfMonth(ymd[0], ymd[1]));
                dayLv.setItems(dayData);
                // Keeps the day valid when the month gets shorter: picking a 30-day month while on
                // day 31 moves the day to 30 and its wheel to index 29.
                if (ymd[2] > dayData.size()) {
                    ymd[2] = dayData.size();
                    dayLv.setCurrentPosition(ymd[2] - 1);
                }
                dynamicAgeConstell();
            }
        });
        yearLv.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // The year is read from the list text rather than the index, since index 0 is the
                // oldest year.
                String year = yearData.get(index);
                ymd[0] = Integer.valueOf(year);
                calculateTime();
                // A year change can change February's length, so the days are rebuilt and clamped
                // here as in the month listener.
                dayData = Arrays.asList(getDaysOfMonth(ymd[0], ymd[1]));
                dayLv.setItems(dayData);
                if (ymd[2] > dayData.size()) {
                    ymd[2] = dayData.size();
                    dayLv.setCurrentPosition(ymd[2] - 1);
                }
                dynamicAgeConstell();
            }
        });
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        okTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dateChanged();
                dismiss();
            }
        });
        // Labels start from the birthday rather than ymd; both hold the same values at this point.
        initAgeConstell();
    }

    private void dateChanged() {
        // Age is the current calendar year minus the selected year, with month and day not taken
        // into account; the constellation is read from the label last set by dynamicAgeConstell or
        // initAgeConstell.
        int yearNow = Calendar.getInstance().get(Calendar.YEAR);
        int age = yearNow - ymd[0];
        if(onDateChangedListener != null) {
            onDateChangedListener.onDateChanged(ymd[0], ymd[1], ymd[2], age, constellationTv.getText().toString());
        }
    }

    private void dynamicAgeConstell() {
        int yearNow = Calendar.getInstance().get(Calendar.YEAR);
        int age = yearNow - ymd[0];
        ageTv.setText("" + age);
        constellationTv.setText(getConstellation(ymd[1], ymd[2]));
    }

    /**
     * Takes the month's own entry unless the day is earlier than that month's edge day, then the
     * previous month's entry; in month 1 that index becomes -1 and wraps to entry 11. Example:
     * month 1, day 10 gives index 0, 10 < 20, index -1, so constellationArr[11] is returned. Month
     * must be 1 to 12.
     */
    private String getConstellation(int month, int day) {
        int monthIndex = month - 1;
        if(day < constellationEdgeDay[monthIndex]) {
            monthIndex = monthIndex - 1;
        }
        if(monthIndex >= 0) {
            return constellationArr[monthIndex];
        }
        return constellationArr[11];
    }

    /**
     * Returns the labels "1" to n for the day count taken from CalendarUtil; the label at index i
     * is day i + 1.
     */
    public static String[] getDaysOfMonth(int year, int monthOfYear) {
        int days =  CalendarUtil.getDayOfMaonth(year,monthOfYear);
        String[] dayStrArr = new String[days];
        for (int i = 1; i <= days; i++) {
            dayStrArr[i-1] = i+"";
        }
        return dayStrArr;
    }

    /**
     * With maxYear Y the list runs from Y - 119 up to Y in ascending order, so the current year is
     * the last entry.
     */
    private String[] getYears(int maxYear) {
        int range = AGERANGE;
        int minYear = maxYear - range;
        int arrulength = range + 1;
        String[] yearStrArr = new String[arrulength];
        int tag = 0;
        for(int i = minYear; i <= maxYear; i++) {
           yearStrArr[tag] = ""+i;
           tag++;
        }
        return yearStrArr;
    }

    /**
     * Acts only when the chosen year is the current one. A later month is moved back to today's
     * month, and in that case, or when the month already equals today's, a day after today is
     * moved back to today's day. Example with today at month 3 day 10: choosing month 5 day 15
     * yields month 3 day 10 in both ymd and the wheels.
     */
    public void calculateTime()
    {
        if (ymd[0] == currentYMDtemp[0])
        {
            if (ymd[1] > currentYMDtemp[1])
            {
                monthLv.setCurrentPosition(currentYMDtemp[1]-1);
                ymd[1]=currentYMDtemp[1];
                if (ymd[2] > currentYMDtemp[2])
                {
                    dayLv.setCurrentPosition(currentYMDtemp[2] - 1);
                    ymd[2] = currentYMDtemp[2];
                }
            } else if(ymd[1]==currentYMDtemp[1] && ymd[2]>currentYMDtemp[2]){
                dayLv.setCurrentPosition(currentYMDtemp[2] - 1);
                ymd[2]=currentYMDtemp[2];
            }
        }
    }

    /**
     * Finds the position whose label equals the day number; returns 0, the first day, when none
     * matches.
     */
    public int getDayIndex(int day)
    {
        int index=0;
         for(int i=0;i<dayData.size();i++)
         {
            if (dayData.get(i).equals(""+day))
            {
                index=i;
                break;
            }
         }
        return index;
    }


    /**
     * Maps 1 to 12 to the month string resources; any other value yields an empty string.
     */
    public String getMonthDetail(int month)
    {
        String detail="";
        switch (month)
        {
            case 1:detail=getContext().getString(R.string.first_month);
                    break;
            case 2:detail=getContext().getString(R.string.second_month);
                break;
            case 3:detail=getContext().getString(R.string.third_month);
                break;
            case 4:detail=getContext().getString(R.string.fourth_month);
                break;
            case 5:detail=getContext().getString(R.string.fiveth_month);
                break;
            case 6:detail=getContext().getString(R.string.sixth_month);
                break;
            case 7:detail=getContext().getString(R.string.seventh_month);
                break;
            case 8:detail=getContext().getString(R.string.eighth_month);
                break;
            case 9:detail=getContext().getString(R.string.ninth_month);
                break;
            case 10:detail=getContext().getString(R.string.ten_month);
                break;
            case 11:detail=getContext().getString(R.string.eleven_month);
                break;
            case 12:detail=getContext().getString(R.string.twelve_month);
                break;
        }
        return detail;
    }



    /**
     * Compares the string from getMonthDetail with the entries of R.array.months; position 0 is
     * returned if none is equal.
     */
    public int getMonthIndex(int month)
    {
        int index=0;
        String monthdetail=getMonthDetail(month);
        for(int i=0;i<monthData.size();i++)
        {
            if (monthData.get(i).equals(monthdetail))
            {
                index=i;
                break;
            }
        }
        return index;
    }

    /**
     * Falls back to position 0, the oldest year, when the year is outside the list.
     */
    public int getYearIndex(int year)
    {
        int index=0;
        for(int i=0;i<yearData.size();i++)
        {
            if (yearData.get(i).equals(""+year))
            {
                index=i;
                break;
            }
        }
        return index;
    }


    /**
     * Same computation as dynamicAgeConstell, applied to the birthday instead of ymd.
     */
    public void initAgeConstell() {
        int yearNow = Calendar.getInstance().get(Calendar.YEAR);
        int age = yearNow - bornymd[0];
        ageTv.setText("" + age);
        constellationTv.setText(getConstellation(bornymd[1], bornymd[2]));
    }

    /**
     * Without a listener, OK only dismisses the dialog.
     */
    public void setOnDateChangedListener(DatePickerDialog.OnDateChangedListener listener) {
        this.onDateChangedListener = listener;
    }
}
