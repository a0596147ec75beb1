package com.example.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class TimeUtilsTest {

    @Test
    public void convertsThePickersTexts() {
        assertEquals("2020-09-01", TimeUtils.ToYearMonthDay2("20200901"));
        // the filter's date check hands back a date it formatted already
        assertEquals("2026-03-01", TimeUtils.ToYearMonthDay2("2026-03-01"));

        // selectYear2 writes "yyyy-MM-dd HH:mm"; the minutes decide the order
        assertTrue(TimeUtils.parseServerTime("2020-09-01 10:05", null)
                .after(TimeUtils.parseServerTime("2020-09-01 10:04", null)));
        assertFalse(TimeUtils.parseServerTime("2020-09-01 10:05", null)
                .after(TimeUtils.parseServerTime("2020-09-01 10:05", null)));

        assertEquals("1天2小时30分钟", TimeUtils.getTwoTimeDifference("2020-08-31 08:00", "2020-09-01 10:30"));
    }
}
