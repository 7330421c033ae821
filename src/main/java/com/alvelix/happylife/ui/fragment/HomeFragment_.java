package com.alvelix.happylife.ui.fragment;

import android.os.Bundle;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;

/**
 * 首页Tab：在首页之上显示云信未读消息数，点击进入最近会话列表。
 */
public class HomeFragment_ extends HomeFragment {

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setUnReadMessageCount();
    }

    /**
     * 刷新未读消息数：有未读消息时显示头部和右侧“消息(n)”，没有时头部保持隐藏。
     * Called by MainActivity on every switch to the tab, so it does nothing while the view is absent.
     */
    public void setUnReadMessageCount() {
        if (tvInfo == null) {
            return;
        }
        if (!isLogin()) {
            setHeadVisible(false);
            return;
        }
        NIMClient.getService(MsgService.class).queryRecentContacts().setCallback(new RequestCallbackWrapper<List<RecentContact>>() {
            @Override
            public void onResult(int code, List<RecentContact> recents, Throwable exception) {
                if (tvInfo == null || isFinishPage) {
                    return;
                }
                int count = 0;
                if (code == 200 && recents != null) {
                    for (RecentContact contact : recents) {
                        count += contact.getUnreadCount();
                    }
                }
                if (count > 0) {
                    setHeadVisible(true);
                    setBackButtonVisible(false);
                    setPageTitle("首页");
                    setInfoText("消息(" + count + ")");
                } else {
                    setHeadVisible(false);
                }
            }
        });
    }

    /** 点击未读消息，进入最近会话 */
    @Override
    public void titleOnclick() {
        page.goChatListActivity();
    }
}
