/*
 * Shows the user's coupons as a paged, pull-to-refresh list, split by source (shop or platform
 * coupons, held in couponPage) and by status tab (unused, used, expired, held in currentPage). Tab
 * and source clicks restyle the buttons and call startToRefreshList, which resets pageIndex and
 * calls postData with the list request code for the current source; switching source also requests
 * the three tab counts. Api answers through dataSuccess or getNoData with the tag given at request
 * time. List replies are applied only when that tag still equals listTag(), so a reply for a tab
 * the user has left does not touch the list. datalist is shared with the adapter and is cleared
 * only when page 1 arrives.
 */
package com.alvelix.happylife.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.chanven.lib.cptr.PtrFrameLayout;
import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.alvelix.happylife.R;
import com.alvelix.happylife.adapter.MyCouponAdatper;
import com.alvelix.happylife.api.Api;
import com.alvelix.happylife.i.GetDataListener;
import com.alvelix.happylife.i.RefreshListener;
import com.alvelix.happylife.model.CouponModel;
import com.alvelix.happylife.ui.baseactivity.ModelActiviy;
import com.alvelix.happylife.utils.AllUtil;
import com.alvelix.happylife.utils.MainPageActionUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 我的卡券
 */
public class MyCouponActivity extends ModelActiviy implements AdapterView.OnItemClickListener, GetDataListener, OnLoadMoreListener, RefreshListener {
	@BindView(R.id.llUsed)LinearLayout llUsed ;
	@BindView(R.id.llUsedTxt)TextView llUsedTxt; //已使用
	@BindView(R.id.llUsedLine)View llUsedLine;
	@BindView(R.id.llNotUse)LinearLayout llNotUse;
	@BindView(R.id.llNotUseTxt)TextView llNotUseTxt;//未使用
	@BindView(R.id.llNotUseLine)View llNotUseLine; 
	@BindView(R.id.llOverdue)LinearLayout llOverdue ;
	@BindView(R.id.llOverdueTxt)TextView llOverdueTxt;//已过期
	@BindView(R.id.llOverdueLine)View llOverdueLine;
	@BindView(R.id.top) LinearLayout top ;
	@BindView(R.id.tvShopCoupon)TextView tvShopCoupon;
	@BindView(R.id.tvSaleCoupon)TextView tvSaleCoupon;
	@BindView(R.id.tvGoMain)TextView tvGoMain;
	@BindView(R.id.llNoData)LinearLayout llNoData;
	@BindView(R.id.lvMain)ListView lvMain;
	@BindView(R.id.fLayout)PtrClassicFrameLayout fLayout;
	private int couponPage = 1; //1.商家卡券 2.平台卡券
	private int currentPage = 1; //未使用 ，已使用,已过期
	private int pageIndex  = 1;//页码
	/**
	 * Given datalist through updateList; its coupon type is 0 for shop coupons and 1 for platform
	 * coupons, set again on each source switch.
	 */
	MyCouponAdatper adatper;
	//数据源
	private List<CouponModel> datalist;
	@Override
	public int getContentViewId() {
		return R.layout.page_my_coupon;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void initView(Bundle savedInstanceState) {
		setPageTitle(R.string.my_coupon);
		initDate();
	}

	/**
	 * Wires the list and refresh layout, then calls tvShopCoupon to select the shop source, which
	 * loads the counts and, through llNotUse, the first page. The adapter must exist before that
	 * call because tvShopCoupon sets its coupon type.
	 */
	private void initDate() {
		adatper=new MyCouponAdatper(this, datalist);
		datalist=new ArrayList<>();
		datalist=new ArrayList<>();
		initRefreshView(fLayout, this, MyCouponActivity.this);
		// Hands the adapter the list instance that dataSuccess fills and passes back after each
		// reply.
		adatper.updateList(datalist);
		lvMain.setAdapter(adatper);
		lvMain.setOnItemClickListener(this);
		// Starts with the list visible; only an empty first page switches to llNoData.
		setNoDataView(false);
		tvShopCoupon();
	}
	/**没有数据显示的view*/
	public void setNoDataView(boolean isNoData) {
		// Returns at once unless AllUtil.isNotNull holds for all three views. dataSuccess uses
		// the same check to guard fLayout.
		if (!AllUtil.isNotNull(llNoData)
				||!AllUtil.isNotNull(lvMain)
					||!AllUtil.isNotNull(fLayout)) {return;}
		if (isNoData) {
			llNoData.setVisibility(View.VISIBLE);
			lvMain.setVisibility(View.GONE);
			fLayout.setVisibility(View.GONE);
		} else {
			llNoData.setVisibility(View.GONE);
			lvMain.setVisibility(View.VISIBLE);
			fLayout.setVisibility(View.VISIBLE);
		}
	}
	/**
	 * Unlike llUsed and llOverdue this has no early return when already selected, because both
	 * source buttons call it after changing couponPage and need the list reloaded even though
	 * currentPage stays 1.
	 */
	@OnClick(R.id.llNotUse)void llNotUse () {
		currentPage=1;
		llNotUseTxt.setTextColor(getResources().getColor(R.color.red));
		llUsedTxt.setTextColor(getResources().getColor(R.color.txt_black));
		llOverdueTxt.setTextColor(getResources().getColor(R.color.txt_black));
		llNotUseLine.setVisibility(View.VISIBLE);
		llUsedLine.setVisibility(View.INVISIBLE);
		llOverdueLine.setVisibility(View.INVISIBLE);
		startToRefreshList(fLayout);
	}
	@OnClick(R.id.llUsed) void llUsed() {
		// Clicking the tab already shown does nothing, so no duplicate request is sent.
		if(currentPage==2) return ;
		currentPage=2;
		llNotUseTxt.setTextColor(getResources().getColor(R.color.txt_black));
		llUsedTxt.setTextColor(getResources().getColor(R.color.red));
		llOverdueTxt.setTextColor(getResources().getColor(R.color.txt_black));
		llNotUseLine.setVisibility(View.INVISIBLE);
		llUsedLine.setVisibility(View.VISIBLE);
		llOverdueLine.setVisibility(View.INVISIBLE);
		startToRefreshList(fLayout);
	}
	@OnClick(R.id.llOverdue) void llOverdue() {
		if(currentPage==3) return ;
		currentPage=3;
		llNotUseTxt.setTextColor(getResources().getColor(R.color.txt_black));
		llUsedTxt.setTextColor(getResources().getColor(R.color.txt_black));
		llOverdueTxt.setTextColor(getResources().getColor(R.color.red));
		llNotUseLine.setVisibility(View.INVISIBLE);
		llUsedLine.setVisibility(View.INVISIBLE);
		llOverdueLine.setVisibility(View.VISIBLE);
		startToRefreshList(fLayout);
	}
	/**
	 * Selects shop coupons: adapter type 0, count request code 2, then the unused tab and its
	 * first page, and last the two source buttons are restyled.
	 */
	@OnClick(R.id.tvShopCoupon) void tvShopCoupon() {
		couponPage=1;
		adatper.setCouponType(0);
		postData(2);
		llNotUse();
		tvShopCoupon.setTextColor(getResources().getColor(R.color.red));
		tvShopCoupon.setBackgroundColor(getResources().getColor(R.color.white));
		tvSaleCoupon.setTextColor(getResources().getColor(R.color.txt_black));
		tvSaleCoupon.setBackgroundColor(getResources().getColor(R.color.dilogGray));
	}
	/**
	 * Same steps as tvShopCoupon for platform coupons: adapter type 1, count code 4, and list code
	 * 3 on refresh.
	 */
	@OnClick(R.id.tvSaleCoupon) void tvSaleCoupon() {
		couponPage=2;
		adatper.setCouponType(1);
		postData(4);
		llNotUse();
		tvSaleCoupon.setTextColor(getResources().getColor(R.color.red));
		tvSaleCoupon.setBackgroundColor(getResources().getColor(R.color.white));
		tvShopCoupon.setTextColor(getResources().getColor(R.color.txt_black));
		tvShopCoupon.setBackgroundColor(getResources().getColor(R.color.dilogGray));
	}
	@OnClick(R.id.tvGoMain) void tvGoMain() {
		// Sends action 1 through MainPageActionUtil, then closes this page.
		new MainPageActionUtil().sendAciton(context, 1);
		finish();
	}
	@Override
	public void postData(int vlu) {
		// Codes 1 and 3 fetch a list page for the current tab, with tags built the same way as
		// listTag(); codes 2 and 4 fetch the tab counts, both tagged getCount so one branch in
		// dataSuccess handles either source.
		switch (vlu) {  
			case 1:
				Api.getApi().getMyCoupon(context, currentPage,pageIndex,this,"data"+currentPage,true);
				break;
			case 2:
				Api.getApi().getMyCouponCount(context,this,"getCount",true);
				break;
			case 3:
				Api.getApi().getMySaleCoupon(context, currentPage,pageIndex,MyCouponActivity.this,"dataSale"+currentPage,true);
				break;
			case 4:
				Api.getApi().getMySaleCouponCount(context,this,"getCount",true);
				break;
				
			default:
				break;
		}
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		// Only unused shop coupons open a page: the row position indexes datalist directly and its
		// shop id goes to AStoreActivity under STOREID. Other tabs and platform coupons do nothing
		// on click.
		if(currentPage==1){
			if(couponPage==1){
				String shopId=datalist.get(position).getShopId();
				Intent intent=new Intent(this,AStoreActivity.class);
				intent.putExtra(AStoreActivity.STOREID,shopId);
				startActivity(intent);
			}
			if(couponPage==2){
				
			}
		}
	}
//dataSucessListener
@Override
public void dataSuccess(JSONObject result,String tag) {
	// Returns before touching any view once the page is closing, since replies can arrive after
	// the activity starts finishing.
	if(isFinishPage)return;
	if (isFinishing()) {
		AllUtil.printMsg(getClass().getName()+"  finish");
		return;
	}
	// Stops the refresh or load-more indicator for every reply, including count replies and list
	// replies for a tab no longer shown.
	refreshComplete(fLayout);
	if(tag.equals(listTag())){
		// Page 1 replaces the list; later pages append to it.
		if(pageIndex==1){
     	  datalist.clear();
       }
		JSONArray jsonArray=AllUtil.getJsonArrayValue(result, "lists");
		for (int i = 0; i <jsonArray.length() ; i++) {
			JSONObject jsonObject2= AllUtil.getJsonArrayItem(jsonArray, i);
			CouponModel couponModel=new CouponModel();
			couponModel.setStatus(currentPage);
			couponModel.setCouponId(AllUtil.getJsonValue(jsonObject2, "cor_con_id"));//卡券ID
			couponModel.setCouponName(AllUtil.getJsonValue(jsonObject2, "con_name"));	
			// Money values are parsed as a double and passed through AllUtil.toInteger before
			// being stored as text; con_condition goes into the max price field.
			couponModel.setPrice(AllUtil.toInteger(AllUtil.toDouble(AllUtil.getJsonValue(jsonObject2, "con_money")))+"");
			couponModel.setMaxPrice(AllUtil.toInteger(AllUtil.toDouble(AllUtil.getJsonValue(jsonObject2, "con_condition")))+"");
			couponModel.setShopId(AllUtil.getJsonValue(jsonObject2, "cor_store_id"));
			couponModel.setShopName(AllUtil.getJsonValue(jsonObject2, "ste_name"));
			couponModel.setStartTime(AllUtil.getJsonValue(jsonObject2, "cor_add_time"));
			couponModel.setEndTime(AllUtil.getJsonValue(jsonObject2, "cor_ext_time"));
			// con_getstatus sets the claimed flag first, then the tab overrides it: unused and
			// used coupons are marked claimed, used ones are also marked used, and expired ones
			// only get the overdue flag and keep the server's claimed value.
			if(AllUtil.getJsonValue(jsonObject2, "con_getstatus").equals("0"))
				couponModel.setGetted(false);
		    if(AllUtil.getJsonValue(jsonObject2, "con_getstatus").equals("1"))
		    	couponModel.setGetted(true);
			if(currentPage==1) {couponModel.setGetted(true);}
			if(currentPage==2) {couponModel.setUsed(true);couponModel.setGetted(true);}
			if(currentPage==3) couponModel.setOverdue(true);
		    datalist.add(couponModel);
		}
		// totalPage stays 0 when totalpage is missing or fails AllUtil.matchString, which turns
		// load more off. With pageIndex 2 and totalPage 3 load more stays on; at pageIndex 3 it
		// turns off.
		int totalPage = 0;
   	   if (AllUtil.matchString(AllUtil.getJsonValue(result, "totalpage"))) {
   		totalPage=Integer.valueOf(AllUtil.getJsonValue(result, "totalpage"));}
   	   	if (AllUtil.isNotNull(fLayout)) {
   	   		if (pageIndex < totalPage) {
	   	   		fLayout.setLoadMoreEnable(true);
	   			} else {
	   				fLayout.setLoadMoreEnable(false);
	   			}
   	   	}
		//如果数据为空显示为空界面
		if(pageIndex==1&&datalist.size()==0){
			setNoDataView(true);
		}else{
			setNoDataView(false);
		}
		adatper.updateList(datalist);
		
	}

	// Count replies fill the three tab labels in tab order: unusenum, usednum, outdatenum.
	if(tag.equals("getCount")||tag.equals("getSaleCount")){
		setCouponCount(1,AllUtil.getJsonValue(result,"unusenum"));
		setCouponCount(2,AllUtil.getJsonValue(result,"usednum"));
		setCouponCount(3,AllUtil.getJsonValue(result,"outdatenum"));
	}
	
}

@Override
public void getNoData(JSONObject result,String tag) {
	if(isFinishPage)return;
	if (isFinishing()) {
		AllUtil.printMsg(getClass().getName()+"  finish");
		return;
	}
	refreshComplete(fLayout);
	// A list reply with no data shows a tip; on page 1 it shows the empty view, and on a later
	// page it undoes the increment from loadMore so the next load more asks for the same page
	// again.
	if(tag.equals(listTag())){
	  AllUtil.tip(context,AllUtil.getJsonMsg(result));
	  if(pageIndex==1){
		  setNoDataView(true);
	  }else{
		  pageIndex--;
	  }
	}
	if(tag.equals("getCount")){
	   AllUtil.tip(context,AllUtil.getJsonMsg(result));
	}
}

/**
 * type 1 to 3 follows the tab order of currentPage; Count is inserted as received, without
 * parsing, and any other type changes nothing.
 */
public void setCouponCount(int type,String Count){
	switch (type) {
	case 1:
		llNotUseTxt.setText("未使用（"+Count+"）");
		break;
	case 2:
		llUsedTxt.setText("已使用（"+Count+"）");
		break;
	case 3:
		llOverdueTxt.setText("已过期（"+Count+"）");
		break;

	default:
		break;
	}
}
/**
 * Rebuilds the tag the current list request would carry, for example couponPage 2 and currentPage
 * 3 give dataSale3, so replies can be matched against the tab now shown.
 */
private String listTag() {
	return (couponPage==1?"data":"dataSale")+currentPage;
}
@Override
public void loadMore() {
	
	// pageIndex moves ahead before the request; getNoData steps it back if that page has no data,
	// while dataSuccess keeps it and appends.
	pageIndex++;
	if(couponPage==1)
		postData(1);
	if(couponPage==2)
		postData(3);
	
}

@Override
public void startToRefreshList(PtrFrameLayout vT) {
	// Resetting to page 1 makes dataSuccess clear datalist before adding the fresh rows; the
	// request code is chosen by couponPage.
	pageIndex=1;
	if(couponPage==1)
		postData(1);
	if(couponPage==2)
		postData(3);
	
}
}
