/*
 * Carries a page count and a list of ListsBean entries and extends BaseBean; it does no parsing
 * itself, only storing and returning what it is given.
 */
package com.alvelix.happylife.model;

import java.util.List;

public class HotCityBean extends BaseBean {

    /**
     * total_page is kept as a String, so a caller must parse it before comparing it or looping
     * over page numbers.
     */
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
     * Each entry holds only String fields, including hon_id, hon_ren_id and hon_sort, which the
     * sample above shows as numbers; callers must parse them for arithmetic or ordering, because
     * sorting the raw text would put "10" before "2".
     */
    public static class ListsBean {
        /**
         * hon_id : 1
         * hon_ren_name : 南宁市
         * hon_ren_id : 4501
         * hon_sort : 1
         * hon_type : 0
         */

        private String hon_id;
        private String hon_ren_name;
        private String hon_ren_id;
        private String hon_sort;
        private String hon_type;

        public String getHon_id() {
            return hon_id;
        }

        public void setHon_id(String hon_id) {
            this.hon_id = hon_id;
        }

        public String getHon_ren_name() {
            return hon_ren_name;
        }

        public void setHon_ren_name(String hon_ren_name) {
            this.hon_ren_name = hon_ren_name;
        }

        public String getHon_ren_id() {
            return hon_ren_id;
        }

        public void setHon_ren_id(String hon_ren_id) {
            this.hon_ren_id = hon_ren_id;
        }

        public String getHon_sort() {
            return hon_sort;
        }

        public void setHon_sort(String hon_sort) {
            this.hon_sort = hon_sort;
        }

        public String getHon_type() {
            return hon_type;
        }

        public void setHon_type(String hon_type) {
            this.hon_type = hon_type;
        }
    }
}
