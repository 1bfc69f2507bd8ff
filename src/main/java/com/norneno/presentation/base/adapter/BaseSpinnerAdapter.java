/*
 * Wraps ArrayAdapter so that both the closed spinner and its drop-down rows take their text from a
 * subclass formatter. The superclass first inflates or recycles the platform row layout and fills
 * it with toString. setName then overwrites that text, so a subclass only has to supply
 * getFormatShowingItemName.
 */
package com.norneno.presentation.base.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Spinner adapter that shows getFormatShowingItemName of each item instead of toString.
 */
public abstract class BaseSpinnerAdapter<T> extends ArrayAdapter<T> {

    public BaseSpinnerAdapter(Context context, List<T> objects) {
        super(context, android.R.layout.simple_spinner_item, objects);
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    }

    /**
     * Its result becomes the row text in both the collapsed view and the drop-down list, on every
     * bind.
     */
    public abstract String getFormatShowingItemName(T item);

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return setName(super.getView(position, convertView, parent), position);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return setName(super.getDropDownView(position, convertView, parent), position);
    }

    /**
     * Depends on the platform spinner layouts having a bare TextView as their root, which lets the
     * whole row view be cast and given its text directly.
     */
    private View setName(View view, int position) {
        ((TextView) view).setText(getFormatShowingItemName(getItem(position)));
        return view;
    }
}
