/*
 * Layer-move policies for visible patches, each mirroring one SequenceSortPolicy and storing that
 * policy's int code. A stored code converts back through enumOf, and a policy converts to its sort
 * policy through mapToSequenceSortPolicy.
 */
package com.norsato.puzzle.patchedworld;

import com.norsato.puzzle.patchedworld.codingUtil.SequenceSortPolicy;

/**
 * 图层移动策略 控制可见的patch的顺序移动
 */
public enum LayerPolicy {
    //@formatter:off
    FOLLOW_SEQUENCE(SequenceSortPolicy.FOLLOW_SEQUENCE.getPolicyInt()),
    ON_TOP_OF(SequenceSortPolicy.AFTER.getPolicyInt()),
    BELOW(SequenceSortPolicy.BEFORE.getPolicyInt()),
    TOP(SequenceSortPolicy.LAST.getPolicyInt()),
    BOTTOM(SequenceSortPolicy.FIRST.getPolicyInt());
    //@formatter:on

    int policyInt;

    LayerPolicy(int policyInt) {
        this.policyInt = policyInt;
    }

    public int getPolicyInt() {
        return policyInt;
    }

    /**
     * Matches by the borrowed SequenceSortPolicy code; an unknown code returns FOLLOW_SEQUENCE,
     * and if two codes were equal the constant declared first would win.
     */
    public static LayerPolicy enumOf(int policyInt) {
        for (LayerPolicy v : values()) {
            if (v.getPolicyInt() == policyInt) {
                return v;
            }
        }
        return LayerPolicy.FOLLOW_SEQUENCE;
    }

    //与序列修正策略 紧密相关。
    public static SequenceSortPolicy mapToSequenceSortPolicy(LayerPolicy layerPolicy) {
        // Each case returns the sort policy whose code the constant was built from; the trailing
        // return is reached only by a constant with no case, and a null argument throws
        // NullPointerException at the switch.
        switch (layerPolicy) {
            case FOLLOW_SEQUENCE:
                return SequenceSortPolicy.FOLLOW_SEQUENCE;
            case ON_TOP_OF:
                return SequenceSortPolicy.AFTER;
            case BELOW:
                return SequenceSortPolicy.BEFORE;
            case TOP:
                return SequenceSortPolicy.LAST;
            case BOTTOM:
                return SequenceSortPolicy.FIRST;
        }
        return SequenceSortPolicy.FOLLOW_SEQUENCE;
    }
}
