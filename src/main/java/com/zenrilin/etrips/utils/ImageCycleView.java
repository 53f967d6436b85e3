/*
 * Banner of images with indicator dots. setImageData builds one dot per ADInfo and gives a
 * CycleViewPager an ImagePagerAdapter whose pages ask ImageCycleListener to load a resource or URL
 * image and report clicks. Auto-play posts autoPlayTask on a Handler after 5 s, moving
 * currentPosition through looped positions 1 to n. A touch pauses it, while lifting, cancelling or
 * the pager going idle schedules the next step. onPageSelected keeps currentPosition and the lit
 * dot in step with manual swipes.
 */
package com.zenrilin.etrips.utils;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zenrilin.etrips.R;
import com.zenrilin.etrips.model.ADInfo;

import java.util.ArrayList;
import java.util.List;

public class ImageCycleView extends LinearLayout {

    private ViewGroup dotContainer;
    private CycleViewPager cyclePager = null;
    private ImageView currentDot = null;
    private ImageView[] dots = null;
    private ImagePagerAdapter imageAdapter;
    // 滚动图片索引
    private int currentPosition = 1;

    private Handler handler = new Handler();
    private Context context;

    private float density;

    /**
     * Runs once per post; the next run is scheduled when the pager goes idle after this scroll.
     * With 3 images it steps through 1, 2 and 3, and on reaching 4 sets 1, so the pager scrolls
     * back instead of onto the copy at 4.
     */
    private Runnable autoPlayTask = new Runnable() {
        public void run() {
            if (null != dots) {
                currentPosition++;
                if (currentPosition == dots.length + 1) {
                    currentPosition = 1;
                }
                cyclePager.setCurrentItem(currentPosition);
            }
        }
    };

    public ImageCycleView(Context context) {
        super(context);
    }

    /**
     * Only this constructor inflates the layout and finds the pager and dot container that
     * setImageData uses.
     */
    public ImageCycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        density = context.getResources().getDisplayMetrics().density;

        LayoutInflater.from(context).inflate(R.layout.view_banner_content, this);
        cyclePager = (CycleViewPager) findViewById(R.id.pager_banner);
        // Goes through CycleViewPager's wrapper, so the loop jump still runs alongside the dot
        // updates.
        cyclePager.setOnPageChangeListener(new DotPageChangeListener());
        cyclePager.setOnTouchListener(new OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {
                // Any event except ACTION_UP and ACTION_CANCEL stops auto-play, and those two
                // restart the 5 s delay. Returning false lets the pager still handle the touch.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        scheduleNext();
                        break;
                    default:
                        cancelScheduled();
                        break;
                }
                return false;
            }
        });
        dotContainer = (ViewGroup) findViewById(R.id.viewGroup);

    }

    /**
     * 装填图片数据
     */
    public void setImageData(List<ADInfo> imageViews, ImageCycleListener imageCycleListener) {
    	// Clears the old dots so a repeated call leaves one dot per image.
    	dotContainer.removeAllViews();
        int dotCount = imageViews.size();
        dots = new ImageView[dotCount];
        for (int i = 0; i < dotCount; i++) {
            currentDot = new ImageView(context);

            int size = (int) (20 * density + 0.5f);
            int margin = (int) (1 * density + 0.5f);
            // Each dot is 8 dp square; the 12 px side margins are raw pixels.
            LayoutParams dotParam = new LayoutParams(DensityUtils.dpToPx(context, 8), DensityUtils.dpToPx(context, 8));
            dotParam.setMargins(12, 0, 12, 0);

            currentDot.setLayoutParams(dotParam);
            currentDot.setScaleType(ImageView.ScaleType.FIT_XY);
            dots[i] = currentDot;

            if (i == 0) { // 默认选中第一张图片
                dots[i].setBackgroundResource(R.mipmap.ic_point_on);
            } else {
                dots[i].setBackgroundResource(R.mipmap.ic_point_off);
            }

            dotContainer.addView(dots[i]);
        }

        // 初始化适配器
        imageAdapter = new ImagePagerAdapter(context, imageViews, imageCycleListener);
        cyclePager.setAdapter(imageAdapter);
        scheduleNext(); // 开启轮播效果
    }

    /**
     * 开始自动播放
     */
    public void startAutoPlay() {
        scheduleNext();
    }

    /**
     * 停止自动播放
     */
    public void stopAutoPlay() {
        cancelScheduled();
    }

    private void scheduleNext() {
        // Removing first keeps at most one pending autoPlayTask, so repeated calls restart the 5 s
        // wait instead of stacking runs.
        cancelScheduled();
        // banner自动切换间隔
        handler.postDelayed(autoPlayTask, 5000);
    }

    private void cancelScheduled() {
        handler.removeCallbacks(autoPlayTask);
    }

    /**
     * 轮播图监听器
     */
    public interface ImageCycleListener {
        /**
         * 显示资源图片
         */
        public void displayResImage(int resId, ImageView imageView);

        /**
         * 显示网络图片
         */
        public void displayUrlImage(String url, ImageView imageView);

        /**
         * 轮播图片点击监听
         */
        public void onImageClick(ADInfo info, int position, View imageView);
    }

    /**
     * 填充ViewPager的页面适配器
     *
     */
    private class ImagePagerAdapter extends PagerAdapter {

        /**
         * Replaced by the caller's list itself in the constructor.
         */
        private List<ADInfo> data = new ArrayList<>();
        private ImageCycleListener listener;
        /**
         * Views removed in destroyItem, reused by instantiateItem before any new ImageView is
         * made.
         */
        private ArrayList<ImageView> recycled;
        private Context context;

        public ImagePagerAdapter(Context context, List<ADInfo> data, ImageCycleListener listener) {
            this.context = context;
            this.data = data;
            this.listener = listener;
            recycled = new ArrayList<>();
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            String url = data.get(position).getUrl();
            final int resId = data.get(position).getResId();

            ImageView imageView = null;
            if (recycled.isEmpty()) {
                imageView = new ImageView(context);
                imageView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            } else {
                imageView = recycled.remove(0);
            }

            // Set on every use, since a recycled view would otherwise keep reporting its old
            // position.
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onImageClick(data.get(position), position, v);
                }
            });
            container.addView(imageView);

            // A positive resource id wins over the URL; otherwise the URL is passed on whatever it
            // holds.
            if (resId > 0) {
                listener.displayResImage(resId, imageView);
            } else {
                listener.displayUrlImage(url, imageView);
            }
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ImageView view = (ImageView) object;
            container.removeView(view);
            recycled.add(view);
        }

    }

    private final class DotPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {
            // 0 is SCROLL_STATE_IDLE: a finished swipe or auto step restarts the 5 s wait.
            if (state == 0) {
                scheduleNext();
            }
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int arg0) {
            // Copies at 0 and n+1 are skipped; CycleViewPager then jumps to the real page, which
            // calls this again. With 3 images, selecting 2 stores 2 and lights dot 1.
            if (arg0 == 0 || arg0 == dots.length + 1) {
                return;
            }
            currentPosition = arg0;
            arg0 -= 1;

            dots[arg0].setBackgroundResource(R.mipmap.ic_point_on);
            for (int i = 0; i < dots.length; i++) {
                if (arg0 != i) {
                    dots[i].setBackgroundResource(R.mipmap.ic_point_off);
                }
            }
        }

    }

}
