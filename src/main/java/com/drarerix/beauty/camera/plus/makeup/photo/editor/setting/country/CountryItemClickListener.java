/*
 * Gets the activity from the clicked view's context, so the row must live inside the picker
 * activity. Looks the row up in the filtered list, saves the country name and code to shared
 * preferences, marks that location as current, refreshes the rows and finishes with RESULT_OK.
 */
package com.drarerix.beauty.camera.plus.makeup.photo.editor.setting.country;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.meitu.countrylocation.LocationBean;

/**
 * A tapped country becomes the current location: it is stored (prefs "country_location": country,
 * country_code), marked in the list, and the picker closes.
 */
class CountryItemClickListener implements View.OnClickListener {

    private final RecyclerView.ViewHolder holder;
    private final RecyclerView.Adapter adapter;

    CountryItemClickListener(RecyclerView.ViewHolder holder, RecyclerView.Adapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        SelectCTActivity activity = (SelectCTActivity) v.getContext();
        int position = holder.getAdapterPosition();
        // The holder may not be bound to a position, and the filtered list may have shrunk since
        // the row was bound; either case makes the tap do nothing.
        if (position == RecyclerView.NO_POSITION || position >= activity.filteredList.size()) {
            return;
        }
        LocationBean location = activity.filteredList.get(position).getLocation();
        // apply writes asynchronously, so finishing right afterwards does not wait for the disk.
        activity.getSharedPreferences("country_location", Context.MODE_PRIVATE).edit()
                .putString("country", location.getCountry())
                .putString("country_code", location.getCountry_code())
                .apply();
        activity.currentLocation = location;
        adapter.notifyDataSetChanged();
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
