/*
 * Shows the server's cities grouped by initial letter and narrows them as the user types. initView
 * wires the views and asks the presenter to load, so it needs the presenter that initPresenter
 * creates. showSortModelList replaces the full list, sorts it, and reapplies whatever text is
 * already typed. cities always holds the full list, while the adapter is given the filtered one.
 */
package com.zenrilin.etrips.ui.activity;

import android.support.design.widget.Snackbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zenrilin.etrips.R;
import com.zenrilin.etrips.model.SortModel;
import com.zenrilin.etrips.presenter.SortListPresenter;
import com.zenrilin.etrips.ui.view.SortView;
import com.zenrilin.etrips.utils.LoadingDialog;
import com.zenrilin.etrips.utils.lettersort.ClearEditText;
import com.zenrilin.etrips.utils.lettersort.PinyinComparator;
import com.zenrilin.etrips.utils.lettersort.SortAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 选择城市：按首字母分组列出服务器返回的城市，可输入名称筛选。
 * 选中后把城市名和城市id写入"city"、"cityid"，返回RESULT_OK。
 */
public class SelectCityActivity extends BaseActivity<SortListPresenter> implements SortView {
    private LinearLayout activity_select_city;
    private ImageView iv_back;
    private TextView tv_title;
    private ClearEditText edt_select_city;
    private ListView lv_select_city;

    private LoadingDialog loadingDialog;
    private SortAdapter adapter;
    /**
     * The full unfiltered list. It starts empty and is replaced in showSortModelList.
     */
    private List<SortModel> cities = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_city;
    }

    @Override
    protected void initPresenter() {
        presenter = new SortListPresenter(this, this);
        presenter.start();
    }

    /**
     * 初始化页面并加载城市列表
     */
    @Override
    public void initView() {
        activity_select_city = (LinearLayout) findViewById(R.id.activity_select_city);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        edt_select_city = (ClearEditText) findViewById(R.id.edt_select_city);
        lv_select_city = (ListView) findViewById(R.id.lv_select_city);

        iv_back.setVisibility(View.VISIBLE);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_title.setText(R.string.select_city);
        adapter = new SortAdapter(this, cities);
        lv_select_city.setAdapter(adapter);
        lv_select_city.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item comes from the adapter, not from cities, because the visible list may
                // be filtered.
                selectCity((SortModel) adapter.getItem(position));
            }
        });
        edt_select_city.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every keystroke. Trimming stops stray spaces from hiding matches.
                filter(s.toString().trim());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        presenter.loadSortList();
    }

    /**
     * 按名称筛选，输入为空时显示全部
     */
    private void filter(String text) {
        List<SortModel> result = new ArrayList<>();
        for (SortModel model : cities) {
            // contains("") is true for any name, so empty text keeps every city with a non-null
            // name. The match is case-sensitive: typing "an" keeps only names that contain exactly
            // "an".
            if (model.getName() != null && model.getName().contains(text)) {
                result.add(model);
            }
        }
        // cities is left untouched, so clearing the text restores the whole list.
        adapter.updateList(result);
    }

    /**
     * 保存选中的城市并返回。省份清掉，CarFragment就直接按这里的cityid加载车辆
     */
    private void selectCity(SortModel model) {
        // commit writes synchronously, so the calling screen can read the new values as soon as it
        // gets the result.
        getSharedPreferences("ETrips", MODE_PRIVATE).edit()
                .putString("city", model.getName())
                .putString("cityid", model.getId())
                .remove("province")
                .commit();
        // Set before finish. Leaving through the back arrow keeps the default RESULT_CANCELED.
        setResult(RESULT_OK);
        finish();
    }

    @SuppressWarnings("unchecked")
    @Override
    public void showSortModelList(List<SortModel> modelList) {
        // Sorts the presenter's list in place, so that list object is reordered too.
        cities = modelList;
        // 按首字母排序，同一字母的城市排在一起，"#"排最后
        Collections.sort(cities, new PinyinComparator());
        // Reapplies text typed before the data arrived.
        filter(edt_select_city.getText().toString().trim());
    }

    @Override
    public void showStatusCode(int code) {
        // code is passed to Snackbar as a string resource id.
        Snackbar.make(activity_select_city, code, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void showMessage(String msg) {
        Snackbar.make(activity_select_city, msg, Snackbar.LENGTH_LONG).show();
    }

    /**
     * 请求前调用：显示加载对话框
     */
    @Override
    public void hideLoading() {
        // The first call only creates the dialog through createLoadingDialog; a later call shows
        // it again if it is hidden.
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        } else if (loadingDialog == null) {
            loadingDialog = LoadingDialog.createLoadingDialog(this, R.string.loading, false, null);
        }
    }

    /**
     * 请求结束调用：关闭加载对话框
     */
    @Override
    public void showEmpty() {
        // Does nothing if the dialog was never created or is already hidden.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detach();
    }
}
