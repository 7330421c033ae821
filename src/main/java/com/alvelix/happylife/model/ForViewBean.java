/*
 * Models a list response of goods items, each with an optional list of users, both for Gson
 * through the annotations and by hand through the static paseDate. paseDate parses a JSON string
 * and maps each element of the "lists" array onto a ListsBean, using the same keys the annotations
 * name. It returns the list without storing it, or now, in any ForViewBean. Callers who want a
 * filled bean must call setLists themselves.
 */
package com.alvelix.happylife.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ForViewBean extends BaseBean {
	 /**
	  * paseDate never sets now.
	  */
	 private String now;
	 
     private List<ListsBean> lists;

	public String getNow() {
		return now;
	}

	public void setNow(String now) {
		this.now = now;
	}

	public List<ListsBean> getLists() {
		return lists;
	}

	public void setLists(List<ListsBean> lists) {
		this.lists = lists;
	}


	/**
	 * Never returns null: on a parse failure it returns the items added before the failure.
	 */
	public static List<ListsBean> paseDate(String result) {
		List<ListsBean> itemList = new ArrayList<ListsBean>();
		try {
			JSONObject jsonObject = new JSONObject( result );
			JSONArray jsonArray = jsonObject.getJSONArray("lists");
			// The index loop walks the array in order, so the result order matches the JSON array.
			for (int i = 0; i < jsonArray.length(); i++) {
				ListsBean model = new ListsBean();
				JSONObject itemObj = jsonArray.getJSONObject(i);
				// gos_thumbnail is required. getString throws when it is missing, the outer catch
				// ends the loop, and later items are lost; for example, with three items where the
				// second lacks it, only the first is returned. The other keys use optString and
				// give "" when absent.
				model.setImageUrl(itemObj.getString("gos_thumbnail"));
				model.setTitle(itemObj.optString("gos_name"));
				model.setPrice(itemObj.optString("gos_price"));
				model.setOldprice(itemObj.optString("gos_market_price"));
				model.setFocus(itemObj.optString("gos_views"));
				model.setLike(itemObj.optString("gos_like"));
				model.setTime(itemObj.optString("gos_action_starttime"));
				// The users are parsed in their own try, so a missing or non-array succ_user
				// leaves succUser null but still keeps the item.
				try {
					JSONArray jsonArray1 = itemObj.getJSONArray("succ_user");
					List<ListsBean.SuccUser> itemList2 = new ArrayList<ListsBean.SuccUser>();
					for (int j = 0; j < jsonArray1.length(); j++) {
						JSONObject itemObj2 = jsonArray1.getJSONObject(j);
						ListsBean.SuccUser succUser = new ListsBean.SuccUser();
						// Only the nickname is copied; the other SuccUser fields stay null.
						succUser.setSpc_nickname(itemObj2.optString("spc_nickname"));
						itemList2.add(succUser);
					}
					model.setSuccUser(itemList2);
				} catch (Exception e){
					e.printStackTrace();

				}


				itemList.add(model);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return itemList;
	}

	/**
	 * paseDate sets only imageUrl, title, price, oldprice, time, focus, like and succUser; gos_id,
	 * gos_store_id, gos_title, got_supplier_name, succ_user and Detail_time stay null on that
	 * path.
	 */
	public static class ListsBean {

		/**
		 * The annotations map the server's gos_* keys onto the Java field names, matching the keys
		 * paseDate reads by hand.
		 */
		@SerializedName("gos_thumbnail")
		private String imageUrl;

		private String gos_id;
		private String gos_store_id;
		private String gos_title;
		@SerializedName("gos_name")
		private String title;
		@SerializedName("gos_price")
		private String price;
		@SerializedName("gos_market_price")
		private String oldprice;
		@SerializedName("gos_action_starttime")
		private String time;
		@SerializedName("gos_views")
		private String focus;
		@SerializedName("gos_like")
		private String like;
		private String got_supplier_name;
		/**
		 * This string field and the succUser list are independent; paseDate fills only the list.
		 */
		@SerializedName("succ_user")
		private String succ_user;

		public String getGos_id() {
			return gos_id;
		}

		public void setGos_id(String gos_id) {
			this.gos_id = gos_id;
		}

		public String getGos_store_id() {
			return gos_store_id;
		}

		public void setGos_store_id(String gos_store_id) {
			this.gos_store_id = gos_store_id;
		}

		public String getGos_title() {
			return gos_title;
		}

		public void setGos_title(String gos_title) {
			this.gos_title = gos_title;
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getImageUrl() {
			return imageUrl;
		}

		public void setImageUrl(String imageUrl) {
			this.imageUrl = imageUrl;
		}

		public String getPrice() {
			return price;
		}

		public void setPrice(String price) {
			this.price = price;
		}

		public String getOldprice() {
			return oldprice;
		}

		public void setOldprice(String oldprice) {
			this.oldprice = oldprice;
		}

		public String getTime() {
			return time;
		}

		public void setTime(String time) {
			this.time = time;
		}


		public String getFocus() {
			return focus;
		}

		public void setFocus(String focus) {
			this.focus = focus;
		}

		public String getLike() {
			return like;
		}

		public void setLike(String like) {
			this.like = like;
		}

		public String getGot_supplier_name() {
			return got_supplier_name;
		}

		public void setGot_supplier_name(String got_supplier_name) {
			this.got_supplier_name = got_supplier_name;
		}

		public String getSucc_user() {
			return succ_user;
		}

		public void setSucc_user(String succ_user) {
			this.succ_user = succ_user;
		}

		private String Detail_time;
		private List<SuccUser> succUser;


		public List<SuccUser> getSuccUser() {
			return succUser;
		}

		public void setSuccUser(List<SuccUser> succUser) {
			this.succUser = succUser;
		}

		/**
		 * One user entry under succ_user; every field is a plain string with no parsing.
		 */
		public static class SuccUser {

			private String spc_gos_id;
			private String spc_spr_id;
			private String spc_ip;
			private String spc_store_id;
			private String spc_uid;
			private String spc_nickname;
			private String spc_price;
			private String spc_gosname;
			private String spc_addtime;
			private String spc_status;
			private String spc_audit;

			public String getSpc_gos_id() {
				return spc_gos_id;
			}

			public void setSpc_gos_id(String spc_gos_id) {
				this.spc_gos_id = spc_gos_id;
			}

			public String getSpc_spr_id() {
				return spc_spr_id;
			}

			public void setSpc_spr_id(String spc_spr_id) {
				this.spc_spr_id = spc_spr_id;
			}

			public String getSpc_store_id() {
				return spc_store_id;
			}

			public void setSpc_store_id(String spc_store_id) {
				this.spc_store_id = spc_store_id;
			}

			public String getSpc_uid() {
				return spc_uid;
			}

			public void setSpc_uid(String spc_uid) {
				this.spc_uid = spc_uid;
			}

			public String getSpc_nickname() {
				return spc_nickname;
			}

			public void setSpc_nickname(String spc_nickname) {
				this.spc_nickname = spc_nickname;
			}

			public String getSpc_price() {
				return spc_price;
			}

			public void setSpc_price(String spc_price) {
				this.spc_price = spc_price;
			}

			public String getSpc_gosname() {
				return spc_gosname;
			}

			public void setSpc_gosname(String spc_gosname) {
				this.spc_gosname = spc_gosname;
			}

			public String getSpc_ip() {
				return spc_ip;
			}

			public void setSpc_ip(String spc_ip) {
				this.spc_ip = spc_ip;
			}

			public String getSpc_addtime() {
				return spc_addtime;
			}

			public void setSpc_addtime(String spc_addtime) {
				this.spc_addtime = spc_addtime;
			}

			public String getSpc_status() {
				return spc_status;
			}

			public void setSpc_status(String spc_status) {
				this.spc_status = spc_status;
			}

			public String getSpc_audit() {
				return spc_audit;
			}

			public void setSpc_audit(String spc_audit) {
				this.spc_audit = spc_audit;
			}
		}
		public String getDetail_time() {
			return Detail_time;
		}

		/**
		 * The field name starts with a capital D, so it differs from the parameter and needs no
		 * this.
		 */
		public void setDetail_time(String detail_time) {
			Detail_time = detail_time;
		}
	}
}
