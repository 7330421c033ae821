// Stand-in for the shop server's mall actions: home page, catalogue, search, stores, favourites, shares
// (cart, orders, payment and coupons in ShopAreaOrders); state in ShopServer.db, seeded from seed/shop.json.
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** 商城：首页、商品、搜索、店铺、收藏、分享。集合：stores、store_cates、mall_cates、products、sale_fields、shop_ads、hot_words、share_texts、regions、favorites。 */
class ShopArea {
    static final int PAGE_SIZE = 10;
    final ShopServer s;

    /** 校验不通过:动作回答 {"flag":0,"msg":原因} */
    static class Fail extends RuntimeException {
        Fail(String msg) {
            super(msg);
        }
    }

    ShopArea(ShopServer s) {
        this.s = s;
        on("getHomePageData", r -> home());
        on("getMoreRecommandProduct", r -> paged(ShopServer.ok(), "lists", "total_page", recAds(), r, true));
        on("getMoreFunction", r -> moreFunction());
        on("getHotSearch", r -> withList("lists", rows("hot_words")));
        on("getSearchProduct", this::searchProduct);
        on("getStoreTypeList", r -> storeTypes());
        on("getSearchShop", this::searchShop);
        on("getGoodSeller", this::goodSeller);
        on("getGoodSellerBanner", r -> withList("lists", ads("seller_lunbo")));
        on("getProductDetail", this::productDetail);
        on("getspec", r -> spec(product(r.get("gos_id"))));
        on("getProductInfoBySpec", this::infoBySpec);
        on("getCityId", this::cityId);
        on("getSendFeeByCityId", this::sendFeeByCity);
        on("getSendInfo", this::sendInfo);
        on("shop_IndexAndroid", this::storePage);
        on("getShopTypeList", r -> storeCates(r.get("ste_id")));
        on("searchShopProductList", r -> storeProducts(r, 0));
        on("searchShopProductListPT", r -> storeProducts(r, 1));
        on("searchShopCouponProductList", r -> storeProducts(r, 2));
        on("getFoodBanner", r -> withList("lists", ads("food_lunbo")));
        on("getGridIndex", r -> foodGrid());
        on("getFoodRecommen", r -> foodProducts(r, true));
        on("getFoodProductType", r -> foodProducts(r, false));
        on("collectProduct", this::collectProduct);
        on("disCollectProduct", this::disCollectProduct);
        on("favorite_GetGoodListByApp", r -> favorites(r, "product"));
        on("favorite_add", this::collectStore);
        on("disCollectShop", this::disCollectStore);
        on("getCollectShopList", r -> favorites(r, "store"));
        on("actions_share", this::share);
        new ShopAreaOrders(this);
    }

    /** 注册动作,校验失败(Fail)时回答 flag 0 和原因 */
    void on(String ac, ShopServer.Action a) {
        s.on(ac, r -> {
            try {
                return a.handle(r);
            } catch (Fail f) {
                return ShopServer.fail(0, f.getMessage());
            }
        });
    }

    // ---------------------------------------------------------------- 工具

    static void need(boolean ok, String msg) {
        if (!ok) {
            throw new Fail(msg);
        }
    }

    static JsonObject user(ShopServer.Req r) {
        need(r.user != null, "请先登录");
        return r.user;
    }

    static String str(JsonObject o, String k) {
        if (o == null || !o.has(k) || o.get(k).isJsonNull()) {
            return "";
        }
        JsonElement e = o.get(k);
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static String str(JsonObject o, String k, String def) {
        String v = str(o, k);
        return v.isEmpty() ? def : v;
    }

    static BigDecimal money(String v) {
        try {
            return new BigDecimal(v.trim());
        } catch (Exception e) {
            return BigDecimal.ZERO;
        }
    }

    static String fmt(BigDecimal v) {
        return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    static int num(String v) {
        try {
            return Integer.parseInt(v.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static String date(String unix) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(num(unix) * 1000L));
    }

    static List<String> ids(String csv) {
        List<String> out = new ArrayList<>();
        for (String p : csv.split(",")) {
            if (!p.trim().isEmpty()) {
                out.add(p.trim());
            }
        }
        return out;
    }

    static JsonObject obj(String json) {
        try {
            return JsonParser.parseString(json).getAsJsonObject();
        } catch (Exception e) {
            return new JsonObject();
        }
    }

    List<JsonObject> rows(String table) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.table(table)) {
            out.add(e.getAsJsonObject());
        }
        return out;
    }

    JsonObject find(String table, String key, String val) {
        for (JsonObject o : rows(table)) {
            if (!val.isEmpty() && str(o, key).equals(val)) {
                return o;
            }
        }
        return null;
    }

    /** 当前用户的记录(按 "uid") */
    List<JsonObject> mine(String table, JsonObject user) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : rows(table)) {
            if (str(o, "uid").equals(str(user, "mer_uid"))) {
                out.add(o);
            }
        }
        return out;
    }

    /** 下一个编号:表中某 id 字段的最大值加一 */
    String nextId(String table, String key) {
        int max = 0;
        for (JsonObject o : rows(table)) {
            max = Math.max(max, num(str(o, key)));
        }
        return String.valueOf(max + 1);
    }

    /** 逐对写入字符串字段:put(o, "k1", v1, "k2", v2, ...) */
    static JsonObject put(JsonObject o, String... kv) {
        for (int i = 0; i + 1 < kv.length; i += 2) {
            o.addProperty(kv[i], kv[i + 1]);
        }
        return o;
    }

    /** 把 from 的这些字段(取字符串)复制到 to */
    static JsonObject copy(JsonObject to, JsonObject from, String... keys) {
        for (String k : keys) {
            to.addProperty(k, str(from, k));
        }
        return to;
    }

    /** 成功,附提示文字 */
    static JsonObject done(String msg) {
        JsonObject o = ShopServer.ok();
        o.addProperty("msg", msg);
        return o;
    }

    static JsonObject withList(String key, List<JsonObject> list) {
        JsonObject o = ShopServer.ok();
        o.add(key, array(list));
        return o;
    }

    static JsonArray array(List<JsonObject> list) {
        JsonArray a = new JsonArray();
        for (JsonObject o : list) {
            a.add(o);
        }
        return a;
    }

    /** 按 page 参数分页;emptyOk 为 false 时空页回答"没有更多数据" */
    static JsonObject paged(JsonObject o, String listKey, String totalKey, List<JsonObject> all, ShopServer.Req r, boolean emptyOk) {
        int page = Math.max(1, num(r.get("page")));
        int from = Math.min(all.size(), (page - 1) * PAGE_SIZE);
        List<JsonObject> part = all.subList(from, Math.min(all.size(), from + PAGE_SIZE));
        need(emptyOk || !part.isEmpty(), page == 1 ? "暂无数据" : "没有更多数据");
        o.add(listKey, array(part));
        o.addProperty(totalKey, String.valueOf(Math.max(1, (all.size() + PAGE_SIZE - 1) / PAGE_SIZE)));
        return o;
    }

    /** 图片的绝对地址(本服务器的 /upload/) */
    String imageUrl(String path) {
        return path.isEmpty() || path.startsWith("http") ? path : s.url() + "upload/" + path;
    }

    // ---------------------------------------------------------------- 商品

    JsonObject product(String id) {
        return find("products", "gos_id", id);
    }

    JsonObject store(String id) {
        return find("stores", "ste_id", id);
    }

    static String specId(JsonObject p) {
        return str(p, "gos_spec_id", str(p, "gos_id"));
    }

    static boolean onShelf(JsonObject p) {
        return p != null && str(p, "gos_status", "2").equals("2");
    }

    /** 同一规格族(gos_spec_id 相同)的全部商品 */
    List<JsonObject> family(JsonObject p) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject q : rows("products")) {
            if (specId(q).equals(specId(p))) {
                out.add(q);
            }
        }
        return out;
    }

    /** 在售商品,每个规格族只取一条(族首) */
    List<JsonObject> heads() {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : rows("products")) {
            if (onShelf(p) && specId(p).equals(str(p, "gos_id"))) {
                out.add(p);
            }
        }
        return out;
    }

    List<JsonObject> recommended() {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : heads()) {
            if (str(p, "gos_rec").equals("1")) {
                out.add(p);
            }
        }
        return out;
    }

    static JsonObject brief(JsonObject p) {
        String img = str(p, "gos_img");
        return put(copy(new JsonObject(), p, "gos_id", "gos_name", "gos_price", "gos_market_price", "gos_store_id"), "gos_spec_id", specId(p),
                "gos_thumbnail", img, "gos_sthumbnail", img, "gos_smallnail", img, "gos_thumb", img, "gos_may_id", str(p, "gos_may_id", "0"), "con_img", "");
    }

    static List<JsonObject> briefs(List<JsonObject> ps) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : ps) {
            out.add(brief(p));
        }
        return out;
    }

    /** 规格描述,如 "白色 M" */
    static String attrDesc(JsonObject p) {
        return (str(p, "gos_spec_value_1") + " " + str(p, "gos_spec_value_2")).trim();
    }

    /** 排序:sales 销量、new/downaddtime 新品、upprice/downprice 价格,其余按上架顺序 */
    static void sort(List<JsonObject> list, String order) {
        Comparator<JsonObject> c = null;
        if (order.equals("sales")) {
            c = Comparator.comparingInt(p -> -num(str(p, "gos_sales")));
        } else if (order.equals("new") || order.equals("downaddtime")) {
            c = Comparator.comparingInt(p -> -num(str(p, "gos_addtime")));
        } else if (order.equals("upprice")) {
            c = Comparator.comparing(p -> money(str(p, "gos_price")));
        } else if (order.equals("downprice")) {
            c = Comparator.comparing((JsonObject p) -> money(str(p, "gos_price"))).reversed();
        }
        if (c != null) {
            list.sort(c);
        }
    }

    JsonObject cate(String id) {
        return find("mall_cates", "cay_id", id);
    }

    /** 商品是否属于某个商城分类(一级或二级) */
    boolean inCate(JsonObject p, String cayId) {
        String own = str(p, "gos_cay_id");
        return cayId.isEmpty() || cayId.equals("0") || own.equals(cayId) || str(cate(own), "cay_pid").equals(cayId);
    }

    boolean matches(JsonObject p, String keyword) {
        if (keyword.isEmpty()) {
            return true;
        }
        JsonObject c = cate(str(p, "gos_cay_id"));
        String text = str(p, "gos_name") + " " + str(store(str(p, "gos_store_id")), "ste_name") + " " + str(c, "cay_name")
                + " " + str(cate(str(c, "cay_pid")), "cay_name");
        return text.contains(keyword);
    }

    List<JsonObject> ads(String pos) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : rows("shop_ads")) {
            if (str(a, "adt_pos").equals(pos)) {
                out.add(a);
            }
        }
        return out;
    }

    // ---------------------------------------------------------------- 首页、搜索

    private JsonObject home() {
        JsonObject lists = new JsonObject();
        for (String pos : new String[]{"index_lunbo", "index_nav", "index_rec1", "index_hor", "index_special"}) {
            lists.add(pos, array(ads(pos)));
        }
        // 逛了又逛:推荐商品的第 1 页,getMoreRecommandProduct 按页接着给
        List<JsonObject> rec = recAds();
        lists.add("index_rec2", array(rec.subList(0, Math.min(PAGE_SIZE, rec.size()))));
        JsonObject o = ShopServer.ok();
        o.add("lists", lists);
        return o;
    }

    /** 推荐商品做成首页条目,点开商品详情 */
    private List<JsonObject> recAds() {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : recommended()) {
            out.add(put(new JsonObject(), "adt_name", str(p, "gos_name"), "adt_img", str(p, "gos_img"), "adt_url", "", "adt_type", "1",
                    "val1", str(p, "gos_id"), "val2", ""));
        }
        return out;
    }

    private JsonObject moreFunction() {
        Map<String, JsonArray> groups = new LinkedHashMap<>();
        for (JsonObject a : ads("more")) {
            groups.computeIfAbsent(str(a, "adt_group"), k -> new JsonArray()).add(a);
        }
        JsonArray pc = new JsonArray();
        for (Map.Entry<String, JsonArray> e : groups.entrySet()) {
            JsonObject g = new JsonObject();
            g.addProperty("ady_name", e.getKey());
            g.add("category", e.getValue());
            pc.add(g);
        }
        JsonObject list = new JsonObject();
        list.addProperty("tname", "更多功能");
        list.add("pcategory", pc);
        JsonObject o = ShopServer.ok();
        o.add("list", list);
        return o;
    }

    private JsonObject searchProduct(ShopServer.Req r) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject p : heads()) {
            if (inCate(p, r.get("cay_id")) && matches(p, r.get("keyword").trim())) {
                found.add(p);
            }
        }
        sort(found, r.get("order"));
        JsonObject caylists = new JsonObject();
        for (JsonObject c : rows("mall_cates")) {
            if (str(c, "cay_pid").equals("0")) {
                JsonObject top = copy(new JsonObject(), c, "cay_id", "cay_name");
                JsonObject subs = new JsonObject();
                for (JsonObject sub : rows("mall_cates")) {
                    if (str(sub, "cay_pid").equals(str(c, "cay_id"))) {
                        subs.add(str(sub, "cay_id"), sub);
                    }
                }
                top.add("cay", subs);
                caylists.add(str(c, "cay_id"), top);
            }
        }
        JsonObject o = ShopServer.ok();
        o.add("caylists", caylists);
        return paged(o, "lists", "total_page", briefs(found), r, true);
    }

    private JsonObject storeTypes() {
        JsonArray list = new JsonArray();
        for (JsonObject c : rows("mall_cates")) {
            if (str(c, "cay_pid").equals("0")) {
                JsonObject top = put(new JsonObject(), "cav_cay_id", str(c, "cay_id"), "cav_name", str(c, "cay_name"));
                JsonArray subs = new JsonArray();
                for (JsonObject sub : rows("mall_cates")) {
                    if (str(sub, "cay_pid").equals(str(c, "cay_id"))) {
                        subs.add(sub);
                    }
                }
                top.add("list", subs);
                list.add(top);
            }
        }
        JsonObject o = ShopServer.ok();
        o.add("list", list);
        return o;
    }

    private JsonObject searchShop(ShopServer.Req r) {
        String kw = r.get("keyword").trim();
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject st : rows("stores")) {
            if ((str(st, "ste_name") + str(st, "ste_description")).contains(kw)) {
                found.add(copy(new JsonObject(), st, "ste_id", "ste_name", "ste_image", "ste_description", "ste_lvl", "mae_isopen", "mae_url"));
            }
        }
        return paged(ShopServer.ok(), "storeList", "total_page", found, r, false);
    }

    /** 合作商家:有 mae_id 的店铺;order 1 星级升序、0 降序(不传按推荐顺序),star 1 只看星级店 */
    private JsonObject goodSeller(ShopServer.Req r) {
        String kw = r.get("keyword").trim();
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject st : rows("stores")) {
            if (!str(st, "mae_id").isEmpty() && (str(st, "ste_name") + str(st, "mae_title") + str(st, "ste_description")).contains(kw)
                    && (!r.get("star").equals("1") || num(str(st, "ste_lvl")) > 0)) {
                JsonObject o = new JsonObject();
                for (String k : new String[]{"mae_id", "mae_sort", "ste_id", "ste_lvl"}) {
                    o.addProperty(k, num(str(st, k)));
                }
                o.addProperty("mae_ste_id", num(str(st, "ste_id")));
                o.addProperty("mae_apptype", 0);
                o.addProperty("mae_type", 0);
                o.addProperty("mae_addtime", 0);
                copy(o, st, "mae_url", "mae_title", "mae_description", "ste_name", "ste_image", "ste_description");
                o.addProperty("mae_isopen", str(st, "mae_isopen", "0"));
                found.add(o);
            }
        }
        if (r.get("order").equals("1")) {
            found.sort(Comparator.comparingInt(o -> o.get("ste_lvl").getAsInt()));
        } else if (r.get("order").equals("0")) {
            found.sort(Comparator.comparingInt(o -> -o.get("ste_lvl").getAsInt()));
        } else {
            found.sort(Comparator.comparingInt(o -> o.get("mae_sort").getAsInt()));
        }
        return paged(ShopServer.ok(), "storeList", "total_page", found, r, true);
    }

    // ---------------------------------------------------------------- 商品详情、规格、运费

    private JsonObject productDetail(ShopServer.Req r) {
        JsonObject p = product(r.get("gos_id"));
        need(p != null, "商品不存在");
        JsonObject st = store(str(p, "gos_store_id"));
        JsonObject o = ShopServer.ok();
        for (Map.Entry<String, JsonElement> e : brief(p).entrySet()) {
            o.add(e.getKey(), e.getValue());
        }
        copy(o, p, "gos_stock", "gos_attribute", "gos_spec_value_1", "gos_spec_value_2");
        copy(o, st, "ste_name", "ste_image", "ste_lvl", "mae_url");
        put(o, "gos_status", str(p, "gos_status", "2"), "phone", str(st, "ste_phone"), "mae_isopen", str(st, "mae_isopen", "0"));
        JsonObject sty = find("store_cates", "sty_id", str(p, "gos_sty_id"));
        JsonObject styTop = str(sty, "sty_pid").equals("0") ? sty : find("store_cates", "sty_id", str(sty, "sty_pid"));
        o.addProperty("gos_shop_category_fid_name", str(styTop, "sty_name"));
        JsonArray specs = new JsonArray();
        for (JsonObject q : family(p)) {
            specs.add(copy(new JsonObject(), q, "gos_id", "gos_spec_value_1", "gos_spec_value_2"));
        }
        o.add("goodsSpec", specs);
        JsonArray images = new JsonArray();
        for (JsonElement img : p.has("images") ? p.getAsJsonArray("images") : new JsonArray()) {
            images.add(put(new JsonObject(), "goe_image_url", img.getAsString()));
        }
        o.add("images", images);
        o.addProperty("collect", r.user != null && favorite(r.user, "product", p) != null ? "1" : "0");
        String mayId = str(p, "gos_may_id", "0");
        JsonObject sale = find("sale_fields", "may_id", mayId);
        o.addProperty("firstShow", sale != null ? "2" : !str(p, "gos_groupbuygoodsid", "0").equals("0") ? "1" : "0");
        o.add("mayactinfo", put(new JsonObject(), "may_nav_img", str(sale, "may_nav_img"), "may_starttime", str(sale, "may_starttime", "0"),
                "may_endtime", str(sale, "may_endtime", "0")));
        put(o, "time", String.valueOf(now()), "gos_groupbuygoodsid", str(p, "gos_groupbuygoodsid", "0"), "pimg", str(p, "pimg"),
                "gos_bargaingoodsid", str(p, "gos_bargaingoodsid", "0"), "kimg", str(p, "kimg"));
        JsonArray baoyou = new JsonArray();
        if (money(str(st, "mt_ship_price")).signum() > 0) {
            baoyou.add(copy(new JsonObject(), st, "mt_ship_price"));
        }
        o.add("manbaoyou", baoyou);
        o.add("manjian", st != null && st.has("goods_cut") ? st.get("goods_cut") : new JsonArray());
        JsonArray stp = new JsonArray();
        for (JsonElement e : st != null && st.has("stpInfo") ? st.getAsJsonArray("stpInfo") : new JsonArray()) {
            stp.add(put(e.getAsJsonObject().deepCopy(), "stp_store_id", str(st, "ste_id"), "stp_store_name", str(st, "ste_name")));
        }
        o.add("stpInfo", stp);
        return o;
    }

    /** 规格矩阵:a1 按一级规格(只有二级时按二级)取库存、图片、价格,双规格时再按二级分 */
    private JsonObject spec(JsonObject p) {
        need(p != null, "商品不存在");
        String v1 = str(p, "gos_spec_value_1"), v2 = str(p, "gos_spec_value_2");
        JsonObject o = ShopServer.ok();
        o.addProperty("gos_spec_value_1", v1);
        o.addProperty("gos_spec_value_2", v2);
        JsonArray arr1 = new JsonArray(), arr2 = new JsonArray();
        JsonObject a1 = new JsonObject();
        for (JsonObject q : family(p)) {
            String q1 = str(q, "gos_spec_value_1"), q2 = str(q, "gos_spec_value_2");
            if (!q1.isEmpty() && !arr1.contains(new com.google.gson.JsonPrimitive(q1))) {
                arr1.add(q1);
            }
            if (!q2.isEmpty() && !arr2.contains(new com.google.gson.JsonPrimitive(q2))) {
                arr2.add(q2);
            }
            JsonObject cell = put(copy(new JsonObject(), q, "gos_id", "gos_price"), "gos_stock", onShelf(q) ? str(q, "gos_stock", "0") : "0",
                    "gos_thumbnail", str(q, "gos_img"));
            if (!v1.isEmpty() && !v2.isEmpty()) {
                if (!a1.has(q1)) {
                    a1.add(q1, new JsonObject());
                }
                a1.getAsJsonObject(q1).add(q2, cell);
            } else if (!v1.isEmpty() || !v2.isEmpty()) {
                a1.add(v1.isEmpty() ? q2 : q1, cell);
            }
        }
        if (v1.isEmpty() && v2.isEmpty()) {
            put(a1, "gos_price", str(p, "gos_price"), "gos_stock", str(p, "gos_stock", "0"), "gos_thumbnail", str(p, "gos_img"));
        }
        o.add("val1Arr", arr1);
        o.add("val2Arr", arr2);
        o.add("a1", a1);
        o.add("a2", new JsonObject());
        return o;
    }

    private JsonObject infoBySpec(ShopServer.Req r) {
        for (JsonObject q : rows("products")) {
            if (specId(q).equals(r.get("gos_spec_id")) && str(q, "gos_spec_value_1").equals(r.get("gos_spec_value_1"))
                    && str(q, "gos_spec_value_2").equals(r.get("gos_spec_value_2"))) {
                return put(copy(ShopServer.ok(), q, "gos_id", "gos_price"), "gos_stock", onShelf(q) ? str(q, "gos_stock", "0") : "0",
                        "gos_thumb", str(q, "gos_img"));
            }
        }
        throw new Fail("该规格不存在");
    }

    /** 按名称找地区;与省同名的城市(如北京市)取城市 */
    JsonObject regionByName(String name) {
        name = name.trim();
        JsonObject top = null;
        for (JsonObject g : rows("regions")) {
            String n = str(g, "ren_name");
            if (!name.isEmpty() && (n.equals(name) || n.equals(name + "市") || name.equals(n + "市"))) {
                if (!str(g, "ren_pid").equals("0")) {
                    return g;
                }
                top = top == null ? g : top;
            }
        }
        return top;
    }

    /** 地区 id 所在城市的 id(区县取上级城市) */
    String cityOf(String renId) {
        JsonObject g = find("regions", "ren_id", renId);
        JsonObject parent = g == null ? null : find("regions", "ren_id", str(g, "ren_pid"));
        return parent != null && !str(parent, "ren_pid").equals("0") ? str(parent, "ren_id") : renId;
    }

    /** 店铺运费:满包邮门槛(mt_ship_price > 0)免运费,否则按城市(或 "*")计;不配送该城市时为 null */
    static String freight(JsonObject store, String cityId, BigDecimal subtotal) {
        JsonObject f = store != null && store.has("freight") ? store.getAsJsonObject("freight") : new JsonObject();
        String fee = f.has(cityId) ? str(f, cityId) : f.has("*") ? str(f, "*") : null;
        if (fee == null) {
            return null;
        }
        BigDecimal free = money(str(store, "mt_ship_price"));
        return free.signum() > 0 && subtotal.compareTo(free) >= 0 ? "0.00" : fmt(money(fee));
    }

    private JsonObject cityId(ShopServer.Req r) {
        JsonObject g = regionByName(r.get("city_name"));
        need(g != null, "无法识别该城市");
        JsonObject o = ShopServer.ok();
        o.add("info", copy(new JsonObject(), g, "ren_id"));
        return o;
    }

    private JsonObject sendFeeByCity(ShopServer.Req r) {
        JsonObject p = product(r.get("gos_id"));
        need(p != null, "商品不存在");
        JsonObject st = store(str(p, "gos_store_id"));
        BigDecimal sub = money(str(p, "gos_price")).multiply(BigDecimal.valueOf(Math.max(1, num(r.get("num")))));
        String fee = freight(st, cityOf(r.get("city_id")), sub);
        JsonObject freight = new JsonObject(), info = new JsonObject();
        if (fee != null) {
            freight.addProperty(str(st, "ste_id"), fee);
        }
        info.addProperty(str(p, "gos_id"), fee == null ? "-1" : onShelf(p) ? str(p, "gos_stock", "0") : "0");
        JsonObject o = ShopServer.ok();
        o.add("freight", freight);
        o.add("info", info);
        return o;
    }

    private JsonObject sendInfo(ShopServer.Req r) {
        List<String> gos = ids(r.get("gos_ids")), nums = ids(r.get("nums"));
        Map<String, BigDecimal> sub = new LinkedHashMap<>();
        for (int i = 0; i < gos.size(); i++) {
            JsonObject p = product(gos.get(i));
            need(p != null, "商品不存在");
            BigDecimal line = money(str(p, "gos_price")).multiply(BigDecimal.valueOf(i < nums.size() ? Math.max(1, num(nums.get(i))) : 1));
            sub.merge(str(p, "gos_store_id"), line, BigDecimal::add);
        }
        JsonObject tranls = new JsonObject();
        for (Map.Entry<String, BigDecimal> e : sub.entrySet()) {
            String fee = freight(store(e.getKey()), cityOf(r.get("area_id")), e.getValue());
            if (fee != null) {
                tranls.addProperty(e.getKey(), fee);
            }
        }
        JsonObject o = ShopServer.ok();
        o.add("tranls", tranls);
        return o;
    }

    // ---------------------------------------------------------------- 店铺

    private JsonObject storePage(ShopServer.Req r) {
        JsonObject st = store(r.get("ste_id"));
        need(st != null, "店铺不存在");
        JsonObject info = copy(new JsonObject(), st, "ste_id", "ste_name", "ste_image", "ste_lvl", "ste_phone", "ste_address", "ste_description",
                "ste_lat", "ste_lng");
        info.addProperty("collect", r.user != null && favorite(r.user, "store", st) != null ? "1" : "0");
        JsonObject o = ShopServer.ok();
        o.add("storeInfo", info);
        for (String k : new String[]{"lunbo", "storepic"}) {
            JsonArray a = new JsonArray();
            for (JsonElement e : st.has(k) ? st.getAsJsonArray(k) : new JsonArray()) {
                a.add(put(new JsonObject(), "image", e.getAsString()));
            }
            o.add(k, a);
        }
        return o;
    }

    private JsonObject storeCates(String steId) {
        JsonArray list = new JsonArray();
        for (JsonObject c : rows("store_cates")) {
            if (str(c, "ste_id").equals(steId) && str(c, "sty_pid").equals("0")) {
                JsonObject top = c.deepCopy();
                JsonArray child = new JsonArray();
                for (JsonObject sub : rows("store_cates")) {
                    if (str(sub, "sty_pid").equals(str(c, "sty_id"))) {
                        child.add(sub);
                    }
                }
                top.add("child", child);
                list.add(top);
            }
        }
        need(list.size() > 0, "没有更多数据");
        JsonObject o = ShopServer.ok();
        o.add("storeCates", list);
        return o;
    }

    /** 店铺商品:kind 0 全部,1 拼团商品,2 参加满减的商品(附满减说明) */
    private JsonObject storeProducts(ShopServer.Req r, int kind) {
        JsonObject st = store(r.get("ste_id"));
        need(st != null, "店铺不存在");
        String fid = r.get("sty_fid"), sid = r.get("sty_sid"), kw = r.get("keyword").trim();
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject p : heads()) {
            String sty = str(p, "gos_sty_id");
            String styParent = str(find("store_cates", "sty_id", sty), "sty_pid");
            if (str(p, "gos_store_id").equals(str(st, "ste_id")) && str(p, "gos_name").contains(kw)
                    && (sid.isEmpty() || sid.equals("0") || sid.equals(sty))
                    && (fid.isEmpty() || fid.equals("0") || fid.equals(sty) || fid.equals(styParent))
                    && (kind != 1 || !str(p, "gos_groupbuygoodsid", "0").equals("0"))
                    && (kind != 2 || !str(p, "gos_join_cut", "1").equals("0"))) {
                found.add(p);
            }
        }
        sort(found, r.get("order"));
        JsonObject o = ShopServer.ok();
        JsonObject mt = new JsonObject();
        mt.addProperty("mt_ship_price", money(str(st, "mt_ship_price")).signum() > 0 ? str(st, "mt_ship_price") : "");
        o.add("mtmemberinfo", mt);
        if (kind == 2) {
            StringBuilder cut = new StringBuilder();
            for (JsonElement e : st.has("goods_cut") ? st.getAsJsonArray("goods_cut") : new JsonArray()) {
                cut.append(cut.length() > 0 ? " " : "").append("满").append(str(e.getAsJsonObject(), "mtm_price"))
                        .append("减").append(str(e.getAsJsonObject(), "mtm_discount"));
            }
            o.addProperty("cut_text", cut.toString());
        }
        return paged(o, "goodsList", "totalPage", briefs(found), r, kind == 1);
    }

    // ---------------------------------------------------------------- 实惠到家(分类 801)

    private JsonObject foodGrid() {
        List<JsonObject> grid = new ArrayList<>();
        for (JsonObject c : rows("mall_cates")) {
            if (str(c, "cay_pid").equals("801")) {
                grid.add(put(copy(new JsonObject(), c, "cay_id", "cay_name", "img"), "adt_img", str(c, "img")));
            }
        }
        return withList("lists", grid);
    }

    private JsonObject foodProducts(ShopServer.Req r, boolean recommendedOnly) {
        String cate = r.get("cate_id").isEmpty() ? "801" : r.get("cate_id");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject p : heads()) {
            if (inCate(p, cate) && (!recommendedOnly || str(p, "gos_rec").equals("1"))) {
                found.add(p);
            }
        }
        sort(found, r.get("order"));
        return paged(ShopServer.ok(), "lists", "total_page", briefs(found), r, true);
    }

    // ---------------------------------------------------------------- 收藏(favorites: uid, kind product|store, col_item_id)

    /** 用户对该商品(含同规格族)或店铺的收藏记录 */
    JsonObject favorite(JsonObject user, String kind, JsonObject item) {
        for (JsonObject f : mine("favorites", user)) {
            if (!str(f, "kind").equals(kind)) {
                continue;
            }
            String id = str(f, "col_item_id");
            if (kind.equals("store") ? id.equals(str(item, "ste_id")) : product(id) != null && specId(product(id)).equals(specId(item))) {
                return f;
            }
        }
        return null;
    }

    private JsonObject addFavorite(JsonObject u, String kind, String id) {
        s.table("favorites").add(put(new JsonObject(), "col_id", nextId("favorites", "col_id"), "uid", str(u, "mer_uid"), "kind", kind,
                "col_item_id", id, "col_addtime", String.valueOf(now())));
        return ShopServer.ok();
    }

    private JsonObject collectProduct(ShopServer.Req r) {
        JsonObject u = user(r), p = product(r.get("gos_id"));
        need(p != null, "商品不存在");
        need(favorite(u, "product", p) == null, "已经收藏过了");
        return addFavorite(u, "product", str(p, "gos_id"));
    }

    private JsonObject collectStore(ShopServer.Req r) {
        JsonObject u = user(r), st = store(r.get("ste_id"));
        need(st != null, "店铺不存在");
        need(favorite(u, "store", st) == null, "已经收藏过该店铺");
        return addFavorite(u, "store", str(st, "ste_id"));
    }

    private JsonObject removeFavorite(JsonObject u, String kind, JsonObject item) {
        JsonObject f = favorite(u, kind, item);
        need(f != null, "取消失败");
        s.table("favorites").remove(f);
        return ShopServer.ok();
    }

    /** id 可以是收藏的 gos_id,也可以是规格族 id */
    private JsonObject disCollectProduct(ShopServer.Req r) {
        JsonObject p = product(r.get("gos_id"));
        need(p != null, "取消失败");
        return removeFavorite(user(r), "product", p);
    }

    private JsonObject disCollectStore(ShopServer.Req r) {
        JsonObject st = store(r.get("ste_id"));
        need(st != null, "取消失败");
        return removeFavorite(user(r), "store", st);
    }

    private JsonObject favorites(ShopServer.Req r, String kind) {
        List<JsonObject> list = new ArrayList<>();
        List<JsonObject> favs = mine("favorites", user(r));
        for (int i = favs.size() - 1; i >= 0; i--) {
            JsonObject f = favs.get(i);
            String id = str(f, "col_item_id");
            if (!str(f, "kind").equals(kind)) {
                continue;
            }
            JsonObject o = put(new JsonObject(), "col_item_id", id);
            if (kind.equals("product")) {
                put(copy(o, product(id), "gos_name", "gos_price"), "gos_sthumbnail", str(product(id), "gos_img"));
            } else {
                copy(o, store(id), "ste_name", "ste_image");
            }
            list.add(o);
        }
        return paged(ShopServer.ok(), "list", "total_page", list, r, false);
    }

    // ---------------------------------------------------------------- 分享

    /** 分享文案(vi 对应 share_texts,未知的用 default);带 gos_id 时填入商品名和价格(限时抢购取抢购价) */
    private JsonObject share(ShopServer.Req r) {
        JsonObject t = find("share_texts", "vi", r.get("vi"));
        if (t == null) {
            t = find("share_texts", "vi", "default");
        }
        JsonObject info = new JsonObject();
        JsonObject p = product(r.get("gos_id"));
        for (String k : new String[]{"she_title", "she_summary"}) {
            String v = str(t, k);
            if (p != null) {
                String price = r.get("fle_id").isEmpty() ? str(p, "gos_price") : ShopAreaOrders.flashPrice(this, r.get("fle_id"), p);
                v = v.replace("%name%", str(p, "gos_name")).replace("%gosname%", str(p, "gos_name"))
                        .replace("%%%", str(p, "gos_name")).replace("%price%", price);
            }
            info.addProperty(k, v);
        }
        info.addProperty("she_image", imageUrl(p != null ? str(p, "gos_img") : str(t, "she_image")));
        String url = s.url() + str(t, "she_url");
        info.addProperty("she_url", p == null ? url : url + (url.contains("?") ? "&" : "?") + "gos_id=" + str(p, "gos_id"));
        JsonObject o = ShopServer.ok();
        o.add("info", info);
        return o;
    }

    /** 给其他区用(如摇一摇的实物奖品):把商品加入用户购物车,成功返回 null,否则返回原因 */
    static String addToCart(ShopServer s, JsonObject user, String gosId, int count) throws Exception {
        ShopServer.Req r = new ShopServer.Req();
        r.user = user;
        r.params.put("gos_id", gosId);
        r.params.put("num", String.valueOf(count));
        JsonObject o = (JsonObject) s.actions.get("addToShopCar").handle(r);
        return str(o, "flag").equals("1") ? null : str(o, "msg");
    }
}
