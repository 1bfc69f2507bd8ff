package com.norneno.domain.utility;

import com.norneno.data.dto.delivery.TimePeriod;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public final class TimeUtils {
    private static final int SECONDS_PER_MINUTE = 60;

    /**
     * UTC keeps "HH:mm" free of any device offset, so parsing yields milliseconds since midnight.
     * For example, "01:30" gives 5400000.
     */
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());

    static {
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    private TimeUtils() {
    }

    /**
     * Получить милисекунды из времени от начала суток
     * @param time Время в виде строки в формате HH:mm
     * @return милисекунды или -1, если строку не удалось разобрать
     */
    public static long getTime(String time) {
        long result = -1;
        try {
            result = dateFormat.parse(time).getTime();
        } catch (ParseException e) {
            // Nothing
        }
        return result;
    }

    /**
     * Получить время в формате HH:mm из милисекунд
     * @param time Время - милисекунды от начала суток
     */
    public static String getString(long time) {
        // This is the inverse of getTime. Values past one day wrap: 90000000 ms (25 h) gives
        // "01:00".
        return dateFormat.format(new Date(time));
    }

    /**
     * Проверить, попадает ли текущее время в один из периодов
     * @param timePeriods Периоды времени
     * @return {@code true} если текущее время попадает в один из периодов, иначе {@code false}
     */
    public static boolean containsCurrentTimeInPeriods(final List<TimePeriod> timePeriods) {
        // Uses the current moment in the device's default time zone.
        Calendar calendar = Calendar.getInstance();
        return containsCurrentTimeInPeriods(timePeriods, calendar);
    }

    /**
     * Проверить, попадает ли время календаря в один из периодов
     * @param timePeriods Периоды времени
     * @param calendar Календарь проверяемой даты
     * @return {@code true} если время календаря попадает в один из периодов, иначе {@code false}
     */
    public static boolean containsCurrentTimeInPeriods(final List<TimePeriod> timePeriods, Calendar calendar) {
        // Only hour and minute in the calendar's own zone count. Date and seconds are ignored, and
        // an empty list gives false.
        int hours = calendar.get(Calendar.HOUR_OF_DAY);
        int minutes = calendar.get(Calendar.MINUTE);

        for (TimePeriod timePeriod : timePeriods) {
            if (containsTimeInPeriod(timePeriod, hours, minutes)) {
                return true;
            }
        }

        return false;
    }

    private static boolean containsTimeInPeriod(TimePeriod timePeriod, int hours, int minutes) {
        // Seconds since midnight, e.g. 14:30 gives (14*60+30)*60 = 52200. Both period bounds are
        // inclusive.
        long currentTimeInSeconds = (hours * SECONDS_PER_MINUTE + minutes) * SECONDS_PER_MINUTE;
        return timePeriod.getBegin() <= currentTimeInSeconds && currentTimeInSeconds <= timePeriod.getEnd();
    }
}
