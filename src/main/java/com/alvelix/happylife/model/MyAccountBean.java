/*
 * Models an account summary mapped from JSON with Gson annotations: the outer bean adds one nested
 * info object to BaseBean, and InfoBean holds the account figures. Every value is kept as a
 * String, so any number reading happens outside this class, and nothing here does more than plain
 * get and set.
 */
package com.alvelix.happylife.model;

import com.google.gson.annotations.SerializedName;

public class MyAccountBean extends BaseBean {

	
	/**
	 * Filled from the JSON key info; Gson leaves it null when that key is absent, so check it
	 * before reading.
	 */
	private InfoBean info;

	public InfoBean getInfo() {
		return info;
	}

	public void setInfo(InfoBean info) {
		this.info = info;
	}

	public static class InfoBean {

		/**
		 * Keys and field names do not line up: coupons fills canUserVouchers, while mer_balance
		 * below fills can_use_vouchers, so follow the annotation when tracing a key.
		 */
		@SerializedName("coupons")
		private String canUserVouchers;
		@SerializedName("total")
		private String total;
		@SerializedName("mer_balance")
		private String can_use_vouchers;
		@SerializedName("mer_freeze")
		private String freeze;
		@SerializedName("mer_score")
		private String score;
		/**
		 * Fields without an annotation are matched by their own name, so renaming one changes
		 * which JSON key fills it.
		 */
		private String mer_mobile_attest;
		private String mer_mobile;
		private String mex_ic_desc;
		private String mer_iswx;
		private String untakeorder;
		private String unpayorder;
		/**
		 * mer_pv fills canUserPv, just as mer_freeze and mer_score above fill freeze and score.
		 */
		@SerializedName("mer_pv")
		private String canUserPv;
		private String mex_ic_status;
		private String car_num;
		private String favgoods_num;

		
		
		public String getTotal() {
			return total;
		}

		public void setTotal(String total) {
			this.total = total;
		}

		public String getCar_num() {
			return car_num;
		}

		public void setCar_num(String car_num) {
			this.car_num = car_num;
		}

		/**
		 * Returns the mer_balance value; the coupons value comes from getCanUserVouchers.
		 */
		public String getCan_use_vouchers() {
			return can_use_vouchers;
		}

		public void setCan_use_vouchers(String can_use_vouchers) {
			this.can_use_vouchers = can_use_vouchers;
		}

		public String getCanUserPv() {
			return canUserPv;
		}

		public void setCanUserPv(String canUserPv) {
			this.canUserPv = canUserPv;
		}

		public String getMex_ic_status() {
			return mex_ic_status;
		}

		public void setMex_ic_status(String mex_ic_status) {
			this.mex_ic_status = mex_ic_status;
		}

		public String getMer_mobile() {
			return mer_mobile;
		}

		public void setMer_mobile(String mer_mobile) {
			this.mer_mobile = mer_mobile;
		}

		public String getMex_ic_desc() {
			return mex_ic_desc;
		}

		public void setMex_ic_desc(String mex_ic_desc) {
			this.mex_ic_desc = mex_ic_desc;
		}

		public String getMer_iswx() {
			return mer_iswx;
		}

		public void setMer_iswx(String mer_iswx) {
			this.mer_iswx = mer_iswx;
		}

		public String getUntakeorder() {
			return untakeorder;
		}

		public void setUntakeorder(String untakeorder) {
			this.untakeorder = untakeorder;
		}

		public String getCanUserVouchers() {
			return canUserVouchers;
		}

		public void setCanUserVouchers(String canUserVouchers) {
			this.canUserVouchers = canUserVouchers;
		}

		public String getUnpayorder() {
			return unpayorder;
		}

		public void setUnpayorder(String unpayorder) {
			this.unpayorder = unpayorder;
		}

		public String getMer_mobile_attest() {
			return mer_mobile_attest;
		}

		public void setMer_mobile_attest(String mer_mobile_attest) {
			this.mer_mobile_attest = mer_mobile_attest;
		}

		public String getScore() {
			return score;
		}

		public void setScore(String score) {
			this.score = score;
		}

		public String getFreeze() {
			return freeze;
		}

		public void setFreeze(String freeze) {
			this.freeze = freeze;
		}

		public String getFavgoods_num() {
			return favgoods_num;
		}

		public void setFavgoods_num(String favgoods_num) {
			this.favgoods_num = favgoods_num;
		}
	}
}
