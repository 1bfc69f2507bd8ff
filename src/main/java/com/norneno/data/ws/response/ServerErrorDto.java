/*
 * Models the error object a response may carry, a numeric code and a description, alongside string
 * constants naming error conditions for callers to compare against.
 */
package com.norneno.data.ws.response;

import com.google.gson.annotations.SerializedName;

public class ServerErrorDto {
    /**
     * The constants are upper-case phrases with spaces, so comparisons with received text must use
     * exact, case-sensitive equals to match.
     */
    public static final String ERROR_FIND_ACTION = "NOT FIND ACTION";
    public static final String ERROR_INTERVAL_ACCESS = "LIMIT INTERVAL ACCESS";
    public static final String ERROR_SECRET_KEY = "WRONG SECRET KEY";
    public static final String ERROR_DEVICE = "UNKNOWN DEVICE";
    public static final String ERROR_LIMIT_CONNECTIONS = "LIMIT CONNECTIONS";
    public static final String ERROR_WORK_TIME = "NO WORK IN THIS TIME";
    public static final String ERROR_FIND_BRANCH = "NOT FIND BRANCH";
    public static final String ERROR_CART_NOT_ARRAY = "CART IT IS NOT ARRAY";
    public static final String ERROR_SESSION_ID = "SESSION ID NOT FOUND";
    public static final String ERROR_FIND_ITEM = "NOT FIND ITEM";
    public static final String ERROR_FIND_CLIENT = "CLIENT NOT FOUND";
    public static final String ERROR_FIND_DISTRICT = "NOT FIND DISTRICT";
    public static final String ERROR_INFO_DELIVERY = "EMPTY INFO DELIVERY";
    public static final String ERROR_CHAIN_NOT_WORK = "CHAIN DOES NOT WORK";
    public static final String ERROR_PHP_POST = "NO OR WRONG PHP POST";
    public static final String ERROR_SQL = "SQL ERROR";
    public static final String ERROR_SMS_CODE = "WRONG SMS CODE";
    public static final String ERROR_SIGNATURE = "WRONG SIGNATURE";
    public static final String ERROR_DEVICE_BLOCKED = "DEVICE IN BLACK LIST";
    public static final String ERROR_CLIENT_EXIST = "CLIENT ALREADY EXIST";
    public static final String ERROR_USE_HTTPS = "NECESSARY TO USE HTTPS PROTOCOL";
    public static final String ERROR_DEPRECATED_API = "DEPRECATED API";

    /**
     * Stays 0 when the key is absent, so a 0 code alone does not show whether the server sent one.
     */
    @SerializedName("code")
    private int    code;
    @SerializedName("description")
    private String description;

    public int getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }
}
