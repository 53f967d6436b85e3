/*
 * Shows a paged list of one store's cars, with the store id taken from the "id" intent extra, and
 * leaves the fetching to a CarListPresenter that reports back through the OutletCarsView
 * callbacks. initView builds the list and a rent-type popup, then asks for page 1. A
 * swipe-to-refresh resets paging through reloadCars, and scrolling to the bottom asks for the next
 * page after a 500 ms delay. The fields page, loadingMore, pageLoading and lastPageReached are
 * shared by the scroll listener, loadCars and the result callbacks, and they decide whether
 * results replace or extend the list. Tapping a row opens the car detail, and the popup's confirm
 * button sends the rent type and typed duration to the presenter.
 */
package com.zenrilin.etrips.ui.activity.store;

import android.graphics.Rect;
import android.os.Handler;
import android.support.annotation.IdRes;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenrilin.etrips.R;
import com.zenrilin.etrips.listener.IndexListener;
import com.zenrilin.etrips.listener.BottomReachedListener;
import com.zenrilin.etrips.presenter.CarListPresenter;
import com.zenrilin.etrips.model.car.rent.UsableCarItemVo;
import com.zenrilin.etrips.model.outlets.cars.OutletCarsItemVo;
import com.zenrilin.etrips.ui.adapter.OutletCarsAdapter;
import com.zenrilin.etrips.ui.activity.BaseActivity;
import com.zenrilin.etrips.ui.view.OutletCarsView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Row taps arrive through onIndexChanged, the popup buttons through onClick, pull-to-refresh
 * through onRefresh, and presenter results through the OutletCarsView methods.
 */
public class StoreDtlActivity extends BaseActivity<CarListPresenter> implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, IndexListener, OutletCarsView {

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.rv_outlets_cars_list)
    RecyclerView rv_outlets_cars_list;
    @BindView(R.id.srl_outlets_cars_list)
    SwipeRefreshLayout srl_outlets_cars_list;
    @BindView(R.id.activity_store_dtl)
    LinearLayout activity_store_dtl;

    /**
     * Created once in initRecyclerView and handed to the adapter; later code only clears it or
     * adds to it, then calls notifyDataSetChanged.
     */
    private List<OutletCarsItemVo> outletCars;
    /**
     * Passed, with rentType and the typed duration, to presenter.openDeposit when the popup is
     * confirmed.
     */
    private UsableCarItemVo selectedCar;
    private OutletCarsAdapter adapter;

    private String storeId;

    /**
     * Read from the "ETrips" preferences under "App-Token", defaulting to an empty string, and
     * read again in onRestart.
     */
    private String token;
    /**
     * Starts at 1; the scroll listener increments it and reloadCars sets it back to 1.
     */
    private int page = 1;
    /**
     * When true, incoming results are appended; when false they replace the list.
     */
    private boolean loadingMore = false;
    /**
     * Set by the scroll listener so that repeated bottom-reached events do not queue more
     * requests; cleared in showEmpty.
     */
    private boolean pageLoading = false;
    /**
     * Becomes true when a result page holds fewer than 20 items; for example, 13 items ends paging
     * and 20 does not.
     */
    private boolean lastPageReached = false;
    private Map<String, String> requestParams = new HashMap<>();

    private PopupWindow rentTypePopup = null;
    private RadioGroup rentTypeGroup;
    /**
     * "1" is hourly and "2" is daily, matching the two radio buttons; hourly is the default.
     */
    private String rentType = "1";
    private EditText rentTimeInput;

    @OnClick(R.id.iv_back)
    void back() {
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_store_dtl;
    }

    @Override
    protected void initPresenter() {
        presenter = new CarListPresenter(this, this);
        presenter.start();
    }

    @Override
    public void showProgress(int messageRes) {
        Snackbar.make(activity_store_dtl, messageRes, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void showMessage(String message) {
        Snackbar.make(activity_store_dtl, message, Snackbar.LENGTH_LONG).show();
    }

    /**
     * The snackbar stays until it is dismissed or replaced, and its action hands off to
     * presenter.toLogin.
     */
    @Override
    public void hideLoading() {
        Snackbar.make(activity_store_dtl, R.string.outofdate_relogin, Snackbar.LENGTH_INDEFINITE)
                .setAction(R.string.login, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        presenter.toLogin();
                    }
                })
                .setActionTextColor(ContextCompat.getColor(StoreDtlActivity.this, R.color.green))
                .show();
    }

    @Override
    public void showEmpty() {
        // Clearing the flag lets the next bottom-reached event request a page again, and the
        // spinner is stopped.
        pageLoading = false;
        if (srl_outlets_cars_list != null && srl_outlets_cars_list.isRefreshing())
            srl_outlets_cars_list.setRefreshing(false);
    }

    @Override
    public void showOutletCarsItemList(List<OutletCarsItemVo> outletCars) {
        // A first load or a refresh replaces the rows; paging appends them.
        if (loadingMore == false)
            this.outletCars.clear();
        // 20 matches the pageSize sent in loadCars, so a shorter page means no further pages.
        lastPageReached = outletCars.size() < 20;
        this.outletCars.addAll(outletCars);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void initView() {
        iv_back.setVisibility(View.VISIBLE);
        tv_title.setText(R.string.store_dtl);

        token = getSharedPreferences("ETrips", MODE_PRIVATE).getString("App-Token", "");

        // A missing or empty id makes loadCars show data_lost instead of sending a request.
        storeId = getIntent().getStringExtra("id");


        // The adapter and list must exist before loadCars, because the result callback writes into
        // them.
        initRecyclerView();
        initRentTypeDialog();

        // The spinner is started by hand because setting it programmatically does not fire
        // onRefresh.
        srl_outlets_cars_list.setRefreshing(true);
        loadCars();
    }

    private void initRentTypeDialog() {
        View view = View.inflate(this, R.layout.dialog_rent_type, null);
        // The popup is full width and as tall as its content; focusable lets the EditText take
        // input and lets outside taps or back dismiss it.
        rentTypePopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rentTypePopup.setTouchable(true);
        rentTypePopup.setFocusable(true);
        rentTypePopup.setOutsideTouchable(true);
        rentTypePopup.update();
        // 在弹窗消失时
        rentTypePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Undoes the 0.4 alpha and the dim flag set by showRentTypeDialog; without this
                // the activity stays dimmed.
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1.0f;
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                getWindow().setAttributes(lp);
            }
        });
        if (view != null) {
            rentTypeGroup = (RadioGroup) view.findViewById(R.id.rg_dialog_rent_type);
            rentTypeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {
                    // Any other checked id leaves rentType unchanged.
                    if (i == R.id.rb_dialog_rent_type_hour)
                        rentType = "1";
                    else if (i == R.id.rb_dialog_rent_type_day)
                        rentType = "2";
                }
            });

            rentTimeInput = (EditText) view.findViewById(R.id.edt_dialog_rent_type_time);
            // Both buttons go to this activity's onClick, which switches on their ids.
            view.findViewById(R.id.tv_dialog_rent_type_cancel).setOnClickListener(this);
            view.findViewById(R.id.tv_dialog_rent_type_confirm).setOnClickListener(this);
        }
    }

    private void showRentTypeDialog(View v){
        // Dims the activity window behind the popup; the dismiss listener restores it.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.4f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
        rentTypePopup.showAtLocation(v, Gravity.CENTER, 0, 0);
    }

    private void initRecyclerView() {
        if (outletCars == null)
            outletCars = new ArrayList<>();
        adapter = new OutletCarsAdapter(outletCars);
        adapter.setOnItemClickListener(this);
        rv_outlets_cars_list.setAdapter(adapter);
        // A staggered grid with one column acts as a plain vertical list.
        rv_outlets_cars_list.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
        rv_outlets_cars_list.setItemAnimator(new DefaultItemAnimator());
        rv_outlets_cars_list.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Adds 10 px above and below each item, so adjacent rows sit 20 px apart.
                outRect.set(0, 10, 0, 10);
            }
        });
        rv_outlets_cars_list.addOnScrollListener(new BottomReachedListener() {
            @Override
            public void onReachBottom() {
                if (pageLoading || lastPageReached) {
                    return;
                }
                pageLoading = true;
                // pageLoading is already set, so bottom events during this 500 ms wait are
                // ignored; the Handler is created on the UI thread, so the runnable runs there.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadingMore = true;
                        ++page;
                        loadCars();
                    }
                }, 500);
            }
        });
        srl_outlets_cars_list.setOnRefreshListener(this);
    }

    /**
     * Empties the visible list at once and resets paging to page 1 in replace mode before
     * requesting.
     */
    private void reloadCars() {
        srl_outlets_cars_list.setRefreshing(true);
        outletCars.clear();
        adapter.notifyDataSetChanged();
        loadingMore = false;
        lastPageReached = false;
        page = 1;
        loadCars();
    }

    private void loadCars() {
        // The map is reused, so it is cleared first; for page 3 it holds page=3 and pageSize=20.
        requestParams.clear();
        requestParams.put("page", String.valueOf(page));
        requestParams.put("pageSize", "20");
        if (!TextUtils.isEmpty(storeId))
            presenter.loadCars(storeId, requestParams, page);
        else showProgress(R.string.data_lost);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detach();
    }

    @Override
    public void onRefresh() {
        reloadCars();
    }

    @Override
    public void onIndexChanged(int index) {
        // The index is used directly on outletCars, the same list the adapter shows, so it must be
        // a current row position.
        presenter.openCarDetail(outletCars.get(index).getId());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_dialog_rent_type_cancel:
                // The keyboard is hidden before dismissing, while the popup's input may still hold
                // focus.
                hideKeyboard();
                rentTypePopup.dismiss();
                // Clearing the input means the next time the popup shows it starts empty.
                rentTimeInput.setText("");
                break;
            case R.id.tv_dialog_rent_type_confirm:
                hideKeyboard();
                // Input of only spaces counts as empty; the trimmed text is passed on as a string
                // without being parsed.
                if (!TextUtils.isEmpty(rentTimeInput.getText().toString().trim())) {
                    presenter.openDeposit(selectedCar, rentType, rentTimeInput.getText().toString().trim());
                    rentTypePopup.dismiss();
                    rentTimeInput.setText("");
                } else
                    showMessage("请输入租车时长");
                break;
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Picks up a token that may have changed while another screen was in front, for example
        // after logging in.
        token = getSharedPreferences("ETrips", MODE_PRIVATE).getString("App-Token", "");
    }

    private void hideKeyboard(){
        ((InputMethodManager) getSystemService(
                INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                activity_store_dtl.getWindowToken(), 0);
    }
}
