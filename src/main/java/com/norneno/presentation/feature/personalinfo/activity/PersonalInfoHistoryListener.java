/*
 * Adapts PersonalInfoFragment.Listener to the PersonalInfoActivity it was created with.
 * onGoToOrderHistory simply calls that activity's goToOrderHistory.
 */
package com.norneno.presentation.feature.personalinfo.activity;

import com.norneno.presentation.feature.personalinfo.fragment.PersonalInfoFragment;

final class PersonalInfoHistoryListener implements PersonalInfoFragment.Listener {
    private final PersonalInfoActivity personalInfoActivity;

    private PersonalInfoHistoryListener(PersonalInfoActivity personalInfoActivity) {
        this.personalInfoActivity = personalInfoActivity;
    }

    /**
     * Returns a new listener on each call, typed as the fragment's interface so the fragment sees
     * only that contract.
     */
    public static PersonalInfoFragment.Listener create(PersonalInfoActivity personalInfoActivity) {
        return new PersonalInfoHistoryListener(personalInfoActivity);
    }

    public void onGoToOrderHistory() {
        this.personalInfoActivity.goToOrderHistory();
    }
}
