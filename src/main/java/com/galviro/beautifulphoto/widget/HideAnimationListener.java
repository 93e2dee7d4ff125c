/*
 * When the hide animation ends, the arrow is set to point up and the filter row is set to GONE, so
 * it no longer takes space.
 */
package com.galviro.beautifulphoto.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.galviro.beautifulphoto.R;

class HideAnimationListener extends AnimatorListenerAdapter {
    final ChooseFilterLayout layout;

    HideAnimationListener(ChooseFilterLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        layout.arrowView.setImageResource(R.drawable.img_arrow_up);
        layout.filterScroll.setVisibility(View.GONE);
    }
}
