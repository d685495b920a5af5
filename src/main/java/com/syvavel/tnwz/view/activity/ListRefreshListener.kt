/*
 * Adapts two lambdas to PullToRefreshLayout's listener, and adds finishPull to end whichever pull
 * is running.
 */
package com.syvavel.tnwz.view.activity

import com.syvavel.tnwz.view.refresh.PullToRefreshLayout

/**
 * Pull down reloads the first page, pull up loads the next one.
 */
class ListRefreshListener(val reload: () -> Unit, val more: () -> Unit) : PullToRefreshLayout.OnRefreshListener {
    /**
     * Both directions are always allowed; the lambdas decide what a pull does.
     */
    override fun canRefresh(): Boolean = true

    override fun canOnLoadMore(): Boolean = true

    override fun onRefresh(pullToRefreshLayout: PullToRefreshLayout?) = reload()

    override fun onLoadMore(pullToRefreshLayout: PullToRefreshLayout?) = more()
}

/** Ends whichever of refresh or load-more is running. */
fun PullToRefreshLayout.finishPull() {
    // Refresh is checked first and at most one pull is ended, always as SUCCEED, even after a
    // failed request.
    if (isRefreshing) {
        refreshFinish(PullToRefreshLayout.SUCCEED)
    } else if (isLoading) {
        loadmoreFinish(PullToRefreshLayout.SUCCEED)
    }
}
