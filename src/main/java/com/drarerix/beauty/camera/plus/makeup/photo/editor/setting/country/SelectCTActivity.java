/*
 * Country chooser: the list is loaded by a LoadCountryListTask run on TaskExecutor, and a
 * RefreshHandler tied to this activity redraws the RecyclerView when it receives a message.
 * CountryAdapter reads only filteredList. It shows an index label at the start of each group and a
 * mark beside the country that matches the device's current location. The side bar, the search
 * field and the back button each get a listener built around this activity, and item clicks go to
 * a listener given the holder and the adapter.
 */
package com.drarerix.beauty.camera.plus.makeup.photo.editor.setting.country;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.norsato.util.DeviceUtils;
import com.norsato.util.TaskExecutor;
import com.meitu.countrylocation.LocationBean;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.BaseActivity;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.R;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.setting.country.github.CountryItem;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.setting.country.github.SearchEditText;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.setting.country.github.StickyHeaderDecoration;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.setting.country.github.WaveSideBarView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class SelectCTActivity extends BaseActivity {

    RecyclerView recyclerView;
    CountryAdapter adapter;
    /**
     * Full country list; the adapter never reads it and shows only filteredList.
     */
    List<CountryItem> countryList = new ArrayList<>();

    List<CountryItem> filteredList = new ArrayList<>();
    /**
     * Read once in onCreate; a null value leaves every selection mark hidden.
     */
    LocationBean currentLocation = null;
    private WaveSideBarView sideBar;
    private SearchEditText searchEditText;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_country);

        // The location is read before initViews, so the first bind already sees it.
        currentLocation = DeviceUtils.getCurrentLocation(this);

        initViews();
        // The handler is created before the load task is submitted, so refreshHandler is already
        // set when that task runs.
        refreshHandler = new RefreshHandler(this);
        loadCountries();
    }

    private void initViews() {
        adapter = new CountryAdapter();
        recyclerView = (RecyclerView) findViewById(R.id.main_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        StickyHeaderDecoration decoration = new StickyHeaderDecoration();

        decoration.setHeaderCallback(1, new CountryHeaderCallback(this));

        recyclerView.addItemDecoration(decoration);
        recyclerView.setAdapter(adapter);

        sideBar = (WaveSideBarView) findViewById(R.id.main_side_bar);
        sideBar.setOnSelectIndexItemListener(new SideBarIndexListener(this));

        searchEditText = (SearchEditText) findViewById(R.id.main_search);
        searchEditText.addTextChangedListener(new SearchTextWatcher(this));

        // 返回
        findViewById(R.id.ibtn_back).setOnClickListener(new BackClickListener(this));
    }

    private void loadCountries() {
        // Loading goes through TaskExecutor; the task is given this activity and a task name.
        TaskExecutor.execute(new LoadCountryListTask(this, "LoadCountryList"));
    }


    private void refreshList() {
        // With a null or empty filteredList it returns without notifying the adapter, so the rows
        // already on screen stay as they are.
        if (filteredList == null || filteredList.isEmpty())
            return;
        adapter.notifyDataSetChanged();
    }

    /**
     * The handler is static and holds only a weak reference, so a queued message does not keep a
     * closed activity in memory. Any message triggers a refresh, whatever its content.
     */
    static final class RefreshHandler extends Handler {
        private WeakReference<SelectCTActivity> activityRef;

        RefreshHandler(SelectCTActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            SelectCTActivity activity = this.activityRef.get();
            // The refresh is skipped once the activity has been collected or is finishing.
            if (activity != null && !activity.isFinishing()) {
                activity.refreshList();
            }
        }
    }


    /**
     * Assigned in onCreate, after initViews and before loadCountries.
     */
    RefreshHandler refreshHandler;

    class CountryAdapter extends RecyclerView.Adapter {
        private CountryAdapter() {
        }

        @Override
        public int getItemCount() {
            return SelectCTActivity.this.filteredList.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
            CountryItem item = SelectCTActivity.this.filteredList.get(pos);
            CountryAdapter.CountryViewHolder h = (CountryAdapter.CountryViewHolder) holder;

            // The index label shows only on an item whose index differs from the previous item's,
            // so items with equal indexes must be adjacent. For indexes A, A, B the labels read A,
            // hidden, B, and position 0 always shows its label.
            if (pos != 0 && SelectCTActivity.this.filteredList.get(pos - 1).getIndex().equals(item.getIndex())) {
                h.tvIndex.setVisibility(View.GONE);
            } else {
                h.tvIndex.setVisibility(View.VISIBLE);
                h.tvIndex.setText(item.getIndex());
            }
            // The row is marked when its location's country equals the current location's country.
            if (SelectCTActivity.this.currentLocation != null && SelectCTActivity.this.currentLocation.getCountry().equals(item.getLocation().getCountry())) {
                h.ivSelect.setVisibility(View.VISIBLE);
            } else {
                h.ivSelect.setVisibility(View.GONE);
            }

            h.tvName.setText(item.getName());
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_country_list, null);
            return new CountryViewHolder(view);
        }

        class CountryViewHolder extends RecyclerView.ViewHolder {
            TextView tvIndex;
            TextView tvName;
            ImageView ivSelect;

            public CountryViewHolder(View itemView) {
                super(itemView);
                tvIndex = (TextView) itemView.findViewById(R.id.tv_index);
                tvName = (TextView) itemView.findViewById(R.id.tv_name);
                ivSelect = (ImageView) itemView.findViewById(R.id.iv_select);
                // Each holder registers one click listener, built with the holder and this
                // adapter, when it is created rather than on every bind.
                itemView.setOnClickListener(new CountryItemClickListener(this, CountryAdapter.this));
            }
        }
    }
}
