package com.elrovio.camera.beauty;

/** Work the movie screen keeps until its picture has loaded. */
class PendingTask implements Runnable {
    private final Runnable work;

    PendingTask(Runnable work) {
        this.work = work;
    }

    @Override
    public void run() {
        work.run();
    }
}
