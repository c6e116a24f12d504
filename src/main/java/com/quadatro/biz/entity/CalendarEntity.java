/*
 * Plain mutable bean for one calendar cell; a calendar builder fills it entirely through the
 * setters. The yearMonthDay, yearAndMonth, year, month and day fields are separate strings that
 * nothing here keeps in step, so whoever builds the cell must set them consistently. For a blank
 * cell, every string getter returns null and getWeekNum returns 0.
 */
package com.quadatro.biz.entity;

/**
 * One day of the day calendar. Labels and price are preformatted strings; blank cells before the
 * first day of a month only have emptyDay set.
 */
public class CalendarEntity {
    private String yearMonthDay;
    private String yearAndMonth;
    private String year;
    private String month;
    private String day;
    /**
     * Numeric weekday, stored apart from the two text labels; nothing ties the number to either
     * label.
     */
    private int weekNum;
    private String weekNumText;
    private String shortWeekNumText;
    /**
     * Already formatted for display and null until set, so a day without a price shows nothing
     * unless the caller handles null.
     */
    private String price;
    /**
     * False by default, so a cell counts as a real day unless setEmptyDay(true) is called.
     */
    private boolean emptyDay;

    public String getYearMonthDay() {
        return yearMonthDay;
    }

    public void setYearMonthDay(String yearMonthDay) {
        this.yearMonthDay = yearMonthDay;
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

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public int getWeekNum() {
        return weekNum;
    }

    public void setWeekNum(int weekNum) {
        this.weekNum = weekNum;
    }

    public String getWeekNumText() {
        return weekNumText;
    }

    public void setWeekNumText(String weekNumText) {
        this.weekNumText = weekNumText;
    }

    public String getShortWeekNumText() {
        return shortWeekNumText;
    }

    public void setShortWeekNumText(String shortWeekNumText) {
        this.shortWeekNumText = shortWeekNumText;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public boolean isEmptyDay() {
        return emptyDay;
    }

    public void setEmptyDay(boolean emptyDay) {
        this.emptyDay = emptyDay;
    }
}
