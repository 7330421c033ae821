/*
 * Passes the start of a pull-to-refresh on to the RefreshListener given at construction, handing
 * it the frame. The listener is kept for the handler's whole lifetime.
 */
package com.alvelix.happylife.utils;

import com.chanven.lib.cptr.PtrDefaultHandler;
import com.chanven.lib.cptr.PtrFrameLayout;
import com.alvelix.happylife.i.RefreshListener;

public class DefaultHandler extends PtrDefaultHandler {

    private RefreshListener listener;

    public DefaultHandler(RefreshListener listener) {
        this.listener = listener;
    }

    /**
     * The refresh start is passed on only when AllUtil.isNotNull(listener) returns true.
     */
    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        if (AllUtil.isNotNull(listener))
            listener.startToRefreshList(frame);
    }

}
