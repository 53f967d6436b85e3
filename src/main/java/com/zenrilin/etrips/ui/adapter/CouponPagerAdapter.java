/*
 * Pages through a fixed list of prebuilt views in a ViewPager. instantiateItem attaches the view
 * for a position and returns that view itself as the page key, which is why isViewFromObject is an
 * identity check. destroyItem detaches the same view again.
 */
package com.zenrilin.etrips.ui.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class CouponPagerAdapter extends PagerAdapter {
    private List<View> views;

    public CouponPagerAdapter(List<View> views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        return views != null ? views.size() : 0;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(views.get(position));
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(views.get(position), 0);
        return views.get(position);
    }

}
