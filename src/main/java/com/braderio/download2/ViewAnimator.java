/*
 * Slides a view vertically from one translationY to another over the given milliseconds, starting
 * at once.
 */
package com.braderio.download2;

import android.animation.ObjectAnimator;
import android.view.View;

public class ViewAnimator {

    public static void animateTranslationY(View v, int duration, float from, float to) {
        ObjectAnimator ani = ObjectAnimator.ofFloat(v, "translationY", from, to);
        ani.setDuration(duration);
        ani.start();
    }
}
