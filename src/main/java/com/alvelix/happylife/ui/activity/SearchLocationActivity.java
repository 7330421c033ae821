/*
 * Picks a place by keyword and hands it back to the caller. It first locates the device to preset
 * the city and runs Baidu POI searches inside the chosen city, paged by pull-to-refresh and
 * load-more. The search trigger, the result callback and loadMore share pageIndex, totalPage and
 * searchList. Tapping a row reverse-geocodes its coordinates to fill in province, city and
 * district. The row is then returned as JSON under "result" with result code 100. The city can
 * also be chosen in SelectCityActivity, whose answer arrives in onActivityResult.
 */
package com.alvelix.happylife.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.chanven.lib.cptr.PtrFrameLayout;
import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.google.gson.Gson;
import com.alvelix.happylife.R;
import com.alvelix.happylife.adapter.SearchLocationAdapter;
import com.alvelix.happylife.i.GetLocationSuccessListener;
import com.alvelix.happylife.i.RefreshListener;
import com.alvelix.happylife.model.AreaModel;
import com.alvelix.happylife.model.BaiduLocationModel;
import com.alvelix.happylife.model.LocationBean;
import com.alvelix.happylife.model.SortModel;
import com.alvelix.happylife.ui.baseactivity.ModelActiviy;
import com.alvelix.happylife.utils.AllUtil;
import com.alvelix.happylife.utils.BaiduMapUtilByRacer;
import com.alvelix.happylife.utils.DefaultHandler;
import com.alvelix.happylife.utils.GsonUtil;
import com.alvelix.happylife.utils.LogUtils;
import com.alvelix.happylife.utils.SoftKey;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchLocationActivity extends ModelActiviy implements
TextView.OnEditorActionListener,GetLocationSuccessListener,
OnGetPoiSearchResultListener,OnLoadMoreListener,RefreshListener{

	@BindView(R.id.tvCity)
	TextView tvCity;
	@BindView(R.id.etSearch)
	EditText etSearch;
	@BindView(R.id.tvSearch)
	TextView tvSearch;
	@BindView(R.id.lvMain)
	ListView lvMain;
	@BindView(R.id.fLayout)
	PtrClassicFrameLayout fLayout;
	private PoiSearch poiSearch;
	//百度定位
	public BaiduLocationModel locationModel;
	//定义选择城市
	private static int SELECT_CITY=1001;
	private String selectedCity;
	/**
	 * Remembers the tapped row so the asynchronous geocoder callback can find it in the adapter.
	 */
	private int actionPosition;
	/**
	 * Page count from the latest PoiResult; it bounds loadMore.
	 */
	private int totalPage;
	SearchLocationAdapter adapter;
	@BindView(R.id.tv_again_find_btn)
	TextView tvAgainFindBtn;
	@BindView(R.id.ll_none)
	LinearLayout ll_none;
	private List<LocationBean> searchList;

	private List<AreaModel> list_province;//一级数据集合
	private Map<String,List<String>> map;//二级数据集合

	@Override
	protected void onCreate(Bundle savedInstanceState) {


		super.onCreate(savedInstanceState);

	}
	@Override
	protected void onDestroy() {
		// Releases the POI searcher before the base class tears down; the null check covers a page
		// whose initView never ran.
		if (poiSearch != null) {
			poiSearch.destroy();
		}
		super.onDestroy();
	}
	@Override
	public void initView(Bundle savedInstanceState) {
		hideHead();
		searchList = new ArrayList<>();
		list_province = new ArrayList<>();
		map = new HashMap<>();
		adapter = new SearchLocationAdapter(this, searchList);
		etSearch.setOnEditorActionListener(this);
		poiSearch=PoiSearch.newInstance();
		poiSearch.setOnGetPoiSearchResultListener(this);

		lvMain.setAdapter(adapter);
		// Load-more stays off until a search returns rows.
		fLayout.setLoadMoreEnable(false);
		fLayout.setOnLoadMoreListener(this);
		fLayout.setPtrHandler(new DefaultHandler(this));
		locate();
	}

	/**
	 * 定位
	 */
	public void locate(){
		// On success the located city becomes selectedCity and the label. Failure only shows a
		// toast, and the city then falls back to a default at search time.
		BaiduMapUtilByRacer.locateByBaiduMap(this,2000,
				new BaiduMapUtilByRacer.LocateListener() {
					@Override
					public void onLocating() {
					}
					@Override
					public void onLocateSucceed(LocationBean location) {

						selectedCity=location.getCity();
						tvCity.setText(AllUtil.getSelfValue(selectedCity));
					}
					@Override
					public void onLocateFiled() {
						Toast.makeText(context,"定位失败",Toast.LENGTH_SHORT).show();
					}
				});

	}

	@Override
	public int getContentViewId() {
		return R.layout.page_search_location;
	}

	@Override
	public void postData(int requestTag) {

	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_SEARCH) {
			tvSearch();
		}
		// Returns true for every action id, so the editor's default handling never runs.
		return true;
	}

	@OnClick(R.id.tvSearch)
	void tvSearch(){
		if(AllUtil.matchEditText(etSearch)){
			AllUtil.tip(context, "请输入关键字");
			return;
		}
		// Used when neither location nor the city picker supplied a city.
		if(!AllUtil.matchString(selectedCity)){
			selectedCity="福州市";
		}
		SoftKey.closeSoft(etSearch, context);
		// A fresh search restarts at page 0 and empties the visible list before the request.
		pageIndex=0;
		totalPage=0;
		searchList.clear();
		adapter.updateList(searchList);
		search1(selectedCity, AllUtil.getText(etSearch), pageIndex);
	}
	@OnClick(R.id.tvCity)
	void tvCity(){
		Intent intent = new Intent(this, SelectCityActivity.class);
		intent.putExtra(SelectCityActivity.ISTHESAMECITYSHOPING, true);
		startActivityForResult(intent, SELECT_CITY);
	}

	/**
	 * 重新打开软键盘以便再次输入
	 */
	@OnClick(R.id.tv_again_find_btn)
	public void tv_again_find_btn(){
		SoftKey.openSoft(etSearch,this);
	}


	@OnItemClick(R.id.lvMain)
	void onItemClick(int position){
		actionPosition = position;
		LocationBean data = (LocationBean) adapter.getItem(position);
		// Coordinates go to reverse geocoding; a zero latitude or longitude makes the tap do
		// nothing.
		getPovinceInfoByLatLng(data.latitude, data.longitude);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result code is accepted when data is present. The "data" extra is parsed as a
		// SortModel JSON and its name becomes the city.
		if(data!=null&&requestCode==SELECT_CITY){
			String name=AllUtil.getIntentValue("data", data);
			SortModel model1 = GsonUtil.parseJsonWithGson(name,SortModel.class);
			selectedCity=model1.getName();
			tvCity.setText(AllUtil.getSelfValue(selectedCity));
		}
	}

	@Override
	public void locationSuccess(BaiduLocationModel model) {
		this.locationModel=model;
		selectedCity=model.getCity();
		tvCity.setText(AllUtil.getSelfValue(selectedCity));
	}

	/**
	 * @param city
	 * @param keyword
	 * @param page
	 */
	public void search1(String city,String keyword,int page){
		PoiCitySearchOption op = new PoiCitySearchOption();
		op.city(city);
		op.keyword(keyword);
		// Asks for up to 100 results per page; page numbers start at 0, matching pageIndex.
		op.pageCapacity(100);
		op.pageNum(page);

		poiSearch.searchInCity(op);
	}

	@Override
	public void onGetPoiResult(PoiResult result) {
		// A null or not-found result shows the empty view when no rows are loaded.
		if (result == null
				|| SearchResult.ERRORNO.RESULT_NOT_FOUND == result.error) {
			AllUtil.tip(context, "未搜索到结果");
			// The empty view appears only when nothing is loaded; a not-found result on a later
			// page keeps the existing rows.
			if (searchList.isEmpty()) {
				ll_none.setVisibility(View.VISIBLE);
				lvMain.setVisibility(View.GONE);
			}
			AllUtil.tip(context,"没有更多数据");
			refreshComplete(fLayout);
			return;
		}
		LogUtils.i("共"+result.getTotalPageNum()+"页，共"+result.getTotalPoiNum()+"条，当前第"+result.getCurrentPageNum()+"页，当前页"+result.getCurrentPageCapacity()+"条");
		ll_none.setVisibility(View.GONE);
		lvMain.setVisibility(View.VISIBLE);
		totalPage=result.getTotalPageNum();
		// Page 0 replaces the list and later pages append to it.
		if(pageIndex==0){
			searchList.clear();
		}
		List<PoiInfo> poilist=result.getAllPoi();
		// An empty page only ends the refresh and leaves the load-more setting unchanged.
		if(!AllUtil.matchList(poilist)){
			refreshComplete(fLayout);
			return;
		}

		for(PoiInfo info:poilist){
			LocationBean model = new LocationBean();
			model.setLocName(info.name);
			model.setAddStr(info.address);
			// District holds the address until reverse geocoding replaces it on selection.
			model.setDistrict(info.address);
			model.setCity(info.city);
			model.setLatitude(info.location.latitude);
			model.setLongitude(info.location.longitude);
			searchList.add(model);
		}
		adapter.updateList(searchList);
		if(searchList.size() == 0){
			//没有数据
			ll_none.setVisibility(View.VISIBLE);
			lvMain.setVisibility(View.GONE);
			fLayout.setLoadMoreEnable(false);
		}else{
			//有数据
			fLayout.setLoadMoreEnable(true);
		}
		refreshComplete(fLayout);
	}

	@Override
	public void onGetPoiDetailResult(PoiDetailResult result) {
		AllUtil.printMsg("onGetPoiDetailResult=="+new Gson().toJson(result));
		refreshComplete(fLayout);
	}

	@Override
	public void onGetPoiIndoorResult(PoiIndoorResult result) {
	}
	@Override
	public void startToRefreshList(PtrFrameLayout frame) {
		// Pull-to-refresh repeats the current query from page 0, so onGetPoiResult clears the old
		// rows.
		pageIndex=0;
		search1(selectedCity, AllUtil.getText(etSearch), pageIndex);
	}
	@Override
	public void loadMore() {
		// Paging stops at the last page of the totalPage reported by the last result.
		if(pageIndex<totalPage-1){
			pageIndex++;
			search1(selectedCity, AllUtil.getText(etSearch), pageIndex);
		}else{
			AllUtil.tip(context, "没有更多数据");
		}
	}

	/**
	 * 通过经纬度获取省市区信息
	 *
	 * @param latitude
	 *            纬度
	 * @param longitude
	 *            经度
	 */
	public void getPovinceInfoByLatLng(double latitude, double longitude) {
		if (latitude == 0 || longitude == 0) {
			return;
		}
		LatLng ll = new LatLng(latitude, longitude);
		// A new geocoder is made per tap and destroyed first thing in its callback.
		final GeoCoder mSearch = GeoCoder.newInstance();
		mSearch.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
			@Override
			public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
				mSearch.destroy();
				if (result == null
						|| result.error != SearchResult.ERRORNO.NO_ERROR) {
					// On failure nothing is returned and the page stays open.
					return;
				}

				// The row is updated in place with geocoded province, city, district and location,
				// then returned as JSON.
				LocationBean model = (LocationBean) adapter.getItem(actionPosition);
				model.setProvince(result.getAddressDetail().province);
				model.setCity(result.getAddressDetail().city);
				model.setDistrict(result.getAddressDetail().district);
				model.setLatitude(result.getLocation().latitude);
				model.setLongitude(result.getLocation().longitude);
				AllUtil.printMsg(new Gson().toJson(model));
				Intent intent = new Intent();
				Bundle data = new Bundle();
				data.putString("result", new Gson().toJson(model));
				intent.putExtras(data);
				setResult(100, intent);
				finish();

			}

			@Override
			public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

			}
		});
		mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(ll));
	}

	@Override
	public void refreshComplete(PtrClassicFrameLayout barInstance) {
		if (AllUtil.isNotNull(barInstance)) {
			// Ends both the pull-to-refresh and the load-more indicators.
			barInstance.refreshComplete();
			barInstance.loadMoreComplete(true);
		}
	}



}
