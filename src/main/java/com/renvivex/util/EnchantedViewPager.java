/*
 * On every scroll step, the listener looks up the page on each side of the drag by its tag and
 * hands shape that page's share of the centre. From that share, shape sets alpha and, if enabled,
 * scale. Alpha is applied unless removeAlpha is called, and scale only after useScale.
 */
package com.renvivex.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager whose side pages shrink and fade while they are away from the centre. Pages are found
 * by the tag "ENCHANTED_VIEWPAGER_POSITION" + position, which the adapter sets on each page view.
 */
public class EnchantedViewPager extends ViewPager {

    public static final String ENCHANTED_VIEWPAGER_POSITION = "ENCHANTED_VIEWPAGER_POSITION";
    private static final float SMALL_SCALE = 0.9f;
    private static final float SMALL_ALPHA = 0.6f;

    private boolean useScale;
    private boolean useAlpha = true;

    public EnchantedViewPager(Context context) {
        super(context);
        init();
    }

    public EnchantedViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // position is the left page and positionOffset how far it has moved away. At
                // offset 0.25 the left page gets nearness 0.75 and alpha 0.9, and the right page
                // gets nearness 0.25 and alpha 0.7. At rest the offset is 0, so the next page
                // stays fully faded.
                shape(findViewWithTag(ENCHANTED_VIEWPAGER_POSITION + position), 1 - positionOffset);
                shape(findViewWithTag(ENCHANTED_VIEWPAGER_POSITION + (position + 1)), positionOffset);
            }
        });
    }

    /**
     * nearness is 1 for the page in the centre and 0 for a page a whole width away.
     */
    private void shape(View page, float nearness) {
        // No view carries the tag when that page is not built yet or when position + 1 is past the
        // last page.
        if (page == null) {
            return;
        }
        if (useScale) {
            // At nearness 0 a page is scaled to 0.9 and at 1 to full size; alpha likewise runs
            // from 0.6 to 1.
            float scale = SMALL_SCALE + (1 - SMALL_SCALE) * nearness;
            page.setScaleX(scale);
            page.setScaleY(scale);
        }
        if (useAlpha) {
            page.setAlpha(SMALL_ALPHA + (1 - SMALL_ALPHA) * nearness);
        }
    }

    public void useScale() {
        useScale = true;
    }

    public void removeAlpha() {
        useAlpha = false;
    }
}
