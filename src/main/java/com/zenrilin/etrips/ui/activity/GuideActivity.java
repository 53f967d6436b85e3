/*
 * Shows the intro pages in a ViewPager with one dot indicator per page, and moves on to
 * WelcomeActivity when the user taps the enter button on the last page. guideLayouts drives
 * everything: it fixes the number of pages, the number of dots and the valid positions. Dot taps
 * and swipes both end in updateDots, which keeps currentIndex and the lit dot in step. On leaving,
 * whether by the button or by the screen pausing, the app version name is stored as true through
 * VersionUtils and the activity finishes.
 */
package com.zenrilin.etrips.ui.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrilin.etrips.R;
import com.zenrilin.etrips.ui.adapter.CouponPagerAdapter;
import com.zenrilin.etrips.utils.VersionUtils;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends AppCompatActivity implements
		View.OnClickListener {
	private ViewPager viewPager;
	// 向导的页面资源id
	private static final int[] guideLayouts = { R.layout.activity_guide1 };
	private List<View> views;
	private ImageView[] dots;
	/**
	 * Index of the lit dot. initDots sets it to 0, and updateDots moves it.
	 */
	private int currentIndex;
	private CouponPagerAdapter adapter;
	private TextView enterButton;
	/**
	 * Stays null if the package lookup fails, and then nothing is recorded on exit.
	 */
	private String versionName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide);
		// 分配View集合的内存
		views = new ArrayList<View>();
		try {
			PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
			versionName = packageInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		for (int i = 0; i < guideLayouts.length; i++) {
			View view = LayoutInflater.from(this).inflate(guideLayouts[i], null);
			// Only the last page's layout is expected to hold tv_enter_now. Its string tag lets
			// onClick tell it apart from the dots, whose tags are Integers.
			if (i == guideLayouts.length - 1) {
				enterButton = (TextView) view.findViewById(R.id.tv_enter_now);
				enterButton.setTag("enter");
				enterButton.setOnClickListener(this);
			}
			// 加载到View集合中
			views.add(view);
		}
		// 初始化ViewPager
		viewPager = (ViewPager) findViewById(R.id.vp_guide);
		// 初始化ViewPager适配器
		adapter = new CouponPagerAdapter(views);
		viewPager.setAdapter(adapter);
		// 设置viewpager监听事件
		viewPager.addOnPageChangeListener(new PageChangeListener());
		// 初始化底部小点
		initDots();
	}

	/**
	 * 初始化底部小点
	 */
	private void initDots() {
		LinearLayout linearLayout = (LinearLayout) findViewById(R.id.ll_guide_dots);
		// Takes the dots from the existing children of ll_guide_dots by index, so that layout
		// needs at least as many ImageView children as there are pages.
		dots = new ImageView[guideLayouts.length];
		for (int i = 0; i < guideLayouts.length; i++) {
			dots[i] = (ImageView) linearLayout.getChildAt(i);
			dots[i].setImageResource(R.mipmap.ic_point_off);
			dots[i].setOnClickListener(this);
			// The tag holds the page index that onClick jumps to.
			dots[i].setTag(Integer.valueOf(i));
		}
		currentIndex = 0;
		dots[currentIndex].setImageResource(R.mipmap.ic_guide_point);
	}

	/**
	 * 选定某个Page
	 */
	private void selectPage(int position) {
		// Out-of-range positions are ignored. With one page, only 0 passes this check.
		if (position < 0 || position >= guideLayouts.length) {
			return;
		}
		viewPager.setCurrentItem(position);
	}

	/**
	 * 更新底部点
	 */
	private void updateDots(int positon) {
		// A tap on the dot that is already lit does nothing. Otherwise the new dot lights, the old
		// one dims and currentIndex moves; for example, going from 0 to 1 lights dot 1 and dims
		// dot 0.
		if (positon < 0 || positon > guideLayouts.length || currentIndex == positon) {
			return;
		}
		dots[positon].setImageResource(R.mipmap.ic_guide_point);
		dots[currentIndex].setImageResource(R.mipmap.ic_point_off);
		currentIndex = positon;
	}

	@Override
	public void onClick(View v) {
		// Dot tags are Integers, so equals("enter") is false for them and they take the else
		// branch, where the tag is unboxed to a page index. Selecting the page may already fire
		// onPageSelected; the second updateDots then sees the same index and returns.
		if (v.getTag().equals("enter")) {
			goToWelcome();
		}else{
			int position = (Integer) v.getTag();
			selectPage(position);
			updateDots(position);
		}
	}

	private class PageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int position) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int position) {
			// Keeps the dots in step when the user swipes instead of tapping a dot.
			updateDots(position);
		}
	}

	/**
	 * 点击跳转到WelcomeActivity
	 */
	private void goToWelcome() {
		Intent intent = new Intent(GuideActivity.this, WelcomeActivity.class);
		startActivity(intent);
		// Records the version only when it was read, so a failed package lookup stores nothing.
		if (!TextUtils.isEmpty(versionName)) {
			VersionUtils.put(this, versionName, true);
		}
		GuideActivity.this.finish();
	}
	/**
	 * Any pause, including the one caused by starting WelcomeActivity, records the version and
	 * finishes the activity, so the guide does not stay in the back stack.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		if (!TextUtils.isEmpty(versionName)) {
			VersionUtils.put(this, versionName, true);
		}
		GuideActivity.this.finish();
	}

}
