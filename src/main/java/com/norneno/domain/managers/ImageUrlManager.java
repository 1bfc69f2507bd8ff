/*
 * Builds image base URLs from a root address that is assembled once from the stored zone, chain id
 * and branch id and then cached in a static field. resetPaths drops the cache, so the next call
 * rebuilds the address from the current preferences.
 */
package com.norneno.domain.managers;

import android.content.Context;

import com.norneno.data.SharedPrefUtil;
import com.norneno.domain.utility.DomainUtils;

import java.util.Locale;

public final class ImageUrlManager {

    private static String mainUrl;

    private ImageUrlManager() {
    }

    public static void resetPaths() {
        mainUrl = null;
    }

    public static String getSalesImgUrl(Context context) {
        String url = getInstanceMainUrl(context);
        url = url + "sales/";
        boolean tablet = DomainUtils.isTablet(context);
        // Sales images come from a large folder on tablets and a small one otherwise.
        url = url + (tablet ? "large/" : "small/");
        return url;
    }

    public static String getFullFoodImgUrl(Context context) {
        return getInstanceMainUrl(context) + "items/large/";
    }

    private static String getInstanceMainUrl(Context context) {
        if (mainUrl == null) {
            mainUrl = createMainUrl(context);
        }
        return mainUrl;
    }

    private static String createMainUrl(Context context) {
        String zone = SharedPrefUtil.getZone(context);
        int locationId = SharedPrefUtil.getBranchId(context);
        int chainId = SharedPrefUtil.getChainId(context);
        // Locale.ENGLISH keeps the ids in ASCII digits; the zone fills both the host name and the
        // first path segment.
        return String.format(Locale.ENGLISH, "https://%1$s.dishcloud.example/uploads/%1$s/chains/%2$d/images/branches/%3$d/", zone, chainId, locationId);
    }
}
