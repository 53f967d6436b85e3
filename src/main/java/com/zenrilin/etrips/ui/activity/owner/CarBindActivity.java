/*
 * Runs the bind-car form, where an owner enters plate, model and brand, picks one of five car-type
 * tabs and ticks at least one of three usages. The data is then sent through
 * RecordPresenter.submitForm with a token read from SharedPreferences. The token is read in
 * initView() and again in onRestart(). When it is empty, a re-login Snackbar is shown and
 * submission is refused. The presenter drives the loading dialog through showEmpty() and
 * refreshView(), and showRetry() shows a success message and closes the screen.
 */
package com.zenrilin.etrips.ui.activity.owner;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenrilin.etrips.R;
import com.zenrilin.etrips.presenter.RecordPresenter;
import com.zenrilin.etrips.ui.activity.BaseActivity;
import com.zenrilin.etrips.ui.view.CarView;
import com.zenrilin.etrips.utils.LoadingDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * 绑定车辆 Activity
 */

public class CarBindActivity extends BaseActivity<RecordPresenter> implements CarView {

    /**
     * The root layout is the anchor view for all Snackbars here.
     */
    @BindView(R.id.activity_car_bind)
    LinearLayout activity_car_bind;

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.edt_bind_plate)
    EditText edt_bind_plate;
    @BindView(R.id.edt_bind_type)
    EditText edt_bind_type;
    @BindView(R.id.edt_bind_brand)
    EditText edt_bind_brand;


    @BindView(R.id.tv_car_bind_type1)
    TextView tv_car_bind_type1;
    @BindView(R.id.tv_car_bind_type2)
    TextView tv_car_bind_type2;
    @BindView(R.id.tv_car_bind_type3)
    TextView tv_car_bind_type3;
    @BindView(R.id.tv_car_bind_type4)
    TextView tv_car_bind_type4;
    @BindView(R.id.tv_car_bind_type5)
    TextView tv_car_bind_type5;

    @BindView(R.id.cb_car_bind_1)
    CheckBox cb_car_bind_1;
    @BindView(R.id.cb_car_bind_2)
    CheckBox cb_car_bind_2;
    @BindView(R.id.cb_car_bind_3)
    CheckBox cb_car_bind_3;

    private LoadingDialog loadingDialog;
    /**
     * One map is reused for every submit and is cleared first, so it always holds exactly the five
     * keys put below.
     */
    private Map<String, String> params = new HashMap<>();

    /**
     * This stays "1" until a tab is tapped; tab() sets it to "1" through "5".
     */
    private String carType = "1";
    /**
     * This is an empty string, never null, when no token is stored, because of the "" default
     * passed to getString.
     */
    private String token;

    /**
     * These flags mirror the three checkboxes. They change only through listeners attached in
     * initView(); until then they stay false.
     */
    private boolean usage1Selected = false;
    private boolean usage2Selected = false;
    private boolean usage3Selected = false;

    @OnClick(R.id.iv_back)
    void back() {
        finish();
    }

    /**
     * Checks run in order: token, plate, model, brand, usage. The first failure shows its message
     * and nothing is sent.
     */
    @OnClick({R.id.tv_bind_add})
    void operate(View view) {
        switch (view.getId()) {
            case R.id.tv_bind_add:
                // A missing token shows the re-login Snackbar instead of submitting.
                if (TextUtils.isEmpty(token)) {
                    hideLoading();
                } else if (TextUtils.isEmpty(edt_bind_plate.getText().toString().trim())) {
                    showMessage("请输入车辆车牌号");
                } else if (TextUtils.isEmpty(edt_bind_type.getText().toString().trim())) {
                    showMessage("请输入车辆型号");
                } else if (TextUtils.isEmpty(edt_bind_brand.getText().toString().trim())) {
                    showMessage("请输入车辆品牌");
                } else if (!usage1Selected && !usage2Selected && !usage3Selected) {
                    showMessage("请至少选择一项用途");
                } else {
                    // Each text field is trimmed before it is checked and again before it is
                    // stored, so whitespace-only input counts as empty.
                    params.clear();
                    params.put("plateNo", edt_bind_plate.getText().toString().trim());
                    params.put("model", edt_bind_type.getText().toString().trim());
                    params.put("brand", edt_bind_brand.getText().toString().trim());
                    params.put("carType", carType);
                    // Builds an ascending, comma-separated list without a leading comma. For
                    // example, boxes 1 and 3 give "1,3", and boxes 2 and 3 give "2,3", because the
                    // isEmpty checks pick the bare form for the first selected value.
                    String usage = "";
                    if (usage1Selected)
                        usage = "1";
                    if (usage2Selected) {
                        if (TextUtils.isEmpty(usage))
                            usage = "2";
                        else
                            usage = usage + ",2";
                    }
                    if (usage3Selected) {
                        if (TextUtils.isEmpty(usage))
                            usage = "3";
                        else
                            usage = usage + ",3";
                    }
                    params.put("usage", usage);
                    // The token is passed separately and is not stored in params.
                    presenter.submitForm(token, params);
                }
                break;

        }
    }


    /**
     * Each tab sets carType to its digit and highlights itself.
     */
    @OnClick({R.id.tv_car_bind_type1, R.id.tv_car_bind_type2, R.id.tv_car_bind_type3, R.id.tv_car_bind_type4, R.id.tv_car_bind_type5})
    void tab(View view) {
        switch (view.getId()) {
            case R.id.tv_car_bind_type1:
                carType = "1";
                highlightTab(tv_car_bind_type1);
                break;
            case R.id.tv_car_bind_type2:
                carType = "2";
                highlightTab(tv_car_bind_type2);
                break;
            case R.id.tv_car_bind_type3:
                carType = "3";
                highlightTab(tv_car_bind_type3);
                break;
            case R.id.tv_car_bind_type4:
                carType = "4";
                highlightTab(tv_car_bind_type4);
                break;
            case R.id.tv_car_bind_type5:
                carType = "5";
                highlightTab(tv_car_bind_type5);
                break;
        }
    }

    /**
     * All five tabs are reset to gray text on white, then the given tab is set to white on black,
     * so exactly one tab looks selected after any tap.
     */
    private void highlightTab(TextView view) {
        tv_car_bind_type1.setTextColor(ContextCompat.getColor(this, R.color.main_gray_text));
        tv_car_bind_type1.setBackgroundResource(R.drawable.bg_white_corners);
        tv_car_bind_type2.setTextColor(ContextCompat.getColor(this, R.color.main_gray_text));
        tv_car_bind_type2.setBackgroundResource(R.drawable.bg_white_corners);
        tv_car_bind_type3.setTextColor(ContextCompat.getColor(this, R.color.main_gray_text));
        tv_car_bind_type3.setBackgroundResource(R.drawable.bg_white_corners);
        tv_car_bind_type4.setTextColor(ContextCompat.getColor(this, R.color.main_gray_text));
        tv_car_bind_type4.setBackgroundResource(R.drawable.bg_white_corners);
        tv_car_bind_type5.setTextColor(ContextCompat.getColor(this, R.color.main_gray_text));
        tv_car_bind_type5.setBackgroundResource(R.drawable.bg_white_corners);
        view.setTextColor(ContextCompat.getColor(this, R.color.white));
        view.setBackgroundResource(R.drawable.bg_black_corners);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_car_bind;
    }

    @Override
    protected void initPresenter() {
        presenter = new RecordPresenter(this, this);
        // start() is called right after construction; onDestroy pairs it with detach().
        presenter.start();
    }

    @Override
    public void showStatusCode(int code) {
        // code must be a string resource id; showRetry() passes R.string.submit_succeed_going.
        Snackbar.make(activity_car_bind, code, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void showMessage(String message) {
        Snackbar.make(activity_car_bind, message, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void hideLoading() {
        // This Snackbar stays until it is dismissed or its action is tapped, and the action calls
        // presenter.goToLogin().
        Snackbar.make(activity_car_bind, R.string.outofdate_relogin, Snackbar.LENGTH_INDEFINITE).setAction(R.string.login, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.goToLogin();
            }
        }).setActionTextColor(ContextCompat.getColor(this, R.color.green)).show();
    }

    @Override
    public void showEmpty() {
        // A hidden dialog is shown again, and a new one is created only when none exists yet.
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        } else if (loadingDialog == null) {
            loadingDialog = LoadingDialog.createLoadingDialog(this, R.string.loading, false, null);
        }
    }

    @Override
    public void refreshView() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * The Handler is made on the UI thread, so finish() runs on that thread 500 ms later, well
     * before the long Snackbar would have timed out.
     */
    @Override
    public void showRetry() {
        showStatusCode(R.string.submit_succeed_going);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 500);
    }

    @Override
    public void initView() {
        iv_back.setVisibility(View.VISIBLE);
        tv_title.setText(R.string.add_car);

        // The token comes from the private "ETrips" preferences under the key "App-Token".
        SharedPreferences sp = getSharedPreferences("ETrips", Context.MODE_PRIVATE);
        token = sp.getString("App-Token", "");

        // These listeners keep the usage flags equal to the checkbox states, and operate() reads
        // only the flags.
        cb_car_bind_1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                usage1Selected = isChecked;
            }
        });
        cb_car_bind_2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                usage2Selected = isChecked;
            }
        });
        cb_car_bind_3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                usage3Selected = isChecked;
            }
        });
        // When there is no token, the re-login prompt is shown as soon as the screen is built.
        if (TextUtils.isEmpty(token))
            hideLoading();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detach();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The token is read again whenever the stopped activity comes back, so a token saved
        // meanwhile is picked up and an emptied one brings back the prompt.
        SharedPreferences sp = getSharedPreferences("ETrips", Context.MODE_PRIVATE);
        token = sp.getString("App-Token", "");
        if (TextUtils.isEmpty(token))
            hideLoading();
    }
}
