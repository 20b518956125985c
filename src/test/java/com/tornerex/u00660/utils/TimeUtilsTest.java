package com.tornerex.u00660.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.Calendar;

/** The sale-date rule that the product lists use to drop or warn about rows outside their dates; shifting a time. */
public class TimeUtilsTest {

    @Test
    public void checkRangeDateTellsEndedRunningAndComingRows() {
        // -1 means ended, 0 running and 1 not started. The dates sit far from today because the
        // result follows the clock.
        assertEquals(-1, TimeUtils.checkRangeDate("2020-01-01 00:00:01", "2020-12-31 23:59:59"));
        assertEquals(0, TimeUtils.checkRangeDate("2020-01-01 00:00:01", "2099-12-31 23:59:59"));
        assertEquals(1, TimeUtils.checkRangeDate("2098-01-01 00:00:01", "2099-12-31 23:59:59"));
        // a start date of zeros means always on sale
        assertEquals(0, TimeUtils.checkRangeDate("0000-00-00 00:00:00", "2020-12-31 23:59:59"));
        assertEquals(false, TimeUtils.isInDate("2020-01-01 00:00:01", "2020-12-31 23:59:59"));
    }

    @Test
    public void addShiftsTheGivenTime() {
        // 2020 is a leap year: Feb 29 + 1 day = Mar 1.
        assertEquals("20200301120000", TimeUtils.add("20200229120000", Calendar.DATE, 1));
        // One minute back crosses into 2019.
        assertEquals("20191231235959", TimeUtils.add(TimeUtils.getTimeInMillis("20200101000059"), Calendar.MINUTE, -1));
    }
}
