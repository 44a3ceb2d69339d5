package com.norsato.beautymain.frame;

import com.norsato.puzzle.patchedworld.bean.PuzzleMaterial;

/**
 * A frame was chosen: the picture is framed with it off the UI thread and shown.
 */
final class ApplyMaterialTask implements Runnable {
    private final FrameFragment fragment;
    private final String name;
    private final PuzzleMaterial material;

    ApplyMaterialTask(FrameFragment fragment, String name, PuzzleMaterial material) {
        this.fragment = fragment;
        this.name = name;
        this.material = material;
    }

    @Override
    public void run() {
        Thread.currentThread().setName(name);
        fragment.puzzleProcessor.setMaterial(material);
        fragment.onFlowFinished();
    }
}
