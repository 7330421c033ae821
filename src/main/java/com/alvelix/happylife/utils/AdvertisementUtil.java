/*
 * Turns an advertisement's type code and its string arguments into a page jump, a web view, or a
 * broadcast to the main screen. The constructor builds a PageUtil on the activity for all
 * navigation, and an Infoutil on the context for the login key and chat account checks. The
 * context also sends the broadcasts and is passed to some page calls. Each navigationItem call
 * logs its arguments, then picks one branch by type code; retired and unknown codes do nothing.
 */
package com.alvelix.happylife.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

/**
 * Description : 用于广告页面地址跳转的工具类
 */
public class AdvertisementUtil {
    /**
     * context sends the broadcasts and is handed to the shop list and chat pages; activity only
     * feeds PageUtil.
     */
    private Context context;
    private Activity activity;

    private PageUtil page;
    private Infoutil infoUtil;

    public AdvertisementUtil(Activity activity, Context context) {
        super();
        this.context = context;
        this.activity = activity;

        this.page = new PageUtil(activity);
        this.infoUtil = new Infoutil(context);

    }

    /**
     * 根据广告类型跳转到对应页面
     */
    public void navigationItem(int adt_type, String url, String val1, String val2) {
        // Every argument is logged before dispatch, including nulls, which print as "null".
        AllUtil.printMsg("adt_type==" + adt_type);
        AllUtil.printMsg("url==" + url);
        AllUtil.printMsg("val1==" + val1);
        AllUtil.printMsg("val2==" + val2);

        switch (adt_type) {
            case 0:// 打开外部浏览器
                // Types 0 and 9 skip an empty or null url, while types 23, 41, 29, 30, 32 and 34
                // pass url through unchecked.
                if (!TextUtils.isEmpty(url)) {
                    page.goOutWebActivity(url);
                }
                break;
            case 1:// 跳转商品详情页面
                page.goProductDetailActivity(val1);
                break;
            case 2:// 进入分分类别

                // Only val1 is passed; the first and third arguments are empty strings.
                page.goStoreTypeActivity("", val1, "");
                break;
            case 3:// 进入单个商家界面
                page.goAStoreActivity(val1);
                break;
            case 4:// 跳转到新闻详情页面
                page.goNewsDetailActivity(val1, url);
                break;
            case 5:// 一元购
                page.goOneSecondBuyActivity();

                break;
            case 8:// 进入店铺商品列表页
                // Types 8, 100 and 101 open the same shop product list and differ only in where
                // val2 goes: nowhere for 8, the third argument for 100, the fourth for 101.
                page.goShopProductListActivity(context, val1, "", "", "");
                break;
            case 900:// 节日活动，相对地址补全为完整地址
                if (TextUtils.isEmpty(url)) {
                    break;
                }
                String tempUrl;
                // A url already starting with http (which also matches https) is used as is.
                // Otherwise it is treated as a path: the site base is prefixed, and "&android=1"
                // is appended unless already present. For example, "a.php?x=1" becomes the base
                // plus "a.php?x=1&android=1".
                if (!url.startsWith("http")) {
                    url = "http://m.shop.example/" + url;
                    if (!url.contains("android=1")) {
                        url += "&android=1";
                    }
                }
                tempUrl = url;
                page.goHolidayBlessingActivity(tempUrl);
                break;
            case 100:// 推荐分类-进入店铺商品列表页
                page.goShopProductListActivity(context, val1, "", val2, "");
                break;
            case 101:// 推荐分类-进入店铺商品列表页
                page.goShopProductListActivity(context, val1, "", "", val2);
                break;
            case 23:// url 直接传->h5
            case 41:// url 直接传->h5
                page.goGlobalWebActivity(url);
                break;
            case 9:// 去往web界面,url 直接传->url
                if (!TextUtils.isEmpty(url)) {
                    page.goGlobalWebActivity(url);
                }
                break;
            case 18:
                page.goGlobalWebActivity("http://m.shop.example//index.php?ac=actions_project&vi=project&u_name=%E5%90%88%E4%BD%9C%E5%95%86%E5%AE%B6A");
                break;
            case 20:// 需登录，通知主界面切换后回到主界面
                // If AllUtil.matchString rejects the key from infoUtil.getAukey(), the login page
                // opens with request code 1111 and no broadcast is sent.
                if (!AllUtil.matchString(infoUtil.getAukey())) {
                    page.goLoginActivity(1111);
                    break;
                }
                Intent intent = new Intent();
                // The broadcast carries action 2 here and 3 for type 25, and is sent before going
                // to the main activity.
                intent.putExtra("action", 2);
                intent.setAction("com.dsstore.main.action");
                context.sendBroadcast(intent);
                page.goMainActivity_To_Top();

                break;
            case 24:// 购物车界面
                if (!AllUtil.matchString(infoUtil.getAukey())) {
                    page.goLoginActivity(1111);
                    break;
                }
                page.goShopCarActivity();
                break;
            case 25:// 通知主界面切换后回到主界面
                Intent billIntent = new Intent();
                billIntent.putExtra("action", 3);
                billIntent.setAction("com.dsstore.main.action");
                context.sendBroadcast(billIntent);
                page.goMainActivity_To_Top();
                break;
            case 22:// 跳转到合作商家
                page.goCompanyUnionActivity();
                break;
            case 26:// 跳转到二维码页面
                // Types 26, 31 and 33 use request code 11111 for login, while types 20 and 24 use
                // 1111.
                if (!AllUtil.matchString(infoUtil.getAukey())) {
                    page.goLoginActivity(11111);
                    break;
                }
                page.goMyQRActivity();
                break;
            case 29:// 云货架详情，直接地址传入
                page.goCloudWebActivity(url);
                break;
            case 30:// 合约机
                page.goMixOrderActivity(url);
                break;
            case 31:// 联系客服
                // Chat needs both the login key and the getWYAccount value to pass matchString; if
                // either fails, the login page opens.
                if (AllUtil.matchString(infoUtil.getAukey()) && AllUtil.matchString(infoUtil.getWYAccount())) {
                    page.goChatListActivity();
                } else {
                    page.goLoginActivity(11111);
                }
                break;
            case 32:// 话费业务
                page.goMixOrderActivity(url);
                break;
            case 33:// 客服聊天
                if (AllUtil.matchString(infoUtil.getAukey()) && AllUtil.matchString(infoUtil.getWYAccount())) {
                    page.goChatActivity(context, val1);
                } else {
                    page.goLoginActivity(11111);
                }

                break;
            case 34:// 领取彩金
                page.goBreakEggActivity(url);
                break;
            case 35:// 幸运福袋详情
                page.goFuDaiActivity(val1);
                break;
            case 36:// 更多功能
                page.goMoreFunctionActivity();
                break;
            case 38:// 限时抢购界面
                page.goTimeRobWebActivity("http://m.shop.example/mmm.php?ac=flashsale");
                break;
            case 39:// 实惠到家首界面
                page.goGoodFoodActivity();
                break;
            case 40:// 良好心食店铺详情
                // val2 goes through AllUtil.getSelfValue before being passed; val1 is passed as
                // is.
                page.goGoodFoodDetailActivity(val1, AllUtil.getSelfValue(val2));
                break;
            // These codes are listed so they reach a break and do nothing, the same as default.
            case 21:// 已注销
            case 27:// 已注销
            case 28:// 已注销
            case 19:// 已注销
            case 37:// 已注销
                break;
            default:
                break;
        }
    }

    /**
     * 根据广告类型跳转，目前只处理新闻详情
     */
    public void navigationItem(int adt_type, String url, String img_url, String val1, String val2) {
        AllUtil.printMsg("adt_type==" + adt_type);
        AllUtil.printMsg("adt_url==" + url);
        AllUtil.printMsg("adt_img==" + img_url);
        AllUtil.printMsg("val1==" + val1);
        AllUtil.printMsg("val2==" + val2);

        // This overload handles only type 4. Unlike the four-argument version, it passes img_url
        // instead of url as the second news detail argument; every other type is logged and
        // ignored.
        switch (adt_type) {
            case 4:// 跳转到新闻详情页面
                page.goNewsDetailActivity(val1, img_url);
                break;

        }
    }

}
