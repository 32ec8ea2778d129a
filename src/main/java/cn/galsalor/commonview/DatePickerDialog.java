/*
 * A dialog pinned to the bottom of the screen with three wheels for year, month and day. It starts
 * on a birth date and reports the chosen date together with an age and a constellation label. Each
 * wheel change writes into ymd, calls calculateTime to keep the date no later than today, and
 * rebuilds the day list when the year or month changes. It then refreshes the age and
 * constellation labels. Pressing OK hands ymd and the shown constellation text to the registered
 * listener before closing.
 */
package cn.galsalor.commonview;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import cn.galsalor.common.util.DateTimeUtil;
import cn.galsalor.commonview.calendar.CalendarUtil;
import cn.galsalor.commonview.loopview.LoopView;
import cn.galsalor.commonview.loopview.OnItemSelectedListener;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DatePickerDialog extends Dialog {

    /**
     * The years offered reach back this far from the current year, so getYears builds AGERANGE + 1
     * = 120 entries.
     */
    public static final int AGERANGE = 119;

    private final List<String> yearData;
    private final List<String> monthData;

    //当前选中年月对应的日列表
    private List<String> dayData = null;

    private final String[] constellationArr;
    /**
     * Per-month day thresholds read by getConstellation. Index m-1 holds the first day of month m
     * that maps to month m's own entry in constellationArr.
     */
    private final int[] constellationEdgeDay;

    //初始选中的日期
    int[] currentYMD = new int[3];

    //被选中日期，一步步变化的
    private int[] ymd = new int[3];

    //出生日期
    int[] bornymd;

    LoopView yearLv;    //年
    LoopView monthLv;   //月
    private TextView ageTv;
    private TextView constellationTv;
    private LoopView dayLv;

    //当前时间的日期
    int[] currentYMDtemp = CalendarUtil.getYMD(new Date());

    private OnDateChangedListener onDateChangedListener;

    public DatePickerDialog(Context context, String bornDate) {
        super(context);
        setContentView(R.layout.dialog_datepicker_ext);

        //初始化数据
        yearData = Arrays.asList(getYears(currentYMDtemp[0]));
        monthData = Arrays.asList(getContext().getResources().getStringArray(R.array.months));
        constellationArr = getContext().getResources().getStringArray(R.array.constellations);
        constellationEdgeDay = new int[]{20, 19, 21, 21, 21, 22, 23, 23, 23, 23, 22, 22};

        //设置生日
        String defaultYearData = TextUtils.isEmpty(bornDate) ? CalendarUtil.getDefaultDateString() : bornDate;

        long birthday = DateTimeUtil.parseStringTime(defaultYearData);
        bornymd = CalendarUtil.getYMD(birthday);

        ymd[0] = bornymd[0];
        currentYMD[0] = bornymd[0];

        ymd[1] = bornymd[1];
        currentYMD[1] = bornymd[1];

        ymd[2] = bornymd[2];
        currentYMD[2] = bornymd[2];

        //setUI
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        window.setWindowAnimations(R.style.bottom_dialog_style);   //设置从底向上弹动画
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawableResource(android.R.color.transparent);

        ageTv =findViewById(R.id.tv_age);
        constellationTv =findViewById(R.id.tv_constellation);

        yearLv = (LoopView) findViewById(R.id.lv_year);
        yearLv.setItems(this.yearData);
        yearLv.setNotLoop();
        // The index lookups return 0 when the value is not in the list. A birth year outside the
        // range therefore lands on the oldest year.
        yearLv.setCurrentPosition(getYearIndex(bornymd[0]));

        monthLv = (LoopView) findViewById(R.id.lv_month);
        monthLv.setItems(monthData);
        monthLv.setNotLoop();
        monthLv.setCurrentPositionInit(getMonthIndex(bornymd[1]));

        dayLv = (LoopView) findViewById(R.id.lv_day);
        dayLv.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // The wheel index is 0-based, so index 0 becomes day 1.
                ymd[2] = index + 1;
                calculateTime();
                dynamicAgeConstell(); //年龄星座划动计算
            }
        });

        //根据年月算出当月的日
        dayData = Arrays.asList(CalendarUtil.getDaysOfMonth(ymd[0], ymd[1]));
        dayLv.setItems(dayData);
        dayLv.setNotLoop();
        dayLv.setCurrentPositionInit(getDayIndex(bornymd[2]));

        TextView tv_cancel = findViewById(R.id.tv_cancel);
        TextView tv_ok = findViewById(R.id.tv_ok);

        monthLv.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                ymd[1] = index + 1;
                calculateTime();
                //更新当前月的日期
                dayData = Arrays.asList(CalendarUtil.getDaysOfMonth(ymd[0], ymd[1]));
                dayLv.setItems(dayData);
                // calculateTime runs before the rebuild, and a day past the end of the new list is
                // then pulled back to its last day. For example, day 31 with a 30-entry list
                // becomes day 30 at wheel index 29.
                if (ymd[2] > dayData.size()) {
                    ymd[2] = dayData.size();
                    dayLv.setCurrentPosition(ymd[2] - 1);
                }
                dynamicAgeConstell(); //年龄星座划动计算
            }
        });

        yearLv.setListener(new OnItemSelectedListener() {
            public void onItemSelected(int index) {
                String str = yearData.get(index);
                // Every entry comes from getYears and ends in one suffix character, so dropping it
                // recovers the year. The day list is then rebuilt and clamped exactly as after a
                // month change.
                ymd[0] = Integer.valueOf(str.substring(0, str.length() - 1)); //去掉末尾的"年"
                calculateTime();
                //更新当前月的日期。
                dayData = Arrays.asList(CalendarUtil.getDaysOfMonth(ymd[0], ymd[1]));
                dayLv.setItems(dayData);
                if (ymd[2] > dayData.size()) {
                    ymd[2] = dayData.size();
                    dayLv.setCurrentPosition(ymd[2] - 1);
                }
                dynamicAgeConstell(); //年龄星座划动计算

            }
        });

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dateChanged runs before dismiss so the listener sees the final selection. Cancel
                // only closes the dialog.
                dateChanged();
                dismiss();
            }
        });

        initAgeConstell();  //初始的时候，设置星座，和年龄了

    }

    private void dateChanged() {
        int now = Calendar.getInstance().get(Calendar.YEAR);
        // Age is the difference of the year numbers alone, using the clock at the moment OK is
        // tapped.
        int age = now - ymd[0];
        if (onDateChangedListener != null) {
            onDateChangedListener.onDateChanged(ymd[0], ymd[1], ymd[2], age, constellationTv.getText().toString());
        }
    }

    //动态化算年龄，星座
    private void dynamicAgeConstell() {
        int now = Calendar.getInstance().get(Calendar.YEAR);
        int age = now - ymd[0];

        ageTv.setText(age + "");
        constellationTv.setText(getConstellation(ymd[1], ymd[2]));
    }

    //定制星座的文本
    private String getConstellation(int month, int day) {
        int index;
        // A day before the month's threshold belongs to the previous entry. Month 3, day 10: the
        // threshold is 21, so the index is 1. Month 1, day 5: the index is -1, which wraps to
        // entry 11.
        if (day < constellationEdgeDay[month - 1]) {
            index = month - 1 - 1;
        } else {
            index = month - 1;
        }
        return index >= 0 ? constellationArr[index] : constellationArr[11];
    }

    //定义年
    private String[] getYears(int cur_year) {
        int years_num = AGERANGE + 1;
        String[] years = new String[years_num];

        // Entries run oldest first, from cur_year - AGERANGE up to cur_year, each with the 年
        // suffix.
        for (int i = 0, j = cur_year - AGERANGE; j <= cur_year; i++, j++) {
            years[i] = j + "年";
        }

        return years;
    }

    /***
     * 选中日期不能晚于当前日期
     */
    public void calculateTime() {

        // Only a date in the current year is changed. A later month snaps back to today's month,
        // and a day later than today's is then pulled back to today's day. Wheel positions are set
        // to value - 1 because the wheels are 0-based.
        if (ymd[0] == currentYMDtemp[0]) { //如果选的是今年
            if (ymd[1] > currentYMDtemp[1]) { //选的月大于当前月
                monthLv.setCurrentPosition(currentYMDtemp[1] - 1);
                ymd[1] = currentYMDtemp[1]; //同步月

                if (ymd[2] > currentYMDtemp[2]) { //如果选的日期大于当前日期
                    dayLv.setCurrentPosition(currentYMDtemp[2] - 1);
                    ymd[2] = currentYMDtemp[2];
                }
            } else if (ymd[1] == currentYMDtemp[1]) { //如果选的月等于当前月
                if (ymd[2] > currentYMDtemp[2]) { //如果选的日期大于当前日期
                    dayLv.setCurrentPosition(currentYMDtemp[2] - 1);
                    ymd[2] = currentYMDtemp[2];
                }
            }
        }
    }

    /**********************************************************************
     * 根据日找到它在日列表中的位置
     **********************************************************************/
    public int getDayIndex(int d) {
        // Returns the index of the entry equal to the number plus the 日 suffix, or 0 when nothing
        // matches. getMonthIndex and getYearIndex work the same way with their own suffixes.
        int flag = 0;
        for (int i = 0; i < dayData.size(); i++) {

            if (dayData.get(i).equals(d + "日")) {
                flag = i;
                break;
            }
        }
        return flag;
    }

    public int getMonthIndex(int m) {
        int flag = 0;
        for (int i = 0; i < monthData.size(); i++) {

            if (monthData.get(i).equals(m + "月")) {
                flag = i;
                break;
            }
        }
        return flag;
    }

    public int getYearIndex(int y) {
        int flag = 0;
        for (int i = 0; i < yearData.size(); i++) {
            if (yearData.get(i).equals(y + "年")) {
                flag = i;
                break;
            }
        }
        return flag;
    }

    /**
     * Fills the labels from bornymd for the first display. Later wheel changes use
     * dynamicAgeConstell, which reads ymd instead.
     */
    public void initAgeConstell() {
        int now = Calendar.getInstance().get(Calendar.YEAR);
        int age = now - bornymd[0];

        ageTv.setText(age + "");
        constellationTv.setText(getConstellation(bornymd[1], bornymd[2]));
    }

    // 由外界设置回调，接受新的数据回来
    public void setOnDateChangedListener(OnDateChangedListener listener) {
        onDateChangedListener = listener;
    }

    /**
     * Receives the values held in ymd, the year-difference age and the constellation text
     * currently shown.
     */
    public interface OnDateChangedListener {
        void onDateChanged(int year, int month, int day, int age, String constellation);
    }

}
