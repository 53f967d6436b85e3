/*
 * Shows a rented car's live status and lets the user lock, unlock or find the car, report an
 * emergency, return it or call the service line. Requests go through CarControlPresenter, and its
 * answers come back through the CarStatusView callbacks, which fill the bound views. The token
 * read from shared preferences in initView is passed to the rent, status, command and return
 * calls. When refresh, start-up or return finds the token empty, the relogin prompt shows or the
 * call is skipped. Two popups, a course notice and a return confirmation, are built once in
 * initDialogs and dim the window while shown.
 */
package com.zenrilin.etrips.ui.activity.tk;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.Chronometer;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenrilin.etrips.R;
import com.zenrilin.etrips.presenter.CarControlPresenter;
import com.zenrilin.etrips.model.tk.rent.RentResultDataVo;
import com.zenrilin.etrips.model.tk.returnCar.ReturnDataVo;
import com.zenrilin.etrips.model.tk.status.CarStatusItemVo;
import com.zenrilin.etrips.ui.activity.BaseActivity;
import com.zenrilin.etrips.ui.view.CarStatusView;
import com.zenrilin.etrips.utils.DialogUtils;
import com.zenrilin.etrips.utils.LoadingDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * Serves both as the presenter's view and as the click listener for the buttons inside the two
 * popups; buttons on the main layout go through operate instead.
 */
public class ControlActivity extends BaseActivity<CarControlPresenter> implements CarStatusView, View.OnClickListener {
    /**
     * Ties the CALL_PHONE request made in callService to its answer in onRequestPermissionsResult.
     */
    private static final int REQUEST_CALL_PERMISSION = 1;
    /**
     * Root layout; it anchors every Snackbar and both popups.
     */
    @BindView(R.id.activity_control)
    LinearLayout activity_control;
    @BindView(R.id.tv_title)
    TextView tv_title;

    /**
     * Counts rental time; showCarStatusItem seeds it from the elapsed seconds the server sends.
     */
    @BindView(R.id.ct_control_time)
    Chronometer ct_control_time;
    @BindView(R.id.tv_control_online)
    TextView tv_control_online;
    @BindView(R.id.iv_control_online)
    ImageView iv_control_online;
    @BindView(R.id.tv_control_plate)
    TextView tv_control_plate;
    @BindView(R.id.tv_control_engine)
    TextView tv_control_engine;
    @BindView(R.id.tv_control_door)
    TextView tv_control_door;
    @BindView(R.id.iv_control_door)
    ImageView iv_control_door;
    @BindView(R.id.tv_control_defend)
    TextView tv_control_defend;
    @BindView(R.id.tv_control_mileage)
    TextView tv_control_mileage;
    @BindView(R.id.tv_control_total_amount)
    TextView tv_control_total_amount;
    @BindView(R.id.tv_control_inside)
    TextView tv_control_inside;

    /**
     * Set by showRentResultData and null until then.
     */
    private RentResultDataVo rentResult;
    private CarStatusItemVo carStatus;
    /**
     * Shared by the three car commands and cleared before each send, so it holds only the keys of
     * the latest command.
     */
    private Map<String, String> paramMap = new HashMap<>();
    private LoadingDialog loadingDialog;
    /**
     * Read once in initView from the ETrips preferences, empty when absent.
     */
    private String token;
    /**
     * Whether the course popup appears on start-up: read from the notice preference (true when
     * unset), flipped by the popup's checkbox, and written back only by the popup's confirm
     * button.
     */
    private boolean noticeEnabled;
    private PopupWindow courseDialog;
    private CheckBox noticeCheckBox;
    /**
     * Elapsed seconds from the latest status, 0 when the server sends none.
     */
    private int totalSeconds;
    private PopupWindow returnTipsDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_control;
    }

    @Override
    protected void initPresenter() {
        // Built and started here, so its callbacks can arrive at any point after start-up.
        presenter = new CarControlPresenter(this, this);
        presenter.start();
    }

    @OnClick(R.id.iv_back)
    void back() {
        finish();
    }

    @OnClick({
            R.id.ll_control_unlock,
            R.id.ll_return_car,
            R.id.ll_control_emergency,
            R.id.ll_control_lock,
            R.id.ll_control_find,
            R.id.tbr_control_park_nav,
            R.id.tbr_control_refresh,
            R.id.tv_control_service,
            R.id.tv_control_statement
    })
    void operate(View view) {
        // With orderType lock, orderOper 0 locks and 1 unlocks. tbr_control_park_nav has no case,
        // so its click reaches default and does nothing.
        switch (view.getId()) {
            case R.id.ll_control_emergency:
                // Before showRentResultData has run there is no order id, and the report screen
                // says so.
                presenter.openEmergency(rentResult == null ? null : rentResult.getOrderId());
                break;
            case R.id.ll_control_find:
                // Clearing first keeps keys from an earlier command out of this one.
                paramMap.clear();
                paramMap.put("orderType", "findCar");
                paramMap.put("orderOper", "1");
                paramMap.put("unFireTime", "5");
                presenter.sendCommand(token, paramMap);
                break;
            case R.id.ll_control_lock:
                paramMap.clear();
                paramMap.put("orderType", "lock");
                paramMap.put("orderOper", "0");
                paramMap.put("unFireTime", "5");
                presenter.sendCommand(token, paramMap);
                break;
            case R.id.ll_control_unlock:
                paramMap.clear();
                paramMap.put("orderType", "lock");
                paramMap.put("orderOper", "1");
                paramMap.put("unFireTime", "5");
                presenter.sendCommand(token, paramMap);
                break;
            case R.id.ll_return_car:
                showReturnTipsDialog(activity_control);
                break;
            case R.id.tbr_control_refresh:
                // Without a token the status can't be fetched, so the relogin prompt shows
                // instead.
                if (TextUtils.isEmpty(token)) {
                    hideLoading();
                } else {
                    presenter.fetchCarStatus(token);
                }
                break;
            case R.id.tv_control_service:
                callService();
                break;
            case R.id.tv_control_statement:
                // Passes a title and a relative page path to the presenter, which opens the web
                // view.
                presenter.openWebView("\u7528\u8f66\u624b\u518c", "/html/wx/html/rule/clsyzn.html");
                break;
            default:
                break;
        }
    }

    @Override
    public void showStatusCode(int code) {
        // code is a string resource id, such as R.string.permission_deny from
        // onRequestPermissionsResult.
        Snackbar.make(activity_control, code, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void showMessage(String msg) {
        Snackbar.make(activity_control, msg, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void hideLoading() {
        // Shows an indefinite Snackbar asking the user to log in again. Its action hands off to
        // presenter.openLogin, and the Snackbar stays until it is acted on or replaced.
        Snackbar.make(activity_control, R.string.outofdate_relogin, Snackbar.LENGTH_INDEFINITE).
                setAction(R.string.login, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        presenter.openLogin();
                    }
                }).setActionTextColor(ContextCompat.getColor(this, R.color.green)).show();
    }

    @Override
    public void showEmpty() {
        // Reuses the existing dialog when it is hidden. When there is none, a new one is created
        // and stored.
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        } else if (loadingDialog == null) {
            loadingDialog = LoadingDialog.createLoadingDialog(this, R.string.loading, false, null);
        }
    }

    @Override
    public void refreshView() {
        // Dismisses only an existing dialog that is showing, so a call before showEmpty does
        // nothing.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void showRentResultData(RentResultDataVo vo) {
        // Kept so a later emergency report can pass its order id.
        rentResult = vo;
        tv_control_plate.setText(rentResult.getChepaiNO());
    }

    @Override
    public void showCarStatusItem(CarStatusItemVo vo) {
        carStatus = vo;
        // Reset first so that a status without totalSeconds starts the timer from zero rather than
        // keeping the previous value.
        totalSeconds = 0;
        if (!TextUtils.isEmpty(carStatus.getTotalSeconds())) {
            // parseInt throws NumberFormatException on a non-numeric string, and this callback
            // then ends before any view below is filled.
            totalSeconds = Integer.parseInt(carStatus.getTotalSeconds());
        }
        // %s shows the chronometer's own elapsed text with nothing around it.
        ct_control_time.setFormat("%s");
        // Putting the base that many milliseconds in the past makes the display start at the
        // elapsed time. For totalSeconds 90 the base is now minus 90000 ms, so the timer reads
        // 01:30 and keeps counting.
        ct_control_time.setBase(SystemClock.elapsedRealtime() - totalSeconds * 1000);
        ct_control_time.start();
        tv_control_mileage.setText(carStatus.getCurrMileage());
        tv_control_total_amount.setText(carStatus.getTimeAmount());
        // Only 1 and 0 are handled; any other value leaves the online icon and text as they were.
        if (!TextUtils.isEmpty(carStatus.getOnlineState())) {
            if ("1".equals(carStatus.getOnlineState())) {
                iv_control_online.setImageResource(R.mipmap.ic_online);
                tv_control_online.setText("\u5728\u7ebf");
                tv_control_online.setTextColor(ContextCompat.getColor(this, R.color.main_color));
            } else if ("0".equals(carStatus.getOnlineState())) {
                iv_control_online.setImageResource(R.mipmap.ic_offline);
                tv_control_online.setText("\u79bb\u7ebf");
                tv_control_online.setTextColor(ContextCompat.getColor(this, R.color.black));

            }
        }
        // The parking line shows only for 0 or 1; an empty or other value hides it.
        if (!TextUtils.isEmpty(carStatus.getParkingCondition())) {
            tv_control_inside.setVisibility(View.VISIBLE);
            if ("0".equals(carStatus.getParkingCondition())) {
                tv_control_inside.setText(R.string.park_outside);

            } else if ("1".equals(carStatus.getParkingCondition())) {
                tv_control_inside.setText(R.string.park_inside);
            } else {
                tv_control_inside.setVisibility(View.GONE);
            }
        } else {
            tv_control_inside.setVisibility(View.GONE);
        }
        // Values other than 0 and 1 leave the engine text unchanged.
        if (!TextUtils.isEmpty(carStatus.getEngine())) {
            if ("0".equals(carStatus.getEngine())) {
                tv_control_engine.setText("\u53d1\u52a8\u673a\u505c\u6b62");

            } else if ("1".equals(carStatus.getEngine())) {
                tv_control_engine.setText("\u53d1\u52a8\u673a\u8fd0\u4f5c");
            }
        }
        // The car counts as open when any one of the four doors reports 1. For example, left front
        // 0, left back 1 and the rest empty gives open; all empty or 0 gives closed.
        boolean open = false;
        if (!TextUtils.isEmpty(carStatus.getLeftFrontDoor()) && "1".equals(carStatus.getLeftFrontDoor())) {
            open = true;
        }
        if (!TextUtils.isEmpty(carStatus.getLeftBackDoor()) && "1".equals(carStatus.getLeftBackDoor())) {
            open = true;
        }
        if (!TextUtils.isEmpty(carStatus.getRightBackDoor()) && "1".equals(carStatus.getRightBackDoor())) {
            open = true;
        }
        if (!TextUtils.isEmpty(carStatus.getRightFrontDoor()) && "1".equals(carStatus.getRightFrontDoor())) {
            open = true;
        }
        if (open) {
            tv_control_door.setText("\u8f66\u95e8\u5f00\u542f");
            iv_control_door.setImageResource(R.mipmap.ic_car_door_open);
        } else {
            tv_control_door.setText("\u8f66\u95e8\u5df2\u5173");
            iv_control_door.setImageResource(R.mipmap.ic_car_door_close);
        }
        // Only 1, 0 and 2 set a text; other values leave it unchanged.
        if (!TextUtils.isEmpty(carStatus.getIsInDefend())) {
            if ("1".equals(carStatus.getIsInDefend())) {
                tv_control_defend.setText("\u9632\u76d7\u4e2d");
            } else if ("0".equals(carStatus.getIsInDefend())) {
                tv_control_defend.setText("\u5df2\u64a4\u9632");
            } else if ("2".equals(carStatus.getIsInDefend())) {
                tv_control_defend.setText("\u62a5\u8b66\u4e2d");
            }
        }
    }

    @Override
    public void showReturnData(ReturnDataVo vo) {
        // The return result goes straight to the payment screen.
        presenter.openPay(vo);
    }

    @Override
    public void initView() {
        tv_title.setText(R.string.car_control);
        // The token and the notice flag come from the same ETrips preference file that
        // saveNoticeSetting writes to.
        token = getSharedPreferences("ETrips", MODE_PRIVATE).getString("App-Token", "");
        noticeEnabled = getSharedPreferences("ETrips", MODE_PRIVATE).getBoolean("notice", true);
        // The popups must exist before the delayed course popup below runs.
        initDialogs();
        if (TextUtils.isEmpty(token)) {
            hideLoading();
        } else {
            // Rental data and status are requested one after the other; their callbacks fill the
            // plate and the status views separately.
            presenter.rentCar(token);
            presenter.fetchCarStatus(token);
        }
        // Shows the course popup one second later, and only while the notice setting is on and the
        // screen is not destroyed.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (noticeEnabled && !isDestroyed()) {
                    showCourseDialog(activity_control);
                }
            }
        }, 1000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detach();
    }

    private void initDialogs() {
        View view = View.inflate(this, R.layout.dialog_course, null);
        // Full width with height wrapping the content; with both focusable and outside-touchable
        // set, a tap outside dismisses it.
        courseDialog = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        courseDialog.setTouchable(true);
        courseDialog.setFocusable(true);
        courseDialog.setOutsideTouchable(true);
        courseDialog.update();
        // Undoes the dimming from showCourseDialog on every dismissal, whether it comes from the
        // confirm button or a tap outside.
        courseDialog.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1.0f;
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                getWindow().setAttributes(lp);
            }
        });
        if (view != null) {
            view.findViewById(R.id.tv_dialog_course_confirm).setOnClickListener(this);
            // A checked box means the popup should not appear next time, so the flag is inverted.
            // The choice reaches preferences only through the confirm button.
            noticeCheckBox = (CheckBox) view.findViewById(R.id.cb_dialog_course_notice);
            noticeCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    noticeEnabled = !isChecked;
                }
            });

        }
        // The return popup is built the same way and reuses the view variable.
        view = View.inflate(this, R.layout.dialog_return_tips, null);
        returnTipsDialog = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        returnTipsDialog.setTouchable(true);
        returnTipsDialog.setFocusable(true);
        returnTipsDialog.setOutsideTouchable(true);
        returnTipsDialog.update();
        returnTipsDialog.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1.0f;
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                getWindow().setAttributes(lp);
            }
        });
        if (view != null) {
            TextView textView = (TextView) view.findViewById(R.id.tv_dialog_return_tips_message);
            // FROM_HTML_MODE_COMPACT exists only from API 24, so older releases use the
            // one-argument fromHtml. Both branches render the same markup, and its two color codes
            // mark the highlighted and plain parts.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                textView.setText(Html.fromHtml("<font color = '#f24f45'>  \u8f66\u706f</font>" + "<font color = '#121212'>\u662f\u5426\u5173\u95ed?</font>" +
                        "<font color = '#f24f45'>  \u8f66\u7a97</font>" + "<font color = '#121212'>\u662f\u5426\u5173\u95ed? </font>" + "<br />" +
                        "<font color = '#121212'>\u6ce8: \u4e0d\u5173\u8f66\u706f/\u8f66\u7a97,\u4f1a\u5458\u9700\u6839\u636e\u5b9e\u9645\u635f\u5931\u8fdb\u884c</font>" + "<font color = '#f24f45'>" + "\u8d54\u507f</font>" +
                        "<font color = '#121212'>" + ",\u5e76\u5c06\u8bb0\u5f55\u5728</font>" + "<font color = '#f24f45'>" + "\u4f1a\u5458\u4fe1\u7528\u8bc4\u5206\u4f53\u7cfb\u53ca\u53d6\u6d88\u514d\u62bc\u91d1\u8d44\u683c\u6216\u62bc\u91d1\u7ffb\u500d\uff01" + "</font>", Html.FROM_HTML_MODE_COMPACT));
            } else {
                textView.setText(Html.fromHtml("<font color = '#f24f45'>  \u8f66\u706f</font>" + "<font color = '#121212'>\u662f\u5426\u5173\u95ed?</font>" +
                        "<font color = '#f24f45'>  \u8f66\u7a97</font>" + "<font color = '#121212'>\u662f\u5426\u5173\u95ed? </font>" + "<br />" +
                        "<font color = '#121212'>\u6ce8: \u4e0d\u5173\u8f66\u706f/\u8f66\u7a97,\u4f1a\u5458\u9700\u6839\u636e\u5b9e\u9645\u635f\u5931\u8fdb\u884c</font>" + "<font color = '#f24f45'>" + "\u8d54\u507f</font>" +
                        "<font color = '#121212'>" + ",\u5e76\u5c06\u8bb0\u5f55\u5728</font>" + "<font color = '#f24f45'>" + "\u4f1a\u5458\u4fe1\u7528\u8bc4\u5206\u4f53\u7cfb\u53ca\u53d6\u6d88\u514d\u62bc\u91d1\u8d44\u683c\u6216\u62bc\u91d1\u7ffb\u500d\uff01" + "</font>"));
            }
            // Both buttons route to onClick below.
            view.findViewById(R.id.tv_dialog_return_tips_cancel).setOnClickListener(this);
            view.findViewById(R.id.tv_dialog_return_tips_confirm).setOnClickListener(this);
        }
    }

    private void showCourseDialog(View parent) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // An alpha of 0.4 together with FLAG_DIM_BEHIND darkens the screen behind the popup; the
        // popup's dismiss listener restores 1.0.
        lp.alpha = 0.4f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
        courseDialog.showAtLocation(parent, Gravity.CENTER, 0, 0);
    }

    private void showReturnTipsDialog(View parent) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.4f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
        returnTipsDialog.showAtLocation(parent, Gravity.CENTER, 0, 0);
    }

    @Override
    public void onClick(View v) {
        // Handles the buttons inside the two popups that initDialogs registered.
        switch (v.getId()) {
            case R.id.tv_dialog_course_confirm:
                // Saving before dismissing stores the checkbox choice; a popup closed by a tap
                // outside leaves the stored value as it was.
                saveNoticeSetting();
                courseDialog.dismiss();
                break;
            case R.id.tv_dialog_return_tips_cancel:
                returnTipsDialog.dismiss();
                break;
            case R.id.tv_dialog_return_tips_confirm:
                // Without a token nothing is submitted, but the popup still closes.
                if (!TextUtils.isEmpty(token)) {
                    presenter.submitReturn(token);
                }
                returnTipsDialog.dismiss();
                break;
        }
    }

    private void callService() {
        // The dialog's confirm action places the call to the number in the service_no string.
        DialogUtils.showConfirmDialog(this, R.string.dial, R.string.service_no, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + getResources().getString(R.string.service_no)));
                if (ActivityCompat.checkSelfPermission(ControlActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    // the call is retried from onRequestPermissionsResult once granted
                    ActivityCompat.requestPermissions(ControlActivity.this, new String[]{Manifest.permission.CALL_PHONE},
                            REQUEST_CALL_PERMISSION);
                    return;
                }
                startActivity(intent);
            }
        });
    }

    private void saveNoticeSetting() {
        // commit writes synchronously and returns false when the write fails; a failed write is
        // not retried.
        getSharedPreferences("ETrips", MODE_PRIVATE).edit().putBoolean("notice", noticeEnabled).commit();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CALL_PERMISSION:
                // On a grant, callService runs again, so the user confirms once more before the
                // call is placed. An empty result, as when the request is interrupted, is treated
                // as a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    callService();
                } else {
                    showStatusCode(R.string.permission_deny);
                }
                break;
            default:
                break;
        }
    }
}
