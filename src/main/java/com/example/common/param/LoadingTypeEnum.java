package com.example.common.param;

/**
 * Tells a list load whether to reset, refresh, or append items.
 */
public enum LoadingTypeEnum {
    //默认
    DEFAULT,
    //刷新 下拉刷新
    REFRESH,
    //加载更多  上拉加载
    LOAD_MORE
}
