/*
 * Date helpers: one checks whether two yyyy-MM-dd strings lie more than a year apart, the other
 * builds the last day of a given month.
 */
package com.telriro.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 描述：日期工具
 */
public class DateUtil {

    //开始与结束日期（yyyy-MM-dd）相差是否超过一年
    public static boolean checkIsOneYear(String startTime, String endTime) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        try {
            Calendar limit = Calendar.getInstance();
            limit.setTime(format.parse(startTime));
            // Adding a year follows calendar rules, so 2020-02-29 becomes 2021-02-28; an end date
            // exactly on that limit is not after it and gives false.
            limit.add(Calendar.YEAR, 1);
            return format.parse(endTime).after(limit.getTime());
        } catch (ParseException e) {
            // Unparseable input counts as within a year.
            return false;
        }
    }

    //某年某月（1-12）的最后一天
    public static Date getSupportEndDayOfMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        // Clearing first drops the current time fields, so the result is at midnight.
        calendar.clear();
        calendar.set(year, month - 1, 1);
        // For year 2024, month 2 this gives day 29.
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        return calendar.getTime();
    }
}
