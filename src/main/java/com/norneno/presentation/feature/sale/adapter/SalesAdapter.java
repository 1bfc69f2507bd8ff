/*
 * Shows each Sale of the list given to RecyclerListAdapter in a SalesItemView row inflated from
 * list_item_sale.
 */
package com.norneno.presentation.feature.sale.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norneno.R;
import com.norneno.data.dto.Sale;
import com.norneno.presentation.feature.sale.view.SalesItemView;
import com.norneno.uikit.recyclerlist.RecyclerListAdapter;

import java.util.List;

public class SalesAdapter extends RecyclerListAdapter<Sale, SalesAdapter.SaleViewHolder> {

    public SalesAdapter(List<Sale> sales) {
        super(sales);
    }

    @Override
    public SaleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent supplies the XML layout params; false leaves it to the RecyclerView to add
        // the view.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_sale, parent, false);
        return new SaleViewHolder(view);
    }

    @Override
    protected void onBindCustomViewHolder(SaleViewHolder holder, int position) {
        // Holders are reused, so each bind fills the whole row from the Sale at this position.
        holder.salesItemView.populate(getItem(position));
    }

    static class SaleViewHolder extends RecyclerView.ViewHolder {

        private final SalesItemView salesItemView;

        SaleViewHolder(View itemView) {
            super(itemView);
            // The root of list_item_sale must be a SalesItemView.
            salesItemView = (SalesItemView) itemView;
        }
    }
}
