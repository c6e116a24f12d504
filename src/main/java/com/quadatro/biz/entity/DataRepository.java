/*
 * Builds, using static methods only, the data behind date pickers and sectioned lists. Weekly rows
 * come from snapping both dates to Mondays and stepping 7 days. Daily calendar rows come from
 * stretching the range to whole months and stepping 1 day. Month rows cover 12 months over two
 * years. The generate*Source methods turn such a flat list into a sectioned list, inserting a
 * header whenever the grouping key differs from the previous row's, so rows with the same key must
 * already be adjacent to share one header.
 */
package com.quadatro.biz.entity;

import com.quadatro.biz.util.JodaTimeUtil;
import com.quadatro.biz.util.StringUtil;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.Period;
import org.joda.time.PeriodType;

public final class DataRepository {
    private DataRepository(){}

    public static List<CommonDate> generateDateList(String startDate,String endDate,int monthNum){
        DateTime dateTime = new DateTime(startDate);

        JodaTimeUtil.getDefaultPattern(startDate);

        List<CommonDate> list = new ArrayList<>();
        return list;
    }


//    每年 12 个月，共 2 年
    public static List<CommonDate> generateMonthList(DateTime  dateTime){
        List<CommonDate> list = new ArrayList<>();

        // Produces 24 rows. For each of two years, months 1 to 12 are paired with that year's
        // label, and the month of dateTime does not shift the numbering.
        for (int i = 0; i < 2; i++) {
            for (int j = 1; j < 13; j++) {
                CommonDate commonDate = new CommonDate();
                DateTime dateTime_0 = dateTime.plusYears(i);
                String time = dateTime_0.toString(JodaTimeUtil.getDefaultPattern("年月"));
                // Keeps the text up to and including the first 年. If there is none, indexOf gives
                // -1 and the year becomes the empty string.
                commonDate.setYear(time.substring(0,time.indexOf("年")+1));
                commonDate.setMonthNum(j);

                list.add(commonDate);
            }
        }

        return list;
    }



/**
 * 查询周列表
 * @param startDate yyyy-MM-dd
 * @param endDate yyyy-MM-dd
 */
public static List<CommonDate> generateDateList(String startDate,String endDate){
    List<CommonDate> list = new ArrayList<>();
    // new DateTime(String) parses an ISO date in the default zone, and
    // dayOfWeek().withMinimumValue() moves it to the Monday of that week, since Joda weeks run
    // Monday to Sunday.
    DateTime dateTime = new DateTime(startDate).dayOfWeek().withMinimumValue();
    KLog.i("firstDay=" + dateTime);
    DateTime dateTime1 = new DateTime(endDate).dayOfWeek().withMinimumValue();
    // Both ends are now Mondays, so an endDate in the same week as startDate, or earlier, is
    // rejected. A Wednesday start with an end on the Thursday of the following week gives Mondays
    // 7 days apart and passes.
    if (dateTime1.isBefore(dateTime.getMillis()) || dateTime1.isEqual(dateTime.getMillis())) {
        throw new IllegalArgumentException("结束日期endDate[" + endDate + "]不能比startDate["+startDate + "]早或者相同");
    }
    Period period = new Period(dateTime, dateTime1, PeriodType.days());
    int days = period.getDays();
    if (days <= 0){
        throw new IllegalArgumentException("startDate [" + startDate + "]与endDate[" + endDate + "]只相差了" + days + "天");
    }
    // One entry per step of 7 up to days. Both bounds are Mondays, so for days = 14 the steps are
    // 0, 7 and 14, and the week of endDate gets the last entry.
    for (int i = 0; i <= days; i+=7) {
        // Labels span Monday to Sunday of each week, formatted as month.day.
        String start = dateTime.plusDays(i).toString("MM.dd");
        String end = dateTime.plusDays(i+6).toString("MM.dd");
        CommonDate person = new CommonDate();
        // The section key is the Monday's month, so a week that crosses into the next month is
        // grouped under the month it starts in.
        person.setYearAndMonth(dateTime.plusDays(i).toString(JodaTimeUtil.getDefaultPattern("年月")));
        person.setStartDateInWeek(start);
        person.setEndDateInWeek(end);
        person.setPrice("¥0.00");
        person.setMonthNum(dateTime.plusDays(i).getMonthOfYear());
        person.setWeekOfWeekyear(dateTime.plusDays(i).getWeekOfWeekyear());
        // getWeekyear is the ISO week-based year, which can differ from the calendar year near New
        // Year; this keeps it in step with weekOfWeekyear.
        person.setYear(String.valueOf(dateTime.plusDays(i).getWeekyear()));
        // Integer division: Mondays on days 1 to 6 give 1, days 7 to 13 give 2, and days 28 to 31
        // give 5.
        person.setWeekNum(dateTime.plusDays(i).getDayOfMonth()/7 + 1);
        list.add(person);
    }

    return list;
}

    /**
     * 查询日期列表
     * @param startDate yyyy-MM-dd
     * @param endDate yyyy-MM-dd
     */
    public static List<CalendarEntity> generateCalendarEntities(String startDate,String endDate){
        // Widens the range to the first day of startDate's month and, on the next line, to the
        // last day of endDate's month, so whole months are always produced.
        DateTime dateTime = new DateTime(startDate).dayOfMonth().withMinimumValue();
        DateTime dateTime1 = new DateTime(endDate).dayOfMonth().withMaximumValue();
        if (dateTime1.isBefore(dateTime.getMillis()) || dateTime1.isEqual(dateTime.getMillis())) {
            throw new IllegalArgumentException("结束日期endDate[" + endDate + "]不能比startDate["+startDate + "]早或者相同");
        }
        Period period = new Period(dateTime, dateTime1, PeriodType.days());
        int days = period.getDays();
        if (days <= 0){
            throw new IllegalArgumentException("startDate [" + startDate + "]与endDate[" + endDate + "]只相差了" + days + "天");
        }
        List<CalendarEntity> list = new ArrayList<>();
        // Inclusive of both ends: a single 30-day month gives days = 29 and 30 entries. Each
        // month's rows therefore start at day 1, which generateDaySource relies on when padding.
        for (int i = 0; i <= days; i++) {
            CalendarEntity calendarEntity = new CalendarEntity();
            calendarEntity.setYearMonthDay(dateTime.plusDays(i).toString("yyyy-MM-dd"));
            calendarEntity.setYearAndMonth(dateTime.plusDays(i).toString(JodaTimeUtil.getDefaultPattern("年月")));
            calendarEntity.setYear(String.valueOf(dateTime.plusDays(i).getYear()));
            calendarEntity.setMonth(String.valueOf(dateTime.plusDays(i).getMonthOfYear()));
            calendarEntity.setDay(String.valueOf(dateTime.plusDays(i).getDayOfMonth()));
            // Joda day of week, from 1 for Monday to 7 for Sunday; generateDaySource reads it to
            // pad the grid.
            calendarEntity.setWeekNum(dateTime.plusDays(i).getDayOfWeek());
            // Day name text in the default locale.
            String weekText = dateTime.plusDays(i).dayOfWeek().getAsText();
            calendarEntity.setWeekNumText(weekText);
            calendarEntity.setShortWeekNumText(StringUtil.stripWeekday(weekText));
            // Daily price placeholder without a currency sign, unlike the weekly ¥0.00.
            calendarEntity.setPrice("0.00");
            calendarEntity.setEmptyDay(false);
            list.add(calendarEntity);
        }

        return list;
    }



    /**
     * 循环遍历生成列表数据(相同月份的作为同一组显示)
     */
    public static List<SectionCommonDate> generateDateSource(List<CommonDate> list){
        List<SectionCommonDate> mList = new ArrayList<>();

        // Null or empty input yields an empty list rather than an exception.
        if (list == null || list.isEmpty()) return mList;

        int count = list.size();
        String header = "";
        int pindex = 0;
        for (int x = 0; x < count; x++) {
            CommonDate mCommonDate = list.get(x);
            String key = mCommonDate.getYearAndMonth();

            // Compares only with the previous row's key, so a key that reappears after a different
            // one opens a second section.
            if (header.equals(key)) {
                mList.add(new SectionCommonDate(mCommonDate));
            } else {
                header = key;
                pindex++;
                System.out.println("第" + pindex + "组 key = " + key);
                // Header row built with (true, key, false), followed by the row that opened the
                // group.
                mList.add(new SectionCommonDate(true, key, false));
                mList.add(new SectionCommonDate(mCommonDate));
            }
        }

        return mList;
    }


    /**
     * 循环遍历生成列表数据(相同年份的月份作为同一组显示)
     */
    public static List<SectionCommonDate> generateMonthSource(List<CommonDate> list){
        List<SectionCommonDate> mList = new ArrayList<>();

        if (list == null || list.isEmpty()) return mList;

        int count = list.size();
        String header = "";
        int pindex = 0;
        for (int x = 0; x < count; x++) {
            CommonDate mCommonDate = list.get(x);
            // Groups by the year label, so consecutive month rows of the same year share one
            // header.
            String key = mCommonDate.getYear();

            if (header.equals(key)) {
                mList.add(new SectionCommonDate(mCommonDate));
            } else {
                header = key;
                pindex++;
                System.out.println("第" + pindex + "组 key = " + key);
                mList.add(new SectionCommonDate(true, key, false));
                mList.add(new SectionCommonDate(mCommonDate));
            }
        }

        return mList;
    }


    /**
     * 循环遍历生成日列表数据(相同月份的作为同一组显示)
     */
    public static List<SectionCalendarEntity> generateDaySource(List<CalendarEntity> list){
        List<SectionCalendarEntity> mList = new ArrayList<>();

        if (list == null || list.isEmpty()) return mList;

        int count = list.size();
        String key = "";
        int pindex = 0;
        for (int i = 0; i < count; i++) {
            CalendarEntity mCommonDate = list.get(i);
            //生成组索引值的名字
            String header = mCommonDate.getYearAndMonth();

            if (key.equals(header)) {
                System.out.println("key == header");
                mList.add(new SectionCalendarEntity(mCommonDate));
            } else {
                System.out.println("key != header");
                key = header;
                pindex++;
                System.out.println("第" + pindex + "组 key = " + key);
                mList.add(new SectionCalendarEntity(true, key, false));
                // 在每月第一天之前补上空白的日期占位
                if (mCommonDate.getWeekNum() < 7){
                    for (int k = 0; k <mCommonDate.getWeekNum(); k++) {
                        CalendarEntity calendarEntity = new CalendarEntity();
                        // Placeholder cells carry only the empty-day flag; all other fields stay
                        // unset.
                        calendarEntity.setEmptyDay(true);
                        mList.add(new SectionCalendarEntity(calendarEntity));
                    }
                }


                mList.add(new SectionCalendarEntity(mCommonDate));
            }
        }

        return mList;
    }

}
