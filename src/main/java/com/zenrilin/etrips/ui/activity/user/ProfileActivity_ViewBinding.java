/*
 * Connects ProfileActivity's annotated fields and click handlers to the views of its layout. The
 * constructor looks up each id under the given root view and assigns the activity's fields. It
 * then sets debouncing click listeners that forward to back or to operate, passing the clicked
 * view so operate can switch on its id. unbind reverses this by clearing the fields and listeners,
 * and can run only once.
 */
package com.zenrilin.etrips.ui.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrilin.etrips.R;

public class ProfileActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind, which is how a second unbind is detected.
   */
  private ProfileActivity target;

  /**
   * The clicked views are kept only so that unbind can remove their listeners.
   */
  private View backView;

  private View genderView;

  private View birthdayView;

  private View submitView;

  private View photoView;

  @UiThread
  public ProfileActivity_ViewBinding(ProfileActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProfileActivity_ViewBinding(final ProfileActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from the layout; the description names the
    // field and method that need it for that error.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'back'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    backView = view;
    // DebouncingOnClickListener drops clicks that arrive before the previous one has been handled,
    // so a quick double tap does not run back or operate twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.back();
      }
    });
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.activity_profile = Utils.findRequiredViewAsType(source, R.id.activity_profile, "field 'activity_profile'", LinearLayout.class);
    target.tv_profile_gender = Utils.findRequiredViewAsType(source, R.id.tv_profile_gender, "field 'tv_profile_gender'", TextView.class);
    target.tv_profile_birthday = Utils.findRequiredViewAsType(source, R.id.tv_profile_birthday, "field 'tv_profile_birthday'", TextView.class);
    target.iv_profile_avatar = Utils.findRequiredViewAsType(source, R.id.iv_profile_avatar, "field 'iv_profile_avatar'", ImageView.class);
    target.tv_profile_name = Utils.findRequiredViewAsType(source, R.id.tv_profile_name, "field 'tv_profile_name'", TextView.class);
    target.tbr_profile_auth = Utils.findRequiredViewAsType(source, R.id.tbr_profile_auth, "field 'tbr_profile_auth'", TextView.class);
    // The four operate rows are looked up only to attach listeners; they have no field in the
    // activity.
    view = Utils.findRequiredView(source, R.id.tbr_profile_gender, "method 'operate'");
    genderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.operate(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tbr_profile_birthday, "method 'operate'");
    birthdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.operate(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_profile_submit, "method 'operate'");
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.operate(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tbr_profile_photo, "method 'operate'");
    photoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.operate(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileActivity target = this.target;
    // A second unbind fails here because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled so the activity keeps no view references after unbind.
    target.iv_back = null;
    target.tv_title = null;
    target.activity_profile = null;
    target.tv_profile_gender = null;
    target.tv_profile_birthday = null;
    target.iv_profile_avatar = null;
    target.tv_profile_name = null;
    target.tbr_profile_auth = null;

    backView.setOnClickListener(null);
    backView = null;
    genderView.setOnClickListener(null);
    genderView = null;
    birthdayView.setOnClickListener(null);
    birthdayView = null;
    submitView.setOnClickListener(null);
    submitView = null;
    photoView.setOnClickListener(null);
    photoView = null;
  }
}
