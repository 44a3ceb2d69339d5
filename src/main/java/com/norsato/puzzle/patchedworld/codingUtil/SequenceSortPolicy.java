package com.norsato.puzzle.patchedworld.codingUtil;

/**
 * Where a patch goes in the drawing order: by its sequence, after or before another, last or
 * first.
 */
public enum SequenceSortPolicy {
    FOLLOW_SEQUENCE(0),
    AFTER(1),
    BEFORE(2),
    LAST(3),
    FIRST(4);

    private final int policyInt;

    SequenceSortPolicy(int policyInt) {
        this.policyInt = policyInt;
    }

    public int getPolicyInt() {
        return policyInt;
    }
}
