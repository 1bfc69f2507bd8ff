/*
 * Stores a span as begin and end values that TimeUtils parses from text and divides by 1000, and
 * that toString prints back through TimeUtils. A begin and end of zero stand for the "-"
 * placeholder.
 */
package com.norneno.data.dto.delivery;

import com.norneno.domain.utility.TimeUtils;

import java.io.Serializable;

public class TimePeriod implements Serializable {

    private static final int MILLIS_PER_SECOND = 1000;
    private static final String EMPTY_PERIOD = "-";
    private static final String SPLIT_PERIOD_REGEX = " - ";

    private long begin;
    private long end;

    public long getBegin() {
        return begin;
    }

    public long getEnd() {
        return end;
    }

    public TimePeriod(String timePeriod) {
        // A null argument throws NullPointerException here.
        if (timePeriod.equals(EMPTY_PERIOD)) {
            begin = 0;
            end = 0;
        } else {
            String[] times = timePeriod.split(SPLIT_PERIOD_REGEX);
            // Integer division drops any remainder below 1000. Text without " - " splits into a
            // single element, so times[1] throws ArrayIndexOutOfBoundsException.
            begin = TimeUtils.getTime(times[0]) / MILLIS_PER_SECOND;
            end = TimeUtils.getTime(times[1]) / MILLIS_PER_SECOND;
        }
    }

    @Override
    public String toString() {
        if (begin == 0 && end == 0) {
            return EMPTY_PERIOD;
        } else {
            return TimeUtils.getString(begin * MILLIS_PER_SECOND)
                    + SPLIT_PERIOD_REGEX
                    + TimeUtils.getString(end * MILLIS_PER_SECOND);
        }
    }
}
