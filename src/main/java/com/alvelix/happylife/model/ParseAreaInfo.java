package com.alvelix.happylife.model;

import java.util.List;

/**
 * Gson 模型：assets/area.json
 * {"provinces":[{id,pid,name,letter,isSelected,next:[市{...,next:[区{...}]}]}]}，id 为整数。
 * 由 GetAllCityListUtil 解析后存入 Constant.areaInfo。
 */
public class ParseAreaInfo {

    private List<ProvincesBean> provinces;

    public List<ProvincesBean> getProvinces() {
        return provinces;
    }

    public void setProvinces(List<ProvincesBean> provinces) {
        this.provinces = provinces;
    }

    public static class ProvincesBean {

        private int id;
        private int pid;
        private String name;
        private String letter;
        private boolean isSelected;
        private List<NextBeanX> next;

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

        public List<NextBeanX> getNext() {
            return next;
        }

        public void setNext(List<NextBeanX> next) {
            this.next = next;
        }

        public static class NextBeanX {

            private int id;
            private int pid;
            private String name;
            private String letter;
            private boolean isSelected;
            private List<NextBean> next;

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

            public List<NextBean> getNext() {
                return next;
            }

            public void setNext(List<NextBean> next) {
                this.next = next;
            }

            public static class NextBean {

                private int id;
                private int pid;
                private String name;
                private String letter;
                private boolean isSelected;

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
            }
        }
    }
}
