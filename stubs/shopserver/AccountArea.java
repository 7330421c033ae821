// Stand-in for the shop server's account side: sign-in and auKey tokens, SMS and image codes, member centre,
// address books, uploads served under /upload/, version check with its package under /download/, chat tokens; state in ShopServer.db.
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * 账号、会员中心、地址、上传、版本、聊天。集合:users、sms_codes(短信验证码,按手机号)、addresses(kind normal 普通收货地址 /
 * hoursell 同城地址,按 uid);对象:switches(两个验证码开关)、version、hoursell(同城首页与配送范围)。
 * 会员中心的计数读 orders、cart、favorites、user_coupons(按 uid)。
 */
class AccountArea {
    /** 短信验证码有效期、验证后可改密码的时限(秒) */
    static final long CODE_TTL = 300, VERIFIED_TTL = 1800;
    private static final String WX_DOWN = "微信登录服务暂时无法连接,请使用账号或手机号登录";
    private static final int[] DIGITS = {0x7b6f, 0x2c97, 0x73e7, 0x73cf, 0x5bc9, 0x79cf, 0x79ef, 0x7249, 0x7bef, 0x7bcf};
    private static final SecureRandom RND = new SecureRandom();
    /** 每个服务器实例上传的文件及上传人的 mer_uid,按 /upload/ 之后的路径 */
    private static final Map<ShopServer, Uploads> FILES = Collections.synchronizedMap(new WeakHashMap<ShopServer, Uploads>());

    private final ShopServer s;
    /** 图片验证码:ctime -> 验证码 */
    private final Map<String, String> captchas = new LinkedHashMap<String, String>() {
        @Override
        protected boolean removeEldestEntry(Map.Entry<String, String> e) {
            return size() > 200;
        }
    };
    /** 最近一次 regist 建的账号(bindTel 不带 auKey) */
    private String lastRegistUid = "";

    private static class Uploads {
        final Map<String, byte[]> data = new ConcurrentHashMap<>();
        final Map<String, String> owner = new ConcurrentHashMap<>();
    }

    static class Fail extends RuntimeException {
        final int flag;

        Fail(int flag, String msg) {
            super(msg);
            this.flag = flag;
        }
    }

    AccountArea(ShopServer s) {
        this.s = s;
        FILES.put(s, new Uploads());
        // 账号
        on("login", r -> {
            JsonObject u = byAccount(r.get("account"));
            need(u != null && !str(u, "password").isEmpty() && str(u, "password").equals(r.get("password")), "账号或密码错误");
            return login(u);
        });
        on("login_tel", r -> {
            checkCode(r.get("mobile"), r.get("code"));
            JsonObject u = byMobile(r.get("mobile"));
            need(u != null, "该手机号未注册");
            return login(u);
        });
        on("login_tel_getmsgcode", r -> {
            checkCaptcha(r);
            need(byMobile(r.get("mobile")) != null, "该手机号未注册");
            return sendCode(r.get("mobile"));
        });
        on("getMsgCode_Register", r -> {
            need(r.get("mobile").matches("1\\d{10}"), "请输入正确的手机号");
            checkCaptcha(r);
            need(byAccount(r.get("mobile")) == null, "该手机号已注册");
            return sendCode(r.get("mobile"));
        });
        on("regist_apk", r -> {
            need(r.get("password").length() >= 6, "密码至少6位");
            JsonObject u = register(r.get("account"), r.get("password"), r.get("recommender"), r.get("code"));
            JsonObject o = done("注册成功");
            o.add("userinfo", userinfo(u));
            return o;
        });
        on("regist_apk_tel", r -> {
            JsonObject u = register(r.get("mobile"), "", r.get("recommender"), r.get("code"));
            JsonObject info = new JsonObject();
            info.addProperty("mer_uid", str(u, "mer_uid"));
            info.addProperty("aukey", token(u));
            JsonObject o = done("注册成功");
            o.add("userinfo", info);
            return o;
        });
        on("regist", this::registAccount);
        on("bindTel", this::bindTel);
        on("checkMobileState", r -> {
            need(r.get("mobile").matches("1\\d{10}"), "请输入正确的手机号");
            need(byMobile(r.get("mobile")) == null, "该手机号已绑定其他账号");
            return done("该手机号可以绑定");
        });
        on("getIsNeedMsgCode", r -> switchReply("isNeedMsgCode"));
        on("getIsNeedImageCode", r -> switchReply("isNeedImageCode"));
        on("captcha_getcode", r -> captcha(r.get("ctime")));
        on("getUserNickname", r -> {
            JsonObject u = byAccount(r.get("account"));
            need(u != null, "推荐人不存在");
            return info(done(""), "mer_nickname", str(u, "mer_nickname"));
        });
        on("getUserInfo", r -> {
            JsonObject u = byAccount(r.get("account"));
            need(u != null, "该账号未注册");
            return info(done(""), "mer_mobile", str(u, "mer_mobile"));
        });
        on("getVerify", r -> {
            need(byMobile(r.get("mobile")) != null, "该手机号未绑定账号");
            return sendCode(r.get("mobile"));
        });
        on("getVerify_find_pw", r -> {
            checkCaptcha(r);
            need(byMobile(r.get("mobile")) != null, "该手机号未绑定账号");
            return sendCode(r.get("mobile"));
        });
        on("getCheckVerify", r -> {
            checkCode(r.get("mobile"), r.get("code"));
            return done("验证成功");
        });
        on("getCheckVerify_find_pw", r -> {
            checkCode(r.get("mobile"), r.get("code"));
            return done("验证成功");
        });
        on("getAlterLoginPw", r -> alterPassword(r, "password"));
        on("getAlterPayPw", r -> alterPassword(r, "paypassword"));
        on("logout", r -> {
            if (r.user != null) {
                r.user.remove("aukey");
            }
            return done("已退出登录");
        });
        on("getUserGroupId", r -> {
            JsonObject o = done("");
            o.addProperty("info", str(user(r), "mer_gid"));
            return o;
        });
        // 微信登录:服务连不上。透传类型(getopenid/wxUser/wxlogin)也不带 openid/unionid/auKey,调用方的链条就此中止
        for (String ac : new String[]{"getWXOpenId", "getWXUserInfo", "loginWX", "isBindWx", "bindWX", "bindWXlogin"}) {
            on(ac, r -> {
                JsonObject o = ShopServer.fail(0, WX_DOWN);
                o.addProperty("errcode", -1);
                o.addProperty("errmsg", WX_DOWN);
                return o;
            });
        }
        // 会员中心
        on("member", this::member);
        on("member_getUserInfo", r -> {
            JsonObject u = user(r), o = done(""), info = new JsonObject();
            info.addProperty("mer_gid", str(u, "mer_gid"));
            info.addProperty("mex_ic_status", str(identity(u), "mex_ic_status"));
            o.add("info", info);
            o.add("infoext", identity(u));
            return o;
        });
        on("getUserBaseInfo", r -> {
            JsonObject u = user(r), o = done(""), info = new JsonObject();
            info.addProperty("mer_mobile", str(u, "mer_mobile"));
            info.addProperty("mer_mobile_attest", str(u, "mer_mobile_attest"));
            info.addProperty("mex_ic_status", str(identity(u), "mex_ic_status"));
            info.addProperty("mex_ic_desc", str(identity(u), "mex_ic_desc"));
            info.addProperty("coin_pay", money(str(u, "mer_balance")));
            o.add("info", info);
            return o;
        });
        on("getHeadUrl", r -> r.user == null ? "" : str(r.user, "mer_avatar"));
        on("changeNickName", r -> {
            JsonObject u = user(r);
            String nick = r.get("mer_nickname").trim();
            need(!nick.isEmpty() && nick.length() <= 20, "昵称为1到20个字");
            u.addProperty("mer_nickname", nick);
            return done("修改成功");
        });
        on("getCardInfo", r -> {
            JsonObject u;
            try {
                // 名片页从网址里截下的 ucard 仍带网址编码(如 %3D),先解开
                String ucard = java.net.URLDecoder.decode(r.get("ucard").replace("+", "%2B"), "UTF-8");
                u = byAccount(new String(Base64.getMimeDecoder().decode(ucard.replace(' ', '+')), StandardCharsets.UTF_8).trim());
            } catch (IllegalArgumentException e) {
                u = null;
            }
            need(u != null, "名片不存在");
            String name = str(identity(u), "mex_realname");
            return info(done(""), "cad_realname", name.isEmpty() ? str(u, "mer_nickname") : name);
        });
        on("checkIdentity", this::checkIdentity);
        on("getIdentityInfo", r -> {
            JsonObject ext = identity(user(r)).deepCopy(), o = done("");
            ext.addProperty("img_url", "");
            o.add("extinfo", ext);
            o.add("memberextinfo", ext);
            return o;
        });
        on("checkBeproductSeller", this::sellerApply);
        // 上传:原始请求体就是图片,参数在查询串;upload_saveCameraAndroid 也收 multipart 的 type + file
        on("uploadImage", r -> upload(r, user(r), "1".equals(r.get("imgType")) ? "head" : "identity"));
        on("uploadImage_Fudai", r -> upload(r, user(r), "fudai"));
        on("uploadImageByMoreShop", r -> upload(r, user(r), "5".equals(r.get("imgType")) ? "goods" : "store"));
        on("upload_saveCameraAndroid", r -> upload(r, r.user, "life"));
        // 普通收货地址
        on("getMyLocation", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject a : addresses(user(r), "normal")) {
                list.add(view(a, "ads_id", "ads_consignee", "ads_phone_tel", "ads_zipcode", "province", "city", "area",
                        "ads_region_name", "ads_ads", "ads_default"));
            }
            need(list.size() > 0, "您还没有收货地址,请先添加");
            JsonObject o = done("");
            o.add("lists", list);
            return o;
        });
        on("saveAddressInfo", this::saveAddress);
        on("deleteNormalAddress", r -> {
            s.table("addresses").remove(address(user(r), "normal", r.get("ads_id")));
            return done("删除成功");
        });
        on("setDefaultNormalAddress", r -> {
            JsonObject u = user(r), a = address(u, "normal", r.get("ads_id"));
            for (JsonObject x : addresses(u, "normal")) {
                x.addProperty("ads_default", x == a ? "1" : "0");
            }
            return done("设置成功");
        });
        // 同城地址
        on("getHoursellAddress", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject a : addresses(user(r), "hoursell")) {
                list.add(hoursellView(a));
            }
            JsonObject o = done("");
            o.add("lists", list);
            return o;
        });
        on("getHoursellAddressInfo", r -> {
            JsonObject o = done("");
            o.add("info", hoursellView(address(user(r), "hoursell", r.get("ads_id"))));
            return o;
        });
        on("addHoursellAddress", this::saveHoursell);
        on("DeleteHoursellAddress", r -> {
            JsonObject u = user(r);
            int n = 0;
            for (String id : r.get("ads_ids").split(",")) {
                for (JsonObject a : addresses(u, "hoursell")) {
                    if (str(a, "ads_id").equals(id.trim()) && s.table("addresses").remove(a)) {
                        n++;
                    }
                }
            }
            need(n > 0, "地址不存在");
            return done("删除成功");
        });
        on("judgeHoursellAddress", this::judge);
        on("getHoursellHomePage", r -> {
            JsonObject home = obj("hoursell"), lists = new JsonObject(), o = done("");
            lists.add("index_lunbo", home.has("index_lunbo") ? home.get("index_lunbo") : new JsonArray());
            lists.add("index_cate", home.has("index_cate") ? home.get("index_cate") : new JsonArray());
            o.add("lists", lists);
            return o;
        });
        // 版本与聊天
        on("checkNewVersion", r -> {
            JsonObject v = obj("version"), o = done(""), info = new JsonObject();
            boolean newer = toInt(r.get("versioncode")) < toInt(str(v, "versioncode"));
            o.addProperty("isCheck", newer ? "1" : "0");
            o.addProperty("url", newer ? s.url() + str(v, "url") : "");
            o.addProperty("versionname", str(v, "versionname"));
            info.addProperty("apk_remark", newer ? str(v, "apk_remark") : "");
            o.add("info", info);
            return o;
        });
        on("getWY_Token", r -> {
            JsonObject u = r.user != null ? r.user : byUid(r.get("uid"));
            need(u != null, "请先登录");
            JsonObject store = find(s.table("stores"), "ste_id", r.get("target_id"));
            need(store != null, "商家不存在");
            JsonObject msg = new JsonObject();
            msg.addProperty("imaccid", imAccount(u, "u"));
            msg.addProperty("imtoken", str(u, "imtoken"));
            msg.addProperty("tagaccid", imAccount(store, "store"));
            msg.addProperty("tagtoken", str(store, "imtoken"));
            JsonObject o = ShopServer.ok();
            o.add("msg", msg);
            return o;
        });
        on("checkChatMsg", r -> {
            String id = r.get("other_id");
            boolean known = find(s.table("stores"), "ste_id", id) != null || find(s.table("stores"), "imaccid", id) != null
                    || find(s.table("users"), "imaccid", id) != null;
            need(known, "聊天对象不存在");
            return done("");
        });
    }

    // ------------------------------------------------------------------ 供 ShopServer 和其他区域使用

    /** The user signed in with this auKey token, or null. */
    static JsonObject userByToken(ShopServer s, String auKey) {
        return auKey == null || auKey.isEmpty() ? null : find(s.table("users"), "aukey", auKey);
    }

    /** The newer version's package served under /download/: a zip holding only the version record. */
    static byte[] apk(ShopServer s) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(out)) {
            zip.putNextEntry(new java.util.zip.ZipEntry("version.json"));
            synchronized (s) {
                zip.write(s.db.get("version").toString().getBytes(StandardCharsets.UTF_8));
            }
        }
        return out.toByteArray();
    }

    /** A stored upload by its path under /upload/, or null; an image path the data names without an upload gets a placeholder. */
    static byte[] file(ShopServer s, String path) {
        Uploads up = FILES.get(s);
        byte[] b = up == null ? null : up.data.get(path);
        if (b != null) {
            return b;
        }
        String p = path;
        while (p.startsWith("upload/")) {
            p = p.substring("upload/".length());
        }
        if (p.isEmpty() || !p.matches("(?i).+\\.(png|jpe?g|gif|webp)")) {
            return null;
        }
        synchronized (s) {
            if (!s.db.toString().contains(p)) {
                return null;
            }
        }
        int w = 120, c = 0x808080 | (p.hashCode() & 0x7f7f7f);
        int[] px = new int[w * w];
        java.util.Arrays.fill(px, c);
        return png(w, w, px);
    }

    /** 上传这个文件的用户 mer_uid;不是上传的文件(或匿名上传)为 "" */
    static String uploadOwner(ShopServer s, String path) {
        Uploads up = FILES.get(s);
        String uid = up == null ? null : up.owner.get(path);
        return uid == null ? "" : uid;
    }

    static void deleteUpload(ShopServer s, String path) {
        Uploads up = FILES.get(s);
        if (up != null) {
            up.data.remove(path);
            up.owner.remove(path);
        }
    }

    /** 头像路径(/upload/ 之后),没有时为 "" */
    static String avatar(ShopServer s, JsonObject u) {
        return str(u, "mer_avatar");
    }

    /** 实名认证状态(设置页的读法):""/0 未认证,1 审核中,2 通过,-1 未通过 */
    static String identityStatus(ShopServer s, JsonObject u) {
        return str(identity(u), "mex_ic_status");
    }

    // ------------------------------------------------------------------ 账号

    private JsonObject login(JsonObject u) {
        if ("1".equals(str(u, "disabled"))) {
            throw new Fail(-5, "您的帐号已被禁用,请联系客服");
        }
        JsonObject o = done("登录成功");
        o.addProperty("auKey", token(u));
        o.add("userinfo", userinfo(u));
        return o;
    }

    private static JsonObject userinfo(JsonObject u) {
        JsonObject i = view(u, "mer_uid", "mer_uname", "mer_nickname", "mer_gid", "mer_mobile", "mer_iswx", "imaccid", "imtoken");
        i.addProperty("mer_pwd", "");
        return i;
    }

    /** 每个用户一个稳定的令牌,登出后下次登录换新 */
    private static String token(JsonObject u) {
        if (str(u, "aukey").isEmpty()) {
            u.addProperty("aukey", hex(16));
        }
        return str(u, "aukey");
    }

    /** 手机号注册(regist_apk 的账号就是手机号);验证码开关打开时核对短信验证码 */
    private JsonObject register(String mobile, String password, String recommender, String code) {
        need(mobile.matches("1\\d{10}"), "请输入正确的手机号");
        need(byAccount(mobile) == null, "该手机号已注册");
        boolean checked = "1".equals(str(obj("switches"), "isNeedMsgCode"));
        if (checked) {
            checkCode(mobile, code);
        }
        JsonObject u = newUser(mobile, password, "用户" + mobile.substring(7), recommender);
        u.addProperty("mer_mobile", mobile);
        u.addProperty("mer_mobile_attest", checked ? "1" : "0");
        return u;
    }

    private JsonObject newUser(String account, String password, String nickname, String recommender) {
        JsonObject ref = recommender.isEmpty() ? null : byAccount(recommender);
        need(recommender.isEmpty() || ref != null, "推荐人不存在");
        JsonObject u = new JsonObject();
        String uid = nextId("users", "mer_uid");
        u.addProperty("mer_uid", uid);
        u.addProperty("mer_uname", account);
        u.addProperty("mer_nickname", nickname);
        u.addProperty("mer_mobile", "");
        u.addProperty("mer_mobile_attest", "0");
        u.addProperty("mer_gid", "1");
        u.addProperty("password", password);
        u.addProperty("paypassword", "");
        u.addProperty("mer_balance", "0.00");
        u.addProperty("mer_freeze", "0.00");
        u.addProperty("mer_score", "0");
        u.addProperty("mer_pv", "0");
        u.addProperty("mer_iswx", "0");
        u.addProperty("recommender", ref == null ? "" : str(ref, "mer_uid"));
        u.addProperty("disabled", "0");
        u.addProperty("mer_avatar", "");
        u.addProperty("imaccid", "u" + uid);
        u.addProperty("imtoken", hex(16));
        u.addProperty("mer_addtime", String.valueOf(now()));
        s.table("users").add(u);
        System.out.println("[账号] 新用户 " + account + " (uid " + uid + ")");
        return u;
    }

    /** 微信完善资料页的"注册新账号":账号 + 密码 + 昵称,unionid 记在账号上 */
    private JsonObject registAccount(ShopServer.Req r) {
        String account = r.get("account").trim();
        need(account.matches("[A-Za-z0-9_]{4,20}"), "账号为4到20位字母、数字或下划线");
        need(byAccount(account) == null, "该账号已存在");
        need(r.get("password").length() >= 6, "密码至少6位");
        String nick = r.get("nickname").trim();
        JsonObject u = newUser(account, r.get("password"), nick.isEmpty() ? account : nick, "");
        if (!r.get("unionid").isEmpty()) {
            u.addProperty("wx_unionid", r.get("unionid"));
            u.addProperty("mer_iswx", "1");
        }
        lastRegistUid = str(u, "mer_uid");
        JsonObject o = done("注册成功");
        o.addProperty("auKey", token(u));
        o.add("userinfo", userinfo(u));
        return o;
    }

    /** 绑定手机:登录的用户,否则刚由 regist 建的账号 */
    private JsonObject bindTel(ShopServer.Req r) {
        JsonObject u = r.user != null ? r.user : byUid(lastRegistUid);
        need(u != null, "请先登录");
        String mobile = r.get("mobile");
        checkCode(mobile, r.get("code"));
        JsonObject other = byMobile(mobile);
        need(other == null || other == u, "该手机号已绑定其他账号");
        String rec = r.get("recommender").trim();
        if (!rec.isEmpty() && str(u, "recommender").isEmpty()) {
            JsonObject ref = byAccount(rec);
            need(ref != null && ref != u, "推荐人不存在");
            u.addProperty("recommender", str(ref, "mer_uid"));
        }
        u.addProperty("mer_mobile", mobile);
        u.addProperty("mer_mobile_attest", "1");
        return done("绑定成功");
    }

    /** 改登录/支付密码:手机号须刚验证过;支付密码也可由本人首次设置 */
    private JsonObject alterPassword(ShopServer.Req r, String field) {
        String pw = r.get("pw"), mobile = r.get("mobile");
        need(pw.length() >= 6, "密码至少6位");
        need(pw.equals(r.get("pw2")), "两次输入的密码不一致");
        if (field.equals("paypassword")) {
            need(pw.matches("\\d{6}"), "支付密码为6位数字");
        }
        JsonObject u = byMobile(mobile);
        need(u != null, "该手机号未绑定账号");
        JsonObject rec = find(s.table("sms_codes"), "mobile", mobile);
        boolean verified = rec != null && now() - toLong(str(rec, "verified")) <= VERIFIED_TTL;
        boolean firstPay = field.equals("paypassword") && r.user == u && str(u, field).isEmpty();
        need(verified || firstPay, "请先验证手机");
        u.addProperty(field, pw);
        return done("修改成功");
    }

    private JsonObject sendCode(String mobile) {
        need(mobile.matches("1\\d{10}"), "请输入正确的手机号");
        JsonObject rec = find(s.table("sms_codes"), "mobile", mobile);
        if (rec == null) {
            rec = new JsonObject();
            rec.addProperty("mobile", mobile);
            s.table("sms_codes").add(rec);
        }
        String code = String.format("%06d", RND.nextInt(1000000));
        rec.addProperty("code", code);
        rec.addProperty("time", String.valueOf(now()));
        rec.addProperty("verified", "0");
        // The code goes only to standard output: this stub sends no text message, whereas an SMS
        // login flow delivers the code to the phone, so here a tester has to read it from the
        // server console.
        System.out.println("[短信] " + mobile + " 验证码 " + code + "(" + CODE_TTL / 60 + "分钟内有效)");
        return done("验证码已发送");
    }

    /** 验证码在有效期内可反复使用(注册后紧接着的手机号登录还要用一次) */
    private void checkCode(String mobile, String code) {
        JsonObject rec = find(s.table("sms_codes"), "mobile", mobile);
        need(rec != null && !code.isEmpty() && code.equals(str(rec, "code")), "验证码错误");
        need(now() - toLong(str(rec, "time")) <= CODE_TTL, "验证码已过期,请重新获取");
        rec.addProperty("verified", String.valueOf(now()));
    }

    private void checkCaptcha(ShopServer.Req r) {
        if ("1".equals(str(obj("switches"), "isNeedImageCode"))) {
            String code = captchas.remove(r.get("ctime"));
            need(code != null && code.equalsIgnoreCase(r.get("imgcode").trim()), "图片验证码错误");
        }
    }

    private JsonObject switchReply(String key) {
        return ShopServer.fail(toInt(str(obj("switches"), key)) == 1 ? 1 : 0, "");
    }

    /** 4 位数字的图片验证码,按 ctime 记下 */
    private byte[] captcha(String ctime) {
        need(!ctime.isEmpty(), "缺少 ctime");
        String code = String.format("%04d", RND.nextInt(10000));
        captchas.put(ctime, code);
        System.out.println("[图片验证码] ctime " + ctime + " -> " + code);
        int w = 84, h = 30, scale = 4;
        int[] px = new int[w * h];
        java.util.Arrays.fill(px, 0xf2f2f2);
        for (int i = 0; i < 60; i++) {
            px[RND.nextInt(px.length)] = 0xb0b0b0;
        }
        for (int d = 0; d < 4; d++) {
            int bits = DIGITS[code.charAt(d) - '0'], color = RND.nextInt(0x60) << 16 | RND.nextInt(0x60) << 8 | 0x80;
            int x0 = 8 + d * 18, y0 = 3 + RND.nextInt(5);
            for (int k = 0; k < 15; k++) {
                if ((bits >> (14 - k) & 1) == 1) {
                    for (int dy = 0; dy < scale; dy++) {
                        for (int dx = 0; dx < scale; dx++) {
                            px[(y0 + k / 3 * scale + dy) * w + x0 + k % 3 * scale + dx] = color;
                        }
                    }
                }
            }
        }
        return png(w, h, px);
    }

    // ------------------------------------------------------------------ 会员中心

    private JsonObject member(ShopServer.Req r) {
        JsonObject u = user(r), info = new JsonObject(), id = identity(u);
        String uid = str(u, "mer_uid");
        int[] orders = new int[4];
        for (JsonObject o : mine("orders", uid)) {
            int st = toInt(str(o, "status"));
            if (st >= 1 && st <= 3) {
                orders[st]++;
            }
        }
        int favs = 0, coupons = 0;
        for (JsonObject f : mine("favorites", uid)) {
            favs += str(f, "kind").equals("store") ? 0 : 1;
        }
        for (JsonObject c : mine("user_coupons", uid)) {
            coupons += !"1".equals(str(c, "cor_used")) && toLong(str(c, "cor_ext_time")) >= now() ? 1 : 0;
        }
        BigDecimal balance = new BigDecimal(money(str(u, "mer_balance"))), freeze = new BigDecimal(money(str(u, "mer_freeze")));
        info.addProperty("unpayorder", orders[1]);
        info.addProperty("unsendorder", String.valueOf(orders[2]));
        info.addProperty("untakeorder", orders[3]);
        info.addProperty("coupons", String.valueOf(coupons));
        info.addProperty("total", balance.add(freeze).setScale(2, RoundingMode.HALF_UP).toPlainString());
        info.addProperty("mer_balance", balance.toPlainString());
        info.addProperty("mer_freeze", freeze.toPlainString());
        info.addProperty("mer_score", str(u, "mer_score"));
        info.addProperty("mer_pv", str(u, "mer_pv"));
        info.addProperty("mer_mobile", str(u, "mer_mobile"));
        info.addProperty("mer_mobile_attest", str(u, "mer_mobile_attest"));
        info.addProperty("mex_ic_status", str(id, "mex_ic_status"));
        info.addProperty("mex_ic_desc", str(id, "mex_ic_desc"));
        info.addProperty("mer_iswx", str(u, "mer_iswx"));
        info.addProperty("car_num", String.valueOf(mine("cart", uid).size()));
        info.addProperty("favgoods_num", String.valueOf(favs));
        JsonObject o = done("");
        o.add("info", info);
        return o;
    }

    private static JsonObject identity(JsonObject u) {
        return u != null && u.has("identity") ? u.getAsJsonObject("identity") : new JsonObject();
    }

    /** 实名认证:18 位身份证号校验位正确即通过 */
    private JsonObject checkIdentity(ShopServer.Req r) {
        JsonObject u = user(r);
        need(!"2".equals(str(identity(u), "mex_ic_status")), "您已通过身份认证");
        String name = r.get("mex_realname").trim(), no = r.get("mex_ic_number").trim().toUpperCase();
        need(!name.isEmpty(), "请输入真实姓名");
        need(idNumberValid(no), "身份证号码有误");
        need(!r.get("mex_ic_apic").isEmpty() && !r.get("mex_ic_bpic").isEmpty(), "请上传身份证正反面照片");
        JsonObject id = new JsonObject();
        id.addProperty("mex_realname", name);
        id.addProperty("mex_ic_number", no);
        id.addProperty("mex_ic_apic", r.get("mex_ic_apic"));
        id.addProperty("mex_ic_bpic", r.get("mex_ic_bpic"));
        // Status 2 (passed) is set as soon as the checksum in idNumberValid holds; this stub runs
        // no review, even though its status scale also has 1 for under review and -1 for rejected.
        id.addProperty("mex_ic_status", "2");
        id.addProperty("mex_ic_desc", "");
        id.addProperty("mex_addtime", String.valueOf(now()));
        u.add("identity", id);
        return done("认证成功");
    }

    static boolean idNumberValid(String no) {
        if (!no.matches("\\d{17}[\\dX]")) {
            return false;
        }
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (no.charAt(i) - '0') * w[i];
        }
        return "10X98765432".charAt(sum % 11) == no.charAt(17);
    }

    private JsonObject sellerApply(ShopServer.Req r) {
        JsonObject u = user(r), old = u.has("seller") ? u.getAsJsonObject("seller") : null;
        need(old == null || "-1".equals(str(old, "status")), "已提交过申请,请等待审核");
        need("2".equals(str(identity(u), "mex_ic_status")), "请先完成身份认证");
        JsonObject app = new JsonObject();
        for (String k : new String[]{"ste_image", "ste_name", "ste_address", "ste_tel", "ste_license"}) {
            need(!r.get(k).trim().isEmpty(), "请完整填写店铺信息并上传图片");
            app.addProperty(k, r.get(k).trim());
        }
        app.addProperty("status", "0");
        app.addProperty("addtime", String.valueOf(now()));
        u.add("seller", app);
        return done("提交成功,请等待审核");
    }

    private JsonObject upload(ShopServer.Req r, JsonObject u, String dir) {
        byte[] data = r.body;
        if (r.contentType.startsWith("multipart/form-data")) {
            data = multipartFile(r);
        }
        need(data != null && data.length > 0, "上传失败");
        boolean png = data.length > 4 && data[1] == 'P' && data[2] == 'N' && data[3] == 'G';
        String path = dir + "/" + (u == null ? "0" : str(u, "mer_uid")) + "_" + System.currentTimeMillis() + "_" + RND.nextInt(1000)
                + (png ? ".png" : ".jpg");
        FILES.get(s).data.put(path, data);
        FILES.get(s).owner.put(path, str(u, "mer_uid"));
        if (dir.equals("head")) {
            u.addProperty("mer_avatar", path);
        }
        JsonObject o = ShopServer.ok();
        o.addProperty("flag", "1");
        o.addProperty("msg", "上传成功");
        o.addProperty("img", path);
        o.addProperty("url", path);
        o.addProperty("imgfiles", path);
        return o;
    }

    /** multipart 里 name="file" 的内容(name="type" 的文字不影响存放) */
    private static byte[] multipartFile(ShopServer.Req r) {
        int b = r.contentType.indexOf("boundary=");
        if (b < 0) {
            return null;
        }
        String boundary = "--" + r.contentType.substring(b + 9).replace("\"", "").trim();
        String text = new String(r.body, StandardCharsets.ISO_8859_1);
        for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            if (head > 0 && part.substring(0, head).contains("name=\"file\"")) {
                String content = part.substring(head + 4);
                if (content.endsWith("\r\n")) {
                    content = content.substring(0, content.length() - 2);
                }
                return content.getBytes(StandardCharsets.ISO_8859_1);
            }
        }
        return null;
    }

    // ------------------------------------------------------------------ 地址

    private List<JsonObject> addresses(JsonObject u, String kind) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : mine("addresses", str(u, "mer_uid"))) {
            if (str(a, "kind").equals(kind)) {
                out.add(a);
            }
        }
        return out;
    }

    private JsonObject address(JsonObject u, String kind, String id) {
        for (JsonObject a : addresses(u, kind)) {
            if (str(a, "ads_id").equals(id)) {
                return a;
            }
        }
        throw new Fail(0, "地址不存在");
    }

    /** 地址的公共字段;ads_id 为空时新建 */
    private JsonObject saveCommon(ShopServer.Req r, JsonObject u, String kind) {
        JsonObject a = r.get("ads_id").isEmpty() ? null : address(u, kind, r.get("ads_id"));
        need(!r.get("ads_consignee").trim().isEmpty(), "请填写收货人");
        need(r.get("ads_phone_tel").trim().matches("[0-9\\-]{7,20}"), "请填写正确的联系电话");
        need(!r.get("ads_ads").trim().isEmpty(), "请填写详细地址");
        need(!r.get("province").isEmpty() && !r.get("city").isEmpty(), "请选择所在地区");
        if (a == null) {
            need(addresses(u, kind).size() < 20, "最多保存20个地址");
            a = new JsonObject();
            a.addProperty("ads_id", nextId("addresses", "ads_id"));
            a.addProperty("uid", str(u, "mer_uid"));
            a.addProperty("kind", kind);
            a.addProperty("ads_default", "0");
            s.table("addresses").add(a);
        }
        for (String k : new String[]{"ads_consignee", "ads_phone_tel", "province", "city", "area", "ads_ads"}) {
            a.addProperty(k, r.get(k).trim());
        }
        a.addProperty("ads_region_name", (r.get("province") + " " + r.get("city") + " " + r.get("area")).trim());
        a.addProperty("region", r.get("province") + "," + r.get("city") + "," + r.get("area"));
        return a;
    }

    private JsonObject saveAddress(ShopServer.Req r) {
        JsonObject u = user(r), a = saveCommon(r, u, "normal");
        a.addProperty("ads_zipcode", r.get("ads_zipcode").trim());
        if ("1".equals(r.get("ads_default"))) {
            for (JsonObject x : addresses(u, "normal")) {
                x.addProperty("ads_default", x == a ? "1" : "0");
            }
        } else {
            a.addProperty("ads_default", "0");
        }
        JsonObject o = done("保存成功");
        o.addProperty("addr_id", str(a, "ads_id"));
        return o;
    }

    private JsonObject saveHoursell(ShopServer.Req r) {
        JsonObject u = user(r);
        try {
            Double.parseDouble(r.get("ads_lat"));
            Double.parseDouble(r.get("ads_lng"));
        } catch (NumberFormatException e) {
            throw new Fail(0, "请在地图上选择地址");
        }
        boolean add = r.get("ads_id").isEmpty();
        JsonObject a = saveCommon(r, u, "hoursell");
        a.addProperty("ads_sex", "2".equals(r.get("ads_sex")) ? "2" : "1");
        for (String k : new String[]{"ads_doornum", "ads_lat", "ads_lng"}) {
            a.addProperty(k, r.get(k).trim());
        }
        JsonObject o = done(add ? "添加成功" : "修改成功");
        o.addProperty("ads_id", str(a, "ads_id"));
        return o;
    }

    private static JsonObject hoursellView(JsonObject a) {
        return view(a, "ads_id", "ads_consignee", "ads_phone_tel", "ads_ads", "ads_doornum", "ads_lat", "ads_lng", "ads_sex",
                "region", "province", "city", "area");
    }

    /** 能否配送:商家有坐标时看距离是否在配送半径内,否则看地址是否在同城服务的城市 */
    private JsonObject judge(ShopServer.Req r) {
        JsonObject u = user(r), home = obj("hoursell"), store = find(s.table("stores"), "ste_id", r.get("ste_id"));
        double radius = toDouble(str(home, "radius_km"), 5);
        JsonArray ship = new JsonArray();
        for (String id : r.get("ads_ids").split(",")) {
            if (id.trim().isEmpty()) {
                continue;
            }
            JsonObject a = null;
            for (JsonObject x : addresses(u, "hoursell")) {
                a = str(x, "ads_id").equals(id.trim()) ? x : a;
            }
            boolean ok;
            if (a == null) {
                ok = false;
            } else if (store != null && !str(store, "ste_lat").isEmpty() && !str(store, "ste_lng").isEmpty()) {
                ok = km(toDouble(str(a, "ads_lat"), 0), toDouble(str(a, "ads_lng"), 0),
                        toDouble(str(store, "ste_lat"), 0), toDouble(str(store, "ste_lng"), 0)) <= radius;
            } else {
                ok = str(a, "city").equals(str(home, "city"));
            }
            ship.add(ok ? 1 : 0);
        }
        JsonObject o = done("");
        o.add("isship", ship);
        return o;
    }

    static double km(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371 * 2 * Math.asin(Math.sqrt(h));
    }

    // ------------------------------------------------------------------ 小工具

    private void on(String ac, ShopServer.Action a) {
        s.on(ac, r -> {
            try {
                return a.handle(r);
            } catch (Fail f) {
                return ShopServer.fail(f.flag, f.getMessage());
            }
        });
    }

    static void need(boolean ok, String msg) {
        if (!ok) {
            throw new Fail(0, msg);
        }
    }

    private static JsonObject user(ShopServer.Req r) {
        if (r.user == null) {
            throw new Fail(-1, "请先登录");
        }
        return r.user;
    }

    private JsonObject byUid(String uid) {
        return uid.isEmpty() ? null : find(s.table("users"), "mer_uid", uid);
    }

    private JsonObject byMobile(String mobile) {
        return mobile.isEmpty() ? null : find(s.table("users"), "mer_mobile", mobile);
    }

    /** 账号名或绑定的手机号 */
    private JsonObject byAccount(String account) {
        JsonObject u = account.isEmpty() ? null : find(s.table("users"), "mer_uname", account);
        return u != null ? u : byMobile(account);
    }

    private List<JsonObject> mine(String table, String uid) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.table(table)) {
            if (e.isJsonObject() && str(e.getAsJsonObject(), "uid").equals(uid)) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    private JsonObject obj(String name) {
        return s.db.has(name) && s.db.get(name).isJsonObject() ? s.db.getAsJsonObject(name) : new JsonObject();
    }

    /** IM 账号,没有时生成并记下 */
    private static String imAccount(JsonObject o, String prefix) {
        if (str(o, "imaccid").isEmpty()) {
            o.addProperty("imaccid", prefix + str(o, prefix.equals("u") ? "mer_uid" : "ste_id"));
            o.addProperty("imtoken", hex(16));
        }
        return str(o, "imaccid");
    }

    static JsonObject find(JsonArray rows, String key, String value) {
        for (JsonElement e : rows) {
            if (e.isJsonObject() && str(e.getAsJsonObject(), key).equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** 新记录的 id:比用过的都大(删掉的 id 不再使用),计数记在 db 的 account_seq */
    private String nextId(String table, String key) {
        if (!s.db.has("account_seq")) {
            s.db.add("account_seq", new JsonObject());
        }
        JsonObject seq = s.db.getAsJsonObject("account_seq");
        long max = toLong(str(seq, table));
        for (JsonElement e : s.table(table)) {
            max = Math.max(max, toLong(str(e.getAsJsonObject(), key)));
        }
        seq.addProperty(table, max + 1);
        return String.valueOf(max + 1);
    }

    private static JsonObject view(JsonObject o, String... keys) {
        JsonObject v = new JsonObject();
        for (String k : keys) {
            v.addProperty(k, str(o, k));
        }
        return v;
    }

    private static JsonObject done(String msg) {
        JsonObject o = ShopServer.ok();
        o.addProperty("msg", msg);
        return o;
    }

    private static JsonObject info(JsonObject o, String key, String value) {
        JsonObject info = new JsonObject();
        info.addProperty(key, value);
        o.add("info", info);
        return o;
    }

    static String str(JsonObject o, String k) {
        if (o == null || !o.has(k) || o.get(k).isJsonNull()) {
            return "";
        }
        JsonElement e = o.get(k);
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static String money(String v) {
        try {
            return new BigDecimal(v).setScale(2, RoundingMode.HALF_UP).toPlainString();
        } catch (NumberFormatException e) {
            return "0.00";
        }
    }

    private static int toInt(String v) {
        return (int) toLong(v);
    }

    private static long toLong(String v) {
        try {
            return Long.parseLong(v.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static double toDouble(String v, double def) {
        try {
            return Double.parseDouble(v.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static String hex(int bytes) {
        byte[] b = new byte[bytes];
        RND.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }

    /** 最简单的 RGB 真彩 PNG */
    static byte[] png(int w, int h, int[] px) {
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            for (int y = 0; y < h; y++) {
                raw.write(0);
                for (int x = 0; x < w; x++) {
                    int c = px[y * w + x];
                    raw.write(c >> 16);
                    raw.write(c >> 8);
                    raw.write(c);
                }
            }
            ByteArrayOutputStream z = new ByteArrayOutputStream();
            DeflaterOutputStream d = new DeflaterOutputStream(z);
            d.write(raw.toByteArray());
            d.close();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
            ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
            DataOutputStream hd = new DataOutputStream(ihdr);
            hd.writeInt(w);
            hd.writeInt(h);
            hd.write(new byte[]{8, 2, 0, 0, 0});
            chunk(out, "IHDR", ihdr.toByteArray());
            chunk(out, "IDAT", z.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        DataOutputStream o = new DataOutputStream(out);
        byte[] t = type.getBytes(StandardCharsets.ISO_8859_1);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        o.writeInt(data.length);
        o.write(t);
        o.write(data);
        o.writeInt((int) crc.getValue());
    }
}
