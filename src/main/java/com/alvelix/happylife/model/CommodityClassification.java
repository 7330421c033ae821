/*
 * Carries one category entry across Android components as a Parcelable and builds a list of
 * entries from a JSON response. parseDate reads each key under "lists" as a nextCateID, with its
 * cay_name as the name. The getters and setters for imgUrl and name turn null into an empty
 * string.
 */
package com.alvelix.happylife.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONObject;

public class CommodityClassification implements Parcelable {
		
	private String imgUrl;
	private String name;
	private String nextCateID;
	private String mID;

	public CommodityClassification() {}
	
	public CommodityClassification(String mID, String imgUrl, String name, String nextCateID) {
		this.imgUrl = imgUrl;
		this.name = name;
		this.nextCateID = nextCateID;
		this.mID = mID;
	}
	
	@Override
	public int describeContents() {
		// Returns 0 because no file descriptors are written.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The order imgUrl, name, nextCateID, mID must match the reads in the Parcel constructor;
		// changing one side alone mixes up the fields.
		dest.writeString(this.imgUrl);
		dest.writeString(this.name);
		dest.writeString(this.nextCateID);
		dest.writeString(this.mID);
	}

	public static final Parcelable.Creator<CommodityClassification> CREATOR = new Parcelable.Creator<CommodityClassification>() {
		@Override
		public CommodityClassification createFromParcel(Parcel source) {
			return new CommodityClassification(source);
		}

		@Override
		public CommodityClassification[] newArray(int size) {
			return new CommodityClassification[size];
		}
	};

	private CommodityClassification(Parcel in) {
		this.imgUrl = in.readString();
		this.name = in.readString();
		this.nextCateID = in.readString();
		this.mID = in.readString();
	}

	public String getmID() {
		return mID;
	}

	public void setmID(String mID) {
		this.mID = mID;
	}

	public String getNextCateID() {
		return nextCateID;
	}

	public void setNextCateID(String nextCateID) {
		this.nextCateID = nextCateID;
	}

	public String getImgUrl() {
		// Replaces a null left by a constructor with "" on first read, so callers never get null.
		if (imgUrl == null)imgUrl = "";
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl==null?"":imgUrl;
	}

	public String getName() {
		if (name == null)name = "";
		return name;
	}

	public void setName(String name) {
		this.name = name==null?"":name;
	}
	
	/**
	 * 一级分类解析
	 */
	public ArrayList<CommodityClassification> parseDate(JSONObject jo) {
		JSONObject array;
		try {
			// Any exception, such as a missing "lists" key or a value that is not an object, drops
			// the whole result and returns null rather than an empty list.
			array = jo.getJSONObject("lists");
			Iterator<String> s =  array.keys();
			ArrayList<CommodityClassification> list = new ArrayList<CommodityClassification>() ;
			while(s.hasNext()){
			    String key = s.next();
			    // Example: {"lists":{"5":{"cay_name":"Food"}}} gives one item with nextCateID "5"
			    // and name "Food"; imgUrl and mID are not set.
			    JSONObject _array  = array.getJSONObject(key);
			    String cay_name = _array.optString("cay_name");
			    CommodityClassification newsClasss = new CommodityClassification();
			    newsClasss.setNextCateID(key);
			    newsClasss.setName(cay_name);
			    list.add(newsClasss);
			}
			return list;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
}
