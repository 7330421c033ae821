/*
 * Shows one store's details. On creation the activity reads the store id and name from the Intent
 * and requests the store index; dataSuccess then fills the header, banners, picture gallery and
 * favorite state from the parsed AStoreBean. Every network reply comes back through dataSuccess or
 * getNoData, keyed by the tag string passed to the Api call, so the tags sent in postData,
 * noticeStore and submit must match the branches there. The isCollected flag drives both the
 * title-bar icon and whether the info button adds or removes the favorite. Contacting the seller
 * fetches chat credentials, logs in to the NIM SDK with them, and opens a chat in onSuccess.
 */
package com.alvelix.happylife.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.alvelix.happylife.R;
import com.alvelix.happylife.adapter.GalleryAdapter;
import com.alvelix.happylife.adapter.ImageAdapter;
import com.alvelix.happylife.adapter.ImageViewpager;
import com.alvelix.happylife.api.Api;
import com.alvelix.happylife.core.AppContext;
import com.alvelix.happylife.i.GetDataListener;
import com.alvelix.happylife.i.ItemActionListener;
import com.alvelix.happylife.i.OnItemClickLitener;
import com.alvelix.happylife.model.AStoreBean;
import com.alvelix.happylife.model.BannerModel;
import com.alvelix.happylife.model.ImageModel;
import com.alvelix.happylife.ui.baseactivity.ModelActiviy;
import com.alvelix.happylife.utils.AllUtil;
import com.alvelix.happylife.utils.ShortCutUtils;
import com.alvelix.happylife.utils.chat.util.DemoCache;
import com.alvelix.happylife.view.BannerView;
import com.alvelix.happylife.view.NoScrollGridView;
import com.alvelix.happylife.widget.ImageBannerView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class AStoreActivity extends ModelActiviy implements RequestCallback, GetDataListener,
        OnItemClickLitener, ItemActionListener {
    /**
     * Intent extra keys read in initView; the storeId value is also handed to ShortCutUtils when a
     * shortcut is added.
     */
    public static String STOREID = "storeId";
    public static String STORENAME = "storeName";
    @BindView(R.id.store_name)
    TextView store_name;
    @BindView(R.id.ll_aboutstore)
    LinearLayout ll_aboutstore;
    @BindView(R.id.ll_store_pic)
    LinearLayout ll_store_pic;
    @BindView(R.id.ll_focus_store)
    LinearLayout ll_focus_store;
    @BindView(R.id.rl_check_all_product)
    LinearLayout rl_check_all_product;
    @BindView(R.id.rl_phone)
    RelativeLayout rl_phone;
    @BindView(R.id.rl_map)
    RelativeLayout rl_map;
    @BindView(R.id.llImage)
    LinearLayout llImage;
    @BindView(R.id.banner)
    BannerView bannerView;
    @BindView(R.id.recycle)
    RecyclerView recycle;
    @BindView(R.id.im_dial)
    ImageView imDial;
    @BindView(R.id.telephone)
    TextView telephone;
    @BindView(R.id.place)
    TextView place;
    @BindView(R.id.tv_about)
    TextView tv_about;
    @BindView(R.id.store_map)
    ImageView store_map;
    @BindView(R.id.gvShopService)
    NoScrollGridView gvShopService;
    @BindView(R.id.llShopService)
    LinearLayout llShopService;
    @BindView(R.id.ll_call_seller)
    LinearLayout llCallSeller;
    @BindView(R.id.talktokefu)
    LinearLayout talktokefu;
    /**
     * Full image URLs for the gallery and the full-screen viewer; null until a store with pictures
     * loads, and onItemClick opens nothing while it is null.
     */
    ArrayList<String> imageList;
    private ArrayList<BannerModel> bannerList;
    /**
     * Stays false until the index reply reports a collect value of "1" or a favorite add succeeds.
     */
    private boolean isCollected;
    private String storeName;
    private String storeId;
    private DisplayImageOptions shopOption;
    /**
     * Null until the index reply arrives; callPhone and the map branch check for that before using
     * it.
     */
    private AStoreBean storeBean;
    /**
     * Chat peer account taken from the tagaccid field of the token reply, then read by onSuccess
     * after the NIM login.
     */
    private String strWYOtherUserId;

    void setCollectStatus(boolean status) {
        if (status) {
            setInfoDrawable(R.mipmap.logo_collected_small);
        } else {
            setInfoDrawable(R.mipmap.logo_uncollected_small);
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setPageTitle("店铺详情");
        // isCollected is still false at this point, so the uncollected icon shows until the index
        // reply says otherwise.
        setCollectStatus(isCollected);
        storeName = getIntent().getStringExtra(STORENAME);
        storeId = getIntent().getStringExtra(STOREID);
        // Used by the picture banner: the same placeholder covers loading, an empty URI and a
        // failed load, while RGB_565 and power-of-two sampling cut bitmap memory.
        shopOption = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.logo_default_product)
                .showImageForEmptyUri(R.mipmap.logo_default_product)
                .showImageOnFail(R.mipmap.logo_default_product)
                .cacheInMemory(true).cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                .considerExifParams(true).build();
        // Request 0 loads the store index; its result arrives in dataSuccess with the tag
        // IndexAndroid.
        postData(0);
    }

    @OnClick(2131296338)
    void btnInfoClick() {
        // When not yet collected this sends favorite_add, otherwise the disCollect request;
        // isCollected flips only when the matching reply arrives.
        if (!isCollected) {
            //收藏店铺
            noticeStore();

        } else {
            //取消收藏
            postData(1);
        }
    }

    @Override
    public void postData(int which) {
        // Only 0 and 1 are handled; any other value sends no request.
        switch (which) {
            case 0:
                Api.getApi().shop_IndexAndroid(this, storeId, this, "IndexAndroid");
                break;
            case 1:
                Api.getApi().disCollectShop(context, storeId, this, "disCollect");
                break;
        }
    }

    @OnClick({R.id.im_dial, R.id.ll_call_seller, R.id.ll_focus_store, R.id.rl_check_all_product, R.id.store_map, R.id.talktokefu})
    public void submit(View v) {
        switch (v.getId()) {
            case R.id.im_dial:
                callPhone();
                break;
            case R.id.ll_call_seller:
                // Without a login, the login page opens with request code 2000, and
                // onActivityResult re-enters this branch when that page returns result 100.
                if (isLogin()) {
                    Api.getApi().getWY_Token(context, getInfoUtil().getUserId(), storeId, this, "wyToken");
                } else {
                    page.goLoginActivity(2000);
                }
                break;
            case R.id.ll_focus_store:
                addShortCutAction();
                break;
            case R.id.rl_check_all_product:
                page.goShopProductListActivity(context, storeId, "", "", "");
                break;
            case R.id.store_map:
                // A non-null address serves as the loaded check; until the index reply arrives, a
                // please-wait toast shows and nothing opens.
                if (AllUtil.isNotNull(storeBean) && storeBean.getAddress() != null) {
                    if (!TextUtils.isEmpty(storeBean.getLat()) && !TextUtils.isEmpty(storeBean.getLng())) {
                        Intent it = new Intent(this, RoutePlan.class);
                        if (store_name.getText() != null)
                            it.putExtra("distName", store_name.getText().toString());
                        // Coordinates are passed as doubles parsed from the bean's strings, so
                        // "30.5" becomes 30.5.
                        it.putExtra("distLat", Double.parseDouble(storeBean.getLat()));
                        it.putExtra("distLng", Double.parseDouble(storeBean.getLng()));
                        startActivity(it);
                    } else
                        Toast.makeText(this, "未设置经纬度!", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this, "信息正在加载中，请稍后!", Toast.LENGTH_SHORT).show();
                    return;
                }
                break;
            case R.id.talktokefu:
                // The customer-service entry dials the same store phone as the dial icon.
                callPhone();
                break;

        }
    }

    private void noticeStore() {
        // Tagged favorite_add, so success is handled in dataSuccess and a server refusal in
        // getNoData.
        Api.getApi().favorite_add(this, storeId, this, "favorite_add");

    }

    private void callPhone() {
        // Dials only once the store has loaded and has a non-empty phone; otherwise a no-phone
        // toast shows.
        if (AllUtil.isNotNull(storeBean) && !TextUtils.isEmpty(storeBean.getPhone())) {
            page.goCallPage(context, storeBean.getPhone());
        } else {
            Toast.makeText(this, "暂无电话", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void dataSuccess(JSONObject json, String tag) {
        // Replies can land after the page has started closing; both checks drop them so that no
        // views are touched.
        if (isFinishPage) return;
        if (this.isFinishing()) {
            AllUtil.printMsg(getClass().getName() + "  finish");
            return;
        }
        if (tag.equals("IndexAndroid")) {
            // Parsing happens before the flag check, and any flag other than 1 leaves the page
            // unfilled.
            storeBean = AStoreBean.paseDate(json.toString());
            if (storeBean.getFlag() == 1) {
                // storeName is replaced with the server's name, so a shortcut added later uses
                // that name rather than the Intent's.
                storeName = storeBean.getStoreName();
                store_name.setText(storeBean.getStoreName());
                initBanner(storeBean.getLunBoList());
                if (AllUtil.matchString(storeBean.getPhone())) {
                    telephone.setText("电话：" + storeBean.getPhone());
                } else
                    telephone.setText("电话：无");
                place.setText(storeBean.getAddress());
                tv_about.setText(storeBean.getDescription());
                // This call resets imageList to an empty list; the block below then rebuilds it
                // with full URLs when pictures exist.
                initImageBannerView(storeBean.getStorePics());
                if (storeBean.getStorePics() != null && storeBean.getStorePics().size() > 0) {

                    imageList = new ArrayList<String>();

                    for (AStoreBean.StorePic picModel : storeBean.getStorePics()) {
                        // Each stored picture path is appended to a fixed upload base URL to form
                        // the address the gallery loads.
                        imageList.add("http://images.example/upload/" + picModel.getImageUrl());
                    }

                    GalleryAdapter mAdapter = new GalleryAdapter(this, imageList);
                    mAdapter.setOnItemClickLitener(this);
                    LinearLayoutManager layoutManager = new LinearLayoutManager(this);
                    layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                    recycle.setLayoutManager(layoutManager);
                    recycle.setAdapter(mAdapter);
                    recycle.setVisibility(View.GONE);

                } else
                    recycle.setVisibility(View.GONE);

                //收藏信息
                JSONObject storeInfoJson = getJsonObj(json, "storeInfo");
                // Only a collect value of "1" changes the state; any other value leaves the flag
                // unchanged, which is false on first load.
                if (getJsonValue(storeInfoJson, "collect").equals("1")) {
                    isCollected = true;
                    setCollectStatus(isCollected);
                }
            }

        } else if (tag.equals("favorite_add")) {
            showTip("收藏店铺成功！");
            isCollected = true;
            setCollectStatus(isCollected);
        } else if (tag.equals("disCollect")) {
            showTip("取消成功");
            isCollected = false;
            setCollectStatus(false);
        }
        // This check sits outside the else-if chain, but because the tag values differ, only one
        // branch runs for each reply.
        if (tag.equals("wyToken")) {
            // The chat SDK is initialised before handChatData performs the login.
            AppContext.getInstance().initWYChat();
            handChatData(json);
        }
    }

    @Override
    public void getNoData(JSONObject json, String tag) {
        if (isFinishPage) return;
        if (this.isFinishing()) {
            AllUtil.printMsg(getClass().getName() + "  finish");
            return;
        }
        // Only a refused favorite add is reported, using the server's message; other no-data
        // replies are ignored.
        if (tag.equals("favorite_add")) {
            showTip(AllUtil.getJsonMsg(json));
        }
    }

    /**
     * 广告视图
     */
    private void initBanner(List<AStoreBean.LunBo> lunBoList) {
        // Builds one BannerModel per carousel image; when the list is empty or missing, a single
        // blank model is added so the banner still has one page. Any exception is printed, and the
        // banner is left in whatever state it had reached.
        try {
            bannerList = new ArrayList<BannerModel>();
            if (AllUtil.matchList(lunBoList)) {
                for (int i = 0; i < lunBoList.size(); i++) {
                    BannerModel bannerModel = new BannerModel();
                    bannerModel.setAdt_image(lunBoList.get(i).getImageUrl());
                    bannerList.add(bannerModel);
                }

            }

            if (!AllUtil.matchList(bannerList))
                bannerList.add(new BannerModel());
            bannerView.setOptions(getMyOption(R.mipmap.logo_defaut_banner));
            bannerView.setScaleNum(1.0f, 0.5f);
            bannerView.setData(bannerList);
            bannerView.runBanner();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops and releases the running banner so that it does not keep cycling after the page is
        // gone.
        if (AllUtil.isNotNull(bannerView)) {
            bannerView.stopBanner();
            bannerView.destroyBanner();
        }
    }

    public void addShortCutAction() {
        // No shortcut is added until a non-empty name is known, whether from the Intent or from
        // the index reply.
        if (AllUtil.matchString(storeName)) {
            ShortCutUtils.addShortCut(this, storeName, R.mipmap.logo_shopsign, AStoreActivity.class, storeId);
        }
    }

    @Override
    public void onItemClick(View view, int position) {

        // Opens a dialog whose ViewPager shows the full-size images, starting at the tapped
        // position; the dialog appears only once imageList exists.
        Dialog dialog = new Dialog(this, R.style.custom_dialog);
        dialog.setContentView(R.layout.show_image);
        ViewPager vp = (ViewPager) dialog.findViewById(R.id.show_logo);
        if (imageList != null) {
            ImageViewpager.show(this, vp, imageList, position);
            dialog.show();
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onItemLongClick(View view, int position) {

    }

    /**
     * Takes the pictures from storeBean.getStorePics(), so storeBean must already be set. With no
     * pictures, three blank ImageModels are used so that the view still has pages. The new
     * ImageBannerView is added to llImage, which is then made visible.
     */
    public void initImageBannerView(List<AStoreBean.StorePic> datas) {
        List<ImageModel> mList = new ArrayList<>();
        if (storeBean.getStorePics() != null && storeBean.getStorePics().size() > 0) {

            // imageList is left empty here; dataSuccess fills it right after this call returns.
            imageList = new ArrayList<String>();
            for (AStoreBean.StorePic picModel : storeBean.getStorePics()) {
                ImageModel imageModel = new ImageModel();
                imageModel.setImageUrl(picModel.getImageUrl());
                mList.add(imageModel);
            }
        }
        if (!AllUtil.matchList(mList)) {
            mList.add(new ImageModel());
            mList.add(new ImageModel());
            mList.add(new ImageModel());
        }
        ImageAdapter adapter = new ImageAdapter(context, mList);
        ImageBannerView bannerView = new ImageBannerView(this);
        // The activity is the listener, so tapping a picture goes through itemActionListener to
        // the full-screen viewer.
        bannerView.setListener(this);
        bannerView.setOptions(shopOption);
        bannerView.setAdapter(adapter);
        bannerView.setData(mList);
        llImage.addView(bannerView);
        llImage.setVisibility(View.VISIBLE);
    }

    @Override
    public void itemActionListener(Object obj, int position, int type) {
        // Passes a null view, which onItemClick accepts because it uses only the position.
        onItemClick(null, position);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 2000 is the one sent with the login page; result 100 re-runs the
        // contact-seller branch so the chat opens without a second tap.
        if (requestCode == 2000 && resultCode == 100) {
            if (AllUtil.matchString(storeId))
                submit(llCallSeller);
        }
    }

    /**
     * Reads imaccid, imtoken and tagaccid from the msg object, stores the account and token, and
     * caches the lower-cased account before logging in; loginWYUser repeats the save only when
     * both values are non-empty.
     */
    public void handChatData(JSONObject json) {
        JSONObject jsonObj = getJsonObj(json, "msg");
        String account = this.getJsonValue(jsonObj, "imaccid");
        String token = this.getJsonValue(jsonObj, "imtoken");
        strWYOtherUserId = getJsonValue(jsonObj, "tagaccid");
        getInfoUtil().saveWYAccount(account);
        getInfoUtil().saveWYToken(token);
        DemoCache.setAccount(account.toLowerCase());
        loginWYUser(account, token);


    }

    public void loginWYUser(String account, String token) {
        // Login is skipped when either value is empty; otherwise the result comes back to this
        // activity's onSuccess, onFailed or onException.
        if (AllUtil.matchString(account) && AllUtil.matchString(token)) {
            getInfoUtil().saveWYAccount(account);
            getInfoUtil().saveWYToken(token);
            DemoCache.setAccount(account.toLowerCase());
            LoginInfo info = new LoginInfo(account, token);
            RequestCallback callback = this;
            NIMClient.getService(AuthService.class).login(info)
                    .setCallback(callback);

        }
    }

    @Override
    public void onSuccess(Object o) {
        // Reports the chat with this store through checkChatMsg, then opens the chat with the peer
        // taken from the token reply.
        postCheckMsg(storeId);
        page.goChatActivity(context, strWYOtherUserId);
    }

    public void postCheckMsg(String fid) {
        Api.getApi().checkChatMsg(context, AllUtil.getSelfValue(fid), this);
    }

    @Override
    public int getContentViewId() {
        return R.layout.page_astore;
    }

    @Override
    public void onFailed(int i) {

    }

    @Override
    public void onException(Throwable throwable) {

    }
}
