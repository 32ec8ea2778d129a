/*
 * Builds cached six-week, 42-day month grids of CalendarBean objects. Days from the previous month
 * are flagged with mothFlag -1 and days from the next month with 1.
 */
package cn.galsalor.commonview.calendar;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class CalendarFactory {
    private static HashMap<String,List<CalendarBean>> cache = new HashMap<>();
    public static void main(String[] args) {

    }
    public static CalendarBean geCalendarBean(int year,int month,int day){
        Calendar calendar = Calendar.getInstance();
        // Month is 1-based here, and the lenient Calendar normalizes out-of-range days: day 0
        // becomes the last day of the previous month, and a day past the month's end rolls into
        // the next month.
        calendar.set(year,month-1,day);
        int _year = calendar.get(Calendar.YEAR);
        int _month = calendar.get(Calendar.MONTH)+1;
        int _day = calendar.get(Calendar.DAY_OF_MONTH);
        CalendarBean calendarBean = new CalendarBean(_year,_month,_day);
        calendarBean.week = CalendarUtil.getDayOfWeek(_year,_month,_day);
        String[] chinaDate = ChinaDate.getChinaDate(_year,_month,_day);
        calendarBean.chinaMonth = chinaDate[0];
        calendarBean.chinaDay = chinaDate[1];
        return calendarBean;
    }
    /**
     * 获取某个月所有天的日期对象，跟周有关
     * @param year
     * @param month
     * @return
     */
    public static List<CalendarBean> getMonthOfDayList(int year,int month){
        String key = ""+year+month;
        if (cache.containsKey(key)) {
            List<CalendarBean> cacheData = cache.get(key);
            if (cacheData == null)
                cache.remove(key);
            else
                return cacheData;
        }
        List<CalendarBean> data = new ArrayList<>();
        // The list is cached before it is filled, and the same list instance is returned to every
        // later caller for this key.
        cache.put(key,data);    //添加缓存

        int week = CalendarUtil.getDayOfWeek(year,month,1);
        int day = CalendarUtil.getDayOfMaonth(year,month);
        //补缺的日
        int nopre = week-1;
        for (int j = nopre; j > 0; j--) {
            CalendarBean calendarBean = geCalendarBean(year,month,1-j);
            calendarBean.mothFlag = -1;
            data.add(calendarBean);
        }
        for (int i = 0; i < day; i++) {
            data.add(geCalendarBean(year,month,i+1));
        }
        //补下月的日，凑满6周共42天
        int nopost = 42 - nopre - day;
        for (int i = 0; i < nopost; i++) {
            CalendarBean calendarBean = geCalendarBean(year,month,day+i+1);
            calendarBean.mothFlag = 1;
            data.add(calendarBean);
        }
        return data;
    }
}
