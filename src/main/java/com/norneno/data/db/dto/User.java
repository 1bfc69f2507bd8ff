/*
 * Keeps order-form values keyed by the constant name of a TextDataModelName, so the map is stored
 * as plain strings when it is written to JSON. Setting the same name twice keeps the later value.
 */
package com.norneno.data.db.dto;

import com.norneno.presentation.feature.personalinfo.model.TextDataModelName;

import java.util.HashMap;
import java.util.Map;

/**
 * Order-form values by field name.
 */
public class User {

    private Map<String, String> data = new HashMap<>();

    public String getData(TextDataModelName name) {
        return data.get(name.name());
    }

    public void setData(TextDataModelName name, String value) {
        data.put(name.name(), value);
    }
}
