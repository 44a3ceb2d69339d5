package com.elrovio.camera;

import com.norsato.widget.ActionFlow;

/**
 * The AR material's tip, run as the last step of the camera's start flow: type 1 shows it in the
 * top tip, any other type in the hint under it. The flow goes on once it is shown.
 */
class ArTipFlow implements ActionFlow.Step {
    private final ActivityCamera activity;
    private final String content;
    private final int type;

    ArTipFlow(ActivityCamera activity, String content, int locations, int type) {
        this.activity = activity;
        this.content = content;
        this.type = type;
    }

    @Override
    public void run(ActionFlow flow) {
        if (type == 1) {
            activity.tipView.showTip(content, 0, 3000, 300);
        } else {
            activity.hintView.showTip(content, 0, 3000, 300);
        }
        activity.closeListener = null;
        flow.proceed();
    }
}
