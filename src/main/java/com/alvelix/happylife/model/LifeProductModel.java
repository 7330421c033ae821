/*
 * Serializable list-item model with a static paseDate that turns a JSON array into a list of these
 * models. paseDate reads a fixed set of gos_-prefixed keys from each array item through
 * JsonPaseUtils and copies them into a new model per item, keeping array order.
 */
package com.alvelix.happylife.model;

import com.alvelix.happylife.utils.JsonPaseUtils;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class LifeProductModel implements Serializable {
    /**
     * All fields are Strings and start as null. paseDate fills only title, price, imageUrl,
     * productId, belong, checkState and lookCount, so place, person, distance and tel stay null on
     * models built there.
     */
    private String imageUrl;
    private String title;
    private String price;
    private String belong;
    private String lookCount;
    private String place;
    private String person;
    private String distance;
    private String tel;
    private String productId;
    private String checkState;

    public String getCheckState() {
        return checkState;
    }

    public void setCheckState(String checkState) {
        this.checkState = checkState;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getPrice() {
        return price;
    }

    public String getBelong() {
        return belong;
    }

    public String getLookCount() {
        return lookCount;
    }

    public String getPlace() {
        return place;
    }

    public String getPerson() {
        return person;
    }

    public String getDistance() {
        return distance;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setBelong(String belong) {
        this.belong = belong;
    }

    public void setLookCount(String lookCount) {
        this.lookCount = lookCount;
    }

    public void setPlace(String place) {
        this.place = place;
    }

    public void setPerson(String person) {
        this.person = person;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    /**
     * Builds one model per array item, so an array of three items yields a list of three models at
     * indexes 0 to 2. The loop asks JsonPaseUtils for the size on every pass and fetches item i
     * through it, so how a null array or a missing item is handled depends on those helpers.
     */
    public static ArrayList<LifeProductModel> paseDate(JSONArray jsonArray) {
        ArrayList<LifeProductModel> productModels = new ArrayList<LifeProductModel>();
        for (int i = 0; i < JsonPaseUtils.getJsonArraySize(jsonArray);i++) {
            JSONObject jsonObject = JsonPaseUtils.getJsonArrayItem(jsonArray,i);
            LifeProductModel model = new LifeProductModel();
            model.setTitle(JsonPaseUtils.getJsonValue(jsonObject,"gos_name"));
            model.setPrice(JsonPaseUtils.getJsonValue(jsonObject,"gos_price"));
            model.setImageUrl(JsonPaseUtils.getJsonValue(jsonObject,"gos_thumbnail"));
            model.setProductId(JsonPaseUtils.getJsonValue(jsonObject,"gos_id"));
            // belong comes from gos_owner_type and checkState from gos_status. The field names
            // differ from the keys, so a change on either side must keep this mapping in step.
            model.setBelong(JsonPaseUtils.getJsonValue(jsonObject,"gos_owner_type"));
            model.setCheckState(JsonPaseUtils.getJsonValue(jsonObject,"gos_status"));
            model.setLookCount(JsonPaseUtils.getJsonValue(jsonObject,"gos_views"));
            productModels.add(model);
        }
        return productModels;
    }
}
