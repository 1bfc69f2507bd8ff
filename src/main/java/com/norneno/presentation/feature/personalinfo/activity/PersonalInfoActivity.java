/*
 * Hosts PersonalInfoFragment in a single frame and finishes with RESULT_OK when asked to go to
 * order history. Callers start it through startActivityForResult with a pickup-mode flag. That
 * flag reaches the fragment only when a new fragment is created.
 */
package com.norneno.presentation.feature.personalinfo.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.norneno.R;
import com.norneno.presentation.base.activity.NorneNoBaseActivity;
import com.norneno.presentation.feature.personalinfo.fragment.PersonalInfoFragment;

public class PersonalInfoActivity extends NorneNoBaseActivity {

    private static final String EXTRA_PICKUP_MODE = "EXTRA_PICKUP_MODE";

    public static void startActivityForResult(Activity activity, int requestCode, boolean isPickupModeActive) {
        Intent intent = new Intent(activity, PersonalInfoActivity.class);
        intent.putExtra(EXTRA_PICKUP_MODE, isPickupModeActive);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frame_layout);
        // A missing extra counts as pickup mode off.
        addPersonalInfoFragment(getIntent().getBooleanExtra(EXTRA_PICKUP_MODE, false));
    }

    private void addPersonalInfoFragment(boolean isPickupModeActive) {
        // A recreated fragment is kept, but its listener is not saved, so it is set again.
        PersonalInfoFragment fragment = (PersonalInfoFragment) getFragmentManager().findFragmentByTag(PersonalInfoFragment.TAG);
        if (fragment == null) {
            // A restored fragment keeps the flag it was created with, so the intent's flag is read
            // only here.
            fragment = PersonalInfoFragment.getInstance(isPickupModeActive);
            // commitAllowingStateLoss lets the transaction commit after state was saved instead of
            // throwing.
            getFragmentManager().beginTransaction().replace(R.id.frame_layout, fragment, PersonalInfoFragment.TAG).commitAllowingStateLoss();
        }
        fragment.setListener(PersonalInfoHistoryListener.create(this));
    }

    void goToOrderHistory() {
        // MainActivity turns RESULT_OK from this screen into the order history page.
        setResult(Activity.RESULT_OK);
        finish();
    }
}
