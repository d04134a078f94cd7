// Stand-in for Glide's rounded-corner drawing interface (draws a rounded rectangle on a canvas).
// Glide itself is not on the class path; the app's RoundRectTransition implements this.
package com.bumptech.glide.load.resource.bitmap;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

public interface p_2 {
    void a(Canvas canvas, Paint paint, RectF rect);
}
