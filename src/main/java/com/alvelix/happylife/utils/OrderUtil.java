/*
 * Prepares data for the order confirmation page from two sources. initCheckOrderData_buy builds it
 * from one SpecModel and passes rows, product ids, counts, cart ids, shop ids and a source type to
 * pageUtil.goCheckOrderActivity; initCheckOrderPageData reads such lists back from Intent extras
 * as JSON with the shared Gson. getTotalProductCount sums the string counts, and getOrderAddress
 * picks the default, or else the first, address from a JSON response.
 */
package com.alvelix.happylife.utils;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.alvelix.happylife.model.AddressModel;
import com.alvelix.happylife.model.CheckOrderModel;
import com.alvelix.happylife.model.SpecModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class OrderUtil {
	
	private Activity activity;
	private PageUtil pageUtil;
	private Gson gson;
	

	public OrderUtil(Activity activity, PageUtil pageUtil, Gson gson) {
		

		this.activity=activity;
		this.pageUtil=pageUtil;
		this.gson=gson;
		
	}


	/**
	 * Wraps one SpecModel in a header, product and total row plus single-item id and count lists,
	 * then passes them to pageUtil.goCheckOrderActivity.
	 */
	public void initCheckOrderData_buy(SpecModel model){
		
		List<CheckOrderModel> mDatas=new ArrayList<CheckOrderModel>();
		
		CheckOrderModel order1=new CheckOrderModel();
		
		order1.setItemType(1);
		order1.setShopName(model.getShopName());
		order1.setShopId(model.getShopId());
		order1.setShopImageUrl(model.getShopImgUrl());
		
		
		CheckOrderModel order2=new CheckOrderModel();
		
		order2.setItemType(2);
		order2.setShopProductCount(model.getCount());
		order2.setShopId(model.getShopId());
		
		
		double price=AllUtil.toDouble(model.getPrice());//单价
		double count=model.getCount();//购买数量
		// Total is unit price times quantity, e.g. price "12.5" and count 3 give 37.5, before
		// AllUtil.toString formats it.
		double totalPrice=count*price;
		order2.setTotalPrice(AllUtil.toString(totalPrice));
		
		CheckOrderModel order3=new CheckOrderModel();
		
		order3.setCount(""+model.getCount());
		order3.setShopId(model.getShopId());
		order3.setItemType(0);
		order3.setProductId(model.getProductId());
		order3.setImageUrl(model.getImageUrl());
		order3.setProductName(model.getTitle());
		order3.setProductPrice(model.getPrice());
		
		String specStr="";
		
		// Color and size are each added only when non-empty, e.g. color red and size L give
		// "颜色：red 尺寸：L"; with size alone the text begins with a space.
		if(AllUtil.matchString(model.getColor())){
			specStr+="颜色："+AllUtil.getSelfValue(model.getColor());
		}
		
		if(AllUtil.matchString(model.getSize())){
			specStr+=" 尺寸："+AllUtil.getSelfValue(model.getSize());
		}
		
		order3.setSpec(specStr);
		
		// All three rows carry the same saleId.
		order1.setSaleId(model.getSaleId());
		order3.setSaleId(model.getSaleId());
		order2.setSaleId(model.getSaleId());
		
		// Rows are added header, product, total, so item types run 1, 0, 2 in the list.
		mDatas.add(order1);
		mDatas.add(order3);
		mDatas.add(order2);
		
	    List<String> productIds=new ArrayList<String>();
	    productIds.add(order3.getProductId());
	    
	    List<String> counts=new ArrayList<String>();
	    counts.add(order3.getCount());
	    
	    // Stays empty on this path; only productIds, counts and shopIds get one entry each.
	    List<String> productCartIds=new ArrayList<String>();
	    
	    List<String> shopIds=new ArrayList<String>();
	    shopIds.add(model.getShopId());
	    
	    int fromType=0;
		pageUtil.goCheckOrderActivity(gson, mDatas, productIds, counts, productCartIds, shopIds, fromType);
	
	}
	
	
	/**
	 * Refills the caller's lists in place from JSON Intent extras, so each must be a non-null,
	 * mutable list; each one is cleared first and then holds the parsed values.
	 */
	public void initCheckOrderPageData(Intent intent,List<CheckOrderModel> mDatas,List<String> productIds,List<String> counts,List<String> productCartIds
			,List<String> shopIds,int fromType,String postData,boolean isTelBuy){
	
		String productData=AllUtil.getIntentValue("productData", intent);
		String shopIdData=AllUtil.getIntentValue("strShopIdData", intent);
		String strIdData=AllUtil.getIntentValue("strIdData", intent);
		String countData=AllUtil.getIntentValue("countData", intent);
		String carIdData=AllUtil.getIntentValue("carIdData", intent);
		fromType=intent.getIntExtra("fromType", 0);
		
    	//商品id列表
    	
    	if(AllUtil.matchString(strIdData)){
    		
    		// A missing or empty extra clears the list; otherwise fillList replaces its contents
    		// with the parsed strings, e.g. ["7","9"] gives the two ids 7 and 9.
    		fillList(productIds, gson.<List<String>>fromJson(strIdData,new TypeToken<List<String>>() {}.getType()));
    		
    	}else{
    		
    		productIds.clear();
    		
    	}
    	
    	
    	//购买数量列表
    	
    	if(AllUtil.matchString(countData)){
    		
    		fillList(counts, gson.<List<String>>fromJson(countData,new TypeToken<List<String>>() {}.getType()));
    		
    	}else{
    		
    		counts.clear();
    		
    	}
    	
    	//购物车id列表
    	
    	if(AllUtil.matchString(carIdData)){
    		
    		fillList(productCartIds, gson.<List<String>>fromJson(carIdData,new TypeToken<List<String>>() {}.getType()));
    		
    	}else{
    		
    		productCartIds.clear();
    		
    	}
    	
    	
    	//店铺id列表
    	
    	if(AllUtil.matchString(shopIdData)){
    		
    		fillList(shopIds, gson.<List<String>>fromJson(shopIdData,new TypeToken<List<String>>() {}.getType()));
    		
    	}else{
    		
    		shopIds.clear();
    		
    	}
    	
    	
    	//订单商品数据
        if(AllUtil.matchString(productData)){
    		
    		// Product rows are parsed as CheckOrderModel objects with the same clear-then-fill
    		// rule.
    		fillList(mDatas, gson.<List<CheckOrderModel>>fromJson(productData, new TypeToken<List<CheckOrderModel>>() {}.getType()));
    		
    		if(AllUtil.matchList(mDatas)){
    			
    			String saleId=mDatas.get(0).getSaleId();
    			
    			if(AllUtil.matchString(saleId)){
    				
    				if(saleId.equals("0")){
    					
    					
    				}else{
    					
    					
    				}
    			}
    			
    		}
    	
    	}else{
    		
    		mDatas.clear();
    	}
        
	}
	
	
	
	
	/**
	 * Clears target before copying, so it never keeps old entries; a null source, which Gson
	 * returns for the JSON text null, leaves it empty.
	 */
	private static <T> void fillList(List<T> target, List<T> source){
		target.clear();
		if(source!=null){
			target.addAll(source);
		}
	}
	
	//获取商品总数
	public int getTotalProductCount(List<String> counts){
		
		int total=0;
		
		if(AllUtil.matchList(counts)){
			
			for (int i = 0; i < counts.size(); i++) {
				
				// Each count is parsed as an int, e.g. ["2","3"] gives 5; a non-numeric entry
				// makes Integer.valueOf throw NumberFormatException.
				total+=Integer.valueOf(AllUtil.getSelfValue(counts.get(i)));
				
			}
			
		}
		
		return total;
		
	}
	
	
	
	//返回地址数据
		public AddressModel getOrderAddress(JSONObject json){
			
			JSONArray array=AllUtil.getJsonArrayValue(json, "lists");
			
			JSONObject jo=null;
			
if(AllUtil.isNotNull(array)){
				
				boolean isGet=false;
				
				// Scans for the first address whose ads_default is "1"; break keeps jo pointing at
				// it.
				for (int j = 0; j < array.length(); j++) {
					
					jo=AllUtil.getJsonArrayItem(array, j);
					String ads_default=AllUtil.getJsonValue(jo, "ads_default");
					
					if(ads_default.equals("1")){
						
						isGet=true;
						break;
						
					}
					
				}
				
				
				// With no default found, the first address is used; for an empty array jo is never
				// assigned and stays null.
				if(!isGet){
					
					if(array.length()>0){
						
						jo=AllUtil.getJsonArrayItem(array, 0);
						
					}
					
				}
				
				
				if(AllUtil.isNotNull(jo)){
					
					AddressModel model=new AddressModel();
					String ads_id=AllUtil.getJsonValue(jo, "ads_id");
					String ads_region_name=AllUtil.getJsonValue(jo, "ads_region_name");
					String ads_ads=AllUtil.getJsonValue(jo, "ads_ads");
					String ads_zipcode=AllUtil.getJsonValue(jo, "ads_zipcode");
					String ads_consignee=AllUtil.getJsonValue(jo, "ads_consignee");
					String ads_phone_tel=AllUtil.getJsonValue(jo, "ads_phone_tel");
					
					model.setId(ads_id);
					// Region name and street are joined with one space, e.g. "West District" and
					// "12 Main Rd" give "West District 12 Main Rd".
					model.setDetail(ads_region_name+" "+ads_ads);
					model.setMailcode(ads_zipcode);
					model.setName(ads_consignee);
					model.setTel(ads_phone_tel);
					
					return model;
					
				}else{
						
						return new AddressModel();
						
					}
				
				
			}else{
			
			return new AddressModel();
			
		}
			
}

}
