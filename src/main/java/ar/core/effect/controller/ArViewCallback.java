package ar.core.effect.controller;

/** The AR controller's calls back to its screen once an effect is on. */
public interface ArViewCallback {

    /** The effect is ready: the screen pushes its location and weather. */
    void syncArInfo();

    /** The longest text the material's text sticker takes. */
    void setMaxTextLength(int maxLength);
}
