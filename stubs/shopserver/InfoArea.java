// Stand-in for the shop server's news and life-listing (生活达人) actions (seckill, lucky bag, shake lottery and
// group-buy/bargain in InfoAreaPromo); state in ShopServer.db, seeded from seed/info.json.
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static shopserver.ShopArea.fmt;
import static shopserver.ShopArea.num;
import static shopserver.ShopArea.now;
import static shopserver.ShopArea.str;

/** 资讯、生活达人。集合:news_cates、news、life_regions、hot_regions、life_cates、life_listings、life_stores。 */
class InfoArea {
    static final int PAGE_SIZE = 10;
    final ShopServer s;

    /** 校验不通过:动作回答 {"flag":flag,"msg":...} */
    static class Fail extends RuntimeException {
        final int flag;

        Fail(int flag, String msg) {
            super(msg);
            this.flag = flag;
        }
    }

    InfoArea(ShopServer s) {
        this.s = s;
        on("getNewsList", this::newsList);
        on("cms_mbnewsinfo", this::newsPage);
        on("HOTREGION_LISTS", r -> listed("lists", rows("hot_regions"), "total_page", "1"));
        on("getLifeGuide", r -> lifeGrid());
        on("getLifeguide_getCateList", this::cateList);
        on("getLifeGuidePublish", this::lifeHome);
        on("search_ajaxSearchAndroid", this::search);
        on("lifeGuideGetInfo", this::lifeInfo);
        on("getLifeProdectDetail", this::lifeEdit);
        on("getMyServiceList", this::myListings);
        on("publishLifeInfo", this::publish);
        on("store_getlifeStoreInfo", this::storeInfo);
        new InfoAreaPromo(this);
    }

    void on(String ac, ShopServer.Action a) {
        s.on(ac, r -> {
            try {
                return a.handle(r);
            } catch (Fail f) {
                return ShopServer.fail(f.flag, f.getMessage());
            } catch (ShopArea.Fail f) {
                return ShopServer.fail(0, f.getMessage());
            }
        });
    }

    // ---------------------------------------------------------------- 工具

    static void need(boolean ok, int flag, String msg) {
        if (!ok) {
            throw new Fail(flag, msg);
        }
    }

    static JsonObject user(ShopServer.Req r) {
        need(r.user != null, 0, "请先登录");
        return r.user;
    }

    static String uid(JsonObject u) {
        return str(u, "mer_uid");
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

    String nextId(String table, String key) {
        int max = 0;
        for (JsonObject o : rows(table)) {
            max = Math.max(max, num(str(o, key)));
        }
        return String.valueOf(max + 1);
    }

    static void inc(JsonObject o, String key, int by) {
        o.addProperty(key, String.valueOf(num(str(o, key)) + by));
    }

    static JsonArray array(List<JsonObject> list) {
        JsonArray a = new JsonArray();
        for (JsonObject o : list) {
            a.add(o);
        }
        return a;
    }

    static JsonArray strings(JsonObject o, String key) {
        return o != null && o.has(key) && o.get(key).isJsonArray() ? o.getAsJsonArray(key) : new JsonArray();
    }

    static JsonObject listed(String key, List<JsonObject> list, String totalKey, String total) {
        JsonObject o = ShopServer.ok();
        o.add(key, array(list));
        if (totalKey != null) {
            o.addProperty(totalKey, total);
        }
        return o;
    }

    /** 第 page 页(从 1 起),size 条一页;超出最后一页且不是第一页时回答 flag -1 "没有更多数据" */
    static List<JsonObject> page(List<JsonObject> all, ShopServer.Req r, int size) {
        int page = Math.max(1, num(r.get("page")));
        int from = Math.min(all.size(), (page - 1) * size);
        need(page == 1 || from < all.size(), -1, "没有更多数据");
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    static String pages(int count, int size) {
        return String.valueOf(Math.max(1, (count + size - 1) / size));
    }

    static Comparator<JsonObject> desc(String key) {
        return (x, y) -> Long.compare(num(str(y, key)), num(str(x, key)));
    }

    /** 上传图片的相对路径(去掉 http://.../upload/ 前缀) */
    static String relative(String path) {
        int i = path.indexOf("/upload/");
        return path.startsWith("http") && i >= 0 ? path.substring(i + "/upload/".length()) : path.trim();
    }

    static JsonArray paths(String csv) {
        JsonArray a = new JsonArray();
        for (String p : csv.split(",")) {
            if (!relative(p).isEmpty()) {
                a.add(relative(p));
            }
        }
        return a;
    }

    static JsonArray imageRows(JsonArray paths) {
        JsonArray a = new JsonArray();
        for (JsonElement e : paths) {
            JsonObject o = new JsonObject();
            o.addProperty("goe_image_url", e.getAsString());
            a.add(o);
        }
        return a;
    }

    static String date(String unix) {
        return ShopArea.date(unix);
    }

    // ---------------------------------------------------------------- 资讯

    private JsonObject newsList(ShopServer.Req r) {
        String cat = r.get("cat_id");
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject n : rows("news")) {
            String c = str(n, "cat_id");
            if (cat.isEmpty() || c.equals(cat) || str(find("news_cates", "cat_id", c), "cat_pid").equals(cat)) {
                all.add(n);
            }
        }
        all.sort(desc("cms_time"));
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject n : page(all, r, PAGE_SIZE)) {
            JsonObject x = new JsonObject();
            for (String k : new String[]{"cms_id", "cms_title", "cms_image", "cms_views", "cms_content", "cms_praise", "cms_time"}) {
                x.addProperty(k, str(n, k));
            }
            list.add(x);
        }
        List<JsonObject> cats = rows("news_cates");
        cats.sort(Comparator.comparingInt(c -> num(str(c, "cat_sort"))));
        JsonObject o = listed("list", list, "total_page", pages(all.size(), PAGE_SIZE));
        o.add("catList", array(cats));
        return o;
    }

    /** 资讯详情网页(apk.php?ac=cms_mbnewsinfo&view=1&cms_id=),每打开一次阅读数加一 */
    private String newsPage(ShopServer.Req r) {
        JsonObject n = find("news", "cms_id", r.get("cms_id"));
        if (n == null) {
            return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"></head><body><p>资讯不存在或已删除</p></body></html>";
        }
        inc(n, "cms_views", 1);
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + esc(str(n, "cms_title")) + "</title></head><body><h3>" + esc(str(n, "cms_title")) + "</h3>"
                + "<p>" + date(str(n, "cms_time")) + " 阅读 " + str(n, "cms_views") + "</p>"
                + (str(n, "cms_image").isEmpty() ? "" : "<img style=\"width:100%\" src=\"/upload/" + esc(str(n, "cms_image")) + "\">")
                + "<p>" + esc(str(n, "cms_body", str(n, "cms_content"))) + "</p></body></html>";
    }

    static String esc(String t) {
        return t.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    // ---------------------------------------------------------------- 地区(与 assets/area.json 同一套 id)

    JsonObject region(String id) {
        return find("life_regions", "ren_id", id);
    }

    String regionName(String id) {
        return str(region(id), "ren_name");
    }

    /** 省、市、区的 id(由任一级 id 向上找) */
    List<String> chain(String id) {
        List<String> out = new ArrayList<>();
        for (JsonObject r = region(id); r != null && out.size() < 3; r = region(str(r, "ren_pid"))) {
            out.add(0, str(r, "ren_id"));
        }
        return out;
    }

    /** 按名称找地区,如 "福建省 福州市 仓山区" 或 "仓山区"(同名时以前一段为上级) */
    String regionByNames(String text) {
        String[] parts = text.trim().split("[ ,]+");
        String name = parts[parts.length - 1], parent = parts.length > 1 ? parts[parts.length - 2] : "";
        for (JsonObject r : rows("life_regions")) {
            if (!name.isEmpty() && str(r, "ren_name").equals(name) && (parent.isEmpty() || regionName(str(r, "ren_pid")).equals(parent))) {
                return str(r, "ren_id");
            }
        }
        return "";
    }

    /** 地区(或其上级)的中心坐标,没有时为 null */
    double[] centre(String id) {
        for (JsonObject r = region(id); r != null; r = region(str(r, "ren_pid"))) {
            if (!str(r, "lat").isEmpty()) {
                return new double[]{Double.parseDouble(str(r, "lat")), Double.parseDouble(str(r, "lng"))};
            }
        }
        return null;
    }

    static double[] point(String lat, String lng) {
        try {
            double[] p = {Double.parseDouble(lat), Double.parseDouble(lng)};
            return p[0] == 0 && p[1] == 0 ? null : p;
        } catch (Exception e) {
            return null;
        }
    }

    /** 两点间的公里数 */
    static double km(double[] a, double[] b) {
        double r = Math.PI / 180, dLat = (b[0] - a[0]) * r, dLng = (b[1] - a[1]) * r;
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(a[0] * r) * Math.cos(b[0] * r) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(h), Math.sqrt(1 - h));
    }

    // ---------------------------------------------------------------- 生活分类(三级:大类 → 小类 → 具体分类)

    JsonObject cate(String id) {
        return find("life_cates", "cay_id", id);
    }

    List<JsonObject> children(String pid) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : rows("life_cates")) {
            if (str(c, "cay_pid").equals(pid)) {
                out.add(c);
            }
        }
        return out;
    }

    /** 从大类到该分类的 id */
    List<String> cateChain(String id) {
        List<String> out = new ArrayList<>();
        for (JsonObject c = cate(id); c != null && out.size() < 3; c = cate(str(c, "cay_pid"))) {
            out.add(0, str(c, "cay_id"));
        }
        return out;
    }

    /** 分类宫格:大类与小类 */
    private JsonObject lifeGrid() {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : rows("life_cates")) {
            if (cateChain(str(c, "cay_id")).size() <= 2 && !str(c, "img").isEmpty()) {
                JsonObject x = new JsonObject();
                x.addProperty("adt_name", str(c, "cay_name"));
                x.addProperty("adt_pcid", str(c, "cay_pid"));
                x.addProperty("adt_cid", str(c, "cay_id"));
                x.addProperty("adt_url", "");
                x.addProperty("adt_img", str(c, "img"));
                x.addProperty("adt_type", 0);
                x.addProperty("val1", str(c, "cay_id"));
                x.addProperty("val2", 0);
                list.add(x);
            }
        }
        return listed("lists", list, null, null);
    }

    private JsonObject cateList(ShopServer.Req r) {
        List<JsonObject> kids = children(r.get("cay_pid"));
        need(!kids.isEmpty(), 0, "没有下级分类");
        JsonObject lists = new JsonObject();
        for (JsonObject c : kids) {
            JsonObject x = new JsonObject();
            x.addProperty("cay_name", str(c, "cay_name"));
            lists.add(str(c, "cay_id"), x);
        }
        JsonObject o = ShopServer.ok();
        o.add("lists", lists);
        return o;
    }

    // ---------------------------------------------------------------- 生活信息

    JsonObject listing(String id) {
        return find("life_listings", "gos_id", id);
    }

    static String thumb(JsonObject g) {
        JsonArray a = strings(g, "imgfiles").size() > 0 ? strings(g, "imgfiles") : strings(g, "lifeguide_img");
        return a.size() > 0 ? a.get(0).getAsString() : "";
    }

    /** 信息所涉及的地区 id:服务省市区与所在省市区 */
    List<String> places(JsonObject g) {
        List<String> out = chain(str(g, "business_region_id"));
        out.add(str(g, "gos_ser_renid1"));
        out.add(str(g, "gos_ser_renid2"));
        out.addAll(ShopArea.ids(str(g, "gos_ser_renid3")));
        return out;
    }

    /** 列表项(搜索、最新发布、我的发布共用);ref 为量距离的参照点,没有时距离为 "999999"(暂无定位) */
    JsonObject brief(JsonObject g, double[] ref) {
        JsonObject x = new JsonObject();
        for (String k : new String[]{"gos_id", "gos_name", "gos_price", "gos_linkman", "gos_contact_num", "gos_owner_type", "gos_views",
                "gos_add_time", "gos_status", "gos_lat", "gos_lng", "gos_business_address", "gos_category_id"}) {
            x.addProperty(k, str(g, k));
        }
        x.addProperty("gos_thumbnail", thumb(g));
        x.addProperty("date_string", date(str(g, "gos_update_time")));
        List<String> biz = chain(str(g, "business_region_id"));
        for (int i = 0; i < 3; i++) {
            x.addProperty("gos_business_renid_name" + (i + 1), i < biz.size() ? regionName(biz.get(i)) : "");
        }
        x.addProperty("gos_busregion", biz.isEmpty() ? "" : regionName(biz.get(biz.size() - 1)));
        x.addProperty("gos_ser_renid13name", regionName(str(g, "gos_ser_renid2")));
        List<String> cc = cateChain(str(g, "gos_category_id"));
        x.addProperty("gos_category_fid", cc.isEmpty() ? "" : cc.get(0));
        x.addProperty("gos_category_sid", cc.size() > 1 ? cc.get(1) : "");
        x.addProperty("gos_category_fid_name", cc.isEmpty() ? "" : str(cate(cc.get(0)), "cay_name"));
        x.addProperty("gos_category_id_name", str(cate(str(g, "gos_category_id")), "cay_name"));
        double[] at = point(str(g, "gos_lat"), str(g, "gos_lng"));
        String d = ref == null || at == null ? "999999" : String.format("%.2f", km(ref, at));
        x.addProperty("gos_distance", d);
        x.addProperty("distance", d);
        x.addProperty("gos_kilometers", d);
        return x;
    }

    /** 首页:发布分类(大类)与所选城市最新发布的信息 */
    private JsonObject lifeHome(ShopServer.Req r) {
        String city = r.get("city_id").isEmpty() ? "1160" : r.get("city_id");
        List<JsonObject> cats = new ArrayList<>();
        for (JsonObject c : children("0")) {
            JsonObject x = new JsonObject();
            x.addProperty("id", num(str(c, "cay_id")));
            x.addProperty("name", str(c, "cay_name"));
            x.addProperty("image", str(c, "img"));
            cats.add(x);
        }
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject g : rows("life_listings")) {
            if (str(g, "gos_status").equals("2") && places(g).contains(city)) {
                all.add(g);
            }
        }
        all.sort(desc("gos_update_time"));
        List<JsonObject> latest = new ArrayList<>();
        for (JsonObject g : all.subList(0, Math.min(PAGE_SIZE, all.size()))) {
            latest.add(brief(g, point(r.get("lat"), r.get("lng"))));
        }
        JsonObject o = listed("lists", cats, "page", "1");
        o.add("latest", array(latest));
        return o;
    }

    /**
     * 搜索:分类(任一级)、地区(省/市/区 id,"-100" 不限)、关键字、距离(公里,0 不限)、排序(wise 综合/new 最新/views 人气/
     * upprice 价格从低到高/downprice 从高到低)。距离从请求的 lat/lng 量起,没有时从所选地区(默认福州市)的中心量起。
     */
    private JsonObject search(ShopServer.Req r) {
        String cay = r.get("cay_id"), area = r.get("area_id").equals("-100") ? "" : r.get("area_id");
        String kw = r.get("keyword").trim(), sort = r.get("sort");
        double within = num(r.get("distance"));
        double[] ref = point(r.get("lat"), r.get("lng"));
        if (ref == null) {
            ref = centre(area.isEmpty() ? "1160" : area);
        }
        List<JsonObject[]> hits = new ArrayList<>();
        for (JsonObject g : rows("life_listings")) {
            JsonObject x = brief(g, ref);
            double d = Double.parseDouble(str(x, "distance"));
            if (str(g, "gos_status").equals("2") && (cay.isEmpty() || cateChain(str(g, "gos_category_id")).contains(cay))
                    && (area.isEmpty() || places(g).contains(area)) && (within <= 0 || d <= within)
                    && (kw.isEmpty() || str(g, "gos_name").contains(kw) || str(g, "gos_description").contains(kw))) {
                hits.add(new JsonObject[]{g, x});
            }
        }
        Comparator<JsonObject[]> c;
        if (sort.equals("new")) {
            c = (a, b) -> desc("gos_add_time").compare(a[0], b[0]);
        } else if (sort.equals("views")) {
            c = (a, b) -> desc("gos_views").compare(a[0], b[0]);
        } else if (sort.equals("upprice") || sort.equals("downprice")) {
            c = (a, b) -> ShopArea.money(str(a[0], "gos_price")).compareTo(ShopArea.money(str(b[0], "gos_price")));
            c = sort.equals("upprice") ? c : c.reversed();
        } else {
            c = (a, b) -> desc("gos_update_time").compare(a[0], b[0]);
        }
        hits.sort(c);
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject[] h : hits) {
            all.add(h[1]);
        }
        JsonObject caylists = new JsonObject();
        for (JsonObject top : children("0")) {
            JsonObject t = new JsonObject(), sub = new JsonObject();
            t.addProperty("cay_id", str(top, "cay_id"));
            t.addProperty("cay_name", str(top, "cay_name"));
            for (JsonObject k : children(str(top, "cay_id"))) {
                JsonObject x = new JsonObject();
                x.addProperty("cay_id", str(k, "cay_id"));
                x.addProperty("cay_name", str(k, "cay_name"));
                sub.add(str(k, "cay_id"), x);
            }
            t.add("cay", sub);
            caylists.add(str(top, "cay_id"), t);
        }
        JsonObject o = listed("lists", page(all, r, PAGE_SIZE), "total_page", pages(all.size(), PAGE_SIZE));
        o.add("caylists", caylists);
        return o;
    }

    /** 信息详情,每看一次浏览数加一;未发布的只有发布者本人能看 */
    private JsonObject lifeInfo(ShopServer.Req r) {
        JsonObject g = listing(r.get("gos_id"));
        need(g != null && (str(g, "gos_status").equals("2") || r.user != null && uid(r.user).equals(str(g, "mer_uid"))), 0, "信息不存在或已下架");
        inc(g, "gos_views", 1);
        JsonObject x = brief(g, null), info = new JsonObject();
        for (String k : new String[]{"gos_id", "gos_name", "gos_price", "gos_business_address", "gos_owner_type", "gos_linkman",
                "gos_contact_num", "gos_min_consum", "gos_description", "gos_ser_desc", "gos_update_time", "gos_lat", "gos_lng"}) {
            info.addProperty(k, str(g, k));
        }
        for (String k : new String[]{"gos_category_fid", "gos_category_sid", "date_string",
                "gos_business_renid_name1", "gos_business_renid_name2", "gos_business_renid_name3"}) {
            info.addProperty(k, str(x, k));
        }
        JsonObject owner = find("users", "mer_uid", str(g, "mer_uid"));
        info.addProperty("gos_store_id", "");
        info.addProperty("ste_name_or_mer_name", str(g, "gos_owner_type").equals("3") ? str(g, "gos_supplier") : str(owner, "mer_nickname"));
        info.addProperty("gos_views", num(str(g, "gos_views")));
        info.addProperty("cayname", str(x, "gos_category_id_name"));
        info.addProperty("gos_ser_renid1", num(str(g, "gos_ser_renid1")));
        info.addProperty("gos_ser_renid2", num(str(g, "gos_ser_renid2")));
        StringBuilder ser3 = new StringBuilder();
        for (String id : ShopArea.ids(str(g, "gos_ser_renid3"))) {
            ser3.append("@#@").append(id);
        }
        info.addProperty("gos_ser_renid3", ser3.toString());
        info.addProperty("gos_ser_renid_name2", regionName(str(g, "gos_ser_renid2")));
        info.addProperty("gos_contact_num_pre", "");
        info.add("imgfile", imageRows(strings(g, "imgfiles")));
        info.add("life_imgfile", imageRows(strings(g, "lifeguide_img")));
        JsonObject o = ShopServer.ok();
        o.add("info", info);
        return o;
    }

    JsonObject mine(ShopServer.Req r, String id) {
        JsonObject g = listing(id);
        need(g != null && str(g, "mer_uid").equals(uid(user(r))), 0, "信息不存在或不是您发布的");
        return g;
    }

    /** 编辑自己发布的信息时回填表单 */
    private JsonObject lifeEdit(ShopServer.Req r) {
        JsonObject g = mine(r, r.get("gos_id")), info = new JsonObject();
        for (String k : new String[]{"gos_id", "gos_name", "gos_stock", "gos_supplier", "gos_linkman", "gos_contact_num", "gos_qq",
                "gos_category_id", "gos_business_address", "gos_lat", "gos_lng", "gos_owner_type", "gos_description", "gos_ser_desc",
                "gos_min_consum", "gos_ser_renid1", "gos_ser_renid2", "gos_ser_renid3"}) {
            info.addProperty(k, str(g, k));
        }
        info.addProperty("gos_price", fmt(ShopArea.money(str(g, "gos_price"))));
        List<String> cc = cateChain(str(g, "gos_category_id")), biz = chain(str(g, "business_region_id"));
        info.addProperty("gos_category_name", str(cate(str(g, "gos_category_id")), "cay_name"));
        info.addProperty("gos_category_fid", cc.isEmpty() ? "" : cc.get(0));
        info.addProperty("gos_category_sid", cc.size() > 1 ? cc.get(cc.size() - 2) : "");
        List<String> names = new ArrayList<>();
        for (String id : biz) {
            names.add(regionName(id));
        }
        info.addProperty("business_region_name", String.join(",", names));
        info.addProperty("business_pregion", biz.size() > 1 ? biz.get(1) : "");
        info.addProperty("business_region", str(g, "business_region_id"));
        JsonArray rend = new JsonArray();
        for (String id : ShopArea.ids(str(g, "gos_ser_renid3"))) {
            JsonObject x = new JsonObject();
            x.addProperty("id", id);
            x.addProperty("name", regionName(id));
            rend.add(x);
        }
        info.add("rend", rend);
        info.add("img1", imageRows(strings(g, "imgfiles")));
        info.add("img2", imageRows(strings(g, "lifeguide_img")));
        JsonObject o = ShopServer.ok();
        o.add("goodsInfo", info);
        return o;
    }

    private JsonObject myListings(ShopServer.Req r) {
        String me = uid(user(r));
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject g : rows("life_listings")) {
            if (str(g, "mer_uid").equals(me)) {
                all.add(brief(g, null));
            }
        }
        all.sort(desc("gos_add_time"));
        return listed("lists", page(all, r, PAGE_SIZE), "totalPage", pages(all.size(), PAGE_SIZE));
    }

    /** 发布(gos_id 为空)或修改自己的信息 */
    private JsonObject publish(ShopServer.Req r) {
        JsonObject u = user(r);
        boolean edit = !r.get("gos_id").isEmpty();
        JsonObject g = edit ? mine(r, r.get("gos_id")) : new JsonObject();
        String name = r.get("gos_name").trim(), owner = r.get("gos_owner_type").isEmpty() ? "2" : r.get("gos_owner_type");
        need(!name.isEmpty() && name.length() <= 50, 0, "请填写 1 到 50 个字的标题");
        need(cate(r.get("gos_category_id")) != null, 0, "请选择分类");
        BigDecimal price;
        try {
            price = new BigDecimal(r.get("gos_price").trim());
        } catch (Exception e) {
            price = null;
        }
        need(price != null && price.signum() >= 0, 0, "请填写正确的价格");
        need(owner.matches("[123]"), 0, "请选择发布身份");
        need(!owner.equals("3") || !str(u, "mer_gid", "1").equals("1"), 0, "只有商家会员能以企业身份发布");
        String p1 = r.get("gos_ser_renid1"), p2 = r.get("gos_ser_renid2");
        need(region(p1) != null && str(region(p2), "ren_pid").equals(p1), 0, "请选择服务区域");
        List<String> ser3 = new ArrayList<>();
        for (String id : ShopArea.ids(r.get("gos_ser_renid3"))) {
            if (str(region(id), "ren_pid").equals(p2) && !ser3.contains(id)) {
                ser3.add(id);
            }
        }
        List<String> given = ShopArea.ids(r.get("business_region_id"));
        String biz = given.isEmpty() || region(given.get(0)) == null ? regionByNames(r.get("business_region")) : given.get(0);
        need(chain(biz).size() == 3, 0, "请选择所在地区");
        need(!r.get("gos_business_address").trim().isEmpty(), 0, "请填写详细地址");
        need(!r.get("gos_contact_num").trim().isEmpty(), 0, "请填写联系电话");
        for (String k : new String[]{"gos_stock", "gos_supplier", "gos_contact_num", "gos_qq", "gos_category_id",
                "gos_business_address", "gos_lat", "gos_lng", "gos_description", "gos_ser_desc", "gos_min_consum", "gos_ser_renid1", "gos_ser_renid2"}) {
            g.addProperty(k, r.get(k).trim());
        }
        g.addProperty("gos_linkman", r.get("gos_linkman").trim().isEmpty() ? r.get("gos_supplier").trim() : r.get("gos_linkman").trim());
        g.addProperty("gos_name", name);
        g.addProperty("gos_price", fmt(price));
        g.addProperty("gos_owner_type", owner);
        g.addProperty("gos_ser_renid3", String.join(",", ser3));
        g.addProperty("business_region_id", biz);
        g.add("imgfiles", paths(r.get("imgfiles")));
        g.add("lifeguide_img", paths(r.get("lifeguide_img")));
        g.addProperty("gos_status", "2");
        g.addProperty("gos_update_time", String.valueOf(now()));
        if (!edit) {
            g.addProperty("gos_id", nextId("life_listings", "gos_id"));
            g.addProperty("mer_uid", uid(u));
            g.addProperty("gos_views", "0");
            g.addProperty("gos_add_time", String.valueOf(now()));
            s.table("life_listings").add(g);
        }
        JsonObject o = ShopArea.done(edit ? "修改成功" : "发布成功");
        o.addProperty("gos_id", str(g, "gos_id"));
        return o;
    }

    /** 发布新信息时预填的店铺资料(life_stores,按 mer_uid) */
    private JsonObject storeInfo(ShopServer.Req r) {
        JsonObject st = find("life_stores", "mer_uid", uid(user(r)));
        List<String> c = chain(str(st, "ren_id"));
        need(st != null && c.size() == 3, 0, "您还没有店铺资料");
        List<String> names = new ArrayList<>();
        for (String id : c) {
            names.add(regionName(id));
        }
        JsonObject info = new JsonObject();
        for (String k : new String[]{"linkman", "mobile", "qq", "address", "lng", "lat"}) {
            info.addProperty(k, str(st, k));
        }
        info.addProperty("region_name", String.join(" ", names));
        JsonObject o = ShopServer.ok();
        o.add("info", info);
        return o;
    }
}
