package com.norsato.beautymain.fragment;

/**
 * On entering: the face chooser when a face must be picked first, else the cheekbones contoured at
 * the default level.
 */
final class CountouringDefaultProcessTask implements Runnable {
    private final CountouringFragment fragment;
    private final String name;
    private final int progress;

    CountouringDefaultProcessTask(CountouringFragment fragment, String name, int progress) {
        this.fragment = fragment;
        this.name = name;
        this.progress = progress;
    }

    @Override
    public void run() {
        Thread.currentThread().setName(name);
        if (fragment.controller.needsFaceSelect() && !fragment.controller.getEditManager().isFromDeepLink()) {
            fragment.runOnUi(fragment::showFaceSelect);
            return;
        }
        fragment.controller.process("Countouring", 1, progress);
        fragment.showNativeResult(fragment.processView, false);
    }
}
