/*
 * Loads a grouped list of sortable items and turns the JSON into SortModel objects for the
 * SortView. Unlike the other presenters, it uses a Retrofit Call with enqueue and parses the raw
 * body with org.json. The response status is read as a string, and only "0" leads to parsing. The
 * "data" object is expected to map each group letter to an array of items. Every item becomes one
 * SortModel tagged with its group key, and the whole list goes to the view at once.
 */
package com.zenrilin.etrips.presenter;

import android.content.Context;

import com.jakewharton.retrofit2.adapter.rxjava2.HttpException;
import com.zenrilin.etrips.api.ApiClient;
import com.zenrilin.etrips.api.ApiException;
import com.zenrilin.etrips.model.SortModel;
import com.zenrilin.etrips.ui.view.SortView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SortListPresenter extends BasePresenter<SortView> {

    public SortListPresenter(Context context, SortView view) {
        super(context, view);
    }

    @Override
    public void detach() {

    }

    /**
     * 加载排序列表
     */
    public void loadSortList() {
        // hideLoading is called before the request, not after it. The callbacks then call
        // showEmpty when the response or failure arrives.
        view.hideLoading();
        ApiClient.getInstance().getSortList().enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                view.showEmpty();
                try {
                    ResponseBody body = response.body();
                    // A null body is what Retrofit gives for non-2xx responses. It is wrapped in
                    // an HttpException so the view gets the same HTTP-level message as a network
                    // failure.
                    if (body == null) {
                        view.showMessage(new ApiException(new HttpException(response)).getHttpMessage());
                        return;
                    }
                    // body.string reads and closes the stream and can throw IOException. That
                    // exception is caught by the outer try, not the JSON one.
                    String str = body.string();
                    try {
                        JSONObject jsonObject = new JSONObject(str);
                        // Android's JSONObject.getString also turns a number into text, so a
                        // status of 0 sent as a number or as "0" both match.
                        String status = jsonObject.getString("status");
                        if("0".equals(status)){
                            //解析List数据
                            parseSortList(jsonObject.getJSONObject("data"));
                        } else {
                            // For the error message the status is read again as an int. error is
                            // read with optString, so a missing field gives an empty string
                            // instead of an exception.
                            view.showMessage(new ApiException(jsonObject.getInt("status"), jsonObject.optString("error")).getMessage());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        view.showMessage(e.getMessage());
                    }
                } catch (IOException e) {
                    // A failure reading the body is logged and reported to the view.
                    e.printStackTrace();
                    view.showMessage(e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                view.showEmpty();
                t.printStackTrace();
                view.showMessage(new ApiException(t).getHttpMessage());
            }
        });
    }

    /**
     * 解析JSON
     * @param data
     */
    private void parseSortList(JSONObject data) {
        List<SortModel> list = new ArrayList<>();
        try {
            // Keys are group labels, each holding an array. For example,
            // {"A":[{"id":"1","name":"An"}],"B":[{"id":"2","name":"Bo"}]} gives two models with
            // sortLetter "A" and "B". Their order follows keys() iteration.
            Iterator<String> keys = data.keys();
            SortModel model = null;
            while (keys.hasNext()){
                String key = keys.next();
                JSONArray jsonArray = data.getJSONArray(key);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = (JSONObject) jsonArray.get(i);
                    model = new SortModel();
                    // optString returns an empty string for a missing field, so items without id,
                    // name or isOpened still produce a model with blank values.
                    model.setId(object.optString("id"));
                    model.setName(object.optString("name"));
                    model.setIsOpened(object.optString("isOpened"));
                    model.setSortLetter(key);
                    list.add(model);
                }
            }
            //显示数据
            view.showSortModelList(list);
        } catch (JSONException e) {
            // showSortModelList sits inside the try, so a JSONException partway through means the
            // view receives nothing at all, not a partial list.
            e.printStackTrace();
        }
    }
}
