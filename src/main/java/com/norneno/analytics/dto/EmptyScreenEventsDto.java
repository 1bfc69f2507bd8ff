/*
 * Analytics event of category "EmptyScreen", whose only constructor takes an action and a label.
 */
package com.norneno.analytics.dto;

public class EmptyScreenEventsDto extends BaseEventDto {

    public EmptyScreenEventsDto(String action, String label) {
        super("EmptyScreen", action, label);
    }
}
