/*
 * Connects a RentAuth2Activity to the views of its layout. Each bound activity field receives the
 * view with the matching resource id, and click listeners forward taps to the activity's back() or
 * operate(View). All lookups and wiring happen once in the constructor, searching the given root
 * view. unbind() later reverses this by clearing the activity's fields and detaching every
 * listener it set. Clickable views are also kept in this object's own fields, so unbind can still
 * reach them after the activity's references are gone.
 */
package com.zenrilin.etrips.ui.activity.owner;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TableRow;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrilin.etrips.R;
import com.zenrilin.etrips.utils.RangeSeekBar;

/**
 * Holds the bound activity until unbind(), plus one field for each clickable view whose listener
 * it installed. As an Unbinder it lets the owner undo the whole binding with a single call.
 */
public class RentAuth2Activity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(). unbind sets it to null and relies on that null to
   * reject a second call.
   */
  private RentAuth2Activity target;

  /**
   * This and the view fields below keep each clickable view, so unbind() can remove its listener
   * even after the matching activity field was set to null.
   */
  private View viewIvBack;

  private View viewTvAuth2Auto;

  private View viewTvAuth2Handle;

  private View viewTvAuth2Seet2;

  private View viewTvAuth2Seet4;

  private View viewTvAuth2Seet5;

  private View viewTvAuth2Seet6;

  private View viewTvAuth2Seet7;

  private View viewTvAuth2Leather1;

  private View viewTvAuth2Leather2;

  private View viewTvAuth2Sunroof1;

  private View viewTvAuth2Sunroof2;

  private View viewTvAuth2Sunroof3;

  private View viewTvAuth2Back1;

  private View viewTvAuth2Back2;

  private View viewTvAuth2Back3;

  private View viewTvAuth2Power1;

  private View viewTvAuth2Power2;

  private View viewIvAuth2Drive;

  private View viewIvAuth2Car1;

  private View viewIvAuth2Car2;

  private View viewIvAuth2Car3;

  private View viewIvAuth2Car4;

  private View viewTvCarBindType1;

  private View viewTvCarBindType2;

  private View viewTvCarBindType3;

  private View viewTvCarBindType4;

  private View viewTvCarBindType5;

  private View viewTvRentAuthSubmit;

  /**
   * Uses the activity's decor view as the search root, so any id inside its window is reachable.
   * The content view must already be set, or the first required lookup fails and throws.
   */
  @UiThread
  public RentAuth2Activity_ViewBinding(RentAuth2Activity target) {
    // Delegates to the two-argument constructor, so both entry points bind exactly the same views
    // and listeners.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Looks up every bound id under source in a fixed order and assigns it to the activity. The
   * first id that is missing or has the wrong class throws an IllegalStateException carrying the
   * description string, and fields assigned before that point stay set.
   */
  @UiThread
  public RentAuth2Activity_ViewBinding(final RentAuth2Activity target, View source) {
    this.target = target;

    // Reused for each view that needs both a typed field and a listener, so the raw View found
    // first can be stored and wired before moving on to the next id.
    View view;
    // The description names both the field and the method bound to this id. It only appears in the
    // error message when the view is absent.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'back'");
    // castView checks the found view against ImageView before assigning it. A layout using another
    // widget class for iv_back fails here rather than at first use.
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    viewIvBack = view;
    // The debouncing listener shares one enabled flag with all such listeners. After one tap is
    // handled, further taps on any bound view are ignored until the main thread resets the flag on
    // its next posted message, so a double tap cannot run back() or operate() twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Captures the final constructor parameter, so the view keeps the activity reachable
        // through this listener until unbind() removes it.
        target.back();
      }
    });
    // Views without a click handler go through findRequiredViewAsType, which does the lookup and
    // the type check in one step and keeps no extra reference here.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.edt_auth2_plate = Utils.findRequiredViewAsType(source, R.id.edt_auth2_plate, "field 'edt_auth2_plate'", TextView.class);
    target.edt_auth2_brand = Utils.findRequiredViewAsType(source, R.id.edt_auth2_brand, "field 'edt_auth2_brand'", TextView.class);
    target.edt_auth2_mode = Utils.findRequiredViewAsType(source, R.id.edt_auth2_mode, "field 'edt_auth2_mode'", TextView.class);
    // RangeSeekBar is the app's own widget class, so the layout must declare that class or a
    // subclass under rsb_auth2_time for the cast to pass.
    target.rsb_auth2_time = Utils.findRequiredViewAsType(source, R.id.rsb_auth2_time, "field 'rsb_auth2_time'", RangeSeekBar.class);
    target.tv_auth2_min = Utils.findRequiredViewAsType(source, R.id.tv_auth2_min, "field 'tv_auth2_min'", TextView.class);
    target.tv_auth2_max = Utils.findRequiredViewAsType(source, R.id.tv_auth2_max, "field 'tv_auth2_max'", TextView.class);
    // From here on, each clickable view follows the same three steps: find it, cast it into the
    // activity's field, then keep the raw view for unbind(). Every listener hands the clicked view
    // to operate, so the activity has to branch on its id.
    view = Utils.findRequiredView(source, R.id.tv_auth2_auto, "field 'tv_auth2_auto' and method 'operate'");
    target.tv_auth2_auto = Utils.castView(view, R.id.tv_auth2_auto, "field 'tv_auth2_auto'", TextView.class);
    viewTvAuth2Auto = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // v is the clicked view itself, the same object stored in viewTvAuth2Auto, so operate sees
        // tv_auth2_auto's id.
        target.operate(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_auth2_handle, "field 'tv_auth2_handle' and method 'operate'");
    target.tv_auth2_handle = Utils.castView(view, R.id.tv_auth2_handle, "field 'tv_auth2_handle'", TextView.class);
    viewTvAuth2Handle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.operate(v);
      }
    });
    // Seat options are bound only for ids 2, 4, 5, 6 and 7; no seet3 id is looked up by this
    // class.
    view = Utils.findRequiredView(source, R.id.tv_auth2_seet2, "field 'tv_auth2_seet2' and method 'operate'");
    target.tv_auth2_seet2 = Utils.castView(view, R.id.tv_auth2_seet2, "field 'tv_auth2_seet2'", TextView.class);
    viewTvAuth2Seet2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.operate(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_auth2_seet4, "field 'tv_auth2_seet4' and method 'operate'");
    target.tv_auth2_seet4 = Utils.castView(view, R.id.tv_auth2_seet4, "field 'tv_auth2_seet4'", TextView.class);
    viewTvAuth2Seet4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.operate(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_auth2_seet5, "field 'tv_auth2_seet5' and method 'operate'");
    target.tv_auth2_seet5 = Utils.castView(view, R.id.tv_auth2_seet5, "field 'tv_auth2_seet5'", TextView.class);
    viewTvAuth2Seet5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.operate(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_auth2_seet6, "field 'tv_auth2_seet6' and method 'operate'");
    target.tv_auth2_seet6 = Utils.castView(view, R.id.tv_auth2_seet6, "field 'tv_auth2_seet6'", TextView.class);
    viewTvAuth2Seet6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.operate(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_auth2_seet7, "field 'tv_auth2_seet7' and method 'operate'");
    target.tv_auth2_seet7 = Utils.castView(view, R.id.tv_auth2_seet7, "field 'tv_auth2_seet7'", TextView.class);
    viewTvAuth2Seet7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.operate(v);
      }
    });
    // Like the seat, sunroof, back and power options, the leather options only forward clicks.
    // This class keeps no selection state, so any such state lives in the activity.
    view = Utils.findRequiredView(source, R.id.tv_auth2_leather1, "field 'tv_auth2_leather1' and method 'operate'");
    target.tv_auth2_leather1 = Utils.castView(view, R.id.tv_auth2_leather1, "field 'tv_auth2_leather1'", TextView.class);
    viewTvAuth2Leather1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.operate(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_auth2_leather2, "field 'tv_auth2_leather2' and method 'operate'");
    target.tv_auth2_leather2 = Utils.castView(view, R.id.tv_auth2_leather2, "field 'tv_auth2_leather2'", TextView.class);
    viewTvAuth2Leather2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.operate(v);
      }
    });
    // The three sunroof options share operate with every other option, so their ids must stay
    // distinct from all other bound ids for operate to tell them apart.
    view = Utils.findRequiredView(source, R.id.tv_auth2_sunroof1, "field 'tv_auth2_sunroof1' and method 'operate'");
    target.tv_auth2_sunroof1 = Utils.castView(view, R.id.tv_auth2_sunroof1, "field 'tv_auth2_sunroof1'", TextView.class);
    viewTvAuth2Sunroof1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.operate(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_auth2_sunroof2, "field 'tv_auth2_sunroof2' and method 'operate'");
    target.tv_auth2_sunroof2 = Utils.castView(view, R.id.tv_auth2_sunroof2, "field 'tv_auth2_sunroof2'", TextView.class);
    viewTvAuth2Sunroof2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.operate(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_auth2_sunroof3, "field 'tv_auth2_sunroof3' and method 'operate'");
    target.tv_auth2_sunroof3 = Utils.castView(view, R.id.tv_auth2_sunroof3, "field 'tv_auth2_sunroof3'", TextView.class);
    viewTvAuth2Sunroof3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.operate(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_auth2_back1, "field 'tv_auth2_back1' and method 'operate'");
    target.tv_auth2_back1 = Utils.castView(view, R.id.tv_auth2_back1, "field 'tv_auth2_back1'", TextView.class);
    viewTvAuth2Back1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.operate(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_auth2_back2, "field 'tv_auth2_back2' and method 'operate'");
    target.tv_auth2_back2 = Utils.castView(view, R.id.tv_auth2_back2, "field 'tv_auth2_back2'", TextView.class);
    viewTvAuth2Back2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.operate(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_auth2_back3, "field 'tv_auth2_back3' and method 'operate'");
    target.tv_auth2_back3 = Utils.castView(view, R.id.tv_auth2_back3, "field 'tv_auth2_back3'", TextView.class);
    viewTvAuth2Back3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.operate(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_auth2_power1, "field 'tv_auth2_power1' and method 'operate'");
    target.tv_auth2_power1 = Utils.castView(view, R.id.tv_auth2_power1, "field 'tv_auth2_power1'", TextView.class);
    viewTvAuth2Power1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.operate(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_auth2_power2, "field 'tv_auth2_power2' and method 'operate'");
    target.tv_auth2_power2 = Utils.castView(view, R.id.tv_auth2_power2, "field 'tv_auth2_power2'", TextView.class);
    viewTvAuth2Power2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.operate(v);
      }
    });
    // iv_auth2_drive and the iv_auth2_car views are ImageViews but share the same operate handler
    // as the text options.
    view = Utils.findRequiredView(source, R.id.iv_auth2_drive, "field 'iv_auth2_drive' and method 'operate'");
    target.iv_auth2_drive = Utils.castView(view, R.id.iv_auth2_drive, "field 'iv_auth2_drive'", ImageView.class);
    viewIvAuth2Drive = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.operate(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_auth2_car1, "field 'iv_auth2_car1' and method 'operate'");
    target.iv_auth2_car1 = Utils.castView(view, R.id.iv_auth2_car1, "field 'iv_auth2_car1'", ImageView.class);
    viewIvAuth2Car1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.operate(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_auth2_car2, "field 'iv_auth2_car2' and method 'operate'");
    target.iv_auth2_car2 = Utils.castView(view, R.id.iv_auth2_car2, "field 'iv_auth2_car2'", ImageView.class);
    viewIvAuth2Car2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.operate(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_auth2_car3, "field 'iv_auth2_car3' and method 'operate'");
    target.iv_auth2_car3 = Utils.castView(view, R.id.iv_auth2_car3, "field 'iv_auth2_car3'", ImageView.class);
    viewIvAuth2Car3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.operate(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_auth2_car4, "field 'iv_auth2_car4' and method 'operate'");
    target.iv_auth2_car4 = Utils.castView(view, R.id.iv_auth2_car4, "field 'iv_auth2_car4'", ImageView.class);
    viewIvAuth2Car4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.operate(v);
      }
    });
    // These EditTexts get no listener. They have no counterpart field in this class, and unbind
    // only clears them on the activity.
    target.edt_auth2_displacement = Utils.findRequiredViewAsType(source, R.id.edt_auth2_displacement, "field 'edt_auth2_displacement'", EditText.class);
    target.edt_auth2_year = Utils.findRequiredViewAsType(source, R.id.edt_auth2_year, "field 'edt_auth2_year'", EditText.class);
    target.edt_auth2_drive = Utils.findRequiredViewAsType(source, R.id.edt_auth2_drive, "field 'edt_auth2_drive'", EditText.class);
    target.edt_auth2_remark = Utils.findRequiredViewAsType(source, R.id.edt_auth2_remark, "field 'edt_auth2_remark'", EditText.class);
    target.edt_auth2_desc = Utils.findRequiredViewAsType(source, R.id.edt_auth2_desc, "field 'edt_auth2_desc'", EditText.class);
    target.edt_auth2_price1 = Utils.findRequiredViewAsType(source, R.id.edt_auth2_price1, "field 'edt_auth2_price1'", EditText.class);
    target.edt_auth2_price2 = Utils.findRequiredViewAsType(source, R.id.edt_auth2_price2, "field 'edt_auth2_price2'", EditText.class);
    // Car-binding type options 1 to 5 also route to operate. The check boxes, table row and radio
    // group bound right after them receive no listener from this class.
    view = Utils.findRequiredView(source, R.id.tv_car_bind_type1, "field 'tv_car_bind_type1' and method 'operate'");
    target.tv_car_bind_type1 = Utils.castView(view, R.id.tv_car_bind_type1, "field 'tv_car_bind_type1'", TextView.class);
    viewTvCarBindType1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.operate(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_car_bind_type2, "field 'tv_car_bind_type2' and method 'operate'");
    target.tv_car_bind_type2 = Utils.castView(view, R.id.tv_car_bind_type2, "field 'tv_car_bind_type2'", TextView.class);
    viewTvCarBindType2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.operate(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_car_bind_type3, "field 'tv_car_bind_type3' and method 'operate'");
    target.tv_car_bind_type3 = Utils.castView(view, R.id.tv_car_bind_type3, "field 'tv_car_bind_type3'", TextView.class);
    viewTvCarBindType3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.operate(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_car_bind_type4, "field 'tv_car_bind_type4' and method 'operate'");
    target.tv_car_bind_type4 = Utils.castView(view, R.id.tv_car_bind_type4, "field 'tv_car_bind_type4'", TextView.class);
    viewTvCarBindType4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.operate(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_car_bind_type5, "field 'tv_car_bind_type5' and method 'operate'");
    target.tv_car_bind_type5 = Utils.castView(view, R.id.tv_car_bind_type5, "field 'tv_car_bind_type5'", TextView.class);
    viewTvCarBindType5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.operate(v);
      }
    });
    target.cb_car_bind_1 = Utils.findRequiredViewAsType(source, R.id.cb_car_bind_1, "field 'cb_car_bind_1'", CheckBox.class);
    target.cb_car_bind_2 = Utils.findRequiredViewAsType(source, R.id.cb_car_bind_2, "field 'cb_car_bind_2'", CheckBox.class);
    target.cb_car_bind_3 = Utils.findRequiredViewAsType(source, R.id.cb_car_bind_3, "field 'cb_car_bind_3'", CheckBox.class);
    target.tbr_car_bind_usage = Utils.findRequiredViewAsType(source, R.id.tbr_car_bind_usage, "field 'tbr_car_bind_usage'", TableRow.class);
    target.rg_car_bind_type = Utils.findRequiredViewAsType(source, R.id.rg_car_bind_type, "field 'rg_car_bind_type'", RadioGroup.class);
    // The root layout must carry the id activity_rent_auth2 as well, or binding fails at this last
    // field lookup.
    target.activity_rent_auth2 = Utils.findRequiredViewAsType(source, R.id.activity_rent_auth2, "field 'activity_rent_auth2'", LinearLayout.class);
    // The submit button is looked up but never cast or stored on the activity, so its description
    // mentions only the method. viewTvRentAuthSubmit is the only reference to it.
    view = Utils.findRequiredView(source, R.id.tv_rent_auth_submit, "method 'operate'");
    viewTvRentAuthSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.operate(v);
      }
    });
  }

  /**
   * Undoes the binding exactly once. Afterwards every bound activity field is null and no bound
   * view calls back into the activity.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local before the check, so the field can be cleared first while the rest of the
    // method still reaches the activity.
    RentAuth2Activity target = this.target;
    // A second call finds target already null and throws instead of clearing anything twice, so
    // unbind() must be called at most once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, activity code that touches these fields gets a NullPointerException rather than
    // a view that is no longer bound.
    target.iv_back = null;
    target.tv_title = null;
    target.edt_auth2_plate = null;
    target.edt_auth2_brand = null;
    target.edt_auth2_mode = null;
    target.rsb_auth2_time = null;
    target.tv_auth2_min = null;
    target.tv_auth2_max = null;
    target.tv_auth2_auto = null;
    target.tv_auth2_handle = null;
    target.tv_auth2_seet2 = null;
    target.tv_auth2_seet4 = null;
    target.tv_auth2_seet5 = null;
    target.tv_auth2_seet6 = null;
    target.tv_auth2_seet7 = null;
    target.tv_auth2_leather1 = null;
    target.tv_auth2_leather2 = null;
    target.tv_auth2_sunroof1 = null;
    target.tv_auth2_sunroof2 = null;
    target.tv_auth2_sunroof3 = null;
    target.tv_auth2_back1 = null;
    target.tv_auth2_back2 = null;
    target.tv_auth2_back3 = null;
    target.tv_auth2_power1 = null;
    target.tv_auth2_power2 = null;
    target.iv_auth2_drive = null;
    target.iv_auth2_car1 = null;
    target.iv_auth2_car2 = null;
    target.iv_auth2_car3 = null;
    target.iv_auth2_car4 = null;
    target.edt_auth2_displacement = null;
    target.edt_auth2_year = null;
    target.edt_auth2_drive = null;
    target.edt_auth2_remark = null;
    target.edt_auth2_desc = null;
    target.edt_auth2_price1 = null;
    target.edt_auth2_price2 = null;
    target.tv_car_bind_type1 = null;
    target.tv_car_bind_type2 = null;
    target.tv_car_bind_type3 = null;
    target.tv_car_bind_type4 = null;
    target.tv_car_bind_type5 = null;
    target.cb_car_bind_1 = null;
    target.cb_car_bind_2 = null;
    target.cb_car_bind_3 = null;
    target.tbr_car_bind_usage = null;
    target.rg_car_bind_type = null;
    target.activity_rent_auth2 = null;

    // Listeners are removed because each anonymous listener refers to the activity. The view
    // fields are then nulled, so this object holds no views either.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewTvAuth2Auto.setOnClickListener(null);
    viewTvAuth2Auto = null;
    viewTvAuth2Handle.setOnClickListener(null);
    viewTvAuth2Handle = null;
    viewTvAuth2Seet2.setOnClickListener(null);
    viewTvAuth2Seet2 = null;
    viewTvAuth2Seet4.setOnClickListener(null);
    viewTvAuth2Seet4 = null;
    viewTvAuth2Seet5.setOnClickListener(null);
    viewTvAuth2Seet5 = null;
    viewTvAuth2Seet6.setOnClickListener(null);
    viewTvAuth2Seet6 = null;
    viewTvAuth2Seet7.setOnClickListener(null);
    viewTvAuth2Seet7 = null;
    viewTvAuth2Leather1.setOnClickListener(null);
    viewTvAuth2Leather1 = null;
    viewTvAuth2Leather2.setOnClickListener(null);
    viewTvAuth2Leather2 = null;
    viewTvAuth2Sunroof1.setOnClickListener(null);
    viewTvAuth2Sunroof1 = null;
    viewTvAuth2Sunroof2.setOnClickListener(null);
    viewTvAuth2Sunroof2 = null;
    viewTvAuth2Sunroof3.setOnClickListener(null);
    viewTvAuth2Sunroof3 = null;
    viewTvAuth2Back1.setOnClickListener(null);
    viewTvAuth2Back1 = null;
    viewTvAuth2Back2.setOnClickListener(null);
    viewTvAuth2Back2 = null;
    viewTvAuth2Back3.setOnClickListener(null);
    viewTvAuth2Back3 = null;
    viewTvAuth2Power1.setOnClickListener(null);
    viewTvAuth2Power1 = null;
    viewTvAuth2Power2.setOnClickListener(null);
    viewTvAuth2Power2 = null;
    viewIvAuth2Drive.setOnClickListener(null);
    viewIvAuth2Drive = null;
    viewIvAuth2Car1.setOnClickListener(null);
    viewIvAuth2Car1 = null;
    viewIvAuth2Car2.setOnClickListener(null);
    viewIvAuth2Car2 = null;
    viewIvAuth2Car3.setOnClickListener(null);
    viewIvAuth2Car3 = null;
    viewIvAuth2Car4.setOnClickListener(null);
    viewIvAuth2Car4 = null;
    viewTvCarBindType1.setOnClickListener(null);
    viewTvCarBindType1 = null;
    viewTvCarBindType2.setOnClickListener(null);
    viewTvCarBindType2 = null;
    viewTvCarBindType3.setOnClickListener(null);
    viewTvCarBindType3 = null;
    viewTvCarBindType4.setOnClickListener(null);
    viewTvCarBindType4 = null;
    viewTvCarBindType5.setOnClickListener(null);
    viewTvCarBindType5 = null;
    // The submit button is the one clickable view the activity has no field for, so only this
    // class can detach its listener.
    viewTvRentAuthSubmit.setOnClickListener(null);
    viewTvRentAuthSubmit = null;
  }
}
