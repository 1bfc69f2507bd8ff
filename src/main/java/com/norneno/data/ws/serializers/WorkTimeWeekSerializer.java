/*
 * Converts a WorkTime to and from Gson JSON as an object keyed "1" through "7", where each day
 * holds a "times" array of period strings. Serialization reads the day list by index and writes
 * each period with toString. Deserialization expects all seven keys and rebuilds each period with
 * the TimePeriod string constructor. A round trip therefore depends on that constructor accepting
 * what toString produces. The two getTimeDay overloads handle a single day in each direction.
 */
package com.norneno.data.ws.serializers;

import com.norneno.data.dto.delivery.TimePeriod;
import com.norneno.data.dto.delivery.WorkTime;
import com.norneno.data.dto.delivery.WorkTimeDay;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class WorkTimeWeekSerializer implements JsonSerializer<WorkTime>, JsonDeserializer<WorkTime> {

    private static final String KEY_TIMES = "times";
    private static final int COUNT_DAYS_IN_WEEK = 7;

    @Override
    public JsonElement serialize(WorkTime src, Type typeOfSrc, JsonSerializationContext context) {
        List<WorkTimeDay> days = src.getDays();
        JsonObject jsonObject = new JsonObject();
        // Keys are 1-based day numbers and the list is 0-based, so key "1" takes days.get(0). A
        // list with fewer than seven days throws IndexOutOfBoundsException, and days after the
        // seventh are not written.
        for (int i = 1; i <= COUNT_DAYS_IN_WEEK; i++) {
            JsonObject itemDay = getTimeDay(days.get(i - 1));
            jsonObject.add(String.valueOf(i), itemDay);

        }
        return jsonObject;
    }

    private JsonObject getTimeDay(WorkTimeDay day) {
        List<TimePeriod> timePeriods = day.getPeriods();
        JsonArray periodArray = new JsonArray();
        for (int i = 0; i < timePeriods.size(); i++) {
            String period = timePeriods.get(i).toString();
            periodArray.add(new JsonPrimitive(period));
        }
        JsonObject jsonObject = new JsonObject();
        jsonObject.add(KEY_TIMES, periodArray);
        return jsonObject;
    }

    @Override
    public WorkTime deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        List<WorkTimeDay> days = new ArrayList<>();
        JsonObject rootObject = json.getAsJsonObject();
        for (int i = 1; i <= COUNT_DAYS_IN_WEEK; i++) {
            // getAsJsonObject returns null for an absent key, so a missing day fails later with a
            // NullPointerException in getTimeDay. Keys outside "1" to "7" are ignored.
            JsonObject itemDayObject = rootObject.getAsJsonObject(String.valueOf(i));
            days.add(getTimeDay(itemDayObject));
        }
        return new WorkTime(days);
    }

    private WorkTimeDay getTimeDay(JsonObject jsonObject) {
        List<TimePeriod> periods = new ArrayList<>();
        // An empty array gives a day with no periods. An absent "times" key gives null, and size()
        // then throws.
        JsonArray periodArray = jsonObject.getAsJsonArray(KEY_TIMES);
        for (int i = 0; i < periodArray.size(); i++) {
            periods.add(new TimePeriod(periodArray.get(i).getAsString()));
        }
        return new WorkTimeDay(periods);
    }
}
