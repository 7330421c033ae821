/*
 * Plain mutable record of one banner's fields, read and written only through the getter and setter
 * pairs below; no method derives, checks or combines values, so callers own every rule about them.
 */
package com.alvelix.happylife.model;

public class BannerModel {

		private String adt_ste_id; // 站点ID
		private String adt_cate_id; // 栏目ID
		/**
		 * Both times are stored exactly as passed, with no check that the start comes before the
		 * end; each is 0 until its setter runs.
		 */
		private long adt_end_time; // 活动结束时间
		private long adt_start_time; // 活动开始时间
		private int adt_status; // 状态
		private int adt_type; // 广告类型
		/**
		 * Nothing in this class records whether adt_appval holds the information ID or the
		 * category ID, so the reader must decide that from other fields.
		 */
		private int adt_appval; // 信息ID或者分类ID
		private int adt_appgid; // 顶级分类ID
		private int adt_gid; // 所属组ID
		private int adt_id; // banner_id
		/**
		 * The five text fields below default to null, and their getters return null until set; no
		 * setter replaces null with an empty string.
		 */
		private String adt_title;
		private String adt_url;
		private String adt_image;
		private String adt_description;
		/**
		 * Kept apart from adt_url; neither value is built from the other.
		 */
		private String adt_click_url;

		public String getAdt_ste_id() {
			return adt_ste_id;
		}

		public String getAdt_cate_id() {
			return adt_cate_id;
		}

		public long getAdt_end_time() {
			return adt_end_time;
		}

		public long getAdt_start_time() {
			return adt_start_time;
		}

		public int getAdt_status() {
			return adt_status;
		}

		public int getAdt_type() {
			return adt_type;
		}

		public int getAdt_appval() {
			return adt_appval;
		}

		public int getAdt_appgid() {
			return adt_appgid;
		}

		public int getAdt_gid() {
			return adt_gid;
		}

		public int getAdt_id() {
			return adt_id;
		}

		public String getAdt_title() {
			return adt_title;
		}

		public String getAdt_url() {
			return adt_url;
		}

		public String getAdt_image() {
			return adt_image;
		}



	public String getAdt_description() {
		return adt_description;
	}

	public String getAdt_click_url() {
		return adt_click_url;
	}

	public void setAdt_ste_id(String adt_ste_id) {
			this.adt_ste_id = adt_ste_id;
		}

		// 设置栏目ID
		public void setAdt_cate_id(String adt_cate_id) {
			this.adt_cate_id = adt_cate_id;
		}

		public void setAdt_end_time(long adt_end_time) {
			this.adt_end_time = adt_end_time;
		}

		public void setAdt_start_time(long adt_start_time) {
			this.adt_start_time = adt_start_time;
		}

		/**
		 * Any int is accepted; the meaning of status values is not defined in this class.
		 */
		public void setAdt_status(int adt_status) {
			this.adt_status = adt_status;
		}

		public void setAdt_type(int adt_type) {
			this.adt_type = adt_type;
		}

		public void setAdt_appval(int adt_appval) {
			this.adt_appval = adt_appval;
		}

		public void setAdt_appgid(int adt_appgid) {
			this.adt_appgid = adt_appgid;
		}

		public void setAdt_gid(int adt_gid) {
			this.adt_gid = adt_gid;
		}

		public void setAdt_id(int adt_id) {
			this.adt_id = adt_id;
		}

		public void setAdt_title(String adt_title) {
			this.adt_title = adt_title;
		}

		public void setAdt_url(String adt_url) {
			this.adt_url = adt_url;
		}

		public void setAdt_image(String adt_image) {
			this.adt_image = adt_image;
		}

		public void setAdt_description(String adt_description) {
			this.adt_description = adt_description;
		}

		public void setAdt_click_url(String adt_click_url) {
			this.adt_click_url = adt_click_url;

		}




}
