/*
 * Base for fragments that inflate a layout chosen by the subclass, bind its annotated views with
 * ButterKnife and then let the subclass build its presenter. Because of that order, every bound
 * field is already set when initPresenter runs. The subclass supplies getLayoutId and
 * initPresenter, and the bound fields are cleared again when the view is destroyed.
 */
package com.zenrilin.etrips.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.zenrilin.etrips.presenter.BasePresenter;

/**
 * Fragment基类
 * @param <T> 实现该类的Presenter
 */
public abstract class BasePresenterFragment<T extends BasePresenter> extends com.trello.rxlifecycle2.components.support.RxFragment {
    //实现该类的Presenter
    protected T presenter;

    /**
     *
     * @return Fragment需加载的布局文件的资源标识
     */
    protected abstract int getLayoutId();

    /**
     * Fragment的Presenter逻辑处理初始化
     */
    protected abstract void initPresenter();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        // Binding comes before initPresenter so that any view work the new presenter triggers
        // finds the fields already set.
        ButterKnife.bind(this, view);
        initPresenter();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Creates a binding on the fragment's view and unbinds it at once, which sets the bound
        // view fields back to null.
        ButterKnife.bind(this, getView()).unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
