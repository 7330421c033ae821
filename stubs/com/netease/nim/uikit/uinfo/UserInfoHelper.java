// Stand-in for the NetEase IM UI kit's UserInfoHelper: with no user-info service the title is the account.
package com.netease.nim.uikit.uinfo;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

public class UserInfoHelper {
    public static String getUserTitleName(String account, SessionTypeEnum type) {
        return account;
    }
}
