// Stand-in for the Weibo SDK's BaseRequest: a plain request bean.
package com.sina.weibo.sdk.api.share;

public class BaseRequest {
    public String transaction;
}
