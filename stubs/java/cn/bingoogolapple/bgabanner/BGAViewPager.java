// Stand-in for the BGABanner library: the banner's inner ViewPager.
package cn.bingoogolapple.bgabanner;

import android.content.Context;

import androidx.viewpager.widget.ViewPager;

public class BGAViewPager extends ViewPager {

    public BGAViewPager(Context context) {
        super(context);
    }
}
