/*
 * Makes a ViewPager wrap around endlessly. LoopPagerAdapter puts a copy of the last page before
 * the first and a copy of the first after the last, so n real pages occupy positions 0 to n+1 and
 * real page i sits at i+1. Every page-change listener is wrapped by LoopPageChangeListener, which,
 * once scrolling settles on either copy, jumps without animation to the matching real page.
 */
package com.zenrilin.etrips.utils;

import android.content.Context;
import android.database.DataSetObserver;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class CycleViewPager extends ViewPager {

	private LoopPagerAdapter loopAdapter;

	public CycleViewPager(Context context) {
		super(context);
		// Installs the looping listener even when no client listener is given, so the wrap-around
		// jump still works.
		setOnPageChangeListener(null);
	}

	public CycleViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnPageChangeListener(null);
	}

	@Override
	public void setAdapter(PagerAdapter adapter) {
		loopAdapter = new LoopPagerAdapter(adapter);
		super.setAdapter(loopAdapter);
		// Position 1 is the first real page; 0 holds a copy of the last.
		setCurrentItem(1);
	}

	@Override
	public void setOnPageChangeListener(OnPageChangeListener listener) {
		super.setOnPageChangeListener(new LoopPageChangeListener(listener));
	}

	private class LoopPageChangeListener implements OnPageChangeListener {
		private OnPageChangeListener listener;
		private int currentPosition;

		public LoopPageChangeListener(OnPageChangeListener listener) {
			this.listener = listener;
		}

		@Override
		public void onPageScrollStateChanged(int state) {
			if (null != listener) {
				listener.onPageScrollStateChanged(state);
			}
			if(state == SCROLL_STATE_IDLE){
				// With 3 real pages the count is 5: settling on 4, the copy of the first, jumps to
				// 1, and settling on 0, the copy of the last, jumps to 3.
				if(currentPosition == (loopAdapter.getCount()-1)){
					setCurrentItem(1, false);
				}else if(currentPosition == 0){
					setCurrentItem(loopAdapter.getCount()-2, false);
				}
			}

		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			if (null != listener) {
				listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
			}
		}

		@Override
		public void onPageSelected(int position) {
			currentPosition = position;
			if (null != listener) {
				listener.onPageSelected(position);
			}
		}

	}

	private class LoopPagerAdapter extends PagerAdapter {

		private PagerAdapter adapter;

		public LoopPagerAdapter(PagerAdapter adapter) {
			this.adapter = adapter;

			// Forwards the wrapped adapter's data changes so the looped count is recomputed.
			adapter.registerDataSetObserver(new DataSetObserver() {

				@Override
				public void onChanged() {
					notifyDataSetChanged();
				}

				@Override
				public void onInvalidated() {
					notifyDataSetChanged();
				}
			});
		}

		@Override
		public int getCount() {
			// Copies are added only when there is at least one page, so an empty adapter stays
			// empty.
			return adapter.getCount() == 0 ? 0 : adapter.getCount() + 2;
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return adapter.isViewFromObject(arg0, arg1);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			int index;
			if(position == 0){
				index = adapter.getCount()-1;
			}else if(position == adapter.getCount()+1){
				index = 0;
			}else{
				index = position-1;
			}

			return adapter.instantiateItem(container, index);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			adapter.destroyItem(container, position, object);
		}

	}

}
