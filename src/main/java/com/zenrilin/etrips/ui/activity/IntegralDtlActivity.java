/*
 * Shows a paged list of wallet log entries for accountType "11", twenty per page, with
 * pull-to-refresh and loading on scroll. The App-Token from the "ETrips" preferences gates every
 * load; when it is empty, a login prompt appears instead. Requests go through IntegralDtlPresenter
 * using the shared page and params fields. Results come back through WalletView callbacks that
 * either replace or append to logItems. The page counter and the pageLoading, loadingMore and
 * lastPageReached flags are shared by the scroll listener, the refresh paths and those callbacks.
 */
package com.zenrilin.etrips.ui.activity;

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
import com.zenrilin.etrips.model.user.wallet.WalletDtlVo;
import com.zenrilin.etrips.model.user.wallet.log.WalletLogItemVo;
import com.zenrilin.etrips.presenter.IntegralDtlPresenter;
import com.zenrilin.etrips.ui.adapter.WalletLogAdapter;
import com.zenrilin.etrips.ui.view.WalletView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IntegralDtlActivity extends BaseActivity<IntegralDtlPresenter> implements SwipeRefreshLayout.OnRefreshListener, WalletView {
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.rv_integral_list)
    RecyclerView rv_integral_list;
    @BindView(R.id.srl_integral_list)
    SwipeRefreshLayout srl_integral_list;

    @BindView(R.id.activity_integral_dtl)
    LinearLayout activity_integral_dtl;

    private String appToken;
    private WalletLogAdapter adapter;
    private List<WalletLogItemVo> logItems;

    /**
     * page counts from 1. Every refresh path resets it to 1, and the scroll listener raises it by
     * one before each further request.
     */
    private int page = 1;
    /**
     * When true, showWalletLogItemList appends instead of replacing. It stays true after the first
     * scroll load until a refresh sets it false again.
     */
    private boolean loadingMore = false;
    /**
     * Set while a scroll-triggered page is pending. Any result, error or refreshView callback
     * clears it, so one bottom-reached event leads to at most one pending request.
     */
    private boolean pageLoading = false;
    private boolean lastPageReached = false;
    /**
     * Reused for every request and cleared first, so no key from an earlier call remains.
     */
    private Map<String, String> params = new HashMap<>();

    @OnClick(R.id.iv_back)
    void back() {
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_integral_dtl;
    }

    @Override
    protected void initPresenter() {
        presenter = new IntegralDtlPresenter(this, this);
        presenter.start();
    }

    @Override
    public void initView() {
        iv_back.setVisibility(View.VISIBLE);
        tv_title.setText(R.string.detail);

        SharedPreferences preferences = getSharedPreferences("ETrips", Context.MODE_PRIVATE);
        appToken = preferences.getString("App-Token", "");

        // setupRecyclerView has to run before the first request so that logItems and adapter exist
        // when showWalletLogItemList fills them.
        setupRecyclerView();


        if (TextUtils.isEmpty(appToken)) {
            hideLoading();
        } else {
            srl_integral_list.setRefreshing(true);
            requestLogs();
        }

    }

    /**
     * Builds the query from the current page, so callers set page and the flags first. For
     * example, after two bottom-reached loads page is 3 and the request carries page "3" and
     * pageSize "20".
     */
    private void requestLogs() {
        params.clear();
        params.put("accountType", "11");
        params.put("page", String.valueOf(page));
        params.put("pageSize", "20");

        presenter.loadWalletLogs(appToken, params, page);
    }

    // 刷新钱包流水记录
    private void refreshLogs() {
        // Unlike onRefresh, a missing token here only shows the login prompt and leaves the list
        // and the paging state untouched.
        if (TextUtils.isEmpty(appToken)) {
            hideLoading();
        } else {
            srl_integral_list.setRefreshing(true);
            // Clearing and notifying before the request empties the screen at once. Resetting
            // loadingMore makes the first result replace the list.
            logItems.clear();
            adapter.notifyDataSetChanged();
            loadingMore = false;
            lastPageReached = false;
            page = 1;
            requestLogs();
        }
    }

    // 为列表加载数据做准备
    private void setupRecyclerView() {
        // logItems is only created when absent, and the adapter is given this same list. Later
        // clear and addAll calls on logItems, followed by notifyDataSetChanged, are therefore what
        // update the screen.
        if (logItems == null) {
            logItems = new ArrayList<>();
        }
        adapter = new WalletLogAdapter(logItems);

        rv_integral_list.setAdapter(adapter);
        // One span in vertical orientation gives a single column.
        rv_integral_list.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
        rv_integral_list.setItemAnimator(new DefaultItemAnimator());
        rv_integral_list.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Adds 10 px above and below each item, so two neighbouring items sit 20 px apart.
                outRect.set(0, 10, 0, 10);
            }
        });

        rv_integral_list.addOnScrollListener(new BottomReachedListener() {
            @Override
            public void onReachBottom() {
                // After 500 ms the next page is requested in append mode. page is raised before
                // the request reads it. Nothing is requested while a page is pending or after the last one.
                if (pageLoading || lastPageReached) {
                    return;
                }
                pageLoading = true;
                // A Handler made without a Looper binds to the creating thread, which is the UI
                // thread for scroll callbacks, so run executes there too.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadingMore = true;
                        page++;
                        requestLogs();
                    }
                }, 500);
            }
        });

        srl_integral_list.setOnRefreshListener(this);
    }

    @Override
    public void showStatusCode(int statusCode) {
        // An error ends a pending scroll load so the next bottom-reached event can ask again; page
        // keeps its raised value.
        pageLoading = false;
        Snackbar.make(activity_integral_dtl, statusCode, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void showMessage(String message) {
        pageLoading = false;
        Snackbar.make(activity_integral_dtl, message, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void hideLoading() {
        // Shows an indefinite login prompt whose action hands off to presenter.goToLogin.
        Snackbar.make(activity_integral_dtl, R.string.login_first, Snackbar.LENGTH_INDEFINITE)
                .setAction(R.string.login, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        presenter.goToLogin();

                    }
                }).setActionTextColor(ContextCompat.getColor(this, R.color.green)).show();
    }

    @Override
    public void showEmpty() {

    }

    @Override
    public void refreshView() {
        pageLoading = false;
        // The null check covers a call arriving after unbind has set the bound fields to null.
        if (srl_integral_list != null && srl_integral_list.isRefreshing()) {
            srl_integral_list.setRefreshing(false);
        }
    }

    @Override
    public void showWalletDtlData(WalletDtlVo dtlVo) {

    }

    @Override
    public void showWalletLogItemList(List<WalletLogItemVo> logItemVos) {
        // A refresh or the first load replaces the list; a scroll load appends. For example, 20
        // items plus a second page of 7 gives 27 rows.
        if (!loadingMore) {
            logItems.clear();
        }
        pageLoading = false;
        // Compared with the pageSize of 20: a full page of 20 keeps scrolling loads enabled, while
        // 7 items or an empty list marks the last page and stops further bottom-reached requests
        // until a refresh.
        lastPageReached = logItemVos.size() < 20;
        logItems.addAll(logItemVos);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detach();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Re-reads the token, since it may have been saved while this screen was stopped, then
        // reloads from page 1 through refreshLogs.
        SharedPreferences preferences = getSharedPreferences("ETrips", Context.MODE_PRIVATE);
        appToken = preferences.getString("App-Token", "");

        refreshLogs();
    }

    @Override
    public void onRefresh() {
        srl_integral_list.setRefreshing(true);
        logItems.clear();
        adapter.notifyDataSetChanged();
        loadingMore = false;
        lastPageReached = false;
        page = 1;
        requestLogs();
    }
}
