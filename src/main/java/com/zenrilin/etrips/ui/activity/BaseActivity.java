/*
 * Base class for screens that pair a layout with a presenter of type T. onCreate inflates the
 * subclass layout, styles the status bar, binds the annotated views and then lets the subclass
 * build its presenter. Because binding happens first, subclasses can use their bound views from
 * initPresenter on. The status bar is made translucent with a transparent tint, and on MIUI a dark
 * status bar flag is set through reflection. The lifecycle callbacks only log under the runtime
 * class name, and the up arrow maps to a back press.
 */
package com.zenrilin.etrips.ui.activity;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;

import com.zenrilin.etrips.R;
import com.zenrilin.etrips.presenter.BasePresenter;
import com.zenrilin.etrips.utils.StatusBarHelper;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * activity基类
 */

public abstract class BaseActivity<T extends BasePresenter> extends RxAppCompatActivity {

    protected T presenter;//注入presenter

    /**
     * Uses the runtime subclass name, so a HomeActivity logs under the tag "HomeActivity".
     */
    protected String TAG = this.getClass().getSimpleName();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before ButterKnife.bind, because bind looks the annotated
        // views up in it.
        setContentView(getLayoutId());
        setStatusBar();
        ButterKnife.bind(this);
        // Runs after binding, so the presenter and anything it triggers can touch the bound views.
        initPresenter();
        Log.i(TAG,"onCreate");
    }

    /**
     * 设置布局id
     * @return layout id
     */
    protected abstract int getLayoutId();

    /**
     * 初始化presenter
     */
    protected abstract void initPresenter();

    /**
     * 改变状态栏颜色样式
     */
    protected void setStatusBar() {
        // FLAG_TRANSLUCENT_STATUS exists only from API 19 on, so older devices skip this step.
        if (Build.VERSION.SDK_INT >= 19) {
            setStatusBarTranslucent(true);
        }
        StatusBarHelper statusBarHelper = new StatusBarHelper(this);
        statusBarHelper.setStatusBarTintEnabled(true);// 沉浸式状态栏
        statusBarHelper.setStatusBarTintResource(R.color.transparent_color);// 状态栏着色设为透明
        Class<? extends Window> clazz = getWindow().getClass();
        // Where MiuiWindowManager or setExtraFlags is absent, the reflective lookup throws. The
        // empty catch ignores that, and the tint settings above stay in effect.
        try {
            // MIUI：通过反射设置状态栏深色模式标志
            int tranceFlag = 0;
            Class<?> layoutParams = Class
                    .forName("android.view.MiuiWindowManager$LayoutParams");
            Field field = layoutParams
                    .getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            tranceFlag = field.getInt(layoutParams);
            Method extraFlagField = clazz.getMethod("setExtraFlags", int.class,
                    int.class);
            extraFlagField.invoke(getWindow(), tranceFlag, tranceFlag);
        } catch (Exception e) {
        }
    }

    @TargetApi(19)
    private void setStatusBarTranslucent(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        // Only the translucent bit changes: on ORs it in, off ANDs with its complement, and all
        // other flags stay as they were. The change takes effect only once the attributes are
        // written back with setAttributes.
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the toolbar up arrow. It acts as back and then still reaches the
        // superclass handler.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
    /*******
     * 生命周期
     ******/
    @Override
    protected void onRestart() {
        super.onRestart();
        Log.i(TAG,"onRestart");
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.i(TAG,"onStart");
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.i(TAG,"onResume");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.i(TAG,"onPause");
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.i(TAG,"onStop");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.bind(this).unbind();
        Log.i(TAG,"onDestroy");
    }
}
