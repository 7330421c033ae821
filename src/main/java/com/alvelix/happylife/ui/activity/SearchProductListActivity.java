/*
 * Shows product search results in a two-column grid, filtered by keyword or category and sorted by
 * a chosen order, with pull-to-refresh and paged load-more. On start it requests the store-type
 * list to fill the category and sort indicator, then starts a refresh that requests page 1 of
 * results. Replies arrive through dataSuccess or getNoData and are told apart by the tags "search"
 * and "StoreType". Search replies are parsed into datalist, which the adapter shares, and the page
 * count decides whether load-more stays on. Picking a category or sort in the indicator updates
 * the keyword, type ids and order, then restarts from page 1.
 */
package com.alvelix.happylife.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.chanven.lib.cptr.PtrFrameLayout;
import com.chanven.lib.cptr.loadmore.GridViewWithHeaderAndFooter;
import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.alvelix.happylife.R;
import com.alvelix.happylife.adapter.ProductThreeAdapter;
import com.alvelix.happylife.api.Api;
import com.alvelix.happylife.i.GetDataListener;
import com.alvelix.happylife.i.RefreshListener;
import com.alvelix.happylife.i.SelectionItemClickListenser;
import com.alvelix.happylife.model.ProductModel;
import com.alvelix.happylife.model.SelectionItemModel;
import com.alvelix.happylife.ui.baseactivity.ModelActiviy;
import com.alvelix.happylife.utils.AllUtil;
import com.alvelix.happylife.widget.IndicatiorView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchProductListActivity extends
		ModelActiviy implements GetDataListener, OnLoadMoreListener,
		RefreshListener, SelectionItemClickListenser {

    @BindView(R.id.tvSearch)
    TextView tvSearch;
    /**
     * Sent as the search keyword; cleared when the user picks a category in the indicator.
     */
    private String keyWord;
    private String typeId_second;
    /**
     * Sort order sent with every search; it stays empty until the indicator sets it to "new",
     * "sales", "upprice" or "downprice".
     */
    private String orderType="";
    /**
     * Shared with the adapter; page 1 replaces its contents and later pages append to it.
     */
    private List<ProductModel> datalist;
	private String typeId_first;
	ProductThreeAdapter adapter;

	@BindView(R.id.fLayout)
	PtrClassicFrameLayout fLayout;
	@BindView(R.id.gvMain)
	GridViewWithHeaderAndFooter gvMain;
	@BindView(R.id.llIndicator)
	IndicatiorView llIndicator;
	@BindView(R.id.ivNoData)
	ImageView ivNoData;
	@BindView(R.id.ivBack)
	ImageView ivBack;
	@BindView(R.id.ivSearch)
	ImageView ivSearch;
	@BindView(R.id.tvKeyWord)
	TextView tvKeyWord;

	@Override
	public void initView(Bundle savedInstanceState) {
		hideHead();
		keyWord = AllUtil.getIntentValue("keyWord", getIntent());
		typeId_first = AllUtil.getIntentValue("typeId_first", getIntent());
		typeId_second = AllUtil.getIntentValue("typeId_second", getIntent());
		tvKeyWord.setText(AllUtil.getSelfValue(keyWord));

		// The grid stays hidden until the first search reply makes it visible.
		fLayout.setVisibility(View.INVISIBLE);
		initRefreshView(fLayout, this, this);
		datalist = new ArrayList<>();
		adapter = new ProductThreeAdapter(context, datalist,
				(getWindowSize().getWindowWidth() -8*2)/2);
		gvMain.setAdapter(adapter);
		gvMain.setNumColumns(2);
		gvMain.setHorizontalSpacing(8);
		gvMain.setVerticalSpacing(8);
		llIndicator.setListener(this);
		llIndicator.setHideIndex(0);

		// The category request and the first page request go out back to back; their replies are
		// routed by task tag.
		postData(2);
		startToRefreshList(fLayout);

		tvSearch.setText(AllUtil.getSelfValue(keyWord));
	}

	@Override
	public int getContentViewId() {
		return R.layout.page_search_productlist;
	}

	@Override
	public void postData(int taskCode) {
		switch (taskCode) {
		case 1:
			// the second-level type takes precedence over the first-level one
			String sendType = "";
			if (AllUtil.matchString(typeId_first)) {
				sendType = typeId_first;
			}
			// When both ids pass matchString, this later check wins; for example, first "3" with
			// an empty second sends "3", and first "3" with second "7" sends "7".
			if (AllUtil.matchString(typeId_second)) {
				sendType = typeId_second;
			}
			// pageIndex comes from the base class; "search" is the tag dataSuccess uses to route
			// this reply.
			Api.getApi().getSearchProduct(context, this, sendType, orderType,
					keyWord, pageIndex, "search");
			break;
		case 2:
			// The "StoreType" tag routes this reply to formatSelectionData.
			Api.getApi().getStoreTypeList(context, "1", this, "StoreType");
			break;
		default:
			break;
		}
	}

	@OnClick({ R.id.ivBack, R.id.ivSearch, R.id.tvSearch })
	public void onViewClicked(View view) {
		// All three views simply close this page.
		switch (view.getId()) {
		case R.id.ivBack:
			finish();
			break;
		case R.id.tvSearch:
			finish();
			break;
		case R.id.ivSearch:
			finish();
			break;
		}
	}

	@Override
	public void dataSuccess(JSONObject dataObject, String taskCode) {
		// Replies that arrive once the page is closing are dropped, so no view is touched after
		// that point.
		if (isFinishPage) {
			return;
		}
		if (isFinishing()) {
			AllUtil.printMsg(getClass().getName() + "  finish");
			return;
		}
		// The two tags are checked separately; any other tag passes through with nothing done.
		if (taskCode.equals("search")) {
			// Stops the refresh or load-more spinner before the list is rebuilt.
			refreshComplete(fLayout);
			fLayout.setVisibility(View.VISIBLE);
			formatListData(dataObject);
		}
		if (taskCode.equals("StoreType")) {
			formatSelectionData(dataObject);
		}

	}

	/**
	 * 格式化数据
	 * 
	 * @param dataObject
	 */
	private void formatListData(JSONObject dataObject) {
		if (!AllUtil.isNotNull(datalist)) {
			datalist = new ArrayList<ProductModel>();
		}
		// Page 1 is a fresh result set, so earlier items are dropped; any later page appends to
		// the list.
		if (pageIndex == 1) {
			datalist.clear();
		}
		if (dataObject.has("lists")) {
			JSONArray array = AllUtil.getJsonArrayValue(dataObject, "lists");
			// The tip only reports an empty first page; parsing and the view switch below still
			// run.
			if (pageIndex == 1 && AllUtil.getJsonArraySize(array) == 0) {
				AllUtil.tip(context, "暂无相关数据");
			}
			for (int i = 0; i < array.length(); i++) {
				JSONObject itemObj = AllUtil.getJsonArrayItem(array, i);
				ProductModel model = new ProductModel();
				model.setImageUrl(AllUtil.getJsonValue(itemObj, "gos_thumbnail"));
				// The same thumbnail field feeds both the image and the thumbnail address.
				model.setThumbnailUrl(AllUtil.getJsonValue(itemObj, "gos_thumbnail"));
				model.setName(AllUtil.getJsonValue(itemObj, "gos_name"));
				model.setPrice(AllUtil.getJsonValue(itemObj, "gos_price"));
				model.setPrice_marcket(AllUtil.getJsonValue(itemObj, "gos_market_price"));
				model.setProductId(AllUtil.getJsonValue(itemObj, "gos_id"));
				model.setProductMainId(AllUtil.getJsonValue(itemObj, "gos_spec_id"));

				model.setShopId(AllUtil.getJsonValue(itemObj, "gos_store_id"));

				String gos_may_id = AllUtil.getJsonValue(itemObj, "gos_may_id");
				// A gos_may_id that passes matchString and is not "0" turns the sale flag on; "0",
				// or a value that fails matchString, leaves it off.
				if (AllUtil.matchString(gos_may_id) && !gos_may_id.equals("0")) {
					model.setSaleFieled(true);
				} else {
					model.setSaleFieled(false);
				}
				// The service flag is set only when con_img exists and its value passes
				// matchString; a missing key and a failing value both clear it.
				if (itemObj.has("con_img")) {
					if (AllUtil.matchString(AllUtil.getJsonValue(itemObj, "con_img"))) {
						model.setServiceLogoImageUrl(AllUtil.getJsonValue(itemObj, "con_img"));
						model.setHasService(true);
					} else {
						model.setHasService(false);
					}
				} else {
					model.setHasService(false);
				}
				datalist.add(model);
			}

            if (pageIndex == 1 && datalist.size() == 0) {
                fLayout.setVisibility(View.GONE);
                ivNoData.setVisibility(View.VISIBLE);
            } else {
                fLayout.setVisibility(View.VISIBLE);
                ivNoData.setVisibility(View.GONE);
            }

            adapter.updateList(datalist);
			// With items present, load-more stays on while pageIndex is below total_page; on page
			// 2 of 3 it stays on, and on page 3 of 3 the view is set up again for refresh only.
			if (AllUtil.matchList(datalist)) {
				int totalPage = Integer.valueOf(AllUtil.getJsonValue(dataObject, "total_page"));
				if (pageIndex < totalPage) {
					initRefreshView(fLayout, this, this);
				} else {
					initRefreshView(fLayout, (RefreshListener) this);
				}
			}
		}

	}

	/**
	 * Builds the category tree for the indicator once. It holds a root entry (type id 0) whose
	 * only child is an entry with type id 0, then one entry per top-level category. Each category
	 * gets a first child holding the category's id as its father id, followed by its
	 * subcategories. The tree goes to the indicator as JSON, then any type ids from the intent are
	 * preselected. A JSONException stops the build and is printed.
	 */
	private void formatSelectionData(JSONObject dataObject) {
		JSONArray adsArray = null;
		try {
			// After the first successful setup, later StoreType replies leave the indicator
			// unchanged.
			if (!llIndicator.isInit()) {
				if (AllUtil.isNotNull(dataObject)) {
					if (dataObject.has("list")) {
						adsArray = dataObject.getJSONArray("list");
						List<SelectionItemModel> resultList = new ArrayList<SelectionItemModel>();
						// 最顶级的根Item
						SelectionItemModel model = new SelectionItemModel();
						model.setName("全部");
						model.setTypeId("0");
						model.setSelect(true);
						
						List<SelectionItemModel> nList=new ArrayList<SelectionItemModel>();
						SelectionItemModel m=new SelectionItemModel();
						m.setName("全部");
						m.setTypeId("0");
						nList.add(m);
						model.setNextList(nList);
						
						resultList.add(model);

						for (int j = 0; j < adsArray.length(); j++) {
							JSONObject adsObject = adsArray.getJSONObject(j);
							SelectionItemModel model1 = new SelectionItemModel();
							// A top-level category uses its own cav_cay_id as both its type id and
							// its father id.
							model1.setTypeId(AllUtil.getJsonValue(adsObject,
									"cav_cay_id"));
							model1.setFatherTypeId(AllUtil.getJsonValue(adsObject,
									"cav_cay_id"));
							model1.setName(AllUtil.getJsonValue(adsObject, "cav_name"));
							model1.setNextList(nList);

							// 添加全部选项
							List<SelectionItemModel> allList = new ArrayList<SelectionItemModel>();
							SelectionItemModel subItemModel = new SelectionItemModel();
							subItemModel.setName("全部");
							// This first child carries no type id, only the parent category's id.
							subItemModel.setFatherTypeId(model1.getTypeId());
							allList.add(subItemModel);

							JSONArray subArray = adsObject.getJSONArray("list");
							for (int k = 0; k < subArray.length(); k++) {
								JSONObject subObj = subArray.getJSONObject(k);
								SelectionItemModel subItemModel2 = new SelectionItemModel();
								subItemModel2.setTypeId(AllUtil.getJsonValue(subObj,
										"cay_id"));
								subItemModel2.setFatherTypeId(AllUtil.getJsonValue(
										subObj, "cay_pid"));
								subItemModel2.setName(AllUtil.getJsonValue(subObj,
										"cay_name"));
								allList.add(subItemModel2);
							}
							model1.setNextList(allList);
							resultList.add(model1);
						}
						llIndicator.setData(getGson().toJson(resultList));

					}
				}
				// A first-level id alone preselects that category; when both ids pass matchString,
				// the second call also selects the subcategory.
				if (AllUtil.matchString(typeId_first)) {
					llIndicator.setDefindType("", typeId_first, "", false);

				}
				if (AllUtil.matchString(typeId_first) && AllUtil.matchString(typeId_second)) {
					llIndicator
							.setDefindType("", typeId_first, typeId_second, false);
				}
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

	}

	/**
	 * Called when a request returns no data. The list is kept and a tip is shown; the no-data
	 * image replaces the grid only if page 1 is empty.
	 */
	@Override
	public void getNoData(JSONObject dataObject, String taskCode) {
		if (isFinishPage) {
			return;
		}
		if (isFinishing()) {
			AllUtil.printMsg(getClass().getName() + "  finish");
			return;
		}
		refreshComplete(fLayout);
		AllUtil.tip(context, "没有更多数据");
		if (pageIndex == 1 && datalist.size() == 0) {
			fLayout.setVisibility(View.GONE);
			ivNoData.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void startToRefreshList(PtrFrameLayout frame) {
		// Back to page 1, and the adapter is emptied at once so old results don't stay on screen
		// while waiting.
		pageIndex = 1;
		if (AllUtil.matchList(datalist)) {
			datalist.clear();
			adapter.updateList(datalist);
		}
		postData(1);
	}

	@Override
	public void loadMore() {
		// The page is advanced before the request, so formatListData appends to the list instead
		// of replacing it.
		pageIndex++;
		postData(1);
	}

	@Override
	public void selectedType(int index, String item, String typeId_second,
			String typeId_first, int indicatorIndex) {
		if (isFinishPage)
			return;
		if (isFinishing()) {
			AllUtil.printMsg(getClass().getName() + "  finish");
			return;
		}
		// Tab 0 is the category tab; tabs 1 to 4 only set the sort order; every case then restarts
		// from page 1.
		switch (indicatorIndex) {
		case 0:
			// Choosing a category drops the keyword and resets sorting to "new".
			this.keyWord = "";
			this.typeId_first = typeId_first;
			this.typeId_second = typeId_second;
			orderType = "new";

			if (index == 0) {
				this.typeId_first = AllUtil.getSelfValue(typeId_first);
				this.typeId_second = AllUtil.getSelfValue(typeId_second);
			} else {
				// A first-level id of "0" stands for the root entry; its second-level id is then
				// used as the first-level id and the second is cleared, so ("0", "5") becomes
				// first "5", second "".
				if (AllUtil.matchString(typeId_first) && typeId_first.equals("0")) {
					this.typeId_first = typeId_second;
					this.typeId_second="";
				}else{
					this.typeId_first = typeId_first;
					this.typeId_second = typeId_second;
				}
			}
			AllUtil.printMsg("一级分类id=="+this.typeId_first+"==2级分类id=="+this.typeId_second);
			break;
		case 1:
			orderType = "new";
			break;
		case 2:
			orderType = "sales";
			break;
		case 3:
			orderType = "upprice";
			break;
		case 4:
			orderType = "downprice";
			break;
		default:
			break;
		}

		startToRefreshList(fLayout);
	}

	@OnItemClick(R.id.gvMain)
	void itemClick(int index) {
		// The position indexes datalist directly, because the adapter shows that same list.
		page.goProductDetailActivity(datalist.get(index).getProductId());
	}
}
