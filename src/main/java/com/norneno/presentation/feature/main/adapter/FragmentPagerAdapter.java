/*
 * Batches fragment changes for a ViewPager into one FragmentTransaction per update pass.
 * instantiateItem and destroyItem each open that transaction on first use and add to it.
 * finishUpdate commits it and executes it at once. Pages leaving the pager are detached rather
 * than removed, so a later instantiateItem for the same position reattaches the cached instance.
 * setPrimaryItem moves options-menu visibility to the page in front.
 */
package com.norneno.presentation.feature.main.adapter;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

/**
 * Pager adapter for android.app fragments. Each page is created once by getItem and then kept;
 * only the current page shows its options menu. A page the system restored from an earlier
 * instance is replaced by a fresh getItem page, which gets its data and listeners from the caller.
 */
public abstract class FragmentPagerAdapter extends PagerAdapter {

    private final FragmentManager fragmentManager;
    /**
     * Maps each position to its fragment. Entries are only ever put, never removed, so getItem
     * runs at most once per position for this adapter.
     */
    private final SparseArray<Fragment> fragments = new SparseArray<>();
    /**
     * Holds the pending transaction shared by instantiateItem and destroyItem until finishUpdate;
     * it is null when nothing is pending.
     */
    private FragmentTransaction transaction;
    /**
     * Holds the page whose menu is visible; it is null until the first setPrimaryItem.
     */
    private Fragment currentPrimaryItem;

    public FragmentPagerAdapter(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public abstract Fragment getItem(int position);

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (transaction == null) {
            transaction = fragmentManager.beginTransaction();
        }
        // Example: container id 7 and position 2 give android:switcher:7:2. findFragmentByTag uses
        // this tag to spot a fragment already registered for that slot.
        String tag = "android:switcher:" + container.getId() + ":" + position;
        Fragment fragment = fragments.get(position);
        if (fragment != null) {
            transaction.attach(fragment);
        } else {
            fragment = getItem(position);
            fragments.put(position, fragment);
            // A fragment already holding this tag while the position is uncached is removed in the
            // same transaction, so the new page is the only one under that tag.
            Fragment restored = fragmentManager.findFragmentByTag(tag);
            if (restored != null) {
                transaction.remove(restored);
            }
            transaction.add(container.getId(), fragment, tag);
        }
        // New or reattached pages start with their menu hidden; only setPrimaryItem turns it on.
        if (fragment != currentPrimaryItem) {
            fragment.setMenuVisibility(false);
        }
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (transaction == null) {
            transaction = fragmentManager.beginTransaction();
        }
        // Detaching keeps the fragment in the manager and in fragments, so instantiateItem can
        // attach it again.
        transaction.detach((Fragment) object);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        if (fragment != currentPrimaryItem) {
            if (currentPrimaryItem != null) {
                currentPrimaryItem.setMenuVisibility(false);
            }
            fragment.setMenuVisibility(true);
            currentPrimaryItem = fragment;
        }
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (transaction != null) {
            // Committing with state loss allowed does not throw if state was already saved.
            // executePendingTransactions then runs the batch synchronously, so the pages' views
            // exist when this returns.
            transaction.commitAllowingStateLoss();
            // Cleared so the next instantiateItem or destroyItem begins a new transaction.
            transaction = null;
            fragmentManager.executePendingTransactions();
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Matches a pager child to its page by comparing it with the fragment's root view.
        return ((Fragment) object).getView() == view;
    }
}
