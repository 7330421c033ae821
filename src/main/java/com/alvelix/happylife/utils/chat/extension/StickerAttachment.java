/*
 * Message attachment carrying a sticker set name and a sticker name, serialised by toJson into the
 * type-3 JSON envelope.
 */
package com.alvelix.happylife.utils.chat.extension;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sticker message: {"type":3,"data":{"catalog":set name,"chartlet":sticker name}}.
 */
public class StickerAttachment implements MsgAttachment {

    public static final int TYPE_STICKER = 3;

    private String catalog;
    private String chartlet;

    public StickerAttachment(String catalog, String chartlet) {
        this.catalog = catalog;
        this.chartlet = chartlet;
    }

    public String getCatalog() {
        return catalog;
    }

    public String getChartlet() {
        return chartlet;
    }

    /**
     * The send flag is ignored, so the sent and stored forms match; ("set1","s01") gives
     * {"type":3,"data":{"catalog":"set1","chartlet":"s01"}}, and a null field is left out of data.
     */
    @Override
    public String toJson(boolean send) {
        JSONObject json = new JSONObject();
        try {
            JSONObject data = new JSONObject();
            data.put("catalog", catalog);
            data.put("chartlet", chartlet);
            json.put("type", TYPE_STICKER);
            json.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

}
