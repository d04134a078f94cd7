/*
 * Holds one integer that is used in two ways: as the corner radius when a rounded rectangle is
 * drawn onto a canvas, and as the resource id when an animation is loaded.
 */
package app.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.bumptech.glide.load.resource.bitmap.p_2;

public final class RoundRectTransition implements p_2, com.bumptech.glide.request.transition.b_2 {
  public int radius;

  public RoundRectTransition(int radius) {
    this.radius = radius;
  }

  public RoundRectTransition() {
    this.radius = 0;
  }

  @Override
  public void a(Canvas canvas, Paint paint, RectF rect) {
    canvas.drawRoundRect(rect, radius, radius, paint);
  }

  @Override
  public Animation t(Context context) {
    // The radius field is passed as the animation resource id, so when t is called it must name an
    // animation resource.
    return AnimationUtils.loadAnimation(
      context, radius);
  }
}
