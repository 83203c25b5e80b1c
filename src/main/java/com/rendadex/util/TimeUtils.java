/*
 * Turns timestamps in the pattern yyyy-MM-dd HH:mm:ss into relative labels, and produces the
 * cutoff date thirty days back. Both public instance methods compare against now, which is
 * captured once when the instance is built, so a long-lived instance measures from a stale time.
 * For spans under a day, getTimeAgo splits the elapsed time with splitToComponentTimes. For longer
 * spans it falls back to Android's DateUtils and to day counts.
 */
package com.rendadex.util;

import android.text.format.DateUtils;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class TimeUtils {

    private static final int SECOND_MILLIS = 1000;
    private static final int MINUTE_MILLIS = 60 * SECOND_MILLIS;
    private static final int HOUR_MILLIS = 60 * MINUTE_MILLIS;
    private static final int DAY_MILLIS = 24 * HOUR_MILLIS;
    /**
     * Months and years are fixed spans of 30 and 365 days, so these labels are approximate.
     */
    private static final int YEAR_DAYS = 365;
    private static final int MONTH_DAYS = 30;

    private long lastUpdated = 0;
    /**
     * This is set at construction and never refreshed.
     */
    private long now = System.currentTimeMillis();

    /**
     * Uses the device's default time zone and locale. SimpleDateFormat keeps parse state, so one
     * instance should not be shared across threads.
     */
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");


    public String getTimeAgo(String updateDate){
        // Reset here so that a failed parse on a reused instance cannot return an earlier result.
        lastUpdated = 0;
        if (updateDate != null) {
            try {
                lastUpdated = simpleDateFormat.parse(updateDate).getTime();
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // Null, unparseable or future dates all yield "-".
        if (lastUpdated > now || lastUpdated <= 0) {
            return "-";
        }
        long elapsedMillis = now - lastUpdated;
        // Counts whole days, truncated, so 47 hours gives 1.
        int diffDays = (int) (elapsedMillis / DAY_MILLIS);

        // The array holds hours, minutes and leftover milliseconds. Under one minute, the leftover
        // is shown in seconds.
        int[] diffTimeArr = splitToComponentTimes(BigDecimal.valueOf(elapsedMillis));

        // Under an hour: 310000 ms splits into 0 h and 5 min, which gives "6 minute ago". Exactly
        // one minute gives "1 minute ago".
        if (diffTimeArr[0] == 0 && diffTimeArr[1] > 0){
            if (diffTimeArr[1] == 1) return "1 minute ago";
            return (diffTimeArr[1] + 1) + " minute ago";

        } else if (diffTimeArr[0] < 24 && diffTimeArr[0] > 0){
            if (diffTimeArr[0]==1)
                return diffTimeArr[0] + " hour ago";
            return (diffTimeArr[0] + 1) + " hours ago";

        } else if (diffTimeArr[0] == 0 && diffTimeArr[1] == 0){
            if (diffTimeArr[2] / SECOND_MILLIS == 1) return "1 second ago";
            else return diffTimeArr[2] / SECOND_MILLIS + " seconds ago";
        } else {

            // Reached at 24 hours or more. With day resolution, DateUtils yields labels such as
            // "Yesterday" or "3 days ago", which are matched here as English text.
            String relativeDate = DateUtils.getRelativeTimeSpanString(lastUpdated, now, DAY_MILLIS).toString();
            if (relativeDate.equals("Today")){
                return "today";
            } else if (relativeDate.equals("Yesterday")){
                return "1 days ago";
            } else if (relativeDate.equals("2 days ago")){
                return "2 days ago";
            } else if (relativeDate.equals("3 days ago")){
                return "3 days ago";
            } else if (relativeDate.equals("4 days ago")){
                return "4 days ago";
            } else if (relativeDate.equals("5 days ago")){
                return "5 days ago";
            } else if (relativeDate.equals("6 days ago")){
                return "6 days ago";

            }
            else if (relativeDate.equals("7 days ago")){
                return "1 week ago";
            } else if (diffDays >= 8 && diffDays < 14){
                return "2 weeks ago";
            } else if (diffDays >= 14 && diffDays < 21){
                return "3 weeks ago";
            } else if (diffDays >= 21 && diffDays < MONTH_DAYS){
                return "4 weeks ago";
            } else if (diffDays >= MONTH_DAYS && diffDays < (MONTH_DAYS+MONTH_DAYS)){
                return "1 month ago";
            } else if (diffDays >= (MONTH_DAYS+MONTH_DAYS) && diffDays < ((MONTH_DAYS+MONTH_DAYS)+MONTH_DAYS)){
                return "2 months ago";
            } else if (diffDays >= ((MONTH_DAYS+MONTH_DAYS)+MONTH_DAYS) && diffDays < (MONTH_DAYS*4)){
                return "3 months ago";
            } else if (diffDays >= (MONTH_DAYS*4) && diffDays < (MONTH_DAYS*5)){
                return "4 months ago";
            } else if (diffDays >= (MONTH_DAYS*5) && diffDays < (MONTH_DAYS*6)){
                return "5 months ago";
            } else if (diffDays >= (MONTH_DAYS*6) && diffDays < YEAR_DAYS){
                return "6 months ago";
            } else if (diffDays >= YEAR_DAYS && diffDays < (YEAR_DAYS+YEAR_DAYS)){
                return "1 year ago";
            } else if (diffDays >= (YEAR_DAYS+YEAR_DAYS) && diffDays < (YEAR_DAYS+YEAR_DAYS+YEAR_DAYS)){
                return "2 years ago";
            } else if (diffDays >= (YEAR_DAYS+YEAR_DAYS+YEAR_DAYS) && diffDays < (YEAR_DAYS*4)){
                return "3 years ago";
            } else if (diffDays >= (YEAR_DAYS*4) && diffDays < ((YEAR_DAYS*4)+YEAR_DAYS)){
                return "4 years ago";
            } else if (diffDays >= ((YEAR_DAYS*4)+YEAR_DAYS) && diffDays < (YEAR_DAYS*6)){
                return "5 years ago";
            } else {
                // Six years or more, or one to seven days under a locale whose labels are not the
                // English ones above.
                return diffDays >= YEAR_DAYS ? diffDays / YEAR_DAYS + " years ago" : diffDays < 7 ? diffDays + " days ago" : "1 week ago";
            }
        }
    }


    /**
     * Returns the moment thirty days before now, formatted in the shared pattern.
     */
    public String getOlderDate(){
        System.out.println("Date in mills now="+now);

        // 2592000000 is 30 × 86,400,000 ms, which is too large for an int, so it is parsed as a
        // long.
        long minus30Days= now - Long.valueOf("2592000000");

        System.out.println("Date ago in mills now="+minus30Days);

        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(minus30Days);

        System.out.println("Formatted date =" + cal.getTime());

        // This uses the same pattern that getTimeAgo and DeleteOlderData parse.
        String time30DaysAgo = simpleDateFormat.format(cal.getTime());

        return time30DaysAgo;
    }



    /**
     * Splits a millisecond count into whole hours, then whole minutes, then leftover milliseconds,
     * with hours not capped at 24. For example, 3,725,500 ms gives 1 h, 2 min and 5,500 ms.
     */
    public static int[] splitToComponentTimes(BigDecimal timeToCompute) {
        // Computed in long, as the milliseconds of about 24.8 days or more overflow an int.
        long iTime = timeToCompute.longValue();
        int hours = (int) (iTime / HOUR_MILLIS);
        // Subtracting the whole hours leaves less than 3,600,000 ms.
        iTime = iTime - hours * (long) HOUR_MILLIS;
        int minutes = (int) (iTime / MINUTE_MILLIS);
        // minutes is below 60 at this point, so the int product fits.
        iTime = iTime - minutes * MINUTE_MILLIS;
        int millis = (int) iTime;

        return new int[] {hours, minutes, millis};
    }

}
