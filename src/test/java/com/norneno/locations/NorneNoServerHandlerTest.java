/*
 * Checks how NorneNoServerHandler.getException turns a server error's description into an
 * exception type, using a table of description and expected class pairs. Each pair goes through
 * map, which parses the error DTO from JSON with Gson. Besides the types, the test checks which
 * exceptions carry the numeric code as their message and which carry the description.
 */
package com.norneno.locations;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.norneno.data.ws.response.ServerErrorDto;
import com.norneno.domain.background.NorneNoServerHandler;
import com.norneno.domain.exception.CartNotArrayException;
import com.norneno.domain.exception.ChainNotWorkException;
import com.norneno.domain.exception.ClientExistException;
import com.norneno.domain.exception.ClientNoFoundException;
import com.norneno.domain.exception.ConnectionException;
import com.norneno.domain.exception.DebugErrorException;
import com.norneno.domain.exception.DeprecatedApiException;
import com.norneno.domain.exception.DeviceBlockedException;
import com.norneno.domain.exception.FindItemException;
import com.norneno.domain.exception.FindLocationException;
import com.norneno.domain.exception.InfoDeliveryException;
import com.norneno.domain.exception.UnknownException;
import com.norneno.domain.exception.WorkTimeException;

import org.junit.Test;

public class NorneNoServerHandlerTest {

    @Test
    public void everyServerDescriptionMapsToItsException() {
        // Descriptions are matched exactly: a lower-case copy of a known description and a
        // description never seen before both fall to UnknownException.
        Object[][] cases = {
                {"UNKNOWN DEVICE", DebugErrorException.class}, {"NOT FIND ACTION", DebugErrorException.class},
                {"WRONG SIGNATURE", DebugErrorException.class}, {"WRONG SECRET KEY", DebugErrorException.class},
                {"NECESSARY TO USE HTTPS PROTOCOL", DebugErrorException.class}, {"SQL ERROR", DebugErrorException.class},
                {"NO OR WRONG PHP POST", DebugErrorException.class}, {"WRONG SMS CODE", DebugErrorException.class},
                {"SESSION ID NOT FOUND", DebugErrorException.class},
                {"NOT FIND DISTRICT", FindLocationException.class}, {"NOT FIND BRANCH", FindLocationException.class},
                {"NOT FIND ITEM", FindItemException.class}, {"CLIENT ALREADY EXIST", ClientExistException.class},
                {"CLIENT NOT FOUND", ClientNoFoundException.class}, {"DEVICE IN BLACK LIST", DeviceBlockedException.class},
                {"LIMIT INTERVAL ACCESS", ConnectionException.class}, {"LIMIT CONNECTIONS", ConnectionException.class},
                {"CHAIN DOES NOT WORK", ChainNotWorkException.class}, {"DEPRECATED API", DeprecatedApiException.class},
                {"NO WORK IN THIS TIME", WorkTimeException.class}, {"CART IT IS NOT ARRAY", CartNotArrayException.class},
                {"EMPTY INFO DELIVERY", InfoDeliveryException.class},
                {"not find branch", UnknownException.class}, {"A NEW ERROR", UnknownException.class}};
        // The description is the assertion message, so a failure names its row; c[0] + "" turns
        // the Object cell into the String that map takes.
        for (Object[] c : cases) assertEquals((String) c[0], c[1], map(c[0] + "").getClass());
        assertEquals("12", map("SQL ERROR").getMessage()); // the code, not the text
        // An unknown description keeps the server's text as its message, unlike the debug errors.
        assertEquals("A NEW ERROR", map("A NEW ERROR").getMessage());
    }

    /**
     * The description is pasted into the JSON unescaped, so it must hold no quote or backslash;
     * the code is always 12, which is why the debug message checked above is "12".
     */
    private static Exception map(String description) {
        return NorneNoServerHandler.getException(new Gson().fromJson(
                "{\"code\":12,\"description\":\"" + description + "\"}", ServerErrorDto.class));
    }
}
