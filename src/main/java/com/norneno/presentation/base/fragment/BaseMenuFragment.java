/*
 * Base for menu screens that share a basket footer, a delivery header and closed-shop handling.
 * onCreate takes the basket from the application object. The three-argument onViewCreated then
 * either hides the header and footer for a sub-fragment or binds the footer views and fills the
 * header. onResume calls updateData to refresh the footer total. The isSubFragment flag set during
 * view creation gates updateData, so footer views are only touched once they are bound.
 * checkIsClosed lets subclasses show either a pre-order offer or a closed-shop snackbar.
 */
package com.norneno.presentation.base.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.view.View;

import com.annimon.stream.Optional;
import com.norneno.R;
import com.norneno.data.SettingsPrefs;
import com.norneno.data.db.DataBaseHelper;
import com.norneno.data.dto.settings.RegionalSettings;
import com.norneno.domain.Basket;
import com.norneno.domain.Globals;
import com.norneno.domain.managers.CrashlyticsManager;
import com.norneno.domain.managers.DeliveryManager;
import com.norneno.domain.managers.SumManager;
import com.norneno.presentation.animation.NumberAnimation;
import com.norneno.presentation.base.dialog.MessageDialog;
import com.norneno.presentation.base.view.CostTextView;
import com.norneno.presentation.feature.main.activity.MainActivity;
import com.norneno.presentation.feature.menu.view.HeaderMenuView;
import com.norneno.presentation.utils.SnackBarManagers;
import com.norneno.uikit.snakbar.ExtendedSnackBar;

/**
 * Родительский класс для всех фрагментов связанных с меню
 */
public abstract class BaseMenuFragment extends BaseMainFragment {

    protected DeliveryManager deliveryManager = new DeliveryManager();
    protected Basket basket;
    /**
     * Empty until setListener is called, so subclasses can use ifPresent without null checks.
     */
    protected Optional<Listener> listenerOptional = Optional.empty();

    private View footerView;
    private CostTextView footerText;
    /**
     * Set in onViewCreated; while it is true, footerView and footerText stay null and updateData
     * skips the footer.
     */
    private boolean isSubFragment;

    private SumManager sumManager = new SumManager();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fetched before any view exists, so updateFooter and subclasses work on the application's
        // shared basket.
        basket = ((Globals) getActivity().getApplication()).getBasket();
    }

    /**
     * Subclasses call this overload instead of the two-argument one; the flag decides whether the
     * header and footer are shown and bound.
     */
    protected void onViewCreated(View view, Bundle savedInstanceState, boolean isSubFragment) {
        super.onViewCreated(view, savedInstanceState);

        this.isSubFragment = isSubFragment;

        if (isSubFragment) {
            view.findViewById(R.id.menu_footer).setVisibility(View.GONE);
            view.findViewById(R.id.menu_header).setVisibility(View.GONE);

        } else {
            initFooterView(view);
            addHeader(view);
        }
    }

    private void initFooterView(View root) {
        footerView = root.findViewById(R.id.menu_footer);
        footerText = (CostTextView) root.findViewById(R.id.menu_footer_text);
    }

    private void addHeader(View root) {
        // A NullPointerException from finding or updating the header is logged, and the host, cast
        // to MainActivity, is asked to change locations instead of crashing.
        try {
            ((HeaderMenuView) root.findViewById(R.id.menu_header)).update(deliveryManager);
        } catch (NullPointerException e) {
            CrashlyticsManager.logThrowable(e);
            ((MainActivity) getActivity()).changeLocations();
        }
    }

    /**
     * Hides the footer for an empty basket; otherwise it animates the total, including delivery
     * and discount, into footerText. initFooterView must have run first.
     */
    protected void updateFooter() {
        if (basket.isEmpty()) {
            footerView.setVisibility(View.GONE);
        } else {
            footerView.setVisibility(View.VISIBLE);

            double priceOnlyFood = sumManager.getTotalPriceWithDeliveryAndDiscount(getActivity(), basket);
            NumberAnimation.animationNumber(footerText, priceOnlyFood);
        }
    }

    /**
     * Does nothing while the delivery manager reports the shop as working. When it is closed, the
     * regional settings from the database choose between the pre-order dialog and a short
     * snackbar.
     */
    protected void checkIsClosed() {
        if (deliveryManager.checkInNotWork(getActivity())) {

            RegionalSettings regionalSettings = DataBaseHelper.getInstance(getActivity()).getSettingsDao().getRegionalSettings();

            // Открываем диалог если доступен сервис авто-предзаказа
            if (regionalSettings.getItems().isPreOrder()) {
                showEnabledPreOrderDialog();

            // Отображаем стандартное сообщение
            } else {
                ExtendedSnackBar extendedSnackBar = new ExtendedSnackBar(getActivity(), R.string.error_shop_closed, Snackbar.LENGTH_SHORT);
                SnackBarManagers.show(extendedSnackBar.getSnackBar());
            }
        }
    }

    /**
     * Сообщение которое спрашивает о желании включить авто-предзаказ
     */
    private void showEnabledPreOrderDialog() {
        // Shown only while pre-order mode is off; closing the dialog turns the mode on, so the
        // question is not asked again.
        if (!SettingsPrefs.isPreOrderMode(getActivity())) {
            MessageDialog messageDialog = new MessageDialog(getActivity(), R.string.dialog_close_and_enable_pre_order);
            messageDialog.setListener(new MessageDialog.Listener() {
                @Override
                public void onClose(Context context) {
                    SettingsPrefs.setIsPreOrderMode(context, true);
                }
            });
            messageDialog.show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        updateData();
    }

    @Override
    public void updateData() {
        // Sub-fragments never bind the footer, so updating it here would dereference null views.
        if (isSubFragment) {
            return;
        }

        // Skips the refresh if onCreate has not yet fetched the basket.
        if (basket == null) {
            return;
        }

        updateFooter();
    }

    public void setListener(Listener listener) {
        // Passing null clears the listener instead of storing null.
        listenerOptional = Optional.ofNullable(listener);
    }

    @Override
    public int getTitleResId() {
        return R.string.title_menu;
    }

    public interface Listener {
        void onGoToBasket();
    }

}
