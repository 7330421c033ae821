// Stand-in for the NetEase IM UI kit's OnlineStateContentProvider.
package com.netease.nim.uikit;

public interface OnlineStateContentProvider {
    String getSimpleDisplay(String account);
}
