/*
 * Plain mutable holder for integer cell size plus float scale, offset and text size.
 */
package app.calendar.ui;

public final class CalendarLayoutMetrics {

    public int cellWidth;
    public int cellHeight;
    public float scaleX;

    public float scaleY;

    public float offsetX;

    public float offsetY;

    public float textSize;
}
