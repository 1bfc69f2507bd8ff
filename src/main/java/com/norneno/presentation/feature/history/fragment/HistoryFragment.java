/*
 * Shows a paged list of past orders with pull-to-refresh, scroll-triggered loading of further
 * pages and an empty or error panel. onViewCreated wires the views and wraps HistoryOrderAdapter
 * in an EndlessAdapterWrapper. onStart and each swipe refresh call loadFirstItems, which clears
 * the list and requests the first page; RequestListener then either fills the list or shows the
 * empty panel. Later pages are requested by loadMoreItem, keyed on the id of the order the wrapper
 * passes in. Tapping an order opens the details screen for a result, and RESULT_OK tells the host
 * Listener to go to the basket.
 */
package com.norneno.presentation.feature.history.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.annimon.stream.Optional;
import com.norneno.R;
import com.norneno.analytics.eventprovider.EmptyScreenEvents;
import com.norneno.analytics.eventprovider.OrderEvents;
import com.norneno.data.dto.history.Order;
import com.norneno.data.ws.response.OrderHistoryResponse;
import com.norneno.domain.background.ErrorLoadListener;
import com.norneno.presentation.base.fragment.BaseMainFragment;
import com.norneno.presentation.feature.history.activity.HistoryOrderDetailsActivity;
import com.norneno.presentation.feature.history.adapter.HistoryOrderAdapter;
import com.norneno.presentation.feature.history.view.LoadingItemView;
import com.norneno.uikit.endlesslist.EndlessAdapterWrapper;
import com.norneno.uikit.endlesslist.LoadingStatusHolder;
import com.octo.android.robospice.persistence.exception.SpiceException;

public class HistoryFragment extends BaseMainFragment {

  /**
   * Request code that lets onActivityResult tell the details screen's result apart from results
   * meant for the superclass.
   */
  private static final int REQUEST_CODE_HISTORY_DETAILS_ORDER = 1;

  private SwipeRefreshLayout swipeRefreshLayout;
  private EndlessAdapterWrapper<Order, HistoryOrderAdapter.OrderHolder> adapterWrapper;
  private RecyclerView recyclerView;
  private View emptyView;
  private View progressView;
  /**
   * Stays empty until setListener is called, so the go-to-menu button and the details result do
   * nothing for the host until then.
   */
  private Optional<Listener> listenerOptional = Optional.empty();
  private TextView emptyTextView;
  private View emptyImage;
  private View emptyButton;

  public static HistoryFragment getInstance() {
    return new HistoryFragment();
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_history, container, false);
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    swipeRefreshLayout = view.findViewById(R.id.history_swipe_refresh_layout);
    int color = ResourcesCompat.getColor(getResources(), R.color.color_primary, null);
    swipeRefreshLayout.setColorSchemeColors(color);

    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
    recyclerView = view.findViewById(R.id.history_order_list);
    recyclerView.setLayoutManager(linearLayoutManager);
    recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Pull-to-refresh is enabled only while the first item is fully visible, so a downward
        // swipe in the middle of the list scrolls it instead of triggering a reload.
        swipeRefreshLayout.setEnabled(linearLayoutManager.findFirstCompletelyVisibleItemPosition() == 0);
      }
    });
    swipeRefreshLayout.setOnRefreshListener(() -> {
      OrderEvents.updateHistory(getActivity());
      adapterWrapper.clearAll();
      loadFirstItems();
    });
    HistoryOrderAdapter adapter = new HistoryOrderAdapter();
    adapter.setListener(this::goToDetails);
    LayoutInflater inflater = LayoutInflater.from(getActivity());
    LoadingItemView loadingItemView = (LoadingItemView) inflater.inflate(R.layout.list_item_loading, recyclerView, false);
    adapterWrapper = new EndlessAdapterWrapper<>(adapter, recyclerView, new LoadingStatusHolder(loadingItemView));
    // The wrapper hands over an untyped item, cast here to Order; a null item reaches loadMoreItem
    // as the end-of-list signal.
    adapterWrapper.setOnLoadMoreListener(order -> loadMoreItem((Order) order));
    recyclerView.setAdapter(adapterWrapper);

    emptyView = view.findViewById(R.id.empty_view_history);
    emptyTextView = view.findViewById(R.id.empty_text_history);
    emptyImage = view.findViewById(R.id.empty_image_history);
    emptyButton = view.findViewById(R.id.history_go_to_menu);
    emptyButton.setOnClickListener(v -> {
      EmptyScreenEvents.goToMenuFromHistory(getActivity());
      listenerOptional.ifPresent(Listener::onGoToMenu);
    });

    progressView = view.findViewById(R.id.progress_view);
  }

  final void goToDetails(Order order) {
    HistoryOrderDetailsActivity.startActivityForResult(getActivity(), order, REQUEST_CODE_HISTORY_DETAILS_ORDER);
  }

  @Override
  public void onStart() {
    super.onStart();
    // The first page is reloaded every time the fragment starts, including on return from the
    // details screen.
    loadFirstItems();
  }

  private void loadFirstItems() {
    adapterWrapper.clearAll();
    recyclerView.setVisibility(View.VISIBLE);
    emptyView.setVisibility(View.GONE);
    showProgress();
    // The first page holds as many orders as the wrapper's visible threshold, the same count
    // loadMoreItem asks for on each later page.
    int visibleCount = adapterWrapper.getVisibleThreshold();
    norneNoController.getHistory(visibleCount, new RequestListener(getActivity()));
  }

  final void loadMoreItem(Order order) {
    // No order to page from means there is nothing more to fetch, so the wrapper is marked
    // complete instead of a request being sent.
    if (order == null) {
      adapterWrapper.setLastItemLoaded(true);
    } else {
      int count = adapterWrapper.getVisibleThreshold();
      // Asks for the next page after this order's id. Only a SpiceException puts an error message
      // in the loading row; other failures get just the base listener's handling. Success appends
      // the orders through addOldItems.
      norneNoController.getHistory(order.getId(), count, new ErrorLoadListener<OrderHistoryResponse>(getActivity()) {

        @Override
        public void onFailure(Exception exception) {
          super.onFailure(exception);
          if (exception instanceof SpiceException) {
            adapterWrapper.setLoadingError(getActivity().getString(R.string.error_loading));
          }
        }

        @Override
        public void onSuccess(OrderHistoryResponse answer) {
          adapterWrapper.addOldItems(answer.getData());
        }

      });
    }
  }

  private void showEmptyTextView(@StringRes int textId, boolean isShowImage) {
    recyclerView.setVisibility(View.GONE);
    // Image and go-to-menu button share one visibility: callers pass true for a genuinely empty
    // history and false for a load error, where only the text appears.
    int viewState = isShowImage ? View.VISIBLE : View.GONE;
    emptyImage.setVisibility(viewState);
    emptyButton.setVisibility(viewState);
    emptyTextView.setText(textId);
    emptyView.setVisibility(View.VISIBLE);
  }

  private void showProgress() {
    progressView.setVisibility(View.VISIBLE);
  }

  private void hideProgress() {
    // The refresh spinner runs only after a swipe, so it is stopped only then; the centre progress
    // view is hidden on every call.
    if (swipeRefreshLayout.isRefreshing()) {
      swipeRefreshLayout.setRefreshing(false);
    }
    progressView.setVisibility(View.GONE);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    if (requestCode == REQUEST_CODE_HISTORY_DETAILS_ORDER) {
      if (resultCode == Activity.RESULT_OK) {
        // Result codes other than RESULT_OK from the details screen are ignored.
        listenerOptional.ifPresent(Listener::onGoToBasket);
      }
    } else {
      super.onActivityResult(requestCode, resultCode, data);
    }
  }

  @Override
  public int getTitleResId() {
    return R.string.title_order_history;
  }

  public void setListener(Listener listener) {
    // Passing null clears the current listener.
    this.listenerOptional = Optional.ofNullable(listener);
  }

  /**
   * Handles the first-page request started by loadFirstItems; later pages use the anonymous
   * listener in loadMoreItem.
   */
  private class RequestListener extends ErrorLoadListener<OrderHistoryResponse> {

    RequestListener(Activity activity) {
      super(activity);
    }

    @Override
    public void onFailure(Exception exception) {
      super.onFailure(exception);
      hideProgress();
      if (exception instanceof SpiceException) {
        // For failures other than SpiceException the progress is hidden and the cleared list stays
        // visible with no message.
        showEmptyTextView(R.string.error_loading_history, false);
      }
    }

    @Override
    public void onSuccess(OrderHistoryResponse answer) {
      hideProgress();
      if (!answer.getData().isEmpty()) {
        // A non-empty result makes the refresh layout visible again, since an earlier empty result
        // may have hidden it.
        swipeRefreshLayout.setVisibility(View.VISIBLE);
        adapterWrapper.addFirstItems(answer.getData());
      } else {
        swipeRefreshLayout.setVisibility(View.GONE);
        showEmptyTextView(R.string.history_order_empty, true);
      }
    }

  }

  /**
   * Host callbacks: onGoToMenu fires from the empty-history button, onGoToBasket after the details
   * screen returns RESULT_OK.
   */
  public interface Listener {

    void onGoToMenu();

    void onGoToBasket();
  }
}
