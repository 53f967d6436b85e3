/*
 * Binds a SiteActivity to its layout. Seven views, among them the list, the three site text fields
 * and the map view, are found by id and written into the activity's fields. Four clickable views
 * get handlers that call back, panorama, site and confirm, and those views are kept here so unbind
 * can strip their listeners. Call unbind at most once; a repeated call throws.
 */
package com.zenrilin.etrips.ui.activity.tk;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.zenrilin.etrips.R;

public class SiteActivity_ViewBinding implements Unbinder {
  private SiteActivity target;

  private View viewBack;

  private View viewPanorama;

  private View viewNavi;

  private View viewConfirm;

  @UiThread
  public SiteActivity_ViewBinding(SiteActivity target) {
    // The decor view is the root of the whole window, so every id in the activity layout is
    // reachable from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SiteActivity_ViewBinding(final SiteActivity target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.activity_site = Utils.findRequiredViewAsType(source, R.id.activity_site, "field 'activity_site'", LinearLayout.class);
    target.rv_site = Utils.findRequiredViewAsType(source, R.id.rv_site, "field 'rv_site'", RecyclerView.class);
    target.tv_site_addr = Utils.findRequiredViewAsType(source, R.id.tv_site_addr, "field 'tv_site_addr'", TextView.class);
    target.tv_site_distance = Utils.findRequiredViewAsType(source, R.id.tv_site_distance, "field 'tv_site_distance'", TextView.class);
    target.tv_site_name = Utils.findRequiredViewAsType(source, R.id.tv_site_name, "field 'tv_site_name'", TextView.class);
    // site_map_view must resolve to the map library's MapView class; a view of another type makes
    // this call throw rather than leave the field null.
    target.site_map_view = Utils.findRequiredViewAsType(source, R.id.site_map_view, "field 'site_map_view'", MapView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'back'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_site_panorama, "method 'panorama'");
    viewPanorama = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.panorama();
      }
    });
    // The navigation view is routed to the activity's site method.
    view = Utils.findRequiredView(source, R.id.tv_site_navi, "method 'site'");
    viewNavi = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.site();
      }
    });
    // Debouncing ignores a repeat click that comes before the previous one is handled, so a double
    // tap cannot set the result and finish twice.
    view = Utils.findRequiredView(source, R.id.tv_site_confirm, "method 'confirm'");
    viewConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.confirm();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SiteActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else marks this binding as spent, which the check above
    // relies on.
    this.target = null;

    target.tv_title = null;
    target.activity_site = null;
    target.rv_site = null;
    target.tv_site_addr = null;
    target.tv_site_distance = null;
    target.tv_site_name = null;
    target.site_map_view = null;

    // Detaching the listeners drops their captured references to target.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewPanorama.setOnClickListener(null);
    viewPanorama = null;
    viewNavi.setOnClickListener(null);
    viewNavi = null;
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
  }
}
