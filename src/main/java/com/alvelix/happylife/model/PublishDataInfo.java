/*
 * Holds the details of a published listing as plain strings, and paseDate builds a new instance
 * from a server JSON reply. paseDate reads every value from the nested "goodsInfo" object, mostly
 * by the key constants declared near the end. It reshapes a few values: the comma-separated region
 * name is split into province, city and area; the price becomes a whole-number string; the "rend"
 * entries become comma-joined id and name lists; and the "img1" and "img2" URLs become
 * comma-joined strings. As a side effect it appends a TImage for each of those URLs to the two
 * lists the caller passes in.
 */
package com.alvelix.happylife.model;

import android.text.TextUtils;

import com.jph.takephoto.model.TImage;
import com.alvelix.happylife.utils.JsonPaseUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class PublishDataInfo {

    private String productId;       //活动Id

    private String auKey;           //用户身份标识

    private String gosName;         //货物名（即活动名）

    /**
     * Comma-joined image URLs taken from the "img1" array by paseDate, in array order; empty when
     * that array has no items.
     */
    private String imgFiles;        //货物图 Str

    /**
     * Comma-joined image URLs taken from the "img2" array by paseDate, built the same way as
     * imgFiles.
     */
    private String lifeguideImg;    //海报图

    /**
     * paseDate stores only the integer part here, or "0" when the server value does not pass its
     * check.
     */
    private String gosPrice;        //活动价

    private String gosStock;        //库存

    private String gosSupplier;     //供应商

    private String gosContactNum;   //联系电话

    private String gosCategoryId;   //分类ID

    private String gosBusinessAddress;  //店铺地址

    /**
     * paseDate sets this only when the server's region name contains a comma, with every comma
     * turned into a space; otherwise it stays null.
     */
    private String businessRegion;  //所属街道

    private String businessPregion; //所属地区

    /**
     * After paseDate this holds the comma-joined ids from "rend", not the raw "gos_ser_renid3"
     * value it first reads.
     */
    private String gosSerRenid3;    //热门标签ID，以,分隔

    private String gosSerRenid2;

    private String gosSerRenid1;

    private String gosDescription;  //商品描述Str

    private String gosLat;          //坐标(纬度)

    private String gosLng;          //坐标(经度)

    private String gosOwnerType;    //商家类型

    private String gosCategoryName; //活动类型

    private String gosCategoryPid;  //活动子类型

    private String gosCategoryTid;  //活动三级类型

    private String gosQQ;

    private String gosLinkName;

    private String gosSerDesc;

    /**
     * Comma-joined names from "rend", after a fixed two-part prefix that paseDate always writes
     * first.
     */
    private String gosSerRenidName;

    /**
     * paseDate fills this from the "business_region" key, the same key that BUSINESSREGION names.
     */
    private String businessRegionId;

    private String gosMinConsum;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getGosSerRenidName() {
        return gosSerRenidName;
    }

    public void setGosSerRenidName(String gosSerRenidName) {
        this.gosSerRenidName = gosSerRenidName;
    }

    public String getBusinessRegionId() {
        return businessRegionId;
    }

    public void setBusinessRegionId(String businessRegionId) {
        this.businessRegionId = businessRegionId;
    }

    public String getGosQQ() {
        return gosQQ;
    }

    public void setGosQQ(String gosQQ) {
        this.gosQQ = gosQQ;
    }

    public String getGosLinkName() {
        return gosLinkName;
    }

    public void setGosLinkName(String gosLinkName) {
        this.gosLinkName = gosLinkName;
    }

    public String getGosSerDesc() {
        return gosSerDesc;
    }

    public void setGosSerDesc(String gosSerDesc) {
        this.gosSerDesc = gosSerDesc;
    }

    public String getGosMinConsum() {
        return gosMinConsum;
    }

    public void setGosMinConsum(String gosMinConsum) {
        this.gosMinConsum = gosMinConsum;
    }

    public String getAuKey() {
        return auKey;
    }

    public void setAuKey(String auKey) {
        this.auKey = auKey;
    }

    public String getGosName() {
        return gosName;
    }

    public void setGosName(String gosName) {
        this.gosName = gosName;
    }

    public String getImgFiles() {
        return imgFiles;
    }

    public void setImgFiles(String imgFiles) {
        this.imgFiles = imgFiles;
    }

    public String getLifeguideImg() {
        return lifeguideImg;
    }

    public void setLifeguideImg(String lifeguideImg) {
        this.lifeguideImg = lifeguideImg;
    }

    public String getGosPrice() {
        return gosPrice;
    }

    public void setGosPrice(String gosPrice) {
        this.gosPrice = gosPrice;
    }

    public String getGosStock() {
        return gosStock;
    }

    public void setGosStock(String gosStock) {
        this.gosStock = gosStock;
    }

    public String getGosSupplier() {
        return gosSupplier;
    }

    public void setGosSupplier(String gosSupplier) {
        this.gosSupplier = gosSupplier;
    }

    public String getGosContactNum() {
        return gosContactNum;
    }

    public void setGosContactNum(String gosContactNum) {
        this.gosContactNum = gosContactNum;
    }

    public String getGosCategoryId() {
        return gosCategoryId;
    }

    public void setGosCategoryId(String gosCategoryId) {
        this.gosCategoryId = gosCategoryId;
    }

    public String getGosBusinessAddress() {
        return gosBusinessAddress;
    }

    public void setGosBusinessAddress(String gosBusinessAddress) {
        this.gosBusinessAddress = gosBusinessAddress;
    }

    public String getBusinessRegion() {
        return businessRegion;
    }

    public void setBusinessRegion(String businessRegion) {
        this.businessRegion = businessRegion;
    }

    public String getBusinessPregion() {
        return businessPregion;
    }

    public void setBusinessPregion(String businessPregion) {
        this.businessPregion = businessPregion;
    }

    public String getGosSerRenid3() {
        return gosSerRenid3;
    }

    public void setGosSerRenid3(String gosSerRenid3) {
        this.gosSerRenid3 = gosSerRenid3;
    }

    public String getGosSerRenid2() {
        return gosSerRenid2;
    }

    public void setGosSerRenid2(String gosSerRenid2) {
        this.gosSerRenid2 = gosSerRenid2;
    }

    public String getGosSerRenid1() {
        return gosSerRenid1;
    }

    public void setGosSerRenid1(String gosSerRenid1) {
        this.gosSerRenid1 = gosSerRenid1;
    }

    public String getGosDescription() {
        return gosDescription;
    }

    public void setGosDescription(String gosDescription) {
        this.gosDescription = gosDescription;
    }

    public String getGosLat() {
        return gosLat;
    }

    public void setGosLat(String gosLat) {
        this.gosLat = gosLat;
    }

    public String getGosLng() {
        return gosLng;
    }

    public void setGosLng(String gosLng) {
        this.gosLng = gosLng;
    }

    public String getGosOwnerType() {
        return gosOwnerType;
    }

    public void setGosOwnerType(String gosOwnerType) {
        this.gosOwnerType = gosOwnerType;
    }

    public String getGosCategoryName() {
        return gosCategoryName;
    }

    public void setGosCategoryName(String gosCategoryName) {
        this.gosCategoryName = gosCategoryName;
    }

    public String getGosCategoryPid() {
        return gosCategoryPid;
    }

    public void setGosCategoryPid(String gosCategoryPid) {
        this.gosCategoryPid = gosCategoryPid;
    }

    public String getGosCategoryTid() {
        return gosCategoryTid;
    }

    public void setGosCategoryTid(String gosCategoryTid) {
        this.gosCategoryTid = gosCategoryTid;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    /**
     * paseDate sets area, province and city only when the region name is non-empty; otherwise all
     * three stay null.
     */
    private String area;            //地区

    private String province;        //省份

    private String city;            //城市

    /**
     * JSON key names for the server's listing fields. paseDate reads several values through these
     * constants and names the rest as string literals.
     */
    public static final String AUKEY = "auKey";

    public static final String GOSNAME = "gos_name";

    public static final String IMGFILES = "imgfiles";

    public static final String LIFEGUIDEIMG = "lifeguide_img";

    public static final String GOSPRICE = "gos_price";

    public static final String GOSSTOCK = "gos_stock";

    public static final String GOSLINKMAN = "gos_linkman";

    public static final String GOSCONTACTNUM = "gos_contact_num";

    public static final String GOSCATEGORYID = "gos_category_id";

    public static final String GOSBUSINESSADDRESS = "gos_business_address";

    public static final String BUSINESSPREGION = "business_pregion";

    public static final String BUSINESSREGION = "business_region";

    public static final String BUSINESSREGIONID = "business_region_id";

    public static final String GOSSERRENID1 = "gos_ser_renid1";

    public static final String GOSSERRENID2 = "gos_ser_renid2";

    public static final String GOSSERRENID3 = "gos_ser_renid3";

    public static final String GOSDESCRIPTION = "gos_description";

    public static final String GOSSERDESC = "gos_ser_desc";

    public static final String GOSLAT = "gos_lat";

    public static final String GOSLNG = "gos_lng";

    public static final String GOSOWNERTYPE = "gos_owner_type";

    public static final String GOSQQ = "gos_qq";

    public static final String GOSMINCONSUM = "gos_min_consum";

    public static final String PRODUCTID = "gos_id";

    /**
     * Returns a new bean and leaves this instance unchanged. Both lists are added to and never
     * cleared, so a caller that reuses them gets duplicates; they must be non-null whenever "img1"
     * or "img2" has items, or the add call throws.
     */
    public PublishDataInfo paseDate(JSONObject object, ArrayList<TImage> imageArray,ArrayList<TImage> lifeImageArray) {

        PublishDataInfo bean = new PublishDataInfo();
        // Every later read uses this nested object, not the top-level one that was passed in.
        JSONObject jsonObject = JsonPaseUtils.getJsonObject(object, "goodsInfo");

        bean.setProductId(JsonPaseUtils.getJsonValue(jsonObject, PRODUCTID));

        bean.setAuKey(JsonPaseUtils.getJsonValue(jsonObject, ""));

        // "省,市,区" 拆分为省份、城市、地区
        String businessRegionName = JsonPaseUtils.getJsonValue(jsonObject, "business_region_name");
        if (!TextUtils.isEmpty(businessRegionName)) {
            // The second and third comma-separated parts are optional and default to "".
            // "A,B" gives province A, city B and area ""; "A" gives province A alone.
            String[] array = JsonPaseUtils.cutString(businessRegionName, ",");
            // When cutString gives null, the whole name is treated as a single part, so it becomes
            // the province.
            if (array == null) {
                array = new String[]{businessRegionName};
            }
            String province = array[0];
            String city = array.length > 1 ? array[1] : "";
            String area = array.length > 2 ? array[2] : "";
            bean.setProvince(province);
            bean.setCity(city);
            bean.setArea(area);
        }

        bean.setBusinessPregion(JsonPaseUtils.getJsonValue(jsonObject, BUSINESSPREGION));
        // A region name of "A,B,C" is stored as "A B C". The region name is read a second time
        // here, rather than reusing the value taken above.
        if (JsonPaseUtils.getJsonValue(jsonObject, "business_region_name").contains(",")) {
            bean.setBusinessRegion(JsonPaseUtils.getJsonValue(jsonObject, "business_region_name").replace(",", " "));
        }
        bean.setBusinessRegionId(JsonPaseUtils.getJsonValue(jsonObject, BUSINESSREGION));
        bean.setGosBusinessAddress(JsonPaseUtils.getJsonValue(jsonObject, GOSBUSINESSADDRESS));
        bean.setGosCategoryId(JsonPaseUtils.getJsonValue(jsonObject, GOSCATEGORYID));
        bean.setGosCategoryName(JsonPaseUtils.getJsonValue(jsonObject, "gos_category_name"));
        bean.setGosContactNum(JsonPaseUtils.getJsonValue(jsonObject, GOSCONTACTNUM));
        bean.setGosDescription(JsonPaseUtils.getJsonValue(jsonObject, GOSDESCRIPTION));
        // The second- and third-level category ids come from the "gos_category_fid" and
        // "gos_category_sid" keys.
        bean.setGosCategoryPid(JsonPaseUtils.getJsonValue(jsonObject, "gos_category_fid"));
        bean.setGosCategoryTid(JsonPaseUtils.getJsonValue(jsonObject, "gos_category_sid"));
        bean.setGosLat(JsonPaseUtils.getJsonValue(jsonObject, GOSLAT));
        bean.setGosLng(JsonPaseUtils.getJsonValue(jsonObject, GOSLNG));
        bean.setGosLinkName(JsonPaseUtils.getJsonValue(jsonObject, "gos_linkman"));
        bean.setGosMinConsum(JsonPaseUtils.getJsonValue(jsonObject, "gos_min_consum"));
        bean.setGosName(JsonPaseUtils.getJsonValue(jsonObject, GOSNAME));
        bean.setGosOwnerType(JsonPaseUtils.getJsonValue(jsonObject, GOSOWNERTYPE));
        String gosPrice = JsonPaseUtils.getJsonValue(jsonObject, "gos_price");
        // When matchString accepts the value, the text before the first "." is parsed as an int.
        // For example, "25.50" gives "25" and "007.5" gives "7", because Integer.valueOf drops
        // leading zeros.
        if (JsonPaseUtils.matchString(gosPrice)) {
            bean.setGosPrice(String.valueOf(Integer.valueOf(gosPrice.substring(0, gosPrice.indexOf(".")))));
        }else{
            bean.setGosPrice("0");
        }
        bean.setGosQQ(JsonPaseUtils.getJsonValue(jsonObject, "gos_qq"));
        bean.setGosSerDesc(JsonPaseUtils.getJsonValue(jsonObject, "gos_ser_desc"));
        bean.setGosSerRenid1(JsonPaseUtils.getJsonValue(jsonObject, "gos_ser_renid1"));
        bean.setGosSerRenid2(JsonPaseUtils.getJsonValue(jsonObject, "gos_ser_renid2"));
        bean.setGosSerRenid3(JsonPaseUtils.getJsonValue(jsonObject, "gos_ser_renid3"));

        //ren的处理
        JSONArray renArray = JsonPaseUtils.getJsonArrayValue(jsonObject, "rend");
        // For each "rend" item, its id goes into id and its name into idName, keeping the two in
        // the same order. Example: [{id:1,name:X},{id:2,name:Y}] gives "1,2" and prefix+"X,Y". An
        // empty array leaves id as "" and idName as just the prefix.
        StringBuffer idName = new StringBuffer();
        StringBuffer id = new StringBuffer();
        idName.append("福建省,福州市,");
        for (int i = 0; i < JsonPaseUtils.getJsonArraySize(renArray); i++) {
            JSONObject mObject = JsonPaseUtils.getJsonArrayItem(renArray, i);
            id.append(JsonPaseUtils.getJsonValue(mObject, "id"));
            idName.append(JsonPaseUtils.getJsonValue(mObject, "name"));
            // A comma follows every item except the last, so neither list ends with a separator.
            if ((i) != JsonPaseUtils.getJsonArraySize(renArray) - 1) {
                idName.append(",");
                id.append(",");
            }
        }
        // Replaces the gos_ser_renid3 value set a few lines above with the ids collected from
        // "rend".
        bean.setGosSerRenid3(id.toString());
        bean.setGosSerRenidName(idName.toString());


        bean.setGosStock(JsonPaseUtils.getJsonValue(jsonObject, GOSSTOCK));
        bean.setGosSupplier(JsonPaseUtils.getJsonValue(jsonObject, "gos_supplier"));

        //服务图片
        StringBuffer imgBufferStr1 = new StringBuffer();
        StringBuffer imgBufferStr2 = new StringBuffer();
        JSONArray imgArray1 = JsonPaseUtils.getJsonArrayValue(jsonObject, "img1");
        JSONArray imgArray2 = JsonPaseUtils.getJsonArrayValue(jsonObject, "img2");
        // URLs from "img1" and "img2" are comma-joined the same way, e.g. "u1,u2", and each becomes a
        // picture of the matching list.
        for (int i = 0; i < JsonPaseUtils.getJsonArraySize(imgArray1); i++) {
            JSONObject mObject = JsonPaseUtils.getJsonArrayItem(imgArray1, i);
            imgBufferStr1.append(JsonPaseUtils.getJsonValue(mObject, "goe_image_url"));
            // Each URL is added to the caller's list as well as to the joined string, so the list
            // and the string stay in the same order.
            imageArray.add(new TImage(JsonPaseUtils.getJsonValue(mObject, "goe_image_url")));
            if ((i) != JsonPaseUtils.getJsonArraySize(imgArray1) - 1) {
                imgBufferStr1.append(",");
            }
        }
        for (int i = 0; i < JsonPaseUtils.getJsonArraySize(imgArray2); i++) {
            JSONObject mObject = JsonPaseUtils.getJsonArrayItem(imgArray2, i);
            imgBufferStr2.append(JsonPaseUtils.getJsonValue(mObject, "goe_image_url"));
            lifeImageArray.add(new TImage(JsonPaseUtils.getJsonValue(mObject, "goe_image_url")));
            if ((i) != JsonPaseUtils.getJsonArraySize(imgArray2) - 1) {
                imgBufferStr2.append(",");
            }
        }
        // With an empty "img1" or "img2" array, the matching field becomes "" instead of null.
        bean.setImgFiles(imgBufferStr1.toString());
        bean.setLifeguideImg(imgBufferStr2.toString());

        return bean;
    }
}
