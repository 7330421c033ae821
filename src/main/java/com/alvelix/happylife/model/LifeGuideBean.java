/*
 * Serializable model of a response with an int flag and a list of ListsBean entries, matching the
 * sample in its comment; it only stores and returns values.
 */
package com.alvelix.happylife.model;

import java.io.Serializable;
import java.util.List;

public class LifeGuideBean implements Serializable {

    /**
     * flag : 1
     * lists : [{"adt_name":"潮流消费","adt_pcid":"0","adt_cid":"23","adt_url":"http://www.baidu.com","adt_img":"s","adt_type":"0","val1":"","val2":"1"},{"adt_name":"创业新风","adt_pcid":"0","adt_cid":"23","adt_url":"http://www.baidu.com","adt_img":"s","adt_type":"0","val1":"","val2":"1"},{"adt_name":"时尚运动","adt_pcid":"0","adt_cid":"23","adt_url":"http://www.baidu.com","adt_img":"s","adt_type":"0","val1":"","val2":"1"}]
     */

    private int flag;
    /**
     * adt_name : 潮流消费
     * adt_pcid : 0
     * adt_cid : 23
     * adt_url : http://www.baidu.com
     * adt_img : s
     * adt_type : 0
     * val1 :
     * val2 : 1
     */

    private List<ListsBean> lists;

    /**
     * flag defaults to 0 when it is never set, which a caller cannot tell apart from a received 0.
     */
    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public List<ListsBean> getLists() {
        return lists;
    }

    public void setLists(List<ListsBean> lists) {
        this.lists = lists;
    }

    /**
     * ListsBean must be Serializable too, since serializing the outer object also writes each list
     * element, and a non-serializable element would raise NotSerializableException.
     */
    public static class ListsBean implements Serializable {
        private String adt_name;
        private String adt_pcid;
        private String adt_cid;
        private String adt_url;
        private String adt_img;
        /**
         * adt_type and val2 are int although the sample shows them as quoted text such as "0" and
         * "1", so whatever fills this bean has to turn that text into numbers. adt_pcid and
         * adt_cid, shown the same way in the sample, stay Strings.
         */
        private int adt_type;
        /**
         * val1 can be empty, as in the sample, and is stored exactly as given.
         */
        private String val1;
        private int val2;

        public String getAdt_name() {
            return adt_name;
        }

        public void setAdt_name(String adt_name) {
            this.adt_name = adt_name;
        }

        public String getAdt_pcid() {
            return adt_pcid;
        }

        public void setAdt_pcid(String adt_pcid) {
            this.adt_pcid = adt_pcid;
        }

        public String getAdt_cid() {
            return adt_cid;
        }

        public void setAdt_cid(String adt_cid) {
            this.adt_cid = adt_cid;
        }

        public String getAdt_url() {
            return adt_url;
        }

        public void setAdt_url(String adt_url) {
            this.adt_url = adt_url;
        }

        public String getAdt_img() {
            return adt_img;
        }

        public void setAdt_img(String adt_img) {
            this.adt_img = adt_img;
        }

        public int getAdt_type() {
            return adt_type;
        }

        public void setAdt_type(int adt_type) {
            this.adt_type = adt_type;
        }

        public String getVal1() {
            return val1;
        }

        public void setVal1(String val1) {
            this.val1 = val1;
        }

        public int getVal2() {
            return val2;
        }

        public void setVal2(int val2) {
            this.val2 = val2;
        }
    }
}
