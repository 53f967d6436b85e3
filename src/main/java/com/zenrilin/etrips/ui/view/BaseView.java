/*
 * Supplies initView, which each interface extending it inherits.
 */
package com.zenrilin.etrips.ui.view;

public interface BaseView {
    void initView();
}
