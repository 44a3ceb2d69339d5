package com.norsato.beautymain.frame;

import com.drarerix.beauty.camera.plus.makeup.photo.editor.R;
import com.norsato.puzzle.patchedworld.bean.PuzzleMaterial;

import java.util.ArrayList;
import java.util.List;

/**
 * The frames the app ships: ids 1000..1003, the last digit the style (thin, medium, wide, and an
 * instant-photo frame with a wide bottom).
 */
final class FrameMaterialProvider {

    List<PuzzleMaterial> getMaterials() {
        List<PuzzleMaterial> materials = new ArrayList<>();
        materials.add(new PuzzleMaterial("1000", R.drawable.beauty_frame_style_0, 0.03f, 0.03f));
        materials.add(new PuzzleMaterial("1001", R.drawable.beauty_frame_style_1, 0.06f, 0.06f));
        materials.add(new PuzzleMaterial("1002", R.drawable.beauty_frame_style_2, 0.10f, 0.10f));
        materials.add(new PuzzleMaterial("1003", R.drawable.beauty_frame_style_3, 0.05f, 0.20f));
        return materials;
    }
}
