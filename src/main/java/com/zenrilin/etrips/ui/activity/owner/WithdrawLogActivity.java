/*
 * Shows the signed-in user's withdrawal history as a paged, pull-to-refresh list, asking the
 * presenter for 20 records per request. The token saved in shared preferences gates every load;
 * without one, the user is prompted to log in instead. Reaching the bottom asks for the next page
 * after a short delay. showWithdrawLogItemList fills the list, and refreshView stops the spinner
 * and re-allows paging. Three flags share the paging state: pageLoading blocks overlapping
 * bottom-reached requests, loadingMore chooses append over replace, and lastPageReached stops
 * paging once a short page arrives.
 */
package com.zenrilin.etrips.ui.activity.owner;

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
import com.zenrilin.etrips.presenter.WithdrawPresenter;
import com.zenrilin.etrips.model.user.withdraw.WithdrawLogItemVo;
import com.zenrilin.etrips.ui.adapter.WithdrawLogAdapter;
import com.zenrilin.etrips.ui.activity.BaseActivity;
import com.zenrilin.etrips.ui.view.WithdrawLogView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WithdrawLogActivity extends BaseActivity<WithdrawPresenter> implements WithdrawLogView, SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.iv_back)
    ImageView iv_back;

    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.rv_withdraw_list)
    RecyclerView rv_withdraw_list;

    @BindView(R.id.srl_withdraw_list)
    SwipeRefreshLayout srl_withdraw_list;

    @BindView(R.id.activity_withdraw_log)
    LinearLayout activity_withdraw_log;

    private WithdrawLogAdapter adapter;

    /**
     * The adapter is built over this same list, so changes made here appear once
     * notifyDataSetChanged is called.
     */
    private List<WithdrawLogItemVo> withdrawList;

    private String token;

    /**
     * One-based page number sent with each request; reset to 1 on refresh and raised by one per
     * bottom-reached load.
     */
    private int page = 1;

    private boolean loadingMore = false;
    private boolean pageLoading = false;
    private boolean lastPageReached = false;

    /**
     * Reused for every request and cleared before each fill, so no keys from an earlier call carry
     * over.
     */
    private Map<String, String> params = new HashMap<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_withdraw_log;
    }

    @Override
    protected void initPresenter() {
        presenter = new WithdrawPresenter(this, this);
        presenter.start();
    }

    @Override
    public void showStatusCode(int code) {
        Snackbar.make(activity_withdraw_log, code, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void showMessage(String message) {
        Snackbar.make(activity_withdraw_log, message, Snackbar.LENGTH_LONG).show();
    }

    // Asks the user to log in first
    @Override
    public void hideLoading() {
        Snackbar.make(activity_withdraw_log, R.string.login_first, Snackbar.LENGTH_INDEFINITE)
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
        // Clears the guard so the next bottom-reached event can request another page.
        pageLoading = false;
        if (srl_withdraw_list != null && srl_withdraw_list.isRefreshing())
            srl_withdraw_list.setRefreshing(false);
    }

    @Override
    public void showWithdrawLogItemList(List<WithdrawLogItemVo> withdrawItemList) {
        // The first load or a refresh replaces the list; a bottom-reached load (loadingMore true)
        // appends to it.
        if (!loadingMore) withdrawList.clear();
        // A page shorter than the page size of 20 is taken as the last one. With 20 rows paging
        // stays on; with 7 rows, or none, later bottom-reached events are ignored.
        lastPageReached = withdrawItemList.size() < 20;
        withdrawList.addAll(withdrawItemList);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showRetry() {

    }

    // Sets up the views and loads the first page if a token is saved
    @Override
    public void initView() {
        iv_back.setVisibility(View.VISIBLE);
        tv_title.setText(R.string.withdraw);
        // Yields an empty string when no token is saved, which the emptiness checks treat as
        // logged out.
        token = getSharedPreferences("ETrips", MODE_PRIVATE).getString("App-Token", "");
        initRecyclerView();
        // initRecyclerView has already run, so the list and adapter exist before any results come
        // back.
        if (TextUtils.isEmpty(token)) hideLoading();
        else {
            srl_withdraw_list.setRefreshing(true);
            loadData();
        }
    }

    private void initRecyclerView() {
        // An existing list is kept, so the adapter always wraps the one list that later loads
        // fill.
        if (withdrawList == null) withdrawList = new ArrayList<>();
        adapter = new WithdrawLogAdapter(withdrawList);
        rv_withdraw_list.setAdapter(adapter);
        // One span laid out vertically gives a single-column list.
        rv_withdraw_list.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
        rv_withdraw_list.setItemAnimator(new DefaultItemAnimator());
        rv_withdraw_list.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // 10 pixels above and below each row, so neighbouring rows end up 20 pixels apart.
                outRect.set(0, 10, 0, 10);
            }
        });
        rv_withdraw_list.addOnScrollListener(new BottomReachedListener() {
            @Override
            public void onReachBottom() {
                // Bottom events are dropped while a page is pending or after the last page, so
                // scrolling at the end sends no repeat requests.
                if (pageLoading || lastPageReached) {
                    return;
                }
                pageLoading = true;
                // pageLoading is set before the 500 ms delay, so further bottom events in that gap
                // are also dropped.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadingMore = true;
                        ++page;
                        loadData();
                    }
                }, 500);
            }
        });
        srl_withdraw_list.setOnRefreshListener(this);
    }

    private void loadData() {
        params.clear();
        params.put("page", String.valueOf(page));
        params.put("pageSize", "20");
        presenter.loadWithdrawLogs(token, params, page);
    }

    private void refreshData() {
        if (TextUtils.isEmpty(token)) hideLoading();
        else {
            srl_withdraw_list.setRefreshing(true);
            // Rows are cleared at once, and the paging state is reset so the reload starts at page
            // 1 and replaces rather than appends.
            withdrawList.clear();
            adapter.notifyDataSetChanged();
            loadingMore = false;
            lastPageReached = false;
            page = 1;
            loadData();
        }
    }

    @OnClick(R.id.iv_back)
    void back() {
        finish();
    }

    @Override
    public void onRefresh() {
        refreshData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detach();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The token is read again so one saved while this activity was stopped is picked up; the
        // list then reloads from page 1.
        token = getSharedPreferences("ETrips", MODE_PRIVATE).getString("App-Token", "");
        refreshData();
    }

}
