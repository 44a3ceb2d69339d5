package com.norsato.beautymain.frame;

/**
 * The picture is there: it is framed with the selected frame (the one the page opened with) off
 * the UI thread and shown.
 */
final class ApplyPuzzleTask implements Runnable {
    private final FrameFragment fragment;
    private final String name;

    ApplyPuzzleTask(FrameFragment fragment, String name) {
        this.fragment = fragment;
        this.name = name;
    }

    @Override
    public void run() {
        Thread.currentThread().setName(name);
        int style = Math.max(0, Math.min(fragment.materials.size() - 1, fragment.frameStyle));
        fragment.puzzleProcessor.setMaterial(fragment.materials.get(style));
    }
}
