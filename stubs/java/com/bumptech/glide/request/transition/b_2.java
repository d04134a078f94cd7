// Stand-in for Glide's view-animation factory interface (builds the Animation of a transition).
// Glide itself is not on the class path; the app's RoundRectTransition implements this.
package com.bumptech.glide.request.transition;

import android.content.Context;
import android.view.animation.Animation;

public interface b_2 {
    Animation t(Context context);
}
