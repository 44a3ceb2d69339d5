/*
 * Holds a montage's geometry as seven fixed Part objects, each a mutable holder of x and y scale
 * and x and y move values. The outer bean never swaps its parts, so a caller edits a part in place
 * through its getter.
 */
package com.elrovio.camera.montage.bean;

/** The user's montage: the size (scale) and position (move) of each face part, as the engine draws it. */
public class MontagePersonalDataBean {

    /**
     * All four values start at 0.0 until set, and no range is checked, so the getters return
     * whatever a caller stored.
     */
    public static class Part {
        private double scalex;
        private double scaley;
        private double movex;
        private double movey;

        public double getScalex() { return scalex; }
        public void setScalex(double scalex) { this.scalex = scalex; }
        public double getScaley() { return scaley; }
        public void setScaley(double scaley) { this.scaley = scaley; }
        public double getMovex() { return movex; }
        public void setMovex(double movex) { this.movex = movex; }
        public double getMovey() { return movey; }
        public void setMovey(double movey) { this.movey = movey; }
    }

    /**
     * Final and created with the bean, so the getters never return null and every caller shares
     * and edits the same instance.
     */
    private final Part face = new Part();
    private final Part nose = new Part();
    private final Part mouth = new Part();
    private final Part eye = new Part();
    private final Part eyebrow = new Part();
    private final Part mustache = new Part();
    private final Part mustache2 = new Part();

    public Part getFace() { return face; }
    public Part getNose() { return nose; }
    public Part getMouth() { return mouth; }
    public Part getEye() { return eye; }
    public Part getEyebrow() { return eyebrow; }
    public Part getMustache() { return mustache; }
    public Part getMustache2() { return mustache2; }
}
