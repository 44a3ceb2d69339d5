package com.meitu.library.uxkit.widget.color;

/**
 * Stand-in for Meitu's colour-picker item (proprietary, not available): only used as a type argument.
 */
public abstract class AbsColorBean {
}
