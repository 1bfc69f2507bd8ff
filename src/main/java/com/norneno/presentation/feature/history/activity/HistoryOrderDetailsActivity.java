/*
 * Shows one past order, passed in the start intent, and tells the caller when the user wants to go
 * to the basket. startActivityForResult stores the order in the intent. onCreate reads it back,
 * closes at once if it is missing, and otherwise reuses or adds the detail fragment and gives it a
 * listener that calls goToBasket. goToBasket sets RESULT_OK and finishes, so the caller sees the
 * outcome under its request code.
 */
package com.norneno.presentation.feature.history.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.norneno.R;
import com.norneno.data.dto.history.Order;
import com.norneno.presentation.base.activity.NorneNoBaseActivity;
import com.norneno.presentation.feature.history.fragment.HistoryOrderDetailsFragment;

public class HistoryOrderDetailsActivity extends NorneNoBaseActivity {

    private static final String KEY_ORDER = "KEY_ORDER";

    public static void startActivityForResult(Activity activity, Order order, int requestCode) {
        Intent intent = new Intent(activity, HistoryOrderDetailsActivity.class);
        intent.putExtra(KEY_ORDER, order);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frame_layout);
        // The extra is read under the same KEY_ORDER that startActivityForResult writes, so an
        // activity started any other way gets null and closes without showing anything.
        Order order = (Order) getIntent().getSerializableExtra(KEY_ORDER);
        if (order == null) {
            finish();
        } else {
            addHistoryDetailsFragment(order);
        }
    }

    private void addHistoryDetailsFragment(Order order) {
        // A recreated fragment is kept, but its listener is not saved, so it is set again.
        HistoryOrderDetailsFragment fragment = (HistoryOrderDetailsFragment) getFragmentManager().findFragmentByTag(HistoryOrderDetailsFragment.TAG);
        if (fragment == null) {
            fragment = HistoryOrderDetailsFragment.getInstance(order);
            getFragmentManager().beginTransaction().replace(R.id.frame_layout, fragment, HistoryOrderDetailsFragment.TAG).commitAllowingStateLoss();
        }
        fragment.setListener(HistoryOrderDetailsBasketListener.create(this));
    }

    void goToBasket() {
        // RESULT_OK asks the caller to show the basket.
        setResult(Activity.RESULT_OK);
        finish();
    }
}
