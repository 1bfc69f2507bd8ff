/*
 * Base form for entering order details, extended by a delivery and a pickup variant. populate
 * reads regional settings and rebuilds the fields: subclass fields via addingFields, a payment
 * selector, an optional pre-order picker and the cash change field, then it prefills them from the
 * stored user. The send button validates the fields, saves them to the user record, checks working
 * hours or the pre-order time, and hands the subclass's getStringOrder result to the Listener.
 * Only fields created through createTextFieldItem enter the collections passed to validation and
 * saving.
 */
package com.norneno.presentation.feature.personalinfo.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.annotation.CallSuper;
import android.support.design.widget.BaseTransientBottomBar;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.annimon.stream.Optional;
import com.norneno.R;
import com.norneno.analytics.eventprovider.OrderEvents;
import com.norneno.data.SharedPrefUtil;
import com.norneno.data.db.DataBaseHelper;
import com.norneno.data.db.dao.SettingsDao;
import com.norneno.data.db.dto.User;
import com.norneno.data.dto.PickupAddress;
import com.norneno.data.dto.TextData;
import com.norneno.data.dto.payment.Payment;
import com.norneno.data.dto.payment.UrlBack;
import com.norneno.data.dto.settings.RegionalSettings;
import com.norneno.domain.Basket;
import com.norneno.domain.managers.DeliveryManager;
import com.norneno.domain.managers.OrderManager;
import com.norneno.domain.managers.TextDataManager;
import com.norneno.presentation.feature.personalinfo.model.TextDataModel;
import com.norneno.presentation.feature.personalinfo.model.TextDataModelMapper;
import com.norneno.presentation.feature.personalinfo.model.TextDataModelName;
import com.norneno.presentation.utils.SnackBarManagers;
import com.norneno.uikit.snakbar.ExtendedSnackBar;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class AbsPersonalInfoView extends LinearLayout {
    /**
     * Field name for the change amount; setName upper-cases it to the CHANGE constant, which the
     * mapper gives a numeric keypad.
     */
    public static final String CHANGE = "change";

    /**
     * Rebuilt from the basket on each populate, for subclasses to use.
     */
    protected OrderManager orderManager;
    protected LinearLayout fieldsGroup;
    /**
     * May be null when no user is stored; the field-edit callback creates one on the first input.
     */
    private User user;
    private Optional<Listener> listenerOptional = Optional.empty();
    private TextDataManager textDataManager = new TextDataManager();
    private DeliveryManager deliveryManager = new DeliveryManager();
    /**
     * Parallel registries filled by createTextFieldItem: the models in creation order and the
     * views keyed by field name. A repeated name keeps both models but only the last view.
     */
    private List<TextDataModel> currFields;
    private Map<TextDataModelName, PersonalTextFieldView> currValues;
    /**
     * populate resets this to null and initPaymentsField then sets it, which initChangeField and
     * sendOrderRequest rely on.
     */
    private Payment currentPaymentMethod;
    /**
     * Stays null when regional settings disallow pre-orders.
     */
    private PreOrderView preOrderView;
    /**
     * Change-amount field, shown only while the selected payment is cash.
     */
    private View cashTextDataView;

    public AbsPersonalInfoView(Context context) {
        super(context);
        init();
    }

    public AbsPersonalInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AbsPersonalInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public AbsPersonalInfoView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    @CallSuper
    protected void init() {
        // Inflates the layout into this view itself, so the lookups below find its children.
        inflate(getContext(), R.layout.personal_info_view, this);
        user = DataBaseHelper.getInstance(getContext()).getUserDao().getUser(getContext());

        fieldsGroup = (LinearLayout) findViewById(R.id.all_fields_group);

        setListeners();
    }

    private void setListeners() {
        findViewById(R.id.send_order).setOnClickListener(v -> {
            // Only valid input is saved and sent. Saving happens before the time checks, so
            // entered data is kept even if the order is then refused.
            if (textDataManager.checkInputDataFields(currFields, currValues)) {
                saveAllUserData();
                sendOrder();
            } else {
                String message = getContext().getString(R.string.error_wrong_info);
                ExtendedSnackBar mySnackBar = new ExtendedSnackBar(fieldsGroup, message, BaseTransientBottomBar.LENGTH_SHORT);
                SnackBarManagers.show(mySnackBar.getSnackBar());
            }
        });

    }

    private void sendOrder() {
        if (listenerOptional != null && checkCorrectTime()) {
            // A pre-order time is sent only when the picker exists and is enabled; otherwise the
            // calendar is null.
            boolean isEnabledPreOrder = preOrderView != null && preOrderView.isEnabled();
            Calendar preOrderCalendar = isEnabledPreOrder ? preOrderView.getCurrentDateTime() : null;
            sendOrderRequest(preOrderCalendar);
        }
    }

    private boolean checkCorrectTime() {
        // Outside working hours an order passes only as a valid pre-order. With pre-orders off it
        // shows the closed message, and with the picker disabled it asks for a pre-order.
        // Otherwise the picker validates the chosen time. During working hours the check passes.
        if (deliveryManager.checkInNotWork(getContext())) {
            SettingsDao settingsDao = DataBaseHelper.getInstance(getContext()).getSettingsDao();
            RegionalSettings regionalSettings = settingsDao.getRegionalSettings();
            if (!regionalSettings.getItems().isPreOrder()) {
                showMessage(R.string.general_close);
            } else if (!preOrderView.isEnabled()) {
                showMessage(R.string.error_wrong_pre_order);
            } else {
                return preOrderView.checkCorrectTimePreOrder();
            }
        } else {
            return true;
        }

        return false;
    }

    private void showMessage(int text) {
        String message = getContext().getString(text);
        ExtendedSnackBar mySnackBar = new ExtendedSnackBar(this, message, BaseTransientBottomBar.LENGTH_SHORT);
        SnackBarManagers.show(mySnackBar.getSnackBar());
    }

    private void sendOrderRequest(Calendar preOrderCalendar) {
        String order = getStringOrder(preOrderCalendar, currValues, currentPaymentMethod);
        // Web payments pass the payment's return URL along with the order; other payments send
        // only the order string.
        if (currentPaymentMethod.isWeb()) {
            listenerOptional.ifPresent(listener -> listener.onSendWebOrder(order, currentPaymentMethod.getUrlBack()));
        } else {
            listenerOptional.ifPresent(listener -> listener.onSendOrderRequest(order));
        }
    }

    private void saveAllUserData() {
        user = textDataManager.saveDataInUser(user, currValues, currFields);
        DataBaseHelper.getInstance(getContext()).getUserDao().addUser(getContext(), user);
    }

    public void populate(Basket basket) {
        // Fresh collections each time, so fields from a previous populate are not validated.
        currFields = new ArrayList<>();
        currValues = new HashMap<>();

        orderManager = new OrderManager(basket);
        SettingsDao settingsDao = DataBaseHelper.getInstance(getContext()).getSettingsDao();
        RegionalSettings regionalSettings = settingsDao.getRegionalSettings();
        // Without regional settings the stored settings are cleared and no fields are built,
        // leaving both collections empty.
        if (regionalSettings == null) {
            SharedPrefUtil.clearSetting(getContext());
        } else {
            fieldsGroup.removeAllViews();
            preOrderView = null;
            currentPaymentMethod = null;
            currFields.clear();
            currValues.clear();
            // Order matters: subclass fields come first, then the payment, pre-order and change
            // fields. The change field reads the currentPaymentMethod that initPaymentsField sets.
            addingFields(regionalSettings.getFields());
            initPaymentsField(regionalSettings);
            initPreOrderField(regionalSettings);
            initChangeField();
            if (user != null) {
                // Prefill runs last, so every registered field, including the change field, can
                // receive the stored values.
                textDataManager.setDataInEditText(currValues, currFields, user);
            }
        }
    }

    protected abstract void addingFields(List<TextData> list);

    protected PersonalTextFieldView createTextFieldItem(TextData textData, LinearLayout all, boolean isRequestFocus) {
        // Inflated without attaching; the caller adds the returned view to a layout.
        PersonalTextFieldView item = (PersonalTextFieldView) LayoutInflater.from(getContext()).inflate(R.layout.list_item_pers, all, false);
        TextDataModel textDataModel = TextDataModelMapper.map(getContext(), textData);
        // Each edit is written to the user record and persisted at once, not only on send.
        item.populate(textDataModel, isRequestFocus, ((name, value) -> {
            // A first-time user has no stored user yet.
            if (user == null) {
                user = new User();
            }
            user.setData(name, value);
            DataBaseHelper.getInstance(getContext()).getUserDao().addUser(getContext(), user);
        }));
        currFields.add(textDataModel);
        currValues.put(textDataModel.getName(), item);
        return item;
    }


    private void initPaymentsField(RegionalSettings regionalSettings) {
        List<Payment> payments = regionalSettings.getPayments();
        // After populate's reset currentPaymentMethod is null, so the first payment becomes the
        // default. The selector appears only when there is more than one payment to choose from.
        if (payments.size() == 1 || currentPaymentMethod == null) {
            currentPaymentMethod = payments.get(0);
        }
        if (payments.size() > 1) {
            addSelectedPaymentView(payments);
        }
    }

    private void addSelectedPaymentView(List<Payment> payments) {
        SelectedPaymentView itemView = (SelectedPaymentView) LayoutInflater
                .from(getContext()).inflate(R.layout.spinner_payment_method_view,
                        fieldsGroup,
                        false);
        itemView.setPayments(payments);
        // Choosing a payment updates the selection, logs it, and shows the change field only for
        // cash.
        itemView.setListener(payment -> {
            currentPaymentMethod = payment;
            OrderEvents.chosenPayment(getContext(), payment.getName());
            cashTextDataView.setVisibility(payment.isCash() ? VISIBLE : GONE);
        });
        fieldsGroup.addView(itemView);
    }

    private void initPreOrderField(RegionalSettings regionalSettings) {
        if (regionalSettings.getItems().isPreOrder()) {
            preOrderView = (PreOrderView) LayoutInflater
                    .from(getContext()).inflate(R.layout.pickers_pre_order_view, fieldsGroup, false);
            fieldsGroup.addView(preOrderView);
        }
    }

    private void initChangeField() {
        // A synthetic optional field that the regional field list does not supply.
        TextData temp = new TextData();
        temp.setRequired(false);
        temp.setName(CHANGE);
        cashTextDataView = createTextFieldItem(temp, fieldsGroup, false);
        fieldsGroup.addView(cashTextDataView);
        // Initial visibility follows the default payment picked earlier in populate.
        cashTextDataView.setVisibility(currentPaymentMethod.isCash() ? VISIBLE : GONE);
    }

    /**
     * Subclasses build the order string from the pre-order calendar (null when there is none), the
     * field views keyed by name, and the selected payment.
     */
    protected abstract String getStringOrder(Calendar calendar,
                                             Map<TextDataModelName, PersonalTextFieldView> currValues,
                                             Payment currentPaymentMethod);

    public void setListener(Listener listener) {
        listenerOptional = Optional.ofNullable(listener);
    }

    public abstract void updateAddressesPickupView(List<PickupAddress> addresses);

    public interface Listener {

        void onSendOrderRequest(String order);

        void onSendWebOrder(String order, UrlBack urlBack);

    }
}
