// Stand-in for the shop server's promotion actions: one-penny seckill rounds, lucky bags (福袋) and their comments,
// the shake lottery (摇一摇), group-buy (拼团) shares and the group-buy/bargain pay actions.
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

import static shopserver.InfoArea.need;
import static shopserver.InfoArea.uid;
import static shopserver.InfoArea.user;
import static shopserver.ShopArea.fmt;
import static shopserver.ShopArea.money;
import static shopserver.ShopArea.num;
import static shopserver.ShopArea.now;
import static shopserver.ShopArea.str;

/**
 * 集合:spike_goods、spike_rounds、fudai_bags、fudai_comments、mmgift_activities、mmgift_prizes、mmgift_draws、groupbuys、
 * mix_orders;支付记录写入商城区的 payments。
 */
class InfoAreaPromo {
    /** 一分钱抢购:每 PERIOD 秒开一轮(从整点对齐),开始后 DURATION 秒内可参与,结束时抽出得主 */
    static final long PERIOD = 600, DURATION = 60;
    static final int AHEAD = 10, SPIKE_PAGE = 5, MAX_COMMENT_IMAGES = 3;
    private final InfoArea a;
    private final ShopServer s;
    private final Random random = new SecureRandom();
    private int seq;

    InfoAreaPromo(InfoArea a) {
        this.a = a;
        this.s = a.s;
        a.on("oneMinVieForBuy", r -> current());
        a.on("goods_getGoodInfoByApp", this::goodInfo);
        a.on("spike_Getlists", this::rounds);
        a.on("spike_Spikeuser", this::join);
        a.on("spike_Getspikeuser", this::result);
        a.on("getFudaiData", this::bagData);
        a.on("getFudaiCommentList", this::comments);
        a.on("publishFudaiComment", this::comment);
        a.on("deleteFudaiPubulishImage", this::deleteImage);
        a.on("mmgift", r -> activities());
        a.on("mmgift_Shark", this::shake);
        a.on("region_getAreaId", this::areaId);
        a.on("goods_ajaxGetGoodsInfo", r -> prizeGoods(r, false));
        a.on("cart_addCart", r -> prizeGoods(r, true));
        a.on("getShareData_MixOrder", this::groupShare);
        a.on("addShareCount", this::shareCount);
        a.on("getAliCode_MixOrder", r -> pay(r, "alipay"));
        a.on("getAliCode_MixOrder_Cut", r -> pay(r, "alipay"));
        a.on("getWXCode_MixOrder", r -> pay(r, "wxpay"));
        a.on("getWXCode_MixOrder_Cut", r -> pay(r, "wxpay"));
    }

    // ---------------------------------------------------------------- 一分钱抢购

    /** 第 k 轮(开始于 k*PERIOD);create 为 true 时记入 spike_rounds,否则未记录的轮次只算出来不保存 */
    private JsonObject round(long k, boolean create) {
        JsonObject rd = a.find("spike_rounds", "round", String.valueOf(k));
        if (rd == null) {
            List<JsonObject> goods = a.rows("spike_goods");
            rd = new JsonObject();
            rd.addProperty("round", String.valueOf(k));
            rd.addProperty("got_old_gosid", str(goods.get((int) (k % goods.size())), "got_old_gosid"));
            rd.addProperty("start", String.valueOf(k * PERIOD));
            rd.add("users", new JsonArray());
            rd.addProperty("drawn", "0");
            if (create) {
                s.table("spike_rounds").add(rd);
            }
        }
        return rd;
    }

    /** 正在进行的一轮,没有时为下一轮 */
    private static long currentRound() {
        long k = now() / PERIOD;
        return now() < k * PERIOD + DURATION ? k : k + 1;
    }

    private static boolean ended(JsonObject rd) {
        return now() >= num(str(rd, "start")) + DURATION;
    }

    /** 结束后从参与者中随机抽出一位得主(只抽一次) */
    private void draw(JsonObject rd) {
        if (str(rd, "drawn").equals("1") || !ended(rd)) {
            return;
        }
        JsonArray users = InfoArea.strings(rd, "users"), won = new JsonArray();
        if (users.size() > 0) {
            won.add(users.get(random.nextInt(users.size())));
        }
        rd.add("succ_user", won);
        rd.addProperty("drawn", "1");
    }

    private JsonObject item(JsonObject rd, boolean withWinners) {
        JsonObject g = a.find("spike_goods", "got_old_gosid", str(rd, "got_old_gosid")), x = new JsonObject();
        for (String k : new String[]{"got_old_gosid", "gos_name", "gos_price", "gos_market_price", "gos_like", "gos_views",
                "got_supplier_name", "gos_shop_category_fid", "gos_shop_category_fid_name"}) {
            x.addProperty(k, str(g, k));
        }
        List<String> imgs = new ArrayList<>();
        for (JsonElement e : InfoArea.strings(g, "images")) {
            imgs.add(e.getAsString());
        }
        x.addProperty("gos_thumbnail", String.join(",", imgs));
        x.addProperty("gos_action_starttime", str(rd, "start"));
        if (withWinners) {
            x.add("succ_user", InfoArea.strings(rd, "succ_user"));
        }
        return x;
    }

    private JsonObject current() {
        JsonObject rd = round(currentRound(), true);
        JsonObject g = a.find("spike_goods", "got_old_gosid", str(rd, "got_old_gosid"));
        InfoArea.inc(g, "gos_views", 1);
        JsonObject st = a.find("stores", "ste_id", str(g, "gos_store_id")), store = new JsonObject(), info = new JsonObject();
        for (String k : new String[]{"ste_name", "ste_image", "ste_description", "mae_isopen", "mae_url"}) {
            info.addProperty(k, str(st, k));
        }
        if (st != null) {
            store.add(str(st, "ste_id"), info);
        }
        List<JsonObject> list = new ArrayList<>();
        list.add(item(rd, false));
        JsonObject o = InfoArea.listed("lists", list, "now", String.valueOf(now()));
        o.add("store", store);
        return o;
    }

    /** 抢购商品的店铺、图片、参数与电话;不是抢购商品时查商城商品 */
    private JsonObject goodInfo(ShopServer.Req r) {
        JsonObject g = a.find("spike_goods", "got_old_gosid", r.get("gos_id")), o = ShopServer.ok();
        JsonArray imgs = InfoArea.strings(g, "images");
        if (g == null) {
            g = a.find("products", "gos_id", r.get("gos_id"));
            need(g != null, 0, "商品不存在");
            imgs = InfoArea.strings(g, "images");
        }
        o.addProperty("gos_store_id", str(g, "gos_store_id"));
        o.addProperty("gos_thumbnail", imgs.size() > 0 ? imgs.get(0).getAsString() : str(g, "gos_img"));
        o.addProperty("gos_attribute", str(g, "gos_attribute"));
        o.addProperty("phone", str(a.find("stores", "ste_id", str(g, "gos_store_id")), "ste_phone"));
        o.add("images", InfoArea.imageRows(imgs));
        return o;
    }

    /** kind 0 接下来的轮次,kind 1 往期(带得主),每页 5 条 */
    private JsonObject rounds(ShopServer.Req r) {
        List<JsonObject> all = new ArrayList<>();
        if (r.get("kind").equals("1")) {
            List<JsonObject> past = new ArrayList<>();
            for (JsonObject rd : a.rows("spike_rounds")) {
                if (ended(rd)) {
                    draw(rd);
                    past.add(rd);
                }
            }
            past.sort(InfoArea.desc("start"));
            for (JsonObject rd : past) {
                all.add(item(rd, true));
            }
        } else {
            for (long k = currentRound() + 1; k <= currentRound() + AHEAD; k++) {
                all.add(item(round(k, false), false));
            }
        }
        int page = Math.max(1, num(r.get("page"))), from = Math.min(all.size(), (page - 1) * SPIKE_PAGE);
        List<JsonObject> part = all.subList(from, Math.min(all.size(), from + SPIKE_PAGE));
        JsonObject o = part.isEmpty() ? ShopServer.fail(0, "没有更多数据") : ShopServer.ok();
        o.add("lists", InfoArea.array(part));
        o.addProperty("now", String.valueOf(now()));
        return o;
    }

    /** 参与正在进行的一轮,每人一次(再次参与 flag -4) */
    private JsonObject join(ShopServer.Req r) {
        JsonObject u = user(r);
        String gid = r.get("got_old_gosid");
        long k = now() / PERIOD;
        JsonObject rd = round(k, false);
        boolean open = !ended(rd) && str(rd, "got_old_gosid").equals(gid);
        need(open || !str(round(k + 1, false), "got_old_gosid").equals(gid), -3, "本轮抢购还未开始");
        need(open, -5, "本轮抢购已结束");
        rd = round(k, true);
        need(!joined(rd, uid(u)), -4, "您已参与过该商品的抢购");
        JsonObject p = new JsonObject();
        p.addProperty("spc_uid", uid(u));
        p.addProperty("spc_nickname", str(u, "mer_nickname", str(u, "mer_uname")));
        rd.getAsJsonArray("users").add(p);
        return ShopArea.done("参与成功，本轮结束时公布得主");
    }

    private static boolean joined(JsonObject rd, String uid) {
        for (JsonElement e : InfoArea.strings(rd, "users")) {
            if (str(e.getAsJsonObject(), "spc_uid").equals(uid)) {
                return true;
            }
        }
        return false;
    }

    /** 本人参与的(没有时为最近开始的)该商品一轮的结果:flag 1 本人是得主,-2 他人得主(msg 带得主昵称),-1 尚未开奖或无得主 */
    private JsonObject result(ShopServer.Req r) {
        JsonObject u = user(r), mine = null, last = null;
        for (JsonObject rd : a.rows("spike_rounds")) {
            if (str(rd, "got_old_gosid").equals(r.get("got_old_gosid")) && num(str(rd, "start")) <= now()) {
                if (joined(rd, uid(u)) && (mine == null || num(str(rd, "start")) > num(str(mine, "start")))) {
                    mine = rd;
                }
                if (last == null || num(str(rd, "start")) > num(str(last, "start"))) {
                    last = rd;
                }
            }
        }
        JsonObject rd = mine != null ? mine : last;
        need(rd != null, -1, "没有该商品的抢购记录");
        draw(rd);
        need(str(rd, "drawn").equals("1"), -1, "正在开奖，请稍候");
        JsonArray won = InfoArea.strings(rd, "succ_user");
        need(won.size() > 0, -1, "本轮无人参与，没有得主");
        JsonObject w = won.get(0).getAsJsonObject();
        JsonObject o = str(w, "spc_uid").equals(uid(u)) ? ShopArea.done("恭喜，您是本轮抢购得主")
                : ShopServer.fail(-2, "本轮抢购得主：" + str(w, "spc_nickname"));
        o.add("user", w);
        return o;
    }

    // ---------------------------------------------------------------- 福袋

    /** 指定的福袋;lug_id 为空时取进行中的,没有则取将开始的,再没有取最近结束的 */
    private JsonObject bag(String id) {
        JsonObject pick = a.find("fudai_bags", "lug_id", id);
        if (pick == null) {
            need(id.isEmpty(), 0, "福袋不存在");
            long best = Long.MAX_VALUE;
            for (JsonObject b : a.rows("fudai_bags")) {
                long start = num(str(b, "lug_start")), end = num(str(b, "lug_end"));
                long rank = now() < start ? start - now() : now() <= end ? -1 : Integer.MAX_VALUE + (now() - end);
                if (rank < best) {
                    best = rank;
                    pick = b;
                }
            }
        }
        need(pick != null, 0, "暂无福袋活动");
        return pick;
    }

    /** 福袋在活动期内,否则 flag -1 未开始、-2 已结束 */
    private static void inTime(JsonObject b) {
        need(now() >= num(str(b, "lug_start")), -1, "福袋活动还未开始");
        need(now() <= num(str(b, "lug_end")), -2, "福袋活动已结束");
    }

    private JsonObject bagData(ShopServer.Req r) {
        JsonObject b = bag(r.get("lug_id")), data = new JsonObject();
        inTime(b);
        data.addProperty("lugid", str(b, "lug_id"));
        data.addProperty("gosid", str(b, "gosid"));
        data.addProperty("buy", str(b, "buy"));
        data.addProperty("title", str(b, "title"));
        JsonArray goods = new JsonArray(), menu = new JsonArray();
        for (JsonElement e : InfoArea.strings(b, "goods")) {
            JsonObject x = new JsonObject();
            x.addProperty("lus_img", e.getAsString());
            goods.add(x);
        }
        for (JsonObject o : a.rows("fudai_bags")) {
            JsonObject x = new JsonObject();
            x.addProperty("lug_id", str(o, "lug_id"));
            x.addProperty("lug_name", str(o, "lug_name"));
            menu.add(x);
        }
        data.add("goods", goods);
        data.add("list", menu);
        JsonObject o = ShopServer.ok();
        o.add("data", data);
        return o;
    }

    private JsonObject comments(ShopServer.Req r) {
        String id = str(bag(r.get("lug_id")), "lug_id");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : a.rows("fudai_comments")) {
            if (str(c, "lug_id").equals(id)) {
                JsonObject x = new JsonObject();
                for (String k : new String[]{"lut_uid", "tximg", "mer_nickname", "lut_content"}) {
                    x.addProperty(k, str(c, k));
                }
                x.add("lut_img", InfoArea.strings(c, "lut_img"));
                list.add(0, x);
            }
        }
        JsonObject data = new JsonObject(), o = ShopServer.ok();
        data.addProperty("commentnum", String.valueOf(list.size()));
        data.add("comment", InfoArea.array(list));
        o.add("data", data);
        return o;
    }

    /** 图片是否已用在发表的评论里 */
    private boolean published(String img) {
        for (JsonObject c : a.rows("fudai_comments")) {
            for (JsonElement e : InfoArea.strings(c, "lut_img")) {
                if (e.getAsString().equals(img)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** 发表评论:活动期内,内容 1-200 字,最多 3 张本人上传且未发表过的图片 */
    private JsonObject comment(ShopServer.Req r) {
        JsonObject u = user(r), b = bag(r.get("lug_id"));
        inTime(b);
        String text = r.get("content").trim();
        need(!text.isEmpty() && text.length() <= 200, 0, "请输入 1 到 200 字的评论");
        JsonArray imgs = InfoArea.paths(r.get("imgs"));
        need(imgs.size() <= MAX_COMMENT_IMAGES, 0, "最多上传 " + MAX_COMMENT_IMAGES + " 张图片");
        for (JsonElement e : imgs) {
            need(AccountArea.uploadOwner(s, e.getAsString()).equals(uid(u)) && !published(e.getAsString()), 0, "图片无效，请重新上传");
        }
        JsonObject c = new JsonObject();
        c.addProperty("lut_id", a.nextId("fudai_comments", "lut_id"));
        c.addProperty("lug_id", str(b, "lug_id"));
        c.addProperty("lut_uid", uid(u));
        c.addProperty("mer_nickname", str(u, "mer_nickname", str(u, "mer_uname")));
        c.addProperty("tximg", AccountArea.avatar(s, u));
        c.addProperty("lut_content", text);
        c.add("lut_img", imgs);
        c.addProperty("lut_time", String.valueOf(now()));
        s.table("fudai_comments").add(c);
        return ShopArea.done("发布成功");
    }

    /** 删除本人上传、还没发表的评论图片 */
    private JsonObject deleteImage(ShopServer.Req r) {
        JsonObject u = user(r);
        String img = InfoArea.relative(r.get("img"));
        need(!img.isEmpty() && AccountArea.uploadOwner(s, img).equals(uid(u)), 0, "图片不存在");
        need(!published(img), 0, "图片已发表，不能删除");
        AccountArea.deleteUpload(s, img);
        return ShopArea.done("删除成功");
    }

    // ---------------------------------------------------------------- 摇一摇

    private static boolean running(JsonObject act) {
        return act != null && now() >= num(str(act, "mmo_stime")) && now() <= num(str(act, "mmo_etime"));
    }

    private List<JsonObject> draws(String mmoId, String uid) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject d : a.rows("mmgift_draws")) {
            if (str(d, "mmo_id").equals(mmoId) && (uid == null || str(d, "uid").equals(uid))) {
                out.add(d);
            }
        }
        return out;
    }

    /** 进行中的活动,mmo_join 为摇过的人数 */
    private JsonObject activities() {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject act : a.rows("mmgift_activities")) {
            if (running(act)) {
                JsonObject x = act.deepCopy();
                List<String> people = new ArrayList<>();
                for (JsonObject d : draws(str(act, "mmo_id"), null)) {
                    if (!people.contains(str(d, "uid"))) {
                        people.add(str(d, "uid"));
                    }
                }
                x.addProperty("mmo_join", String.valueOf(people.size()));
                list.add(x);
            }
        }
        need(!list.isEmpty(), 0, "暂无摇一摇活动");
        return InfoArea.listed("list", list, null, null);
    }

    /**
     * 摇一次抽一次奖,每人只能中一次(已中过 flag -4;不在活动期 -3;限定地区的活动要求 ren_id 在该地区内 -5)。
     * 奖品按 rate(百分比)和剩余 stock 抽取:1 实物(之后可加入购物车),2 优惠券(直接领到账户),3 红包(计入余额)。
     */
    private JsonObject shake(ShopServer.Req r) throws Exception {
        JsonObject u = user(r), act = a.find("mmgift_activities", "mmo_id", r.get("mmo_id"));
        need(running(act), -3, "活动未开始或已结束");
        need(!str(act, "mmo_limitype").equals("1") || a.chain(r.get("ren_id")).contains(str(act, "mmo_ren_id")), -5, "您所在的地区不在活动范围内");
        for (JsonObject d : draws(str(act, "mmo_id"), uid(u))) {
            need(str(d, "mmp_id").isEmpty(), -4, "你已经中过奖了，不能重复中奖");
        }
        JsonObject draw = new JsonObject();
        draw.addProperty("mmo_id", str(act, "mmo_id"));
        draw.addProperty("uid", uid(u));
        draw.addProperty("time", String.valueOf(now()));
        draw.addProperty("mmp_id", "");
        s.table("mmgift_draws").add(draw);
        int roll = random.nextInt(100), upTo = 0;
        JsonObject prize = null;
        for (JsonObject p : a.rows("mmgift_prizes")) {
            if (str(p, "mmo_id").equals(str(act, "mmo_id")) && num(str(p, "stock")) > 0) {
                upTo += num(str(p, "rate"));
                if (roll < upTo) {
                    prize = p;
                    break;
                }
            }
        }
        need(prize != null && grant(u, prize), 0, "很遗憾，没有摇中，再试一次吧");
        InfoArea.inc(prize, "stock", -1);
        draw.addProperty("mmp_id", str(prize, "mmp_id"));
        draw.addProperty("carted", "0");
        JsonObject o = ShopArea.done("恭喜中奖");
        o.addProperty("type", str(prize, "type"));
        o.addProperty("lucky_name", str(prize, "lucky_name"));
        return o;
    }

    /** 发奖:优惠券经商城的领券动作领到账户,红包计入余额,实物等用户加入购物车 */
    private boolean grant(JsonObject u, JsonObject prize) throws Exception {
        if (str(prize, "type").equals("2")) {
            ShopServer.Req q = new ShopServer.Req();
            q.user = u;
            q.params.put("con_id", str(prize, "con_id"));
            return str((JsonObject) s.actions.get("getCoupon").handle(q), "flag").equals("1");
        }
        if (str(prize, "type").equals("3")) {
            u.addProperty("mer_balance", fmt(money(str(u, "mer_balance")).add(money(str(prize, "money")))));
        }
        return true;
    }

    /** 由定位到的省、市、区名称找地区 id(区级优先) */
    private JsonObject areaId(ShopServer.Req r) {
        String names = (r.get("province") + " " + r.get("city") + " " + r.get("area")).trim();
        String id = names.isEmpty() ? "" : a.regionByNames(names);
        if (id.isEmpty() && !r.get("city").isEmpty()) {
            id = a.regionByNames(r.get("province") + " " + r.get("city"));
        }
        need(!id.isEmpty(), 0, "无法识别所在地区");
        JsonObject o = ShopServer.ok();
        o.addProperty("ren_id", id);
        return o;
    }

    /** 本人摇中、还没加入购物车的实物奖品;toCart 时把它加入购物车(商城区的 cart) */
    private JsonObject prizeGoods(ShopServer.Req r, boolean toCart) throws Exception {
        JsonObject u = user(r), draw = null, prize = null;
        for (JsonObject d : a.rows("mmgift_draws")) {
            JsonObject p = a.find("mmgift_prizes", "mmp_id", str(d, "mmp_id"));
            if (str(d, "uid").equals(uid(u)) && str(p, "type").equals("1") && str(d, "carted").equals("0")) {
                draw = d;
                prize = p;
            }
        }
        need(draw != null, 0, "没有待领取的实物奖品");
        JsonObject g = a.find("products", "gos_id", str(prize, "gos_id"));
        need(g != null, 0, "奖品商品不存在");
        if (toCart) {
            String why = ShopArea.addToCart(s, u, str(g, "gos_id"), 1);
            need(why == null, 0, why);
            draw.addProperty("carted", "1");
            return ShopArea.done("奖品已加入购物车");
        }
        JsonObject o = ShopServer.ok();
        for (String k : new String[]{"gos_id", "gos_name", "gos_price", "gos_store_id"}) {
            o.addProperty(k, str(g, k));
        }
        o.addProperty("gos_thumbnail", str(g, "gos_img"));
        o.addProperty("lucky_name", str(prize, "lucky_name"));
        return o;
    }

    // ---------------------------------------------------------------- 拼团、砍价

    private JsonObject groupShare(ShopServer.Req r) {
        JsonObject gr = a.find("groupbuys", "gry_id", r.get("gry_id"));
        need(gr != null, 0, "拼团不存在");
        int size = num(str(gr, "gry_type")), joined = InfoArea.strings(gr, "members").size();
        BigDecimal price = money(str(gr, "gos_price"));
        JsonObject info = new JsonObject(), o = ShopServer.ok();
        info.addProperty("gry_type", String.valueOf(size));
        info.addProperty("gry_cut", String.valueOf(Math.max(0, size - joined)));
        info.addProperty("total_price", fmt(price.multiply(BigDecimal.valueOf(joined))));
        info.addProperty("gos_price", fmt(price));
        info.addProperty("gos_name", str(a.find("products", "gos_id", str(gr, "gos_id")), "gos_name"));
        info.addProperty("share_count", str(gr, "share_count", "0"));
        o.add("info", info);
        return o;
    }

    private JsonObject shareCount(ShopServer.Req r) {
        JsonObject gr = a.find("groupbuys", "gry_id", r.get("gry_id"));
        need(gr != null, 0, "拼团不存在");
        InfoArea.inc(gr, "share_count", 1);
        return ShopServer.ok();
    }

    /**
     * 拼团(grr_code)或砍价(bgo_code)订单的支付宝/微信支付:只给支付服务交易号和金额,记入 payments(未付款),订单不变。
     * 网页里的砍价订单也会走不带 _Cut 的动作,所以两种订单两个动作都认。
     */
    private JsonObject pay(ShopServer.Req r, String channel) {
        JsonObject u = user(r), order = a.find("mix_orders", "code", r.get("order_sn").trim());
        need(order != null && str(order, "uid").equals(uid(u)), 0, "订单不存在");
        need(str(order, "status").equals("1"), 0, "订单已支付或已关闭");
        seq = (seq + 1) % 1000;
        String sn = "M" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%03d", seq);
        String amount = fmt(money(str(order, "amount")));
        JsonObject p = new JsonObject();
        p.addProperty("sn", sn);
        p.addProperty("uid", uid(u));
        p.addProperty("orders", str(order, "code"));
        p.addProperty("channel", channel);
        p.addProperty("pay_type", r.get("pay_type"));
        p.addProperty("amount", amount);
        p.addProperty("status", "0");
        p.addProperty("addtime", String.valueOf(now()));
        s.table("payments").add(p);
        JsonObject o = ShopServer.ok();
        o.addProperty("sn", sn);
        o.addProperty("pay", amount);
        o.addProperty("go_url", "");
        if (channel.equals("wxpay")) {
            // In this stub the wxpay parameters are made up locally. appid and mch_id are
            // constant, and prepay_id is just "wx" plus the local sn. sign is the upper-cased hex
            // of Java's String.hashCode over sn plus amount. Real WeChat Pay is different: the
            // prepay_id comes back from its unified-order call, and sign is an MD5 or HMAC-SHA256
            // digest of the sorted parameters together with the merchant key.
            JsonObject tn = new JsonObject();
            tn.addProperty("appid", "wx0000000000000000");
            tn.addProperty("mch_id", "1000000000");
            tn.addProperty("nonce_str", Long.toHexString(random.nextLong()));
            tn.addProperty("prepay_id", "wx" + sn);
            tn.addProperty("sign", Integer.toHexString((sn + amount).hashCode()).toUpperCase());
            o.add("tn", tn);
            o.addProperty("start", String.valueOf(now()));
        }
        return o;
    }
}
