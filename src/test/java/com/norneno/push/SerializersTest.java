/*
 * Checks that the app's Gson reads and writes the work time and delivery period formats. Each
 * "HH:mm - HH:mm" text becomes a TimePeriod in seconds since midnight, and "-" becomes a 0 to 0
 * period. Writing the result back must give the same JSON tree, so the conversion has to
 * round-trip exactly.
 */
package com.norneno.push;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.norneno.data.dto.delivery.DeliveryInfo;
import com.norneno.data.dto.delivery.TimePeriod;
import com.norneno.data.dto.delivery.WorkTime;
import com.norneno.data.dto.locations.District;
import com.norneno.data.ws.NetworkUtility;

import org.junit.Test;

public class SerializersTest {

    private final Gson gson = NetworkUtility.getDefaultGson();

    @Test
    public void workTimeWeekReadsAndWritesDaysAndPeriods() {
        StringBuilder json = new StringBuilder("{\"id\":7,\"work_time\":{");
        // Days "1" to "5" each get a single period.
        for (int day = 1; day <= 5; day++) json.append('"').append(day).append("\":{\"times\":[\"10:00 - 22:00\"]},");
        // Day 6 has two periods and day 7 has only "-", which makes seven days in all.
        json.append("\"6\":{\"times\":[\"00:00 - 02:30\",\"16:00 - 23:59\"]},\"7\":{\"times\":[\"-\"]}}}");
        JsonObject source = JsonParser.parseString(json.toString()).getAsJsonObject();

        WorkTime week = gson.fromJson(source, District.class).getWorkTime();
        assertEquals(7, week.getDays().size());
        // 10:00 is 10 × 3600 = 36000 seconds, and 22:00 is 22 × 3600 = 79200.
        assertPeriod(36000, 79200, week.getDays().get(0).getPeriods().get(0));
        assertEquals(2, week.getDays().get(5).getPeriods().size());
        // 02:30 is 2 × 3600 + 30 × 60 = 9000.
        assertPeriod(0, 9000, week.getDays().get(5).getPeriods().get(0));
        // 16:00 is 57600, and 23:59 is 23 × 3600 + 59 × 60 = 86340.
        assertPeriod(57600, 86340, week.getDays().get(5).getPeriods().get(1));
        // The "-" marker reads as a 0 to 0 period, not as an empty list.
        assertPeriod(0, 0, week.getDays().get(6).getPeriods().get(0));
        // Tree equality ignores key order but not array order, so the periods and the "-" text
        // must come back in their places.
        assertEquals(source.get("work_time"), gson.toJsonTree(week));
    }

    @Test
    public void timePeriodsOfDeliveryInfo() {
        // time_period feeds the extra time delivery periods, and osumm_time feeds the extra day
        // periods.
        String json = "{\"time_period\":[\"18:00 - 21:00\",\"-\"],\"osumm_time\":[\"09:05 - 11:00\"]}";
        DeliveryInfo info = gson.fromJson(json, DeliveryInfo.class);
        // 18:00 is 64800 and 21:00 is 75600.
        assertPeriod(64800, 75600, info.getExtraTimeDeliveryPeriods().get(0));
        assertPeriod(0, 0, info.getExtraTimeDeliveryPeriods().get(1));
        // 09:05 is 9 × 3600 + 5 × 60 = 32700, and 11:00 is 39600.
        assertPeriod(32700, 39600, info.getExtraDayPeriods().get(0));
        JsonObject back = gson.toJsonTree(info).getAsJsonObject();
        // The "-" entry must be written back as "-", not as "00:00 - 00:00".
        assertEquals(JsonParser.parseString("[\"18:00 - 21:00\",\"-\"]"), back.get("time_period"));
        assertEquals(JsonParser.parseString("[\"09:05 - 11:00\"]"), back.get("osumm_time"));
    }

    private static void assertPeriod(long begin, long end, TimePeriod period) {
        assertEquals(begin, period.getBegin());
        assertEquals(end, period.getEnd());
    }
}
