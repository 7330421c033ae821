/*
 * Gson target for one banner entry, whose fields are filled from the JSON keys named in the
 * annotations; the getters and setters only copy values.
 */
package com.alvelix.happylife.model;

import com.google.gson.annotations.SerializedName;

public class BannerNewModel {

	/**
	 * The annotations pin each JSON key, so a field can be renamed in Java without changing the
	 * key Gson reads.
	 */
	@SerializedName("adt_name")
	private String adt_name;//栏目名
	@SerializedName("adt_pcid")
	private int adt_pcid;//父栏目ID
	@SerializedName("adt_cid")
	private int adt_cid;// 子栏目ID
	@SerializedName("adt_url")
	private String adt_url;

	@SerializedName("adt_img")
	private String adt_img;//图片路径

	/**
	 * A key missing from the JSON leaves the int fields at 0 and the string fields at null.
	 */
	@SerializedName("adt_type")
	private int adt_type;//类型

	/**
	 * val1 and val2 are taken as raw strings; nothing here parses or checks them.
	 */
	@SerializedName("val1")
	private String val1;//值

	@SerializedName("val2")
	private String val2;//值

	public String getAdt_name() {
		return adt_name;
	}

	public void setAdt_name(String adt_name) {
		this.adt_name = adt_name;
	}

	public int getAdt_pcid() {
		return adt_pcid;
	}

	public void setAdt_pcid(int adt_pcid) {
		this.adt_pcid = adt_pcid;
	}

	public int getAdt_cid() {
		return adt_cid;
	}

	public void setAdt_cid(int adt_cid) {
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
	public String getVal2() {
		return val2;
	}

	public void setVal2(String val2) {
		this.val2 = val2;
	}
}
