package com.selbetia.ukvisit.animation;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Shrinks and fades a page as it moves away from the centre: full size and opacity in the middle,
 * MIN_SCALE and MIN_ALPHA one page width away and beyond.
 */
public class ZoomOutPageTransformer implements ViewPager.PageTransformer {

    private static final float MIN_SCALE = 0.85f;
    private static final float MIN_ALPHA = 0.5f;

    @Override
    public void transformPage(View page, float position) {
        // position is 0 for the centred page, -1 or 1 for a page one width to the left or right.
        float distance = Math.min(Math.abs(position), 1f);
        float scale = 1f - (1f - MIN_SCALE) * distance;
        page.setScaleX(scale);
        page.setScaleY(scale);
        page.setAlpha(1f - (1f - MIN_ALPHA) * distance);
    }
}
