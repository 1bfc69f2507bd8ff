/*
 * Wraps the WorkTimeDay list passed in and stores and returns that same list reference without
 * copying it.
 */
package com.norneno.data.dto.delivery;

import java.io.Serializable;
import java.util.List;

public class WorkTime implements Serializable{

    private List<WorkTimeDay> days;

    public List<WorkTimeDay> getDays() {
        return days;
    }

    public WorkTime(List<WorkTimeDay> days) {
        this.days = days;
    }
}
