/*
 * Both methods are empty, so subclasses override only the direction they need. The layout stays
 * busy until finishRefreshing or finishLoadmore is called.
 */
package com.jh.publicintelligentsupersion.tkrefreshlayout;

/**
 * What a TwinklingRefreshLayout tells when the user pulls it down (refresh) or up at the end of the
 * list (load more).
 */
public abstract class RefreshListenerAdapter {
    public void onRefresh(TwinklingRefreshLayout refreshLayout) {
    }

    public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
    }
}
