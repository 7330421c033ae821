/*
 * Looks up names and ids in the three-level province, city and district tree held in
 * Constant.areaInfo. getCityList returns the children of one node, and getAreaForId maps district
 * ids to names under a known province and city. The two static methods map a name back to an id at
 * the city or district level. The shared tree has to be loaded first; three of the methods return
 * null when it is absent.
 */
package com.alvelix.happylife.utils;

import com.alvelix.happylife.core.Constant;
import com.alvelix.happylife.model.CityInfo;
import com.alvelix.happylife.model.ParseAreaInfo;

import java.util.ArrayList;
import java.util.List;

public class GetCityListUtil {

    /**
     * An id of 0 selects the top level. Otherwise the first province with that id yields its
     * cities, or else the first city with that id yields its districts. Each province is checked
     * before its own cities, and an id found nowhere gives null rather than an empty list.
     */
    public List<CityInfo> getCityList(int id) {
        List<CityInfo> cityInfoList = new ArrayList<>();
        if (id == 0) {
            for (ParseAreaInfo.ProvincesBean info : Constant.areaInfo.getProvinces()) {
                CityInfo cityInfo = new CityInfo();
                cityInfo.setId(info.getId() + "");
                cityInfo.setPid(info.getPid() + "");
                cityInfo.setName(info.getName());
                cityInfoList.add(cityInfo);
            }
            return cityInfoList;
        }

        for (ParseAreaInfo.ProvincesBean info1 : Constant.areaInfo.getProvinces()) {
            if (info1.getId() == id) {
                for (ParseAreaInfo.ProvincesBean.NextBeanX info2 : info1.getNext()) {
                    CityInfo cityInfo = new CityInfo();
                    cityInfo.setId(info2.getId() + "");
                    cityInfo.setPid(info2.getPid() + "");
                    cityInfo.setName(info2.getName());
                    cityInfoList.add(cityInfo);
                }
                return cityInfoList;
            } else {
                for (ParseAreaInfo.ProvincesBean.NextBeanX info2 : info1.getNext()) {
                    if (info2.getId() == id) {
                        for (ParseAreaInfo.ProvincesBean.NextBeanX.NextBean info3 : info2.getNext()) {
                            CityInfo cityInfo = new CityInfo();
                            cityInfo.setId(info3.getId() + "");
                            cityInfo.setPid(info3.getPid() + "");
                            cityInfo.setName(info3.getName());
                            cityInfoList.add(cityInfo);
                        }
                        return cityInfoList;
                    }
                }
            }
        }
        return null;
    }


    /**
     * Example: idsStr ["12","15"] returns the names of districts 12 and 15 in the city's own
     * order, not in idsStr order. An id listed twice adds its name twice, and a missing province
     * or city gives null.
     */
    public ArrayList<String> getAreaForId(int provinceId, int cityId, String[] idsStr) {
        if (Constant.areaInfo == null || Constant.areaInfo.getProvinces() == null) return null;
        ArrayList<String> bizAreas = new ArrayList<>();
        for (ParseAreaInfo.ProvincesBean province : Constant.areaInfo.getProvinces()) {
            if (province.getId() == provinceId) {
                for (ParseAreaInfo.ProvincesBean.NextBeanX city : province.getNext()) {
                    if (city.getId() == cityId) {
                        for (ParseAreaInfo.ProvincesBean.NextBeanX.NextBean area : city.getNext()) {
                            for (String id : idsStr) {
                                if (id.equals(area.getId() + "")) {
                                    bizAreas.add(area.getName());
                                }
                            }
                        }
                        return bizAreas;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Matches city-level names exactly and returns the first hit's id; a province or district name
     * gives null.
     */
    public static String getIdForArea(String areaStr) {
        if (Constant.areaInfo == null || Constant.areaInfo.getProvinces() == null) return null;
        for (ParseAreaInfo.ProvincesBean province : Constant.areaInfo.getProvinces()) {
            for (ParseAreaInfo.ProvincesBean.NextBeanX city : province.getNext()) {
                if (city.getName().equals(areaStr)) {
                    return city.getId() + "";
                }
            }
        }
        return null;
    }

    /**
     * Same lookup one level deeper, on district names; a name shared by districts in different
     * cities returns the first in tree order.
     */
    public static String getIdForCountry(String countryStr) {
        if (Constant.areaInfo == null || Constant.areaInfo.getProvinces() == null) return null;
        for (ParseAreaInfo.ProvincesBean province : Constant.areaInfo.getProvinces()) {
            for (ParseAreaInfo.ProvincesBean.NextBeanX city : province.getNext()) {
                for (ParseAreaInfo.ProvincesBean.NextBeanX.NextBean area : city.getNext()) {
                    if (area.getName().equals(countryStr)) {
                        return area.getId() + "";
                    }
                }
            }
        }
        return null;
    }
}
