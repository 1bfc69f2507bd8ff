/*
 * Drives the order-confirmation screen. It takes the basket from the application on first
 * creation, or from saved state after recreation, and hands it and the pickup flag to the inflated
 * view. It then reacts to the view's send callbacks. A cash order goes through sendOrder and ends
 * in a success or not-sent dialog. A web order first obtains a transaction id, then opens a
 * payment web dialog whose listener reports the outcome. A SpiceException offers a resend dialog
 * that repeats the same request, and any other failure shows the not-sent message.
 */
package com.norneno.presentation.feature.personalinfo.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.annimon.stream.Optional;
import com.norneno.R;
import com.norneno.analytics.eventprovider.OrderEvents;
import com.norneno.data.dto.PickupAddress;
import com.norneno.data.dto.payment.UrlBack;
import com.norneno.data.ws.response.PickupAddressesResponse;
import com.norneno.data.ws.response.SendOrderResponse;
import com.norneno.data.ws.response.SendWebOrderResponse;
import com.norneno.domain.Basket;
import com.norneno.domain.Globals;
import com.norneno.domain.background.ErrorLoadListener;
import com.norneno.domain.background.NorneNoEndpoint;
import com.norneno.presentation.base.dialog.MessageDialog;
import com.norneno.presentation.base.fragment.BaseFragment;
import com.norneno.presentation.feature.personalinfo.dialog.OrderWebViewDialog;
import com.norneno.presentation.feature.personalinfo.dialog.ResendingDialog;
import com.norneno.presentation.feature.personalinfo.fragmentview.PersonalInfoFragmentView;
import com.octo.android.robospice.persistence.exception.SpiceException;

import java.util.List;

public class PersonalInfoFragment extends BaseFragment {

    /**
     * Key under which the basket is saved, so a recreated fragment restores it instead of reading
     * the application's basket again.
     */
    private static final String KEY_BASKET = "KEY_BASKET";
    public static final String TAG = PersonalInfoFragment.class.getCanonicalName();

    /**
     * Argument key read in onViewCreated; with no arguments the pickup flag stays false.
     */
    private static final String EXTRA_PICKUP_MODE = "EXTRA_PICKUP_MODE";


    private PersonalInfoFragmentView personalInfoFragmentView;
    private Basket basket;
    private boolean isPickupModeActive;
    /**
     * Starts empty, so closing the success dialog does nothing when no listener is set;
     * setListener(null) empties it again.
     */
    private Optional<Listener> listenerOptional = Optional.empty();
    /**
     * True only after a non-empty address list has been shown. onStart
     * then skips reloading. A failed or empty load leaves it false, so the next onStart asks
     * again.
     */
    private boolean isAddressesShown;
    /**
     * Kept in a field so a payment dialog restored after recreation can be handed it again.
     */
    private final OrderWebViewDialog.Listener webDialogListener = new OrderWebViewDialog.Listener() {
        @Override
        public void onAuthorizationFailed() {
            OrderEvents.finishOrderFailure(getActivity());
            showSentFailDialog();
        }

        @Override
        public void onAuthorizationCompleted() {
            OrderEvents.finishOrderSuccess(getActivity());
            showSentSuccessDialog();
        }
    };

    /**
     * The pickup flag goes into the arguments rather than a field, so it is still there when the
     * system recreates the fragment.
     */
    public static PersonalInfoFragment getInstance(boolean isPickupModeActive) {
        PersonalInfoFragment personalInfoFragment = new PersonalInfoFragment();

        Bundle args = new Bundle();
        args.putBoolean(EXTRA_PICKUP_MODE, isPickupModeActive);
        personalInfoFragment.setArguments(args);

        return personalInfoFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_pers_info, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A null state means first creation, so the shared basket comes from Globals; otherwise
        // the basket written by onSaveInstanceState is used.
        if (savedInstanceState == null) {
            basket = ((Globals) getActivity().getApplication()).getBasket();
        } else {
            basket = (Basket) savedInstanceState.getSerializable(KEY_BASKET);
        }

        if (getArguments() != null) {
            isPickupModeActive = getArguments().getBoolean(EXTRA_PICKUP_MODE);
        }

        // The root of fragment_pers_info must be a PersonalInfoFragmentView, or this cast throws
        // ClassCastException.
        personalInfoFragmentView = (PersonalInfoFragmentView) view;
        personalInfoFragmentView.setPickupModeActive(isPickupModeActive, basket);

        // A payment dialog restored after recreation reports to this fragment again.
        OrderWebViewDialog webViewDialog = (OrderWebViewDialog) getFragmentManager().findFragmentByTag(OrderWebViewDialog.TAG);
        if (webViewDialog != null) {
            webViewDialog.setListener(webDialogListener);
        }

        personalInfoFragmentView.setListener(new PersonalInfoFragmentView.Listener() {
            @Override
            public void onBackClick() {
                getActivity().finish();
            }

            @Override
            public void onSendOrderRequest(String order) {
                PersonalInfoFragment.this.sendOrderRequest(order);
            }

            @Override
            public void onSendWebOrderRequest(String order, UrlBack urlBack) {
                PersonalInfoFragment.this.sendOrderWebRequest(order, urlBack);
            }
        });
    }

    /**
     * Shows progress and logs the online-order click before the request. Success opens the payment
     * dialog with the returned transaction id; failure hides progress and logs an order failure.
     */
    private void sendOrderWebRequest(final String order, final UrlBack urlBack) {
        personalInfoFragmentView.showProgress();
        OrderEvents.clickOrderingOnline(getActivity());
        norneNoController.sendWebOrder(order, new ErrorLoadListener<SendWebOrderResponse>(getActivity()) {
            @Override
            public void onFailure(Exception exception) {
                super.onFailure(exception);
                OrderEvents.finishOrderFailure(PersonalInfoFragment.this.getActivity());
                personalInfoFragmentView.hideProgress();
                // A SpiceException gets a resend dialog that reuses the same order and urlBack;
                // any other exception just shows the not-sent message.
                if (exception instanceof SpiceException) {
                    showResendWebDialog(order, urlBack);
                } else {
                    showSentFailDialog();
                }

            }

            @Override
            public void onSuccess(SendWebOrderResponse answer) {
                // No success or failure is logged here; webDialogListener logs the outcome once
                // payment authorization finishes.
                showWebDialog(answer.getTransactionId(), urlBack);
                personalInfoFragmentView.hideProgress();
            }
        });
    }

    /**
     * Each resend runs sendOrderWebRequest again, so progress is shown and another online click is
     * logged per retry.
     */
    private void showResendWebDialog(final String order, final UrlBack urlBack) {
        ResendingDialog resendingDialog = new ResendingDialog(getActivity());
        resendingDialog.setListener(new ResendingDialog.Listener() {
            @Override
            public void resend() {
                OrderEvents.clickResend(getActivity());
                sendOrderWebRequest(order, urlBack);
            }
        });

        resendingDialog.show();
    }

    private void showWebDialog(int transactionId, UrlBack urlBack) {
        NorneNoEndpoint endpoint = new NorneNoEndpoint(getActivity());
        // For transaction id 42 the url is the endpoint base followed by
        // "/payments/?transaction_id=42".
        String url = endpoint.getUrl() + "/payments/?transaction_id=" + transactionId;
        OrderWebViewDialog webViewDialog = OrderWebViewDialog.newInstance(url, urlBack, webDialogListener);

        webViewDialog.showDialog(getFragmentManager());
    }


    /**
     * Cash path; RequestListener keeps the order text so a resend can repeat exactly this request.
     */
    private void sendOrderRequest(final String order) {
        personalInfoFragmentView.showProgress();
        OrderEvents.clickOrderingCash(getActivity());
        norneNoController.sendOrder(order, new RequestListener(order, getActivity()));
    }

    /**
     * Same pattern as showResendWebDialog, but a retry goes through sendOrderRequest and logs a
     * cash click again.
     */
    private void showResendDialog(final String order) {
        ResendingDialog resendingDialog = new ResendingDialog(getActivity());
        resendingDialog.setListener(new ResendingDialog.Listener() {
            @Override
            public void resend() {
                OrderEvents.clickResend(getActivity());
                sendOrderRequest(order);
            }
        });

        resendingDialog.show();
    }

    /**
     * Has no close listener, so the basket stays intact and the user can try again.
     */
    private void showSentFailDialog() {
        MessageDialog messageDialog = new MessageDialog(getActivity(), R.string.personal_info_order_not_sent);
        messageDialog.show();
    }

    private void showSentSuccessDialog() {
        MessageDialog messageDialog = new MessageDialog(getActivity(), R.string.personal_info_order_sent);
        messageDialog.setListener(new MessageDialog.Listener() {
            @Override
            public void onClose(Context context) {
                // The basket is cleared only after the user dismisses the success message, then
                // the host is told to open the order history.
                basket.clear();
                listenerOptional.ifPresent(Listener::onGoToOrderHistory);
            }
        });
        messageDialog.show();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Checked on every start, including a return from the background, until addresses have
        // been shown; outside pickup mode no addresses are loaded.
        if (isPickupModeActive && !isAddressesShown) {
            loadPickupAddresses();
        }
    }

    private void loadPickupAddresses() {
        norneNoController.getPickupAddresses(new ErrorLoadListener<PickupAddressesResponse>(getActivity()) {
            @Override
            public void onFailure(Exception exception) {
                super.onFailure(exception);
                isAddressesShown = false;
            }

            @Override
            public void onSuccess(PickupAddressesResponse pickupAddressesResponse) {
                List<PickupAddress> addresses = pickupAddressesResponse.getPickupAddresses();
                // An empty list leaves nowhere to pick up the order, so closing the message
                // finishes the activity.
                if (addresses.isEmpty()) {
                    showMessage(R.string.personal_info_not_address, new MessageDialog.Listener() {
                        @Override
                        public void onClose(Context context) {
                            PersonalInfoFragment.this.getActivity().finish();
                        }
                    });
                } else {
                    personalInfoFragmentView.updateAddresses(addresses);
                    isAddressesShown = true;
                }
            }
        });
    }

    /**
     * Builds a MessageDialog for the given string resource and attaches the close listener before
     * showing it.
     */
    private void showMessage(int resId, MessageDialog.Listener listener) {
        MessageDialog messageDialog = new MessageDialog(getActivity(), resId);
        messageDialog.setListener(listener);
        messageDialog.show();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The pickup flag needs no saving because it lives in the arguments. isAddressesShown is
        // not saved, so addresses load again after recreation.
        outState.putSerializable(KEY_BASKET, basket);
    }


    public void setListener(Listener listener) {
        this.listenerOptional = Optional.ofNullable(listener);
    }

    /**
     * Implemented by the host, which is notified only after a successful order's message is
     * closed.
     */
    public interface Listener {

        void onGoToOrderHistory();
    }

    /**
     * Handles the cash order response. Its failure handling matches the web path, but success is
     * decided by the response's error flag.
     */
    private class RequestListener extends ErrorLoadListener<SendOrderResponse> {

        /**
         * Held so onFailure can offer to resend the same order text.
         */
        private String order;

        public RequestListener(String order, Activity fragmentActivity) {
            super(fragmentActivity);
            this.order = order;
        }

        @Override
        public void onFailure(Exception exception) {
            // The base ErrorLoadListener handling runs first, then the order failure is logged and
            // progress is hidden before any dialog appears.
            super.onFailure(exception);
            OrderEvents.finishOrderFailure(PersonalInfoFragment.this.getActivity());
            personalInfoFragmentView.hideProgress();


            if (exception instanceof SpiceException) {
                showResendDialog(order);
            } else {
                showSentFailDialog();
            }

        }

        @Override
        public void onSuccess(SendOrderResponse sendOrderResponse) {
            personalInfoFragmentView.hideProgress();

            // The server can answer normally but still flag an error. That case shows the not-sent
            // message and is logged as a failure.
            if (sendOrderResponse.isError()) {
                OrderEvents.finishOrderFailure(PersonalInfoFragment.this.getActivity());
                showSentFailDialog();
            } else {
                OrderEvents.finishOrderSuccess(PersonalInfoFragment.this.getActivity());
                showSentSuccessDialog();
            }
        }
    }
}
