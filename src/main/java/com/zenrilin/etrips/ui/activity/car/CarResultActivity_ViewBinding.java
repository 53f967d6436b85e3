/*
 * Connects CarResultActivity's view fields to the views in a source hierarchy, wires the back
 * button, and undoes both in unbind. Each required view is looked up by id and cast to its field
 * type, failing with the quoted field description when it is absent or of the wrong type. The back
 * view is kept so unbind can remove its click listener.
 */
package com.zenrilin.etrips.ui.activity.car;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrilin.etrips.R;

public class CarResultActivity_ViewBinding implements Unbinder {

	private CarResultActivity target;
	private View backView;

	@UiThread
	public CarResultActivity_ViewBinding(CarResultActivity target) {
		// With no explicit source, the activity window's decor view is searched.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public CarResultActivity_ViewBinding(final CarResultActivity target, View source) {
		this.target = target;

		View view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'back'");
		target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
		backView = view;
		// The debouncing listener ignores rapid repeated clicks and forwards the rest to back(),
		// which finishes the activity.
		backView.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.back();
			}
		});
		target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
		target.srl_cars_list = Utils.findRequiredViewAsType(source, R.id.srl_cars_list, "field 'srl_cars_list'", SwipeRefreshLayout.class);
		target.rv_cars_list = Utils.findRequiredViewAsType(source, R.id.rv_cars_list, "field 'rv_cars_list'", RecyclerView.class);
		target.activity_car_result = Utils.findRequiredViewAsType(source, R.id.activity_car_result, "field 'activity_car_result'", LinearLayout.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		CarResultActivity target = this.target;
		// unbind may run only once; a second call throws because target is already null.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.iv_back = null;
		target.tv_title = null;
		target.srl_cars_list = null;
		target.rv_cars_list = null;
		target.activity_car_result = null;

		// Removes the click listener so the back view no longer refers to the activity.
		backView.setOnClickListener(null);
		backView = null;
	}
}
