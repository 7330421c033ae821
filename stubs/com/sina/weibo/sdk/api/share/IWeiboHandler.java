// Stand-in for the Weibo SDK's IWeiboHandler: the share response callback.
package com.sina.weibo.sdk.api.share;

public interface IWeiboHandler {

    interface Response {
        void onResponse(BaseResponse baseResponse);
    }
}
