/*
 * Lists wallet log entries in pages of 20, with pull-to-refresh and load-on-scroll. requestLogs()
 * fills one shared params map from the current page and asks IntegralDtlPresenter.loadWalletLogs
 * for it. Results arrive in showWalletLogItemList, which replaces the list on a fresh load or
 * appends to it when loadingMore is set; refreshView() stops the spinner and releases the paging
 * lock. A refresh, by swipe or by onRestart through refreshData, empties the list and restarts
 * from page 1, while reaching the bottom asks for the next page after a short delay. The adapter
 * shares the logList instance, so changes to that list followed by notifyDataSetChanged() are what
 * the user sees.
 */
package com.zenrilin.etrips.ui.activity.owner;

import android.content.Context;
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
import com.zenrilin.etrips.ui.activity.BaseActivity;
import com.zenrilin.etrips.ui.view.WalletView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WalletDtlActivity extends BaseActivity<IntegralDtlPresenter> implements SwipeRefreshLayout.OnRefreshListener,WalletView{

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.rv_wallet_list)
    RecyclerView rv_wallet_list;
    @BindView(R.id.srl_wallet_list)
    SwipeRefreshLayout srl_wallet_list;
    @BindView(R.id.activity_wallet_dtl)
    LinearLayout activity_wallet_dtl;

    private String token;
    private WalletLogAdapter adapter;
    private List<WalletLogItemVo> logList;
    /**
     * 1-based page number sent to the server; only scroll paging increments it, and every refresh
     * resets it to 1.
     */
    private int page = 1;
    /**
     * Becomes true once any next-page load starts and stays true until a refresh resets it, so
     * every later result is appended.
     */
    private boolean loadingMore = false;
    /**
     * Blocks new bottom-reached loads while one is in flight; only refreshView() clears it, so
     * that callback must follow each request or paging stops.
     */
    private boolean pageLoading = false;
    /**
     * Set when a page returns fewer than 20 items; it stops further scroll loading until the next
     * refresh.
     */
    private boolean lastPageReached = false;
    /**
     * One map is reused for every request and cleared first, so keys from an earlier call never
     * carry into the next.
     */
    private Map<String, String> params = new HashMap<>();

    @OnClick(R.id.iv_back)
    void back(){
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wallet_dtl;
    }

    @Override
    protected void initPresenter() {
        presenter = new IntegralDtlPresenter(this, this);
        presenter.start();
    }

    @Override
    public void showStatusCode(int code) {
        Snackbar.make(activity_wallet_dtl, code, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void showMessage(final String message) {
        Snackbar.make(activity_wallet_dtl, message, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void hideLoading() {
        Snackbar.make(activity_wallet_dtl, R.string.login_first, Snackbar.LENGTH_INDEFINITE)
                .setAction(R.string.login, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        presenter.goToLogin();
                    }
                })
                .setActionTextColor(ContextCompat.getColor(this, R.color.green))
                .show();
    }

    @Override
    public void showEmpty() {

    }

    @Override
    public void refreshView() {
        pageLoading = false;
        // The null check guards against the field having been cleared before this callback runs.
        if (srl_wallet_list != null && srl_wallet_list.isRefreshing()){
            srl_wallet_list.setRefreshing(false);
        }
    }

    @Override
    public void showWalletDtlData(WalletDtlVo response) {

    }

    @Override
    public void showWalletLogItemList(List<WalletLogItemVo> list) {
        // On a fresh load the earlier entries are dropped; for later pages the new entries go
        // after them.
        if (!loadingMore){
            logList.clear();
        }
        // A full page of 20 means more may exist. For pages of 20, 20 and then 7 items, this
        // becomes true only on the third page, and an empty page sets it too. A total that is an
        // exact multiple of 20 therefore needs one extra, empty request before the end is
        // detected.
        lastPageReached = list.size() < 20;
        logList.addAll(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void initView() {
        iv_back.setVisibility(View.VISIBLE);
        tv_title.setText(R.string.detail);
        token = this.getSharedPreferences("ETrips", Context.MODE_PRIVATE).getString("App-Token","");
        //初始化recyclerview
        initRecyclerView();
        if (TextUtils.isEmpty(token)){
            hideLoading();
        }else {
            // 加载明细数据
            srl_wallet_list.setRefreshing(true);
            requestLogs();
        }
    }

    private void requestLogs(){
        params.clear();
        // Sends a fixed account type and a page size of 20; the page size must match the 20 used
        // for lastPageReached in showWalletLogItemList.
        params.put("accountType","01");
        params.put("page", String.valueOf(page));
        params.put("pageSize", "20");
        presenter.loadWalletLogs(token, params, page);
    }

    private void refreshData(){
        if (TextUtils.isEmpty(token)){
            hideLoading();
        }else {
            srl_wallet_list.setRefreshing(true);
            logList.clear();
            adapter.notifyDataSetChanged();
            loadingMore = false;
            lastPageReached = false;
            page = 1;
            requestLogs();
        }
    }

    /**
     * 初始化RecyclerView
     */
    private void initRecyclerView() {
        // An existing list is kept, so the new adapter always shares the same instance that the
        // result callbacks modify.
        if (logList == null){
            logList = new ArrayList<>();
        }
        adapter = new WalletLogAdapter(logList);
        rv_wallet_list.setAdapter(adapter);
        // A staggered grid with one column lays the items out as a plain vertical list.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        rv_wallet_list.setLayoutManager(layoutManager);
        rv_wallet_list.setItemAnimator(new DefaultItemAnimator());
        //添加Item间距
        rv_wallet_list.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Adds 10 px above and below each item, so adjacent items end up 20 px apart.
                outRect.set(0, 10, 0, 10);
            }
        });
        //加载更多
        rv_wallet_list.addOnScrollListener(new BottomReachedListener(){
            @Override
            public void onReachBottom() {
                // Example: after page 1 returns 20 items, reaching the bottom sets pageLoading,
                // then 500 ms later page becomes 2 and is requested. Further bottom events are
                // ignored until refreshView() clears the flag.
                if (pageLoading || lastPageReached) {
                    return;
                }
                pageLoading = true;
                // The Handler binds to the looper of the thread running this scroll callback, so
                // the delayed runnable runs on that same thread.
                Handler handler = new Handler();
                Runnable runnable = new Runnable(){
                    public void run() {
                        loadingMore = true;
                        page++;
                        requestLogs();
                    }
                };
                //延时加载数据
                handler.postDelayed(runnable, 500);
            }
        });

        srl_wallet_list.setOnRefreshListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detach();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // 刷新数据
        token = this.getSharedPreferences("ETrips", Context.MODE_PRIVATE).getString("App-Token","");
        // The token may have changed while the user was away; refreshData() shows the login prompt
        // if it is now empty.
        refreshData();
    }

    @Override
    public void onRefresh() {
        // The page and the flags are reset before requestLogs() reads page, so the swipe always
        // reloads from page 1 with the current token.
        srl_wallet_list.setRefreshing(true);
        logList.clear();
        adapter.notifyDataSetChanged();
        loadingMore = false;
        lastPageReached = false;
        page = 1;
        requestLogs();
    }
}
