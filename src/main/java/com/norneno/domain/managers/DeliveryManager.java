/*
 * Answers delivery questions from settings obtained through BaseManager: whether the weekly work
 * schedule is closed at a given moment, the minimum order sum and delivery time (each with an
 * optional time-limited override), and whether delivery is free for a cart total. Each call reads
 * the settings again through the base class instead of keeping them.
 */
package com.norneno.domain.managers;

import android.content.Context;

import com.norneno.data.dto.delivery.DeliveryInfo;
import com.norneno.data.dto.delivery.WorkTime;
import com.norneno.data.dto.delivery.WorkTimeDay;
import com.norneno.domain.utility.TimeUtils;

import java.util.Calendar;

public class DeliveryManager extends BaseManager {

    private static final int MONDAY_OFFSET = 2;
    private static final int DAY_OF_WEEK = 7;
    private static final int SUNDAY_INDEX = 6;

    public boolean checkInNotWork(Context context) {
        return checkInNotWork(context, Calendar.getInstance());
    }

    /**
     * Maps Calendar's Sunday-first numbering to a Monday-first list index: Monday (2) becomes 0,
     * Saturday (7) becomes 5, Sunday (1) becomes 6, so the schedule's days list is read as seven
     * entries starting with Monday.
     */
    public boolean checkInNotWork(Context context, Calendar calendar) {
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        if (dayOfWeek == Calendar.SUNDAY) {
            dayOfWeek = SUNDAY_INDEX;
        } else {
            dayOfWeek -= MONDAY_OFFSET;
        }

        WorkTime workTime = getInstanceWorkTime(context);
        WorkTimeDay day = workTime.getDays().get(dayOfWeek);
        // True means closed: the time in the given calendar falls in none of that day's periods.
        return !TimeUtils.containsCurrentTimeInPeriods(day.getPeriods(), calendar);
    }

    public boolean isNotFreeDelivery(Context context) {
        DeliveryInfo deliveryInfo = getInstanceDeliveryInfo(context);
        return deliveryInfo.isNotFreeDelivery();
    }

    public int getMinSumForFreeDelivery(Context context) {
        DeliveryInfo deliveryInfo = getInstanceDeliveryInfo(context);
        return deliveryInfo.getMinSumFreeDelivery();
    }

    public int getDeliveryCost(Context context) {
        DeliveryInfo deliveryInfo = getInstanceDeliveryInfo(context);
        return deliveryInfo.getDeliveryCost();
    }

    public int getMinSum(Context context) {
        DeliveryInfo deliveryInfo = getInstanceDeliveryInfo(context);
        if (checkExtraSum(deliveryInfo)) {
            return deliveryInfo.getExtraSum();
        } else {
            return deliveryInfo.getMinSumOrder();
        }
    }

    private boolean checkExtraSum(DeliveryInfo deliveryInfo) {
        if (!deliveryInfo.isExtraMinSum()) {
            return false;
        }
        // Here days are numbered 1 to 7 from Monday rather than 0 to 6: Monday (2) becomes 1 and
        // Sunday (1) becomes 7, and that number is looked up in the extra-sum day list.
        int dayOfWeek = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        if (dayOfWeek == Calendar.SUNDAY) {
            dayOfWeek = DAY_OF_WEEK;
        } else {
            dayOfWeek--;
        }

        boolean isExtraDay = deliveryInfo.getExtraSumDays() != null && deliveryInfo.getExtraSumDays().contains(dayOfWeek);
        return isExtraDay && TimeUtils.containsCurrentTimeInPeriods(deliveryInfo.getExtraDayPeriods());
    }

    public int getTimeDelivery(Context context) {
        DeliveryInfo deliveryInfo = getInstanceDeliveryInfo(context);
        // The extra delivery time applies only while its flag is set and the current time is
        // inside one of its periods; otherwise the regular time is returned.
        if (checkExtraTimeDelivery(deliveryInfo)) {
            return deliveryInfo.getExtraTimeDelivery();
        } else {
            return deliveryInfo.getTimeDelivery();
        }
    }

    private boolean checkExtraTimeDelivery(DeliveryInfo deliveryInfo) {
        return deliveryInfo.isExtraTime() && TimeUtils.containsCurrentTimeInPeriods(deliveryInfo.getExtraTimeDeliveryPeriods());
    }

    public boolean checkFreeDelivery(Context context, double totalSum) {
        if (isNotFreeDelivery(context)) {
            DeliveryInfo deliveryInfo = getInstanceDeliveryInfo(context);
            // When delivery is paid by default, it becomes free only if the threshold is positive
            // and reached: threshold 1000 with total 1200 gives true, threshold 0 always gives
            // false.
            return totalSum >= deliveryInfo.getMinSumFreeDelivery() && deliveryInfo.getMinSumFreeDelivery() > 0;
        } else {
            return true;
        }
    }
}
