package com.norneno.analytics.dto;

/**
 * One analytics event; the label is null for events without one.
 */
public interface IEventDto {

    String getCategory();

    String getAction();

    String getLabel();
}
