package framework.core.recommend.view;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarerix.beauty.camera.plus.makeup.photo.editor.data.FilterGroupHolder;
import com.elrovio.camera.beauty.BeautyImage;
import com.meitu.template.bean.Filter;
import com.meitu.template.bean.FilterGroup;
import com.meitu.template.bean.FilterRecommendGroup;

/**
 * The recommended filters, in a row over the filter list: a tap picks one. The row shows as
 * selected while the applied filter is one of them; collapsed, it is hidden.
 */
public class FilterRecommendView {

    public interface OnRecommendClickListener {
        void onRecommendClick(Filter filter);
    }

    private final Activity activity;
    private final FilterRecommendGroup group;
    private final LinearLayout row;
    private OnRecommendClickListener listener;
    private BeautyImage sourceImage;

    public FilterRecommendView(Activity activity, FilterRecommendGroup group, RelativeLayout container) {
        this.activity = activity;
        this.group = group;
        this.row = new LinearLayout(activity);
        if (container != null) {
            container.addView(row);
        }
        fillRow();
    }

    private void fillRow() {
        row.removeAllViews();
        for (Filter filter : group.getFilterList()) {
            TextView item = new TextView(activity);
            item.setText(filter.getName());
            item.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onRecommendClick(filter);
                }
            });
            row.addView(item);
        }
    }

    public void setOnRecommendClickListener(OnRecommendClickListener listener) {
        this.listener = listener;
    }

    public void setExpanded(boolean expanded) {
        row.setVisibility(expanded ? View.VISIBLE : View.GONE);
    }

    /** The picture the recommended filters' previews are made from. */
    public void setSourceImage(BeautyImage sourceImage) {
        this.sourceImage = sourceImage;
    }

    public boolean isRecommended(int filterId) {
        for (Filter filter : group.getFilterList()) {
            if (filter.getFilterId() != null && filter.getFilterId() == filterId) {
                return true;
            }
        }
        return false;
    }

    public void setRecommendSelected(boolean selected) {
        row.setSelected(selected);
    }

    /** A filter group changed (downloaded, unlocked): the row is shown anew. */
    public void updateMaterial(FilterGroupHolder<FilterGroup> holder) {
        fillRow();
    }
}
