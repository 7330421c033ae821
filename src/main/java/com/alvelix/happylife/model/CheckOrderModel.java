/*
 * Mutable holder for one row of an order check screen, combining shop, product, spec, price and
 * coupon fields with getters and setters only. Prices, fees and counts are kept as strings, and no
 * method computes or checks them. Callers must therefore keep totalPrice consistent with
 * productPrice and count themselves.
 */
package com.alvelix.happylife.model;

import java.util.List;

public class CheckOrderModel {

	/**
	 * itemType is stored as any int; no constants for its values are defined here.
	 */
	private int itemType;
	private String shopName;
	private String sendFee;
	private String productName;
	/**
	 * count is a string, so it is neither parsed nor range-checked here.
	 */
	private String count;
	private String productPrice;
	private String totalPrice;
	private String productId;

	public String getAcId() {
		return acId;
	}

	public void setAcId(String acId) {
		this.acId = acId;
	}

	private String acId;

	public String getSaleId() {
		return saleId;
	}

	public void setSaleId(String saleId) {
		this.saleId = saleId;
	}

	public String getAwardID() {
		return awardID;
	}

	public void setAwardID(String awardID) {
		this.awardID = awardID;
	}

	private String awardID; //抽奖绑定ID
	private String saleId;

	public String getSpec() {
		return spec;
	}

	public void setSpec(String spec) {
		this.spec = spec;
	}

	private String spec; //商品规格

	/**
	 * Color and size are kept separate from spec; no method joins them into it.
	 */
	private String specColor;//颜色
	private String specSize;//尺码
	private String leaveMsg;//留言

	public String getSpecColor() {
		return specColor;
	}

	public void setSpecColor(String specColor) {
		this.specColor = specColor;
	}

	public String getSpecSize() {
		return specSize;
	}

	public void setSpecSize(String specSize) {
		this.specSize = specSize;
	}

	public String getLeaveMsg() {
		return leaveMsg;
	}

	public void setLeaveMsg(String leaveMsg) {
		this.leaveMsg = leaveMsg;
	}

	public int getItemType() {
		return itemType;
	}

	public String getShopName() {
		return shopName;
	}

	public String getSendFee() {
		return sendFee;
	}

	public String getProductName() {
		return productName;
	}

	public String getCount() {
		return count;
	}

	public String getProductPrice() {
		return productPrice;
	}

	public String getTotalPrice() {
		return totalPrice;
	}

	public String getProductId() {
		return productId;
	}

	public void setItemType(int itemType) {
		this.itemType = itemType;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	public void setSendFee(String sendFee) {
		this.sendFee = sendFee;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public void setProductPrice(String productPrice) {
		this.productPrice = productPrice;
	}

	public void setTotalPrice(String totalPrice) {
		this.totalPrice = totalPrice;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	/**
	 * Returns the held list itself, so edits through it change this object; the list is null until
	 * setIdList is called.
	 */
	public List<String> getIdList() {
		return idList;
	}

	public List<String> getCountList() {
		return countList;
	}

	public void setIdList(List<String> idList) {
		this.idList = idList;
	}

	public void setCountList(List<String> countList) {
		this.countList = countList;
	}

	/**
	 * idList and countList are set separately, and nothing checks that they have the same length
	 * or line up by index.
	 */
	private List<String> idList;
	private List<String> countList;

	private String shopId;
	private String imageUrl;
	private String shopImageUrl;
	/**
	 * shopProductCount defaults to 0 until set.
	 */
	private int shopProductCount;
	/**
	 * hasCoupon is not derived from couponModel, so the flag and the model can disagree unless
	 * callers set both.
	 */
	private boolean hasCoupon;

	public int getShopProductCount() {
		return shopProductCount;
	}

	public void setShopProductCount(int shopProductCount) {
		this.shopProductCount = shopProductCount;
	}

	public String getShopImageUrl() {
		return shopImageUrl;
	}

	public boolean isHasCoupon() {
		return hasCoupon;
	}

	public void setHasCoupon(boolean hasCoupon) {
		this.hasCoupon = hasCoupon;
	}

	public void setShopImageUrl(String shopImageUrl) {
		this.shopImageUrl = shopImageUrl;
	}
	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getShopId() {
		return shopId;
	}

	public void setShopId(String shopId) {
		this.shopId = shopId;
	}

	/**
	 * Returns the held coupon object, which is null until set.
	 */
	public CouponModel getCouponModel() {
		return couponModel;
	}

	public void setCouponModel(CouponModel couponModel) {
		this.couponModel = couponModel;
	}

	private CouponModel couponModel;

}
