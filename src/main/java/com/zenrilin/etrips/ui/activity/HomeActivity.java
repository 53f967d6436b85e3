/*
 * Main screen with four bottom tabs (car, order, store and mine) that swap fragments inside
 * layout_home_content. The BaseView callback initView builds all four fragments with car shown and
 * highlighted, then opens the tab named by the "title" intent extra. A tab tap highlights that tab
 * and switches fragments by hiding the current one and adding or showing the target. It also saves
 * the tab name in the ETrips preferences. onRestart reads that name back to restore the tab, and
 * Back sends the user to the launcher instead of finishing the activity.
 */
package com.zenrilin.etrips.ui.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenrilin.etrips.R;
import com.zenrilin.etrips.presenter.StartPresenter;
import com.zenrilin.etrips.ui.fragment.CarFragment;
import com.zenrilin.etrips.ui.fragment.MineFragment;
import com.zenrilin.etrips.ui.fragment.OrderFragment;
import com.zenrilin.etrips.ui.fragment.StoreFragment;
import com.zenrilin.etrips.ui.view.BaseView;

public class HomeActivity extends BaseActivity<StartPresenter> implements BaseView{

    @BindView(R.id.tv_car)
    TextView tv_car;
    @BindView(R.id.tv_order)
    TextView tv_order;
    @BindView(R.id.tv_store)
    TextView tv_store;
    @BindView(R.id.tv_mine)
    TextView tv_mine;

    /**
     * saveOwner stores this value under "owner" in the ETrips preferences.
     */
    private boolean isOwner = false;

    /**
     * The fragment now on screen. switchFragment hides it before showing another one, and ignores
     * a request to switch to it.
     */
    private Fragment currentFragment;
    private FragmentManager fragmentManager;

    private CarFragment carFragment;
    private StoreFragment storeFragment;
    private OrderFragment orderFragment;
    private MineFragment mineFragment;

    /**
     * Holds one of "car", "order", "store" or "mine", and is saved so that onRestart can reopen
     * the same tab.
     */
    private String fragmentType;
    /**
     * Comes from the "title" extra in initView. onRestart later reuses it for the saved tab name.
     */
    private String title;

    @OnClick({R.id.tv_car,R.id.tv_order,R.id.tv_store,R.id.tv_mine})
    void homeClick(TextView view){
        // Each case highlights its tab, shows its fragment and saves its name; onRestart restores
        // that saved name.
        switch (view.getId()){
            case R.id.tv_car:
                selectTab(tv_car);
                switchFragment(carFragment);
                fragmentType = "car";
                saveFragmentType();
                break;
            case R.id.tv_order:
                selectTab(tv_order);
                switchFragment(orderFragment);
                fragmentType = "order";
                saveFragmentType();
                break;
            case R.id.tv_store:
                selectTab(tv_store);
                switchFragment(storeFragment);
                fragmentType = "store";
                saveFragmentType();
                break;
            case R.id.tv_mine:
                selectTab(tv_mine);
                switchFragment(mineFragment);
                fragmentType = "mine";
                saveFragmentType();
                break;
        }
    }

    /**
     * 保存fragmenttype
     */
    private void saveFragmentType() {
        // commit() writes synchronously and returns false on failure; a failed write is not
        // retried.
        SharedPreferences sp = getSharedPreferences("ETrips", MODE_PRIVATE);
        sp.edit().putString("fragmenttype",fragmentType).commit();
    }

    private void saveOwner() {
        SharedPreferences sp = getSharedPreferences("ETrips", MODE_PRIVATE);
        sp.edit().putBoolean("owner",isOwner).commit();
    }

    /**
     * Resets all four tabs to gray text and their off icons, then gives the chosen view the main
     * color and its on icon, so exactly one of the four tabs looks selected.
     */
    private void selectTab(TextView view) {
        tv_car.setTextColor(ContextCompat.getColor(this, R.color.main_gray_text));
        tv_car.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(this, R.mipmap.ic_car_off), null, null);

        tv_order.setTextColor(ContextCompat.getColor(this, R.color.main_gray_text));
        tv_order.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(this, R.mipmap.ic_order_off), null, null);

        tv_store.setTextColor(ContextCompat.getColor(this, R.color.main_gray_text));
        tv_store.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(this, R.mipmap.ic_store_off), null, null);

        tv_mine.setTextColor(ContextCompat.getColor(this, R.color.main_gray_text));
        tv_mine.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(this, R.mipmap.ic_mine_off), null, null);

        view.setTextColor(ContextCompat.getColor(this,R.color.main_color));
        switch (view.getId()){
            case R.id.tv_car:
                view.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(this, R.mipmap.ic_car_on), null, null);
                break;
            case R.id.tv_order:
                view.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(this, R.mipmap.ic_order_on), null, null);
                break;
            case R.id.tv_store:
                view.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(this, R.mipmap.ic_store_on), null, null);
                break;
            case R.id.tv_mine:
                view.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(this, R.mipmap.ic_mine_on), null, null);
                break;
        }

    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_home;
    }

    @Override
    protected void initPresenter() {
        presenter = new StartPresenter(this,this);
        presenter.start();
    }

    @Override
    public void initView() {

        // The extra may be absent. An empty or unknown value leaves the car tab set by
        // initFragments in place.
        title = getIntent().getStringExtra("title");
        saveOwner();
        //实例化所有的fragment
        initFragments();
        // Only the fragment changes here. For example, title "order" shows the order fragment
        // while the car tab stays highlighted.
        if(!TextUtils.isEmpty(title)){
            if(title.equals("order")){
                switchFragment(orderFragment);
            }else if(title.equals("car")){
                switchFragment(carFragment);
            }else if(title.equals("store")){
                switchFragment(storeFragment);
            }else if(title.equals("mine")){
                switchFragment(mineFragment);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy, which has already done BaseActivity's unbinding and logging.
        presenter.detach();
    }

    /**
     * 实例化所有fragment
     */
    private void initFragments() {
        // fragmentManager has to be set here before any switchFragment call, because
        // switchFragment depends on it.
        fragmentManager = getSupportFragmentManager();
        FragmentTransaction beginTransaction = fragmentManager.beginTransaction();
        // Each call creates fresh instances. Fragments are tagged with their class name, and
        // switchFragment uses that tag to choose between adding and showing.
        carFragment = new CarFragment();
        orderFragment = new OrderFragment();
        storeFragment = new StoreFragment();
        mineFragment = new MineFragment();

        /** 防止重复添加fragment **/
        if (fragmentManager.findFragmentByTag(orderFragment.getClass().getName()) != null) {
            beginTransaction.remove(orderFragment);
        }
        if (fragmentManager.findFragmentByTag(storeFragment.getClass().getName()) != null) {
            beginTransaction.remove(storeFragment);
        }
        if (fragmentManager.findFragmentByTag(mineFragment.getClass().getName()) != null) {
            beginTransaction.remove(mineFragment);
        }
        // replace clears layout_home_content and adds the car fragment under its class-name tag,
        // which makes car the starting tab.
        beginTransaction.replace(R.id.layout_home_content, carFragment, carFragment.getClass().getName());

        currentFragment = carFragment;
        selectTab(tv_car);
        // commitAllowingStateLoss lets the commit go through even after the state has been saved,
        // at the cost of the change not being restored.
        beginTransaction.commitAllowingStateLoss();


    }

    private void switchFragment(Fragment fragment) {
        // A null fragment or the one already current is ignored, so tapping the active tab leaves
        // the fragments as they are.
        if (fragment == null || fragment.equals(currentFragment))
            return;
        FragmentTransaction beginTransaction = fragmentManager.beginTransaction();
        if (currentFragment != null) {
            beginTransaction.hide(currentFragment);

        }
        // The first visit to a tab adds its fragment under the class-name tag. Later visits find
        // that tag and only show the fragment, so each fragment is added once and keeps its views
        // while hidden.
        if (fragmentManager.findFragmentByTag(fragment.getClass().getName()) == null) {
            beginTransaction.add(R.id.layout_home_content, fragment, fragment.getClass().getName());
        } else {
            beginTransaction.show(fragment);
        }
        // 把当前的fragment记录下来
        currentFragment = fragment;
        beginTransaction.commitAllowingStateLoss();
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Starting the launcher with CATEGORY_HOME moves the app to the background. Returning true
        // consumes the key, so the activity is not finished.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 返回键回到桌面而不结束Activity
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addCategory(Intent.CATEGORY_HOME);
            startActivity(intent);

            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        SharedPreferences sp = getSharedPreferences("ETrips", MODE_PRIVATE);
        // The empty default means no tab was saved, and in that case nothing changes.
        title = sp.getString("fragmenttype","");
        if(!TextUtils.isEmpty(title)){
            // Unlike initView, this path also updates the tab highlight.
            if(title.equals("order")){
                switchFragment(orderFragment);
                selectTab(tv_order);
            }else if(title.equals("car")){
                switchFragment(carFragment);
                selectTab(tv_car);
            }else if(title.equals("store")){
                switchFragment(storeFragment);
                selectTab(tv_store);
            }else if(title.equals("mine")){
                switchFragment(mineFragment);
                selectTab(tv_mine);
            }

        }
    }
}
