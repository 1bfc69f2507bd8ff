/*
 * Analytics event of category "ShortCuts", whose only constructor takes an action and a label.
 */
package com.norneno.analytics.dto;

public class ShortCutEventDto extends BaseEventDto {

    public ShortCutEventDto(String action, String label) {
        super("ShortCuts", action, label);
    }
}
