/*
 * Holds a member's type id and state, filled by Gson from mer_gid and mex_ic_status or by hand in
 * paseDate.
 */
package com.alvelix.happylife.model;

import com.google.gson.annotations.SerializedName;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonInfoBean extends BaseBean {


	@SerializedName("mer_gid")
	private String whichTpyeId;
	@SerializedName("mex_ic_status")
	private String selectWhichTypeState;

	/**
	 * Returns a new bean and leaves this one untouched; both values come from the info object,
	 * where optString gives empty text for absent keys. A missing info or infoext prints a
	 * JSONException and returns the bean with only what was set before the throw.
	 */
	public PersonInfoBean paseDate(JSONObject obj) {
		PersonInfoBean bean = new PersonInfoBean();
		try {
			JSONObject obj1 = obj.getJSONObject("info");
			bean.setWhichTpyeId(obj1.optString("mer_gid"));
			obj.getJSONObject("infoext");
			bean.setSelectWhichTypeState(obj1.optString("mex_ic_status"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return bean;
	}

	public String getWhichTpyeId() {
		return whichTpyeId;
	}

	public void setWhichTpyeId(String whichTpyeId) {
		this.whichTpyeId = whichTpyeId;
	}

	public String getSelectWhichTypeState() {
		return selectWhichTypeState;
	}

	public void setSelectWhichTypeState(String selectWhichTypeState) {
		this.selectWhichTypeState = selectWhichTypeState;
	}
}
