/*
 * Collects quick-rental search criteria (a car type, a price range, pickup and return times, and
 * up to three usage flags) and hands them to CarResultPresenter.openResult as one ParamVo when the
 * submit view is tapped. Input builds up in fields as the user acts. operate records the car type
 * and opens date pickers, and the seek-bar and checkbox listeners registered in initView keep the
 * price strings and usage flags current. The date picker stores each chosen time both as text and
 * as a Date tag on its TextView, and submit reads the fields and the two time texts back. The
 * presenter is built in initPresenter and detached in onDestroy, and the other view callbacks show
 * snackbars or show and dismiss one shared loading dialog.
 */
package com.zenrilin.etrips.ui.activity.car;

import android.app.DatePickerDialog;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenrilin.etrips.R;
import com.zenrilin.etrips.model.ParamVo;
import com.zenrilin.etrips.presenter.CarResultPresenter;
import com.zenrilin.etrips.ui.activity.BaseActivity;
import com.zenrilin.etrips.ui.view.AboutView;
import com.zenrilin.etrips.utils.CustomDatePicker;
import com.zenrilin.etrips.utils.LoadingDialog;
import com.zenrilin.etrips.utils.RangeSeekBar;

import java.util.Calendar;
import java.util.Date;

public class QuickRentActivity extends BaseActivity<CarResultPresenter> implements AboutView {
    private LoadingDialog loadingDialog;//加载框
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.activity_quick_rent)
    LinearLayout activity_quick_rent;
    @BindView(R.id.rsb_quick_rent_range)
    RangeSeekBar rsb_quick_rent_range;
    @BindView(R.id.tv_quick_rent_min)
    TextView tv_quick_rent_min;
    @BindView(R.id.tv_quick_rent_max)
    TextView tv_quick_rent_max;
    @BindView(R.id.tv_quick_rent_pickup_time)
    TextView tv_quick_rent_pickup_time;
    @BindView(R.id.tv_quick_rent_return_time)
    TextView tv_quick_rent_return_time;
    @BindView(R.id.tv_quick_rent_type1)
    TextView tv_quick_rent_type1;
    @BindView(R.id.tv_quick_rent_type2)
    TextView tv_quick_rent_type2;
    @BindView(R.id.tv_quick_rent_type3)
    TextView tv_quick_rent_type3;
    @BindView(R.id.tv_quick_rent_type4)
    TextView tv_quick_rent_type4;
    @BindView(R.id.tv_quick_rent_type5)
    TextView tv_quick_rent_type5;
    @BindView(R.id.cb_quick_rent_1)
    CheckBox cb_quick_rent_1;
    @BindView(R.id.cb_quick_rent_2)
    CheckBox cb_quick_rent_2;
    @BindView(R.id.cb_quick_rent_3)
    CheckBox cb_quick_rent_3;
    /**
     * Car-type code sent on submit. It starts at "1", which matches the first type view, and the
     * fifth type view sets it to an empty string.
     */
    private String carType = "1";
    /**
     * Price bounds as decimal strings. These defaults are what gets submitted until the range
     * listener in initView first fires and overwrites both.
     */
    private String maxPrice = "100";
    private String minPrice = "0";
    /**
     * Mirrors of the three checkboxes, updated by their listeners and read only when the usage
     * string is built on submit.
     */
    private boolean usage1Selected = false;
    private boolean usage2Selected = false;
    private boolean usage3Selected = false;
    /**
     * Rebuilt from scratch on each submit, so it reflects only the checkboxes at that moment.
     */
    private String usage;

    @OnClick(R.id.iv_back)
    void back() {
        finish();
    }

    @OnClick({R.id.tv_quick_rent_type1, R.id.tv_quick_rent_type2, R.id.tv_quick_rent_type3, R.id.tv_quick_rent_type4,
            R.id.tv_quick_rent_type5, R.id.tv_quick_rent_pickup_time, R.id.tv_quick_rent_return_time, R.id.tv_quick_rent_submit})
    void operate(View v) {
        // All eight click targets share this handler, and each case is keyed on the clicked view's
        // id.
        switch (v.getId()) {
            case R.id.tv_quick_rent_type1:
                carType = "1";
                selectCarType(tv_quick_rent_type1);
                break;
            case R.id.tv_quick_rent_type2:
                carType = "2";
                selectCarType(tv_quick_rent_type2);
                break;
            case R.id.tv_quick_rent_type3:
                carType = "3";
                selectCarType(tv_quick_rent_type3);
                break;
            case R.id.tv_quick_rent_type4:
                carType = "4";
                selectCarType(tv_quick_rent_type4);
                break;
            case R.id.tv_quick_rent_type5:
                // The fifth type sends an empty car type rather than a number.
                carType = "";
                selectCarType(tv_quick_rent_type5);
                break;
            case R.id.tv_quick_rent_pickup_time:
                showDatePicker(tv_quick_rent_pickup_time);
                break;
            case R.id.tv_quick_rent_return_time:
                showDatePicker(tv_quick_rent_return_time);
                break;
            case R.id.tv_quick_rent_submit:
                // A fresh ParamVo is made for each submit, so nothing from an earlier submit
                // carries over.
                ParamVo paramVo = new ParamVo();
                // Times are copied only when the text is non-blank after trimming. With no date
                // picked the setter is not called and ParamVo keeps its own default.
                if (!TextUtils.isEmpty(tv_quick_rent_pickup_time.getText().toString().trim())) {
                    paramVo.setPickupTime(tv_quick_rent_pickup_time.getText().toString().trim());
                }
                if (!TextUtils.isEmpty(tv_quick_rent_return_time.getText().toString().trim())) {
                    paramVo.setReturnTime(tv_quick_rent_return_time.getText().toString().trim());
                }
                // Joins the checked usages in the fixed order 1, 2, 3 with commas and no trailing
                // separator. For example, boxes 1 and 3 checked gives "1,3", only box 2 gives "2",
                // and none gives "".
                usage = "";
                if (usage1Selected) {
                    usage = "1";
                }
                if (usage2Selected) {
                    if (TextUtils.isEmpty(usage)) {
                        usage = "2";
                    } else {
                        usage = usage + ",2";
                    }
                }
                if (usage3Selected) {
                    if (TextUtils.isEmpty(usage)) {
                        usage = "3";
                    } else {
                        usage = usage + ",3";
                    }
                }
                // Car type, usage and prices are set on every submit, even when empty.
                paramVo.setCarType(carType);
                paramVo.setUsage(usage);
                paramVo.setMinPrice(minPrice);
                paramVo.setMaxPrice(maxPrice);
                presenter.openResult(paramVo);
                break;
        }
    }

    /**
     * Opens a date dialog seeded from the TextView's tag when it holds a Date from an earlier
     * pick, and from the current time otherwise.
     */
    public void showDatePicker(TextView textView) {//选择时间
        final Calendar calendar = Calendar.getInstance();
        if (textView.getTag() != null && textView.getTag() instanceof Date)
            calendar.setTime((Date) textView.getTag());
        CustomDatePicker dlg = new CustomDatePicker(this, new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                // Only year, month and day change, so hour, minute and second keep the seed value
                // and appear in the yyyyMMddHHmmss text. The month index passes through unchanged
                // because DatePicker and Calendar both count months from 0.
                calendar.set(year, month, day);
                final Date time = calendar.getTime();
                textView.setText(android.text.format.DateFormat.format("yyyyMMddHHmmss", time));
                // The Date tag lets the next opening start on this pick instead of on the current
                // date.
                textView.setTag(time);
            }
        }, calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
        dlg.show();
    }

    /**
     * Resets all five type views to the gray-on-white style, then gives the passed view the
     * white-on-black style, so exactly one type looks selected after each call.
     */
    private void selectCarType(TextView v) {
        tv_quick_rent_type1.setTextColor(ContextCompat.getColor(this, R.color.main_gray_text));
        tv_quick_rent_type1.setBackgroundResource(R.drawable.bg_white_corners);
        tv_quick_rent_type2.setTextColor(ContextCompat.getColor(this, R.color.main_gray_text));
        tv_quick_rent_type2.setBackgroundResource(R.drawable.bg_white_corners);
        tv_quick_rent_type3.setTextColor(ContextCompat.getColor(this, R.color.main_gray_text));
        tv_quick_rent_type3.setBackgroundResource(R.drawable.bg_white_corners);
        tv_quick_rent_type4.setTextColor(ContextCompat.getColor(this, R.color.main_gray_text));
        tv_quick_rent_type4.setBackgroundResource(R.drawable.bg_white_corners);
        tv_quick_rent_type5.setTextColor(ContextCompat.getColor(this, R.color.main_gray_text));
        tv_quick_rent_type5.setBackgroundResource(R.drawable.bg_white_corners);
        v.setTextColor(ContextCompat.getColor(this, R.color.white));
        v.setBackgroundResource(R.drawable.bg_black_corners);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_quick_rent;
    }

    @Override
    protected void initPresenter() {
        presenter = new CarResultPresenter(this, this);
        presenter.start();
    }

    @Override
    public void showStatusCode(int statusCode) {
        Snackbar.make(activity_quick_rent, statusCode, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void showMessage(String str) {
        Snackbar.make(activity_quick_rent, str, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void hideLoading() {
        Snackbar.make(activity_quick_rent, R.string.outofdate_relogin, Snackbar.LENGTH_INDEFINITE)
                .setAction(R.string.login, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        presenter.toLogin();
                    }
                })
                .setActionTextColor(ContextCompat.getColor(this, R.color.green))
                .show();
    }

    /**
     * Reuses a hidden dialog. A new one is created only when none exists, and a showing one is left
     * as it is.
     */
    @Override
    public void showEmpty() {//显示加载框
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

    @Override
    public void initView() {
        iv_back.setVisibility(View.VISIBLE);
        tv_title.setText(R.string.quick_rent);
        // The 1000 here must match the 1000 tested in the listener below, or the top of the range
        // will not show the no-limit label.
        rsb_quick_rent_range.setRange(0, 1000, 100, 1);
        rsb_quick_rent_range.setOnRangeChangedListener(new RangeSeekBar.OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float min, float max, boolean isFromUser) {
                // The int cast truncates the float positions, so 349.7 becomes "349".
                maxPrice = String.valueOf((int) max);
                minPrice = String.valueOf((int) min);
                tv_quick_rent_min.setText(minPrice);
                // At the top of the range the label shows a fixed no-limit text, but maxPrice
                // still holds "1000" and that is what gets submitted.
                if (1000 == (int) max) {
                    tv_quick_rent_max.setText("不限");
                } else {
                    tv_quick_rent_max.setText(maxPrice);
                }
            }
        });
        // Each checkbox only copies its state into a flag, and the usage string is built later on
        // submit.
        cb_quick_rent_1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                usage1Selected = isChecked;
            }
        });
        cb_quick_rent_2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                usage2Selected = isChecked;
            }
        });
        cb_quick_rent_3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                usage3Selected = isChecked;
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The presenter is detached after the base class's destroy handling.
        super.onDestroy();
        presenter.detach();
    }
}
