package com.norsato.beautymain.frame;

import com.meitu.library.uxkit.widget.color.AbsColorBean;

/**
 * A background colour was chosen: it becomes the frame's colour (its name is the statistics'),
 * off the UI thread.
 */
final class ApplyColorTask implements Runnable {
    private final FrameFragment fragment;
    private final String name;
    private final int position;
    private final AbsColorBean color;

    ApplyColorTask(FrameFragment fragment, String name, int position, AbsColorBean color) {
        this.fragment = fragment;
        this.name = name;
        this.position = position;
        this.color = color;
    }

    @Override
    public void run() {
        Thread.currentThread().setName(name);
        fragment.colorIndex = position;
        fragment.puzzleProcessor.setColor(color.getColor());
        fragment.onFlowFinished();
    }
}
