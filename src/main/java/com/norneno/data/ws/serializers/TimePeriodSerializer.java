/*
 * Gson adapter that writes a TimePeriod as a single JSON string and reads it back by passing that
 * string to the TimePeriod constructor. Both directions depend on the text form alone, so stored
 * and received periods share one format.
 */
package com.norneno.data.ws.serializers;

import com.norneno.data.dto.delivery.TimePeriod;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

/**
 * Maps TimePeriod to its string form, "HH:mm - HH:mm" or "-", and back.
 */
public class TimePeriodSerializer implements JsonSerializer<TimePeriod>, JsonDeserializer<TimePeriod> {

    @Override
    public JsonElement serialize(TimePeriod src, Type typeOfSrc, JsonSerializationContext context) {
        // A round trip works only if the text from TimePeriod's toString is the text its
        // constructor parses.
        return new JsonPrimitive(src.toString());
    }

    @Override
    public TimePeriod deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        // If the value is a JSON object or array, getAsString throws instead of returning text.
        return new TimePeriod(json.getAsString());
    }
}
