/*
 * A main-pager page that inflates its layout and then, in onViewCreated, fills a text view with
 * the about string read synchronously from the settings database. The text is read once each time
 * the view is created, so a later change appears only after the view is rebuilt.
 */
package com.norneno.presentation.feature.about.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norneno.R;
import com.norneno.data.db.DataBaseHelper;
import com.norneno.presentation.base.fragment.BaseMainFragment;

/**
 * Shows the about text of the saved regional settings.
 */
public class AboutFragment extends BaseMainFragment {

    public static AboutFragment getInstance() {
        return new AboutFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_about, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Expects the regional settings and their info to be stored before this page is shown,
        // since neither is checked before the chain of calls.
        String about = DataBaseHelper.getInstance(getActivity()).getSettingsDao().getRegionalSettings().getInfo().getAbout();
        ((TextView) view.findViewById(R.id.about_text)).setText(about);
    }

    @Override
    public int getTitleResId() {
        return R.string.title_about;
    }
}
