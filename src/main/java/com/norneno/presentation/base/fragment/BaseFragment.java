package com.norneno.presentation.base.fragment;

import android.app.Fragment;
import android.os.Bundle;

import com.norneno.analytics.Screens;
import com.norneno.analytics.trackers.AnalyticsTracker;
import com.norneno.domain.controller.NorneNoController;

/**
 * Base of every fragment: keeps its own controller, attached from onCreate until onDestroy, and
 * reports the screen when it is shown (for pager pages: when it becomes the current page).
 */
public abstract class BaseFragment extends Fragment {

    protected NorneNoController norneNoController = new NorneNoController();
    private boolean isMenuVisible = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        norneNoController.attach(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isMenuVisible) {
            trackScreen();
        }
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        isMenuVisible = menuVisible;
        if (menuVisible && isResumed()) {
            trackScreen();
        }
    }

    private void trackScreen() {
        try {
            AnalyticsTracker.getAnalyticsTracker(getActivity()).trackScreen(Screens.getScreenName(this));
        } catch (IllegalArgumentException e) {
            // Screens lists only real screens; placeholder pages such as EmptyFragment are skipped.
        }
    }

    @Override
    public void onDestroy() {
        norneNoController.detach();
        super.onDestroy();
    }
}
