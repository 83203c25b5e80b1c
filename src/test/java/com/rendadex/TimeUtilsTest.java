/*
 * Checks the relative-time text that TimeUtils.getTimeAgo makes from dates in the API's
 * "yyyy-MM-dd HH:mm:ss" pattern. Each date is built as now minus a number of seconds, and the
 * tests also cover the dash that getTimeAgo gives for dates it can't use.
 */
package com.rendadex;

import static org.junit.Assert.assertEquals;

import com.rendadex.util.TimeUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TimeUtilsTest {

    private static String ago(long seconds) {
        return new TimeUtils().getTimeAgo(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                .format(new Date(System.currentTimeMillis() - seconds * 1000L)));
    }

    @Test
    public void secondsThenMinutesAndHoursRoundUpPastTheFirst() {
        assertEquals("30 seconds ago", ago(30));
        assertEquals("1 minute ago", ago(70));
        // 320 seconds is 5 minutes 20 seconds and expects 6, because a started minute counts; in
        // the same way, 6 hours and a minute expect 7 hours.
        assertEquals("6 minute ago", ago(5 * 60 + 20));
        assertEquals("1 hour ago", ago(70 * 60));
        assertEquals("7 hours ago", ago(6 * 3600 + 60));
    }

    @Test
    public void daysWeeksMonthsAndYears() {
        long day = 24 * 3600;
        assertEquals("3 days ago", ago(3 * day));
        assertEquals("2 weeks ago", ago(10 * day));
        // 45, 50 and 200 days expect 1, 1 and 6 months, so months are not rounded up the way 10
        // days give 2 weeks.
        assertEquals("1 month ago", ago(45 * day));
        assertEquals("1 month ago", ago(50 * day));
        assertEquals("6 months ago", ago(200 * day));
        assertEquals("1 year ago", ago(400 * day));
        assertEquals("7 years ago", ago(7 * 365 * day));
    }

    @Test
    public void badOrFutureDatesGiveADash() {
        assertEquals("-", new TimeUtils().getTimeAgo("not a date"));
        assertEquals("-", new TimeUtils().getTimeAgo(null));
        // A negative count puts the date an hour ahead of now.
        assertEquals("-", ago(-3600));
    }
}
