/*
 * Holds one day's TimePeriod list exactly as passed in; getPeriods hands back that same list.
 */
package com.norneno.data.dto.delivery;

import java.io.Serializable;
import java.util.List;

public class WorkTimeDay implements Serializable {

    private List<TimePeriod> periods;

    public List<TimePeriod> getPeriods() {
        return periods;
    }

    public WorkTimeDay(List<TimePeriod> times) {
        this.periods = times;
    }
}
