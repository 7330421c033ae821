/*
 * Typed tree for the three-level area file. One generic Node holds the fields all levels share,
 * and each level fixes the type of its children through the type argument: province nodes hold
 * city nodes, city nodes hold district nodes, and district nodes use Object because they have no
 * level below.
 */
package com.alvelix.happylife.model;

import java.util.List;

/**
 * Gson 模型：assets/area.json
 * {"provinces":[{id,pid,name,letter,isSelected,next:[市{...,next:[区{...}]}]}]}，id 为整数。
 * 由 GetAllCityListUtil 解析后存入 Constant.areaInfo。
 */
public class ParseAreaInfo {

    /**
     * Null if the JSON has no provinces key, because Gson leaves missing fields unset.
     */
    private List<ProvincesBean> provinces;

    public List<ProvincesBean> getProvinces() {
        return provinces;
    }

    public void setProvinces(List<ProvincesBean> provinces) {
        this.provinces = provinces;
    }

    /**
     * 省、市、区三级共用的字段，next 为下一级
     */
    public static class Node<C> {

        private int id;
        private int pid;
        private String name;
        private String letter;
        /**
         * The field is named isSelected so that it matches the JSON key isSelected; that name is
         * why the accessors read isIsSelected and setIsSelected.
         */
        private boolean isSelected;
        private List<C> next;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getPid() {
            return pid;
        }

        public void setPid(int pid) {
            this.pid = pid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getLetter() {
            return letter;
        }

        public void setLetter(String letter) {
            this.letter = letter;
        }

        public boolean isIsSelected() {
            return isSelected;
        }

        public void setIsSelected(boolean isSelected) {
            this.isSelected = isSelected;
        }

        public List<C> getNext() {
            return next;
        }

        public void setNext(List<C> next) {
            this.next = next;
        }
    }

    /**
     * The concrete type argument lets Gson resolve the type of next when reading, so each list is
     * built from typed city nodes rather than untyped maps.
     */
    public static class ProvincesBean extends Node<ProvincesBean.NextBeanX> {

        /**
         * City level; its next list holds NextBean districts.
         */
        public static class NextBeanX extends Node<NextBeanX.NextBean> {

            /** 区县：没有下一级 */
            public static class NextBean extends Node<Object> {
            }
        }
    }
}
