/*
 * record merges the ids of the given filters, as strings, into the stored set. A null list does
 * nothing, filters without an id are skipped, and ids already in the set stay once.
 */
package app.module.filter.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.meitu.template.bean.Filter;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** Keeps the ids of the filters of a newly downloaded group (prefs "filter_group_record", "new_filters"). */
public class FilterGroupRecorder {

    public static void record(Context context, List<Filter> filters) {
        if (filters == null) {
            return;
        }
        SharedPreferences prefs = context.getSharedPreferences("filter_group_record", Context.MODE_PRIVATE);
        // The stored set is copied into a new HashSet because the set that getStringSet returns
        // must not be changed in place.
        Set<String> ids = new HashSet<>(prefs.getStringSet("new_filters", new HashSet<>()));
        for (Filter filter : filters) {
            if (filter.getFilterId() != null) {
                ids.add(String.valueOf(filter.getFilterId()));
            }
        }
        prefs.edit().putStringSet("new_filters", ids).apply();
    }
}
