/*
 * Runs a payment page in a WebView and reports how it ends to a Listener, by matching visited URLs
 * against success and fail fragments held in a UrlBack. doPayment stores the listener and
 * fragments, fires onStarted and loads the page, so it has to run before any page loads, because
 * the URL checks read postBackUrl. The nested client then checks each navigation, page start and
 * load error against the fragments and calls onCompleted or onFailed. The chrome client forwards
 * load progress. The fragments survive save and restore through SavedState, but the listener does
 * not.
 */
package com.norneno.presentation.feature.personalinfo.view;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.annimon.stream.Optional;
import com.norneno.data.dto.payment.UrlBack;

public class NorneNoWebView extends WebView {

    /**
     * Held as an Optional so that every callback becomes a no-op when no listener is set;
     * doPayment replaces it.
     */
    Optional<Listener> listenerOptional = Optional.empty();
    /**
     * Success and fail URL fragments; this is the only field written into SavedState.
     */
    private UrlBack postBackUrl;

    public NorneNoWebView(Context context) {
        super(context);
        initUI();
    }

    public NorneNoWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initUI();
    }

    public NorneNoWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initUI();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public NorneNoWebView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        initUI();
    }


    @SuppressLint("SetJavaScriptEnabled")
    private void initUI() {
        // Payment pages rely on scripts, so JavaScript is switched on for every instance through
        // each constructor path.
        getSettings().setJavaScriptEnabled(true);
        setWebViewClient(new CustomWebClient());
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int progress) {
                // WebChromeClient reports progress as 0 to 100, and the value is passed through
                // unchanged.
                listenerOptional.ifPresent((value) -> value.onLoadingProgressChanged(progress));
            }
        });
    }

    /**
     * Returns true only when the URL matches neither list. Success is tested first, so a URL that
     * matches both lists fires onCompleted and never onFailed.
     */
    private boolean checkNotContainsUrl(String url) {
        boolean result = false;
        if (checkContainsSuccessUrl(url))
            listenerOptional.ifPresent(Listener::onCompleted);
        else if (checkContainsFailUrl(url))
            listenerOptional.ifPresent(Listener::onFailed);
        else
            result = true;
        return result;
    }

    private boolean checkContainsSuccessUrl(String url) {
        boolean result = false;
        for (String item : postBackUrl.getSuccess()) {
            if (url.toLowerCase().contains(item.toLowerCase())) {
                result = true;
                break;
            }
        }
        return result;
    }

    private boolean checkContainsFailUrl(String failingUrl) {
        boolean result = false;
        // Unlike the success check, this match is case-sensitive and uses a plain substring test.
        for (String item : postBackUrl.getFail()) {
            if (failingUrl.contains(item)) {
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * A null listener leaves the Optional empty. onStarted fires before loadUrl, so the listener
     * sees the start before any progress or result callbacks.
     */
    public void doPayment(String url, UrlBack postBackUrl, Listener listener) {
        this.listenerOptional = Optional.ofNullable(listener);
        this.postBackUrl = postBackUrl;
        listenerOptional.ifPresent(Listener::onStarted);
        loadUrl(url);
    }

    @Override
    public Parcelable onSaveInstanceState() {
        // The WebView's own state is kept inside SavedState so that onRestoreInstanceState can
        // hand it back to super.
        Parcelable superState = super.onSaveInstanceState();
        SavedState savedState = new SavedState(superState);
        savedState.stateToSave = this.postBackUrl;
        return savedState;
    }


    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // Any state that was not produced by onSaveInstanceState goes straight to super.
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
        } else {
            SavedState savedState = (SavedState) state;
            super.onRestoreInstanceState(savedState.getSuperState());
            postBackUrl = savedState.stateToSave;
        }
    }

    /**
     * Carries the UrlBack through the Parcel as a Serializable. The Parcel constructor must read
     * it in the same order that writeToParcel writes it, which is after the super state.
     */
    private static class SavedState extends BaseSavedState {
        UrlBack stateToSave;

        SavedState(Parcelable superState) {
            super(superState);
        }

        private SavedState(Parcel in) {
            super(in);
            this.stateToSave = (UrlBack) in.readSerializable();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeSerializable(this.stateToSave);
        }


        /**
         * Parcelable requires a static CREATOR so the framework can rebuild SavedState from a
         * Parcel.
         */
        public static final Parcelable.Creator<SavedState> CREATOR
                = new Parcelable.Creator<SavedState>() {
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }

    private class CustomWebClient extends WebViewClient {

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            boolean result;
            // On a success match the navigation is consumed by returning true, so the success page
            // itself is never loaded. Any other URL gets the default handling.
            if (checkContainsSuccessUrl(request.getUrl().toString())) {
                listenerOptional.ifPresent(Listener::onCompleted);
                result = true;
            } else {
                result = super.shouldOverrideUrlLoading(view, request);
            }
            return result;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            boolean result;
            // Same logic as the request-based overload, for the older String callback.
            if (checkContainsSuccessUrl(url)) {
                listenerOptional.ifPresent(Listener::onCompleted);
                result = true;
            } else
                result = super.shouldOverrideUrlLoading(view, url);
            return result;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // A success or fail match fires the listener inside checkNotContainsUrl, and in that
            // case super.onPageStarted is skipped.
            if (checkNotContainsUrl(url)) {
                super.onPageStarted(view, url, favicon);
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Only errors on a URL that matches a fail fragment are reported. Other load errors
            // are ignored.
            if (checkContainsFailUrl(failingUrl))
                listenerOptional.ifPresent(Listener::onFailed);
        }

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // Same fail-fragment filter as the older overload, applied to the request URL.
            if (checkContainsFailUrl(request.getUrl().toString()))
                listenerOptional.ifPresent(Listener::onFailed);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any SSL error reports failure, whatever the URL.
            listenerOptional.ifPresent(Listener::onFailed);
        }
    }

    /**
     * onStarted comes from doPayment, onLoadingProgressChanged from the chrome client, and
     * onCompleted and onFailed from the URL and error checks.
     */
    public interface Listener {
        void onCompleted();

        void onFailed();

        void onStarted();

        void onLoadingProgressChanged(int progress);
    }

}
