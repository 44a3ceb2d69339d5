package com.norsato.beautymain.fragment;

/**
 * Moves the module's work to another face, then shows the module's new state.
 */
final class SelectFaceTask implements Runnable {
    private final BaseMultiFaceFragment fragment;
    private final String name;
    private final int faceIndex;

    SelectFaceTask(BaseMultiFaceFragment fragment, String name, int faceIndex) {
        this.fragment = fragment;
        this.name = name;
        this.faceIndex = faceIndex;
    }

    @Override
    public void run() {
        Thread.currentThread().setName(name);
        if (fragment.faceController != null) {
            fragment.faceController.selectFace(faceIndex, true);
        }
        fragment.refreshUi();
    }
}
