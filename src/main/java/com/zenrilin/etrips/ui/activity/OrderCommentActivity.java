/*
 * Screen for rating and commenting on an order. initView reads the stored token, and reads the
 * order id and order type from the launching Intent. The rating bar listener keeps a rank. On
 * submit, the rank and the trimmed text go through LoginPresenter2 to one of two comment calls,
 * chosen by the order type. The presenter reports back through the InvoiceView callbacks, which
 * show Snackbars, manage a loading dialog, and in hideLoading show a success message before
 * closing the screen. A missing token prompts for login, and a missing id or type closes the
 * screen.
 */
package com.zenrilin.etrips.ui.activity;

import android.content.SharedPreferences;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenrilin.etrips.R;
import com.zenrilin.etrips.presenter.LoginPresenter2;
import com.zenrilin.etrips.ui.view.InvoiceView;
import com.zenrilin.etrips.utils.LoadingDialog;

import java.util.HashMap;
import java.util.Map;

public class OrderCommentActivity extends BaseActivity<LoginPresenter2> implements InvoiceView {


    /**
     * Read from the "ETrips" SharedPreferences key "App-Token" in initView and again in onRestart;
     * an empty value is treated as not logged in.
     */
    private String token;
    private String orderId;
    /**
     * Taken from the Intent extra "title"; only the values "user" and "owner" lead to a request.
     */
    private String orderType;
    private int rank=0;
    @BindView(R.id.activity_order_comment)
    LinearLayout activity_order_comment;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.rtb_order_common_rank)
    RatingBar rtb_order_common_rank;
    @BindView(R.id.edt_order_common_message)
    EditText edt_order_common_message;
    /**
     * Reused across submits and cleared before each fill, so only rank and comment are ever sent.
     */
    private Map<String,String> commentParams=new HashMap<>();
    @OnClick(R.id.iv_back)void back(){
        finish();
    }
    /**
     * Checks run in order: token, then id and type, then message, and a request is made only when
     * all pass. With an order type other than "user" or "owner", nothing is sent and no message is
     * shown.
     */
    @OnClick(R.id.tv_order_comment_submit)void submit(){
        if (TextUtils.isEmpty(token)) {
            showRetry();
        } else if (!TextUtils.isEmpty(orderId)&&!TextUtils.isEmpty(orderType)){
            // Trimming means text made only of whitespace counts as empty.
            if (TextUtils.isEmpty(edt_order_common_message.getText().toString().trim())){
                showMessage("请输入评价内容,不得少于十个字");
            }else {
                commentParams.clear();
                // Sent as 0 if the bar was never touched.
                commentParams.put("rank",String.valueOf(rank));
                commentParams.put("comment",edt_order_common_message.getText().toString().trim());
                if (orderType.equals("user")){
                    presenter.commentRent(token,orderId,commentParams);
                }else if (orderType.equals("owner")){
                    presenter.commentOwnerRent(token,orderId,commentParams);
                }

            }
        } else {
            // finish runs 500 ms after the Snackbar is shown rather than immediately.
            showStatusCode(R.string.data_lost);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 500);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_comment;
    }

    @Override
    protected void initPresenter() {
        // start is called right after construction, and onDestroy calls detach on this same
        // instance.
        presenter=new LoginPresenter2(this,this);
        presenter.start();
    }

    @Override
    public void showStatusCode(int code) {
        Snackbar.make(activity_order_comment,code, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void showMessage(String message) {
        Snackbar.make(activity_order_comment,message, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void showRetry() {
        // An indefinite Snackbar stays until it is dismissed or its Login action calls
        // presenter.openLogin.
        Snackbar.make(activity_order_comment,R.string.login_first, Snackbar.LENGTH_INDEFINITE)
                .setAction(R.string.login, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        presenter.openLogin();
                    }
                }).setActionTextColor(ContextCompat.getColor(this, R.color.green)).show();
    }

    private LoadingDialog loadingDialog;
    @Override
    public void showEmpty() {
        // When no dialog exists yet, one is created; on later calls it is shown again only if it
        // is hidden, so repeated calls do not show it twice.
        if (loadingDialog!=null&&!loadingDialog.isShowing()) {
            loadingDialog.show();
        } else if (loadingDialog == null) {
            loadingDialog = LoadingDialog.createLoadingDialog(this,R.string.loading, false, null);
        }
    }

    @Override
    public void refreshView() {
        // Does nothing before showEmpty has created the dialog, or when it is already hidden.
        if (loadingDialog!=null&&loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void hideLoading() {
        // The screen closes 500 ms after this message is shown.
        showMessage("评价成功!正在为您跳转...");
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
        tv_title.setText("评价订单");
        SharedPreferences preferences=getSharedPreferences("ETrips",MODE_PRIVATE);
        token=preferences.getString("App-Token","");
        orderType=getIntent().getStringExtra("title");
        orderId=getIntent().getStringExtra("id");
        // Rank stays 0 until the bar is touched.
        rtb_order_common_rank.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            // Example: a rating of 3.5 stars gives a rank of 7, and 5 stars gives 10.
            @Override
            public void onRatingChanged(RatingBar ratingBar, float v, boolean b) {
                // star count is sent doubled as the rank
                rank= (int) (v*2);
            }
        });
        // The same checks as submit, run once on open so that missing data is reported before the
        // user types.
        if (TextUtils.isEmpty(token)) {
            showRetry();
        } else if (!TextUtils.isEmpty(orderId)&&!TextUtils.isEmpty(orderType)){

        } else {
            showStatusCode(R.string.data_lost);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 500);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detach();
    }

    @Override
    protected void onRestart() {
        // Re-reads the token when the screen returns to the foreground, so a login done elsewhere
        // is picked up by the next submit; a token that is still empty prompts again.
        super.onRestart();
        SharedPreferences preferences=getSharedPreferences("ETrips",MODE_PRIVATE);
        token=preferences.getString("App-Token","");
        if (TextUtils.isEmpty(token)) {
            showRetry();
        }
    }
}
