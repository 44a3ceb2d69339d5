package com.elrovio.camera;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.meitu.template.bean.ArMaterial;
import com.norsato.materialmanager.MaterialManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Manages the downloaded AR materials: a tap removes one from the device. On dismiss the screen
 * checks whether its selected material is still there.
 */
public class ArMaterialDownloadDialog extends Dialog {

    private final List<ArMaterial> downloaded = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    public ArMaterialDownloadDialog(Activity activity) {
        this(activity, false);
    }

    /** fromEditor: opened from the photo editor's AR panel rather than the camera. */
    public ArMaterialDownloadDialog(Activity activity, boolean fromEditor) {
        super(activity);
        ListView list = new ListView(activity);
        adapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, new ArrayList<>());
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> remove(position));
        setContentView(list);
    }

    @Override
    public void show() {
        downloaded.clear();
        adapter.clear();
        MaterialManager manager = MaterialManager.getInstance();
        if (manager.getMaterialList() != null) {
            for (ArMaterial material : manager.getMaterialList()) {
                if (manager.isDownloaded(material)) {
                    downloaded.add(material);
                    adapter.add("AR" + material.getNumber());
                }
            }
        }
        super.show();
    }

    private void remove(int position) {
        ArMaterial material = downloaded.remove(position);
        material.setIsDownload(0);
        MaterialManager.getInstance().updateMaterial(material);
        adapter.remove(adapter.getItem(position));
    }

    /** Lets go of the list once the screen closes. */
    public void release() {
        downloaded.clear();
        if (isShowing()) {
            dismiss();
        }
    }
}
