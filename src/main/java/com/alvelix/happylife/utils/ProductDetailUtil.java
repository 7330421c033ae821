/*
 * Turns a product-detail JSON object into view data for a product page: banner images, shop link,
 * open and offline flags, cart count and the spec (variant) cells. There are two ways to build
 * spec cells. getSpecData reads the "goodsSpec" entry array into a SpecModel and works out the
 * type from which of the two spec values each entry carries. setSpec first classifies the root
 * with checkSpecType, then reads the name arrays "val1Arr" and "val2Arr" and looks up stock, image
 * and price in the "a1" object. The helpers after checkSpecType walk the returned cell lists
 * through their select flags and next lists.
 */
package com.alvelix.happylife.utils;

import android.app.Activity;

import com.google.gson.Gson;
import com.alvelix.happylife.model.ImageModel;
import com.alvelix.happylife.model.SpecCellModel;
import com.alvelix.happylife.model.SpecModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProductDetailUtil {
	private PageUtil pageUtil;
	private Activity activity;
	private Gson gson;

	public ProductDetailUtil(Activity activity, PageUtil pageUtil, Gson gson) {
		this.activity = activity;
		this.pageUtil = pageUtil;
		this.gson = gson;
	}
	/**
	 * Returns an empty list rather than null when root or its "images" array is missing; each
	 * array entry becomes one ImageModel, in array order.
	 */
	public List<ImageModel> getBannerData(JSONObject root) {
		List<ImageModel> data = new ArrayList<ImageModel>();
		if (AllUtil.isNotNull(root)) {
			JSONArray list = AllUtil.getJsonArrayValue(root, "images");
			if (AllUtil.isNotNull(list)) {
				for (int i = 0; i < list.length(); i++) {
					JSONObject item = AllUtil.getJsonArrayItem(list, i);
					ImageModel imageModel = new ImageModel();
					imageModel.setImageUrl(AllUtil.getImageUrl(AllUtil
							.getJsonValue(item, "goe_image_url")));
					data.add(imageModel);
				}
			}

		}
		return data;
	}
	public boolean isOpen(JSONObject root) {
		// Only the exact value "1" counts as open; any other string gives false.
		return AllUtil.getJsonValue(root, "mae_isopen").equals("1");
	}

	public String getShopUrl(JSONObject root) {
		// A stored mae_url is treated as a path and prefixed with the shop host; null is returned
		// unchanged.
		String url = AllUtil.getJsonValue(root, "mae_url");
		if (url != null) {
			url = "http://m.shop.example/" + url;
		}
		return url;
	}

	public boolean isOffline(JSONObject root) {
		// Any status other than "2" counts as offline, so "2" is the only on-sale value.
		return !AllUtil.getJsonValue(root, "gos_status").equals("2");
	}
	public String getProductId(JSONObject root) {
		return AllUtil.getJsonValue(root, "gos_id");
	}

	public String getProductMainId(JSONObject root) {
		return AllUtil.getJsonValue(root, "gos_spec_id");
	}
	public String getProductParmas(JSONObject root) {
		String parmas = AllUtil
				.getJsonValue(root, "gos_attribute");
		// Attribute lines are joined by the marker "@#@"; each marker becomes a newline, so
		// "a@#@b" becomes "a\nb".
		parmas = parmas.replaceAll("@#@", "\n");
		return AllUtil.getSelfValue(parmas);
	}
	/**
	 * Spec types used here are 0 none, 1 only first value, 2 only second value and 3 both values.
	 * The root's own gos_spec_value_1 and gos_spec_value_2 are the default combination and drive
	 * the color and size indexes.
	 */
	public SpecModel getSpecData(JSONObject root) {
		SpecModel specModel = new SpecModel();
		specModel.setProductId(AllUtil.getJsonValue(root, "gos_id"));
		specModel.setTitle(AllUtil.getJsonValue(root, "gos_name"));
		specModel.setImageUrl(AllUtil.getJsonValue(root, "gos_thumbnail"));
		specModel.setPrice(AllUtil.getJsonValue(root, "gos_price"));
		specModel.setColor(AllUtil.getJsonValue(root, "gos_spec_value_1"));
		specModel.setSize(AllUtil.getJsonValue(root, "gos_spec_value_2"));
		specModel.setProductMainId(getProductMainId(root));
		specModel.setShopId(AllUtil.getJsonValue(root, "gos_store_id"));
		specModel.setShopName(AllUtil.getJsonValue(root, "ste_name"));
		specModel.setShopImgUrl(AllUtil.getJsonValue(root, "ste_image"));
		specModel.setStock(AllUtil.toInteger(AllUtil.getJsonValue(root,//商品默认规格下的商品库存
				"gos_stock")));
		// 商品的 规格 列表
		JSONArray goodSpecsList = AllUtil.getJsonArrayValue(root, "goodsSpec");
		// 商品的一级 规格
		List<String> colorList = new ArrayList<String>();
		// 商品下面所有的规格单元
		List<SpecCellModel> goodsSpesList = new ArrayList<SpecCellModel>();
		// An empty goodsSpec array gives type 0 with an empty spec list.
		if (goodSpecsList.length() == 0) {
			// 没有任何规格
			specModel.setSpecList(goodsSpesList);
			specModel.setSpecType(0);
			return specModel;
		}
		// 只存在一个规格单元且两级规格都有值时 按无规格处理
		if (goodSpecsList.length() == 1) {
			JSONObject defSpecList = AllUtil.getJsonArrayItem(
					goodSpecsList, 0);
			String specColor = AllUtil.getJsonValue(defSpecList,
					"gos_spec_value_1");
			String specSize = AllUtil.getJsonValue(defSpecList,
					"gos_spec_value_2");
			if (AllUtil.matchString(specColor)
					&& AllUtil.matchString(specSize)) {
				// 没有任何规格
				specModel.setSpecList(goodsSpesList);
				specModel.setSpecType(0);
				return specModel;
			}
		}
		int specType = 0;
		// Each entry overwrites specType, so the last entry that has at least one value decides.
		// For example, entries [both values, only first value] give 1. Entries with neither value
		// leave the type unchanged, and if every entry is like that the type stays 0 with an empty
		// list.
		for (int j = 0; j < goodSpecsList.length(); j++) {
			JSONObject specList = AllUtil.getJsonArrayItem(
					goodSpecsList, j);
			String color = AllUtil.getJsonValue(specList,
					"gos_spec_value_1");
			String size = AllUtil.getJsonValue(specList,
					"gos_spec_value_2");
			AllUtil.getJsonValue(specList, "gos_id");
			if (AllUtil.matchString(color)
					&& AllUtil.matchString(size)) {
				// 双规格
				specType = 3;
			}
			if (AllUtil.matchString(color)
					&& !AllUtil.matchString(size)) {
				// 一级规格
				specType = 1;
			}
			if (!AllUtil.matchString(color)
					&& AllUtil.matchString(size)) {
				// 二级规格
				specType = 2;
			}
		}
		specModel.setSpecType(specType);
		if (specType == 1 || specType == 2) {
			// 只有一级规格或者只有二级规格
			for (int j = 0; j < goodSpecsList.length(); j++) {
				JSONObject specList = AllUtil.getJsonArrayItem(
						goodSpecsList, j);
				String color = AllUtil.getJsonValue(specList,
						"gos_spec_value_1");
				String size = AllUtil.getJsonValue(specList,
						"gos_spec_value_2");
				String specId = AllUtil.getJsonValue(specList, "gos_id");
				SpecCellModel specData = new SpecCellModel();
				// The cell name is whichever value defines this type; the entry's gos_id becomes
				// the cell's product id.
				switch (specType) {
				case 1:
					specData.setSpecName(color);
					break;
				case 2:
					specData.setSpecName(size);
					break;
				}
				specData.setProductId(specId);
				specData.setSpecType(specType);
				goodsSpesList.add(specData);
			}
		}
		if (specType == 3) {
			// First pass: one parent cell per distinct color that passes matchString, in
			// first-seen order, carrying the gos_id of the first entry with that color.
			for (int j = 0; j < goodSpecsList.length(); j++) {
				JSONObject specList = AllUtil.getJsonArrayItem(
						goodSpecsList, j);
				String color = AllUtil.getJsonValue(specList,
						"gos_spec_value_1");
				AllUtil.getJsonValue(specList, "gos_spec_value_2");
				String specId = AllUtil.getJsonValue(specList, "gos_id");
				// 获取所有颜色单元
				// 1.不能为空
				// 2集合中 不包含
				if (AllUtil.matchString(color)
						&& !colorList.contains(color)) {
					colorList.add(color);
					SpecCellModel specData = new SpecCellModel();
					specData.setSpecName(color);
					specData.setProductId(specId);
					specData.setSpecType(specType);
					goodsSpesList.add(specData);
				}
			}
			// Second pass: for every parent, all entries are scanned again and the sizes of
			// entries with that color are collected in array order. The work grows with parents
			// times entries.
			for (int j = 0; j < goodsSpesList.size(); j++) {
				SpecCellModel spec = goodsSpesList.get(j);
				List<SpecCellModel> next = new ArrayList<SpecCellModel>();
				for (int k = 0; k < goodSpecsList.length(); k++) {
					JSONObject specList1 = AllUtil.getJsonArrayItem(
							goodSpecsList, k);
					String color = AllUtil.getJsonValue(specList1,
							"gos_spec_value_1");
					String size = AllUtil.getJsonValue(specList1,
							"gos_spec_value_2");
					String specId = AllUtil.getJsonValue(specList1, "gos_id");
					if (AllUtil.matchString(color)
							&& AllUtil.matchString(size)) {
						// 如果和当前父颜色 可以组合
						if (spec.getSpecName().equals(color)) {
							SpecCellModel sizeModel = new SpecCellModel();
							sizeModel.setSpecName(size);
							sizeModel.setProductId(specId);
							next.add(sizeModel);
							// When both default values are present and this entry matches them,
							// colorIndex is the parent's position and sizeIndex the child's
							// position. For example, with default red/M and entries red/S, red/M,
							// where red is parent 0, the result is colorIndex 0 and sizeIndex 1.
							if (AllUtil.matchString(specModel.getSize())
									&& AllUtil
											.matchString(specModel.getColor())) {
								if (color.equals(specModel.getColor())
										&& size.equals(specModel.getSize())) {
									// 如果是默认关联规格 将规格索引设置
									specModel.setColorIndex(j);
									specModel.setSizeIndex(next.size() - 1);
								}
							}
						}
					}
				}
				spec.setNextList(next);
			}
		}
		// Logs the finished cell list as JSON using a new Gson instance.
		AllUtil.printMsg(new Gson().toJson(goodsSpesList));
		specModel.setSpecList(goodsSpesList);
		return specModel;
	}
	/** 获取购物车数量 */
	public int getCarNum(JSONObject root) {
		// "goods" maps each key to an array of cart rows, and cat_goods_num is summed over all of
		// them. For example, {"s1":[2,1],"s2":[3]} gives 6.
		JSONObject list = AllUtil.getJsonObject(root, "goods");
		Iterator<?> it = list.keys();
		int num = 0;
		while (it.hasNext()) {
			JSONArray shoplist = AllUtil.getJsonArrayValue(list, (String) it.next());
			for (int i = 0; i < shoplist.length(); i++) {
				JSONObject item = AllUtil.getJsonArrayItem(shoplist, i);
				num += AllUtil.toInteger(AllUtil.getJsonValue(item, "cat_goods_num"));
			}
		}
		return num;
	}
	/** 设置规格数据 */
	public List<SpecCellModel> setSpec(JSONObject root) {
		// The type comes from the root's default values, not from the arrays. Cells come from
		// val1Arr for type 1 and from val2Arr for type 2. Type 3 pairs every val1Arr name with
		// every val2Arr name.
		List<SpecCellModel> specList = new ArrayList<SpecCellModel>();
		String type = checkSpecType(root);
		AllUtil.printMsg("==规格类型==" + type);
		String defColor = AllUtil.getJsonValue(root, "gos_spec_value_1");
		String defSize = AllUtil.getJsonValue(root, "gos_spec_value_2");
		AllUtil.printMsg("==defColor==" + defColor + "==defSize==" + defSize);
		JSONArray color = AllUtil.getJsonArrayValue(root, "val1Arr");
		JSONArray size = AllUtil.getJsonArrayValue(root, "val2Arr");
		// 有规格存在时候 记录所有规格单元
		JSONObject a1 = AllUtil.getJsonObject(root, "a1");
		AllUtil.getJsonObject(root, "a2");
		/** 无规格 */
		if (type.equals("0")) {
			// Type 0 returns the empty list before either name array or a1 is used.
			return specList;
		}
		/** 一级规格 */
		if (type.equals("1")) {
			// Every array entry yields a cell, even when its name fails matchString; such a cell
			// only gets its specType.
			for (int j = 0; j < color.length(); j++) {
				String colorStr = AllUtil.getJsonStringArrayItem(color, j);
				// 一级规格
				SpecCellModel specOneModel = new SpecCellModel();
				specOneModel.setSpecType(AllUtil.toInteger(type));
				if (AllUtil.matchString(colorStr)) {
					if (colorStr.equals(defColor)) {
						// 如果该选项目前是当前默认
						specOneModel.setSelect(true);
					}
					specOneModel.setSpecName(colorStr);
					// 获取 该颜色下所有规格
					JSONObject sizeList = AllUtil.getJsonObject(a1,
							colorStr);
					// Stock is 0 when matchString rejects the gos_stock value; otherwise it is the
					// parsed integer.
					specOneModel
							.setStock((AllUtil.matchString(AllUtil
									.getJsonValue(sizeList, "gos_stock")) ? AllUtil
									.toInteger(AllUtil.getJsonValue(sizeList,
											"gos_stock")) : 0));
					specOneModel.setImageUrl(AllUtil.getImageUrl(AllUtil
							.getJsonValue(sizeList, "gos_thumbnail")));
					specOneModel.setPrice(AllUtil.getJsonValue(sizeList,
							"gos_price"));
				}
				specList.add(specOneModel);
			}
		}
		/** 二级规格 */
		if (type.equals("2")) {
			for (int j = 0; j < size.length(); j++) {
				String sizeStr = AllUtil.getJsonStringArrayItem(size, j);
				// 二级规格
				SpecCellModel specOneModel = new SpecCellModel();
				specOneModel.setSpecType(AllUtil.toInteger(type));
				if (AllUtil.matchString(sizeStr)) {
					if (sizeStr.equals(defSize)) {
						// 如果该选项目前是当前默认
						specOneModel.setSelect(true);
					}
					specOneModel.setSpecName(sizeStr);
					// 获取 该规格的数据
					JSONObject sizeList = AllUtil.getJsonObject(a1,
							sizeStr);
					specOneModel
							.setStock((AllUtil.matchString(AllUtil
									.getJsonValue(sizeList, "gos_stock")) ? AllUtil
									.toInteger(AllUtil.getJsonValue(sizeList,
											"gos_stock")) : 0));
					specOneModel.setImageUrl(AllUtil.getImageUrl(AllUtil
							.getJsonValue(sizeList, "gos_thumbnail")));
					specOneModel.setPrice(AllUtil.getJsonValue(sizeList,
							"gos_price"));
				}
				specList.add(specOneModel);
			}
		}
		/** 双级规格 */
		if (type.equals("3")) {
			// 灌装一级
			for (int j = 0; j < color.length(); j++) {
				SpecCellModel specOneModel = new SpecCellModel();
				specOneModel.setSpecType(AllUtil.toInteger(type));
				String colorStr = AllUtil.getJsonStringArrayItem(color, j);
				List<SpecCellModel> childSpecList = new ArrayList<SpecCellModel>();
				if (AllUtil.matchString(colorStr)) {
					if (colorStr.equals(defColor)) {
						// 如果该选项目前是当前默认
						specOneModel.setSelect(true);
					}
					specOneModel.setSpecName(colorStr);
					// 获取 该颜色下所有规格
					JSONObject sizeList = AllUtil.getJsonObject(a1,
							colorStr);
					for (int k = 0; k < size.length(); k++) {
						String sizeStr = AllUtil.getJsonStringArrayItem(size, k);
						SpecCellModel sizeModel = new SpecCellModel();
						if (AllUtil.matchString(sizeStr)) {
							sizeModel.setSpecName(sizeStr);
							// A size is selected only when it matches the default size and sits
							// under a selected parent.
							if (specOneModel.isSelect()
									&& sizeStr.equals(defSize)) {
								// 如果该选项目前是当前默认
								sizeModel.setSelect(true);
							}
							JSONObject childSize = AllUtil.getJsonObject(
									sizeList, sizeStr);
							int childStock = (AllUtil.matchString(AllUtil
									.getJsonValue(childSize, "gos_stock")) ? AllUtil
									.toInteger(AllUtil.getJsonValue(childSize,
											"gos_stock")) : 0);
							sizeModel.setStock(childStock);
							sizeModel
									.setImageUrl(AllUtil.getImageUrl(AllUtil
											.getJsonValue(childSize,
													"gos_thumbnail")));
							sizeModel.setPrice(AllUtil.getJsonValue(childSize,
									"gos_price"));
							sizeModel.setSpecType(AllUtil.toInteger(type));
							// The parent's stock becomes the stock of the last size whose stock is
							// positive, not a sum. For example, sizes with stock 0, 5 and 3 leave
							// the parent at 3. When no size has stock, the parent's stock is not
							// set here.
							if (childStock > 0) {
								specOneModel.setStock(childStock);
							}
						}
						// Size cells whose names fail matchString are still added empty, so child
						// positions stay aligned with val2Arr indexes.
						childSpecList.add(sizeModel);
					}
					specOneModel.setNextList(childSpecList);
				}
				specList.add(specOneModel);
			}
		}
		AllUtil.printMsg("规格数据");
		AllUtil.printMsg(specList);
		return specList;
	}
	/** 验证规格类型 */
	public String checkSpecType(JSONObject root) {
		// 验证规格类型0.无规格1.一级规格2.二级规格3.双规格
		// 验证是否有颜色 规格
		String colorStr = AllUtil.getJsonValue(root, "gos_spec_value_1");
		String sizeStr = AllUtil.getJsonValue(root, "gos_spec_value_2");
		String type = "0";
		// The four checks cover all combinations of matchString results, so exactly one applies.
		// For example, a present first value with an empty second value gives "1".
		if (AllUtil.matchString(colorStr) && AllUtil.matchString(sizeStr)) {
			type = "3";
		}
		if (!AllUtil.matchString(colorStr) && AllUtil.matchString(sizeStr)) {
			type = "2";
		}
		if (AllUtil.matchString(colorStr) && !AllUtil.matchString(sizeStr)) {
			type = "1";
		}
		if (!AllUtil.matchString(colorStr) && !AllUtil.matchString(sizeStr)) {
			type = "0";
		}
		return type;
	}
	/** 返回默认一级规格 */
	public String getDefColorSpec(JSONObject root) {
		return AllUtil.getSelfValue(AllUtil.getJsonValue(root,
				"gos_spec_value_1"));
	}
	/** 返回默认二级规格 */
	public String getDefSizeSpec(JSONObject root) {
		return AllUtil.getSelfValue(AllUtil.getJsonValue(root,
				"gos_spec_value_2"));
	}
	/** 验证子级是否全部无货 */
	public void checkChildSpecStock(List<SpecCellModel> specList) {
		// A parent is flagged allNoStock when none of its next cells has positive stock; an empty
		// next list also gives true.
		for (int j = 0; j < specList.size(); j++) {
			SpecCellModel specModel = specList.get(j);
			List<SpecCellModel> next = specModel.getNextList();
			boolean flag = true;
			for (int k = 0; k < next.size(); k++) {
				SpecCellModel childSpec = next.get(k);
				if (childSpec.getStock() > 0) {
					flag = false;
					break;
				}
			}
			specModel.setAllNoStock(flag);
		}
	}
	
	/**
	 * Derives the type from the key counts of a1 and a2 and never yields 2. Colors without sizes
	 * give 1 and both give 3. Any gos_is_spec value other than "1", or "1" with no a1 keys, gives
	 * 0.
	 */
	public int getSpecType(JSONObject root) {
		int type = 0;
		//无规格商品
		if ("0".equals(AllUtil.getJsonValue(root, "gos_is_spec"))) {
			type = 0;
		}
		//有规格商品
		if ("1".equals(AllUtil.getJsonValue(root, "gos_is_spec"))) {
			JSONObject a1 = AllUtil.getJsonObject(root, "a1");
			JSONObject a2 = AllUtil.getJsonObject(root, "a2");
			List<String> color = new ArrayList<String>();
			List<String> size = new ArrayList<String>();
			Iterator<?> colorIt = a1.keys();
			while (colorIt.hasNext()) {
				color.add(AllUtil.getSelfValue(colorIt.next().toString()));
			}
			Iterator<?> sizeIt = a2.keys();
			while (sizeIt.hasNext()) {
				size.add(AllUtil.getSelfValue(sizeIt.next().toString()));
			}
			if (color.size() > 0 && size.size() == 0) {
				//一级规格
				type = 1;
			}
			if (color.size() > 0 && size.size() > 0) {
				//两种规格
				type = 3;
			}
		}
		return type;
	}
	
	/**
	 * Falls back to the model's own stock for type 0 or when no cell is selected.
	 */
	public int getDefSpecStock(SpecModel specModel) {
		int stock = specModel.getStock();
		int type = specModel.getSpecType();
		if (type == 0) {
			return stock;
		}
		List<SpecCellModel> specList = specModel.getSpecList();
		if (type == 1 || type == 2) {
			for (int i = 0; i < specList.size(); i++) {
				SpecCellModel specCell = specList.get(i);
				if (specCell.isSelect()) {
					stock = specCell.getStock();
					break;
				}
			}
		}
		// The break leaves only the inner loop, so every parent is scanned and a selected child in
		// a later parent overrides an earlier one.
		if (type == 3) {
			for (int i = 0; i < specList.size(); i++) {
				SpecCellModel specCell = specList.get(i);
				for (int j = 0; j < specCell.getNextList().size(); j++) {
					SpecCellModel specItem = specCell.getNextList().get(j);
					if (specItem.isSelect()) {
						stock = specItem.getStock();
						break;
					}
				}
			}
		}
		return stock;
	}
	
	/**
	 * Returns the first selected position, or 0 when nothing is selected, so "none selected" and
	 * "first is selected" return the same value.
	 */
	public int getColorIndex(List<SpecCellModel> specList) {
		int index = 0;
		for (int i = 0; i < specList.size(); i++) {
			if (specList.get(i).isSelect()) {
				index = i;
				break;
			}
		}
		return index;
	}
	
	
	/**
	 * "0.00" is returned when type is outside 0–3 or no selection is found. Type 0 reads gos_price
	 * from a1 as a flat object. Type 3 needs both a selected parent and a selected child under it.
	 */
	public String getDefPrice(int type, JSONObject root, List<SpecCellModel> list) {
		String price = "0.00";
		if (type == 0) {
			JSONObject a1 = AllUtil.getJsonObject(root, "a1");
			price = AllUtil.getJsonValue(a1, "gos_price");
		}
		if (type == 1 || type == 2) {
			for (int i = 0; i < list.size(); i++) {
				SpecCellModel specCell = list.get(i);
				if (specCell.isSelect()) {
					price = specCell.getPrice();
					break;
				}
			}
		}
		if (type == 3) {
			for (int i = 0; i < list.size(); i++) {
				SpecCellModel specCell = list.get(i);
				if (specCell.isSelect()) {
					for (int j = 0; j < specCell.getNextList().size(); j++) {
						if (specCell.getNextList().get(j).isSelect()) {
							price = specCell.getNextList().get(j).getPrice();
							break;
						}
					}
				}
			}
		}
		return price;
	}
	
}
