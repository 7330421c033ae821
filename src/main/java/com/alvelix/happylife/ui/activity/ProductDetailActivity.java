/*
 * Shows one product in two stacked panes inside a DragLayout: the top fragment renders the product
 * data and the bottom fragment loads a web page describing the product. initView attaches the
 * fragments, then requests the product detail and, for logged-in users, the cart count. Every
 * server reply comes back through dataSuccess or getNoData and is routed by its tag string
 * ("data", "num", "collect", "disCollect", "share"). The "data" reply fills the fields that later
 * share and uncollect requests read, so those rely on it having arrived first. Actions that need
 * login open the login page with a request code, and onActivityResult replays the original click
 * when login returns result 100.
 */
package com.alvelix.happylife.ui.activity;

import android.content.Intent;
import android.os.Bundle;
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

public class ProductDetailActivity extends ModelActiviy implements GetDataListener, DragLayout.ShowNextPageNotifier,
		ItemActionListener {

	private String productId;// 商品id
	private String shopId;// 店铺id
	private String imageTextdetailUrl;
	private ProductDetailFragment frag_ProductDetail;
	private ProductImageTextFragment frag_ImageText;
	@BindView(R.id.flTop)
	FrameLayout flTop;
	@BindView(R.id.flBottom)
	FrameLayout flBottom;
	@BindView(R.id.draglayout)
	DragLayout draglayout;
	@BindView(R.id.imgBackToTop)
	ImageView imgBackToTop;
	@BindView(R.id.ivCollect)
	ImageView ivCollect;
	@BindView(R.id.ivKefu)
	ImageView ivKefu;
	@BindView(R.id.tvCarNum)
	TextView tvCarNum;

	/**
	 * Set from the "collect" value of the data reply and by collect/uncollect replies; decides
	 * whether tapping llCollect sends collect (3) or uncollect (5).
	 */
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

	/**
	 * Filled from "gos_spec_id" in the data reply; uncollect sends this id rather than productId,
	 * so it is unset until that reply arrives.
	 */
	private String productMainId;// 商品主题id
	private ShareModel shareModel;
	private String strPrice;
	private String strProductname;
	private String strShareImageUrl;
	/**
	 * Set when the data reply has a non-empty gos_may_id other than "0"; it is never set back to
	 * false.
	 */
	private boolean isSaleProduct = false;// 去卖场

	@Override
	public int getContentViewId() {
		return R.layout.page_productdetail;
	}

	@Override
	public void initView(Bundle savedInstanceState) {
		// The bottom bar and content stay hidden until the data reply decides whether to show
		// them.
		hideHead();
		setBottomVisible(false);
		setContentVisible(false);
		productId = AllUtil.getIntentValue("productid", getIntent());

		// After a configuration change the fragment manager restores fragments into
		// flTop/flBottom, so they are looked up first; new ones are added only when the top one is
		// missing, which keeps duplicates from stacking.
		frag_ProductDetail = (ProductDetailFragment) getSupportFragmentManager().findFragmentById(R.id.flTop);
		frag_ImageText = (ProductImageTextFragment) getSupportFragmentManager().findFragmentById(R.id.flBottom);
		if (frag_ProductDetail == null) {
			frag_ProductDetail = new ProductDetailFragment();
			frag_ImageText = new ProductImageTextFragment();
			getSupportFragmentManager().beginTransaction().add(R.id.flTop, frag_ProductDetail)
					.add(R.id.flBottom, frag_ImageText).commit();
		}
		// The same util is handed to the top fragment and used here to read the cart count from
		// the "num" reply.
		detailUtil = new ProductDetailUtil(this, page, getGson());
		frag_ProductDetail.setDetailUtil(detailUtil);

		frag_ProductDetail.setListener(this);
		// 产品详情链接
		imageTextdetailUrl = "http://m.mall.example/index.php?ac=goods_appdesc&gos_id=" + productId;
		frag_ImageText.loadWebpage(imageTextdetailUrl);
		draglayout.setNextPageListener(this);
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

	/**
	 * Maps action codes: 1 product detail, 2 cart count, 3 collect, 4 start chat in the top
	 * fragment, 5 uncollect. Each network call passes this activity as listener plus a tag that
	 * dataSuccess/getNoData switch on.
	 */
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
		// Replies can land after the page has closed or before views are bound; dropping them here
		// avoids touching dead or null views.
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
			// Only "1" marks the product collected; any other value leaves the current state
			// untouched.
			if (collectStatus.equals("1")) {
				isCollected = true;
				setCollectStatus(isCollected);
			}
			setBottomVisible(true);
			String mayId = AllUtil.getJsonValue(response, "gos_may_id");
			// Example: gos_may_id "12" turns the add-to-cart button into a link to the sale home
			// page; "0" or an empty value keeps normal add-to-cart.
			if (AllUtil.matchString(mayId) && !mayId.equals("0")) {
				isSaleProduct = true;
				// 去卖场
				imgAddToCar.setVisibility(View.GONE);
				tvAddToCar.setText("去卖场首页");
			}

			String gos_status = AllUtil.getJsonValue(response, "gos_status");
			// Only status "2" shows the content area; any other status keeps it hidden.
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
		// Fills the share template from the last data reply. Example: title "Buy %name% at
		// %price%" with name "Tea" and price "9.9" becomes "Buy Tea at 9.9"; the summary only
		// takes the name, through "%%%".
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
			// The share model is created on first share and reused, its fields overwritten each
			// time.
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
		// Counts drags to the lower page; the value is only logged here.
		pageIndex++;
		print("onDragNext=" + pageIndex);

	}

	// 回调onActivityResult
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Codes 100, 300 and 2000 match the goLoginActivity calls in onViewClicked; result 100 is
		// taken as a finished login, so the same button is clicked again. Any other result goes to
		// the top fragment.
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
			// The return skips the buy call below, so sale products never reach buyProduct from
			// this button.
			if (isSaleProduct) {// 去卖场首页
				frag_ProductDetail.goSaleFieldHomePage();
				return;
			}
			// The add-to-cart button passes 1 and the buy button passes 0.
			frag_ProductDetail.buyProduct(1);
			break;
		case R.id.llBuy:
			frag_ProductDetail.buyProduct(0);
			break;
		case R.id.llKefu:
			// Calls the shop's phone number read from the top fragment.
			if (isLogin()) {
				String tel = frag_ProductDetail.getShopTel();
				page.goCallPage(this, tel);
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
		}
	}

	@Override
	public void itemActionListener(Object obj, int position, int what) {
		// Codes from the top fragment: 0 refreshes the cart count, 1 goes back, 2 opens sharing.
		if (what == 0) {
			postData(2);
		}
		if (what == 1) {
			btnBack();
		}
		if (what == 2) {
			shareClick();
		}
	}

	// 设置是否收藏
	void setCollectStatus(boolean isCollected) {
		if (isCollected) {
			ivCollect.setImageResource(R.mipmap.logo_sc2);
		} else {
			ivCollect.setImageResource(R.mipmap.logo_sc);
		}
	}

}
