/*
 * Holds the category, action and label of one analytics event. Each subclass passes its fixed
 * category to the protected constructor. AnalyticsTracker reads the three values back through the
 * IEventDto getters to build its log line.
 */
package com.norneno.analytics.dto;

/**
 * Event of a fixed category, given by the subclass.
 */
public abstract class BaseEventDto implements IEventDto {

    private final String category;
    private final String action;
    private final String label;

    /**
     * Keeps the values as given; a null label stays null, and the tracker then leaves it out of
     * its line.
     */
    protected BaseEventDto(String category, String action, String label) {
        this.category = category;
        this.action = action;
        this.label = label;
    }

    @Override
    public String getCategory() {
        return category;
    }

    @Override
    public String getAction() {
        return action;
    }

    @Override
    public String getLabel() {
        return label;
    }
}
