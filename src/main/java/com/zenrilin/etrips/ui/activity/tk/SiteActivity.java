/*
 * Shows car park sites in a single-column list beside a map and returns the site the user picks.
 * initView reads the starting site from intent extras into text views, builds paging and
 * user-position parameters, and asks the presenter for car parks. The presenter answers through
 * showCarParkItemList, which refills the list the adapter was given. A row selection arrives at
 * onIndexChanged, which overwrites the current site fields, and confirm hands the latest id and
 * title back with RESULT_OK. Map lifecycle calls are forwarded from the activity.
 */
package com.zenrilin.etrips.ui.activity.tk;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapView;
import com.zenrilin.etrips.R;
import com.zenrilin.etrips.listener.IndexListener;
import com.zenrilin.etrips.presenter.StatePresenter;
import com.zenrilin.etrips.model.tk.park.CarParkItemVo;
import com.zenrilin.etrips.ui.adapter.CarParkAdapter;
import com.zenrilin.etrips.ui.activity.BaseActivity;
import com.zenrilin.etrips.ui.view.AccountView;
import com.zenrilin.etrips.utils.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class SiteActivity
    extends BaseActivity<StatePresenter>
    implements IndexListener,AccountView {

    @BindView(R.id.rv_site)
    RecyclerView rv_site;

    @BindView(R.id.activity_site)
    LinearLayout activity_site;
    @BindView(R.id.tv_site_addr)
    TextView tv_site_addr;
    @BindView(R.id.tv_site_distance)
    TextView tv_site_distance;
    @BindView(R.id.tv_site_name)
    TextView tv_site_name;

    @BindView(R.id.site_map_view)
    MapView site_map_view;
    private LoadingDialog loadingDialog;
    @BindView(R.id.tv_title)
    TextView tv_title;
    public static final String EXTRA_ROUTE_PLAN_NODE = "routePlanNode";
    /**
     * Static, so one list is shared by every SiteActivity instance and outlives each of them.
     */
    public static List<Activity> activityStack = new LinkedList<Activity>();
    private static final String PREF_NAME = "ETrips";
    private SharedPreferences prefs;
    private SharedPreferences.Editor prefsEditor;
    private String appToken;
    private String siteId;
    private String siteTitle;
    private String latitude;
    private String longitude;
    /**
     * Query parameters for the car park load, filled by buildRequestParams just before
     * loadCarParks in initViews.
     */
    private Map<String, String> params = new HashMap<>();
    private List<CarParkItemVo> sites;
    /**
     * Sent as the page parameter; with pageSize 20, page 1 covers the first 20 sites.
     */
    private int page = 1;
    private boolean firstLoad = true;
    private CarParkAdapter adapter;
    private List<String> pendingPermissions = new ArrayList<String>();
    private boolean permissionDenied = false;

    private static final int PERMISSION_REQUEST_CODE = 100;
    private static final String[] REQUIRED_PERMISSIONS = new String[] {
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };
    private String sourceTag;
    private String address;
    private String distance;
    private String panoramaUrl;

    @OnClick(R.id.iv_back)
    void back() {
        finish();
    }

    @OnClick(R.id.tv_site_panorama)
    void panorama() {
    }

    @OnClick(R.id.tv_site_navi)
    void site() {

    }

    @OnClick(R.id.tv_site_confirm)
    void confirm() {
        // Returns the current selection: the intent's id and title until a row is chosen, then the
        // values stored by onIndexChanged, under the extra keys id and title.
        Intent data = new Intent();
        data.putExtra("id", siteId);
        data.putExtra("title", siteTitle);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_site;
    }

    @Override
    protected void initPresenter() {
        presenter = new StatePresenter(this, this);
        presenter.start();
    }

    @Override
    public void showProgress(int resId) {
        Snackbar.make(activity_site, resId, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void showMessage(String msg) {
        Snackbar.make(activity_site, msg, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void hideLoading() {

        // Shows an indefinite snackbar saying the login is out of date, with a login action that
        // hands off to the presenter; it stays until dismissed or replaced.
        Snackbar
                .make(activity_site,
                        R.string.outofdate_relogin,
                        Snackbar.LENGTH_INDEFINITE)
                .setAction(R.string.login, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        presenter.toLogin();
                    }
                })
                .setActionTextColor(ContextCompat.getColor(this, R.color.green))
                .show();
    }

    @Override
    public void showEmpty() {
        // The first call only creates the dialog through createLoadingDialog; later calls show it
        // again if it has been hidden, and do nothing while it is showing.
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        } else if (loadingDialog == null) {
            loadingDialog = LoadingDialog.createLoadingDialog(this, R.string.loading, false, null);
        }
    }

    @Override
    public void refreshView() {
        // Dismisses only when a dialog exists and is on screen, so an early or repeated call does
        // nothing.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();

        }
    }

    /**
     * Draws title onto a copy of the marker icon. The copy is mutable ARGB_8888 because Canvas can
     * only draw into a mutable bitmap, and the resource bitmap stays untouched. Text is 40px in
     * the main colour, with its baseline starting at x=40, y=70 in bitmap pixels.
     */
    protected Bitmap createMarkerBitmap(String title) {
        //获取原始的bitmap
        BitmapDescriptor descriptor = BitmapDescriptorFactory.fromResource(R.mipmap.ic_mark);
        Bitmap bmp = descriptor.getBitmap();
        //创建bitmap画布
        Bitmap markBitmap = bmp.copy(Bitmap.Config.ARGB_8888 , true);
        //创建画笔
        Canvas canvas = new Canvas(markBitmap);
        TextPaint textPaint = new TextPaint();
        //消除锯齿
        textPaint.setAntiAlias(true);
        //设置字体大小
        textPaint.setTextSize(40);
        //设置文字颜色
        textPaint.setColor(ContextCompat.getColor(this , R.color.main_color));
        //将文字绘制到bitmap中
        canvas.drawText(title , 40.0f , 70.0f , textPaint);
        return markBitmap;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void initView() {

        // Intent extras give the starting site; a missing extra comes back null, and setText then
        // shows empty text.
        siteId = getIntent().getStringExtra("id");
        siteTitle = getIntent().getStringExtra("title");
        latitude = getIntent().getStringExtra("lat");
        longitude = getIntent().getStringExtra("lon");
        address = getIntent().getStringExtra("addr");
        distance = getIntent().getStringExtra("distance");
        // Empty string when no token is stored; showNoCarDialog treats empty as not logged in.
        appToken = getSharedPreferences("ETrips", Context.MODE_PRIVATE).getString("App-Token","");

        tv_site_addr.setText(address);
        tv_site_name.setText(siteTitle);
        if (!TextUtils.isEmpty(distance)) {
            // 保留三位小数
            if (distance.lastIndexOf(".") >= 0 && distance.length() > distance.lastIndexOf(".") + 3 + 1) {
                tv_site_distance.setText(distance.substring(0, distance.lastIndexOf(".") + 3 + 1) + "Km");
            } else {
                tv_site_distance.setText(distance + "Km");
            }
        }
        initViews();
    }

    private void initViews() {
        // Order matters: sites and adapter must exist before the load is requested, because the
        // reply fills sites and notifies adapter, and params must be built before they are sent.
        initRecyclerView();
        buildRequestParams();
        presenter.loadCarParks(params);
    }

    @Override
    public void showCarParkItemList(List<CarParkItemVo> itemList) {
        // Refills the same list object handed to the adapter in initRecyclerView instead of
        // assigning a new one, then notifies the adapter; an empty result clears the list.
        sites.clear();
        sites.addAll(itemList);
        adapter.notifyDataSetChanged();
    }

    /**
     * 提交偏好设置，失败时不重试
     */
    private void commitPrefs() {
        prefsEditor.commit();
    }

    private void initRecyclerView() {
        if (sites == null) {
            sites = new ArrayList<>();
        }
        adapter = new CarParkAdapter(sites, presenter, this,sourceTag);
        // The activity is registered as the item listener; it implements IndexListener, whose
        // onIndexChanged updates the selection.
        adapter.setOnItemClickListener(this);
        rv_site.setAdapter(adapter);
        // A staggered grid with a single span lays rows out as a plain vertical list.
        rv_site.setLayoutManager(new StaggeredGridLayoutManager(1, OrientationHelper.VERTICAL));
        rv_site.setItemAnimator(new DefaultItemAnimator());
        rv_site.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Insets are in pixels: 2 above and 2 below each row, so neighbouring rows sit 4px
                // apart.
                outRect.set(0, 2, 0, 2);
            }
        });
    }

    private void buildRequestParams() {
        // Cleared first so the map holds exactly these four keys.
        params.clear();
        // User position comes from the stored lat and lon preferences and is sent as an empty
        // string when none is stored.
        params.put("userLatitude", getSharedPreferences("ETrips", Context.MODE_PRIVATE).getString("lat",""));
        params.put("userLongitude", getSharedPreferences("ETrips", Context.MODE_PRIVATE).getString("lon",""));
        params.put("page", String.valueOf(page));
        params.put("pageSize", "20");
    }

    @Override
    protected void onDestroy() {
        // The map view is handed the activity's lifecycle events; here and in onResume, onPause
        // and onSaveInstanceState each call is forwarded to it, and presenter.detach runs last,
        // after super.onDestroy.
        site_map_view.onDestroy();
        super.onDestroy();
        presenter.detach();
    }

    @Override
    protected void onResume() {
        super.onResume();
        site_map_view.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        site_map_view.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        site_map_view.onSaveInstanceState(outState);
    }

    @Override
    public void onIndexChanged(int index) {

        // index must be a valid position in sites, or get throws. When excess cars is exactly the
        // string "0" a no-car dialog opens, but the selection below is still updated, so confirm
        // would return this site.
        panoramaUrl = sites.get(index).getPanoramaUrl();
        if ("0".equals(sites.get(index).getExcessCars())) {
            showNoCarDialog(index);
        }
        siteId = sites.get(index).getId();
        siteTitle = sites.get(index).getName();
        address = sites.get(index).getFullAddress();
        latitude = sites.get(index).getPositionY();
        longitude = sites.get(index).getPositionX();
        tv_site_addr.setText(sites.get(index).getFullAddress());
        tv_site_name.setText(siteTitle);
        String distance = sites.get(index).getDistance();

        // Same three-digit truncation as in initView; an empty distance leaves the previous site's
        // distance text in place.
        if (!TextUtils.isEmpty(distance)) {
            if (distance.lastIndexOf(".") >= 0 && distance.length() > distance.lastIndexOf(".") + 3 + 1) {
                tv_site_distance.setText(distance.substring(0, distance.lastIndexOf(".") + 3 + 1) + "Km");
            } else {
                tv_site_distance.setText(distance + "Km");
            }
        }
    }

    private void showNoCarDialog(int index) {
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        View view = View.inflate(this, R.layout.dialog_no_car, null);
        // Zero spacing lets the custom layout fill the dialog with no padding around it.
        dialog.setView(view, 0, 0, 0, 0);
        view.findViewById(R.id.tv_dialog_nocar_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.tv_dialog_nocar_set).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a token the dialog stays open and the login prompt shows.
                if (TextUtils.isEmpty(appToken)) {
                    SiteActivity.this.hideLoading();
                } else {
                    dialog.dismiss();
                }

            }
        });
        dialog.show();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads the token so that a login done in another screen counts when the user comes
        // back, for example in the no-car dialog.
        appToken = getSharedPreferences("ETrips", Context.MODE_PRIVATE).getString("App-Token","");
        if (!TextUtils.isEmpty(appToken)) {

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE: {
                // permissions and grantResults are parallel arrays; each denied entry shows the
                // snackbar again and sets permissionDenied, which nothing here resets.
                for (int i = 0; i < permissions.length; i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        showProgress(R.string.permission_deny_can_not_location);

                        permissionDenied = true;
                    }
                }
                if (!permissionDenied) {

                }
            }
            break;

            default:
                // Other request codes are passed on to the base class.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
