/*
 * Publishing category holding a numeric id, a name and an image path. An instance method builds a
 * list of new categories from a reply object.
 */
package com.alvelix.happylife.model;

import com.alvelix.happylife.utils.AllUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 生活服务的发布分类（id、名称、图片相对路径）。
 */
public class PublicshBean {

    private int id;
    private String name;
    private String image;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    /**
     * 从返回中解析分类列表 "lists":[{"id":1,"name":"","image":""}]；没有时返回空列表。
     */
    public List<PublicshBean> parseDate(JSONObject object) {
        // Does not read or change this instance; every entry is a new object.
        List<PublicshBean> list = new ArrayList<>();
        JSONArray array = AllUtil.getJsonArrayValue(object, "lists");
        // array must not be null here, because length() is called on it directly.
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = AllUtil.getJsonArrayItem(array, i);
            PublicshBean bean = new PublicshBean();
            // optInt gives 0 when id is missing or cannot be converted to a number, so such
            // entries all share id 0.
            bean.setId(item.optInt("id"));
            bean.setName(AllUtil.getJsonValue(item, "name"));
            bean.setImage(AllUtil.getJsonValue(item, "image"));
            list.add(bean);
        }
        return list;
    }
}
