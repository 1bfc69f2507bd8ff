/*
 * Carries a radio-button click from TypeOneIngredientItemView.onRadioClick into
 * listenerOptional.ifPresent. The row is captured at creation. accept runs only when a listener is
 * present and passes that listener to the row's sendRadioClick, which always calls onPlusClick.
 */
package com.norneno.presentation.feature.ingredient.view;

import com.annimon.stream.function.Consumer;

/**
 * Consumer holding one TypeOneIngredientItemView; each item is cast to AbsIngredientView.Listener
 * for sendRadioClick, so other types throw ClassCastException.
 */
final class TypeOneIngredientRadioConsumer implements Consumer<AbsIngredientView.Listener> {
    private final TypeOneIngredientItemView typeOneIngredientItemView;

    private TypeOneIngredientRadioConsumer(TypeOneIngredientItemView typeOneIngredientItemView) {
        this.typeOneIngredientItemView = typeOneIngredientItemView;
    }

    /**
     * Made fresh for each radio click; onRadioClick refreshes the button afterwards whether or not
     * a listener was present.
     */
    public static Consumer<AbsIngredientView.Listener> create(TypeOneIngredientItemView typeOneIngredientItemView) {
        return new TypeOneIngredientRadioConsumer(typeOneIngredientItemView);
    }

    @Override
    public void accept(AbsIngredientView.Listener listener) {
        this.typeOneIngredientItemView.sendRadioClick(listener);
    }
}
