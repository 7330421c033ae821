/*
 * Pairs a request type string with the JSON reply that was parsed for it, so one message object
 * can carry any kind of result.
 */
package com.alvelix.happylife.model;

import org.json.JSONObject;

/**
 * 图片上传线程返回的消息：请求类型和解析后的 JSON。
 */
public class DataModel {

    private String type;
    /**
     * Held by reference, so any change made to this JSON object is seen by every holder of the
     * same DataModel.
     */
    private JSONObject json;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public JSONObject getJson() {
        return json;
    }

    public void setJson(JSONObject json) {
        this.json = json;
    }
}
