// Stand-in for the banner library com.youth.banner 1.x, which no registry serves: the click listener.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
