/*
 * A panel that slides a horizontal row of filter choices in and out beneath an arrow. The
 * constructor inflates its children and finds them. show and hide animate the vertical offset of
 * the scroll container by slideDistance, and the two animator listeners swap the arrow image; on
 * hide, the listener also removes the row from layout.
 */
package com.galviro.beautifulphoto.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.galviro.beautifulphoto.R;
import com.galviro.beautifulphoto.util.DisplayUtils;

public class ChooseFilterLayout extends LinearLayout {

    private FilterRadioGroup filterGroup;
    /**
     * Package-private so ShowAnimationListener and HideAnimationListener can reach these views.
     */
    ImageView arrowView;
    HorizontalScrollView filterScroll;
    private int slideDistance;

    public ChooseFilterLayout(Context context) {
        this(context, null);
    }

    public ChooseFilterLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChooseFilterLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.layout_choose_filter, this);
        onFinishInflate();
        // Distance in pixels that the row travels, converted from 85 dp for the screen density.
        slideDistance = DisplayUtils.dpToPx(getContext(), 85.0F);
    }

    /**
     * Child views are looked up here, after inflation. The constructor calls it too, as the
     * children are inflated there, so a layout made in code has them as well.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        filterScroll = findViewById(R.id.hsl_filter_container);
        filterGroup = findViewById(R.id.fll_choosefilter);
        arrowView = findViewById(R.id.iv_arrow);
    }

    public void show() {
        // The row is made visible before animating, because hide leaves it GONE. It then rises
        // from slideDistance below its place to 0 over 150 ms.
        filterScroll.setVisibility(VISIBLE);
        ObjectAnimator showObjectAnimator = ObjectAnimator.ofFloat(filterScroll, "translationY",
                slideDistance, 0).setDuration(150);
        showObjectAnimator.addListener(new ShowAnimationListener(this));
        showObjectAnimator.start();
    }

    public void hide() {
        // Moves the row down by slideDistance; it is hidden only when the animation ends.
        ObjectAnimator hideObjectAnimator = ObjectAnimator.ofFloat(filterScroll, "translationY",
                0, slideDistance).setDuration(150);
        hideObjectAnimator.addListener(new HideAnimationListener(this));
        hideObjectAnimator.start();
    }

    public void setFilterChooseListener(FilterRadioGroup.OnFilterChooseListener listener) {
        filterGroup.setOnFilterChooseListener(listener);
    }

    public void setOnArrowClicklistener(OnClickListener onClicklistener) {
        arrowView.setOnClickListener(onClicklistener);
    }
}
