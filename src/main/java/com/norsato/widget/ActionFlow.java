package com.norsato.widget;

import java.util.ArrayList;
import java.util.List;

/**
 * Steps run one after another: each step runs when the one before it moves the flow on (proceed or
 * next). A step that moves the flow on twice (a button and the dismissal of its dialog) moves it on
 * once.
 */
public class ActionFlow {

    /** A step of the flow; it moves the flow on when it is done. */
    public interface Step {
        void run(ActionFlow flow);
    }

    /** A step that keeps its own state (a tip shown until closed). */
    public interface Listener extends Step {
    }

    private final List<Step> steps = new ArrayList<>();
    private int next;

    public ActionFlow add(Step step) {
        steps.add(step);
        return this;
    }

    public ActionFlow addStep(Step step) { return add(step); }
    public ActionFlow then(Step step) { return add(step); }

    /** Runs the first step. */
    public void start() {
        next = 0;
        proceed();
    }

    /** Runs the next step, once per step that asks. */
    public void proceed() {
        if (next >= steps.size()) return;
        Step step = steps.get(next++);
        final int asked = next;
        step.run(new ActionFlow() {
            private boolean done;

            @Override
            public void proceed() {
                if (done || asked != ActionFlow.this.next) return;
                done = true;
                ActionFlow.this.proceed();
            }
        });
    }

    public void next() { proceed(); }
}
