/*
 * Lists outlets page by page with pull-to-refresh and acts as the view that OutletsPresenter
 * drives. Paging works the same way as in OrderFragment: refreshOutlets resets to page 1, reaching
 * the bottom schedules the next page, showOutletsItemList replaces or appends results and detects
 * the last page, and hideLoading lets paging run again. No token is needed. Each request carries
 * the latitude and longitude last saved in the "ETrips" preferences, if there are any, and every
 * onStart reloads from the first page.
 */
package com.zenrilin.etrips.ui.fragment;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.zenrilin.etrips.R;
import com.zenrilin.etrips.listener.BottomReachedListener;
import com.zenrilin.etrips.listener.IndexListener;
import com.zenrilin.etrips.presenter.OutletsPresenter;
import com.zenrilin.etrips.model.outlets.OutletsItemVo;
import com.zenrilin.etrips.ui.adapter.OutletsAdapter;
import com.zenrilin.etrips.ui.view.OutletsView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 网点列表Fragment，继承自BasePresenterFragment：
 * 实现Presenter的视图接口OutletsView
 * 实现Adapter的条目点击IndexListener接口（Adapter响应条目点击Fragment接管点击事件）
 * 实现SwipeRefreshLayout的刷新监听OnRefreshListener
 *
 */
public class StoreFragment extends BasePresenterFragment<OutletsPresenter> implements SwipeRefreshLayout.OnRefreshListener, IndexListener, OutletsView {
    //标题
    @BindView(R.id.tv_title)
    TextView tv_title;

    //Fragment的根布局
    @BindView(R.id.fragment_store)
    LinearLayout fragment_store;

    //网点列表的RecyclerView，由SwipeRefreshLayout包裹
    @BindView(R.id.rv_outlets_list)
    RecyclerView rv_outlets_list;
    //刷新动效
    @BindView(R.id.srl_outlets_list)
    SwipeRefreshLayout srl_outlets_list;

    //页码
    private int page = 1;
    //是否加载更多
    private boolean loadingMore = false;
    /**
     * True while a next-page load is pending; hideLoading clears it.
     */
    private boolean pageLoading = false;
    /**
     * True after a response with fewer than 20 outlets; refreshOutlets resets it.
     */
    private boolean lastPageReached = false;
    //网点条目数据源
    private List<OutletsItemVo> outletsList;
    //网点条目适配器
    private OutletsAdapter outletsAdapter;
    //服务端所需参数
    private Map<String, String> params = new HashMap<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_store;
    }

    /**
     * 初始化Presenter
     */
    @Override
    protected void initPresenter() {
        // The presenter receives this fragment as its view, so its callbacks arrive in the
        // overrides below.
        presenter = new OutletsPresenter(getActivity(), this);
        presenter.start();
    }

    /**
     * 显示信息视图
     * @param stringResId 字符串资源标识
     */
    @Override
    public void showProgress(int stringResId) {
        Snackbar.make(fragment_store,stringResId, Snackbar.LENGTH_LONG).show();
    }

    /**
     * 显示信息视图
     * @param msg 字符串
     */
    @Override
    public void showMessage(String msg) {
        Snackbar.make(fragment_store, msg, Snackbar.LENGTH_LONG).show();
    }

    /**
     * 停止刷新动画
     */
    @Override
    public void hideLoading() {
        // Without this reset, no later bottom scroll would load another page.
        pageLoading = false;
        if (srl_outlets_list!=null && srl_outlets_list.isRefreshing())
            srl_outlets_list.setRefreshing(false);
    }


    /**
     * 展示网点列表，非加载更多时先清空原有数据
     * @param outletsMap 网点条目数据
     */
    @Override
    public void showOutletsItemList(List<OutletsItemVo> outletsMap) {
        // A refresh replaces the list and a next-page load appends to it; loadingMore stays true
        // until refreshOutlets resets it.
        if (!loadingMore)
            outletsList.clear();
        // Compared with the pageSize of 20 sent by loadOutletsPage: exactly 20 results keep paging
        // open, while 12, for example, close it.
        lastPageReached = outletsMap.size() < 20;
        outletsList.addAll(outletsMap);
        outletsAdapter.notifyDataSetChanged();
    }

    /**
     * 初始化视图
     */
    @Override
    public void initView() {
        tv_title.setText(R.string.store);
        // 设置网点列表展示RecyclerView
        setupRecyclerView();
    }

    /**
     * 设置网点列表展示RecyclerView
     */
    private void setupRecyclerView() {
        // Reused across calls, so outlets already loaded are kept if initView runs again.
        if (outletsList == null) {
            outletsList = new ArrayList<>();
        }
        // 数据适配
        outletsAdapter = new OutletsAdapter(outletsList);
        //重写条目点击
        outletsAdapter.setOnItemClickListener(this);
        //设置数据适配器
        rv_outlets_list.setAdapter(outletsAdapter);
        //设置列表布局的排列方式（该布局为格子布局):一列，纵向排列
        rv_outlets_list.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
        //设置条目动效
        rv_outlets_list.setItemAnimator(new DefaultItemAnimator());
        //为每个条目设置上下间隔
        rv_outlets_list.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                //条目上下各留10px
                outRect.set(0, 10, 0, 10);
            }
        });
        //滚动到底部时加载更多
        rv_outlets_list.addOnScrollListener(new BottomReachedListener() {
            @Override
            public void onReachBottom() {
                // Skips while a page is pending or after the last page has arrived.
                if (pageLoading || lastPageReached) {
                    return;
                }
                // Set before the 500 ms delay so that repeated bottom events in that time are
                // dropped.
                pageLoading = true;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // If the view was destroyed during the delay, nothing is requested, and
                        // pageLoading stays true until hideLoading clears it.
                        if (getView() == null) return;
                        //加载更多，页码递增。加载该页的条目
                        loadingMore = true;
                        // For example, page 1 becomes 2 and the request asks for page "2".
                        page++;
                        loadOutletsPage();
                    }
                }, 500);
            }
        });
        //下拉刷新
        srl_outlets_list.setOnRefreshListener(this);
    }

    /**
     * 刷新网点列表条目
     */
    private void refreshOutlets() {
        // 显示刷新动画
        srl_outlets_list.setRefreshing(true);
        //清空当前条目列表
        outletsList.clear();
        outletsAdapter.notifyDataSetChanged();
        //页码初始化
        loadingMore = false;
        lastPageReached = false;
        page = 1;
        loadOutletsPage();
    }

    /**
     * 请求当前页的网点数据（带上已保存的经纬度）
     */
    private void loadOutletsPage() {
        // The shared map is cleared so a coordinate from the previous request is not reused when
        // none is saved now.
        params.clear();
        // These values are written by OrderFragment's location listener. When none has been saved
        // they read as empty and are left out of the request.
        String latitude = getActivity().getSharedPreferences("ETrips", Context.MODE_PRIVATE).getString("lat", "");
        String longitude = getActivity().getSharedPreferences("ETrips", Context.MODE_PRIVATE).getString("lon", "");
        //添加参数经度
        if (!TextUtils.isEmpty(longitude)) {
            params.put("longitude", longitude);
        }
        //添加参数纬度
        if (!TextUtils.isEmpty(latitude)) {
            params.put("latitude", latitude);
        }
        //添加页码
        params.put("page", String.valueOf(page));
        //每页具有20个数据
        params.put("pageSize", "20");
        presenter.loadOutlets(params);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenter is detached after the base class has cleared the view bindings.
        presenter.detach();
    }

    @Override
    public void onStart() {
        // Every start, including a return from another screen, reloads from page 1.
        super.onStart();
        //刷新网点数据
        refreshOutlets();
    }

    /**
     * 重写下拉刷新
     */
    @Override
    public void onRefresh() {
        // 刷新数据
        refreshOutlets();
    }

    /**
     * 重写列表条目点击
     * @param index 列表条目位置
     */
    @Override
    public void onIndexChanged(int index) {
        // 打开网点详情
        presenter.openStore(outletsList.get(index).getId());
    }
}
