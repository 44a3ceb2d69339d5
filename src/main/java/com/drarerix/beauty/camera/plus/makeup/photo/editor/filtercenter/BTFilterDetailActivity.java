/*
 * Builds the group detail screen entirely in code. start packs the caller's origin, the group
 * number and an optional filter id into the intent. onCreate looks the group up in
 * EffectMaterialManager, lists the filter names in a vertical layout wrapped in a ScrollView, and
 * appends one button. The button checks the download state again on every tap. If the group is
 * downloaded, it hands a WebEntity to FilterCenterRouter and closes; otherwise it starts the
 * download and stays open.
 */
package com.drarerix.beauty.camera.plus.makeup.photo.editor.filtercenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.norsato.materialmanager.EffectMaterialManager;
import com.norsato.util.common.ToastUtil;
import com.meitu.library.util.device.DensityUtil;
import com.meitu.template.bean.Filter;
import com.meitu.template.bean.FilterGroup;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.BaseActivity;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.R;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.web.WebEntity;

/**
 * One filter group of the store: its filters (the one a link named first), and a button that
 * downloads the group, or uses it once it is downloaded. An unknown group number closes the page.
 */
public class BTFilterDetailActivity extends BaseActivity {

    private static final String EXTRA_GROUP = "EXTRA_GROUP_NUMBER";
    private static final String EXTRA_ITEM = "EXTRA_ITEM_ID";

    public static void start(Activity activity, int from, int groupNumber) {
        // Passes 0 as the item id, so only a filter whose id equals 0 would be moved to the top.
        start(activity, from, groupNumber, 0);
    }

    public static void start(Activity activity, int from, int groupNumber, int itemId) {
        Intent intent = new Intent(activity, BTFilterDetailActivity.class);
        intent.putExtra(BTFilterCenterActivity.fromExtraKey, from);
        intent.putExtra(EXTRA_GROUP, groupNumber);
        intent.putExtra(EXTRA_ITEM, itemId);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EffectMaterialManager materialManager = EffectMaterialManager.getInstance(getApplication());
        // A missing group extra yields -1 for the lookup; a null result closes the screen at once.
        FilterGroup group = materialManager.findGroup(getIntent().getIntExtra(EXTRA_GROUP, -1));
        if (group == null) {
            ToastUtil.showToast(this, R.string.open_failed);
            finish();
            return;
        }
        int itemId = getIntent().getIntExtra(EXTRA_ITEM, 0);
        // 12 dp converted to pixels for this device, used for both the outer padding and the row
        // padding.
        int padding = DensityUtil.dip2px(this, 12);
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(padding, padding, padding, padding);
        if (group.getFilterList() != null) {
            for (Filter filter : group.getFilterList()) {
                TextView row = new TextView(this);
                row.setText(filter.getName());
                row.setPadding(0, padding, 0, padding);
                // The null check guards the unboxing of the filter id. Each match is inserted at
                // index 0, so if several filters match, the last one ends up first. The button is
                // added after the loop and therefore always stays at the bottom.
                if (filter.getFilterId() != null && filter.getFilterId() == itemId) {
                    content.addView(row, 0);
                } else {
                    content.addView(row);
                }
            }
        }
        Button action = new Button(this);
        action.setGravity(Gravity.CENTER);
        // The label is chosen once from the state at creation.
        boolean downloaded = materialManager.isDownloaded(group);
        action.setText(downloaded ? R.string.use : R.string.download);
        action.setOnClickListener(v -> {
            // Checked again on each tap, so a download that finished while the screen was open
            // routes even if the label still says download.
            if (materialManager.isDownloaded(group)) {
                WebEntity entity = new WebEntity();
                // Both values travel as strings; for example, group 12 with item 0 gives theme
                // "12" and item "0".
                entity.setTheme(String.valueOf(group.getNumber()));
                entity.setItem(String.valueOf(itemId));
                // A missing origin extra falls back to FROM_1, which the router sends to the album
                // rather than the editor.
                FilterCenterRouter.route(this, getIntent().getIntExtra(BTFilterCenterActivity.fromExtraKey, BTFilterCenterActivity.FROM_1), entity);
                finish();
            } else {
                materialManager.download(this, group);
            }
        });
        content.addView(action);
        ScrollView scroll = new ScrollView(this);
        scroll.addView(content);
        setContentView(scroll);
    }
}
