/*
 * Holds a category tree node and builds lists of them from JSON. paseDate walks each object-valued
 * entry of its argument as a parent category and adds that entry's "cay" entries as ChildCay
 * children. It marks parent and child as selected when an ID equals this instance's
 * selectChildCateId. The instance that calls paseDate only supplies that selected ID; the results
 * are new CayBean objects.
 */
package com.alvelix.happylife.model;

import android.text.TextUtils;
import android.util.Log;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CayBean implements Serializable{

	private String cay_name;//名称

	private int cay_id;//分类id

	/**
	 * Compared against the string cay_id values in paseDate, so set it before parsing; when it is
	 * null nothing is marked.
	 */
	private String selectChildCateId;//选中的分类id

	/**
	 * paseDate sets it to "1" for a selected parent and never clears it; otherwise it stays null.
	 */
	private String seletflag;//选中状态

	public String getSelectChildCateId() {
		return selectChildCateId;
	}

	public void setSelectChildCateId(String selectChildCateId) {
		this.selectChildCateId = selectChildCateId;
	}

	public String getCay_name() {
		return cay_name;
	}

	public void setCay_name(String cay_name) {
		this.cay_name = cay_name;
	}

	public int getCay_id() {
		return cay_id;
	}

	public void setCay_id(int cay_id) {
		this.cay_id = cay_id;
	}

	/**
	 * Starts as an empty list, so paseDate can append without a null check unless the setter
	 * replaces it with null.
	 */
	private List<ChildCay> childCayList = new ArrayList< ChildCay>();//子分类

	public List<ChildCay> getChildCayList() {
		return childCayList;
	}

	public void setChildCayList(List<ChildCay> childCayList) {
		this.childCayList = childCayList;
	}

	public String getSeletflag() {
		return seletflag;
	}

	public void setSeletflag(String seletflag) {
		this.seletflag = seletflag;
	}

	/**
	 * paseDate fills only name, id and selectflag; cay_show, cay_pid and cay_islifeguide stay 0.
	 */
	public static class ChildCay {
		private String cay_name;//名称

		private int cay_id;//分类id

		private int cay_show;

		private int cay_pid;//父分类id
		private int cay_islifeguide;

		private String selectflag;//选中状态

		public int getCay_id() {
			return cay_id;
		}

		public void setCay_id(int cay_id) {
			this.cay_id = cay_id;
		}

		public String getCay_name() {
			return cay_name;
		}

		public void setCay_name(String cay_name) {
			this.cay_name = cay_name;
		}

		public int getCay_pid() {
			return cay_pid;
		}

		public void setCay_pid(int cay_pid) {
			this.cay_pid = cay_pid;
		}

		public int getCay_islifeguide() {
			return cay_islifeguide;
		}

		public void setCay_islifeguide(int cay_islifeguide) {
			this.cay_islifeguide = cay_islifeguide;
		}

		public int getCay_show() {
			return cay_show;
		}

		public void setCay_show(int cay_show) {
			this.cay_show = cay_show;
		}

		public String getSelectflag() {
			return selectflag;
		}

		public void setSelectflag(String selectflag) {
			this.selectflag = selectflag;
		}
	}
	  public List<CayBean> paseDate(JSONObject jsonObject) {
			List<CayBean> itemList = new ArrayList<CayBean>();
			try {
				JSONObject object2 = null;
				Iterator<String> it2 = jsonObject.keys();

				// Entries whose value is not a JSON object are skipped, the keys themselves are
				// ignored, and result order follows keys() iteration.
				while (it2.hasNext()) {
					String keyString = it2.next();
					try {
						object2 = jsonObject.getJSONObject(keyString);
					} catch (Exception e) {
						continue;
					}
					String cay_id = object2.optString("cay_id");//分类id
					String cay_name = object2.optString("cay_name");//分类名称

					// Example: {"a":{"cay_id":"3","cay_name":""}} yields no item because the name
					// is empty. A non-numeric cay_id passes this check, and parseInt then throws
					// NumberFormatException, which the JSONException handler below does not catch.
					if (TextUtils.isEmpty(cay_id)||TextUtils.isEmpty(cay_name))
						continue;

					CayBean newsClasss = new CayBean();
					newsClasss.setCay_id(Integer.parseInt(cay_id));
					if (cay_id.equals(getSelectChildCateId())){
						newsClasss.setSeletflag("1");
					}
					newsClasss.setCay_name(cay_name);

					// A parent without a "cay" object is kept with no children.
					if (object2.optJSONObject("cay") == null) {
						itemList.add(newsClasss);
						continue;
					}
					JSONObject object3 = object2.getJSONObject("cay");
					JSONObject object4 = null;
					Iterator<String> it3 = object3.keys();
					while (it3.hasNext()) {
						String keyString2 = it3.next();
						try {
							object4 = object3.getJSONObject(keyString2);
						} catch (Exception e) {
							continue;
						}

						String cay_id1 = object4.optString("cay_id");//分类id
						String cay_name1 = object4.optString("cay_name");//分类名称


						ChildCay childCay = new ChildCay();

						childCay.setCay_name(cay_name1);
						// A child with an empty cay_id is skipped.
						if (TextUtils.isEmpty(cay_id1))
							continue;
						childCay.setCay_id(Integer.parseInt(cay_id1));

						// A selected child also marks its parent. With selectChildCateId "12",
						// parent 3 holding child 12 gets seletflag "1" and the child gets
						// selectflag "1".
						if (cay_id1.equals(getSelectChildCateId())){
							Log.i("CayBean","---------------------selectProductId  true select getSelectChildCateId() = "+getSelectChildCateId());
							newsClasss.setSeletflag("1");
							childCay.setSelectflag("1");
						}


						newsClasss.getChildCayList().add(childCay);
					}

					itemList.add(newsClasss);
				}
			} catch (JSONException e) {
				// On failure the items built so far are still returned, never null.
				e.printStackTrace();
			}

			return itemList;
		}



}
