/*
 * Shows one product in a top fragment for its data and a bottom fragment for a web description
 * page, placed inside a drag layout that initDrag builds by hand inside llDrag. initView creates
 * both fragments, builds the layout, then requests product detail and, when logged in, the cart
 * count; replies return through dataSuccess or getNoData, routed by tag string. The "data" reply
 * fills the shop id, main id, name, price and thumbnail that later chat, uncollect and share
 * actions read. The back-to-top button calls initDrag again, which detaches the fragments and
 * re-adds them into a freshly inflated layout, starting again at the top page. Login-gated buttons
 * send a request code to login, and onActivityResult replays the click on result 100.
 */
package com.alvelix.happylife.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alvelix.happylife.R;
import com.alvelix.happylife.api.Api;
import com.alvelix.happylife.i.GetDataListener;
import com.alvelix.happylife.i.ItemActionListener;
import com.alvelix.happylife.model.ShareModel;
import com.alvelix.happylife.ui.baseactivity.ModelActiviy;
import com.alvelix.happylife.ui.fragment.ProductDetailFragment;
import com.alvelix.happylife.ui.fragment.ProductImageTextFragment;
import com.alvelix.happylife.utils.AllUtil;
import com.alvelix.happylife.utils.ProductDetailUtil;
import com.alvelix.happylife.view.verticalslide.DragLayout;

import org.json.JSONObject;

public class ProductDetailActivity2 extends ModelActiviy implements GetDataListener, DragLayout.ShowNextPageNotifier,
		ItemActionListener, Thread.UncaughtExceptionHandler {

	private String productId;// 商品id
	private String shopId;// 店铺id
	private String imageTextdetailUrl;
	private ProductDetailFragment frag_ProductDetail;
	private ProductImageTextFragment frag_ImageText;
	
	DragLayout dragLayout;
	@BindView(R.id.imgBackToTop)
	ImageView imgBackToTop;
	@BindView(R.id.ivCollect)
	ImageView ivCollect;
	@BindView(R.id.ivKefu)
	ImageView ivKefu;
	@BindView(R.id.tvCarNum)
	TextView tvCarNum;

	private boolean isCollected;// 是否收藏
	@BindView(R.id.bottom)
	LinearLayout bottom;
	@BindView(R.id.imgHome)
	ImageView imgHome;
	private ProductDetailUtil detailUtil;
	@BindView(R.id.llBuy)
	LinearLayout llBuy;
	@BindView(R.id.llAddToCar)
	LinearLayout llAddToCar;
	@BindView(R.id.llKefu)
	LinearLayout llKefu;
	@BindView(R.id.rlShopCar)
	RelativeLayout rlShopCar;
	@BindView(R.id.llCollect)
	LinearLayout llCollect;
	@BindView(R.id.imgAddToCar)
	ImageView imgAddToCar;
	@BindView(R.id.tvAddToCar)
	TextView tvAddToCar;

	private String productMainId;// 商品主题id
	private ShareModel shareModel;
	private String strPrice;
	private String strProductname;
	private String strShareImageUrl;
	private boolean isSaleProduct = false;// 去卖场
	/**
	 * Container that holds the inflated drag layout; initDrag empties and refills it.
	 */
	@BindView(R.id.llDrag)
	LinearLayout llDrag;
	// 重新生成上下拖动的布局并放入两个fragment
	public void  initDrag(){
		FragmentTransaction transaction =getSupportFragmentManager().beginTransaction();
		if(isInit){
			// On later calls the fragments are still attached, and adding an already-added
			// fragment throws, so they are removed in their own commit before a new transaction
			// adds them back.
			transaction.remove(frag_ProductDetail).remove(frag_ImageText).commit();
			transaction = getSupportFragmentManager().beginTransaction();
		}
		// Drops the previous drag layout so only one copy sits in the container.
		llDrag.removeAllViewsInLayout();
		// Inflated with no parent; the layout params are supplied when it is added below.
		View dragLayout =LayoutInflater.from(context).inflate(R.layout.view_drag, null);
		FrameLayout flTop = (FrameLayout) dragLayout.findViewById(R.id.flTop);
		FrameLayout flBottom = (FrameLayout) dragLayout.findViewById(R.id.flBottom);
		DragLayout draglayout = (DragLayout) dragLayout.findViewById(R.id.draglayout);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		// The view must be attached before the commit so the fragment manager can find flTop and
		// flBottom by id.
		llDrag.addView(dragLayout, layoutParams);
		print("topid=="+flTop.getId()+"==="+frag_ProductDetail.isAdded());
		boolean added = isInit;
		transaction.add(flTop.getId(), frag_ProductDetail)
				.add(flBottom.getId(), frag_ImageText).commit();
		// 产品详情链接
		imageTextdetailUrl = "http://m.mall.example/index.php?ac=goods_appdesc&gos_id=" + productId;
		// The description page is loaded again each time the fragments are re-added.
		frag_ImageText.loadWebpage(imageTextdetailUrl);
		// Each call inflates a new DragLayout, so the drag listener has to be set on the new
		// instance.
		draglayout.setNextPageListener(this);
		
		// Set last so the first call skips the removal step.
		isInit= true;
	}

	@Override
	public int getContentViewId() {
		return R.layout.page_productdetail2;
	}

	@Override
	public void initView(Bundle savedInstanceState) {
		setPageTitle("宝贝详情");
		setBottomVisible(false);
		setContentVisible(false);
		productId = AllUtil.getIntentValue("productid", getIntent());

		// Both fragments must exist, and the top one must have its util and listener, before
		// initDrag adds them.
		frag_ProductDetail = new ProductDetailFragment();
		frag_ImageText = new ProductImageTextFragment();
		detailUtil = new ProductDetailUtil(this, page, getGson());
		frag_ProductDetail.setDetailUtil(detailUtil);

		frag_ProductDetail.setListener(this);
		
		initDrag();

		// The cart count needs the user's auth key, so it is only requested when logged in.
		postData(1);
		if (isLogin()) {
			postData(2);
		}

		setInfoDrawable(R.mipmap.logo_share);
	}

	@OnClick(R.id.btnInfo)
	void shareClick() {
		Api.getApi().getShareInfo(context, "goods_details", this, "share");
	}

	@Override
	public void postData(int what) {
		switch (what) {
		case 1:
			Api.getApi().getProductDetail(context, productId, this, "data");
			break;
		case 2:
			Api.getApi().getShopCarNum(context, getInfoUtil().getAukey(), this, "num");
			break;
		case 3:// 收藏
			Api.getApi().collectProduct(context, productId, getInfoUtil().getAukey(), this, "collect");
			break;
		case 4:// 在线客服
			frag_ProductDetail.startChat();
			break;
		case 5:
			Api.getApi().disCollectProduct(context, productMainId, this, "disCollect");
			break;
		}
	}

	// 接口返回数据
	@Override
	public void dataSuccess(JSONObject response, String apitag) {
		// Replies can arrive after the page has closed or before views are bound; these checks
		// drop such replies.
		if (isFinishPage) {
			return;
		}
		if (isFinishing()) {
			AllUtil.printMsg(getClass().getName() + "  finish");
			return;
		}
		// 防止tvCarNum为空导致的空指针
		if (tvCarNum == null) {
			return;
		}
		if (headlayout == null) {
			return;
		}
		if (apitag.equals("data")) {
			// 商品的店铺id
			shopId = AllUtil.getJsonValue(response, "gos_store_id");
			// 商品主题id
			productMainId = AllUtil.getJsonValue(response, "gos_spec_id");
			frag_ProductDetail.initPage(response);
			// 商品详细链接
			imageTextdetailUrl = "http://m.mall.example/index.php?ac=goods_appdesc&gos_id=" + productId;
			frag_ImageText.loadWebpage(imageTextdetailUrl);
			strProductname = getJsonValue(response, "gos_name");
			strPrice = getJsonValue(response, "gos_price");
			strShareImageUrl = AllUtil.getImageUrl(getJsonValue(response, "gos_thumbnail"));
			// 是否收藏
			String collectStatus = getJsonValue(response, "collect");
			// Only "1" marks the product collected; other values keep the current state.
			if (collectStatus.equals("1")) {
				isCollected = true;
				setCollectStatus(isCollected);
			}
			setBottomVisible(true);
			String mayId = AllUtil.getJsonValue(response, "gos_may_id");
			// Example: gos_may_id "12" makes add-to-cart open the sale home page; "0" or an empty
			// value keeps normal add-to-cart.
			if (AllUtil.matchString(mayId) && !mayId.equals("0")) {
				isSaleProduct = true;
				// 去卖场
				imgAddToCar.setVisibility(View.GONE);
				tvAddToCar.setText("去卖场首页");
			}

			String gos_status = AllUtil.getJsonValue(response, "gos_status");
			// Only status "2" shows the content area.
			if (gos_status.equals("2")) {
				setContentVisible(true);
			} else {
				setContentVisible(false);
			}

		}
		if (apitag.equals("num")) {
			// 防止tvCarNum为空导致的空指针
			if (tvCarNum == null) {
				return;
			}
			tvCarNum.setText(AllUtil.toString(detailUtil.getCarNum(response)));
		}
		if (apitag.equals("collect")) {
			showTip("收藏成功");
			isCollected = true;
			setCollectStatus(isCollected);
		}
		if (apitag.equals("disCollect")) {
			showTip("取消成功");
			isCollected = false;
			setCollectStatus(isCollected);
		}
		// Example: title "Buy %name% at %price%" with name "Tea" and price "9.9" becomes "Buy Tea
		// at 9.9"; the summary takes only the name, through "%%%".
		if (apitag.equals("share")) {
			JSONObject jo = getJsonObj(response, "info");
			String title = getJsonValue(jo, "she_title");
			String content = getJsonValue(jo, "she_summary");
			if (AllUtil.matchString(strProductname)) {
				if (AllUtil.matchString(title)) {
					title = title.replace("%name%", strProductname);
				}
				if (AllUtil.matchString(content)) {
					content = content.replace("%%%", strProductname);
				}
			}
			if (AllUtil.matchString(title) && AllUtil.matchString(strPrice)) {
				title = title.replace("%price%", strPrice);
			}
			if (!AllUtil.isNotNull(shareModel)) {
				shareModel = new ShareModel();
			}
			shareModel.setContent(content);
			shareModel.setTitle(title);
			shareModel.setImageUrl(strShareImageUrl);
			String url;
			// Logged-in users get their URL-encoded account name appended as u_name.
			if(isLogin()){//加上自己的帐号名
				url = "http://m.mall.example/index.php?ac=goods_mbgoodspec&goods_id=" + frag_ProductDetail.getProductId()
				+"&u_name="+ AllUtil.encodeString(getInfoUtil().getUserAccount());
			}else{
				url = "http://m.mall.example/index.php?ac=goods_mbgoodspec&goods_id=" + frag_ProductDetail.getProductId();
			}
			shareModel.setUrl(url);

			page.goShareActivity(shareModel);
		}

		apitag.equals("wyToken");
	}

	@Override
	public void getNoData(JSONObject response, String apitag) {
		// Server messages are shown for failed detail and collect requests only when non-empty; a
		// failed uncollect always shows a fixed text.
		if (apitag.equals("data") && AllUtil.matchString(AllUtil.getJsonMsg(response))) {
			showTip(AllUtil.getJsonMsg(response));
		}

		if (apitag.equals("collect") && AllUtil.matchString(AllUtil.getJsonMsg(response))) {
			showTip(AllUtil.getJsonMsg(response));
		}
		if (apitag.equals("disCollect")) {
			showTip("取消失败");
		}
		apitag.equals("wyToken");
	}

	void setBottomVisible(boolean visible) {
		if (visible) {
			bottom.setVisibility(View.VISIBLE);
		} else {
			bottom.setVisibility(View.GONE);
		}
	}

	@Override
	public void onDragNext() {
		// Counts drags to the lower page; only logged.
		pageIndex++;
		print("onDragNext=" + pageIndex);

	}

	// 回调onActivityResult
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Codes 100, 300 and 2000 match the login requests in onViewClicked; result 100 replays
		// the same button, anything else goes to the top fragment.
		if (requestCode == 100 && resultCode == 100) {
			llCollect.performClick();
			return;
		}
		if (requestCode == 300 && resultCode == 100) {
			rlShopCar.performClick();
			return;
		}
		if (requestCode == 2000 && resultCode == 100) {
			llKefu.performClick();
			return;
		}
		frag_ProductDetail.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * False until initDrag first runs; true means the fragments are attached and must be removed
	 * before being added again.
	 */
	boolean isInit = false;
	@OnClick({ R.id.imgHome, R.id.imgBackToTop, R.id.llKefu, R.id.rlShopCar, R.id.llCollect, R.id.llAddToCar, R.id.llBuy })
	public void onViewClicked(View view) {
		switch (view.getId()) {
		case R.id.llCollect:
			if (isLogin()) {
				if (isCollected) {
					postData(5);
				} else {
					postData(3);
				}
			} else {
				page.goLoginActivity(100);
			}
			break;
		case R.id.llAddToCar:
			// The return skips buyProduct, so sale products never add to the cart from this
			// button.
			if (isSaleProduct) {// 去卖场首页
				frag_ProductDetail.goSaleFieldHomePage();
				return;
			}
			frag_ProductDetail.buyProduct(1);
			break;
		case R.id.llBuy:
			frag_ProductDetail.buyProduct(0);
			break;
		case R.id.llKefu:
			if (isLogin()) {
				// The shop id comes from the data reply, so a tap before it arrives does nothing.
				if(AllUtil.matchString(shopId)){
					postData(4);
				}
			} else {
				page.goLoginActivity(2000);
			}
			break;
		case R.id.rlShopCar:
			if (isLogin()) {
				page.goShopCarActivity();
			} else {
				page.goLoginActivity(300);
			}
			break;
		case R.id.imgHome:
			// Broadcasts the main action with extra action=1 before returning to the main page and
			// closing this one.
			Intent intent = new Intent();
			intent.putExtra("action", 1);
			intent.setAction("com.dsstore.main.action");
			context.sendBroadcast(intent);
			page.goMainActivity_To_Top();
			finish();
			break;
		case R.id.imgBackToTop:
			// Rebuilding the drag layout puts the view back on the top page.
			initDrag();
			break;
		}
	}

	@Override
	public void itemActionListener(Object obj, int position, int what) {
			// Every item action from the top fragment refreshes the cart count, whatever its code.
			postData(2);
	}

	// 设置是否收藏
	void setCollectStatus(boolean isCollected) {
		if (isCollected) {
			ivCollect.setImageResource(R.mipmap.logo_collected);
		} else {
			ivCollect.setImageResource(R.mipmap.logo_uncollected);
		}
	}

	
	/**
	 * Only logs the throwable's message.
	 */
	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		print("error=="+ex.getMessage());
	}
}
