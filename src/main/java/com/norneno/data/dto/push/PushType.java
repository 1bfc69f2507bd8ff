package com.norneno.data.dto.push;

/**
 * The ordinal is the notification id; the name is reported to analytics.
 */
public enum PushType {
    SALE,
    ORDER,
    PLAIN
}
