package com.example.common.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date conversions for the pickers' texts.
 */
public class TimeUtils {
    /** What SelectUtils.selectYear2 writes into its TextView. */
    private static final String SERVER_TIME_FORMAT = "yyyy-MM-dd HH:mm";

    /**
     * "20200901" -> "2020-09-01"; text that does not parse strictly (e.g. "2026-03-01") is
     * returned as it is.
     */
    public static String ToYearMonthDay2(String yyyyMMdd) {
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
            format.setLenient(false);
            Date date = format.parse(yyyyMMdd);
            return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
        } catch (ParseException e) {
            return yyyyMMdd;
        }
    }

    /**
     * Parses time in the given format, or in "yyyy-MM-dd HH:mm" when format is null; null when
     * the text does not parse.
     */
    public static Date parseServerTime(String time, String format) {
        try {
            return new SimpleDateFormat(format == null ? SERVER_TIME_FORMAT : format, Locale.CHINA).parse(time);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * The span from start to end ("yyyy-MM-dd HH:mm") as "X天X小时X分钟"; empty when either
     * does not parse.
     */
    public static String getTwoTimeDifference(String start, String end) {
        Date startDate = parseServerTime(start, null);
        Date endDate = parseServerTime(end, null);
        if (startDate == null || endDate == null) {
            return "";
        }
        long minutes = (endDate.getTime() - startDate.getTime()) / 60000;
        return minutes / (24 * 60) + "天" + minutes % (24 * 60) / 60 + "小时" + minutes % 60 + "分钟";
    }
}
