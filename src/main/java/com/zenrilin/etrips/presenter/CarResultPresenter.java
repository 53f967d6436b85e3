/*
 * Navigation helper for the result flow. It opens the login screen, or opens CarResultActivity
 * with a ParamVo passed under the extra key "bean". It makes no network calls.
 */
package com.zenrilin.etrips.presenter;

import android.content.Context;
import android.content.Intent;

import com.zenrilin.etrips.model.ParamVo;
import com.zenrilin.etrips.ui.activity.car.CarResultActivity;
import com.zenrilin.etrips.ui.activity.user.LoginActivity;
import com.zenrilin.etrips.ui.view.AboutView;

public class CarResultPresenter extends BasePresenter<AboutView> {

    public CarResultPresenter(Context context, AboutView view) {
        super(context, view);
    }

    @Override
    public void detach() {

    }

    /**
     * 去登入页面
     */
    public void toLogin(){
        context.startActivity(new Intent(context, LoginActivity.class));
    }

    /**
     * 开启结果页面
     * @param bean
     */
    public void openResult(ParamVo bean) {
        Intent intent = new Intent(context, CarResultActivity.class);
        // ParamVo has to match a Serializable or Parcelable putExtra overload, and
        // CarResultActivity has to read it back under "bean".
        intent.putExtra("bean", bean);
        context.startActivity(intent);
    }
}
