package com.norsato.beautymain.fragment;

/**
 * After work on the picture: the loading goes and the module shows its new state.
 */
final class UiUpdateTask implements Runnable {
    private final BaseAutoHandModuleFragment fragment;

    UiUpdateTask(BaseAutoHandModuleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (!fragment.isAdded()) {
            return;
        }
        fragment.dismissLoading();
        fragment.onRefresh();
    }
}
