/*
 * Callback told to start refreshing, given the PtrFrameLayout it concerns.
 */
package com.alvelix.happylife.i;

import com.chanven.lib.cptr.PtrFrameLayout;

public interface RefreshListener {
    void startToRefreshList(PtrFrameLayout mPtr);
}
