package com.norsato.beautymain.fragment;

/**
 * On entering: the face chooser when a face must be picked first, else the nose narrowed at the
 * default level.
 */
final class NarrowNoseDefaultProcessTask implements Runnable {
    private final NarrowNoseFragment fragment;
    private final String name;
    private final int value;

    NarrowNoseDefaultProcessTask(NarrowNoseFragment fragment, String name, int value) {
        this.fragment = fragment;
        this.name = name;
        this.value = value;
    }

    @Override
    public void run() {
        Thread.currentThread().setName(name);
        if (fragment.nativeController.needsFaceSelection() && !fragment.nativeController.getHotAreaHelper().isHotAreaMode()) {
            fragment.runOnUi(fragment::showFaceSelect);
            return;
        }
        fragment.nativeController.process("NarrowNose", 1, value);
        fragment.showNativeResult(fragment.imageView, false);
    }
}
