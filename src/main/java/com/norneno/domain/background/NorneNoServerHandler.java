/*
 * Turns the error description sent by the server into an app-specific exception that callers can
 * branch on by type. Matching is on the exact description text. Several descriptions share one
 * exception type, and any unlisted text becomes an UnknownException carrying that text.
 */
package com.norneno.domain.background;

import com.norneno.data.ws.response.ServerErrorDto;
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

/**
 * Static-only helper; the private constructor prevents instances.
 */
public final class NorneNoServerHandler {

    private NorneNoServerHandler() {
    }

    public static Exception getException(ServerErrorDto error) {
        Exception exception;

        // A string switch compares with equals, so matching is case-sensitive and exact, and a
        // null description throws NullPointerException.
        switch (error.getDescription()) {
            case "UNKNOWN DEVICE":
            case "NOT FIND ACTION":
            case "WRONG SIGNATURE":
            case "WRONG SECRET KEY":
            case "NECESSARY TO USE HTTPS PROTOCOL":
            case "SQL ERROR":
            case "NO OR WRONG PHP POST":
            case "WRONG SMS CODE":
            case "SESSION ID NOT FOUND":
                // Protocol, signature, session and server-side failures all collapse into one
                // exception whose message is only the numeric error code.
                exception = new DebugErrorException(String.valueOf(error.getCode()));
                break;
            // A missing district and a missing branch are both reported as a location lookup
            // failure.
            case "NOT FIND DISTRICT":
            case "NOT FIND BRANCH":
                exception = new FindLocationException();
                break;
            case "NOT FIND ITEM":
                exception = new FindItemException();
                break;
            case "CLIENT ALREADY EXIST":
                exception = new ClientExistException();
                break;
            case "CLIENT NOT FOUND":
                exception = new ClientNoFoundException();
                break;
            case "DEVICE IN BLACK LIST":
                exception = new DeviceBlockedException();
                break;
            // Both rate-limit responses are reported as a connection problem.
            case "LIMIT INTERVAL ACCESS":
            case "LIMIT CONNECTIONS":
                exception = new ConnectionException();
                break;
            case "CHAIN DOES NOT WORK":
                exception = new ChainNotWorkException();
                break;
            case "DEPRECATED API":
                exception = new DeprecatedApiException();
                break;
            case "NO WORK IN THIS TIME":
                exception = new WorkTimeException();
                break;
            case "CART IT IS NOT ARRAY":
                exception = new CartNotArrayException();
                break;
            case "EMPTY INFO DELIVERY":
                exception = new InfoDeliveryException();
                break;
            default:
                // The raw description is kept so an unrecognised server error can still be shown
                // or logged.
                exception = new UnknownException(error.getDescription());
                break;
        }

        return exception;
    }

}
