/*
 * A Consumer that passes each PersonalTextFieldView.Listener it receives to sendChangedValue on
 * the owning field view.
 */
package com.norneno.presentation.feature.personalinfo.view;

import com.annimon.stream.function.Consumer;

final class PersonalTextFieldListenerConsumer implements Consumer<PersonalTextFieldView.Listener> {

    private final PersonalTextFieldView owner;

    private PersonalTextFieldListenerConsumer(PersonalTextFieldView owner) {
        this.owner = owner;
    }

    /**
     * The constructor is private, so this factory is the only way to build one bound to an owner.
     */
    public static Consumer<PersonalTextFieldView.Listener> create(PersonalTextFieldView owner) {
        return new PersonalTextFieldListenerConsumer(owner);
    }

    @Override
    public void accept(PersonalTextFieldView.Listener listener) {
        this.owner.sendChangedValue(listener);
    }
}
