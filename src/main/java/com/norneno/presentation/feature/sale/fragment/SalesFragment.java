/*
 * Shows the sales list in a recycler view, with a progress view during loading and an empty view
 * when loading fails or returns nothing. The list is kept in a field and saved in the instance
 * state. onStart shows the cached list and only asks norneNoController for a new one when the list
 * is null or empty. Views are looked up in onViewCreated, which must run before onStart and the
 * load callbacks touch them.
 */
package com.norneno.presentation.feature.sale.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norneno.R;
import com.norneno.data.dto.Sale;
import com.norneno.data.ws.response.SalesResponse;
import com.norneno.domain.background.ErrorLoadListener;
import com.norneno.presentation.base.fragment.BaseMainFragment;
import com.norneno.presentation.feature.sale.adapter.SalesAdapter;
import com.norneno.uikit.recyclerlist.NorneNoRecyclerView;
import com.octo.android.robospice.persistence.exception.SpiceException;

import java.util.ArrayList;

public class SalesFragment extends BaseMainFragment {

    private static final String KEY_SALES = "KEY_SALES";

    private NorneNoRecyclerView salesRecyclerView;

    private View emptyView;
    private View emptyImage;
    private TextView emptyTextView;
    private View progressView;

    private ArrayList<Sale> sales;

    public static SalesFragment getInstance() {
        return new SalesFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_sales, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A list already held by this fragment instance wins over the saved copy, so the saved
        // state is only read when nothing is in memory.
        if (savedInstanceState != null && sales == null) {
            sales = (ArrayList<Sale>) savedInstanceState.getSerializable(KEY_SALES);
        }

        salesRecyclerView = (NorneNoRecyclerView) view.findViewById(R.id.sales_recyclerView);
        salesRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        emptyView = view.findViewById(R.id.empty_view_sales);
        emptyTextView = (TextView) view.findViewById(R.id.empty_text_sales);
        emptyImage = view.findViewById(R.id.empty_image_sales);
        progressView = view.findViewById(R.id.progress_view);
    }

    @Override
    public void onStart() {
        super.onStart();
        // An empty cached list counts as missing, so an empty server result is requested again on
        // every start.
        if (sales != null && !sales.isEmpty()) {
            showSales(sales);
        } else {
            loadSales();
        }
    }

    private void loadSales() {
        // Resets visibility first because an earlier error or empty result may have hidden the
        // list and shown the empty view.
        salesRecyclerView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        showProgress();
        norneNoController.getSales(new ErrorLoadListener<SalesResponse>(getActivity()) {
            @Override
            public void onFailure(Exception exception) {
                // The base listener's failure handling runs before the local UI changes.
                super.onFailure(exception);
                hideProgress();
                // Only SpiceException failures show the error text; other failures just hide the
                // progress view and leave the list area as it was.
                if (exception instanceof SpiceException) {
                    showEmptyTextView(R.string.error_loading_sales, false);
                }
            }

            @Override
            public void onSuccess(SalesResponse answer) {
                hideProgress();
                processSales(answer);
            }
        });
    }

    private void processSales(SalesResponse answer) {
        sales = answer.getSales();
        if (sales.isEmpty()) {
            // An empty result shows its message with the image, whereas the loading error at 143
            // hides the image.
            showEmptyTextView(R.string.error_not_sales, true);
        } else {
            showSales(sales);
        }
    }

    private void showProgress() {
        progressView.setVisibility(View.VISIBLE);
    }

    private void hideProgress() {
        progressView.setVisibility(View.GONE);
    }

    private void showSales(ArrayList<Sale> sales) {
        // A new adapter is created on each call, replacing any previous one along with its items.
        SalesAdapter adapter = new SalesAdapter(sales);
        salesRecyclerView.setAdapter(adapter);
    }

    private void showEmptyTextView(int stringResId, boolean isShowingImage) {
        salesRecyclerView.setVisibility(View.GONE);
        emptyImage.setVisibility(isShowingImage ? View.VISIBLE : View.GONE);
        emptyTextView.setText(stringResId);
        emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public int getTitleResId() {
        return R.string.title_sales;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // sales is still null if no load has finished; the null is saved, and after restore
        // onStart then loads again.
        outState.putSerializable(KEY_SALES, sales);
    }
}
