/*
 * Serves a ready-made list of page views to a ViewPager and reports taps on them. Each page is the
 * list's own View object: it is added to the container on instantiate and removed on destroy. A
 * click listener on the page passes on its index, wrapped by pageCount.
 */
package com.zenrilin.etrips.utils.viewpager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class CyclePagerAdapter extends PagerAdapter {
    private Context context;
    private List<View> views;
    private CycleView.ItemClickListener listener;
    private int pageCount;

    public CyclePagerAdapter(Context context, List<View> views, CycleView.ItemClickListener listener, int pageCount) {
        this.context = context;
        this.views = views;
        this.listener = listener;
        this.pageCount = pageCount;
    }
    @Override
    public int getCount() {
        // A null list gives zero pages; the count includes any edge copy pages the caller put in
        // the list.
        return views != null ? views.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        // An identity check is enough because instantiateItem returns the page View itself as the
        // key.
        return view == obj;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return createPageView(container, position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public View createPageView(ViewGroup container, final int position) {
        View view = views.get(position);

        if (listener != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int realPos = position;
                    // With pageCount 3, a tapped index 4 becomes 1, while indexes up to pageCount
                    // pass unchanged.
                    if (realPos > pageCount) {
                        realPos = realPos % pageCount;
                    }
                    listener.onItemClick(realPos);
                }
            });
        }
        container.addView(view);
        return view;
    }
}
