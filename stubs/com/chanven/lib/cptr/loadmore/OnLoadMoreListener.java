// Stand-in for the chanven pull-to-refresh OnLoadMoreListener: called when the list's end is reached.
package com.chanven.lib.cptr.loadmore;

public interface OnLoadMoreListener {
    void loadMore();
}
