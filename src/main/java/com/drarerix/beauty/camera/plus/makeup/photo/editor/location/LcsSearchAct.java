/*
 * Builds a text field over a list in code, then looks up nearby place names on a background task
 * and adds them on the UI thread. Choosing a row or confirming a non-blank typed name returns it
 * as the result and closes the screen; the coordinates default to 0 when the extras are missing.
 */
package com.drarerix.beauty.camera.plus.makeup.photo.editor.location;

import android.app.Activity;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.drarerix.beauty.camera.plus.makeup.photo.editor.BaseActivity;
import com.norsato.util.TaskExecutor;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Picks a place name for the location sticker: the places near LONGITUDE/LATITUDE that the
 * device's geocoder knows, or a name typed in. Answers SELECT_WAYPOINT_NAME.
 */
public class LcsSearchAct extends BaseActivity {

    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        EditText input = new EditText(this);
        input.setSingleLine(true);
        input.setImeOptions(EditorInfo.IME_ACTION_DONE);
        // Returning true consumes every editor action, so blank input just leaves the screen open.
        input.setOnEditorActionListener((v, actionId, event) -> {
            String name = v.getText().toString().trim();
            if (!TextUtils.isEmpty(name)) {
                pick(name);
            }
            return true;
        });
        root.addView(input);
        ListView list = new ListView(this);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> pick(adapter.getItem(position)));
        root.addView(list);
        setContentView(root);

        double longitude = getIntent().getDoubleExtra("LONGITUDE", 0);
        double latitude = getIntent().getDoubleExtra("LATITUDE", 0);
        TaskExecutor.execute(() -> {
            // The geocoder lookup can block, so it stays off the UI thread; only the adapter
            // update is posted back.
            List<String> names = nearbyNames(latitude, longitude);
            runOnUiThread(() -> adapter.addAll(names));
        });
    }

    private List<String> nearbyNames(double latitude, double longitude) {
        List<String> names = new ArrayList<>();
        if (!Geocoder.isPresent()) {
            return names;
        }
        try {
            // Up to 10 addresses; the feature name is preferred with the locality as fallback, and
            // repeated names are dropped. An I/O error or coordinates outside the valid range
            // yield an empty list.
            List<Address> addresses = new Geocoder(this, Locale.getDefault()).getFromLocation(latitude, longitude, 10);
            if (addresses != null) {
                for (Address address : addresses) {
                    String name = address.getFeatureName() != null ? address.getFeatureName() : address.getLocality();
                    if (!TextUtils.isEmpty(name) && !names.contains(name)) {
                        names.add(name);
                    }
                }
            }
        } catch (IOException | IllegalArgumentException e) {
            e.printStackTrace();
        }
        return names;
    }

    private void pick(String name) {
        // RESULT_OK with the chosen name is the only result this screen sets.
        setResult(Activity.RESULT_OK, new Intent().putExtra("SELECT_WAYPOINT_NAME", name));
        finish();
    }
}
