/*
 * Shows the outcome of a payment passed in the "result" intent extra and offers back, home and
 * order actions. initView sets the title and chooses success or failure styling. The home and
 * order clicks are passed to the presenter, while back just finishes the screen.
 */
package com.zenrilin.etrips.ui.activity.ali;

import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenrilin.etrips.R;
import com.zenrilin.etrips.presenter.AliPayResultPresenter;
import com.zenrilin.etrips.ui.activity.BaseActivity;
import com.zenrilin.etrips.ui.view.CaptchaView;

public class AliPayResultEntryActivity extends BaseActivity<AliPayResultPresenter> implements CaptchaView {

    @BindView(R.id.activity_alipay_result_entry)
    LinearLayout activity_alipay_result_entry;

    @BindView(R.id.iv_back)
    ImageView iv_back;

    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.iv_pay_succeed)
    ImageView iv_pay_succeed;

    @BindView(R.id.iv_pay_faile)
    ImageView iv_pay_faile;

    @BindView(R.id.tv_pay_result)
    TextView tv_pay_result;

    /**
     * Payment result text read from the intent; it is used both to choose the styling and, on
     * failure, as the message shown.
     */
    private String result;

    @OnClick(R.id.iv_back)
    void back() {
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ali_pay_result_entry;
    }

    @Override
    protected void initPresenter() {

        presenter = new AliPayResultPresenter(this, this);
        presenter.start();
    }

    @Override
    public void showMessage(String tip) {
        Snackbar.make(activity_alipay_result_entry, tip, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void initView() {
        iv_back.setVisibility(View.VISIBLE);
        tv_title.setText("支付结果");

        result = getIntent().getStringExtra("result");
        // Without a result extra the screen keeps the layout's default text and icon visibility.
        if (TextUtils.isEmpty(result)) return;

        // Only the exact text 支付成功 counts as success. Any other non-empty text is shown as given,
        // in red and with the failure icon.
        if ("支付成功".equals(result)) {
            tv_pay_result.setText("支付成功");
            tv_pay_result.setTextColor(ContextCompat.getColor(this, R.color.main_color));
            iv_pay_succeed.setVisibility(View.VISIBLE);
            iv_pay_faile.setVisibility(View.GONE);
        } else {
            tv_pay_result.setText(result);
            tv_pay_result.setTextColor(ContextCompat.getColor(this, R.color.red));
            iv_pay_succeed.setVisibility(View.GONE);
            iv_pay_faile.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is detached after the activity's own teardown.
        presenter.detach();
    }

    @OnClick(R.id.tv_wc_back_to_home)
    void go2Home() {
        presenter.goHome();
    }

    @OnClick(R.id.tv_go2_order)
    void go2Order() {
        presenter.goCurrentRent();
    }


}
