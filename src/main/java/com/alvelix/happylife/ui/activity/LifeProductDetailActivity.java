/*
 * Shows one listing's details, fetched by its id. initView takes the id from the Intent extra
 * god_id unless isLoadgodid is false, makes the banner square, and calls postData. postData asks
 * Api.lifeGuideGetInfo for the record and passes this activity as the GetDataListener with tag
 * publicdetail. dataSuccess parses the JSON into detail and fills every view from it. submit
 * handles clicks that open the store page, dial the phone number, show notice dialogs or open
 * route planning. detail stays null until dataSuccess runs.
 */
package com.alvelix.happylife.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alvelix.happylife.R;
import com.alvelix.happylife.adapter.GalleryAdapter;
import com.alvelix.happylife.adapter.ServiceAreaAdapter;
import com.alvelix.happylife.api.Api;
import com.alvelix.happylife.i.GetDataListener;
import com.alvelix.happylife.model.ProductDetailResult;
import com.alvelix.happylife.ui.baseactivity.ModelActiviy;
import com.alvelix.happylife.utils.CallPhoneUtils;
import com.alvelix.happylife.utils.GetCityListUtil;
import com.alvelix.happylife.utils.ScreenUtils;
import com.alvelix.happylife.widget.MyGridView;
import com.alvelix.happylife.widget.ShowImageViewPager;

import java.util.ArrayList;

import org.json.JSONObject;

public class LifeProductDetailActivity extends ModelActiviy implements GetDataListener {
    /**
     * Intent extra key for the listing id; submit sends the same key, written as a literal, to
     * StoreDetailActivity.
     */
    public static String GOD_ID = "god_id";
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.productdetail_mview)
    ShowImageViewPager showBannerPic;  //头部的图片
    @BindView(R.id.productdetail_name)
    TextView productdetail_name;    //商品名称
    @BindView(R.id.productdetail_uodatetime)
    TextView productdetail_uodatetime;
    @BindView(R.id.productdetail_pubtime)
    TextView productdetail_pubtime;
    @BindView(R.id.pubtime_hint)
    TextView pubtime_hint;
    @BindView(R.id.updatetime_hint)
    TextView updatetime_hint;
    @BindView(R.id.productdetail_browsenum)
    TextView productdetail_browsenum;   //商品浏览量
    @BindView(R.id.productdetail_storename)
    TextView productdetail_storename;    //商店名称
    @BindView(R.id.productdetail_storeln)
    LinearLayout ll_Company_Certification;//企业品牌布局
    @BindView(R.id.lyt_store)
    LinearLayout lyt_store;
    @BindView(R.id.productdetail_cusname)
    TextView productdetail_cusname;    //联系人名字
    @BindView(R.id.productdetail_aboutstore)
    TextView productdetail_aboutstore; //企业简介
    @BindView(R.id.productdetail__phone)
    TextView productdetail__phone; // 底部电话
    @BindView(R.id.productdetail_class)
    TextView productdetail_class;
    @BindView(R.id.productdetail_prise)
    TextView productdetail_prise;     //服务价格
    @BindView(R.id.productdetail_sendprise)
    TextView productdetail_sendprise;  //上门费
    @BindView(R.id.productdetail_address)
    TextView productdetail_address;   //上门地址
    @BindView(R.id.productdetail_servicearea)
    MyGridView mServiceArea;   //服务区域
    @BindView(R.id.productdetail_phone)
    TextView productdetail_phone;   //联系方式
    @BindView(R.id.productdetail_fwbz)
    TextView mServiceHint;   //服务说明
    @BindView(R.id.updatetime_ln)
    RelativeLayout updatetime_ln;   //发布时间与最后更新时间
    @BindView(R.id.img_detail_phone)
    ImageView img_detail_phone; // 浮动电话

    @BindView(R.id.productdetail_pay)
    LinearLayout productdetail_pay;
    @BindView(R.id.productdetail_talkcus)
    LinearLayout productdetail_talkcus;
    @BindView(R.id.productdetail_bottomphoneiv)
    LinearLayout productdetail_bottomphoneiv;

    @BindView(R.id.productdetail_storename1)
    TextView productdetail_storename1;    //商店名称

    @BindView(R.id.devide2)
    View devide2;

    @BindView(R.id.cate_ln)
    LinearLayout cate_ln;
    @BindView(R.id.productdetail_priseln)
    LinearLayout productdetail_priseln;
    @BindView(R.id.productdetail_sendpriseln)
    LinearLayout productdetail_sendpriseln;
    @BindView(R.id.productdetail_phoneln)
    LinearLayout productdetail_phoneln;
    @BindView(R.id.productdetail_addressln)
    LinearLayout productdetail_addressln;
    @BindView(R.id.detail_click_rn)
    RelativeLayout detail_click_rn;

    // 需要显示的图片列表
    private ArrayList<String> imageList;
    @BindView(R.id.rc_show_bottom_pic)
    RecyclerView rc_show_bottom_pic;

    @BindView(R.id.pb)
    LinearLayout pb;
    @BindView(R.id.detail_gotodown)
    ImageView detail_gotodown;
    @BindView(R.id.scl_guider)
    ScrollView scl_guider;
    @BindView(R.id.pp)
    ImageView pp;

    /**
     * Parsed response, null until dataSuccess; the address click checks it before use.
     */
    private ProductDetailResult detail;

    public String godid = "";
    /**
     * When false, initView keeps whatever godid already holds instead of overwriting it from the
     * Intent.
     */
    public boolean isLoadgodid = true;    // 是否从Intent中读取godid

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public int getContentViewId() {
        return R.layout.page_product_detail;
    }

    @Override
    public void initView(Bundle savedInstanceState) {  // 初始化控件实现等操作
        setPageTitle(getResources().getString(R.string.productinfo_title));
        if (isLoadgodid) {
            godid = getIntent().getStringExtra(GOD_ID); // 从extra中读取godid
        }
        // The cast needs the banner's parent to be a LinearLayout. Width and height both take the
        // screen width, so a screen 1080 px wide gives a 1080 by 1080 banner.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) showBannerPic.getLayoutParams();
        params.width = ScreenUtils.getScreenWidth(this); // 获得屏幕宽度
        params.height = ScreenUtils.getScreenWidth(this);
        showBannerPic.setLayoutParams(params);  //设置showBannerPic的参数
        postData(0);   // 从网络获取数据
    }

    @Override
    public void postData(int tag) {
        // The tag argument is not used; the request always carries godid and the tag publicdetail,
        // and the result comes back through dataSuccess or getNoData on this object.
        Api.getApi().lifeGuideGetInfo(this, godid, this, "publicdetail");  //此时进行网络获取

    }

    @Override
    public void getNoData(JSONObject result, String tag) {

    }

    @Override
    public void dataSuccess(JSONObject result, String tag) { // 返回数据配置mView等等

        detail = new ProductDetailResult().parseResult(result.toString()); // 解析JSON中的内容到detail
        // 把获取到的数据绑定到mView上
        productdetail_name.setText(detail.getGosName() == null ? "" : detail.getGosName());
        if (!TextUtils.isEmpty(detail.getUpdateTime()))
            productdetail_pubtime.setText(detail.getUpdateTime());
        // The collect count must be a decimal integer string, or parseInt throws
        // NumberFormatException; for example "15" is inserted as 15 into the scanman format.
        productdetail_browsenum.setText(String.format(getResources().getString(R.string.scanman), Integer.parseInt(detail.getGosCollect())));
        // 此为卖家信息的显示
        if (detail.getOwnerType().equals("3")) {
            ll_Company_Certification.setVisibility(View.VISIBLE);
            // 如果为企业认证卖家，那么就会显示企业认证卖家认证
            productdetail_storename.setText(detail.getStoreName());
        } else {
            ll_Company_Certification.setVisibility(View.GONE);
        }

        // 此为用户信息的显示
        if (!TextUtils.isEmpty(detail.getContactName())) {
            if (detail.getOwnerType().equals("2")) {    //如果是个人
                productdetail_cusname.setText(detail.getContactName() + "（个人）");
                lyt_store.setVisibility(View.GONE);
            } else if (detail.getOwnerType().equals("3")) {
                productdetail_cusname.setText(detail.getContactName() + "（企业）");
                lyt_store.setVisibility(View.VISIBLE);
            } else {
                productdetail_cusname.setText(detail.getContactName() + "（他人）");
                lyt_store.setVisibility(View.GONE);
            }
        }
        productdetail__phone.setText(detail.getPhoneNum());
        productdetail_class.setText(detail.getThirdCategoryId());  // 分类信息
        productdetail_prise.setText(detail.getPrice());  //显示服务价格

        // An empty send price hides the whole row rather than showing a blank value.
        if (!TextUtils.isEmpty(detail.getSendPrice()))
            productdetail_sendprise.setText(detail.getSendPrice());
        else {
            productdetail_sendpriseln.setVisibility(View.GONE);
        }

        // Joins getRenName3 and getAddress with a hyphen, so "A" and "B" give "A-B".
        productdetail_address.setText(String.format("%s-%s", detail.getRenName3(), detail.getAddress()));

        //获取地址位置的适配器
        GetCityListUtil listUtil = new GetCityListUtil();
        // Province and city ids are parsed as integers, so they must be numeric strings or
        // parseInt throws.
        ArrayList<String> mMatnodeList = listUtil.getAreaForId(Integer.parseInt(detail.getProvinceId()),
                Integer.parseInt(detail.getCityId()), detail.getSerRenId3());
        // Puts the city name first, so an area list [a, b] becomes [city, a, b] in the
        // service-area grid.
        mMatnodeList.add(0, detail.getCityName());
        ServiceAreaAdapter mServiceAreaAadpter = new ServiceAreaAdapter(this, R.layout.guider_item_servicearea, mMatnodeList);

        mServiceHint.setText(detail.getServiceHint());
        mServiceArea.setAdapter(mServiceAreaAadpter);

        showBannerPic.setBannerData(detail.getBigImgUrl());//显示头部的图片
        // 显示底部的图片列表
        imageList = (ArrayList<String>) detail.getImgList();
        // Shows a non-empty list as a horizontal strip; a null or empty list hides the strip
        // entirely.
        if (imageList != null && imageList.size() > 0) {
            GalleryAdapter adpter = new GalleryAdapter(this, imageList);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            rc_show_bottom_pic.setLayoutManager(layoutManager);
            rc_show_bottom_pic.setAdapter(adpter);
        } else {
            rc_show_bottom_pic.setVisibility(View.GONE);
        }

        // Scrolls the page to 20 px from the top once the content is filled.
        scl_guider.smoothScrollTo(0, 20);
        // Applies the owner-type "3" rule again after scrolling; its result matches the block
        // above.
        if (detail.getOwnerType().equals("3")) {
            ll_Company_Certification.setVisibility(View.VISIBLE);
            // 如果为企业认证卖家，那么就会显示企业认证卖家认证
            productdetail_storename.setText(detail.getStoreName());
        } else {
            ll_Company_Certification.setVisibility(View.GONE);
        }
        productdetail_aboutstore.setText(detail.getDescription());  // 显示简介

    }

    /**
     * ButterKnife routes clicks from these six views here; a case is chosen by the clicked view's
     * id.
     */
    @OnClick({R.id.productdetail_storeln, R.id.img_detail_phone, R.id.productdetail_bottomphoneiv,
            R.id.productdetail_talkcus, R.id.productdetail_pay, R.id.productdetail_addressln})
    public void submit(View v) {
        switch (v.getId()) {
            case R.id.productdetail_storeln:
                // 点击商店信息的监听
                Intent intent = new Intent(this, StoreDetailActivity.class);
                // Passes the listing id godid, not a separate store id, under the same key that
                // this activity reads.
                intent.putExtra("god_id", godid);
                this.startActivity(intent);
                break;
            case R.id.img_detail_phone: //可以进行拨号
                // Dials whatever the bottom phone TextView shows, which is detail's phone number
                // after dataSuccess and the layout text before it. The bottom phone row below does
                // the same.
                CallPhoneUtils.callPhone(productdetail__phone.getText().toString(), this);
                break;
            case R.id.productdetail_bottomphoneiv://联系方式
                CallPhoneUtils.callPhone(productdetail__phone.getText().toString(), this);
                break;
            case R.id.productdetail_pay://支付转账
                // The pay and customer-service buttons only open a message dialog through talkCus.
                talkCus("账户转账功能正在开发中，敬请期待！");
                break;
            case R.id.productdetail_talkcus:
                talkCus("在线客服功能正在开发中，敬请期待！");
                break;
            case R.id.productdetail_addressln:
                // Before dataSuccess there is nothing to route to, so the click is ignored.
                if (detail == null) {
                    break;
                }
                Intent it = new Intent(this, RoutePlan.class);
                // RoutePlan receives the destination name and its latitude and longitude as
                // extras.
                it.putExtra("distName", detail.getAddress());
                it.putExtra("distLat", detail.getLat());   // 经纬度
                it.putExtra("distLng", detail.getLng());
                startActivity(it);
                break;
        }
    }

    /**
     * Builds a dialog with a fixed title, the given message and one confirm button. The button's
     * listener is empty, so pressing it only dismisses the dialog.
     */
    private void talkCus(String message) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle("系统提示");
        dialog.setMessage(message);
        dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {

            }
        });
        dialog.create().show();
    }

}
