/*
 * Analytics event of category "Push", whose only constructor takes an action and a label.
 */
package com.norneno.analytics.dto;

public class PushEventsDto extends BaseEventDto {

    public PushEventsDto(String action, String label) {
        super("Push", action, label);
    }
}
