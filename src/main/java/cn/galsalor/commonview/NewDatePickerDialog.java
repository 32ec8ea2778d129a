/*
 * A bottom-anchored dialog with day, hour and minute wheels whose picks go to an
 * OnDateChangedListener when OK is tapped. The constructor builds the day list from the start
 * calendar up to a fixed end date, places each wheel at the start calendar's position, and seeds
 * the selection fields so that OK without scrolling returns those starting values. Each wheel's
 * listener then overwrites its own field as the user scrolls. OK reads all four fields at tap
 * time, so the listener may be set at any point before OK.
 */
package cn.galsalor.commonview;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.galsalor.commonview.calendar.CalendarUtil;
import cn.galsalor.commonview.loopview.LoopView;
import cn.galsalor.commonview.loopview.OnItemSelectedListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class NewDatePickerDialog extends Dialog {

    private List<String> dateData;
    private final List<String> hourData = Arrays.asList(CalendarUtil.getHours());
    private final List<String> minuteData = Arrays.asList(CalendarUtil.getMinutes());
    /**
     * Start point for the day list and for every wheel's first position; a null argument means
     * now.
     */
    private Calendar currentCalendar;
    private LoopView dayLv;
    private LoopView hourLv;
    private LoopView minuteLv;
    private OnDateChangedListener onDateChangedListener;
    private String selectDate;
    private String selectDayOfWeek;
    private String selectHour;
    private String selectMinute;

    public NewDatePickerDialog(Context context, Calendar currentCalendar) {
        super(context);
        setContentView(R.layout.dialog_datepicker_new_ext);
        if (null == currentCalendar) {
            this.currentCalendar = Calendar.getInstance();
        } else {
            this.currentCalendar = currentCalendar;
        }
        Window window = this.getWindow();
        window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        window.setWindowAnimations(R.style.bottom_dialog_style);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawableResource(android.R.color.transparent);

        // Must run after currentCalendar is assigned, because getDays counts from it.
        dateData = getDays();

        dayLv = (LoopView) findViewById(R.id.lv_day);
        dayLv.setItems(dateData);
        dayLv.setNotLoop();
        // getDateIndex of currentCalendar against itself is 0, so the day wheel starts on its
        // first entry, the start day.
        dayLv.setCurrentPosition((int) getDateIndex(this.currentCalendar));
        //滚动监听
        dayLv.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // Entries look like yyyy-MM-dd, a space, then the weekday; the date is the part
                // before the first space, and the weekday is everything after the date and that
                // space.
                selectDate = dateData.get(index).split(" ")[0];
                selectDayOfWeek = dateData.get(index).substring(selectDate.length()+1);
            }
        });
        // Mirrors the wheel's starting entry so OK without scrolling still returns it. An empty
        // day list leaves both unset.
        if (!dateData.isEmpty()) {
            selectDate = dateData.get(0).split(" ")[0];
            selectDayOfWeek = dateData.get(0).substring(selectDate.length()+1);
        }


        hourLv = (LoopView) findViewById(R.id.lv_hour);
        hourLv.setItems(hourData);
        hourLv.setNotLoop();
        // The hour and minute lists are indexed directly by HOUR_OF_DAY (0–23) and MINUTE (0–59),
        // so position n must hold value n.
        hourLv.setCurrentPositionInit(this.currentCalendar.get(Calendar.HOUR_OF_DAY));
        //滚动监听
        hourLv.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                selectHour = hourData.get(index);
            }
        });
        selectHour = hourData.get(this.currentCalendar.get(Calendar.HOUR_OF_DAY));


        minuteLv = (LoopView) findViewById(R.id.lv_minute);
        //设置原始数据
        minuteLv.setItems(minuteData);
        minuteLv.setNotLoop();
        minuteLv.setCurrentPositionInit(this.currentCalendar.get(Calendar.MINUTE));
        //滚动监听
        minuteLv.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                selectMinute = minuteData.get(index);
            }
        });
        selectMinute = minuteData.get(this.currentCalendar.get(Calendar.MINUTE));
        TextView cancelTv = (TextView) findViewById(R.id.tv_cancel);
        TextView okTv = (TextView) findViewById(R.id.tv_ok);
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        okTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NewDatePickerDialog.this.onDateChangedListener != null)
                    NewDatePickerDialog.this.onDateChangedListener.onDateChanged(selectDate, selectDayOfWeek, selectHour, selectMinute);
                dismiss();
            }
        });

    }

    //返回从当前日期到2030-12-31之间的每一天
    private List<String> getDays() {
        List<String> data = new ArrayList<>();
        // If parsing the end date fails, the exception is only printed and futureCalendar keeps
        // the current time, zeroed to midnight below.
        Calendar futureCalendar = Calendar.getInstance();
        try {//2030.12.31
            futureCalendar.setTime(new Date(CalendarUtil.dateToStamp("2030-12-31")));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        futureCalendar.set(Calendar.HOUR_OF_DAY, 0);
        futureCalendar.set(Calendar.MINUTE, 0);
        futureCalendar.set(Calendar.SECOND, 0);

        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar cd = Calendar.getInstance();
        // Whole days from the start instant to the end midnight, truncated: 2 days 14 hours gives
        // days = 2, so 2 entries are listed, and 0 or less gives an empty list.
        long days = (futureCalendar.getTimeInMillis() - currentCalendar.getTimeInMillis()) / (24 * 60 * 60 * 1000);

        if (days > 0) {
            for (long i = 0; i < days; i++) {
                // Each entry keeps the start time of day and steps by a fixed 24 hours; its
                // weekday comes from CalendarUtil using that same instant.
                long atTime = currentCalendar.getTimeInMillis()+86400000L * i;
                cd.setTimeInMillis(atTime);
                String weekDay = CalendarUtil.getWeekDay(getContext(), cd);//+星期几
                data.add(sf.format(new Date(atTime)) + " "+weekDay);
            }
        }
        return data;
    }

    /**
     * Whole days between currentCalendar and dateCalendar, truncated toward zero: 2 days 5 hours
     * later gives 2, and an earlier date gives a negative index.
     */
    public long getDateIndex(Calendar dateCalendar) {
        long interval = (dateCalendar.getTimeInMillis() - currentCalendar.getTimeInMillis()) / 1000;
        return interval / (24 * 60 * 60);
    }

    public void setOnDateChangedListener(OnDateChangedListener onDateChangedListener) {
        this.onDateChangedListener = onDateChangedListener;
    }

    /**
     * ok点击监听
     */
    public interface OnDateChangedListener {
        void onDateChanged(String selectDateValue, String dayOfWeek, String selectHourValue, String selectMinValue);
    }

}
