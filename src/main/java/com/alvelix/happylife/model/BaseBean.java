/*
 * Shared reply header holding an integer status code and a server message text.
 */
package com.alvelix.happylife.model;

/**
 * 接口返回的公共部分：flag 为 1 表示成功，msg 为服务器提示信息。
 */
public class BaseBean {

    /**
     * A reply without flag parses to 0, which is not the success value, so it reads as failure.
     */
    private int flag;
    private String msg;

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
