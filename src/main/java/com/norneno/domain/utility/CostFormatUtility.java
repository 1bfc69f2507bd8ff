package com.norneno.domain.utility;

import android.content.Context;

import com.norneno.data.SharedPrefUtil;

/**
 * Класс для форматирования чисел в денежный формат
 */
public final class CostFormatUtility {
    /**
     * Placeholders in the stored cost format: "c" becomes the currency and "p" the number.
     */
    private static final String KEY_CURRENCY = "c";
    private static final String KEY_COST = "p";

    private static CostFormatUtility instance;
    private static String integerStringFormat;
    private static String doubleStringFormat;

    /**
     * The formats are static and are rebuilt only when a new instance is created after
     * resetFormat.
     */
    private CostFormatUtility(Context context) {
        String currency = SharedPrefUtil.getCurrency(context);

        String costFormat = SharedPrefUtil.getCostFormat(context);
        // Cost is replaced before currency so a "p" inside the currency text is not turned into a
        // number slot. For example, "p c" with currency "₽" gives "%d ₽" and "%.2f ₽".
        integerStringFormat = costFormat.replace(KEY_COST, "%d").replace(KEY_CURRENCY, currency);
        doubleStringFormat = costFormat.replace(KEY_COST, "%.2f").replace(KEY_CURRENCY, currency);
    }

    /**
     * Получить форматировщик
     * @param context Контекст, для чтения настроек
     */
    public static CostFormatUtility getInstance(Context context) {
        if (instance == null) {
            instance = new CostFormatUtility(context);
        }

        return instance;
    }

    /**
     * Сбросить форматировщик для обновления параметров
     */
    public static void resetFormat() {
        // The next getInstance re-reads currency and format from preferences.
        instance = null;
    }

    /**
     * Получить отформатированное число, при необходимости отрезает копейки
     *
     * @param cost Число, которое надо привести к валюте
     */
    public String getNewFormatting(double cost) {
        // Whole values print without a fraction and others with two decimals. For example, 150.0
        // gives "150 ₽" and 150.5 gives "150.50 ₽".
        boolean checkIntCost = Math.floor(cost) == cost;
        if (checkIntCost) {
            return getFormattingString((int) cost);
        } else {
            return getFormattingString(cost);
        }
    }

    /**
     * Отформатировать целое число
     *
     * @param cost Целое которое надо привести к валюте
     */
    public String getFormattingString(int cost) {
        return String.format(integerStringFormat, cost);
    }

    /**
     * Отформатировать дробное число
     *
     * @param cost Дробное число которое надо привести к валюте
     */
    public String getFormattingString(double cost) {
        return String.format(doubleStringFormat, cost);
    }
}
