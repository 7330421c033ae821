/*
 * Turns each app feature into one request to the server's apk.php endpoint. Every public method
 * names an action and its fields and passes them to get, post or upload, which build the address
 * with link and hand it, with the listener, to FinalServer or HttpThread. One lazily created
 * instance is shared through getApi; its only state is the last lug_id, which getFudaiData records
 * and getFudaiCommentList reuses, so the former must run first. Replies reach the caller's
 * listener with the caller's type string, and only the shake request delivers them on a fresh
 * background thread.
 */
package com.alvelix.happylife.api;

import android.content.Context;
import android.text.TextUtils;

import com.alvelix.happylife.api.uploadfile.DataBackHander;
import com.alvelix.happylife.api.uploadfile.HttpThread;
import com.alvelix.happylife.core.AppContext;
import com.alvelix.happylife.i.GetDataListener;
import com.alvelix.happylife.model.AddressModel;
import com.alvelix.happylife.model.PublishDataInfo;
import com.alvelix.happylife.ui.activity.Ernie;

import net.tsz.afinal.http.AjaxParams;

import org.json.JSONObject;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.List;

/**
 * 接口调用 —— 与服务端的约定:
 * - 服务器地址: 系统属性 "happylife.server"(如 "http://127.0.0.1:8099/"),默认 "http://m.shop.example/",见 getHost()。
 * - 每个请求: getHost() + "apk.php?ac=<动作>&android=1",已知登录令牌时再加 "&auKey=<令牌>"
 *   (方法的 auKey 参数,否则 Infoutil 里保存的)。动作名默认就是方法名(分享类统一为 actions_share)。
 * - GET 的字段放在查询串里(URL 编码),POST 的字段是表单字段(AjaxParams);每个方法体里写明字段名。
 * - 回复是带 "flag" 的 JSON 对象,flag 为 1 算成功(FinalServer 负责分发);type 原样交给监听。
 * - 图片上传走 HttpThread:请求体是压缩后的图片字节,ac、auKey、imgType 在链接的查询串里,回复 {"flag":"1","img":""}。
 */
public class Api {

    /**
     * Created on first use by getApi; after setNull, the next getApi builds a fresh instance whose
     * lastLugId is empty again.
     */
    private static Api api;

    /** 最近一次请求的福袋 id,评论列表接口没有该参数时沿用 */
    private String lastLugId = "";

    /**
     * Returns the same instance on every call until setNull clears it.
     */
    public static Api getApi() {
        if (api == null) {
            api = new Api();
        }
        return api;
    }

    /**
     * The remembered lug_id lives on the instance, so dropping it forgets that id too.
     */
    public static void setNull() {
        api = null;
    }

    /** 服务器根地址,以 "/" 结尾 */
    public static String getHost() {
        // The property is read on every call, so changing it affects the next request; a value
        // without a trailing slash gets one added, so "apk.php" always joins onto a path boundary.
        String host = System.getProperty("happylife.server", "http://m.shop.example/");
        return host.endsWith("/") ? host : host + "/";
    }

    // ---------------------------------------------------------------- 请求工具

    private static String link(String ac, String auKey) {
        // A non-empty auKey from the caller wins; otherwise the token stored in Infoutil is used
        // if the app context exists. With no token at all the auKey parameter is left out, e.g.
        // link("login", null) gives the host plus "apk.php?ac=login&android=1". The action name
        // goes in unencoded, so it must be URL-safe.
        String token = auKey;
        if (TextUtils.isEmpty(token) && AppContext.getInstance() != null) {
            token = AppContext.getInstance().getInfoutil().getAukey();
        }
        String url = getHost() + "apk.php?ac=" + ac + "&android=1";
        return TextUtils.isEmpty(token) ? url : url + "&auKey=" + enc(token);
    }

    /**
     * UTF-8 form encoding: a null value becomes an empty string and a space becomes '+', so
     * keyword "a b" is sent as "a+b"; if encoding throws, the value is sent as empty.
     */
    private static String enc(String value) {
        try {
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    /** 调用方已做过 URL 编码的值,还原后再作为表单字段发送 */
    private static String dec(String value) {
        // A malformed escape such as a lone '%' makes decoding throw, and the value is then sent
        // unchanged.
        try {
            return URLDecoder.decode(value == null ? "" : value, "UTF-8");
        } catch (Exception e) {
            return value;
        }
    }

    /**
     * A null list becomes an empty string; ["12","34"] becomes "12,34" and an empty list "".
     */
    private static String join(List<String> list) {
        return list == null ? "" : TextUtils.join(",", list);
    }

    /** 监听为空时不回调;POST 失败时给出空 JSON 而不是 null */
    private static GetDataListener safe(final GetDataListener l) {
        // get and post pass their listener through this wrapper, so callers may pass null;
        // dataSuccess forwards its JSON unchanged, and only getNoData swaps a null JSON for an
        // empty object.
        return new GetDataListener() {
            @Override
            public void dataSuccess(JSONObject json, String action) {
                if (l != null) l.dataSuccess(json, action);
            }

            @Override
            public void getNoData(JSONObject json, String action) {
                if (l != null) l.getNoData(json == null ? new JSONObject() : json, action);
            }
        };
    }

    /** 回调放到一个没有 Looper 的新线程上:摇一摇的结果对话框在回调线程上自建 Looper(Ernie.showresult) */
    private static GetDataListener onNewThread(final GetDataListener l) {
        // Each callback starts its own daemon thread named api-callback and returns at once, so
        // the listener runs away from FinalServer's calling thread and does not keep the VM from
        // exiting; l must not be null here, which is why mmgift_Shark wraps it with safe first.
        return new GetDataListener() {
            @Override
            public void dataSuccess(final JSONObject json, final String action) {
                start(new Runnable() {
                    @Override
                    public void run() {
                        l.dataSuccess(json, action);
                    }
                });
            }

            @Override
            public void getNoData(final JSONObject json, final String action) {
                start(new Runnable() {
                    @Override
                    public void run() {
                        l.getNoData(json, action);
                    }
                });
            }

            private void start(Runnable r) {
                Thread t = new Thread(r, "api-callback");
                t.setDaemon(true);
                t.start();
            }
        };
    }

    /** GET,kv 为成对的 字段名, 值 */
    private void get(Context ctx, String ac, String auKey, GetDataListener l, String type, String... kv) {
        // Pairs are read two at a time and a trailing unpaired name is skipped; only values are
        // encoded, names go in as written, so ("gos_id", "12") appends "&gos_id=12" to the address
        // from link.
        StringBuilder url = new StringBuilder(link(ac, auKey));
        for (int i = 0; i + 1 < kv.length; i += 2) {
            url.append('&').append(kv[i]).append('=').append(enc(kv[i + 1]));
        }
        // The FinalServer object is not kept; the wrapped listener and the type are all that tie
        // its reply back to the caller.
        new FinalServer(ctx, url.toString(), type, safe(l));
    }

    /** POST 表单,kv 为成对的 字段名, 值 */
    private void post(Context ctx, String ac, String auKey, GetDataListener l, String type, String... kv) {
        // A null value becomes an empty form field rather than being left out, so every field name
        // passed reaches the server; the token travels in the query string from link, not in the
        // form.
        AjaxParams params = new AjaxParams();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            params.put(kv[i], kv[i + 1] == null ? "" : kv[i + 1]);
        }
        new FinalServer(ctx, link(ac, auKey), params, type, safe(l));
    }

    /**
     * No auKey is passed to link, so uploads use only the stored token; imgType is appended after
     * it, and the handler and listener go to HttpThread without the safe wrapper, so a null
     * listener reaches it as is. The thread starts immediately.
     */
    private void upload(Context ctx, String ac, String filePath, String imgType, DataBackHander h, GetDataListener l, String type) {
        new HttpThread(ctx, filePath, link(ac, null) + "&imgType=" + enc(imgType), h, l, type).start();
    }

    // ---------------------------------------------------------------- 账号、登录、注册、微信

    public void login(Context ctx, String account, String password, GetDataListener l, String type) {
        // Posted as form fields; link still adds a stored token if one exists.
        post(ctx, "login", null, l, type, "account", account, "password", password);
    }

    public void login_tel(Context ctx, String phone, String smsCode, GetDataListener l, String type) {
        post(ctx, "login_tel", null, l, type, "mobile", phone, "code", smsCode);
    }

    public void login_tel_getmsgcode(Context ctx, String phone, String imageCode, long ctime, GetDataListener l, String type) {
        // ctime is sent as the decimal text of the long next to the typed image code; the same
        // three fields go to getMsgCode_Register and getVerify_find_pw.
        post(ctx, "login_tel_getmsgcode", null, l, type, "mobile", phone, "imgcode", imageCode, "ctime", String.valueOf(ctime));
    }

    public void loginWX(Context ctx, String nickname, String unionId, String openId, GetDataListener l, String type) {
        // The three WeChat values are posted together; isBindWx below posts only the unionid.
        post(ctx, "loginWX", null, l, type, "nickname", nickname, "unionid", unionId, "openid", openId);
    }

    public void isBindWx(Context ctx, String unionId, GetDataListener l, String type) {
        post(ctx, "isBindWx", null, l, type, "unionid", unionId);
    }

    /** 用微信授权码换 access_token / openid / unionid */
    public void getWXOpenId(Context ctx, String code, GetDataListener l) {
        get(ctx, "getWXOpenId", null, l, "getopenid", "code", code);
    }

    /**
     * A GET, so both values are URL-encoded into the query string rather than posted.
     */
    public void getWXUserInfo(Context ctx, String accessToken, String openId, GetDataListener l, String type) {
        get(ctx, "getWXUserInfo", null, l, type, "access_token", accessToken, "openid", openId);
    }

    public void bindWX(Context ctx, String unionId, String auKey, GetDataListener l, String type) {
        // The caller's auKey is used when non-empty, otherwise the stored token.
        post(ctx, "bindWX", auKey, l, type, "unionid", unionId);
    }

    public void bindWXlogin(Context ctx, String account, String password, GetDataListener l, String type) {
        post(ctx, "bindWXlogin", null, l, type, "account", account, "password", password);
    }

    public void bindTel(Context ctx, String phone, String smsCode, String recommender, GetDataListener l, String type) {
        // A null recommender is still sent, as an empty field.
        post(ctx, "bindTel", null, l, type, "mobile", phone, "code", smsCode, "recommender", recommender);
    }

    public void regist(Context ctx, String nickname, String account, String password, String unionId, GetDataListener l, String type) {
        post(ctx, "regist", null, l, type, "nickname", nickname, "account", account, "password", password, "unionid", unionId);
    }

    /** account 由调用方 URL 编码过 */
    public void regist_apk(Context ctx, String account, String password, String recommender, String smsCode, GetDataListener l, String type) {
        // Decoding before posting turns an encoded account such as "a%40b" back into "a@b"; an
        // account that was never encoded but contains '+' comes out with a space instead.
        post(ctx, "regist_apk", null, l, type, "account", dec(account), "password", password, "recommender", recommender, "code", smsCode);
    }

    /** phone 由调用方 URL 编码过 */
    public void regist_apk_tel(Context ctx, String phone, String recommender, String smsCode, GetDataListener l, String type) {
        // Same decoding as regist_apk, applied only to the phone number.
        post(ctx, "regist_apk_tel", null, l, type, "mobile", dec(phone), "recommender", recommender, "code", smsCode);
    }

    public void getMsgCode_Register(Context ctx, String phone, String imageCode, long ctime, GetDataListener l, String type) {
        post(ctx, "getMsgCode_Register", null, l, type, "mobile", phone, "imgcode", imageCode, "ctime", String.valueOf(ctime));
    }

    /** 必须用 POST:FinalServer 只在 POST 时把该类型原样交给 dataSuccess */
    public void getIsNeedMsgCode(Context ctx, GetDataListener l, String type) {
        // No fields are sent, only the action and the stored token if one is known.
        post(ctx, "getIsNeedMsgCode", null, l, type);
    }

    /** 必须用 POST,同上 */
    public void getIsNeedImageCode(Context ctx, GetDataListener l, String type) {
        post(ctx, "getIsNeedImageCode", null, l, type);
    }

    public void getUserNickname(Context ctx, String account, GetDataListener l, String type) {
        get(ctx, "getUserNickname", null, l, type, "account", account);
    }

    /**
     * The listener comes before account in this signature, unlike most methods here.
     */
    public void getUserInfo(Context ctx, GetDataListener l, String account, String type) {
        get(ctx, "getUserInfo", null, l, type, "account", account);
    }

    public void getVerify(Context ctx, String phone, GetDataListener l, String type) {
        post(ctx, "getVerify", null, l, type, "mobile", phone);
    }

    public void getCheckVerify(Context ctx, String phone, String code, GetDataListener l, String type) {
        post(ctx, "getCheckVerify", null, l, type, "mobile", phone, "code", code);
    }

    public void getVerify_find_pw(Context ctx, String phone, String imageCode, long ctime, GetDataListener l, String type) {
        post(ctx, "getVerify_find_pw", null, l, type, "mobile", phone, "imgcode", imageCode, "ctime", String.valueOf(ctime));
    }

    public void getCheckVerify_find_pw(Context ctx, String phone, String code, GetDataListener l, String type) {
        post(ctx, "getCheckVerify_find_pw", null, l, type, "mobile", phone, "code", code);
    }

    public void getAlterLoginPw(Context ctx, String password, String confirm, String phone, GetDataListener l, String type) {
        // pw and pw2 carry the new password and its confirmation; the two are not compared here.
        post(ctx, "getAlterLoginPw", null, l, type, "pw", password, "pw2", confirm, "mobile", phone);
    }

    public void getAlterPayPw(Context ctx, String password, String confirm, String phone, GetDataListener l, String type) {
        // Same fields as getAlterLoginPw, sent to the pay-password action.
        post(ctx, "getAlterPayPw", null, l, type, "pw", password, "pw2", confirm, "mobile", phone);
    }

    public void checkMobileState(Context ctx, String phone, GetDataListener l, String type) {
        get(ctx, "checkMobileState", null, l, type, "mobile", phone);
    }

    public void logout(Context ctx, GetDataListener l, String type) {
        // Sends no fields, only the stored token if one exists.
        post(ctx, "logout", null, l, type);
    }

    /**
     * The auKey given here takes precedence over the stored token; an empty one falls back to it.
     */
    public void getUserGroupId(Context ctx, String auKey, GetDataListener l, String type) {
        get(ctx, "getUserGroupId", auKey, l, type);
    }

    // ---------------------------------------------------------------- 会员中心、身份认证、商家申请

    public void member(Context ctx, GetDataListener l, String type) {
        get(ctx, "member", null, l, type);
    }

    public void member_getUserInfo(Context ctx, GetDataListener l, String type) {
        get(ctx, "member_getUserInfo", null, l, type);
    }

    public void getUserBaseInfo(Context ctx, GetDataListener l, String type) {
        get(ctx, "getUserBaseInfo", null, l, type);
    }

    /** type 为 "head":回复是纯文本的头像地址 */
    public void getHeadUrl(Context ctx, GetDataListener l, String type) {
        get(ctx, "getHeadUrl", null, l, type);
    }

    public void changeNickName(Context ctx, String nickname, GetDataListener l, String type) {
        // The new name is posted under mer_nickname.
        post(ctx, "changeNickName", null, l, type, "mer_nickname", nickname);
    }

    public void getCardInfo(Context ctx, String ucard, GetDataListener l, String type) {
        get(ctx, "getCardInfo", null, l, type, "ucard", ucard);
    }

    public void checkIdentity(Context ctx, String userId, String realName, String idCardNo, String frontImage, String backImage, GetDataListener l, String type) {
        // The two image arguments are posted as plain text fields, not as file data.
        post(ctx, "checkIdentity", null, l, type, "mer_uid", userId, "mex_realname", realName, "mex_ic_number", idCardNo,
                "mex_ic_apic", frontImage, "mex_ic_bpic", backImage);
    }

    public void getIdentityInfo(Context ctx, GetDataListener l, String type) {
        get(ctx, "getIdentityInfo", null, l, type);
    }

    /**
     * This overload adds mer_uid to the same action; the one above sends no fields.
     */
    public void getIdentityInfo(Context ctx, String userId, GetDataListener l, String type) {
        get(ctx, "getIdentityInfo", null, l, type, "mer_uid", userId);
    }

    public void checkBeproductSeller(Context ctx, String shopImage, String shopName, String shopAddress, String tel, String licenseImage, GetDataListener l, String type) {
        // Shop and licence images go as text fields, as in checkIdentity.
        post(ctx, "checkBeproductSeller", null, l, type, "ste_image", shopImage, "ste_name", shopName, "ste_address", shopAddress,
                "ste_tel", tel, "ste_license", licenseImage);
    }

    /** 头像上传,imgType 1 */
    public void uploadImage(Context ctx, String filePath, DataBackHander h, GetDataListener l, String type) {
        // Always sends imgType "1" under the uploadImage action.
        upload(ctx, "uploadImage", filePath, "1", h, l, type);
    }

    /** 身份证等图片上传,imgType 由调用方给出(身份证为 "2") */
    public void uploadImage(Context ctx, String filePath, String imgType, DataBackHander h, GetDataListener l, String type) {
        // Same action as the overload above; only imgType comes from the caller.
        upload(ctx, "uploadImage", filePath, imgType, h, l, type);
    }

    /** 福袋评论图片上传,imgType 3 */
    public void uploadImage_Fudai(Context ctx, String filePath, DataBackHander h, GetDataListener l, String type) {
        // Uses its own action name with imgType fixed at "3".
        upload(ctx, "uploadImage_Fudai", filePath, "3", h, l, type);
    }

    /** 商家/货架图片上传,imgType 4 店铺图片、执照、头像,5 商品图片 */
    public void uploadImageByMoreShop(Context ctx, String filePath, DataBackHander h, GetDataListener l, String type, String imgType) {
        // imgType is the last parameter here, after the type string, unlike the other upload
        // methods.
        upload(ctx, "uploadImageByMoreShop", filePath, imgType, h, l, type);
    }

    // ---------------------------------------------------------------- 收货地址

    public void getMyLocation(Context ctx, GetDataListener l, String type) {
        get(ctx, "getMyLocation", null, l, type);
    }

    public void saveAddressInfo(Context ctx, AddressModel address, GetDataListener l, String type) {
        // address must not be null; isDefault is sent as "1" or "0".
        post(ctx, "saveAddressInfo", null, l, type, "ads_id", address.getId(), "ads_consignee", address.getName(),
                "ads_phone_tel", address.getTel(), "ads_zipcode", address.getMailcode(), "province", address.getProvince(),
                "city", address.getCity(), "area", address.getArea(), "ads_ads", address.getStreet(),
                "ads_default", address.isDefault() ? "1" : "0");
    }

    public void deleteNormalAddress(Context ctx, String adsId, GetDataListener l, String type) {
        post(ctx, "deleteNormalAddress", null, l, type, "ads_id", adsId);
    }

    public void setDefaultNormalAddress(Context ctx, String adsId, GetDataListener l, String type) {
        post(ctx, "setDefaultNormalAddress", null, l, type, "ads_id", adsId);
    }

    public void getHoursellAddress(Context ctx, GetDataListener l, String type) {
        get(ctx, "getHoursellAddress", null, l, type);
    }

    public void getHoursellAddressInfo(Context ctx, String adsId, GetDataListener l, String type) {
        get(ctx, "getHoursellAddressInfo", null, l, type, "ads_id", adsId);
    }

    /** type "add" 新增,"updata" 修改(adsId 非空);sex 1 先生 2 女士 */
    public void addHoursellAddress(Context ctx, String adsId, String name, String sex, String phone, String province, String city,
                                   String area, String address, String doorNum, String lng, String lat, GetDataListener l, String type) {
        // Adding and updating use the same action and the request does not carry type, so only
        // ads_id differs between them on the wire.
        post(ctx, "addHoursellAddress", null, l, type, "ads_id", adsId, "ads_consignee", name, "ads_sex", sex,
                "ads_phone_tel", phone, "province", province, "city", city, "area", area, "ads_ads", address,
                "ads_doornum", doorNum, "ads_lng", lng, "ads_lat", lat);
    }

    public void DeleteHoursellAddress(Context ctx, String adsIds, GetDataListener l, String type) {
        // adsIds is one string already joined by the caller, unlike the List parameters that join
        // handles elsewhere.
        post(ctx, "DeleteHoursellAddress", null, l, type, "ads_ids", adsIds);
    }

    /**
     * The store id goes as ste_id next to the address ids.
     */
    public void judgeHoursellAddress(Context ctx, String adsIds, String storeId, GetDataListener l, String type) {
        get(ctx, "judgeHoursellAddress", null, l, type, "ads_ids", adsIds, "ste_id", storeId);
    }

    public void getHoursellHomePage(Context ctx, GetDataListener l, String type) {
        get(ctx, "getHoursellHomePage", null, l, type);
    }

    // ---------------------------------------------------------------- 首页、商品、搜索、店铺

    public void getHomePageData(Context ctx, GetDataListener l, String type) {
        get(ctx, "getHomePageData", null, l, type);
    }

    /**
     * The page number is sent as its decimal text, e.g. 2 becomes page=2.
     */
    public void getMoreRecommandProduct(Context ctx, int page, GetDataListener l, String type) {
        get(ctx, "getMoreRecommandProduct", null, l, type, "page", String.valueOf(page));
    }

    public void getMoreFunction(Context ctx, GetDataListener l, String type) {
        get(ctx, "getMoreFunction", null, l, type);
    }

    public void getHotSearch(Context ctx, GetDataListener l, String type) {
        get(ctx, "getHotSearch", null, l, type);
    }

    /**
     * The listener comes second and type last; a null category, order or keyword becomes an empty
     * value.
     */
    public void getSearchProduct(Context ctx, GetDataListener l, String categoryId, String order, String keyword, int page, String type) {
        get(ctx, "getSearchProduct", null, l, type, "cay_id", categoryId, "order", order, "keyword", keyword, "page", String.valueOf(page));
    }

    public void getStoreTypeList(Context ctx, String typeId, GetDataListener l, String type) {
        get(ctx, "getStoreTypeList", null, l, type, "cay_id", typeId);
    }

    /**
     * The listener comes before keyword and page here.
     */
    public void getSearchShop(Context ctx, GetDataListener l, String keyword, int page, String type) {
        get(ctx, "getSearchShop", null, l, type, "keyword", keyword, "page", String.valueOf(page));
    }

    /**
     * This overload sends only keyword and page; the next one adds order and star.
     */
    public void getGoodSeller(Context ctx, String keyword, int page, GetDataListener l, String type) {
        get(ctx, "getGoodSeller", null, l, type, "keyword", keyword, "page", String.valueOf(page));
    }

    /** order 星级排序方向 0/1,starOnly 1 只看星级店 */
    public void getGoodSeller(Context ctx, String keyword, int page, int order, int starOnly, GetDataListener l, String type) {
        get(ctx, "getGoodSeller", null, l, type, "keyword", keyword, "page", String.valueOf(page),
                "order", String.valueOf(order), "star", String.valueOf(starOnly));
    }

    public void getGoodSellerBanner(Context ctx, GetDataListener l, String type) {
        get(ctx, "getGoodSellerBanner", null, l, type);
    }

    public void getProductDetail(Context ctx, String gosId, GetDataListener l, String type) {
        get(ctx, "getProductDetail", null, l, type, "gos_id", gosId);
    }

    public void getspec(Context ctx, String gosId, GetDataListener l, String type) {
        get(ctx, "getspec", null, l, type, "gos_id", gosId);
    }

    /**
     * Both spec values are sent as given; a null one becomes empty.
     */
    public void getProductInfoBySpec(Context ctx, String gosSpecId, String specValue1, String specValue2, GetDataListener l, String type) {
        get(ctx, "getProductInfoBySpec", null, l, type, "gos_spec_id", gosSpecId, "gos_spec_value_1", specValue1,
                "gos_spec_value_2", specValue2);
    }

    /**
     * The listener comes before cityName.
     */
    public void getCityId(Context ctx, GetDataListener l, String cityName, String type) {
        get(ctx, "getCityId", null, l, type, "city_name", cityName);
    }

    /**
     * count is sent as num, and the listener precedes the three values.
     */
    public void getSendFeeByCityId(Context ctx, GetDataListener l, String cityId, String count, String gosId, String type) {
        get(ctx, "getSendFeeByCityId", null, l, type, "city_id", cityId, "num", count, "gos_id", gosId);
    }

    /**
     * Each list is comma-joined on its own and keeps its order; a null list sends an empty value.
     */
    public void getSendInfo(Context ctx, List<String> gosIds, String areaId, List<String> counts, GetDataListener l, String type) {
        get(ctx, "getSendInfo", null, l, type, "gos_ids", join(gosIds), "area_id", areaId, "nums", join(counts));
    }

    public void shop_IndexAndroid(Context ctx, String steId, GetDataListener l, String type) {
        get(ctx, "shop_IndexAndroid", null, l, type, "ste_id", steId);
    }

    public void getShopTypeList(Context ctx, String steId, GetDataListener l, String type) {
        get(ctx, "getShopTypeList", null, l, type, "ste_id", steId);
    }

    /**
     * The PT and Coupon variants below send these same six fields to their own actions.
     */
    public void searchShopProductList(Context ctx, String keyword, String steId, int page, String styFid, String stySid, String order, GetDataListener l, String type) {
        get(ctx, "searchShopProductList", null, l, type, "keyword", keyword, "ste_id", steId, "page", String.valueOf(page),
                "sty_fid", styFid, "sty_sid", stySid, "order", order);
    }

    public void searchShopProductListPT(Context ctx, String keyword, String steId, int page, String styFid, String stySid, String order, GetDataListener l, String type) {
        get(ctx, "searchShopProductListPT", null, l, type, "keyword", keyword, "ste_id", steId, "page", String.valueOf(page),
                "sty_fid", styFid, "sty_sid", stySid, "order", order);
    }

    public void searchShopCouponProductList(Context ctx, String keyword, String steId, int page, String styFid, String stySid, String order, GetDataListener l, String type) {
        get(ctx, "searchShopCouponProductList", null, l, type, "keyword", keyword, "ste_id", steId, "page", String.valueOf(page),
                "sty_fid", styFid, "sty_sid", stySid, "order", order);
    }

    public void getFoodBanner(Context ctx, GetDataListener l, String type) {
        get(ctx, "getFoodBanner", null, l, type);
    }

    public void getGridIndex(Context ctx, GetDataListener l, String type) {
        get(ctx, "getGridIndex", null, l, type);
    }

    public void getFoodRecommen(Context ctx, String cateId, int page, GetDataListener l, String type) {
        get(ctx, "getFoodRecommen", null, l, type, "cate_id", cateId, "page", String.valueOf(page));
    }

    public void getFoodProductType(Context ctx, String cateId, int page, String order, GetDataListener l, String type) {
        get(ctx, "getFoodProductType", null, l, type, "cate_id", cateId, "page", String.valueOf(page), "order", order);
    }

    /**
     * page is already a string and is sent as is apart from encoding.
     */
    public void getNewsList(Context ctx, String catId, String page, GetDataListener l, String type) {
        get(ctx, "getNewsList", null, l, type, "cat_id", catId, "page", page);
    }

    /**
     * manual is sent as decimal text next to the two version strings.
     */
    public void checkNewVersion(Context ctx, String versionCode, String versionName, int manual, GetDataListener l, String type) {
        get(ctx, "checkNewVersion", null, l, type, "versioncode", versionCode, "versionname", versionName, "manual", String.valueOf(manual));
    }

    // ---------------------------------------------------------------- 购物车

    public void getShopCarData(Context ctx, GetDataListener l, String type) {
        get(ctx, "getShopCarData", null, l, type);
    }

    /**
     * The given auKey wins when non-empty, so the count can be fetched with a token Infoutil does
     * not hold.
     */
    public void getShopCarNum(Context ctx, String auKey, GetDataListener l, String type) {
        get(ctx, "getShopCarNum", auKey, l, type);
    }

    public void addToShopCar(Context ctx, String gosId, String count, GetDataListener l, String type) {
        // count is a string here and goes as num.
        post(ctx, "addToShopCar", null, l, type, "gos_id", gosId, "num", count);
    }

    /** count 为新的数量 */
    public void changeShopCarCount(Context ctx, int count, String cartId, GetDataListener l, String type) {
        // The cart row id travels as cat_id and the new quantity as num, e.g. count 3 gives num=3.
        post(ctx, "changeShopCarCount", null, l, type, "cat_id", cartId, "num", String.valueOf(count));
    }

    public void deleteCarProduct(Context ctx, List<String> cartIds, GetDataListener l, String type) {
        // Several cart ids become one cat_ids value, e.g. ["5","7"] gives "5,7".
        post(ctx, "deleteCarProduct", null, l, type, "cat_ids", join(cartIds));
    }

    // ---------------------------------------------------------------- 订单

    public void getSendFee_buy(Context ctx, String addressId, List<String> gosIds, List<String> counts, GetDataListener l, String type) {
        get(ctx, "getSendFee_buy", null, l, type, "ads_id", addressId, "gos_ids", join(gosIds), "nums", join(counts));
    }

    /** 下单:ids、数量、购物车 id 以逗号分隔;留言、优惠券为 {"店铺id":值} 的 JSON */
    public void checkOrder(Context ctx, int fromType, String gosIds, String counts, String addressId, String cartIds, String messagesJson,
                           String couponIdsJson, String couponTypesJson, String acId, String awardId, GetDataListener l, String type) {
        // Unlike getSendFee_buy, ids and counts arrive already joined and are posted unchanged;
        // fromType is the only value converted, and acId goes as activity_id.
        post(ctx, "checkOrder", null, l, type, "from_type", String.valueOf(fromType), "gos_ids", gosIds, "nums", counts,
                "ads_id", addressId, "cat_ids", cartIds, "messages", messagesJson, "coupon_ids", couponIdsJson,
                "coupon_types", couponTypesJson, "activity_id", acId, "award_id", awardId);
    }

    public void checkOrderTimeRob(Context ctx, String gosIds, String counts, String addressId, String messagesJson, String couponsJson, String acId, GetDataListener l, String type) {
        // acId is posted as fle_id and the coupon JSON as coupon_ids.
        post(ctx, "checkOrderTimeRob", null, l, type, "gos_ids", gosIds, "nums", counts, "ads_id", addressId,
                "messages", messagesJson, "coupon_ids", couponsJson, "fle_id", acId);
    }

    /** orderType 0 全部,1 待付款,2 待发货,3 待收货 */
    public void getOrderList(Context ctx, int page, int orderType, boolean showLoading, String auKey, GetDataListener l, String type) {
        get(ctx, "getOrderList", auKey, l, type, "page", String.valueOf(page), "order_type", String.valueOf(orderType));
    }

    /**
     * Same page and order_type fields as getOrderList, but with only the stored token.
     */
    public void getOrderListTimeRob(Context ctx, int page, int orderType, GetDataListener l, String type) {
        get(ctx, "getOrderListTimeRob", null, l, type, "page", String.valueOf(page), "order_type", String.valueOf(orderType));
    }

    /**
     * The listener comes before orderCode.
     */
    public void getOrderInfo(Context ctx, GetDataListener l, String orderCode, String type) {
        get(ctx, "getOrderInfo", null, l, type, "order_code", orderCode);
    }

    public void getOrderInfoTimeRob(Context ctx, GetDataListener l, String orderCode, String type) {
        get(ctx, "getOrderInfoTimeRob", null, l, type, "order_code", orderCode);
    }

    public void cancleOrder(Context ctx, String orderCode, GetDataListener l, String type) {
        post(ctx, "cancleOrder", null, l, type, "order_code", orderCode);
    }

    public void cancleOrderTimeRob(Context ctx, String orderCode, GetDataListener l, String type) {
        post(ctx, "cancleOrderTimeRob", null, l, type, "order_code", orderCode);
    }

    public void checkReceiveProductNoWD(Context ctx, String auKey, String orderCode, GetDataListener l, String type) {
        // The caller's auKey overrides the stored token when non-empty.
        post(ctx, "checkReceiveProductNoWD", auKey, l, type, "order_code", orderCode);
    }

    public void checkReceiveProductTimeRob(Context ctx, String orderCode, GetDataListener l, String type) {
        post(ctx, "checkReceiveProductTimeRob", null, l, type, "order_code", orderCode);
    }

    // ---------------------------------------------------------------- 支付

    public void platformPay(Context ctx, String orderCode, String payPassword, String userId, GetDataListener l, String type) {
        // platformPayTimeRob posts these same three fields to its own action.
        post(ctx, "platformPay", null, l, type, "order_code", orderCode, "pay_pw", payPassword, "mer_uid", userId);
    }

    public void platformPayTimeRob(Context ctx, String orderCode, String payPassword, String userId, GetDataListener l, String type) {
        post(ctx, "platformPayTimeRob", null, l, type, "order_code", orderCode, "pay_pw", payPassword, "mer_uid", userId);
    }

    public void getPaySerialNum(Context ctx, String auKey, String orderCode, String account, GetDataListener l, String type) {
        // account is sent as u_name; a non-empty auKey overrides the stored token.
        post(ctx, "getPaySerialNum", auKey, l, type, "order_code", orderCode, "u_name", account);
    }

    public void getPaySerialNumTimeRob(Context ctx, String orderCode, String account, GetDataListener l, String type) {
        post(ctx, "getPaySerialNumTimeRob", null, l, type, "order_code", orderCode, "u_name", account);
    }

    public void getWXPayCode(Context ctx, String orderCode, GetDataListener l, String type) {
        post(ctx, "getWXPayCode", null, l, type, "order_code", orderCode);
    }

    public void getWXPayCodeTimeRob(Context ctx, String orderCode, String acId, GetDataListener l, String type) {
        // acId is posted as fle_id.
        post(ctx, "getWXPayCodeTimeRob", null, l, type, "order_code", orderCode, "fle_id", acId);
    }

    public void getUnionPayCode(Context ctx, String orderCode, GetDataListener l, String type) {
        post(ctx, "getUnionPayCode", null, l, type, "order_code", orderCode);
    }

    /** 拼团订单,payType 13 支付宝 */
    public void getAliCode_MixOrder(Context ctx, String orderSn, String payType, GetDataListener l, String type) {
        // payType is posted as the given string without checking.
        post(ctx, "getAliCode_MixOrder", null, l, type, "order_sn", orderSn, "pay_type", payType);
    }

    /** 砍价订单 */
    public void getAliCode_MixOrder_Cut(Context ctx, String orderSn, String payType, GetDataListener l, String type) {
        post(ctx, "getAliCode_MixOrder_Cut", null, l, type, "order_sn", orderSn, "pay_type", payType);
    }

    /** 拼团订单,payType 6 微信 */
    public void getWXCode_MixOrder(Context ctx, String orderSn, String payType, GetDataListener l, String type) {
        post(ctx, "getWXCode_MixOrder", null, l, type, "order_sn", orderSn, "pay_type", payType);
    }

    public void getWXCode_MixOrder_Cut(Context ctx, String orderSn, String payType, GetDataListener l, String type) {
        post(ctx, "getWXCode_MixOrder_Cut", null, l, type, "order_sn", orderSn, "pay_type", payType);
    }

    /** 网页发起的充值订单 */
    public void czAlipay(Context ctx, String orderData, GetDataListener l, String type) {
        // The whole order data string is posted as order_sn without parsing.
        post(ctx, "czAlipay", null, l, type, "order_sn", orderData);
    }

    public void czWxpay(Context ctx, String orderData, GetDataListener l, String type) {
        post(ctx, "czWxpay", null, l, type, "order_sn", orderData);
    }

    /** 云货架现金订单 */
    public void moreShopAlipay(Context ctx, String capSn, GetDataListener l, String type) {
        // Posted as cap_sn; moreShopWXpay sends the same field.
        post(ctx, "moreShopAlipay", null, l, type, "cap_sn", capSn);
    }

    public void moreShopWXpay(Context ctx, String capSn, GetDataListener l, String type) {
        post(ctx, "moreShopWXpay", null, l, type, "cap_sn", capSn);
    }

    // ---------------------------------------------------------------- 优惠券

    public void getShopCoupon(Context ctx, String steId, int page, GetDataListener l, String type) {
        get(ctx, "getShopCoupon", null, l, type, "ste_id", steId, "page", String.valueOf(page));
    }

    /**
     * saleId goes as may_id.
     */
    public void getSaleCouponList(Context ctx, String saleId, int page, GetDataListener l, String type) {
        get(ctx, "getSaleCouponList", null, l, type, "may_id", saleId, "page", String.valueOf(page));
    }

    public void getCoupon(Context ctx, String conId, GetDataListener l, String type) {
        post(ctx, "getCoupon", null, l, type, "con_id", conId);
    }

    /** status 1 未使用,2 已使用,3 已过期 */
    public void getMyCoupon(Context ctx, int status, int page, GetDataListener l, String type, boolean showLoading) {
        get(ctx, "getMyCoupon", null, l, type, "status", String.valueOf(status), "page", String.valueOf(page));
    }

    /**
     * Sends no fields beyond the stored token.
     */
    public void getMyCouponCount(Context ctx, GetDataListener l, String type, boolean showLoading) {
        get(ctx, "getMyCouponCount", null, l, type);
    }

    public void getMySaleCoupon(Context ctx, int status, int page, GetDataListener l, String type, boolean showLoading) {
        get(ctx, "getMySaleCoupon", null, l, type, "status", String.valueOf(status), "page", String.valueOf(page));
    }

    public void getMySaleCouponCount(Context ctx, GetDataListener l, String type, boolean showLoading) {
        get(ctx, "getMySaleCouponCount", null, l, type);
    }

    /**
     * Both values are already joined strings and pass straight through as gos_ids and nums.
     */
    public void getCoupontList_OrderCanUse(Context ctx, String gosIds, String counts, GetDataListener l, String type) {
        get(ctx, "getCoupontList_OrderCanUse", null, l, type, "gos_ids", gosIds, "nums", counts);
    }

    // ---------------------------------------------------------------- 收藏

    public void collectProduct(Context ctx, String gosId, String auKey, GetDataListener l, String type) {
        // The caller's auKey overrides the stored token when non-empty.
        post(ctx, "collectProduct", auKey, l, type, "gos_id", gosId);
    }

    /** id 可以是 gos_id 或 gos_spec_id */
    public void disCollectProduct(Context ctx, String id, GetDataListener l, String type) {
        // Whichever kind of id is given goes under gos_id.
        post(ctx, "disCollectProduct", null, l, type, "gos_id", id);
    }

    public void favorite_GetGoodListByApp(Context ctx, int page, GetDataListener l, String type) {
        get(ctx, "favorite_GetGoodListByApp", null, l, type, "page", String.valueOf(page));
    }

    public void favorite_add(Context ctx, String steId, GetDataListener l, String type) {
        // disCollectShop below posts the same ste_id field.
        post(ctx, "favorite_add", null, l, type, "ste_id", steId);
    }

    public void disCollectShop(Context ctx, String steId, GetDataListener l, String type) {
        post(ctx, "disCollectShop", null, l, type, "ste_id", steId);
    }

    public void getCollectShopList(Context ctx, int page, GetDataListener l, String type) {
        get(ctx, "getCollectShopList", null, l, type, "page", String.valueOf(page));
    }

    // ---------------------------------------------------------------- 分享

    public void getShareInfo(Context ctx, String vi, GetDataListener l, String type) {
        get(ctx, "actions_share", null, l, type, "vi", vi);
    }

    /**
     * Sends exactly the same request as getShareInfo and actionsShare; only the method name
     * differs.
     */
    public void actions_share(Context ctx, String vi, GetDataListener l, String type) {
        get(ctx, "actions_share", null, l, type, "vi", vi);
    }

    public void actionsShare(Context ctx, String vi, GetDataListener l, String type) {
        get(ctx, "actions_share", null, l, type, "vi", vi);
    }

    /** 砍价分享 */
    public void getShareInfoCut(Context ctx, String vi, String gosId, GetDataListener l, String type) {
        get(ctx, "actions_share", null, l, type, "vi", vi, "gos_id", gosId);
    }

    /** 限时抢购分享 */
    public void getShareInfoTimeRob(Context ctx, String vi, String gosId, String fleId, GetDataListener l, String type) {
        get(ctx, "actions_share", null, l, type, "vi", vi, "gos_id", gosId, "fle_id", fleId);
    }

    /** 合作商家页的分享内容 */
    public void getShareCooperationData(Context ctx, GetDataListener l, String type) {
        get(ctx, "actions_share", null, l, type, "vi", "cooperation");
    }

    /** 拼团进度,用于分享文字 */
    public void getShareData_MixOrder(Context ctx, String groupId, GetDataListener l, String type) {
        get(ctx, "getShareData_MixOrder", null, l, type, "gry_id", groupId);
    }

    /** 分享成功后计数,调用方不关心结果 */
    public void addShareCount(Context ctx, String groupId, GetDataListener l, String type) {
        // The listener may be null; safe then skips both callbacks.
        post(ctx, "addShareCount", null, l, type, "gry_id", groupId);
    }

    // ---------------------------------------------------------------- 生活达人

    public void getLifeGuide(Context ctx, GetDataListener l, String type, boolean showLoading) {
        get(ctx, "getLifeGuide", null, l, type);
    }

    public void getLifeGuidePublish(Context ctx, String cityId, GetDataListener l, String type) {
        get(ctx, "getLifeGuidePublish", null, l, type, "city_id", cityId);
    }

    public void getLifeguide_getCateList(Context ctx, String parentId, GetDataListener l, String type) {
        get(ctx, "getLifeguide_getCateList", null, l, type, "cay_pid", parentId);
    }

    /**
     * Six query values with page as decimal text; null values become empty.
     */
    public void search_ajaxSearchAndroid(Context ctx, String categoryId, String sort, String areaId, String distance, String keyword, int page, GetDataListener l, String type) {
        get(ctx, "search_ajaxSearchAndroid", null, l, type, "cay_id", categoryId, "sort", sort, "area_id", areaId,
                "distance", distance, "keyword", keyword, "page", String.valueOf(page));
    }

    public void lifeGuideGetInfo(Context ctx, String gosId, GetDataListener l, String type) {
        get(ctx, "lifeGuideGetInfo", null, l, type, "gos_id", gosId);
    }

    public void getLifeProdectDetail(Context ctx, String gosId, GetDataListener l, String type) {
        get(ctx, "getLifeProdectDetail", null, l, type, "gos_id", gosId);
    }

    public void getMyServiceList(Context ctx, int page, GetDataListener l, String type) {
        get(ctx, "getMyServiceList", null, l, type, "page", String.valueOf(page));
    }

    public void store_getlifeStoreInfo(Context ctx, GetDataListener l, String type) {
        get(ctx, "store_getlifeStoreInfo", null, l, type);
    }

    /**
     * No fields, only the action and the stored token.
     */
    public void HOTREGION_LISTS(Context ctx, GetDataListener l, String type) {
        get(ctx, "HOTREGION_LISTS", null, l, type);
    }

    /** 发布/修改生活信息,字段名为 PublishDataInfo 的常量 */
    public void publishLifeInfo(Context ctx, PublishDataInfo bean, GetDataListener l, String type) {
        // The token comes from the bean, falling back to the stored one when empty; every field
        // name but gos_supplier is a PublishDataInfo constant, so renaming a constant changes what
        // the server receives. bean must not be null.
        post(ctx, "publishLifeInfo", bean.getAuKey(), l, type,
                PublishDataInfo.PRODUCTID, bean.getProductId(),
                PublishDataInfo.GOSNAME, bean.getGosName(),
                PublishDataInfo.IMGFILES, bean.getImgFiles(),
                PublishDataInfo.LIFEGUIDEIMG, bean.getLifeguideImg(),
                PublishDataInfo.GOSPRICE, bean.getGosPrice(),
                PublishDataInfo.GOSSTOCK, bean.getGosStock(),
                "gos_supplier", bean.getGosSupplier(),
                PublishDataInfo.GOSLINKMAN, bean.getGosLinkName(),
                PublishDataInfo.GOSCONTACTNUM, bean.getGosContactNum(),
                PublishDataInfo.GOSCATEGORYID, bean.getGosCategoryId(),
                PublishDataInfo.GOSBUSINESSADDRESS, bean.getGosBusinessAddress(),
                PublishDataInfo.BUSINESSPREGION, bean.getBusinessPregion(),
                PublishDataInfo.BUSINESSREGION, bean.getBusinessRegion(),
                PublishDataInfo.BUSINESSREGIONID, bean.getBusinessRegionId(),
                PublishDataInfo.GOSSERRENID1, bean.getGosSerRenid1(),
                PublishDataInfo.GOSSERRENID2, bean.getGosSerRenid2(),
                PublishDataInfo.GOSSERRENID3, bean.getGosSerRenid3(),
                PublishDataInfo.GOSDESCRIPTION, bean.getGosDescription(),
                PublishDataInfo.GOSSERDESC, bean.getGosSerDesc(),
                PublishDataInfo.GOSLAT, bean.getGosLat(),
                PublishDataInfo.GOSLNG, bean.getGosLng(),
                PublishDataInfo.GOSOWNERTYPE, bean.getGosOwnerType(),
                PublishDataInfo.GOSQQ, bean.getGosQQ(),
                PublishDataInfo.GOSMINCONSUM, bean.getGosMinConsum());
    }

    // ---------------------------------------------------------------- 一分钱抢购

    public void oneMinVieForBuy(Context ctx, GetDataListener l, String type) {
        get(ctx, "oneMinVieForBuy", null, l, type);
    }

    public void goods_getGoodInfoByApp(Context ctx, String gosId, GetDataListener l, String type) {
        get(ctx, "goods_getGoodInfoByApp", null, l, type, "gos_id", gosId);
    }

    /** kind 0 即将开始,1 往期 */
    public void spike_Getlists(Context ctx, int page, int kind, GetDataListener l, String type) {
        get(ctx, "spike_Getlists", null, l, type, "page", String.valueOf(page), "kind", String.valueOf(kind));
    }

    /** 参加抢购;用 GET,失败时监听拿到的是空 JSON 而不是 null */
    public void spike_Spikeuser(Context ctx, String oldGosId, GetDataListener l, String type) {
        get(ctx, "spike_Spikeuser", null, l, type, "got_old_gosid", oldGosId);
    }

    /**
     * Same field and value as spike_Spikeuser, sent to the lookup action.
     */
    public void spike_Getspikeuser(Context ctx, String oldGosId, GetDataListener l, String type) {
        get(ctx, "spike_Getspikeuser", null, l, type, "got_old_gosid", oldGosId);
    }

    // ---------------------------------------------------------------- 福袋

    public void getFudaiData(Context ctx, String lugId, GetDataListener l, String type) {
        // The id is recorded before the request goes out, with null stored as "", so a later
        // getFudaiCommentList asks for this lug_id even if this request fails.
        lastLugId = lugId == null ? "" : lugId;
        get(ctx, "getFudaiData", null, l, type, "lug_id", lugId);
    }

    /** 调用方不传福袋 id,沿用最近一次 getFudaiData 的 */
    public void getFudaiCommentList(Context ctx, GetDataListener l, String type) {
        get(ctx, "getFudaiCommentList", null, l, type, "lug_id", lastLugId);
    }

    public void publishFudaiComment(Context ctx, String content, String lugId, List<String> images, GetDataListener l, String type) {
        // Unlike the comment list, this takes lug_id explicitly; the images are comma-joined into
        // imgs.
        post(ctx, "publishFudaiComment", null, l, type, "content", content, "lug_id", lugId, "imgs", join(images));
    }

    public void deleteFudaiPubulishImage(Context ctx, String imagePath, GetDataListener l, String type) {
        post(ctx, "deleteFudaiPubulishImage", null, l, type, "img", imagePath);
    }

    // ---------------------------------------------------------------- 摇一摇

    public void mmgift(Context ctx, GetDataListener l, String type) {
        get(ctx, "mmgift", null, l, type);
    }

    public void mmgift_Shark(Context ctx, String userId, String account, String activityId, String renId, double lat, double lng, GetDataListener l, String type) {
        // post wraps onNewThread(safe(l)) in safe again: a null JSON becomes {} before the thread
        // starts, the callback then runs on a new daemon thread, and the inner safe skips a null
        // listener. lat and lng go as Double text, e.g. 31.2 gives "31.2".
        post(ctx, "mmgift_Shark", null, onNewThread(safe(l)), type, "mer_uid", userId, "u_name", account, "mmo_id", activityId, "ren_id", renId,
                "lat", String.valueOf(lat), "lng", String.valueOf(lng));
    }

    /** 摇一摇页定位到的省、市、区(Ernie 的静态字段) */
    public void region_getAreaId(Context ctx, GetDataListener l, String type) {
        get(ctx, "region_getAreaId", null, l, type, "province", Ernie.province, "city", Ernie.city, "area", Ernie.area);
    }

    /**
     * No fields, only the action and the stored token.
     */
    public void goods_ajaxGetGoodsInfo(Context ctx, GetDataListener l, String type) {
        get(ctx, "goods_ajaxGetGoodsInfo", null, l, type);
    }

    public void cart_addCart(Context ctx, GetDataListener l, String type) {
        // Posts no form fields; only the action and the stored token.
        post(ctx, "cart_addCart", null, l, type);
    }

    // ---------------------------------------------------------------- 聊天

    /** 云信账号与令牌:uid 本人,target_id 聊天对象(店铺) */
    public void getWY_Token(Context ctx, String userId, String targetId, GetDataListener l, String type) {
        get(ctx, "getWY_Token", null, l, type, "uid", userId, "target_id", targetId);
    }

    /** 进入聊天,更新是否有效;结果不交给任何分支 */
    public void checkChatMsg(Context ctx, String otherId, GetDataListener l) {
        // The type is fixed as "api_checkChatMsg", so the caller cannot choose it.
        post(ctx, "checkChatMsg", null, l, "api_checkChatMsg", "other_id", otherId);
    }
}
