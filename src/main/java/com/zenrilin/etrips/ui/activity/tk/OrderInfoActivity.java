/*
 * Shows a car rental order and lets the user find the car, cancel the order, start using the car
 * or call the service line. The presenter is built and started in initPresenter, and its results
 * come back through the ParkDetailView callbacks, which fill in the order fields, the countdown
 * and the panorama image. initView reads the stored App-Token and the intent extras, then picks
 * the first case that applies: ask for login, load the order from the server, report lost data or
 * show the passed order directly. Every action that needs a token first checks it. An empty token
 * shows the login snackbar through hideLoading instead of calling the presenter.
 */
package com.zenrilin.etrips.ui.activity.tk;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenrilin.etrips.R;
import com.zenrilin.etrips.presenter.ControlPresenter;
import com.zenrilin.etrips.model.tk.park.dtl.ParkDtlDataVo;
import com.zenrilin.etrips.model.tk.rent.RentResultDataVo;
import com.zenrilin.etrips.ui.activity.BaseActivity;
import com.zenrilin.etrips.ui.view.ParkDetailView;
import com.zenrilin.etrips.utils.CountdownTextView;
import com.zenrilin.etrips.utils.DialogUtils;
import com.zenrilin.etrips.utils.ImageLoader;
import com.zenrilin.etrips.utils.LoadingDialog;

import java.util.HashMap;
import java.util.Map;

public class OrderInfoActivity extends BaseActivity<ControlPresenter> implements View.OnClickListener, ParkDetailView {

    /**
     * Request code for CALL_PHONE, matched in onRequestPermissionsResult to reopen the dial
     * dialog.
     */
    private static final int REQUEST_CALL_PERMISSION = 1;

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.activity_order_info)
    LinearLayout activity_order_info;
    @BindView(R.id.tv_order_info_no)
    TextView tv_order_info_no;
    @BindView(R.id.tv_order_info_time)
    TextView tv_order_info_time;
    @BindView(R.id.tv_order_info_park)
    TextView tv_order_info_park;
    @BindView(R.id.tv_order_info_plate)
    TextView tv_order_info_plate;
    @BindView(R.id.cdtv_order_time)
    CountdownTextView cdtv_order_time;
    @BindView(R.id.iv_order_info_panorama)
    ImageView iv_order_info_panorama;

    /**
     * Read from the ETrips preferences in initView and read again in onRestart; an empty value
     * blocks the order actions.
     */
    private String appToken;

    /**
     * Taken from the intent in initView, then replaced by whatever showRentResultData receives.
     */
    private RentResultDataVo rentResult;
    /**
     * Created once in initStatementPopup and only shown and dismissed afterwards, so
     * showStatementPopup depends on initView having run.
     */
    private PopupWindow statementPopup = null;
    private LoadingDialog loadingDialog;
    /**
     * Shared by the command requests and cleared before each one, so no keys are left over from an
     * earlier request.
     */
    private Map<String, String> requestParams = new HashMap<>();
    private String orderId;
    /**
     * Stay empty until showParkDtlData receives a non-null detail.
     */
    private String positionY = "";
    private String positionX = "";

    @OnClick(R.id.iv_back)
    void back() {
        finish();
    }

    @OnClick({R.id.ll_order_info_search, R.id.tv_order_info_cancel,
            R.id.tv_order_info_use, R.id.tv_order_info_server})
    void operate(View view) {
        switch (view.getId()) {
            case R.id.ll_order_info_search:
                if (TextUtils.isEmpty(appToken)) {
                    hideLoading();
                } else {
                    // The find-car command is sent with fixed values: orderType findCar, orderOper
                    // 1 and unFireTime 5.
                    requestParams.clear();
                    requestParams.put("orderType", "findCar");
                    requestParams.put("orderOper", "1");
                    requestParams.put("unFireTime", "5");
                    presenter.sendCommand(appToken, requestParams);
                }
                break;
            case R.id.tv_order_info_cancel:
                if (TextUtils.isEmpty(appToken)) {
                    hideLoading();
                } else {
                    presenter.cancelCarOperation(appToken);
                }
                break;
            case R.id.tv_order_info_use:
                if (TextUtils.isEmpty(appToken)) {
                    hideLoading();
                } else {
                    // Starting to use the car first shows the statement popup; the request is sent
                    // only when its confirm button is tapped in onClick.
                    showStatementPopup(activity_order_info);
                }
                break;
            case R.id.tv_order_info_server:
                showDialDialog();
                break;
            default:
        }
    }

    /**
     * The call intent goes out only after CALL_PHONE is granted, because ACTION_CALL without that
     * permission throws a SecurityException.
     */
    private void showDialDialog() {
        DialogUtils.showConfirmDialog(this, R.string.dial, R.string.service_no, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                Intent intent = new Intent(Intent.ACTION_CALL,
                        Uri.parse("tel:" + getResources().getString(R.string.service_no)));
                if (ActivityCompat.checkSelfPermission(OrderInfoActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(OrderInfoActivity.this, new String[]{Manifest.permission.CALL_PHONE}, REQUEST_CALL_PERMISSION);
                    // the dialog is shown again once the permission is granted
                    return;
                }
                startActivity(intent);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_info;
    }

    @Override
    protected void initPresenter() {
        presenter = new ControlPresenter(this, this);

        presenter.start();
    }

    @Override
    public void showStatusCode(int tipId) {
        Snackbar.make(activity_order_info, tipId, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void showMessage(String tip) {
        Snackbar.make(activity_order_info, tip, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void hideLoading() {
        // Despite its name, this shows an indefinite snackbar telling the user to log in again;
        // its action opens login through the presenter.
        Snackbar.make(activity_order_info, R.string.outofdate_relogin, Snackbar.LENGTH_INDEFINITE).setAction(R.string.login, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.openLogin();
            }
        }).setActionTextColor(ContextCompat.getColor(this, R.color.green)).show();
    }

    @Override
    public void showEmpty() {
        // A hidden dialog that already exists is shown again. With no dialog yet, a new one is
        // created through LoadingDialog.createLoadingDialog.
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        } else if (loadingDialog == null) {
            // The reference is kept so that refreshView can dismiss this dialog and a later call
            // can show it again.
            loadingDialog = LoadingDialog.createLoadingDialog(this, R.string.loading, false, null);
        }
    }

    @Override
    public void refreshView() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void finishPage() {
        showMessage("取消成功");

        // Finishing is delayed 500 ms, so the snackbar shown just above stays on screen for a
        // moment; new Handler() binds to the calling thread's Looper, so this must run on a Looper
        // thread such as the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 500);
    }

    @Override
    public void showRetry() {
        presenter.openControl();
    }

    @Override
    public void showParkDtlData(ParkDtlDataVo bean) {
        // A null detail leaves the coordinates and the image unchanged.
        if (bean != null) {
            positionY = bean.getPositionY();
            positionX = bean.getPositionX();
            ImageLoader.loadImage(this, bean.getPanoramaUrl(), iv_order_info_panorama);
        }
    }

    @Override
    public void showRentResultData(RentResultDataVo rentResultDataVo) {
        rentResult = rentResultDataVo;

        tv_order_info_no.setText(rentResult.getOrderNO());
        tv_order_info_time.setText(rentResult.getConfirmTime());
        tv_order_info_park.setText(rentResult.getCarParkName());
        tv_order_info_plate.setText(rentResult.getChepaiNO());
        // With pastSeconds "120" the countdown starts at 900 - 120 = 780 seconds. An empty value
        // starts no timer, and a non-numeric one makes parseInt throw NumberFormatException.
        if (!TextUtils.isEmpty(rentResult.getPastSeconds())) {
            // countdown of 900 seconds minus the time already elapsed
            cdtv_order_time.setCountdown("已超时", 900 - Integer.parseInt(rentResult.getPastSeconds()), 2);
            cdtv_order_time.startTimer(0);
        }

        // The park detail is requested only after the order fields are filled, using the car park
        // id from this result.
        presenter.loadParkDetail(rentResult.getCarParkId());
    }

    @Override
    public void initView() {
        tv_title.setText(R.string.order_info);

        SharedPreferences sp = getSharedPreferences("ETrips", Context.MODE_PRIVATE);
        appToken = sp.getString("App-Token", "");
        // Both extras are read before branching, because which one is present decides the path
        // below.
        rentResult = (RentResultDataVo) getIntent().getSerializableExtra("bean");
        orderId = getIntent().getStringExtra("id");

        // Cases are checked in order. With no token the user is asked to log in. An id means the
        // order is fetched again, and only the token is passed. A missing bean reports data_lost.
        // Otherwise the passed order is shown with a full 900-second countdown.
        if (TextUtils.isEmpty(appToken)) {
            hideLoading();
        } else if (!TextUtils.isEmpty(orderId)) {
            presenter.loadRentResult(appToken);
        } else if (rentResult == null) {
            showStatusCode(R.string.data_lost);
        } else {
            tv_order_info_no.setText(rentResult.getOrderNO());
            tv_order_info_time.setText(rentResult.getConfirmTime());
            tv_order_info_park.setText(rentResult.getCarParkName());
            tv_order_info_plate.setText(rentResult.getChepaiNO());
            cdtv_order_time.setCountdown("已超时", 900L, 2);
            cdtv_order_time.startTimer(0);

            presenter.loadParkDetail(rentResult.getCarParkId());
        }

        // Runs on every path, so the popup exists before the use button can open it.
        initStatementPopup();
    }

    private void initStatementPopup() {
        View view = View.inflate(this, R.layout.dialog_statement, null);
        statementPopup = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        statementPopup.setTouchable(true);
        statementPopup.setFocusable(true);
        // Focusable plus outside-touchable lets a tap outside close the popup, and that also runs
        // the dismiss listener that removes the dim.
        statementPopup.setOutsideTouchable(true);
        statementPopup.update();
        statementPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Undoes the 0.4 alpha and the dim flag set in showStatementPopup; without it the
                // window would stay dimmed after the popup closes.
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                getWindow().setAttributes(lp);
            }
        });

        // The popup buttons report to this activity's onClick, not to operate.
        if (view != null) {
            view.findViewById(R.id.tv_dialog_statement_cancel).setOnClickListener(this);
            view.findViewById(R.id.tv_dialog_statement_confirm).setOnClickListener(this);
        }
    }

    private void showStatementPopup(View view) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.4f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);

        statementPopup.showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching the presenter after destruction stops its callbacks from reaching this
        // activity.
        presenter.detach();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_dialog_statement_cancel:
                statementPopup.dismiss();
                break;
            case R.id.tv_dialog_statement_confirm:
                // This sends the start request without checking the token, so it relies on the
                // check made before the popup was shown.
                presenter.startUsingCar(appToken);
                statementPopup.dismiss();
                break;
            default:
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();

        // The token is read again, so one saved while this activity was stopped is used; if it is
        // still empty, the login prompt appears again.
        SharedPreferences sp = getSharedPreferences("ETrips", Context.MODE_PRIVATE);
        appToken = sp.getString("App-Token", "");
        if (TextUtils.isEmpty(appToken)) {
            hideLoading();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        switch (requestCode) {
            case REQUEST_CALL_PERMISSION:
                // grantResults can be empty when the request is interrupted, so its length is
                // checked before index 0 is read.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    showDialDialog();
                } else {
                    showStatusCode(R.string.permission_deny);
                }
                break;
            default:
        }
    }
}
