/*
 * Holds one row of the date lists built by DataRepository. Weekly rows fill every field, while
 * month rows fill only year and monthNum. equals and hashCode both cover all eight fields, so two
 * rows match only when every value agrees, and the pair stays consistent for hash-based
 * collections.
 */
package com.quadatro.biz.entity;

import android.annotation.SuppressLint;

import java.util.Objects;

public class CommonDate{

    /**
     * In weekly rows this is dayOfMonth / 7 + 1 of the row's Monday, so a Monday on day 15 gives 3
     * and one on day 6 gives 1.
     */
    private int weekNum;
    /**
     * Ranges from 1 to 12. Month rows number 1 to 12 in turn, and weekly rows take the Monday's
     * month.
     */
    private int monthNum;
    private String startDateInWeek;
    private String endDateInWeek;
    private String price;
    private String yearAndMonth;
    /**
     * Weekly rows store the ISO week-based year as digits; month rows store the formatted text up
     * to and including 年.
     */
    private String year;
    /**
     * ISO week number of the row's Monday, from 1 to 53.
     */
    private int weekOfWeekyear;

    public int getWeekOfWeekyear() {
        return weekOfWeekyear;
    }

    public void setWeekOfWeekyear(int weekOfWeekyear) {
        this.weekOfWeekyear = weekOfWeekyear;
    }

    public int getWeekNum() {
        return weekNum;
    }

    public void setWeekNum(int weekNum) {
        this.weekNum = weekNum;
    }

    public int getMonthNum() {
        return monthNum;
    }

    public void setMonthNum(int monthNum) {
        this.monthNum = monthNum;
    }

    public String getStartDateInWeek() {
        return startDateInWeek;
    }

    public void setStartDateInWeek(String startDateInWeek) {
        this.startDateInWeek = startDateInWeek;
    }

    public String getEndDateInWeek() {
        return endDateInWeek;
    }

    public void setEndDateInWeek(String endDateInWeek) {
        this.endDateInWeek = endDateInWeek;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getYearAndMonth() {
        return yearAndMonth;
    }

    public void setYearAndMonth(String yearAndMonth) {
        this.yearAndMonth = yearAndMonth;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    @Override
    public String toString() {
        return "CommonDate{" +
                ", weekNum=" + weekNum +
                ", monthNum=" + monthNum +
                ", startDateInWeek='" + startDateInWeek + '\'' +
                ", endDateInWeek='" + endDateInWeek + '\'' +
                ", price='" + price + '\'' +
                ", yearAndMonth='" + yearAndMonth + '\'' +
                ", year='" + year + '\'' +
                ", weekOfWeekyear='" + weekOfWeekyear + '\'' +
                '}';
    }

    @Override
    @SuppressLint("NewApi")
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        CommonDate that = (CommonDate) o;
        // The int weekOfWeekyear passes through Objects.equals boxed, which still compares by
        // value.
        return weekNum == that.weekNum &&
                monthNum == that.monthNum &&
                Objects.equals(yearAndMonth, that.yearAndMonth) &&
                Objects.equals(startDateInWeek, that.startDateInWeek) &&
                Objects.equals(endDateInWeek, that.endDateInWeek) &&
                Objects.equals(price, that.price) &&
                Objects.equals(year, that.year) &&
                Objects.equals(this.weekOfWeekyear, that.weekOfWeekyear);
    }

    @Override
    @SuppressLint("NewApi")
    public int hashCode() {
        return Objects.hash(yearAndMonth, weekNum, monthNum, startDateInWeek, endDateInWeek, price, year,weekOfWeekyear);
    }
}
