package com.zenrilin.etrips.listener;

/**
 * 索引改变监听器
 */
public interface IndexListener {
    /**
     * 当索引改变后做的处理
     */
    void onIndexChanged(int index);
}
