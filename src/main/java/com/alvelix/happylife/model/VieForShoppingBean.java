/*
 * Parses a shopping-list JSON reply into a bean that holds a flag, a timestamp string, a list of
 * goods entries and one store record. paseDate builds the whole tree by hand with org.json. It
 * reads each goods object into a ListsBean and each element of that object's optional succ_user
 * array into a Succ_user, then walks the keyed store object into a StoreBean. The @SerializedName
 * annotations on the nested classes name the same JSON keys that paseDate reads. A JSONException
 * raised outside the per-entry succ_user block makes paseDate return null rather than a partly
 * filled bean.
 */
package com.alvelix.happylife.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VieForShoppingBean extends BaseBean {

    /**
     * Raw value of the "now" key, kept as a string and never parsed.
     */
    private String now;
    /**
     * Goods entries in the order of the "lists" array; null until setLists or paseDate sets it.
     */
    private List<ListsBean> lists;
    /**
     * Single store record; after paseDate it holds whichever store entry the key iterator returned
     * last.
     */
    private StoreBean storeBean;
    public String getNow() {
        return now;
    }

    public void setNow(String now) {
        this.now = now;
    }

    public List<ListsBean> getLists() {
        return lists;
    }

    public void setLists(List<ListsBean> lists) {
        this.lists = lists;
    }



    public StoreBean getStoreBean() {
        return storeBean;
    }

    public void setStoreBean(StoreBean storeBean) {
        this.storeBean = storeBean;
    }

    /**
     * Returns null when the text is not a JSON object or when "lists" or "store" is missing or of
     * the wrong type, because getJSONArray and getJSONObject throw JSONException there. String
     * keys are read with optString, so a missing key becomes an empty string rather than null.
     */
    public static VieForShoppingBean paseDate(String json)
    {
        VieForShoppingBean shoppingBean = new VieForShoppingBean();
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(json);
            // optString turns a numeric flag into text, so a flag sent as 1 or as "1" both parse
            // to 1.
            shoppingBean.setFlag(Integer.parseInt(jsonObject.optString("flag")));
            shoppingBean.setNow(jsonObject.optString("now"));
            // Unlike optJSONArray, getJSONArray throws when "lists" is absent, which sends control
            // to the catch and yields a null result.
            JSONArray jsonArray = jsonObject.getJSONArray("lists");
            List<ListsBean> listsBeen = new ArrayList<>();
            // One ListsBean per array element, added in array order, so index i of the result
            // matches index i of "lists".
            for (int i = 0;i<jsonArray.length();i++)
            {
                // Only the keys below are read.
                ListsBean listBean = new ListsBean();
                JSONObject object = jsonArray.getJSONObject(i);
                listBean.setTitle(object.optString("gos_name"));
                listBean.setPrice(object.optString("gos_price"));
                listBean.setMarket_price(object.optString("gos_market_price"));
                // The start-time value is stored in leftSecond unchanged; no conversion to a
                // remaining count happens here.
                listBean.setLeftSecond(object.optString("gos_action_starttime"));
                listBean.setLike(object.optString("gos_like"));
                listBean.setFocus(object.optString("gos_views"));
                listBean.setSponsor(object.optString("got_supplier_name"));
                listBean.setBanner_url(object.optString("gos_thumbnail"));
                listBean.setOldGosid(object.optString("got_old_gosid"));
                listBean.setShopCateGoryId(object.optString("gos_shop_category_fid"));
                listBean.setShopCateGoryName(object.optString("gos_shop_category_fid_name"));
                // The inner try isolates the optional succ_user array. If that array is missing or
                // malformed, the exception is printed, Succ_usersList stays null, and the entry is
                // still added below.
                try {
                    JSONArray array = object.getJSONArray("succ_user");
                    List<ListsBean.Succ_user>  Succ_usersList= new ArrayList<>();
                    for (int j = 0;j<array.length();j++){
                        JSONObject jsonObject1 = array.getJSONObject(j);
                        ListsBean.Succ_user succ_users = new ListsBean.Succ_user();
                        succ_users.setSpc_uid(jsonObject1.optString("spc_uid"));
                        succ_users.setSpc_nickname(jsonObject1.optString("spc_nickname"));
                        Succ_usersList.add(succ_users);
                    }
                    listBean.setSucc_usersList(Succ_usersList);
                }catch (Exception e)
                {
                    e.printStackTrace();
                }
                listsBeen.add(listBean);
            }
            shoppingBean.setLists(listsBeen);
            // Each key of "store" maps to one store object; the key itself is only used to look up
            // that object.
            JSONObject object = jsonObject.getJSONObject("store");
            Iterator<String> objectKeys = object.keys();
            while (objectKeys.hasNext())
            {
                StoreBean storeBean = new StoreBean();
                String storeKey = objectKeys.next();
                JSONObject StoreObject = object.getJSONObject(storeKey);
                storeBean.setName(StoreObject.optString("ste_name"));
                storeBean.setImage(StoreObject.optString("ste_image"));
                storeBean.setDescription(StoreObject.optString("ste_description"));
                storeBean.setIsopen(StoreObject.optString("mae_isopen"));
                storeBean.setUrl(StoreObject.optString("mae_url"));
                // setStoreBean runs on every pass, so with two keys the bean keeps whichever one
                // keys() returned last. An empty store object leaves storeBean null.
                shoppingBean.setStoreBean(storeBean);

            }
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return shoppingBean;
    }

    /**
     * One goods entry; every field is a string copied verbatim from the JSON key named in its
     * annotation.
     */
    public static class ListsBean {

        @SerializedName("gos_name")
        private String title;
        @SerializedName("gos_price")
        private String price;
        @SerializedName("gos_market_price")
        private String market_price;
        @SerializedName("gos_action_starttime")
        private String leftSecond;
        @SerializedName("gos_like")
        private String like;
        @SerializedName("gos_views")
        private String focus;
        @SerializedName("got_supplier_name")
        private String sponsor;
        @SerializedName("gos_thumbnail")
        private String banner_url;
        /**
         * Null when the entry had no parsable succ_user array; an empty list when the array was
         * present but empty.
         */
        @SerializedName("succ_user")
        private List<Succ_user> Succ_usersList;
        @SerializedName("got_old_gosid")
        private String oldGosid;
        @SerializedName("gos_shop_category_fid")
        private String shopCateGoryId;
        @SerializedName("gos_shop_category_fid_name")
        private String shopCateGoryName;

        public List<Succ_user> getSucc_usersList() {
            return Succ_usersList;
        }

        public void setSucc_usersList(List<Succ_user> succ_usersList) {
            Succ_usersList = succ_usersList;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getMarket_price() {
            return market_price;
        }

        public void setMarket_price(String market_price) {
            this.market_price = market_price;
        }

        public String getLeftSecond() {
            return leftSecond;
        }

        public void setLeftSecond(String leftSecond) {
            this.leftSecond = leftSecond;
        }

        public String getLike() {
            return like;
        }

        public void setLike(String like) {
            this.like = like;
        }

        public String getFocus() {
            return focus;
        }

        public void setFocus(String focus) {
            this.focus = focus;
        }

        public String getSponsor() {
            return sponsor;
        }

        public void setSponsor(String sponsor) {
            this.sponsor = sponsor;
        }

        public String getBanner_url() {
            return banner_url;
        }

        public void setBanner_url(String banner_url) {
            this.banner_url = banner_url;
        }

        public String getOldGosid() {
            return oldGosid;
        }

        public void setOldGosid(String oldGosid) {
            this.oldGosid = oldGosid;
        }

        public String getShopCateGoryId() {
            return shopCateGoryId;
        }

        public void setShopCateGoryId(String shopCateGoryId) {
            this.shopCateGoryId = shopCateGoryId;
        }

        public String getShopCateGoryName() {
            return shopCateGoryName;
        }

        public void setShopCateGoryName(String shopCateGoryName) {
            this.shopCateGoryName = shopCateGoryName;
        }

        /**
         * User id and nickname taken from one succ_user element; both fields become empty strings
         * when their keys are absent.
         */
        public static class Succ_user {
            private String spc_uid;
            private String spc_nickname;

            public String getSpc_uid() {
                return spc_uid;
            }

            public void setSpc_uid(String spc_uid) {
                this.spc_uid = spc_uid;
            }

            public String getSpc_nickname() {
                return spc_nickname;
            }

            public void setSpc_nickname(String spc_nickname) {
                this.spc_nickname = spc_nickname;
            }
        }
    }


    /**
     * Store name, image, description, open state and URL, all kept as strings; isopen is never
     * converted to a boolean.
     */
    public static class StoreBean {
        @SerializedName("ste_name")
        private String name;
        @SerializedName("ste_image")
        private String image;
        @SerializedName("ste_description")
        private String description;
        @SerializedName("mae_isopen")
        private String isopen;
        @SerializedName("mae_url")
        private String url;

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

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getIsopen() {
            return isopen;
        }

        public void setIsopen(String isopen) {
            this.isopen = isopen;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
