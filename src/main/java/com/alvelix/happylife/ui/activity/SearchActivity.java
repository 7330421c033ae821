/*
 * Runs a keyword search page whose shared searchType (1 to 5) picks the label, the stored history
 * and where a keyword goes. On start it requests hot terms and reads an initial keyword, shop id,
 * type and origin page from the launching intent. It then loads the stored history for the type
 * and draws both lists as tags. Submitting text stores the keyword, and so does the type popup's
 * reload path through selectedType. The keyword then either opens a result page or goes back to
 * the caller through finishWithKeyword. A history tag takes the same routing without being stored
 * again.
 */
package com.alvelix.happylife.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alvelix.happylife.R;
import com.alvelix.happylife.api.Api;
import com.alvelix.happylife.db.DbSearchHistory;
import com.alvelix.happylife.i.GetDataListener;
import com.alvelix.happylife.model.SearchHistoryModel;
import com.alvelix.happylife.ui.baseactivity.ModelActiviy;
import com.alvelix.happylife.utils.AllUtil;
import com.alvelix.happylife.utils.SoftKey;
import com.alvelix.happylife.view.tagview.OnTagClickListener;
import com.alvelix.happylife.view.tagview.Tag;
import com.alvelix.happylife.view.tagview.TagView;
import com.alvelix.happylife.widget.pop.PopSearchType;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchActivity extends ModelActiviy implements GetDataListener,
TextView.OnEditorActionListener,OnTagClickListener,PopSearchType.SearchTypeSelectedListenser{

	@BindView(R.id.etSearch)
	EditText etSearch;
	@BindView(R.id.ivBack)
	ImageView ivBack;
	@BindView(R.id.tvType)
	TextView tvType;
	@BindView(R.id.ivSearch)
	ImageView ivSearch;
	@BindView(R.id.tagHot)
	TagView tagHot;
	@BindView(R.id.tagHistory)
	TagView tagHistory;
	@BindView(R.id.tvDelete)
	TextView tvDelete;
	//热门
	private JSONArray hotArray;
	//历史记录
	private List<SearchHistoryModel> datalist;
	private PopSearchType popView;
	//搜索历史记录数据操作对象
	private DbSearchHistory dbSearchHistory;
	private String keyWord;
	/**
	 * Starts at 1 and is replaced by the intent's defineType when that is non-zero.
	 */
	private int searchType=1;
	private int defineType;
	/**
	 * Read from the intent, 0 when absent; routing only compares it with 1 and 2.
	 */
	private int fromPage;
	private String search_keyword;
	/**
	 * When non-empty, product searches (type 1) return the keyword to the caller instead of
	 * opening the product list.
	 */
	private String shopId;
	@Override
	public void initView(Bundle savedInstanceState) {
		hideHead();
		// Requests hot terms under the tag "hot"; dataSuccess fills tagHot from the response.
		postData(1);
		tagHot.setOnTagClickListener(this);
		tagHistory.setOnTagClickListener(this);
		defineType= getIntent().getIntExtra("defineType", 0);
		fromPage= getIntent().getIntExtra("fromPage",0);
		search_keyword=AllUtil.getIntentValue("keyword", getIntent());
		shopId=AllUtil.getIntentValue("shopid", getIntent());
		if(AllUtil.matchString(search_keyword)){
			keyWord=search_keyword;
			etSearch.setText(search_keyword);
		}
		if(defineType!=0){
			searchType=defineType;
		}
		// Sets the label and loads and draws history for the type; through getHistoryData it also
		// creates dbSearchHistory, which the delete and search clicks rely on.
		selectedType(searchType);
		popView=new PopSearchType(context, this);
		etSearch.setOnEditorActionListener(this);
	}

	private void initHistoryTags(){
		// Clearing first makes each redraw match datalist exactly instead of appending duplicates.
		tagHistory.getTags().clear();
		if(AllUtil.matchList(datalist)){
			for (int i = 0; i < datalist.size(); i++) {
				addTag(datalist.get(i).getKeyWord(), 2);
			}
		}
		tagHistory.drawTags();
	}

	/**
	 * 设置搜索的类型
	 * @param type
	 */
	public void setSearchType(int type){
		switch (type) {
		case 1:
			tvType.setText("商品");
			break;
		case 2:
			tvType.setText("店铺");
			break;
		case 3:
			tvType.setText("生活服务");
			break;
		case 4:
			tvType.setText("生活商家");
			break;
		case 5:
			tvType.setText("便利搜索");
			break;
		default:
			break;
		}
	}

	/**
	 * 获取本地保存数据
	 * @param searchType
	 */
	private void getHistoryData(int searchType){
		// The database helper is created on first use and reused for later type switches.
		if(!AllUtil.isNotNull(dbSearchHistory)){
			dbSearchHistory=new DbSearchHistory(context);	
		}
		datalist=dbSearchHistory.getDatas(searchType);
	}

	@Override
	public void postData(int requestTag) {
		switch (requestTag) {
		case 1:
			Api.getApi().getHotSearch(context, this, "hot");
			break;
		case 2:
			// For example, type 1 with a shop id returns the keyword under "keyword", and without
			// one it opens the product list. Type 3 acts only from page 2 and type 5 only from
			// page 1; other combinations do nothing here.
			if(searchType==1){
				if(AllUtil.matchString(shopId)){
					finishWithKeyword("keyword", keyWord);
				}else{
					page.goSearchProductListActivity(keyWord);
				}
			}
			if(searchType==3&&fromPage==2){
				finishWithKeyword("keyword", keyWord);
			}
			if(searchType==5&&fromPage==1){
				finishWithKeyword("data", keyWord);
				return;
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void dataSuccess(JSONObject jsonData, String requestTag) {
		// Drops responses that arrive once the page is closing, so no views are touched.
		if (isFinishPage) {
			return;
		}
		if (isFinishing()) {
			AllUtil.printMsg(this.getClass().getName() + "  finish");
			return;
		}
		if(requestTag.equals("hot")){
			tagHot.getTags().clear();
			hotArray=AllUtil.getJsonArrayValue(jsonData, "lists");
			// Tags are added in array order, so a tag's position equals its index in hotArray,
			// which onTagClick relies on.
			for (int i = 0; i < hotArray.length(); i++) {
				addTag(AllUtil.getJsonValue(AllUtil.getJsonArrayItem(hotArray,i) ,"tok_name") , 1);
			}
			tagHot.drawTags();
		}
	}

	@Override
	public void getNoData(JSONObject jsonData, String requestTag) {
		if(requestTag.equals("hot")){

		}
	}

	/**
	 * 动态添加标签
	 * @param string
	 * @param i
	 */
	private void addTag(String string,int i) {
		//采用固定的颜色
		int color = Color.parseColor("#fc0013");
		int textColor = Color.parseColor("#FFFFFF");
		int textColor2 = Color.parseColor("#343434");
		//通过设置Tag的各类属性，设置Tag在TagView里面的样式
		Tag tag1 = new Tag(string);
		tag1.tagTextSize = 8;
		tag1.tagTextColor = textColor2;
		tag1.layoutColor =0;
		// The second argument picks the target: 1 for hot, 2 for history; any other value builds a
		// tag that is never shown.
		switch (i) {
		case 1:
			tagHot.add(tag1);
			break;
		case 2:
			tagHistory.add(tag1);
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_SEARCH) {
			onViewClicked(ivSearch);
		}
		// Returning false leaves the editor's default handling in place after the search runs.
		return false;
	}

	@OnClick({R.id.ivBack, R.id.tvType, R.id.ivSearch,R.id.tvDelete})
	public void onViewClicked(View view) {
		switch (view.getId()) {
		case R.id.ivBack:
			SoftKey.closeSoft(etSearch, context);
			finish();
			break;
		case R.id.tvType:
			etSearch.clearFocus();
			tvType.findFocus();
			// The dropdown reports the chosen type back through selectedType.
			popView.showAsDropDown(tvType);
			break;
		case R.id.tvDelete:
			// Deletes stored history only for the current type; datalist is cleared too so the
			// in-memory list matches.
			dbSearchHistory.deleteHistoryData(searchType);
			//清空布局
			datalist.clear();
			tagHistory.getTags().clear();
			tagHistory.drawTags();
			break;
		case R.id.ivSearch:
			// When matchEditText flags the field, only a prompt is shown; nothing is stored or
			// searched.
			if(AllUtil.matchEditText(etSearch)){
				AllUtil.tip(this, "请输入搜索关键字");
				return;
			}
			keyWord=AllUtil.getText(etSearch);
			dbSearchHistory.insertSearchHistory(AllUtil.getText(etSearch),searchType);
			// Prepends the keyword so it shows first without rereading the database.
			saveOneTag(keyWord);
			SoftKey.closeSoft(etSearch, this);
			// Types 2 and 4 open the shop search with "1" and "2" and skip postData.
			if(searchType==2||searchType==4){
				if(searchType==2){
					page.goSearchShopActivity("1", keyWord);
				}
				if(searchType==4){
					page.goSearchShopActivity("2", keyWord);
				}
				return;
			}
			postData(2);
			break;
		default:
			break;
		}
	}

	/**
	 * 即时保存一条历史记录
	 * @param name
	 */
	private void saveOneTag(String name) {
		SearchHistoryModel model=new SearchHistoryModel();
		model.setKeyWord(name);
		model.setSearchType(searchType);
		// Entries are not deduplicated here, so a repeated keyword appears twice until history is
		// reloaded.
		datalist.add(0, model);
		initHistoryTags();
	}

	@Override
	public void onTagClick(int tagViewId, Tag tag, int position) {
		if(tagViewId==tagHot.getId()){
			JSONObject item=AllUtil.getJsonArrayItem(hotArray, position);
			// Hot items are routed by their numeric "tok_typename", and "tok_link" supplies the
			// target id.
			int hotType=AllUtil.toInteger(AllUtil.getJsonValue(item, "tok_typename"));
			String link=AllUtil.getJsonValue(item, "tok_link");
			switch (hotType) {
			case 1:
				Bundle data=new Bundle();
				break;
			case 2:
				page.goProductDetailActivity(link);
				break;
			case 3:
				String name=AllUtil.getJsonValue(item, "tok_name");
				String smallType=AllUtil.getJsonValue(item, "tok_link");
				page.goStoreTypeActivity(name, smallType, "");
				break;
			case 4:
				String link4=AllUtil.getJsonValue(item, "tok_link");
				if(AllUtil.matchString(link4)){
					// "tok_link" is split on "|": "3|17" gives big type 3 and small type 17 with
					// no goods type. "3|17|42" adds goods type 42. Any other piece count opens
					// nothing.
					String link4Arr[]=link4.split("\\|");
					if(link4Arr.length==2){
						String big_type_id=link4Arr[0].trim();
						String small_type_id=link4Arr[1].trim();
						page.goShopProductListActivity(context, big_type_id, "",
								small_type_id,"");

					}
					if(link4Arr.length==3){
						String big_type_id=link4Arr[0].trim();
						String small_type_id=link4Arr[1].trim();
						String good_type_id=link4Arr[2].trim();
						page.goShopProductListActivity(context, big_type_id, "",
								small_type_id,good_type_id);
					}
				}
				break;
			case 5:
				page.goAStoreActivity(link);
				break;
			default:
				break;
			}
		}
		if(tagViewId==tagHistory.getId()){
			etSearch.setText(tag.text);
			keyWord=AllUtil.getText(etSearch);
			// The history keyword is not saved again. Type 5 opened from page 1 returns under
			// "data" before the keyboard is closed.
			if(fromPage==1&&searchType==5){
				finishWithKeyword("data", keyWord);
				return;
			}
			SoftKey.closeSoft(etSearch, this);
			if(searchType==2){
				page.goSearchShopActivity("1", keyWord);
			}
			if(searchType==4){
				page.goSearchShopActivity("2", keyWord);
			}
			if(searchType==1){
				if(AllUtil.matchString(shopId)){
					finishWithKeyword("keyword", keyWord);
				}else{
					page.goSearchProductListActivity(keyWord);
				}
			}
			if(searchType==3&&fromPage==2){
				finishWithKeyword("keyword", keyWord);
			}
		}
	}

	/** Hands the keyword back to the page that opened this one, under the given key. */
	private void finishWithKeyword(String key, String keyWord){
		Bundle data=new Bundle();
		data.putString(key, keyWord);
		Intent intent=new Intent();
		intent.putExtras(data);
		// Result code 100 with the keyword stored under the given key, "keyword" or "data"
		// depending on the caller.
		setResult(100,intent);
		finish();
	}

	@Override
	public void selectedType(int type) {
		searchType=type;
		// The inherited paging index is reset whenever the type changes.
		pageIndex=1;
		SoftKey.closeSoft(etSearch, this);
		setSearchType(searchType);
		getHistoryData(searchType);
		initHistoryTags();
	}
	
	@Override
	public int getContentViewId() {
		return R.layout.page_search;
	}
}
