/*
 * Serializable model of a paged result: a page value and a list of LatestBean entries, each
 * carrying many gos_-prefixed text values. It holds no logic, and every member is a plain field
 * with a getter and setter that store and return the value unchanged. All values are Strings, even
 * ones the sample comments show as numbers, so any parsing, formatting or defaulting happens in
 * the code that reads them.
 */
package com.alvelix.happylife.model;

import java.io.Serializable;
import java.util.List;

/**
 * 生活达人
 */
public class LifeGuideListBean implements Serializable {

    /**
     * page is text, so a caller must parse it before using it as a page number; it is null until
     * set.
     */
    private String page;
    /**
     * The list is stored and returned by reference, so changes made through getLatest() are seen
     * by this object; it is null, not empty, until setLatest runs.
     */
    private List<LatestBean> latest;

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public List<LatestBean> getLatest() {
        return latest;
    }

    public void setLatest(List<LatestBean> latest) {
        this.latest = latest;
    }

    /**
     * LatestBean is Serializable so that serializing the outer bean, which holds a list of them,
     * does not fail with NotSerializableException.
     */
    public static class LatestBean implements Serializable {

        private String gos_id;
        private String gos_name;
        private String gos_linkman;
        private String gos_owner_type;
        /**
         * gos_views is a count held as text, and ascending String order puts "10" before "9", so
         * parse the values before sorting.
         */
        private String gos_views;
        private String gos_ser_renid1name;
        private String gos_ser_renid12name;
        private String gos_contact_num;
        /**
         * gos_add_time and time are separate fields with no link in this class; setting one leaves
         * the other as it was.
         */
        private String gos_add_time;
        private String time;

        private String gos_business_renid_name3;
        private String gos_business_renid_name2;
        private String gos_business_renid_name1;
        private String gos_market_price;
        private String gos_ser_desc;
        /**
         * gos_lat and gos_lng are Strings. Double.parseDouble throws NumberFormatException on an
         * empty value and NullPointerException on null, so a caller should check them before
         * parsing.
         */
        private String gos_lat;
        private String gos_lng;
        private String gos_ser_renid13name;
        /**
         * gos_business_renid : 
         * gos_business_address : 测试地址
         * gos_price : 999999999999.99
         * gos_thumbnail : group1/M00/00/0B/CgEBA1bJm_CAdwSKAACFm6mm4rk5061
         * gos_supplier : 测试
         * gos_contact_num_pre : 86
         * gos_thumbnail_s : group1/M00/00/0B/CgEBA1bJm_GAAU0qAAB13qYkVVo69496_120_80.jpg
         * gos_kilometers : 0
         * gos_category_fid_name : 测试分类
         * gos_category_id_name : 
         * gos_category_sid_name : 
         * mer_nickname : 
         * date_string : 五月20日 星期五
         */
        private String gos_business_renid;
        private String gos_business_address;
        /**
         * gos_price keeps the text exactly as received, so a value like the sample's
         * 999999999999.99 loses no digits here. Parsing it to float would round it, since float
         * holds only about seven significant digits.
         */
        private String gos_price;
        private String gos_thumbnail;
        private String gos_supplier;
        /**
         * gos_contact_num_pre is kept apart from gos_contact_num and gos_contact_num_ext. Building
         * a full number means joining the pieces and handling an ext that may be null, as the
         * sample shows.
         */
        private String gos_contact_num_pre;
        private String gos_thumbnail_s;
        /**
         * gos_kilometers is text such as "0" in the sample, so a caller that needs a number must
         * parse it.
         */
        private String gos_kilometers;
        private String gos_category_fid_name;
        /**
         * gos_category_id_name and gos_category_sid_name may be empty, as in the sample, while
         * gos_category_fid_name has a value; a display should not assume all three are filled.
         */
        private String gos_category_id_name;
        private String gos_category_sid_name;
        private String mer_nickname;
        /**
         * date_string is stored as ready text; nothing here derives it from gos_add_time or time.
         */
        private String date_string;
        /**
         * gos_contact_num_ext : null
         * gos_category_fid : 1
         * gos_store_id : 0
         * gos_distance : null
         */
        private String gos_contact_num_ext;
        /**
         * gos_category_fid and gos_store_id hold ids as text, such as "1" and "0" in the sample;
         * compare them with equals, not ==, since they are Strings.
         */
        private String gos_category_fid;
        private String gos_store_id;
        /**
         * distance is filled only through setDistance or a source key named distance; the sample
         * above lists gos_distance, with a null value.
         */
        private String distance;

        public String getGos_id() {
            return gos_id;
        }

        public void setGos_id(String gos_id) {
            this.gos_id = gos_id;
        }

        public String getGos_name() {
            return gos_name;
        }

        public void setGos_name(String gos_name) {
            this.gos_name = gos_name;
        }

        public String getGos_linkman() {
            return gos_linkman;
        }

        public void setGos_linkman(String gos_linkman) {
            this.gos_linkman = gos_linkman;
        }

        public String getGos_views() {
            return gos_views;
        }

        public void setGos_views(String gos_views) {
            this.gos_views = gos_views;
        }

        /**
         * Returns the price text unchanged; it is null until set and is never formatted here.
         */
        public String getGos_price() {
            return gos_price;
        }

        public void setGos_price(String gos_price) {
            this.gos_price = gos_price;
        }

        public String getGos_contact_num_pre() {
            return gos_contact_num_pre;
        }

        public void setGos_contact_num_pre(String gos_contact_num_pre) {
            this.gos_contact_num_pre = gos_contact_num_pre;
        }

        /**
         * Returns only the main contact part; gos_contact_num_pre and gos_contact_num_ext have to
         * be read separately.
         */
        public String getGos_contact_num() {
            return gos_contact_num;
        }

        public void setGos_contact_num(String gos_contact_num) {
            this.gos_contact_num = gos_contact_num;
        }

        public String getGos_contact_num_ext() {
            return gos_contact_num_ext;
        }

        public void setGos_contact_num_ext(String gos_contact_num_ext) {
            this.gos_contact_num_ext = gos_contact_num_ext;
        }

        public String getGos_supplier() {
            return gos_supplier;
        }

        public void setGos_supplier(String gos_supplier) {
            this.gos_supplier = gos_supplier;
        }

        public String getGos_market_price() {
            return gos_market_price;
        }

        public void setGos_market_price(String gos_market_price) {
            this.gos_market_price = gos_market_price;
        }

        public String getGos_business_address() {
            return gos_business_address;
        }

        public void setGos_business_address(String gos_business_address) {
            this.gos_business_address = gos_business_address;
        }

        public String getGos_ser_desc() {
            return gos_ser_desc;
        }

        public void setGos_ser_desc(String gos_ser_desc) {
            this.gos_ser_desc = gos_ser_desc;
        }

        public String getGos_store_id() {
            return gos_store_id;
        }

        public void setGos_store_id(String gos_store_id) {
            this.gos_store_id = gos_store_id;
        }

        public String getGos_category_fid() {
            return gos_category_fid;
        }

        public void setGos_category_fid(String gos_category_fid) {
            this.gos_category_fid = gos_category_fid;
        }

        public String getGos_thumbnail() {
            return gos_thumbnail;
        }

        public void setGos_thumbnail(String gos_thumbnail) {
            this.gos_thumbnail = gos_thumbnail;
        }

        public String getGos_business_renid() {
            return gos_business_renid;
        }

        public void setGos_business_renid(String gos_business_renid) {
            this.gos_business_renid = gos_business_renid;
        }

        public String getGos_add_time() {
            return gos_add_time;
        }

        public void setGos_add_time(String gos_add_time) {
            this.gos_add_time = gos_add_time;
        }

        public String getGos_owner_type() {
            return gos_owner_type;
        }

        public void setGos_owner_type(String gos_owner_type) {
            this.gos_owner_type = gos_owner_type;
        }

        public String getGos_lat() {
            return gos_lat;
        }

        public void setGos_lat(String gos_lat) {
            this.gos_lat = gos_lat;
        }

        public String getGos_lng() {
            return gos_lng;
        }

        public void setGos_lng(String gos_lng) {
            this.gos_lng = gos_lng;
        }

        public String getGos_ser_renid1name() {
            return gos_ser_renid1name;
        }

        public void setGos_ser_renid1name(String gos_ser_renid1name) {
            this.gos_ser_renid1name = gos_ser_renid1name;
        }

        public String getGos_ser_renid12name() {
            return gos_ser_renid12name;
        }

        public void setGos_ser_renid12name(String gos_ser_renid12name) {
            this.gos_ser_renid12name = gos_ser_renid12name;
        }

        public String getGos_kilometers() {
            return gos_kilometers;
        }

        public void setGos_kilometers(String gos_kilometers) {
            this.gos_kilometers = gos_kilometers;
        }

        /**
         * getDistance and getGos_kilometers read different fields, and neither is computed from
         * gos_lat or gos_lng here.
         */
        public String getDistance() {
            return distance;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }

        public String getGos_category_fid_name() {
            return gos_category_fid_name;
        }

        public void setGos_category_fid_name(String gos_category_fid_name) {
            this.gos_category_fid_name = gos_category_fid_name;
        }

        public String getGos_thumbnail_s() {
            return gos_thumbnail_s;
        }

        public void setGos_thumbnail_s(String gos_thumbnail_s) {
            this.gos_thumbnail_s = gos_thumbnail_s;
        }

        public String getGos_category_sid_name() {
            return gos_category_sid_name;
        }

        public void setGos_category_sid_name(String gos_category_sid_name) {
            this.gos_category_sid_name = gos_category_sid_name;
        }

        public String getGos_category_id_name() {
            return gos_category_id_name;
        }

        public void setGos_category_id_name(String gos_category_id_name) {
            this.gos_category_id_name = gos_category_id_name;
        }

        public String getMer_nickname() {
            return mer_nickname;
        }

        public void setMer_nickname(String mer_nickname) {
            this.mer_nickname = mer_nickname;
        }

        public String getDate_string() {
            return date_string;
        }

        public void setDate_string(String date_string) {
            this.date_string = date_string;
        }

        /**
         * The three gos_business_renid_name fields are independent Strings; setting one does not
         * touch the others or gos_business_renid.
         */
        public String getGos_business_renid_name3() {
            return gos_business_renid_name3;
        }

        public void setGos_business_renid_name3(String gos_business_renid_name3) {
            this.gos_business_renid_name3 = gos_business_renid_name3;
        }

        public String getGos_business_renid_name2() {
            return gos_business_renid_name2;
        }

        public void setGos_business_renid_name2(String gos_business_renid_name2) {
            this.gos_business_renid_name2 = gos_business_renid_name2;
        }

        public String getGos_business_renid_name1() {
            return gos_business_renid_name1;
        }

        public void setGos_business_renid_name1(String gos_business_renid_name1) {
            this.gos_business_renid_name1 = gos_business_renid_name1;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        /**
         * gos_ser_renid13name, like gos_ser_renid1name and gos_ser_renid12name, is stored text,
         * and no getter here combines them.
         */
        public String getGos_ser_renid13name() {
            return gos_ser_renid13name;
        }

        public void setGos_ser_renid13name(String gos_ser_renid13name) {
            this.gos_ser_renid13name = gos_ser_renid13name;
        }
    }
}
