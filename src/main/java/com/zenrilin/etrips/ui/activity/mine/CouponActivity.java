/*
 * Shows the user's coupons in a paged list with pull-to-refresh, with CouponPresenter doing the
 * loading and calling back into the CouponView methods here. initView reads the stored token,
 * builds the RecyclerView and asks for page 1. Three shared flags drive paging: pageLoading blocks
 * repeated bottom-reached triggers, loadingMore decides whether results are appended or replace
 * the list, and lastPageReached stops paging. Pull-to-refresh, reloadCoupons and onRestart reset
 * these flags and start again from page 1.
 */
package com.zenrilin.etrips.ui.activity.mine;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenrilin.etrips.R;
import com.zenrilin.etrips.listener.BottomReachedListener;
import com.zenrilin.etrips.presenter.CouponPresenter;
import com.zenrilin.etrips.model.coupon.CouponItemVo;
import com.zenrilin.etrips.ui.adapter.CouponListAdapter;
import com.zenrilin.etrips.ui.activity.BaseActivity;
import com.zenrilin.etrips.ui.view.CouponView;
import com.zenrilin.etrips.utils.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 优惠券页面
 */
public class CouponActivity extends BaseActivity<CouponPresenter> implements SwipeRefreshLayout.OnRefreshListener, CouponView {
    // 返回
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @OnClick(R.id.iv_back)
    void back() {
        finish();
    }
    // 右上角按钮
    @BindView(R.id.iv_right_button)
    ImageView iv_right_button;
    @OnClick(R.id.iv_right_button)
    void mineCode() {
        presenter.openMineCode();
    }
    // 标题
    @BindView(R.id.tv_title)
    TextView tv_title;
    // 根布局
    @BindView(R.id.activity_coupon)
    LinearLayout activity_coupon;
    // 优惠券列表
    @BindView(R.id.rv_coupon_list)
    RecyclerView rv_coupon_list;
    // 下拉刷新
    @BindView(R.id.srl_coupon_list)
    SwipeRefreshLayout srl_coupon_list;
    // AccessToken
    private String token;
    // 优惠券列表
    private List<CouponItemVo> coupons;
    // 优惠券列表适配器
    private CouponListAdapter adapter;
    // 请求参数
    private Map<String, String> requestParams = new HashMap<>();
    // 页码
    private int page = 1;
    // 正在加载更多
    private boolean loadingMore = false;
    /**
     * Set to true when a next-page load is scheduled and cleared in refreshView, so only one page
     * request is in flight from scrolling.
     */
    private boolean pageLoading = false;
    /**
     * True once a page comes back with fewer than 20 items: a page of 20 allows another request, a
     * page of 7 stops further scrolling loads until a reset.
     */
    private boolean lastPageReached = false;
    // 加载对话框
    private LoadingDialog loadingDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_coupon;
    }

    @Override
    protected void initPresenter() {
        presenter = new CouponPresenter(this, this);
        presenter.start();
    }

    @Override
    public void showStatusCode(int statusCode) {
        // The int overload of Snackbar.make treats statusCode as a string resource id.
        Snackbar.make(activity_coupon, statusCode, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void showMessage(String message) {
        Snackbar.make(activity_coupon, message, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void hideLoading() {
        // Used when no token is stored: an indefinite snackbar with a login action that hands off
        // to the presenter's login screen.
        Snackbar.make(activity_coupon, R.string.outofdate_relogin, Snackbar.LENGTH_INDEFINITE).setAction(R.string.login, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.openLogin();
            }
        }).setActionTextColor(ContextCompat.getColor(this, R.color.green)).show();
    }

    @Override
    public void showEmpty() {
        // The first call only creates the dialog through createLoadingDialog; later calls show the
        // existing dialog if it is hidden.
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        } else if (loadingDialog == null) {
            loadingDialog = LoadingDialog.createLoadingDialog(this, R.string.loading, false, null);
        }
    }

    @Override
    public void refreshView() {
        // Ends every loading indicator: the dialog, the pageLoading guard and the swipe spinner,
        // so the next bottom reach can request again.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        pageLoading = false;
        if (srl_coupon_list != null && srl_coupon_list.isRefreshing()) {
            srl_coupon_list.setRefreshing(false);
        }
    }

    @Override
    public void showCouponItemList(List<CouponItemVo> list) {
        // loadingMore is not reset here, so after the first extra page every result appends until
        // a refresh or reload sets it back to false.
        if (!loadingMore) {
            coupons.clear();
        }
        // 20 matches the pageSize sent in requestCoupons.
        lastPageReached = list.size() < 20;
        coupons.addAll(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void initView() {
        iv_back.setVisibility(View.VISIBLE);
        iv_right_button.setVisibility(View.VISIBLE);
        iv_right_button.setImageResource(R.mipmap.ic_mine_off);
        tv_title.setText(R.string.coupon);
        // The token comes from the "ETrips" preferences. An empty default sends the user to the
        // relogin prompt instead of a request.
        SharedPreferences sp = getSharedPreferences("ETrips", Context.MODE_PRIVATE);
        token = sp.getString("App-Token", "");
        setupRecyclerView();
        if (TextUtils.isEmpty(token)) {
            hideLoading();
        } else {
            srl_coupon_list.setRefreshing(true);
            requestCoupons();
        }
    }

    /**
     * 请求优惠券列表
     */
    private void requestCoupons() {
        // Parameters are rebuilt on each call. status is fixed to "1", and page is sent both as a
        // parameter and as a separate argument to the presenter.
        requestParams.clear();
        requestParams.put("status", "1");
        requestParams.put("page", String.valueOf(page));
        requestParams.put("pageSize", "20");
        presenter.loadCoupons(token, requestParams, page);
    }

    /**
     * 从第一页重新加载优惠券列表
     */
    private void reloadCoupons() {
        // Same reset as onRefresh, but with a token check first so the user is prompted to log in
        // rather than sending a request with an empty token.
        if (TextUtils.isEmpty(token)) {
            hideLoading();
        } else {
            srl_coupon_list.setRefreshing(true);
            coupons.clear();
            adapter.notifyDataSetChanged();
            loadingMore = false;
            lastPageReached = false;
            page = 1;
            requestCoupons();
        }
    }

    /**
     * 初始化优惠券列表
     */
    private void setupRecyclerView() {
        // Keeps an existing list so the adapter is bound to the same instance that the other
        // methods clear and fill.
        if (coupons == null) {
            coupons = new ArrayList<>();
        }
        // 适配器
        adapter = new CouponListAdapter(coupons, this);
        rv_coupon_list.setAdapter(adapter);
        // 纵向布局
        rv_coupon_list.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
        // 默认动画
        rv_coupon_list.setItemAnimator(new DefaultItemAnimator());
        // 每个item之间的间隔
        rv_coupon_list.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Adds 10 px above and below each item, so neighbouring items end up 20 px apart.
                outRect.set(0, 10, 0, 10);
            }
        });
        // 加载更多数据
        rv_coupon_list.addOnScrollListener(new BottomReachedListener() {
            @Override
            public void onReachBottom() {
                // Ignores bottom events while a page is pending or after the last short page.
                if (pageLoading || lastPageReached) {
                    return;
                }
                pageLoading = true;
                // pageLoading is set before the 500 ms delay, so bottom events during the wait are
                // dropped. The page number only advances when the delayed task runs.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadingMore = true;
                        page ++;
                        requestCoupons();
                    }
                }, 500);
            }
        });
        // 监听下拉刷新事件
        srl_coupon_list.setOnRefreshListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the presenter so late results are not delivered to a destroyed view.
        presenter.detach();
    }

    /**
     * 下拉刷新事件
     */
    @Override
    public void onRefresh() {
        // Unlike reloadCoupons, this does not check the token first.
        srl_coupon_list.setRefreshing(true);
        coupons.clear();
        adapter.notifyDataSetChanged();
        loadingMore = false;
        lastPageReached = false;
        page = 1;
        requestCoupons();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Re-reads the token on return, since it may have been set on another screen, then reloads
        // from page 1.
        SharedPreferences sp = getSharedPreferences("ETrips", Context.MODE_PRIVATE);
        token = sp.getString("App-Token", "");
        reloadCoupons();
    }
}
