package com.norneno.presentation.feature.personalinfo.activity;

import com.norneno.presentation.feature.personalinfo.fragment.PersonalInfoFragment;

/**
 * Fragment listener that turns the order-history request into a call on PersonalInfoActivity. It
 * holds a strong reference to the activity.
 */
final /* synthetic */ class PersonalInfoActivity$$Lambda$1 implements PersonalInfoFragment.Listener {
    private final PersonalInfoActivity arg$1;

    private PersonalInfoActivity$$Lambda$1(PersonalInfoActivity personalInfoActivity) {
        this.arg$1 = personalInfoActivity;
    }

    public static PersonalInfoFragment.Listener lambdaFactory$(PersonalInfoActivity personalInfoActivity) {
        return new PersonalInfoActivity$$Lambda$1(personalInfoActivity);
    }

    public void onGoToOrderHistory() {
        this.arg$1._lambda$addPersonalInfoFragment$0();
    }
}
