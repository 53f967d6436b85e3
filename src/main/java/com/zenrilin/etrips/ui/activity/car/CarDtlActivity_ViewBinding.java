/*
 * Connects CarDtlActivity to its layout. The constructor finds each required view by id inside the
 * source view and stores it in the activity's matching field. It also wires three views to the
 * activity's back, comments and rent methods through debounced click listeners. The one-argument
 * constructor searches the window's decor view, so the activity's layout must already be set when
 * it runs. unbind undoes this work: it nulls every field it set and removes the three listeners,
 * and a second call throws IllegalStateException.
 */
package com.zenrilin.etrips.ui.activity.car;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.zenrilin.etrips.R;
import com.zenrilin.etrips.utils.ImageCycleView;

public class CarDtlActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are filled. unbind sets this to null, and that null is how a
     * repeated unbind is detected.
     */
    private CarDtlActivity target;

    /**
     * The three clickable views are kept here only so unbind can detach their listeners, because
     * the comments and rent views have no field on the activity.
     */
    private View backView;
    private View commentsView;
    private View rentView;

    @UiThread
    public CarDtlActivity_ViewBinding(CarDtlActivity target) {
        // Delegates with the decor view as the source, so every lookup searches the whole window
        // hierarchy.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Must be called on the UI thread. The target is saved first so that unbind can later clear
     * everything this constructor sets.
     */
    @UiThread
    public CarDtlActivity_ViewBinding(final CarDtlActivity target, View source) {
        this.target = target;

        View view;
        // Butter Knife puts the description string in the exception it throws when the id is
        // missing, so a layout without iv_back fails here rather than leaving a null field.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'back'");
        // castView checks that the view is an ImageView and throws with the same description if it
        // is not. The same view then becomes the click target.
        target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
        backView = view;
        // Butter Knife's debouncing listener ignores a click that arrives before the reset posted
        // by the previous click has run, so a quick double tap calls back once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
        // Each remaining field is found and type-checked in one call. Any id that is absent from
        // the layout, or bound to a view of another class, throws during construction.
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.iv_car_dtl_nopic = Utils.findRequiredViewAsType(source, R.id.iv_car_dtl_nopic, "field 'iv_car_dtl_nopic'", ImageView.class);
        target.icv_car_dtl_imgs = Utils.findRequiredViewAsType(source, R.id.icv_car_dtl_imgs, "field 'icv_car_dtl_imgs'", ImageCycleView.class);
        target.tv_car_dtl_price = Utils.findRequiredViewAsType(source, R.id.tv_car_dtl_price, "field 'tv_car_dtl_price'", TextView.class);
        target.tv_car_dtl_name = Utils.findRequiredViewAsType(source, R.id.tv_car_dtl_name, "field 'tv_car_dtl_name'", TextView.class);
        target.tv_car_dtl_year = Utils.findRequiredViewAsType(source, R.id.tv_car_dtl_year, "field 'tv_car_dtl_year'", TextView.class);
        target.tv_car_dtl_plate = Utils.findRequiredViewAsType(source, R.id.tv_car_dtl_plate, "field 'tv_car_dtl_plate'", TextView.class);
        target.tv_car_dtl_order_count = Utils.findRequiredViewAsType(source, R.id.tv_car_dtl_order_count, "field 'tv_car_dtl_order_count'", TextView.class);
        target.tv_car_dtl_car_addr = Utils.findRequiredViewAsType(source, R.id.tv_car_dtl_car_addr, "field 'tv_car_dtl_car_addr'", TextView.class);
        target.tv_car_dtl_comment_count = Utils.findRequiredViewAsType(source, R.id.tv_car_dtl_comment_count, "field 'tv_car_dtl_comment_count'", TextView.class);
        target.tv_car_dtl_nobusyness = Utils.findRequiredViewAsType(source, R.id.tv_car_dtl_nobusyness, "field 'tv_car_dtl_nobusyness'", TextView.class);
        target.tv_car_dtl_name2 = Utils.findRequiredViewAsType(source, R.id.tv_car_dtl_name2, "field 'tv_car_dtl_name2'", TextView.class);
        target.tv_car_dtl_gearbox = Utils.findRequiredViewAsType(source, R.id.tv_car_dtl_gearbox, "field 'tv_car_dtl_gearbox'", TextView.class);
        target.tv_car_dtl_year2 = Utils.findRequiredViewAsType(source, R.id.tv_car_dtl_year2, "field 'tv_car_dtl_year2'", TextView.class);
        target.tv_car_dtl_seating = Utils.findRequiredViewAsType(source, R.id.tv_car_dtl_seating, "field 'tv_car_dtl_seating'", TextView.class);
        target.tv_car_dtl_local_plate = Utils.findRequiredViewAsType(source, R.id.tv_car_dtl_local_plate, "field 'tv_car_dtl_local_plate'", TextView.class);
        target.tv_car_dtl_reversing = Utils.findRequiredViewAsType(source, R.id.tv_car_dtl_reversing, "field 'tv_car_dtl_reversing'", TextView.class);
        target.tv_car_dtl_actuation = Utils.findRequiredViewAsType(source, R.id.tv_car_dtl_actuation, "field 'tv_car_dtl_actuation'", TextView.class);
        target.tv_car_dtl_roof = Utils.findRequiredViewAsType(source, R.id.tv_car_dtl_roof, "field 'tv_car_dtl_roof'", TextView.class);
        target.tv_car_dtl_desc = Utils.findRequiredViewAsType(source, R.id.tv_car_dtl_desc, "field 'tv_car_dtl_desc'", TextView.class);
        target.tv_car_dtl_remark = Utils.findRequiredViewAsType(source, R.id.tv_car_dtl_remark, "field 'tv_car_dtl_remark'", TextView.class);
        target.tv_car_dtl_car_addr2 = Utils.findRequiredViewAsType(source, R.id.tv_car_dtl_car_addr2, "field 'tv_car_dtl_car_addr2'", TextView.class);
        target.tv_car_dtl_owner = Utils.findRequiredViewAsType(source, R.id.tv_car_dtl_owner, "field 'tv_car_dtl_owner'", TextView.class);
        target.mv_car_dtl_location = Utils.findRequiredViewAsType(source, R.id.mv_car_dtl_location, "field 'mv_car_dtl_location'", MapView.class);
        target.activity_car_dtl = Utils.findRequiredViewAsType(source, R.id.activity_car_dtl, "field 'activity_car_dtl'", LinearLayout.class);
        // A view bound only to a method gets no field on the activity, so the local is saved in
        // commentsView for unbind.
        view = Utils.findRequiredView(source, R.id.ll_car_dtl_car_comments, "method 'comments'");
        commentsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.comments();
            }
        });
        // Same pattern as the comments view: tv_car_dtl_rent must exist in the layout, and only
        // the listener references the activity.
        view = Utils.findRequiredView(source, R.id.tv_car_dtl_rent, "method 'rent'");
        rentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.rent();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is copied before being cleared so its fields can still be nulled below.
        // Because it is cleared first, a second unbind fails the null check and throws.
        CarDtlActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to the view tree, so the views can be
        // collected even if the activity object lives on.
        target.iv_back = null;
        target.tv_title = null;
        target.iv_car_dtl_nopic = null;
        target.icv_car_dtl_imgs = null;
        target.tv_car_dtl_price = null;
        target.tv_car_dtl_name = null;
        target.tv_car_dtl_year = null;
        target.tv_car_dtl_plate = null;
        target.tv_car_dtl_order_count = null;
        target.tv_car_dtl_car_addr = null;
        target.tv_car_dtl_comment_count = null;
        target.tv_car_dtl_nobusyness = null;
        target.tv_car_dtl_name2 = null;
        target.tv_car_dtl_gearbox = null;
        target.tv_car_dtl_year2 = null;
        target.tv_car_dtl_seating = null;
        target.tv_car_dtl_local_plate = null;
        target.tv_car_dtl_reversing = null;
        target.tv_car_dtl_actuation = null;
        target.tv_car_dtl_roof = null;
        target.tv_car_dtl_desc = null;
        target.tv_car_dtl_remark = null;
        target.tv_car_dtl_car_addr2 = null;
        target.tv_car_dtl_owner = null;
        target.mv_car_dtl_location = null;
        target.activity_car_dtl = null;

        // Each anonymous listener captures the activity, so removing them breaks the link from the
        // views back to it. The saved views are used here instead of new lookups.
        backView.setOnClickListener(null);
        backView = null;
        commentsView.setOnClickListener(null);
        commentsView = null;
        rentView.setOnClickListener(null);
        rentView = null;
    }
}
