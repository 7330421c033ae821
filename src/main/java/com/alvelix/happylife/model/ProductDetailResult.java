/*
 * Parses a product detail response into a flat object: parseResult reads the info object from a
 * JSON string and copies its keys into a fresh ProductDetailResult through setters. Most setters
 * store strings as given; the rest convert on the way in, splitting @#@-separated id lists into
 * arrays, parsing coordinates to doubles with 0 as fallback, and prefixing relative image paths
 * with a fixed upload address to build two URL lists. Optional parts sit in their own try blocks,
 * so one bad key leaves only that field unset instead of losing the whole result.
 */
package com.alvelix.happylife.model;

import android.text.TextUtils;

import com.alvelix.happylife.utils.DateParseUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductDetailResult {

	private String gosId;
	private String storeId;
	private String storeName;
	private String gosCollect;
	private String gosName;
	private String firstCategoryId;
	private String secondCategoryId;
	private String thirdCategoryId;
	private String price;
	/**
	 * Filled by the String setters below, which split on @#@; the String[] overloads store an
	 * array as given.
	 */
	private String[] serRenId1;
	private String[] serRenId2;
	private String[] serRenId3;
	private String renName1;
	private String renName2;
	private String renName3;
	private String provinceId; // 州 省Id
	private String cityId; // 市Id
	private String address;
	private String phoneNum;
	private String contactName;
	private String sendPrice;
	private String description;
	private String updateTime;

	

	private String cityName;
	private String provinceName;
	private String ownerType;
	
	public String getOwnerType() {
		return ownerType;
	}

	public void setOwnerType(String ownerType) {
		this.ownerType = ownerType;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	/**
	 * Null becomes an empty string so callers can show or join the three names without null
	 * checks; getRenName2 and getRenName3 do the same.
	 */
	public String getRenName1() {
		return renName1 == null ? "" : renName1;
	}

	public void setRenName1(String renName1) {
		this.renName1 = renName1;
	}

	public String getRenName2() {
		return renName2 == null ? "" : renName2;
	}

	public void setRenName2(String renName2) {
		this.renName2 = renName2;
	}

	public String getRenName3() {
		return renName3 == null ? "" : renName3;
	}

	public void setRenName3(String renName3) {
		this.renName3 = renName3;
	}

	public void setSerRenId1(String[] serRenId1) {
		this.serRenId1 = serRenId1;
	}

	public void setSerRenId2(String[] serRenId2) {
		this.serRenId2 = serRenId2;
	}

	public void setSerRenId3(String[] serRenId3) {
		this.serRenId3 = serRenId3;
	}

	private String serviceHint;

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public String getProvinceName() {
		return provinceName;
	}

	public void setProvinceName(String provinceName) {
		this.provinceName = provinceName;
	}

	public String getProvinceId() {
		return provinceId;
	}

	public void setProvinceId(String provinceId) {
		this.provinceId = provinceId;
	}

	public String getCityId() {
		return cityId;
	}

	public void setCityId(String cityId) {
		this.cityId = cityId;
	}

	public String getServiceHint() {
		return serviceHint;
	}

	public void setServiceHint(String serviceHint) {
		this.serviceHint = serviceHint;
	}

	private double lng;
	private double lat;
	private String pubTime;

	public double getLng() {
		return lng;
	}

	/**
	 * Non-numeric text and null both end in the catch, so the coordinate falls back to 0; for
	 * example an empty string from optString gives 0.
	 */
	public void setLng(String lng) {
		try {
			this.lng = Double.parseDouble(lng);
		} catch (Exception e) {
			this.lng = 0;
		}
	}

	public double getLat() {
		return lat;
	}

	public void setLat(String lat) {
		try {
			this.lat = Double.parseDouble(lat);
		} catch (Exception e) {
			this.lat = 0;
		}
	}

	public String getPubTime() {
		return pubTime;
	}

	public void setPubTime(String pubTime) {
		this.pubTime = pubTime;
	}

	public String getContactName() {
		return contactName;
	}

	public void setContactName(String contactName) {
		this.contactName = contactName;
	}

	private List<String> bigImgUrl;

	public List<String> getBigImgUrl() {
		return bigImgUrl;
	}
	
	/**
	 * Replaces the big-image list with at most one URL: a non-empty relative path gets the fixed
	 * upload prefix, while null or empty input leaves an empty list.
	 */
	public void setThumial(String url) {
		bigImgUrl = new ArrayList<String>();
		if (!TextUtils.isEmpty(url)) {
			bigImgUrl.add(String.format("%s%s", "http://d.shop.example/upload/",
					url));
		}
	}

	/**
	 * Appends rather than replaces: the list is only created when null, so calling this after
	 * setThumial keeps that first URL. Each item is read as an object holding the key
	 * imageUrlName; items whose key is missing throw JSONException and are skipped.
	 */
	public void setBigImgUrl(JSONArray thumialJson, String imageUrlName) {
		if (bigImgUrl == null) {
			bigImgUrl = new ArrayList<String>();
		}
		if (thumialJson != null) {
			for (int i = 0; i < thumialJson.length(); i++) {
				String url1;
				try {
					JSONObject json1 = (JSONObject) thumialJson.get(i);
					url1 = json1.getString(imageUrlName);
					bigImgUrl
							.add("http://d.shop.example/upload/" + url1);
				} catch (JSONException e) {
				}
			}
		}
	}

	/**
	 * Unlike the two-argument form, this starts a fresh list and reads each array item as a plain
	 * path string; unreadable items are skipped.
	 */
	public void setBigImgUrl(JSONArray imgfile) {
		bigImgUrl = new ArrayList<String>();
		if (imgfile != null) {
			for (int i = 0; i < imgfile.length(); i++) {
				String url1;
				try {
					url1 = imgfile.getString(i);
					bigImgUrl.add(String.format("%s%s", "http://d.shop.example/upload/",url1));
				} catch (JSONException e) {
				}
			}
		}
	}

	public String getGosId() {
		return gosId;
	}

	public void setGosId(String gosId) {
		this.gosId = gosId;
	}

	public String getStoreId() {
		return storeId;
	}

	public void setStoreId(String storeId) {
		this.storeId = storeId;
	}

	public String getStoreName() {
		return storeName;
	}

	public void setStoreName(String storeName) {
		this.storeName = storeName;
	}

	public String getGosCollect() {
		return gosCollect;
	}

	public void setGosCollect(String gosCollect) {
		this.gosCollect = gosCollect;
	}

	public String getGosName() {
		return gosName;
	}

	public void setGosName(String gosName) {
		this.gosName = gosName;
	}

	public String getFirstCategoryId() {
		return firstCategoryId;
	}

	public void setFirstCategoryId(String firstCategoryId) {
		this.firstCategoryId = firstCategoryId;
	}

	public String getSecondCategoryId() {
		return secondCategoryId;
	}

	public void setSecondCategoryId(String secondCategoryId) {
		this.secondCategoryId = secondCategoryId;
	}

	public String getThirdCategoryId() {
		return thirdCategoryId;
	}

	public void setThirdCategoryId(String thirdCategoryId) {
		this.thirdCategoryId = thirdCategoryId;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String[] getSerRenId1() {
		return serRenId1;
	}

	public void setSerRenId1(String str) {
		String[] gos_ser_renid2;
		if (!TextUtils.isEmpty(str)) {
			str = str.replaceFirst("@#@", "");
			gos_ser_renid2 = str.split("@#@");
		} else {
			gos_ser_renid2 = new String[0];
		}
		this.serRenId1 = gos_ser_renid2;
	}

	public String[] getSerRenId2() {
		return serRenId2;
	}

	public void setSerRenId2(String str) {
		String[] gos_ser_renid2;
		if (!TextUtils.isEmpty(str)) {
			gos_ser_renid2 = str.split("@#@");
		} else {
			gos_ser_renid2 = new String[0];
		}
		this.serRenId2 = gos_ser_renid2;
	}

	public String[] getSerRenId3() {
		return serRenId3;
	}

	public void setSerRenId3(String str) {
		String[] gos_ser_renid2;
		if (!TextUtils.isEmpty(str)) {
			gos_ser_renid2 = str.split("@#@");
		} else {
			gos_ser_renid2 = new String[0];
		}
		this.serRenId3 = gos_ser_renid2;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getPhoneNum() {
		return phoneNum;
	}

	public void setPhoneNum(String phoneNum) {
		this.phoneNum = phoneNum;
	}

	public String getSendPrice() {
		return sendPrice;
	}

	public void setSendPrice(String sendPrice) {
		this.sendPrice = sendPrice;
	}

	private List<String> imgList;

	public List<String> getImgList() {
		return imgList;
	}

	/**
	 * Reads items the same way as the two-argument setBigImgUrl, but always starts a new list, so
	 * earlier entries are dropped.
	 */
	public void setImgList(JSONArray life_img, String imageUrlName) {
		imgList = new ArrayList<String>();
		if (life_img != null) {
			for (int i = 0; i < life_img.length(); i++) {
				String url1;
				try {
					JSONObject json1 = (JSONObject) life_img.get(i);
					url1 = json1.getString(imageUrlName);
					imgList.add(String.format("%s%s",
							"http://d.shop.example/upload/", url1));
				} catch (JSONException e) {
				}
			}
		}
	}

	public void setImgList(JSONArray imgfile) {
		imgList = new ArrayList<String>();
		if (imgfile != null) {
			for (int i = 0; i < imgfile.length(); i++) {
				String url1;
				try {
					url1 = imgfile.getString(i);
					imgList.add(String.format("%s%s", "http://d.shop.example/upload/",url1));
				} catch (JSONException e) {
				}
			}
		}
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	private static final String SEPARATOR = "@#@";

	/**
	 * Parses the whole response text and returns a new ProductDetailResult, leaving this instance
	 * unchanged. A malformed string or a missing info object prints a JSONException and returns
	 * null; any later failure only leaves its own field unset.
	 */
	public ProductDetailResult parseResult(String resultStr) {
		JSONObject obj;
		try {
			obj = new JSONObject(resultStr);
			obj = obj.getJSONObject("info");
			ProductDetailResult proResult = new ProductDetailResult();
			proResult.setGosId(obj.optString("gos_id"));
			proResult.setStoreId(obj.optString("gos_store_id"));
			proResult.setGosName(obj.optString("gos_name"));
			proResult.setStoreName(obj.optString("ste_name_or_mer_name"));
			proResult.setGosCollect(obj.optString("gos_views"));
			proResult.setFirstCategoryId(obj.optString("gos_category_fid"));
			proResult.setSecondCategoryId(obj.optString("gos_category_sid"));
			// The third category slot holds the cayname text, and the province and city slots
			// below hold gos_ser_renid1 and gos_ser_renid2, so these fields carry whatever those
			// keys contain.
			proResult.setThirdCategoryId(obj.optString("cayname"));
			proResult.setPrice(obj.optString("gos_price"));
			proResult.setProvinceId(obj.optString("gos_ser_renid1"));
			proResult.setCityId(obj.optString("gos_ser_renid2"));
			proResult.setSerRenId3(obj.optString("gos_ser_renid3"));
			proResult.setAddress(obj.optString("gos_business_address"));
			proResult.setOwnerType(obj.optString("gos_owner_type"));
			proResult.setCityName(obj.optString("gos_ser_renid_name2"));
			// Phone is the optional prefix followed by the number; a JSON null prefix becomes
			// empty text, so a null prefix with number "123" gives "123". If the prefix key is
			// absent, get throws and the phone stays null.
			try {
				Object numPre = obj.get("gos_contact_num_pre");
				proResult.setPhoneNum(String.format("%s%s",numPre == JSONObject.NULL ? "" : numPre,
								obj.optString("gos_contact_num")));
			} catch (Exception e) {
			}

			proResult.setContactName(obj.optString("gos_linkman"));
			proResult.setSendPrice(obj.optString("gos_min_consum"));
			proResult.setDescription(obj.optString("gos_description"));
			try{
				proResult.setServiceHint(obj.optString("gos_ser_desc"));
			}catch(Exception e){
				e.printStackTrace();
			}
			// The key holds seconds and is multiplied by 1000 into milliseconds for DateParseUtil,
			// so "60" becomes 60000; empty or non-numeric text throws NumberFormatException, which
			// is ignored and leaves updateTime null.
			try {
				String updateTime = obj.optString("gos_update_time");
				String updateTimeStr = DateParseUtil.longDate2Format(Long.parseLong(updateTime) * 1000);
				proResult.setUpdateTime(updateTimeStr);
			} catch (Exception e) {
			}
			
			
			// getJSONArray throws when the key is missing or not an array; the exception is
			// printed and the list stays null, since this result object is new.
			try {
				proResult.setBigImgUrl(obj.getJSONArray("imgfile"),"goe_image_url");
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				proResult.setImgList(obj.getJSONArray("life_imgfile"),
						"goe_image_url");
			} catch (Exception e) {
				e.printStackTrace();
			}
			proResult.setPubTime(obj.optString("date_string"));
			// optString gives empty text for a missing key, which setLat and setLng turn into 0.
			proResult.setLat(obj.optString("gos_lat"));
			proResult.setLng(obj.optString("gos_lng"));
			try{
				proResult.setRenName1(obj.optString("gos_business_renid_name1"));
				proResult.setRenName2(obj.optString("gos_business_renid_name2"));
				proResult.setRenName3(obj.optString("gos_business_renid_name3"));
			}catch(Exception e){
				e.printStackTrace();
			}
		
			try {
				obj.getJSONArray("imgfile");
			} catch (Exception e) {
				e.printStackTrace();
			}
			return proResult;

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return null;
	}
}
