/*
 * Maps a FoodParameter to its description text; the function keeps no state, so create hands out
 * one shared instance, and a null parameter throws NullPointerException.
 */
package com.norneno.presentation.feature.menu.dialog;

import com.annimon.stream.function.Function;
import com.norneno.data.dto.foods.FoodParameter;

final class ParameterDescriptionFunction implements Function<FoodParameter, String> {

    private static final ParameterDescriptionFunction instance = new ParameterDescriptionFunction();

    private ParameterDescriptionFunction() {
    }

    public static com.annimon.stream.function.Function<FoodParameter, String> create() {
        return instance;
    }

    @Override
    public String apply(FoodParameter param) {
        return param.getDescription();
    }
}
