package com.norsato.puzzle.patchedworld.codingUtil;

import java.lang.reflect.Field;

/**
 * Remembers the value of one field of an object and tells whether it changed since.
 */
public class FieldChangeChecker {
    private final Field field;
    private Object recorded;

    public FieldChangeChecker(Class<?> type, String fieldName) {
        Field f;
        try {
            f = type.getDeclaredField(fieldName);
            f.setAccessible(true);
        } catch (NoSuchFieldException e) {
            f = null;
        }
        field = f;
    }

    public void record(Object target) {
        recorded = read(target);
    }

    // With record set, the current value becomes the one compared next time.
    public boolean isChanged(Object target, boolean record) {
        Object current = read(target);
        boolean changed = current == null ? recorded != null : !current.equals(recorded);
        if (record) {
            recorded = current;
        }
        return changed;
    }

    private Object read(Object target) {
        if (field == null || target == null) {
            return null;
        }
        try {
            return field.get(target);
        } catch (IllegalAccessException e) {
            return null;
        }
    }
}
