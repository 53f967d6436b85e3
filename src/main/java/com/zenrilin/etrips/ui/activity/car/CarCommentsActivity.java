/*
 * Shows a paged list of comments for one car, fetched through the presenter using an app token
 * from shared preferences and the car id from the launching intent. initView sets up the list and
 * then takes one of three paths: a login prompt when there is no token, closing after half a
 * second when there is no car id, or a reload from page 1. Pull-to-refresh, returning to the
 * activity and scrolling to the list's bottom all trigger requests, and the presenter answers
 * through showCarCommentsItemList or showEmpty. The page, isLoadingMore, pageLoading and
 * lastPageReached fields are shared between the scroll listener and those callbacks to decide
 * whether a response replaces or extends the list and whether another page may be asked for.
 */
package com.zenrilin.etrips.ui.activity.car;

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
import com.zenrilin.etrips.presenter.CarCommentsPresenter;
import com.zenrilin.etrips.model.car.comments.CarCommentsItemVo;
import com.zenrilin.etrips.ui.adapter.CommentAdapter;
import com.zenrilin.etrips.ui.activity.BaseActivity;
import com.zenrilin.etrips.ui.view.CarCommentsView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CarCommentsActivity extends BaseActivity<CarCommentsPresenter> implements SwipeRefreshLayout.OnRefreshListener, CarCommentsView {

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.srl_car_comments)
    SwipeRefreshLayout srl_car_comments;
    @BindView(R.id.rv_car_comments)
    RecyclerView rv_car_comments;
    @BindView(R.id.activity_car_comments)
    LinearLayout activity_car_comments;
    private String appToken;
    private String carId;
    private CommentAdapter adapter;

    private List<CarCommentsItemVo> comments;
    private int page = 1;
    /**
     * When true the next response is appended to the list; when false it replaces the list.
     */
    private boolean isLoadingMore = false;
    /**
     * Set when a bottom-reached load is scheduled and cleared only in showEmpty; while it is true,
     * further bottom events are ignored.
     */
    private boolean pageLoading = false;
    private boolean lastPageReached = false;

    private Map<String, String> queryParams = new HashMap<>();


    @OnClick(R.id.iv_back)
    void back() {
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_car_comments;
    }

    @Override
    protected void initPresenter() {
        presenter = new CarCommentsPresenter(this, this);
        presenter.start();
    }

    @Override
    public void showStatusCode(int statusCode) {
        Snackbar.make(activity_car_comments, statusCode, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void showMessage(String message) {
        Snackbar.make(activity_car_comments, message, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void hideLoading() {
        // Despite the name, this shows an indefinite snackbar asking the user to log in, whose
        // action hands off to presenter.goToLogin.
        Snackbar.make(activity_car_comments, R.string.login_first, Snackbar.LENGTH_INDEFINITE)
                .setAction(R.string.login, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        presenter.goToLogin();
                    }
                })
                .setActionTextColor(ContextCompat.getColor(this, R.color.green))
                .show();
    }

    @Override
    public void showEmpty() {
        // Releases the scroll listener's lock and stops the refresh spinner if one is showing.
        pageLoading = false;
        if (srl_car_comments != null && srl_car_comments.isRefreshing()) {
            srl_car_comments.setRefreshing(false);
        }
    }


    @Override
    public void showCarCommentsItemList(List<CarCommentsItemVo> itemList) {
        if (!isLoadingMore) {
            comments.clear();
        }
        // Fewer items than the pageSize of 20 sent in requestComments marks the end: 7 items stops
        // further paging, while exactly 20 still allows one more request.
        lastPageReached = itemList.size() < 20;
        comments.addAll(itemList);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void initView() {
        iv_back.setVisibility(View.VISIBLE);
        tv_title.setText(R.string.car_comments);

        // An empty default token leads to the login prompt below.
        appToken = getSharedPreferences("ETrips", MODE_PRIVATE).getString("App-Token", "");
        carId = getIntent().getStringExtra("id");
        
        initRecyclerView();

        if (TextUtils.isEmpty(appToken)) {
            hideLoading();
        } else if (TextUtils.isEmpty(carId)) {
            showStatusCode(R.string.data_lost);
            // The 500 ms delay lets the snackbar appear before the activity closes.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 500);
        } else {
            reloadComments();
        }

    }

    private void requestComments() {
        // Params are rebuilt on each call, so only the current page and size are sent.
        queryParams.clear();
        queryParams.put("page", String.valueOf(page));
        queryParams.put("pageSize", "20");
        presenter.loadComments(appToken, carId, queryParams);
    }

    private void reloadComments() {
        if (TextUtils.isEmpty(appToken)) {
            hideLoading();
        } else {

            // The spinner is started here for reloads from initView and onRestart, which are not
            // caused by a swipe.
            srl_car_comments.setRefreshing(true);

            // Old rows are dropped right away so stale comments don't show while page 1 loads.
            comments.clear();
            adapter.notifyDataSetChanged();

            isLoadingMore = false;
            lastPageReached = false;
            page = 1;
            requestComments();

        }
    }

    private void initRecyclerView() {
        // The adapter keeps this list instance, so the other methods update it in place and then
        // call notifyDataSetChanged.
        if (comments == null) {
            comments = new ArrayList<>();
        }
        adapter = new CommentAdapter(comments);
        rv_car_comments.setAdapter(adapter);
        rv_car_comments.setLayoutManager(new StaggeredGridLayoutManager(1,
                StaggeredGridLayoutManager.VERTICAL));
        rv_car_comments.setItemAnimator(new DefaultItemAnimator());//设置Item增加、移除动画
        //设置item之间的间隔
        RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // 10 px above and below each item, giving 20 px between neighbouring comments.
                outRect.set(0, 10, 0, 10);
            }
        };
        rv_car_comments.addItemDecoration(itemDecoration);
        //设置滚动监听
        rv_car_comments.addOnScrollListener(new BottomReachedListener() {
            @Override
            public void onReachBottom() {
                if (pageLoading || lastPageReached) {
                    return;
                }
                pageLoading = true;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // page is only advanced when the delayed request runs. For example, after
                        // page 1 loads, the first bottom hit asks for page 2 half a second later.
                        isLoadingMore = true;
                        page++;
                        requestComments();
                    }
                }, 500);
            }
        });
        //设置下拉刷新监听
        srl_car_comments.setOnRefreshListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Detaching stops the presenter from calling back into a destroyed activity.
        presenter.detach();

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reads the token again so that one stored while the activity was stopped is used for the
        // reload.
        appToken = getSharedPreferences("ETrips", MODE_PRIVATE).getString("App-Token", "");
        reloadComments();
    }

    @Override
    public void onRefresh() {
        reloadComments();
    }
}
