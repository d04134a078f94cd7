/*
 * Plain mutable holder for horizontal, vertical and text scale factors.
 */
package app.calendar.ui;

public final class ScaleFactors {
    public float scaleX;
    public float scaleY;
    public float textScale;
}
