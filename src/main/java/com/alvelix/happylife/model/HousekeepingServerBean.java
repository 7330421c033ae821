/*
 * Holds a page count and a list of ListsBean rows, and the nested ListsBean can also build such
 * rows from a JSON object that has a lists array. paseDate walks that array, reads each item's
 * gos_-prefixed keys with optString, and copies the values into fresh ListsBean instances under
 * shorter field names, keeping array order. It does not set total_page or the outer lists field,
 * so the caller has to store the returned list itself.
 */
package com.alvelix.happylife.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HousekeepingServerBean extends BaseBean{

    private String total_page;
    private List<ListsBean> lists;

    public String getTotal_page() {
        return total_page;
    }

    public void setTotal_page(String total_page) {
        this.total_page = total_page;
    }

    public List<ListsBean> getLists() {
        return lists;
    }

    public void setLists(List<ListsBean> lists) {
        this.lists = lists;
    }

    /**
     * The fields are public and also have getters and setters, so code can read or write them
     * either way with the same effect.
     */
    public static class ListsBean{

        /**
         * gos_name :
         * gos_busregion : 广西
         * gos_ser_renid13name : 南宁
         * gos_views : 6
         * gos_linkman :
         * gos_contact_num :
         * gos_add_time : 1460422160
         * gos_distance : 558.62
         * gos_price : 1000.00
         * gos_thumbnail : group1/M00/00/01/CgEBA1cB6GaAeoQWAAC0FUPuDEs330.jpg
         * gos_id : 2191
         * gos_owner_type : 0
         */
        public String title;
        public String place;
        /**
         * paseDate fills far from gos_ser_renid13name and distance from gos_distance, so the two
         * fields come from different keys.
         */
        public String far;
        public String person;
        public String tele;
        public String publishtime;
        public String distance;
        public String viewCount;
        public String prise;
        public String picurl;
        public String goodid;
        public String ownerType;
        /**
         * paseDate fills sCateId and tCateId from gos_category_sid and gos_category_id, keys the
         * sample comment above does not list.
         */
        public String sCateId;
        public String tCateId;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getPlace() {
            return place;
        }

        public void setPlace(String place) {
            this.place = place;
        }

        public String getFar() {
            return far;
        }

        public void setFar(String far) {
            this.far = far;
        }

        public String getPerson() {
            return person;
        }

        public void setPerson(String person) {
            this.person = person;
        }

        public String getTele() {
            return tele;
        }

        public void setTele(String tele) {
            this.tele = tele;
        }

        public String getDistance() {
            return distance;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }

        public String getPublishtime() {
            return publishtime;
        }

        public void setPublishtime(String publishtime) {
            this.publishtime = publishtime;
        }

        public String getPrise() {
            return prise;
        }

        public void setPrise(String prise) {
            this.prise = prise;
        }

        public String getPicurl() {
            return picurl;
        }

        public void setPicurl(String picurl) {
            this.picurl = picurl;
        }

        public String getGoodid() {
            return goodid;
        }

        public void setGoodid(String goodid) {
            this.goodid = goodid;
        }

        public String getViewCount() {
            return viewCount;
        }

        public void setViewCount(String viewCount) {
            this.viewCount = viewCount;
        }

        public String getOwnerType() {
            return ownerType;
        }

        public void setOwnerType(String ownerType) {
            this.ownerType = ownerType;
        }

        public String getsCateId() {
            return sCateId;
        }

        public void setsCateId(String sCateId) {
            this.sCateId = sCateId;
        }

        public String gettCateId() {
            return tCateId;
        }

        public void settCateId(String tCateId) {
            this.tCateId = tCateId;
        }

        /**
         * Reads no field of its own receiver, so any instance, even a blank new ListsBean(), can
         * be used to call it. If jsonObject has no lists array, getJSONArray throws JSONException,
         * which is caught, and the result is an empty list. If an item partway through is not an
         * object, the rows already built are kept and the rest are skipped. A null jsonObject is
         * not caught and throws NullPointerException.
         */
        public List<ListsBean> paseDate(JSONObject jsonObject) {
            List<ListsBean> listsBeanList = new ArrayList<>();
            try {
                JSONArray jsonArray = jsonObject.getJSONArray("lists");
                for (int i = 0; i < jsonArray.length(); i++) {
                    // Reusing the parameter for each item changes only this local variable and
                    // leaves the caller's object untouched; after the loop the variable points at
                    // the last item.
                    jsonObject = jsonArray.getJSONObject(i);
                    // optString returns an empty string for a missing key. A row holding only
                    // gos_id "2191" and gos_price "1000.00" therefore yields goodid "2191", prise
                    // "1000.00" and "" in every other field.
                    String title = jsonObject.optString("gos_name");
                    String place = jsonObject.optString("gos_busregion");
                    String far = jsonObject.optString("gos_ser_renid13name");
                    String person = jsonObject.optString("gos_linkman");
                    String tele = jsonObject.optString("gos_contact_num");
                    String distance =jsonObject.optString("gos_distance");
                    String publishtime=jsonObject.optString("gos_add_time");
                    String prise=jsonObject.optString("gos_price");
                    String picurl=jsonObject.optString("gos_thumbnail");
                    String goodid=jsonObject.optString("gos_id");
                    String viewCount=jsonObject.optString("gos_views");
                    String ownerType=jsonObject.optString("gos_owner_type");
                    String sCateId=jsonObject.optString("gos_category_sid");
                    String tcateId=jsonObject.optString("gos_category_id");
                    ListsBean listsBean = new ListsBean();
                    listsBean.setDistance(distance);
                    listsBean.setTitle(title);
                    listsBean.setPlace(place);
                    listsBean.setFar(far);
                    listsBean.setPerson(person);
                    listsBean.setTele(tele);
                    listsBean.setsCateId(sCateId);
                    listsBean.settCateId(tcateId);
                    listsBean.setPublishtime(publishtime);
                    listsBean.setViewCount(viewCount);
                    listsBean.setPicurl(picurl);
                    listsBean.setPrise(prise);
                    listsBean.setGoodid(goodid);
                    listsBean.setOwnerType(ownerType);
                    // Rows are appended in array order, so list index i matches item i of the JSON
                    // array.
                    listsBeanList.add(listsBean);
                }
            } catch (JSONException e) {
                // The exception is only printed; the caller receives whatever list was built so
                // far and gets no other sign that parsing stopped.
                e.printStackTrace();
            }
            return listsBeanList;


        }

    }

}
