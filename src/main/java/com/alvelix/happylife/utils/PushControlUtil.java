/*
 * Turns a push message's numeric link type, url and two link values into an in-app destination.
 * navigationItem switches on the type. Most cases build an Activity Intent with extras. Some send
 * a broadcast or open an IM chat directly, and login-gated cases call Login.loginbypara when the
 * Infoutil session checks fail. After the switch, any Intent that was built is given task flags
 * and started from the stored context; unlisted types and cases that only break have no effect.
 */
package com.alvelix.happylife.utils;

import com.alvelix.happylife.model.NewsDetailModel;

import android.content.Context;
import android.content.Intent;

import com.netease.nim.uikit.NimUIKit;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.alvelix.happylife.ui.activity.AStoreActivity;
import com.alvelix.happylife.ui.activity.BreakEggActivity;
import com.alvelix.happylife.ui.activity.ChatListActivity;
import com.alvelix.happylife.ui.activity.CloudWebActivity;
import com.alvelix.happylife.ui.activity.CompanyUnionActivity;
import com.alvelix.happylife.ui.activity.FuDaiActivity;
import com.alvelix.happylife.ui.activity.GlobalWebActivity;
import com.alvelix.happylife.ui.activity.MixOrderActivity;
import com.alvelix.happylife.ui.activity.MoreFunctionActivity;
import com.alvelix.happylife.ui.activity.MyQRActivity;
import com.alvelix.happylife.ui.activity.NewsDetailActivity;
import com.alvelix.happylife.ui.activity.OneSecondBuyActivity;
import com.alvelix.happylife.ui.activity.OutWebActivity;
import com.alvelix.happylife.ui.activity.ProductDetailActivity;
import com.alvelix.happylife.ui.activity.ShopCarActivity;
import com.alvelix.happylife.ui.activity.ShopProductListActivity;
import com.alvelix.happylife.ui.activity.StoreTypeActivity;

/**
 * @ClassName: PushControlUtil
 * @Description: 消息推送处理
 */
public class PushControlUtil {
    /**
     * Session source for the getAukey and getWYAccount checks that decide whether login-gated
     * types open their screen or call Login.loginbypara.
     */
    private Infoutil infoUtil;
    /**
     * Used to build the activity intents and to start them or send broadcasts, so it must stay
     * usable for as long as this object dispatches pushes.
     */
    private Context  context;

    /**
     * Builds the Infoutil from the same context, so the session checks and the launches work
     * against one context.
     */
    public PushControlUtil(Context context) {
        this.context = context;
        infoUtil = new Infoutil(context);
    }

    /**
     * @Description 推送栏目控制
     * @param linkType
     * @param url
     * @param linkVal1
     * @param linkVal2
     */
    public void navigationItem(int linkType, String url, String linkVal1, String linkVal2) {// 点击推送导向功能
        // Logs the type and both link values before dispatch, so a tapped push can be traced even
        // when its type opens nothing.
        AllUtil.printMsg(linkType+"==val1" + linkVal1 + "==val2"
                + linkVal2);
        // Stays null for types that open nothing, that need login, or that act in place; the
        // launch block after the switch fires only when a case has assigned it.
        Intent intent = null;
        switch (linkType) {
        // Types 0, 9, 29, 30, 32 and 34 pass the push's url through; the other types use linkVal1,
        // linkVal2, a fixed value or nothing.
        case 0:// pc网页
            intent = new Intent(context, OutWebActivity.class);
            intent.putExtra("url", url);
            break;
        case 1:// 商品详细
            intent = new Intent(context, ProductDetailActivity.class);
            intent.putExtra("productid", linkVal1);
            break;
        case 2:// 商品分类列表
            intent = new Intent(context, StoreTypeActivity.class);
            // Only the first-level category comes from the push; the keyword and second level are
            // sent as empty strings.
            intent.putExtra("keyWord", "");
            intent.putExtra("typeId_first", linkVal1);
            intent.putExtra("typeId_second", "");
            break;
        case 3:// 专卖店
            intent = new Intent(context, AStoreActivity.class);
            intent.putExtra("storeId", linkVal1);
            break;
        case 4:// 资讯详情界面
            intent = new Intent(context, NewsDetailActivity.class);
            // The detail screen receives a model object whose id is linkVal1; its other fields are
            // left as a new NewsDetailModel has them.
            NewsDetailModel newsModel = new NewsDetailModel();
            newsModel.setId(linkVal1);
            intent.putExtra("NewsDetailModel", newsModel);
            break;
        case 5:// 1s购
            intent = new Intent(context, OneSecondBuyActivity.class);
            intent.putExtra("showPage", 1);
            break;
        // Types 7, 19, 23 and 28, the 12 to 16 group and the default only break, leaving intent
        // null, so tapping such a push opens nothing.
        case 7:// 特色专题
            break;
        case 8:// 门店商品列表
            intent = new Intent(context,ShopProductListActivity.class);
            intent.putExtra("shopId", linkVal1);
            intent.putExtra("keyWord", "");
            intent.putExtra("typeId_first", "");
            intent.putExtra("typeId_second", "");
            break;
        case 9:// 非本网页[头条新闻]
            intent = new Intent(context, GlobalWebActivity.class).putExtra(
                    "url", url);
            break;
        case 12:// 卡包
        case 13:// 优惠券
        case 14:// 代金券
        case 15:// 商家优惠券
        case 16:// 积分
            break;
        case 18:// 合作商家
            // Ignores the pushed url and opens a fixed page in the web activity.
            intent = new Intent(context, GlobalWebActivity.class).putExtra(
                    "url",
                    "http://m.shop.example//index.php?ac=actions_project&u_name=%E5%90%88%E4%BD%9C%E5%95%86%E5%AE%B6A");
            break;
        case 19:// 本网页
            break;
        case 20:// 创客
            // Returns instead of breaking, so the launch block is skipped in both branches.
            // Without an aukey that matchString accepts it calls Login.loginbypara with 11;
            // otherwise it broadcasts the shared action string with action 2.
            if (!AllUtil.matchString(infoUtil.getAukey())) {
                Login.loginbypara(11,context);
            } else {
                Intent intent1 = new Intent("com.dsstore.main.action");
                intent1.putExtra("action", 2);
                context.sendBroadcast(intent1);
            }
            return;
        case 22:// 招商联盟
            intent = new Intent(context, CompanyUnionActivity.class);
            break;
        case 23:// 服务
            break;
        case 24:// 购物车页
            // If the aukey check fails, login is requested and intent stays null, so the cart
            // opens only for a session that passes the check.
            if (!AllUtil.matchString(infoUtil.getAukey())) {
                Login.loginbypara(6,context);
            } else {
                intent = new Intent(context, ShopCarActivity.class);
            }
            break;
        case 25:// 商圈
            // Has no session check: it always broadcasts action 3 on the same action string as
            // type 20 and returns.
            Intent intent1 = new Intent("com.dsstore.main.action");
            intent1.putExtra("action", 3);
            context.sendBroadcast(intent1);
            return;
        case 26:// 二维码
            if (AllUtil.matchString(infoUtil.getAukey())) {
                intent = new Intent(context, MyQRActivity.class);
            } else {
                Login.loginbypara(5,context);
            }
            break;
        case 28:// 我的推广联盟
            break;
        case 29:// 云平台
            intent = new Intent(context, CloudWebActivity.class);
            intent.putExtra("url", url);
            break;
        case 30:// 订单中心
            intent = new Intent(context, MixOrderActivity.class);
            intent.putExtra("url", url);
            break;
        case 31:// 在线咨询
            // Chat needs both the aukey and the WYAccount to pass matchString; if either fails,
            // login is requested with the same code as the cart.
            if (AllUtil.matchString(infoUtil.getAukey())
                    && AllUtil.matchString(infoUtil.getWYAccount())) {
                intent = new Intent(context, ChatListActivity.class);
            } else {
                Login.loginbypara(6,context);
            }
            break;
        case 32:// 我的财富
            intent = new Intent(context, MixOrderActivity.class);
            intent.putExtra("url", url);
            break;
        case 33:// p2p会话页面
            if (AllUtil.matchString(infoUtil.getAukey())
                    && AllUtil.matchString(infoUtil.getWYAccount())) {
                // Opens the P2P session with account linkVal1 directly through NimUIKit, so intent
                // stays null and the launch block does nothing.
                NimUIKit.startChatting(context, linkVal1,
                        SessionTypeEnum.P2P, PageUtil.getP2pCustomization(),
                        null);
            } else {
                Login.loginbypara(6,context);
            }
            break;
        case 34:// 砸蛋H5
            intent = new Intent(context, BreakEggActivity.class);
            intent.putExtra("url", url);
            break;
        case 35:// 生成福袋页面
            intent = new Intent(context, FuDaiActivity.class);
            intent.putExtra("fudaiID", "");
            break;
        case 36:// 用户中心
            intent = new Intent(context,MoreFunctionActivity.class);
            break;
        // Types 100 and 101 both open the product list of shop linkVal1. Type 100 sends linkVal2
        // as the first-level category and 101 sends it as the second level; type 8 opens the same
        // screen with both levels empty.
        case 100://跳转商品列表
            intent = new Intent(context,ShopProductListActivity.class);
            intent.putExtra("shopId", linkVal1);
            intent.putExtra("keyWord", "");
            intent.putExtra("typeId_first", linkVal2);
            intent.putExtra("typeId_second", "");
            break;
        case 101://跳转商品列表
            intent = new Intent(context,ShopProductListActivity.class);
            intent.putExtra("shopId", linkVal1);
            intent.putExtra("keyWord", "");
            intent.putExtra("typeId_first", "");
            intent.putExtra("typeId_second", linkVal2);
            break;
        default:
            break;
        }
        // isNotNull 在对象非空时返回 true
        if (AllUtil.isNotNull(intent)) {
            // NEW_TASK lets the start succeed when the context is not an Activity, for example
            // when a push receiver calls this. The other two flags make a copy of the target
            // already in the task come forward rather than always stacking a new one.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            context.startActivity(intent);
        }
    }
}
