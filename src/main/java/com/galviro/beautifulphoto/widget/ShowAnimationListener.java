/*
 * When the show animation ends, the arrow switches to its down image; HideAnimationListener
 * switches it back to up.
 */
package com.galviro.beautifulphoto.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.galviro.beautifulphoto.R;

class ShowAnimationListener extends AnimatorListenerAdapter {
    final ChooseFilterLayout layout;

    ShowAnimationListener(ChooseFilterLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        layout.arrowView.setImageResource(R.drawable.img_arrow_down);
    }
}
