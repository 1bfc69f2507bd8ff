/*
 * Analytics event of category "LeftMenu" that never carries a label.
 */
package com.norneno.analytics.dto;

public class LeftMenuEventsDto extends BaseEventDto {

    public LeftMenuEventsDto(String action) {
        super("LeftMenu", action, null);
    }
}
