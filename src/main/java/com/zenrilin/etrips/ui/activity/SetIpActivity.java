/*
 * Lets the user edit the server address stored under ApiClient.IP_KEY in the "ETrips" preferences.
 * onCreate fills the field with the stored value, or ApiClient.DEFAULT_IP when none is stored. The
 * save button runs save, which shows a Snackbar and stays open on empty or malformed input, and
 * otherwise writes the value and closes the screen.
 */
package com.zenrilin.etrips.ui.activity;

import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrilin.etrips.R;
import com.zenrilin.etrips.api.ApiClient;
import com.zenrilin.etrips.utils.AppConstants;

import okhttp3.HttpUrl;

/**
 * 设置服务器地址（ip:端口），保存后ApiClient下次请求就使用新地址
 */
public class SetIpActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Root layout, used only as the anchor for the Snackbar messages in save.
     */
    private LinearLayout activity_set_ip;
    private EditText edt_set_ip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_ip);
        activity_set_ip = (LinearLayout) findViewById(R.id.activity_set_ip);
        ImageView iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setVisibility(View.VISIBLE);
        iv_back.setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.set_ip);
        findViewById(R.id.tv_set_ip_save).setOnClickListener(this);
        // 显示当前使用的地址
        edt_set_ip = (EditText) findViewById(R.id.edt_set_ip);
        // Reads the same preference file and key that save writes, so reopening the screen shows
        // the last saved address.
        edt_set_ip.setText(getSharedPreferences("ETrips", MODE_PRIVATE)
                .getString(ApiClient.IP_KEY, ApiClient.DEFAULT_IP));
        // Puts the cursor after the existing text so the user can edit from the end.
        edt_set_ip.setSelection(edt_set_ip.length());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_set_ip_save:
                save();
                break;
        }
    }

    /**
     * 校验并保存地址，地址拼不成合法的http地址时不保存
     */
    private void save() {
        String ip = edt_set_ip.getText().toString().trim();
        if (TextUtils.isEmpty(ip)) {
            Snackbar.make(activity_set_ip, "请输入服务器地址", Snackbar.LENGTH_LONG).show();
            return;
        }
        // 只填ip:端口，不带http://
        if (ip.contains("://") || HttpUrl.parse(AppConstants.HTTP_PREFIX + ip + "/") == null) {
            Snackbar.make(activity_set_ip, "服务器地址格式不正确", Snackbar.LENGTH_LONG).show();
            return;
        }
        // commit writes synchronously, so the new address is stored before the screen closes.
        getSharedPreferences("ETrips", MODE_PRIVATE).edit()
                .putString(ApiClient.IP_KEY, ip)
                .commit();
        finish();
    }
}
