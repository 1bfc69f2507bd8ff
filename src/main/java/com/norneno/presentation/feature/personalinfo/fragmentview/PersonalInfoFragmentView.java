/*
 * Hosts the personal-info screen: a toolbar, a progress indicator and a content container that
 * holds one delivery or pickup form at a time. onFinishInflate looks up the child views, so the
 * progress methods and setPickupModeActive depend on inflation having finished.
 * setPickupModeActive builds the form, logs the chosen mode, and relays the form's order callbacks
 * to this view's Listener. updateAddresses then forwards pickup addresses to that form. All
 * outward callbacks go through listenerOptional, so when no listener is set, back clicks and order
 * requests are dropped.
 */
package com.norneno.presentation.feature.personalinfo.fragmentview;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.annimon.stream.Optional;
import com.norneno.R;
import com.norneno.analytics.eventprovider.OrderEvents;
import com.norneno.data.dto.PickupAddress;
import com.norneno.data.dto.payment.UrlBack;
import com.norneno.domain.Basket;
import com.norneno.presentation.base.primary.PrimaryUtils;
import com.norneno.presentation.feature.personalinfo.view.AbsPersonalInfoView;
import com.norneno.presentation.feature.personalinfo.view.PersonalInfoPickupView;
import com.norneno.presentation.feature.personalinfo.view.PersonalInfoView;

import java.util.List;

public class PersonalInfoFragmentView extends RelativeLayout {

    /**
     * Starts empty so that callbacks fired before setListener do nothing instead of failing.
     */
    Optional<Listener> listenerOptional = Optional.empty();
    private View progressView;
    private LinearLayout content;
    private AbsPersonalInfoView personalInfoView;

    public PersonalInfoFragmentView(Context context) {
        super(context);
    }

    public PersonalInfoFragmentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PersonalInfoFragmentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public PersonalInfoFragmentView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        Toolbar toolbar = (Toolbar) findViewById(R.id.personal_toolbar);
        PrimaryUtils.makePrimaryToolBar(toolbar);
        // The lambda reads the field on each click, so the back arrow reaches whichever listener
        // is current at click time, not the one set at inflation.
        toolbar.setNavigationOnClickListener(v ->
                listenerOptional.ifPresent(Listener::onBackClick));

        progressView = findViewById(R.id.progress_view);
        content = (LinearLayout) findViewById(R.id.personal_content);
    }

    public void showProgress() {
        progressView.setVisibility(VISIBLE);
    }

    public void hideProgress() {
        progressView.setVisibility(GONE);
    }

    public void setListener(Listener listener) {
        // Passing null clears the listener, since ofNullable yields an empty Optional.
        listenerOptional = Optional.ofNullable(listener);
    }

    public void setPickupModeActive(boolean pickupModeActive, Basket basket) {
        if (pickupModeActive) {
            personalInfoView = new PersonalInfoPickupView(getContext());
            OrderEvents.selectPickup(getContext());
        } else {
            personalInfoView = new PersonalInfoView(getContext());
            OrderEvents.selectDelivery(getContext());
        }

        // Adapts the form's callbacks to this view's Listener; onSendWebOrder is renamed to
        // onSendWebOrderRequest on the way out.
        personalInfoView.setListener(new AbsPersonalInfoView.Listener() {
            @Override
            public void onSendOrderRequest(String order) {
                listenerOptional.ifPresent(value -> value.onSendOrderRequest(order));
            }

            @Override
            public void onSendWebOrder(String order, UrlBack urlBack) {
                listenerOptional.ifPresent(value -> value.onSendWebOrderRequest(order, urlBack));
            }
        });
        // Clearing earlier children leaves exactly one form in the container when the mode is
        // switched again.
        content.removeAllViews();
        content.addView(personalInfoView);
        // populate runs after the form is attached and its listener is set, so its fields are
        // built for this basket.
        personalInfoView.populate(basket);
    }

    public void updateAddresses(List<PickupAddress> addresses) {
        // Requires a prior setPickupModeActive call; until then personalInfoView is null.
        personalInfoView.updateAddressesPickupView(addresses);
    }

    public interface Listener {

        void onBackClick();

        void onSendOrderRequest(String order);

        void onSendWebOrderRequest(String order, UrlBack urlBack);
    }
}
