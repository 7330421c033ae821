// Stand-in for the old WeChat SDK's BaseReq: a plain request bean (no WeChat client is ever reached).
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
    public String transaction;
    public String openId;

    public abstract int getType();
}
