/*
 * Builds the "mine" screen. It sizes a grid of tiles from the screen width, loads member order
 * counts and the avatar through Api requests, and sends each tile tap to a page or dialog. Replies
 * come back through dataSuccess under the tag given to each request: "member" fills the three
 * order-count badges and the greeting, and "head" loads the circular avatar. A "WYToken" reply
 * saves the NIM account and token and logs in to NIMClient. That login success is passed to
 * onSuccess, which loads recent contacts and then opens the chat list.
 */
package com.alvelix.happylife.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.alvelix.happylife.R;
import com.alvelix.happylife.api.Api;
import com.alvelix.happylife.core.AppContext;
import com.alvelix.happylife.i.GetDataListener;
import com.alvelix.happylife.ui.activity.Ernie;
import com.alvelix.happylife.ui.activity.HolidayBlessingActivity;
import com.alvelix.happylife.ui.activity.MyAccontActivity;
import com.alvelix.happylife.ui.activity.MyCardActivity;
import com.alvelix.happylife.ui.activity.MyCouponActivity;
import com.alvelix.happylife.ui.activity.SettingActivity;
import com.alvelix.happylife.ui.baseactivity.ModelFragment;
import com.alvelix.happylife.utils.AllUtil;
import com.alvelix.happylife.utils.GetWindowSize;
import com.alvelix.happylife.utils.chat.util.DemoCache;
import com.alvelix.happylife.view.DskfDialog;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的
 */

public class MineFragment extends ModelFragment implements RequestCallback, GetDataListener {
    @BindView(R.id.tvKefu)
    LinearLayout tvKefu;
    @BindView(R.id.tvMixOrder)
    LinearLayout tvMixOrder;
    @BindView(R.id.tvOrderTimeRob)
    LinearLayout tvOrderTimeRob;
    @BindView(R.id.tvBandAccount)
    LinearLayout tvBandAccount;
    @BindView(R.id.tvMySet)
    LinearLayout tvMySet;
    @BindView(R.id.tvMyCar)
    LinearLayout tvMyCar;
    @BindView(R.id.tvMyCollect)
    LinearLayout tvMyCollect;
    @BindView(R.id.llWaitGet)
    LinearLayout llWaitGet;
    @BindView(R.id.llWaitPay)
    LinearLayout llWaitPay;
    @BindView(R.id.llWaitSend)
    LinearLayout llWaitSend;
    @BindView(R.id.tvOrder)
    LinearLayout tvOrder;
    @BindView(R.id.logo)
    ImageView logo;
    @BindView(R.id.tvLifeGuide)
    TextView tvLifeGuide;
    @BindView(R.id.tvHolidy)
    LinearLayout tvHolidy;
    @BindView(R.id.tvMyData)
    TextView tvMyData;
    @BindView(R.id.tvConvinece)
    TextView tvConvinece;
    @BindView(R.id.tvShopShelf)
    LinearLayout tvShopShelf;
    @BindView(R.id.tvMyShopCar)
    LinearLayout tvMyShopCar;
    @BindView(R.id.tvVouchers)
    LinearLayout tvVouchers;
    @BindView(R.id.tvMyWallet)
    LinearLayout tvMyWallet;
    @BindView(R.id.tvUser)
    TextView tvUser;
    @BindView(R.id.tvWaitPay)
    TextView tvWaitPay;
    @BindView(R.id.tvWaitSend)
    TextView tvWaitSend;
    @BindView(R.id.tvWaitGet)
    TextView tvWaitGet;
    @BindView(R.id.tvAddress_Convince)
    TextView tvAddressConvince;
    @BindView(R.id.tvShake)
    TextView tvShake;
    @BindView(R.id.llHome)
    LinearLayout llHome;
    @BindView(R.id.llMoneyDetail)
    LinearLayout llMoneyDetail;
    @BindView(R.id.llHuojiashang)
    LinearLayout llHuojiashang;
    @BindView(R.id.svMine)
    ScrollView svMine;

    /**
     * Only used to read the window width once in initView.
     */
    private GetWindowSize getWindowSize;
    /**
     * Width in pixels that each tile height in setLayoutpp is derived from; it stays 0 until
     * initView sets it.
     */
    int screenWidth;
    /**
     * Last counts of unpaid and awaiting-pickup orders from the "member" reply, kept as ints so
     * the badges can show them.
     */
    private int unPay, waitRecive;
    @BindView(R.id.rl_top)
    RelativeLayout rl_top;

    @Override
    public void initView(Bundle savedInstanceState) {
        hideHead();
        getWindowSize = new GetWindowSize(getContext());
        screenWidth = getWindowSize.getWindowWidth();

        // screenWidth must be set before these calls, since every tile height is derived from it.
        setLayoutpp(tvOrder);
        setLayoutpp(tvOrderTimeRob);
        setLayoutpp(tvMixOrder);
        setLayoutpp(tvKefu);
        setLayoutpp(tvMyShopCar);
        setLayoutpp(tvMyWallet);
        setLayoutpp(tvVouchers);
        setLayoutpp(tvMyCollect);
        setLayoutpp(tvBandAccount);
        setLayoutpp(tvMyCar);
        setLayoutpp(tvMySet);
        setLayoutpp(tvHolidy);
        setLayoutpp(tvShopShelf);
        setLayoutpp(llMoneyDetail);
        setLayoutpp(llHuojiashang);
        // The tag argument is ignored by postData, so 0 is arbitrary here.
        postData(0);
    }

    /**
     * Gives a tile the height of one column in a four-column row with three gaps of R.dimen.px1
     * between them. With a 1080 px screen and a 2 px gap, (1080 - 6) / 4 = 268 (integer division).
     * The cast assumes the tile's parent is a LinearLayout; any other parent type throws
     * ClassCastException. Only the existing params object is changed, so the height takes effect
     * on the next layout pass.
     */
    public void setLayoutpp(LinearLayout ll) {
        int margon = getResources().getDimensionPixelOffset(R.dimen.px1);
        int width = (screenWidth - margon * 3) / 4;
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ll.getLayoutParams();
        params.height =width;
    }

    @Override
    protected int getChildLayoutId() {
        return R.layout.frag_mine2;
    }

    @Override
    public void onResume() {
        // Requesting again on every resume refreshes the badges and avatar after returning from
        // order or settings pages.
        super.onResume();
        postData(0);
        // The greeting is only replaced when the stored nickname passes AllUtil.matchString;
        // otherwise the layout's text is kept.
        if (AllUtil.matchString(getInfoUtil().getNickname()))
            tvUser.setText(getInfoUtil().getNickname() + ",欢迎回到示例商店");
    }

    @Override
    public void postData(int tag) {
        Api.getApi().member(getActivity(), this, "member");
        Api.getApi().getHeadUrl(getActivity(), this, "head");
    }


    @OnClick({R.id.tvKefu, R.id.tvMyShopCar, R.id.tvShopShelf, R.id.tvBandAccount, R.id.tvOrderTimeRob,
            R.id.logo,
            R.id.tvMixOrder,
            R.id.tvMyCollect,
            R.id.tvMySet, R.id.tvOrder, R.id.llWaitGet, R.id.llWaitPay, R.id.llWaitSend,
            R.id.tvWaitGet, R.id.tvWaitPay, R.id.tvWaitSend, R.id.tvVouchers, R.id.tvMyWallet, R.id.tvMyCar, R.id.tvHolidy, R.id.llHome,
            R.id.tvShake, R.id.llHuojiashang, R.id.llMoneyDetail})
    public void subMit(View view) {
        // Each bound view id maps to one destination. The badge text and its surrounding row share
        // a case so either one opens the same filtered order list: 1 for unpaid, 2 for awaiting
        // pickup, 3 for awaiting delivery.
        switch (view.getId()) {
            case R.id.tvMySet:
                startActivity(new Intent(getActivity(), SettingActivity.class));
                break;
            case R.id.logo:
                page.goSettingActivity();
                break;
            case R.id.tvMixOrder:
                page.goMixOrderActivity("http://m.shop.example/mmm.php?ac=groupbuy");
                break;
            case R.id.tvBandAccount:
                page.goBindAccountActivity();
                break;
            case R.id.tvMyShopCar://购物车
                page.goShopCarActivity();
                break;
            case R.id.llHome:
                // Returning home is not a direct navigation. A broadcast with action
                // "com.dsstore.main.action" and extra action=1 is sent for a receiver elsewhere to
                // act on.
                Intent intent = new Intent();
                intent.putExtra("action", 1);
                intent.setAction("com.dsstore.main.action");
                getContext().sendBroadcast(intent);
                break;
            case R.id.tvMyCollect://收藏
                page.goMyCollectActivity();
                break;
            case R.id.tvShopShelf://店铺中心
                page.goMoreShopWebActivity("http://m.shop.example/mmm.php?ac=store_center");
                break;
            case R.id.tvOrder://我的订单
                page.goMyOrderActivity();
                break;
            case R.id.tvOrderTimeRob://分时抢购订单
                page.goMyOrderTimeRobActivity();
                break;
            case R.id.tvWaitPay:
            case R.id.llWaitPay://待付款
                page.goMyOrderActivity(1);
                break;
            case R.id.llWaitGet:
            case R.id.tvWaitGet://待提货
                page.goMyOrderActivity(2);
                break;
            case R.id.tvWaitSend:
            case R.id.llWaitSend://待配送
                page.goMyOrderActivity(3);
                break;

            case R.id.tvVouchers:
                startActivity(new Intent(getActivity(), MyCouponActivity.class));
                break;
            case R.id.tvMyWallet:
                startActivity(new Intent(getActivity(), MyAccontActivity.class));
                break;
            case R.id.tvShake:
                startActivity(new Intent(getActivity(), Ernie.class));
                break;
            case R.id.tvMyCar:
                startActivity(new Intent(getActivity(), MyCardActivity.class));
                break;
            case R.id.tvKefu:
                new DskfDialog(getContext()).show();
                break;
            case R.id.tvHolidy:
                // The blessing page takes its address through the "url" extra rather than building
                // it itself.
                Intent it = new Intent(getActivity(), HolidayBlessingActivity.class);
                it.putExtra("url", "http://m.shop.example/index.php?ac=blessing&android=1");
                startActivity(it);
                break;
        }
    }

    @Override
    public void dataSuccess(JSONObject data, String tag) {
        // Drops replies that arrive after the page is finished, so no views of a finished page are
        // touched.
        if (isFinishPage) {
            return;
        }
        if (tag.equals("member")) {
            // Counts are only shown when the server flag is the string "1"; any other flag leaves
            // the old badge values in place.
            if (data.optString("flag").equals("1")) {
                try {
                    JSONObject info = data.getJSONObject("info");
                    unPay = info.optInt("unpayorder");
                    waitRecive = info.optInt("untakeorder");
                    // The unsent count is read as a string and only converted when it is
                    // non-empty. A missing or empty "unsendorder" therefore shows 0 instead of
                    // failing the conversion.
                    int i_unsendorder = 0;
                    if (AllUtil.matchString(AllUtil.getJsonValue(info, "unsendorder"))) {
                        i_unsendorder = AllUtil.toInteger(AllUtil.getJsonValue(info, "unsendorder"));
                    }
                    tvWaitPay.setText(unPay + "");
                    tvWaitGet.setText(waitRecive + "");
                    tvWaitSend.setText(i_unsendorder + "");
                    tvUser.setText(getInfoUtil().getNickname() + ",欢迎回到示例商店");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        if (tag.equals("head")) {
            // Image loading and the saved URL are updated on the UI thread, since the avatar view
            // is touched here.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (AllUtil.matchString(AllUtil.getJsonValue(data, "img"))) {
                        // The raw "img" value is turned into a full URL by AllUtil.getImageUrl.
                        // That URL is saved as the head URL and then loaded as a circular image;
                        // an empty value falls back to the launcher icon.
                        String url = AllUtil.getImageUrl(AllUtil.getJsonValue(data, "img"));
                        AppContext.getInstance().getInfoutil().saveheadUrl(url);
                        AllUtil.displayImage_Circle(getContext(), logo, url);
                    } else {
                        AllUtil.displayImage_Circle(getContext(), logo, R.mipmap.ic_launcher);
                    }
                }
            });
        }
        if (tag.equals("WYToken")) {
            JSONObject info = getJsonObj(data, "msg");
            String imaccid = getJsonValue(info, "imaccid");// 用户ID
            String imtoken = getJsonValue(info, "imtoken");
            getInfoUtil().saveWYAccount(imaccid);
            getInfoUtil().saveWYToken(imtoken);
            // The account is lower-cased before it is cached in DemoCache, while the original case
            // is stored and used for login.
            DemoCache.setAccount(imaccid.toLowerCase());
            loginWYUser(imaccid, imtoken);
        }
    }

    @Override
    public void onException(Throwable exception) {

    }

    @Override
    public void onFailed(int code) {

    }

    @Override
    public void getNoData(JSONObject noData, String tag) {

    }


    // 用云信账号和token登录
    public void loginWYUser(String account, String token) {
        // Both values must pass AllUtil.matchString; otherwise no login is attempted and nothing
        // is saved.
        if (!AllUtil.matchString(account) || !AllUtil.matchString(token))
            return;
        getInfoUtil().saveWYAccount(account);
        getInfoUtil().saveWYToken(token);
        DemoCache.setAccount(account.toLowerCase());
        LoginInfo loginInfo = new LoginInfo(account, token);
        // Passing this fragment as the callback sends the result to onSuccess, onFailed or
        // onException.
        NIMClient.getService(AuthService.class).login(loginInfo).setCallback(this);
    }

    @Override
    public void onSuccess(Object param) {
        updateChatData();
    }

    // 更新聊天列表数据
    public void updateChatData() {
        // Chat is initialised before the recent-contact query so the message service is ready to
        // run it.
        AppContext.getInstance().initWYChat();
        NIMClient.getService(MsgService.class).queryRecentContacts()
                .setCallback(new RequestCallbackWrapper<List<RecentContact>>() {
                    @Override
                    public void onResult(int code, List<RecentContact> recents, Throwable exception) {
                        // Opens the chat list whatever the result code; only code 200 also logs
                        // that the chat data was updated.
                        page.goChatListActivity();
                        if (code == 200) {
                            AllUtil.printMsg("聊天数据更新成功");
                        }
                    }
                });
    }

}
