// Stand-in for the shop server's cart, checkout, order, payment and coupon actions (collections cart, orders,
// flash_orders, payments, coupons, user_coupons; addresses are read from the account area's "addresses").
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static shopserver.ShopArea.copy;
import static shopserver.ShopArea.fmt;
import static shopserver.ShopArea.ids;
import static shopserver.ShopArea.money;
import static shopserver.ShopArea.need;
import static shopserver.ShopArea.num;
import static shopserver.ShopArea.now;
import static shopserver.ShopArea.put;
import static shopserver.ShopArea.str;
import static shopserver.ShopArea.user;

/** 购物车、下单、订单、支付、优惠券。订单状态:1 待付款,2 待发货,3 待收货,4 已完成,5 已退款,-1 已取消。 */
class ShopAreaOrders {
    /** 已付款的订单过了这么多秒就由商家发货(商家发货不在本应用里,由服务器代做) */
    static final long SHIP_AFTER = 5;
    private final ShopArea a;
    private final ShopServer s;
    private int seq;

    /** 一行下单商品 */
    private static class Line {
        JsonObject p;
        int n;

        BigDecimal amount() {
            return money(str(p, "gos_price")).multiply(BigDecimal.valueOf(n));
        }
    }

    ShopAreaOrders(ShopArea a) {
        this.a = a;
        this.s = a.s;
        a.on("getShopCarData", r -> cart(r, false));
        a.on("getShopCarNum", r -> cart(r, true));
        a.on("addToShopCar", this::addToCart);
        a.on("changeShopCarCount", this::changeCount);
        a.on("deleteCarProduct", this::deleteCart);
        a.on("getSendFee_buy", this::sendFee);
        a.on("getCoupontList_OrderCanUse", this::usableCoupons);
        a.on("checkOrder", this::checkOrder);
        a.on("checkOrderTimeRob", this::checkOrderTimeRob);
        a.on("getOrderList", r -> orderList(r, false));
        a.on("getOrderListTimeRob", r -> orderList(r, true));
        a.on("getOrderInfo", r -> orderInfo(r, false));
        a.on("getOrderInfoTimeRob", r -> orderInfo(r, true));
        a.on("cancleOrder", r -> cancel(r, false));
        a.on("cancleOrderTimeRob", r -> cancel(r, true));
        a.on("checkReceiveProductNoWD", r -> receive(r, false));
        a.on("checkReceiveProductTimeRob", r -> receive(r, true));
        a.on("platformPay", r -> balancePay(r, false));
        a.on("platformPayTimeRob", r -> balancePay(r, true));
        a.on("getPaySerialNum", r -> trade(r, r.get("order_code"), false, "alipay"));
        a.on("getPaySerialNumTimeRob", r -> trade(r, r.get("order_code"), true, "alipay"));
        a.on("getWXPayCode", r -> trade(r, r.get("order_code"), false, "wxpay"));
        a.on("getWXPayCodeTimeRob", r -> trade(r, r.get("order_code"), true, "wxpay"));
        a.on("getUnionPayCode", r -> trade(r, r.get("order_code"), false, "unionpay"));
        a.on("czAlipay", r -> trade(r, r.get("order_sn"), false, "alipay"));
        a.on("czWxpay", r -> trade(r, r.get("order_sn"), false, "wxpay"));
        a.on("moreShopAlipay", r -> trade(r, r.get("cap_sn"), false, "alipay"));
        a.on("moreShopWXpay", r -> trade(r, r.get("cap_sn"), false, "wxpay"));
        a.on("getShopCoupon", r -> couponList(r, "con_store_id", r.get("ste_id")));
        a.on("getSaleCouponList", r -> couponList(r, "con_may_id", r.get("may_id")));
        a.on("getCoupon", this::claim);
        a.on("getMyCoupon", r -> myCoupons(r, false));
        a.on("getMySaleCoupon", r -> myCoupons(r, true));
        a.on("getMyCouponCount", r -> couponCount(r, false));
        a.on("getMySaleCouponCount", r -> couponCount(r, true));
    }

    // ---------------------------------------------------------------- 购物车(cart: cat_id, uid, cat_goods_id, cat_goods_num)

    private JsonObject cart(ShopServer.Req r, boolean countOnly) {
        JsonObject u = user(r);
        JsonObject store = new JsonObject(), goods = new JsonObject(), invstore = new JsonObject(), invgoods = new JsonObject();
        List<JsonObject> rows = a.mine("cart", u);
        for (JsonObject c : rows) {
            JsonObject p = a.product(str(c, "cat_goods_id"));
            JsonObject st = a.store(str(p, "gos_store_id"));
            String sid = str(st, "ste_id");
            boolean cut = st != null && st.has("goods_cut") && st.getAsJsonArray("goods_cut").size() > 0;
            JsonObject row = put(copy(new JsonObject(), c, "cat_id", "cat_goods_num"), "cat_goods_id", str(p, "gos_id"),
                    "cat_goods_name", str(p, "gos_name"), "cat_goods_img", str(p, "gos_img"), "cat_goods_price", str(p, "gos_price"),
                    "cat_goods_attrdesc", ShopArea.attrDesc(p), "cat_join_cut", cut && !str(p, "gos_join_cut", "1").equals("0") ? "1" : "0",
                    "line_flag", "0");
            JsonObject shop = copy(new JsonObject(), st, "ste_name", "ste_image");
            if (ShopArea.onShelf(p) && st != null) {
                if (!store.has("store" + sid)) {
                    shop.addProperty("mt_ship_price", str(st, "mt_ship_price"));
                    shop.add("goods_cut", st.has("goods_cut") ? st.get("goods_cut") : new JsonArray());
                    store.add("store" + sid, shop);
                    goods.add(sid + "_0", new JsonArray());
                }
                goods.getAsJsonArray(sid + "_0").add(row);
            } else {
                invstore.add(sid, shop);
                if (!invgoods.has(sid)) {
                    invgoods.add(sid, new JsonArray());
                }
                invgoods.getAsJsonArray(sid).add(row);
            }
        }
        JsonObject o = rows.isEmpty() && !countOnly ? ShopServer.fail(0, "购物车还是空的") : ShopServer.ok();
        o.add("store", store);
        o.add("goods", goods);
        o.add("invstore", invstore);
        o.add("invgoods", invgoods);
        o.add("goodlist", ShopArea.array(ShopArea.briefs(a.recommended())));
        return o;
    }

    private JsonObject cartRow(JsonObject u, String key, String val) {
        for (JsonObject c : a.mine("cart", u)) {
            if (str(c, key).equals(val)) {
                return c;
            }
        }
        return null;
    }

    private JsonObject addToCart(ShopServer.Req r) {
        JsonObject u = user(r), p = a.product(r.get("gos_id"));
        need(ShopArea.onShelf(p), "商品已下架");
        int n = num(r.get("num"));
        need(n > 0, "数量不正确");
        JsonObject row = cartRow(u, "cat_goods_id", str(p, "gos_id"));
        int total = n + (row == null ? 0 : num(str(row, "cat_goods_num")));
        need(total <= num(str(p, "gos_stock")), "库存不足");
        if (row == null) {
            row = put(new JsonObject(), "cat_id", a.nextId("cart", "cat_id"), "uid", str(u, "mer_uid"), "cat_goods_id", str(p, "gos_id"),
                    "cat_addtime", String.valueOf(now()));
            s.table("cart").add(row);
        }
        row.addProperty("cat_goods_num", String.valueOf(total));
        return ShopArea.done("加入购物车成功");
    }

    private JsonObject changeCount(ShopServer.Req r) {
        JsonObject row = cartRow(user(r), "cat_id", r.get("cat_id"));
        need(row != null, "购物车中没有该商品");
        JsonObject p = a.product(str(row, "cat_goods_id"));
        int n = num(r.get("num"));
        need(n > 0, "数量不正确");
        need(ShopArea.onShelf(p), "商品已下架");
        need(n <= num(str(p, "gos_stock")), "库存不足");
        row.addProperty("cat_goods_num", String.valueOf(n));
        return ShopServer.ok();
    }

    private JsonObject deleteCart(ShopServer.Req r) {
        JsonObject u = user(r);
        int removed = 0;
        for (String id : ids(r.get("cat_ids"))) {
            JsonObject row = cartRow(u, "cat_id", id);
            if (row != null && s.table("cart").remove(row)) {
                removed++;
            }
        }
        need(removed > 0, "请选择要删除的商品");
        return ShopServer.ok();
    }

    // ---------------------------------------------------------------- 下单

    /** 商城商品;不是时为该用户在一分钱抢购中抢到的商品(按该轮的抢购价,每轮一件,库存记在该轮上) */
    private JsonObject product(JsonObject u, String id) {
        JsonObject p = a.product(id);
        if (p != null) {
            return p;
        }
        for (JsonObject rd : a.rows("spike_rounds")) {
            JsonArray won = InfoArea.strings(rd, "succ_user");
            if (str(rd, "got_old_gosid").equals(id) && won.size() > 0 && str(won.get(0).getAsJsonObject(), "spc_uid").equals(str(u, "mer_uid"))) {
                if (!rd.has("goods")) {
                    JsonObject g = a.find("spike_goods", "got_old_gosid", id);
                    JsonArray imgs = InfoArea.strings(g, "images");
                    rd.add("goods", put(copy(new JsonObject(), g, "gos_name", "gos_price", "gos_store_id"), "gos_id", id,
                            "gos_img", imgs.size() > 0 ? imgs.get(0).getAsString() : "", "gos_stock", "1", "gos_sales", "0"));
                }
                p = p == null || num(str(p, "gos_stock")) == 0 ? rd.getAsJsonObject("goods") : p;
            }
        }
        return p;
    }

    /** 下单商品按店铺分组(保持先后顺序),并检查在售与库存 */
    private Map<String, List<Line>> lines(JsonObject u, String gosIds, String nums) {
        List<String> g = ids(gosIds), c = ids(nums);
        need(!g.isEmpty() && g.size() == c.size(), "请选择商品");
        Map<String, Integer> want = new HashMap<>();
        Map<String, List<Line>> out = new LinkedHashMap<>();
        for (int i = 0; i < g.size(); i++) {
            Line l = new Line();
            l.p = product(u, g.get(i));
            l.n = num(c.get(i));
            need(ShopArea.onShelf(l.p), (l.p == null ? "商品" : str(l.p, "gos_name")) + "已下架");
            need(l.n > 0, "数量不正确");
            need(want.merge(g.get(i), l.n, Integer::sum) <= num(str(l.p, "gos_stock")), str(l.p, "gos_name") + "库存不足");
            out.computeIfAbsent(str(l.p, "gos_store_id"), k -> new ArrayList<>()).add(l);
        }
        return out;
    }

    private static BigDecimal cost(List<Line> ls) {
        BigDecimal sum = BigDecimal.ZERO;
        for (Line l : ls) {
            sum = sum.add(l.amount());
        }
        return sum;
    }

    /** 一组商品中属于某卖场(gos_may_id)的那些 */
    private static List<Line> ofSale(List<Line> ls, String mayId) {
        List<Line> out = new ArrayList<>();
        for (Line l : ls) {
            if (str(l.p, "gos_may_id", "0").equals(mayId)) {
                out.add(l);
            }
        }
        return out;
    }

    private JsonObject address(JsonObject u, String adsId) {
        for (JsonObject ad : a.mine("addresses", u)) {
            if (str(ad, "ads_id").equals(adsId)) {
                return ad;
            }
        }
        throw new ShopArea.Fail("请选择收货地址");
    }

    /** 收货地址所在城市的地区 id(按城市名查 regions),查不到时为 ""(按店铺的默认运费) */
    private String cityOf(JsonObject ad) {
        String name = str(ad, "city");
        String[] parts = str(ad, "ads_region_name").split("[ ,]+");
        if (name.isEmpty() && parts.length > 1) {
            name = parts[1];
        }
        return str(a.regionByName(name), "ren_id");
    }

    private String fee(JsonObject st, String city, BigDecimal cost) {
        String f = ShopArea.freight(st, city, cost);
        need(f != null, str(st, "ste_name") + "不配送到该地址");
        return f;
    }

    private JsonObject sendFee(ShopServer.Req r) {
        JsonObject u = user(r);
        String city = cityOf(address(u, r.get("ads_id")));
        JsonObject freight = new JsonObject();
        for (Map.Entry<String, List<Line>> e : lines(u, r.get("gos_ids"), r.get("nums")).entrySet()) {
            freight.addProperty(e.getKey(), fee(a.store(e.getKey()), city, cost(e.getValue())));
        }
        JsonObject ship = new JsonObject();
        ship.add("freight", freight);
        JsonObject o = ShopServer.ok();
        o.add("shipInfo", ship);
        return o;
    }

    /** 用户能用的券 [用户券, 券]:未用、未过期、达到门槛;mayId 非空找该卖场的券,否则找店铺 steId 的券 */
    private List<JsonObject[]> usable(JsonObject u, String steId, String mayId, BigDecimal cost) {
        List<JsonObject[]> out = new ArrayList<>();
        for (JsonObject uc : a.mine("user_coupons", u)) {
            JsonObject con = a.find("coupons", "con_id", str(uc, "cor_con_id"));
            boolean match = mayId != null ? str(con, "con_may_id").equals(mayId)
                    : str(con, "con_may_id", "0").equals("0") && str(con, "con_store_id").equals(steId);
            if (con != null && match && !str(uc, "cor_used").equals("1") && num(str(uc, "cor_ext_time")) >= now()
                    && cost.compareTo(money(str(con, "con_condition"))) >= 0) {
                out.add(new JsonObject[]{uc, con});
            }
        }
        return out;
    }

    /** 可用券中 con_id 为 conId 的那张([用户券, 券],有几张时取最后一张),没有时为 null */
    private JsonObject[] usableCoupon(JsonObject u, String steId, String mayId, BigDecimal cost, String conId) {
        JsonObject[] found = null;
        for (JsonObject[] x : usable(u, steId, mayId, cost)) {
            found = str(x[1], "con_id").equals(conId) ? x : found;
        }
        return found;
    }

    private static JsonArray couponsOut(List<JsonObject[]> list) {
        JsonArray arr = new JsonArray();
        for (JsonObject[] x : list) {
            arr.add(copy(new JsonObject(), x[1], "con_id", "con_name", "con_money", "con_condition", "con_store_id", "coupon_type"));
        }
        return arr;
    }

    /** 下单可用的券:按店铺 id 分,卖场商品的券按卖场 id 分 */
    private JsonObject usableCoupons(ShopServer.Req r) {
        JsonObject u = user(r), lists = new JsonObject();
        for (Map.Entry<String, List<Line>> e : lines(u, r.get("gos_ids"), r.get("nums")).entrySet()) {
            lists.add(e.getKey(), couponsOut(usable(u, e.getKey(), null, cost(e.getValue()))));
            for (Line l : e.getValue()) {
                String may = str(l.p, "gos_may_id", "0");
                if (!may.equals("0") && !lists.has(may)) {
                    lists.add(may, couponsOut(usable(u, e.getKey(), may, cost(ofSale(e.getValue(), may)))));
                }
            }
        }
        JsonObject o = ShopServer.ok();
        o.add("lists", lists);
        return o;
    }

    private String code(String prefix) {
        seq = (seq + 1) % 1000;
        return prefix + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%03d", seq);
    }

    private void addressInto(JsonObject order, String prefix, JsonObject ad) {
        put(order, prefix + "_consignee", str(ad, "ads_consignee"), prefix + "_tel", str(ad, "ads_phone_tel"),
                prefix + "_address", (str(ad, "ads_region_name").replace(",", " ") + " " + str(ad, "ads_ads")).trim());
    }

    /** 扣库存、加销量(back 为 true 时退回) */
    private static void stock(JsonObject p, int n, boolean back) {
        int sign = back ? -1 : 1;
        p.addProperty("gos_stock", String.valueOf(num(str(p, "gos_stock")) - sign * n));
        p.addProperty("gos_sales", String.valueOf(num(str(p, "gos_sales")) + sign * n));
    }

    /**
     * 下单:每个店铺一张订单。商品金额 odr_cost;运费 odr_transprice(达到店铺包邮门槛或用包邮券时为 0);
     * 优惠 odr_store_con_money(券面额,不超过商品金额);odr_price = 商品金额 - 优惠(订单列表再加上运费);
     * 应付 odr_payprice = odr_price + 运费。
     * coupon_ids 为 {"店铺id":"券id"},卖场券为 {"0":"券id"}。
     */
    private JsonObject checkOrder(ShopServer.Req r) {
        JsonObject u = user(r), ad = address(u, r.get("ads_id"));
        String city = cityOf(ad);
        Map<String, List<Line>> groups = lines(u, r.get("gos_ids"), r.get("nums"));
        JsonObject msgs = ShopArea.obj(r.get("messages")), cids = ShopArea.obj(r.get("coupon_ids"));
        String saleCon = str(cids, "0");
        List<JsonObject> orders = new ArrayList<>(), used = new ArrayList<>();
        for (Map.Entry<String, List<Line>> e : groups.entrySet()) {
            JsonObject st = a.store(e.getKey());
            BigDecimal cost = cost(e.getValue());
            String conId = str(cids, e.getKey()), may = null;
            for (Line l : e.getValue()) {
                if (may == null && !str(l.p, "gos_may_id", "0").equals("0")) {
                    may = str(l.p, "gos_may_id");
                }
            }
            JsonObject uc = null, con = null;
            if (conId.isEmpty() && !saleCon.isEmpty() && may != null) {
                conId = saleCon;
                saleCon = "";
            } else {
                may = null;
            }
            if (!conId.isEmpty()) {
                JsonObject[] c = usableCoupon(u, e.getKey(), may, may == null ? cost : cost(ofSale(e.getValue(), may)), conId);
                uc = c == null ? null : c[0];
                con = c == null ? null : c[1];
                need(uc != null && !used.contains(uc), "优惠券不可用");
                used.add(uc);
            }
            boolean freeShip = con != null && str(con, "coupon_type").equals("2");
            String fee = fee(st, city, cost);
            BigDecimal freight = freeShip ? BigDecimal.ZERO : money(fee);
            BigDecimal off = con == null || freeShip ? BigDecimal.ZERO : money(str(con, "con_money")).min(cost);
            BigDecimal goods = cost.subtract(off);
            JsonObject o = put(new JsonObject(), "odr_code", code("D"), "uid", str(u, "mer_uid"), "odr_store_id", e.getKey(),
                    "odr_store_name", str(st, "ste_name"), "odr_message", str(msgs, e.getKey()), "odr_cost", fmt(cost),
                    "odr_transprice", fmt(freight), "odr_store_con_money", fmt(off), "odr_price", fmt(goods), "odr_payprice", fmt(goods.add(freight)),
                    "odr_profits", "0.00", "odr_addtime", String.valueOf(now()), "odr_cor_id", str(uc, "cor_id"),
                    "odr_activity_id", r.get("activity_id"), "odr_award_id", r.get("award_id"));
            o.addProperty("status", 1);
            addressInto(o, "odr", ad);
            JsonArray list = new JsonArray();
            for (Line l : e.getValue()) {
                list.add(put(new JsonObject(), "org_goods_id", str(l.p, "gos_id"), "org_goods_name", str(l.p, "gos_name"),
                        "org_goods_img", str(l.p, "gos_img"), "org_goods_price", str(l.p, "gos_price"), "org_goods_num", String.valueOf(l.n),
                        "org_goods_attrdesc", ShopArea.attrDesc(l.p)));
            }
            o.add("list", list);
            orders.add(o);
        }
        need(saleCon.isEmpty(), "优惠券不可用");
        List<String> codes = new ArrayList<>();
        for (JsonObject o : orders) {
            for (JsonElement g : o.getAsJsonArray("list")) {
                stock(product(u, str(g.getAsJsonObject(), "org_goods_id")), num(str(g.getAsJsonObject(), "org_goods_num")), false);
            }
            s.table("orders").add(o);
            codes.add(str(o, "odr_code"));
        }
        for (JsonObject uc : used) {
            uc.addProperty("cor_used", "1");
        }
        if (r.get("from_type").equals("1")) {
            for (String id : ids(r.get("cat_ids"))) {
                s.table("cart").remove(cartRow(u, "cat_id", id));
            }
        }
        JsonObject o = ShopArea.done("下单成功");
        o.addProperty("order_code", String.join(",", codes));
        return o;
    }

    /** 限时抢购场次(flash_sales)中的该商品,不在抢购时间内的不算 */
    static JsonObject flashItem(ShopArea a, String fleId, JsonObject p) {
        for (JsonObject f : a.rows("flash_sales")) {
            if (str(f, "fle_id").equals(fleId) && str(f, "gos_id").equals(str(p, "gos_id"))
                    && now() >= num(str(f, "fle_starttime")) && now() <= num(str(f, "fle_endtime"))) {
                return f;
            }
        }
        return null;
    }

    /** 抢购价,不在抢购中时为原价 */
    static String flashPrice(ShopArea a, String fleId, JsonObject p) {
        return str(flashItem(a, fleId, p), "fle_price", str(p, "gos_price"));
    }

    /**
     * 限时抢购下单:每件商品一张订单(flash_orders),按抢购价计,包邮。coupon_ids 为 {"店铺id":"券id"},
     * 券按确认订单页取券时的原价核对门槛,抵扣该店第一张订单。
     */
    private JsonObject checkOrderTimeRob(ShopServer.Req r) {
        JsonObject u = user(r), ad = address(u, r.get("ads_id"));
        String city = cityOf(ad), fle = r.get("fle_id");
        JsonObject msgs = ShopArea.obj(r.get("messages")), cids = ShopArea.obj(r.get("coupon_ids"));
        List<JsonObject> orders = new ArrayList<>(), used = new ArrayList<>();
        List<Line> all = new ArrayList<>();
        for (List<Line> ls : lines(u, r.get("gos_ids"), r.get("nums")).values()) {
            for (Line l : ls) {
                JsonObject st = a.store(str(l.p, "gos_store_id"));
                need(flashItem(a, fle, l.p) != null, str(l.p, "gos_name") + "不在限时抢购中");
                String price = flashPrice(a, fle, l.p);
                BigDecimal cost = money(price).multiply(BigDecimal.valueOf(l.n));
                fee(st, city, cost); // 限时抢购包邮(确认订单页不计运费),只核对能否配送
                BigDecimal total = cost, off = BigDecimal.ZERO;
                String conId = str(cids, str(st, "ste_id"));
                if (!conId.isEmpty()) {
                    JsonObject[] c = usableCoupon(u, str(st, "ste_id"), null, cost(ls), conId);
                    need(c != null, "优惠券不可用");
                    used.add(c[0]);
                    off = str(c[1], "coupon_type").equals("2") ? off : money(str(c[1], "con_money")).min(cost);
                    cids.remove(str(st, "ste_id"));
                }
                JsonObject o = put(new JsonObject(), "flr_code", code("F"), "uid", str(u, "mer_uid"), "flr_fle_id", fle,
                        "flr_store_id", str(st, "ste_id"), "flr_store_name", str(st, "ste_name"), "flr_store_image", str(st, "ste_image"),
                        "odr_message", str(msgs, str(st, "ste_id")), "flr_gos_id", str(l.p, "gos_id"), "flr_gos_name", str(l.p, "gos_name"),
                        "flr_gos_thumb", str(l.p, "gos_img"), "flr_gos_price", fmt(money(price)), "flr_gos_num", String.valueOf(l.n),
                        "flr_gos_spec", ShopArea.attrDesc(l.p), "flr_transprice", fmt(total.subtract(cost)), "flr_price", fmt(total.subtract(off)),
                        "flr_payprice", fmt(total.subtract(off)), "odr_store_con_money", fmt(off), "flr_addtime", String.valueOf(now()));
                o.addProperty("status", 1);
                addressInto(o, "flr", ad);
                orders.add(o);
                all.add(l);
            }
        }
        List<String> codes = new ArrayList<>();
        for (int i = 0; i < orders.size(); i++) {
            stock(all.get(i).p, all.get(i).n, false);
            s.table("flash_orders").add(orders.get(i));
            codes.add(str(orders.get(i), "flr_code"));
        }
        for (JsonObject uc : used) {
            uc.addProperty("cor_used", "1");
        }
        JsonObject o = ShopArea.done("下单成功");
        o.addProperty("order_code", String.join(",", codes));
        return o;
    }

    // ---------------------------------------------------------------- 订单

    private static String table(boolean flash) {
        return flash ? "flash_orders" : "orders";
    }

    private static int status(JsonObject o) {
        return num(str(o, "status"));
    }

    private static void status(JsonObject o, int st, String timeKey) {
        o.addProperty("status", st);
        o.addProperty(timeKey, String.valueOf(now()));
    }

    /** 商家发货:该用户付款超过 SHIP_AFTER 秒的订单变为待收货(其他区数订单前也可以调用) */
    static void autoShip(ShopServer s, String uid) {
        for (String t : new String[]{"orders", "flash_orders"}) {
            for (JsonElement e : s.table(t)) {
                JsonObject o = e.getAsJsonObject();
                if (str(o, "uid").equals(uid) && status(o) == 2 && num(str(o, "paytime")) + SHIP_AFTER <= now()) {
                    status(o, 3, "shiptime");
                }
            }
        }
    }

    private JsonObject order(JsonObject u, String code, boolean flash) {
        autoShip(s, str(u, "mer_uid"));
        for (JsonObject o : a.mine(table(flash), u)) {
            if (str(o, flash ? "flr_code" : "odr_code").equals(code)) {
                return o;
            }
        }
        throw new ShopArea.Fail("订单不存在");
    }

    private static JsonObject out(JsonObject o, boolean flash) {
        JsonObject x = o.deepCopy();
        x.remove("uid");
        x.remove("status");
        x.addProperty(flash ? "flr_status" : "odr_status", String.valueOf(status(o)));
        String[] names = {"已取消", "", "待付款", "待发货", "待收货", "已完成", "已退款"};
        x.addProperty("odr_statusmsg", names[Math.max(0, Math.min(6, status(o) + 1))]);
        return x;
    }

    /** order_type:0 全部,1 待付款,2 待发货,3 待收货 */
    private JsonObject orderList(ShopServer.Req r, boolean flash) {
        JsonObject u = user(r);
        autoShip(s, str(u, "mer_uid"));
        int type = num(r.get("order_type"));
        List<JsonObject> mine = a.mine(table(flash), u), list = new ArrayList<>();
        for (int i = mine.size() - 1; i >= 0; i--) {
            if (type == 0 || status(mine.get(i)) == type) {
                list.add(out(mine.get(i), flash));
            }
        }
        return ShopArea.paged(ShopServer.ok(), "lists", "totalPage", list, r, true);
    }

    private JsonObject orderInfo(ShopServer.Req r, boolean flash) {
        JsonObject order = out(order(user(r), r.get("order_code"), flash), flash);
        JsonObject o = ShopServer.ok();
        if (!flash) {
            o.add("goodslist", order.remove("list"));
        }
        o.add("order", order);
        return o;
    }

    /** 取消未付款订单:退回库存和优惠券 */
    private JsonObject cancel(ShopServer.Req r, boolean flash) {
        JsonObject u = user(r), o = order(u, r.get("order_code"), flash);
        need(status(o) == 1, "只能取消未付款的订单");
        status(o, -1, "canceltime");
        if (flash) {
            stock(a.product(str(o, "flr_gos_id")), num(str(o, "flr_gos_num")), true);
        } else {
            for (JsonElement g : o.getAsJsonArray("list")) {
                stock(product(u, str(g.getAsJsonObject(), "org_goods_id")), num(str(g.getAsJsonObject(), "org_goods_num")), true);
            }
            JsonObject uc = a.find("user_coupons", "cor_id", str(o, "odr_cor_id"));
            if (uc != null) {
                uc.addProperty("cor_used", "0");
            }
        }
        return ShopArea.done("取消成功");
    }

    private JsonObject receive(ShopServer.Req r, boolean flash) {
        JsonObject o = order(user(r), r.get("order_code"), flash);
        need(status(o) == 3, "订单还未发货");
        status(o, 4, "receivetime");
        return ShopArea.done("确认收货成功");
    }

    // ---------------------------------------------------------------- 支付

    /** 用户的、待付款的这些订单(逗号分隔的订单号) */
    private List<JsonObject> unpaid(JsonObject u, String codes, boolean flash) {
        List<JsonObject> out = new ArrayList<>();
        for (String c : ids(codes)) {
            JsonObject o = order(u, c, flash);
            need(status(o) == 1, "订单" + c + "不是待付款状态");
            out.add(o);
        }
        need(!out.isEmpty(), "订单不存在");
        return out;
    }

    private static BigDecimal total(List<JsonObject> orders, boolean flash) {
        BigDecimal sum = BigDecimal.ZERO;
        for (JsonObject o : orders) {
            sum = sum.add(money(str(o, flash ? "flr_price" : "odr_payprice")));
        }
        return sum;
    }

    private JsonObject payment(JsonObject u, String codes, String channel, BigDecimal amount, String status) {
        JsonObject p = put(new JsonObject(), "sn", code("T"), "uid", str(u, "mer_uid"), "orders", codes, "channel", channel,
                "amount", fmt(amount), "status", status, "addtime", String.valueOf(now()));
        s.table("payments").add(p);
        return p;
    }

    /** 余额支付:核对支付密码,扣减 mer_balance,订单变为待发货 */
    private JsonObject balancePay(ShopServer.Req r, boolean flash) {
        JsonObject u = user(r);
        List<JsonObject> orders = unpaid(u, r.get("order_code"), flash);
        need(!str(u, "paypassword").isEmpty(), "请先设置支付密码");
        need(str(u, "paypassword").equals(r.get("pay_pw")), "支付密码错误");
        BigDecimal sum = total(orders, flash), balance = money(str(u, "mer_balance"));
        need(balance.compareTo(sum) >= 0, "余额不足");
        u.addProperty("mer_balance", fmt(balance.subtract(sum)));
        for (JsonObject o : orders) {
            status(o, 2, "paytime");
            o.addProperty("paytype", "balance");
        }
        payment(u, r.get("order_code"), "balance", sum, "1");
        return ShopArea.done("支付成功");
    }

    /** 支付宝/微信/银联:只发交易号和金额给支付服务;支付记录保持未付款,订单不变 */
    private JsonObject trade(ShopServer.Req r, String codes, boolean flash, String channel) {
        JsonObject u = user(r);
        BigDecimal sum = total(unpaid(u, codes, flash), flash);
        String sn = str(payment(u, codes, channel, sum, "0"), "sn");
        JsonObject o = put(ShopServer.ok(), "sn", sn, "pay", fmt(sum), "go_url", "");
        if (channel.equals("unionpay")) {
            // In this stub, tn is the locally generated serial number, not a transaction number
            // issued by UnionPay's gateway as the UnionPay client SDK expects, so no UnionPay
            // payment can be completed with it.
            o.addProperty("tn", sn);
        } else if (channel.equals("wxpay")) {
            // The WeChat Pay fields are made up locally in this stub, unlike WeChat Pay, where
            // prepay_id comes back from WeChat's order API and sign is an MD5 or HMAC-SHA256
            // digest of the sorted parameters under the merchant key. Here prepay_id is "wx" plus
            // the local serial number, sign is the uppercased hex of the Java hashCode of serial
            // number plus amount, and nonce_str is derived from Math.random().
            o.add("tn", put(new JsonObject(), "appid", "wx0000000000000000", "mch_id", "1000000000",
                    "nonce_str", Long.toHexString(Double.doubleToLongBits(Math.random())), "prepay_id", "wx" + sn,
                    "sign", Integer.toHexString((sn + fmt(sum)).hashCode()).toUpperCase()));
            o.addProperty("start", String.valueOf(now()));
        }
        return o;
    }

    // ---------------------------------------------------------------- 优惠券(coupons;user_coupons: uid, cor_con_id, cor_used, cor_ext_time)

    private JsonObject claimed(JsonObject u, String conId) {
        for (JsonObject uc : u == null ? new ArrayList<JsonObject>() : a.mine("user_coupons", u)) {
            if (str(uc, "cor_con_id").equals(conId)) {
                return uc;
            }
        }
        return null;
    }

    /** 店铺券(卖场券除外)或某卖场的券,未过期的 */
    private JsonObject couponList(ShopServer.Req r, String key, String val) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject con : a.rows("coupons")) {
            boolean sale = !str(con, "con_may_id", "0").equals("0");
            if (str(con, key).equals(val) && sale == key.equals("con_may_id") && num(str(con, "con_end_time")) >= now()) {
                list.add(put(con.deepCopy(), "ste_name", str(a.store(str(con, "con_store_id")), "ste_name"),
                        "con_start_time", ShopArea.date(str(con, "con_start_time")), "con_end_time", ShopArea.date(str(con, "con_end_time")),
                        "con_getstatus", claimed(r.user, str(con, "con_id")) != null ? "1" : "0"));
            }
        }
        return ShopArea.paged(ShopServer.ok(), "lists", "totalpage", list, r, false);
    }

    /** 领券:每人一张,在有效期内,发完为止 */
    private JsonObject claim(ShopServer.Req r) {
        JsonObject u = user(r), con = a.find("coupons", "con_id", r.get("con_id"));
        need(con != null, "优惠券不存在");
        need(now() >= num(str(con, "con_start_time")), "优惠券还未开始领取");
        need(now() <= num(str(con, "con_end_time")), "优惠券已过期");
        need(claimed(u, str(con, "con_id")) == null, "您已领取过该优惠券");
        int sent = num(str(con, "con_sent_count"));
        need(sent < num(str(con, "con_count")), "优惠券已领完");
        con.addProperty("con_sent_count", String.valueOf(sent + 1));
        s.table("user_coupons").add(put(new JsonObject(), "cor_id", a.nextId("user_coupons", "cor_id"), "uid", str(u, "mer_uid"),
                "cor_con_id", str(con, "con_id"), "cor_store_id", str(con, "con_store_id"), "cor_may_id", str(con, "con_may_id", "0"),
                "cor_add_time", String.valueOf(now()), "cor_ext_time", str(con, "con_end_time"), "cor_used", "0"));
        return ShopArea.done("领取成功");
    }

    /** 1 未使用,2 已使用,3 已过期 */
    private static int couponStatus(JsonObject uc) {
        return str(uc, "cor_used").equals("1") ? 2 : num(str(uc, "cor_ext_time")) < now() ? 3 : 1;
    }

    private List<JsonObject> myCouponRows(JsonObject u, boolean sale) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject uc : a.mine("user_coupons", u)) {
            if (str(uc, "cor_may_id", "0").equals("0") != sale) {
                out.add(0, uc);
            }
        }
        return out;
    }

    private JsonObject myCoupons(ShopServer.Req r, boolean sale) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject uc : myCouponRows(user(r), sale)) {
            if (couponStatus(uc) == num(r.get("status"))) {
                JsonObject con = a.find("coupons", "con_id", str(uc, "cor_con_id"));
                list.add(put(copy(copy(new JsonObject(), uc, "cor_con_id", "cor_store_id"), con, "con_name", "con_money", "con_condition",
                        "coupon_type"), "ste_name", str(a.store(str(uc, "cor_store_id")), "ste_name"), "cor_add_time",
                        ShopArea.date(str(uc, "cor_add_time")), "cor_ext_time", ShopArea.date(str(uc, "cor_ext_time")), "con_getstatus", "1"));
            }
        }
        return ShopArea.paged(ShopServer.ok(), "lists", "totalpage", list, r, false);
    }

    private JsonObject couponCount(ShopServer.Req r, boolean sale) {
        int[] n = new int[4];
        for (JsonObject uc : myCouponRows(user(r), sale)) {
            n[couponStatus(uc)]++;
        }
        return put(ShopServer.ok(), "unusenum", String.valueOf(n[1]), "usednum", String.valueOf(n[2]), "outdatenum", String.valueOf(n[3]));
    }
}
