/*
 * Calls onReachBottom from each scroll callback while the list cannot scroll further down, so
 * subclasses may get repeated calls near the end.
 */
package com.zenrilin.etrips.listener;

import android.support.v7.widget.RecyclerView;

/**
 * 滚动到底部事件监听器
 */
public abstract class BottomReachedListener extends RecyclerView.OnScrollListener {
    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        if (!recyclerView.canScrollVertically(1))
            onReachBottom();
    }

    public abstract void onReachBottom();
}
