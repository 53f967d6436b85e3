/*
 * Owner home screen with three bottom tabs (take order, orders, mine), each showing its own
 * fragment inside layout_home_content. On start, initView saves the owner flag to shared
 * preferences and builds the fragments, showing the take-order tab first. A tab click goes through
 * operate, which restyles the tabs with selectTab and then calls switchFragment to hide the
 * current fragment and add or show the next one. Fragments are tagged by class name, which is how
 * later switches find them again. The back key sends the user to the launcher instead of closing
 * this screen.
 */
package com.zenrilin.etrips.ui.activity.owner;

import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenrilin.etrips.R;
import com.zenrilin.etrips.presenter.StartPresenter;
import com.zenrilin.etrips.ui.activity.BaseActivity;
import com.zenrilin.etrips.ui.view.BaseView;
import com.zenrilin.etrips.ui.fragment.owner.OMineFragment;
import com.zenrilin.etrips.ui.fragment.owner.OOrderFragment;
import com.zenrilin.etrips.ui.fragment.owner.TakeOrderFragment;

public class OHomeActivity extends BaseActivity<StartPresenter> implements BaseView {
    private OOrderFragment orderFragment;
    private OMineFragment mineFragment;
    /**
     * Starts true and is never reassigned in this class, so saveOwnerPreference always writes
     * true.
     */
    private boolean ownerMode = true;
    /**
     * Fragment now visible; switchFragment hides it and compares the next fragment against it to
     * skip redundant switches.
     */
    private Fragment currentFragment;
    /**
     * Assigned in initFragments, so switchFragment must not run before initView.
     */
    private FragmentManager fragmentManager;
    private TakeOrderFragment takeOrderFragment;
    @BindView(R.id.activity_ohome)
    LinearLayout activity_ohome;
    @BindView(R.id.tv_take_order)
    TextView tv_take_order;
    @BindView(R.id.tv_owner_order)
    TextView tv_owner_order;
    @BindView(R.id.tv_owner_mine)
    TextView tv_owner_mine;

    /**
     * Every tab click lands here; the styling call comes before the fragment switch, so the tab
     * updates even when the fragment does not change.
     */
    @OnClick({R.id.tv_owner_mine, R.id.tv_owner_order, R.id.tv_take_order})
    void operate(View view) {
        switch (view.getId()) {
            case R.id.tv_owner_mine:
                selectTab(tv_owner_mine);
                switchFragment(mineFragment);
                break;
            case R.id.tv_owner_order:
                selectTab(tv_owner_order);
                switchFragment(orderFragment);
                break;
            case R.id.tv_take_order:
                selectTab(tv_take_order);
                switchFragment(takeOrderFragment);
                break;
        }
    }

    /**
     * Resets all three tabs to gray text and their off icons, then highlights only the given one.
     * The given view must be one of the three tabs, or it gets the main color but no matching
     * icon.
     */
    private void selectTab(TextView textView) {
        tv_take_order.setTextColor(ContextCompat.getColor(this, R.color.main_gray_text));
        tv_take_order.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(this, R.mipmap.ic_car_off),
                null, null);
        tv_owner_order.setTextColor(ContextCompat.getColor(this, R.color.main_gray_text));
        tv_owner_order.setCompoundDrawablesWithIntrinsicBounds(null,
                ContextCompat.getDrawable(this, R.mipmap.ic_order_off), null, null);
        tv_owner_mine.setTextColor(ContextCompat.getColor(this, R.color.main_gray_text));
        tv_owner_mine.setCompoundDrawablesWithIntrinsicBounds(null,
                ContextCompat.getDrawable(this, R.mipmap.ic_mine_off), null, null);

        textView.setTextColor(ContextCompat.getColor(this, R.color.main_color));
        switch (textView.getId()) {
            case R.id.tv_owner_mine:
                textView.setCompoundDrawablesWithIntrinsicBounds(null,
                        ContextCompat.getDrawable(this, R.mipmap.ic_mine_on), null, null);

                break;
            case R.id.tv_owner_order:
                textView.setCompoundDrawablesWithIntrinsicBounds(null,
                        ContextCompat.getDrawable(this, R.mipmap.ic_order_on), null, null);

                break;
            case R.id.tv_take_order:
                textView.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(this, R.mipmap.ic_car_on),
                        null, null);

                break;
        }
    }

    private void saveOwnerPreference() {
        SharedPreferences sharedPreferences = getSharedPreferences("ETrips", MODE_PRIVATE);

        // commit() writes synchronously and returns whether it succeeded; that result is ignored
        // here.
        sharedPreferences.edit().putBoolean("owner", ownerMode).commit();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ohome;
    }

    @Override
    protected void initPresenter() {
        presenter = new StartPresenter(this, this);
        presenter.start();
    }

    @Override
    public void initView() {
        // The flag is saved before the fragments are built.
        saveOwnerPreference();
        initFragments();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detach();
    }

    /**
     * Creates new fragment instances each time and puts the take-order fragment into the container
     * with replace. Depends on the tab views already being bound, because selectTab is called
     * before the commit.
     */
    private void initFragments() {
        fragmentManager = getSupportFragmentManager();
        FragmentTransaction beginTransaction = fragmentManager.beginTransaction();

        mineFragment = new OMineFragment();
        orderFragment = new OOrderFragment();
        takeOrderFragment = new TakeOrderFragment();

        if (fragmentManager.findFragmentByTag(orderFragment.getClass().getName()) != null) {
            beginTransaction.remove(orderFragment);
        }
        if (fragmentManager.findFragmentByTag(mineFragment.getClass().getName()) != null) {
            beginTransaction.remove(mineFragment);
        }
        // replace clears whatever fragments are in the container and adds this one, tagged with
        // its class name so switchFragment can find it later.
        beginTransaction.replace(R.id.layout_home_content, takeOrderFragment,
                takeOrderFragment.getClass().getName());

        currentFragment = takeOrderFragment;
        selectTab(tv_take_order);

        // Allowing state loss keeps the commit from throwing if it happens after the activity's
        // state was saved.
        beginTransaction.commitAllowingStateLoss();
    }

    private void switchFragment(Fragment nextFragment) {
        // Re-tapping the active tab stops here, so no empty transaction is committed.
        if (nextFragment == null || nextFragment.equals(currentFragment))
            return;
        FragmentTransaction beginTransaction = fragmentManager.beginTransaction();

        // 隐藏当前fragment
        if (currentFragment != null)
            beginTransaction.hide(currentFragment);

        // 判断出下一个要显示的fragment在栈中是否已经存在，如果不存在就直接添加，存在就显示
        if (fragmentManager.findFragmentByTag(nextFragment.getClass().getName()) == null) {
            // The first visit to a tab adds its fragment. For example, the first tap on orders
            // hides take-order and adds the orders fragment. A later return finds it by tag and
            // only shows it, so its views are kept.
            beginTransaction.add(R.id.layout_home_content, nextFragment,
                    nextFragment.getClass().getName());
        } else {
            beginTransaction.show(nextFragment);
        }

        // Updated before the commit, so the next switch hides this fragment even though the
        // transaction runs asynchronously.
        currentFragment = nextFragment;
        beginTransaction.commit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean consumed;
        // 截获后退键
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            // 实现Home键效果
            Intent i = new Intent(Intent.ACTION_MAIN);
            // Starting the home-category intent brings the launcher to the front and leaves this
            // activity in the background. Returning true stops the default back handling from
            // finishing it.
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            i.addCategory(Intent.CATEGORY_HOME);
            startActivity(i);
            consumed = true;
        } else {
            consumed = super.onKeyDown(keyCode, event);
        }
        return consumed;
    }
}
