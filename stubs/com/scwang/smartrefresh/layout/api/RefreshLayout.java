package com.scwang.smartrefresh.layout.api;

/**
 * Stand-in for SmartRefreshLayout v1's RefreshLayout (com.scwang.smartrefresh:SmartRefreshLayout 1.x is not
 * served): the layout handed to the refresh and load-more callbacks.
 */
public interface RefreshLayout {
}
