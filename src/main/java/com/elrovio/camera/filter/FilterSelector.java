package com.elrovio.camera.filter;

import android.content.Context;

import com.meitu.template.bean.ArMaterialPaidInfo;
import com.meitu.template.bean.Filter;
import com.meitu.template.bean.FilterGroup;
import com.norsato.materialmanager.EffectMaterialManager;

import java.util.List;

import app.common.prefs.FilterPreferences;

/**
 * Finds filters and filter groups, and tells their kind: paid (a group with paid info not yet
 * bought, isPaid 2 being bought), downloaded, AR (makeup) or recommended. Callers check VIP.
 */
public class FilterSelector {

    public static FilterGroup findGroup(List<FilterGroup> groups, int number) {
        if (groups != null) {
            for (FilterGroup group : groups) {
                if (group != null && group.getNumber() == number) {
                    return group;
                }
            }
        }
        return null;
    }

    public static Filter findFilter(FilterGroup group, int filterId) {
        if (group != null && group.getFilterList() != null) {
            for (Filter filter : group.getFilterList()) {
                if (filter.getFilterId() != null && filter.getFilterId() == filterId) {
                    return filter;
                }
            }
        }
        return null;
    }

    public static Filter findFilterInGroup(FilterGroup group, int filterId) {
        return findFilter(group, filterId);
    }

    public static Filter findFilter(Context context, List<FilterGroup> groups, int filterId) {
        if (groups != null) {
            for (FilterGroup group : groups) {
                Filter filter = findFilter(group, filterId);
                if (filter != null) {
                    return filter;
                }
            }
        }
        return null;
    }

    public static boolean isPremium(FilterGroup group) {
        ArMaterialPaidInfo paidInfo = group == null ? null : group.getPaidInfo();
        return paidInfo != null && paidInfo.getIsPaid() != 2;
    }

    public static boolean shouldShowPaidDialog(FilterGroup group) {
        return isPremium(group);
    }

    public static boolean isPaidGroup(Context context, int groupNumber) {
        return isPremium(EffectMaterialManager.getInstance(context).getFilterGroup(groupNumber));
    }

    public static boolean isGroupLocked(Context context, int groupNumber) {
        return isPaidGroup(context, groupNumber);
    }

    public static boolean isLockedGroup(Context context, int groupNumber) {
        return isPaidGroup(context, groupNumber);
    }

    public static boolean isPaidFilter(Context context, int filterId) {
        Filter filter = findFilter(context, EffectMaterialManager.getInstance(context).getFilterGroups(), filterId);
        return filter != null && isPaidGroup(context, filter.getGroupNumber());
    }

    public static boolean isGroupDownloaded(Context context, FilterGroup group) {
        return group != null && group.getIsDownload() == 1;
    }

    public static boolean isGroupAvailable(Context context, FilterGroup group) {
        return isGroupDownloaded(context, group);
    }

    /** A filter is applied (0 is the original picture). */
    public static boolean isEffectFilter(Filter filter) {
        return filter != null && filter.getFilterId() != null && filter.getFilterId() != 0;
    }

    /**
     * The confirm page's picture view draws plain bitmaps, which a hardware layer draws as well:
     * no filter needs a software layer there.
     */
    public static boolean needsSoftwareLayer(int filterId) {
        return false;
    }

    /** The filters that come with an AR material carry its makeup. */
    public static boolean isArFilter(Filter filter) {
        return filter != null && filter.isMakeupFilter();
    }

    /** A filter recommended to the user (by them, 1, or by region, 2). */
    public static boolean isSpecialFilter(Filter filter) {
        return filter != null && filter.getRecommendType() != 0;
    }

    /** The group last used on the filter tab, where the filter panel opens next. */
    public static void recordFilterGroup(Context context, int groupNumber) {
        FilterPreferences.saveLastGroup(context, groupNumber);
    }

    /** The strength of a makeup filter is its effect's; the others blend the filter itself. */
    public static boolean usesEffectAlpha(Filter filter) {
        return isArFilter(filter);
    }

    /** The filter about to be shown in the group gets the strength the user last left it at. */
    public static void prepareFilter(FilterGroup group, int filterId) {
        Filter filter = findFilter(group, filterId);
        if (filter != null) {
            filter.setAlpha(FilterPreferences.getFilterAlpha(filterId));
        }
    }

    /** Where a filter's thumbnail loads from: a downloaded file or address as it is, else the shipped asset. */
    public static String getThumbnailPath(String thumbnail) {
        if (thumbnail == null || thumbnail.contains("://")) {
            return thumbnail;
        }
        return thumbnail.startsWith("/") ? "file://" + thumbnail : "file:///android_asset/" + thumbnail;
    }
}
