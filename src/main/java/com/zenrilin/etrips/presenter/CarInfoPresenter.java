/*
 * Gives the map screen two navigation actions, opening either the login screen or the car detail
 * screen, and makes no network calls.
 */
package com.zenrilin.etrips.presenter;

import android.content.Context;
import android.content.Intent;

import com.zenrilin.etrips.ui.activity.car.CarDtlActivity;
import com.zenrilin.etrips.ui.activity.user.LoginActivity;
import com.zenrilin.etrips.ui.view.MapView2;

public class CarInfoPresenter extends BasePresenter<MapView2> {

    public CarInfoPresenter(Context context, MapView2 view) {
        super(context, view);
    }

    @Override
    public void detach() {}

    public void goToLogin() {
        context.startActivity(new Intent(context, LoginActivity.class));
    }

    /**
     * Starts the detail activity with no extras, whereas the other presenters put the car id under
     * "id".
     */
    public void goToCarDetail() {
        context.startActivity(new Intent(context, CarDtlActivity.class));
    }

}
