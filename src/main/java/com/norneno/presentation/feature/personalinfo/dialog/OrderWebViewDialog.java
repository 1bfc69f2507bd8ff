/*
 * Hosts a web view that runs a payment authorization inside a dialog and reports success or
 * failure to a host listener. newInstance stores the page URL and the return URLs in fields, and
 * onSaveInstanceState and onCreate carry them across recreation. The listener is not saved and
 * must be set again with setListener. Once the view exists, onViewCreated hands both values to the
 * web view with this dialog as its callback. The web view's start, progress, completion and
 * failure events then drive the progress bar and the final dismissal.
 */
package com.norneno.presentation.feature.personalinfo.dialog;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ProgressBar;

import com.annimon.stream.Optional;
import com.norneno.R;
import com.norneno.data.dto.payment.UrlBack;
import com.norneno.presentation.feature.personalinfo.view.NorneNoWebView;

public class OrderWebViewDialog extends DialogFragment implements NorneNoWebView.Listener {
    public static final String TAG = OrderWebViewDialog.class.getCanonicalName();
    private static final String KEY_URL = "KEY_URL";
    private static final String KEY_POST_BACK = "KEY_POST_BACK";

    private static final int MAX_PROGRESS = 100;

    private String url;
    private UrlBack postBack;

    private ProgressBar progressBar;
    private NorneNoWebView orderWebView;
    private Optional<Listener> listenerOptional = Optional.empty();

    public static OrderWebViewDialog newInstance(final String url, final UrlBack postBack, final Listener listener) {
        final OrderWebViewDialog orderWebViewDialog = new OrderWebViewDialog();
        orderWebViewDialog.url = url;
        orderWebViewDialog.postBack = postBack;
        orderWebViewDialog.listenerOptional = Optional.ofNullable(listener);
        return orderWebViewDialog;
    }

    /**
     * A dialog restored after recreation comes back without its listener, so the host sets it
     * again.
     */
    public void setListener(Listener listener) {
        listenerOptional = Optional.ofNullable(listener);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the payment page and its return URLs come back from saved state.
        if (savedInstanceState != null) {
            url = savedInstanceState.getString(KEY_URL);
            postBack = (UrlBack) savedInstanceState.getSerializable(KEY_POST_BACK);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(KEY_URL, url);
        outState.putSerializable(KEY_POST_BACK, postBack);
    }

    /**
     * Committing with state loss allowed means that showing the dialog does not throw if the host
     * has already saved its state.
     */
    public void showDialog(FragmentManager fm) {
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(this, TAG);
        ft.commitAllowingStateLoss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getDialog().getWindow() != null) {
            // The title feature has to be requested before the dialog's content is set, which is
            // why it happens here before the view is returned. Passing null removes the window's
            // default background.
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            getDialog().getWindow().setBackgroundDrawable(null);
        }

        final View view = inflater.inflate(R.layout.dialog_order_webview, container, false);
        progressBar = (ProgressBar) view.findViewById(R.id.payment_progress_bar);
        orderWebView = (NorneNoWebView) view.findViewById(R.id.payment_d3s_view);

        // Touches outside the dialog do not close it, but the back key still cancels it.
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().setCancelable(true);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        orderWebView.doPayment(url, postBack, this);
    }

    @Override
    public void onCompleted() {
        if (isAdded()) {
            dismissAllowingStateLoss();

            // The listener is told once and then cleared, so a repeated completion or failure
            // callback does not notify the host again. The isAdded check also skips callbacks that
            // arrive after the dialog is gone.
            listenerOptional.ifPresent(Listener::onAuthorizationCompleted);
            listenerOptional = Optional.empty();
        }
    }

    @Override
    public void onStarted() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadingProgressChanged(final int progress) {
        // The bar is shown only while loading is under way: a progress of 50 keeps it visible,
        // while 0 or 100 hides it.
        progressBar.setVisibility(progress > 0 && progress < MAX_PROGRESS ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onFailed() {
        if (isAdded()) {
            dismissAllowingStateLoss();

            listenerOptional.ifPresent(Listener::onAuthorizationFailed);
            listenerOptional = Optional.empty();
        }
    }

    public interface Listener {
        void onAuthorizationCompleted();

        void onAuthorizationFailed();
    }
}
