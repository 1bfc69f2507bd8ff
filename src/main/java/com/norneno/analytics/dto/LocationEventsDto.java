/*
 * Analytics event of category "Locations" (plural); the one-argument constructor leaves the label
 * null.
 */
package com.norneno.analytics.dto;

public class LocationEventsDto extends BaseEventDto {

    public LocationEventsDto(String action) {
        super("Locations", action, null);
    }

    public LocationEventsDto(String action, String label) {
        super("Locations", action, label);
    }
}
