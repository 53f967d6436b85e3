/*
 * Shows car entries as a horizontally paged carousel that can wrap around and advance by itself.
 * Each setData method builds one page per entry into pageViews; when cycling is on, it adds a copy
 * of the last entry in front and a copy of the first entry at the end. setupAdapter hands that
 * list to a CyclePagerAdapter. onPageSelected maps a landing on either copy to the matching real
 * page, and onPageScrollStateChanged jumps there once scrolling settles. An RxJava interval
 * advances currentPosition while wheelActive and hasWheel hold, and touches pause it. setCycle and
 * setDelay must be called before a setData method to take effect.
 */
package com.zenrilin.etrips.utils.viewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenrilin.etrips.R;
import com.zenrilin.etrips.model.car.CarsDtlVo;
import com.zenrilin.etrips.utils.ImageLoader;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class CycleView extends FrameLayout implements ViewPager.OnPageChangeListener {
    private ViewPager viewPager;
    private CyclePagerAdapter adapter;
    private ItemClickListener clickListener;
    private Disposable timer;
    /**
     * Tick period in milliseconds, read only when startAutoScroll builds the timer.
     */
    private int intervalMillis = 5000; //默认五秒钟间隔
    private boolean cycleEnabled = false;//是否循环
    /**
     * True while the timer may move pages; set through setWheel and cleared during touches.
     */
    private boolean wheelActive = false;//是否滚轮播放当前
    /**
     * Whether auto-advance is wanted at all; checked on every tick together with wheelActive.
     */
    private boolean hasWheel = false;//是否有滚轮播放
    /**
     * Raw ViewPager index of the current page after edge copies are mapped to real pages; the
     * timer also counts up from it.
     */
    private int currentPosition = 0;

    /**
     * Rebuilt by each setData method; with cycling on it holds the item count plus two.
     */
    private List<View> pageViews = new ArrayList<>();

    public CycleView(Context context) {
        this(context, null);
    }

    public CycleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CycleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.widget_cycle_view, null);
        this.viewPager = (ViewPager) view.findViewById(R.id.vp_cycle);
        addView(view);
    }

    /**
     * 设置viewpage数据源，点击事件
     *
     * @param pictures 数据
     * @param refresh  刷新
     */
    public void setDataWithListener(List<CarsDtlVo> pictures, boolean refresh, ItemClickListener listener) {
        // Empty or null data hides the whole view and returns before the old pages or timer are
        // touched.
        if (pictures == null || pictures.size() == 0) {
            setVisibility(GONE);
            return;
        }
        int picSize = pictures.size();

        // A single item turns cycling off, and the flag stays off for later setData calls until
        // setCycle or setIsHasWheel turns it on again.
        if (picSize == 1) {
            cycleEnabled = false;
        }

        pageViews.clear();
        // For items A, B, C the pages become C, A, B, C, A, so a swipe past either end lands on a
        // look-alike page before the jump to the real one.
        if (cycleEnabled) {
            pageViews.add(createCarView(getContext(), pictures.get(picSize - 1)));
            for (int i = 0; i < picSize; i++) {
                pageViews.add(createCarView(getContext(), pictures.get(i)));
            }
            pageViews.add(createCarView(getContext(), pictures.get(0)));
        } else {
            for (int i = 0; i < picSize; i++) {
                pageViews.add(createCarView(getContext(), pictures.get(i)));
            }
        }

        this.clickListener = listener;
        // pageCount is the real item count, which the adapter uses to wrap tapped indexes.
        setupAdapter(pageViews, clickListener, picSize);
        // The old timer is disposed first, so a new setData call never leaves two timers moving
        // pages.
        stopAutoScroll();
        startAutoScroll(picSize);
        // refresh jumps to the first real item; otherwise the index kept by onPageSelected is restored.
        if (refresh) {
            viewPager.setCurrentItem(cycleEnabled ? 1 : 0, false);
        } else {
            viewPager.setCurrentItem(currentPosition, false);
        }
    }

    /***
     * 设置viewpage数据源，显示平台及管店
     */
    public void setDataWithPreview(List<CarsDtlVo> platfoms,List<CarsDtlVo> managers, boolean refresh) {
        if (platfoms == null || platfoms.size() == 0) {
            setVisibility(GONE);
            return;
        }
        int picSize = platfoms.size();

        if (picSize == 1) {
            cycleEnabled = false;
        }

        pageViews.clear();
        if (cycleEnabled) {
            //封尾--辅助显示
            FrameLayout frameLayout = new FrameLayout(getContext());
            // A manager view goes under the platform view for the same index, since a FrameLayout
            // draws later children on top; a non-empty managers list must hold at least picSize
            // items or get throws.
            if (managers!=null&&managers.size()>0){
                frameLayout.addView(createCarView(getContext(), managers.get(picSize - 1)));
                frameLayout.addView(createCarView(getContext(), platfoms.get(picSize - 1)));
            }else {
                frameLayout.addView(createCarView(getContext(), platfoms.get(picSize - 1)));
            }
            // Leading copy of the last item, in the same slot as in setDataWithListener.
            pageViews.add(frameLayout);
            for (int i = 0; i < picSize; i++) {
                FrameLayout layout = new FrameLayout(getContext());
                if (managers!=null&&managers.size()>0){
                    layout.addView(createCarView(getContext(), managers.get(i)));
                }
                layout.addView(createCarView(getContext(), platfoms.get(i)));
                pageViews.add(layout);
            }
            //封头--辅助显示
            FrameLayout frameLayout1 = new FrameLayout(getContext());
            if (managers!=null&&managers.size()>0){
                frameLayout1.addView(createCarView(getContext(), managers.get(0)));
                frameLayout1.addView(createCarView(getContext(), platfoms.get(0)));
            }else {
                frameLayout1.addView(createCarView(getContext(), platfoms.get(0)));
            }
            // Trailing copy of the first item closes the cycle.
            pageViews.add(frameLayout1);
        } else {
            for (int i = 0; i < picSize; i++) {
                FrameLayout layout = new FrameLayout(getContext());
                if (managers!=null&&managers.size()>0){
                    layout.addView(createCarView(getContext(), managers.get(i)));
                    layout.addView(createCarView(getContext(), platfoms.get(i)));
                }else {
                    layout.addView(createCarView(getContext(), platfoms.get(i)));
                }
                pageViews.add(layout);
            }
        }
        // Pages built here get no click listener.
        setupAdapter(pageViews, null, picSize);
        stopAutoScroll();
        startAutoScroll(picSize);
        if (refresh) {
            viewPager.setCurrentItem(cycleEnabled ? 1 : 0, false);
        } else {
            viewPager.setCurrentItem(currentPosition, false);
        }
    }

    /**
     * 设置viewpage数据源，显示平台及管店，且放置当前显示位置
     */
    public void setDataAtPosition(List<CarsDtlVo> platfoms,List<CarsDtlVo> managers, int position) {
        // Builds the same stacked pages as setDataWithPreview, but opens on an index given by the
        // caller.
        if (platfoms == null || platfoms.size() == 0) {
            setVisibility(GONE);
            return;
        }
        int picSize = platfoms.size();

        if (picSize == 1) {
            cycleEnabled = false;
        }

        pageViews.clear();
        if (cycleEnabled) {
            //封尾--辅助显示
            FrameLayout frameLayout = new FrameLayout(getContext());
            if (managers!=null&&managers.size()>0){
                frameLayout.addView(createCarView(getContext(), managers.get(picSize - 1)));
                frameLayout.addView(createCarView(getContext(), platfoms.get(picSize - 1)));
            }else {
                frameLayout.addView(createCarView(getContext(), platfoms.get(picSize - 1)));
            }
            pageViews.add(frameLayout);
            for (int i = 0; i < picSize; i++) {
                FrameLayout layout = new FrameLayout(getContext());
                if (managers!=null&&managers.size()>0){
                    layout.addView(createCarView(getContext(), managers.get(i)));
                }
                layout.addView(createCarView(getContext(), platfoms.get(i)));
                pageViews.add(layout);
            }
            //封头--辅助显示
            FrameLayout frameLayout1 = new FrameLayout(getContext());
            if (managers!=null&&managers.size()>0){
                frameLayout1.addView(createCarView(getContext(), managers.get(0)));
                frameLayout1.addView(createCarView(getContext(), platfoms.get(0)));
            }else {
                frameLayout1.addView(createCarView(getContext(), platfoms.get(0)));
            }
            pageViews.add(frameLayout1);
        } else {
            for (int i = 0; i < picSize; i++) {
                FrameLayout layout = new FrameLayout(getContext());
                if (managers!=null&&managers.size()>0){
                    layout.addView(createCarView(getContext(), managers.get(i)));
                    layout.addView(createCarView(getContext(), platfoms.get(i)));
                }else {
                    layout.addView(createCarView(getContext(), platfoms.get(i)));
                }
                pageViews.add(layout);
            }
        }
        setupAdapter(pageViews, null, picSize);
        stopAutoScroll();
        startAutoScroll(picSize);
        // position is a raw pager index, so with cycling on, 1 is the first real item and 0 is the
        // leading copy of the last.
        currentPosition = position;
        viewPager.setCurrentItem(currentPosition, false);
    }

    private void setupAdapter(List<View> viewList, ItemClickListener listener, int viewPagerSize) {
        adapter = new CyclePagerAdapter(getContext(), viewList, listener, viewPagerSize);
        // Pages shrink and fade as they move away from the centre, as computed in transformPage.
        viewPager.setPageTransformer(false, new ScalePageTransformer(0.9f));
        this.viewPager.setAdapter(adapter);
        this.viewPager.setOffscreenPageLimit(2); //预加载两个界面
        // Page changes come back to this view's onPageSelected and onPageScrollStateChanged.
        this.viewPager.setOnPageChangeListener(this);
        if (cycleEnabled) {
            // Index 1 is the first real item when the leading copy takes index 0.
            viewPager.setCurrentItem(1, false);
        } else {
            viewPager.setCurrentItem(0, false);
        }
    }


    //自定义动画
    public class ScalePageTransformer implements ViewPager.PageTransformer {

        private float scale;

        public ScalePageTransformer() {
            this(0.8f);
        }

        public ScalePageTransformer(float scale) {
            this.scale = scale;
        }

        @Override
        public void transformPage(View page, float position) {

            float alpha;
            // Pages wholly off to the left are drawn at 80% size and opacity.
            if (position < -1) {
                alpha = 0.8f;
                page.setAlpha(alpha);
                page.setScaleY(alpha);
                page.setScaleX(alpha);
            } else if (position <= 0) {
                // Alpha and scale share one value: position -0.1 gives 0.9, and the value never
                // drops below 0.8.
                alpha = Math.max(0.8f, position + 1);
                page.setAlpha(alpha);
                page.setScaleY(alpha);
                page.setScaleX(alpha);
            } else {
                // For pages to the right, position 0.1 gives 0.9, and position 0.5 is lifted to
                // the 0.8 floor.
                alpha = Math.max(0.8f, 1 - position);
                page.setAlpha(alpha);
                page.setScaleY(alpha);
                page.setScaleX(alpha);
            }
        }
    }

    /**
     * 根据图片创建显示的视图
     */
    private View createCarView(Context context, CarsDtlVo item) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_car, null);
        TextView tv_name = view.findViewById(R.id.tv_name);
        tv_name.setText(item.getDescribe());
        ImageView iv_img = view.findViewById(R.id.iv_carimg);
        ImageLoader.loadImage(context, item.getImgUrl(), iv_img);
        TextView tv_price = view.findViewById(R.id.tv_price);
        tv_price.setText(item.getPrice());
        return view;
    }

    public interface ItemClickListener {
        /**
         * Receives the tapped page index as wrapped by CyclePagerAdapter.
         */
        void onItemClick(int position);
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // With three items plus two copies, viewCount is 4; landing on 0 maps to 3, the real last
        // item, and landing on 4 maps to 1, the real first item.
        int viewCount = pageViews.size() - 1;
        // Any other index is kept as selected.
        currentPosition = position;
        if (isCycleEnabled()) {
            if (position == 0) {
                viewCount -= 1;
                currentPosition = viewCount;
            } else if (position == viewCount) {
                currentPosition = 1;
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // The jump waits for scrolling to settle and is made without animation, so swapping a copy
        // page for its identical real page goes unnoticed; without cycling there is nothing to
        // swap.
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            if (isCycleEnabled()) {
                viewPager.setCurrentItem(currentPosition, false);
            }
        }
    }


    /**
     * 设置是否有轮播
     */
    public void setIsHasWheel(boolean hasWheel) {
        this.hasWheel = hasWheel;
        if (hasWheel) {
            // Turning the wheel on also turns cycling on, which the next setData call uses to add
            // the edge copies.
            cycleEnabled = true;
            wheelActive = true;
        } else {
            // cycleEnabled is left unchanged when the wheel is turned off.
            wheelActive = false;
        }
    }

    /**
     * 设置是否允许循环，在设置数据前调用
     */
    public void setCycle(boolean enabled) {
        cycleEnabled = enabled;
    }

    /**
     * 查询是否允许循环
     */
    public boolean isCycleEnabled() {
        return cycleEnabled;
    }

    private void setWheel(boolean whetherActive) {
        // wheelActive can become true only when cycling and hasWheel are both on; otherwise every
        // call clears it.
        wheelActive = false;
        if (isCycleEnabled() && hasWheel) {
            wheelActive = whetherActive;
        }
    }

    // 开始轮播
    private void startAutoScroll(int viewSize) {
        // viewPage的长度大于等于2的情况下才转动
        if (viewSize < 2 || !isCycleEnabled()) {
            // With fewer than two items or no cycling, the pager stays still and no timer is
            // created.
            setWheel(false);
        } else {
            setWheel(true);
            // Ticks are delivered on the main thread, where the ViewPager may be changed.
            timer =
                    Observable
                            .interval(intervalMillis, TimeUnit.MILLISECONDS)//每隔一定时间间隔发射一个下一位，含义:轮播周期时间
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<Long>() {
                                @Override
                                public void accept(@NonNull Long aLong) throws Exception {
                                    // Ticks keep arriving while a touch pauses the wheel and are
                                    // simply ignored, so advancing resumes on the first tick after
                                    // release.
                                    if (wheelActive && hasWheel) {
                                        currentPosition++;
                                        if (viewPager != null) {
                                            // Moving onto the trailing copy fires onPageSelected,
                                            // which resets currentPosition to 1 before the next
                                            // tick.
                                            viewPager.setCurrentItem(currentPosition, true);
                                        }
                                    }
                                }
                            });
        }
    }

    // 设置轮播间隔，默认 5s
    public void setDelay(int delay) {
        // A running interval keeps its period, so the new delay applies only to a timer started
        // afterwards.
        this.intervalMillis = delay;
    }

    // 停止轮播
    public void stopAutoScroll() {
        if (timer != null) {
            // Disposing ends the interval subscription, so no further ticks reach the pager.
            timer.dispose();
            timer = null;
        }
    }

    // 是否正在轮播
    private boolean isWheelActive() {
        return wheelActive;
    }

    //触点事件分发自动调整轮播
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            // Pressing or dragging pauses auto-advance, and lifting or cancelling resumes it, but
            // only when cycling and hasWheel are on.
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                setWheel(false);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setWheel(true);
                break;
        }
        // The event is always passed on, so the ViewPager still handles the swipe.
        return super.dispatchTouchEvent(ev);
    }

    public int getCurrentPosition() {
        // A raw pager index, which counts the leading copy slot when cycling is on.
        return currentPosition;
    }
}
