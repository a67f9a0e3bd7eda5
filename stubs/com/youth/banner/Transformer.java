// Stand-in for the banner library com.youth.banner 1.x, which no registry serves: page-change animations.
package com.youth.banner;

import androidx.viewpager.widget.ViewPager;

/**
 * Here DepthPage is an instance; the real library's fields hold transformer classes.
 */
public class Transformer {

    /** 离开的页淡出缩小，进入的页从后方出现 */
    public static final ViewPager.PageTransformer DepthPage = (page, position) -> {
        if (position <= 0 || position >= 1) {
            page.setAlpha(position <= -1 || position >= 1 ? 0 : 1);
            page.setTranslationX(0);
            page.setScaleX(1);
            page.setScaleY(1);
        } else {
            float scale = 0.75f + 0.25f * (1 - position);
            page.setAlpha(1 - position);
            page.setTranslationX(page.getWidth() * -position);
            page.setScaleX(scale);
            page.setScaleY(scale);
        }
    };
}
