package com.elrovio.camera.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.meitu.core.types.FaceData;

import java.util.ArrayList;
import java.util.List;

/** A photo with several faces: the user picks the one for the montage; the listener gets its index. */
public class FaceSelectDialog extends Dialog {

    public interface OnFaceSelectListener {
        void onFaceSelected(int faceIndex);
    }

    private final ArrayAdapter<String> adapter;
    private OnFaceSelectListener listener;
    private String path;
    private int imageWidth;
    private int imageHeight;

    public FaceSelectDialog(Context context) {
        super(context);
        ListView list = new ListView(context);
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, new ArrayList<>());
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            dismiss();
            if (listener != null) {
                listener.onFaceSelected(position);
            }
        });
        setContentView(list);
    }

    public void setOnFaceSelectListener(OnFaceSelectListener listener) {
        this.listener = listener;
    }

    /** The photo and its faces, one entry each. */
    public void setFaceData(String path, FaceData faceData) {
        this.path = path;
        List<String> faces = new ArrayList<>();
        for (int i = 0; faceData != null && i < faceData.getFaceCount(); i++) {
            faces.add("☺ " + (i + 1));
        }
        adapter.clear();
        adapter.addAll(faces);
    }

    /** The size of the photo as shown. */
    public void setImageSize(int width, int height) {
        imageWidth = width;
        imageHeight = height;
    }
}
