/*
 * Answers the shop tab's goods routes from the "goods" data set, mostly by filtering its products,
 * categories, promotions and areas and reshaping matches into reply objects. Most routes use
 * merchant_id from the request, or the logged-in user's merchant_id when the parameter is empty. A
 * product's price and stock come from its SKUs: the lowest SKU price is used for the list price
 * and for sorting, and the summed qty is used for stock. The goods list filters, sorts and pages
 * the products, shifting the zero-based page_index by one for Reply.page. Pictures are generated
 * 120x120 PNGs whose colour is derived from the hash of the request path.
 */
package stubserver.area;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import javax.imageio.ImageIO;

import stubserver.Call;
import stubserver.Data;
import stubserver.Reply;
import stubserver.StubServer;

/**
 * Goods of the shop tab (data/goods.json): the shop header (name, goods count, promotions as
 * notices), categories, the goods list (all, category, promotion,
 * keyword; sorted and paged), base info, promotion and delivery for an area, stock with the
 * after-sale text, spec parameters, the areas of the delivery picker, and the goods pictures.
 */
public class GoodsArea implements StubServer.Area {

    @Override
    public void register(StubServer server) {
        server.route("/merchantShopInfo", this::shop);
        server.route("/goods/classify", this::classify);
        server.route("/goods/list", this::list);
        server.route("/goods/detail", this::detail);
        server.route("/goods/promotion", this::promotion);
        server.route("/goods/stock", this::stock);
        server.route("/goods/config", this::config);
        server.route("/area", this::areas);
        server.raw("/img/goods/", "image/png", GoodsArea::picture);
    }

    private static JSONObject data() {
        return Data.get("goods");
    }

    private static String merchant(Call call) {
        String merchant = call.param("merchant_id", "");
        return merchant.isEmpty() && call.user() != null ? call.user().getString("merchant_id") : merchant;
    }

    private static List<JSONObject> products(String merchant) {
        List<JSONObject> list = new ArrayList<JSONObject>();
        JSONArray all = data().getJSONArray("products");
        for (int i = 0; i < all.size(); i++) {
            if (merchant.equals(all.getJSONObject(i).getString("merchant_id"))) {
                list.add(all.getJSONObject(i));
            }
        }
        return list;
    }

    private static JSONObject product(Call call) {
        return Data.find("goods", "products", "product_id", call.param("product_id", ""));
    }

    private static BigDecimal minPrice(JSONObject product) {
        BigDecimal min = null;
        JSONArray skus = product.getJSONArray("skus");
        for (int i = 0; i < skus.size(); i++) {
            BigDecimal price = skus.getJSONObject(i).getBigDecimal("price");
            min = min == null || price.compareTo(min) < 0 ? price : min;
        }
        return min == null ? BigDecimal.ZERO : min;
    }

    private static int qty(JSONObject product) {
        int qty = 0;
        JSONArray skus = product.getJSONArray("skus");
        for (int i = 0; i < skus.size(); i++) {
            qty += skus.getJSONObject(i).getIntValue("qty");
        }
        return qty;
    }

    /** "lo" or "lo-hi" over the SKUs' values of one field, "" when none has one. */
    private static String range(JSONObject product, String field) {
        BigDecimal lo = null, hi = null;
        JSONArray skus = product.getJSONArray("skus");
        for (int i = 0; i < skus.size(); i++) {
            String value = skus.getJSONObject(i).getString(field);
            if (value == null || value.isEmpty()) {
                continue;
            }
            BigDecimal v = new BigDecimal(value);
            lo = lo == null || v.compareTo(lo) < 0 ? v : lo;
            hi = hi == null || v.compareTo(hi) > 0 ? v : hi;
        }
        if (lo == null) {
            return "";
        }
        return lo.compareTo(hi) == 0 ? lo.toPlainString() : lo.toPlainString() + "-" + hi.toPlainString();
    }

    private static String shareLink(JSONObject product) {
        return "https://api.example/goods/share?product_id=" + product.getString("product_id");
    }

    private static List<JSONObject> promotionsOf(JSONObject product) {
        List<JSONObject> list = new ArrayList<JSONObject>();
        JSONArray proms = data().getJSONArray("promotions");
        for (int i = 0; i < proms.size(); i++) {
            if (proms.getJSONObject(i).getJSONArray("products").contains(product.getString("product_id"))) {
                list.add(proms.getJSONObject(i));
            }
        }
        return list;
    }

    private JSONObject shop(Call call) {
        String merchant = merchant(call);
        JSONObject store = data().getJSONObject("stores").getJSONObject(merchant);
        if (store == null) {
            return Reply.fail(201, "店铺不存在");
        }
        JSONArray notices = new JSONArray();
        JSONArray proms = data().getJSONArray("promotions");
        for (int i = 0; i < proms.size(); i++) {
            JSONObject prom = proms.getJSONObject(i);
            if (merchant.equals(prom.getString("merchant_id"))) {
                notices.add(new JSONObject(true).fluentPut("id", prom.get("prom_id")).fluentPut("title", prom.get("prom_title")));
            }
        }
        JSONObject shop = new JSONObject(true);
        shop.put("merchant_id", merchant);
        shop.put("shop_name", store.get("name"));
        shop.put("product_num", String.valueOf(products(merchant).size()));
        shop.put("logo_img_url", "https://media.example/img/goods/" + merchant + "-logo.png");
        shop.put("banner_img_url", "https://media.example/img/goods/" + merchant + "-banner.png");
        shop.put("shoppePfCode", "");
        shop.put("notices", notices);
        return Reply.data(shop);
    }

    private JSONObject classify(Call call) {
        String merchant = merchant(call);
        JSONArray cats = data().getJSONArray("categories");
        JSONArray top = new JSONArray();
        for (int i = 0; i < cats.size(); i++) {
            JSONObject c = cats.getJSONObject(i);
            if (!merchant.equals(c.getString("merchant_id")) || c.getIntValue("parent") != 0) {
                continue;
            }
            JSONArray children = new JSONArray();
            for (int j = 0; j < cats.size(); j++) {
                JSONObject child = cats.getJSONObject(j);
                if (child.getIntValue("parent") == c.getIntValue("id")) {
                    children.add(new JSONObject(true).fluentPut("id", child.get("id")).fluentPut("name", child.get("name")));
                }
            }
            top.add(new JSONObject(true).fluentPut("id", c.get("id")).fluentPut("name", c.get("name"))
                    .fluentPut("categories", children));
        }
        return Reply.data(top);
    }

    private JSONObject list(Call call) {
        String merchant = merchant(call);
        String category = call.param("category_id", "");
        String prom = call.param("prom_id", "");
        String keyword = call.param("keyword", "");
        List<JSONObject> found = new ArrayList<JSONObject>();
        for (JSONObject p : products(merchant)) {
            if (!category.isEmpty()) {
                JSONObject cat = Data.find("goods", "categories", "id", p.getString("category_id"));
                if (!category.equals(p.getString("category_id")) && (cat == null || !category.equals(cat.getString("parent")))) {
                    continue;
                }
            }
            if (!prom.isEmpty()) {
                JSONObject promotion = Data.find("goods", "promotions", "prom_id", prom);
                if (promotion == null || !promotion.getJSONArray("products").contains(p.getString("product_id"))) {
                    continue;
                }
            }
            if (!keyword.isEmpty() && !p.getString("product_name").contains(keyword)) {
                continue;
            }
            found.add(p);
        }
        int sort = call.intParam("sort_type", 1);
        if (sort == 3) {
            found.sort(Comparator.comparing(GoodsArea::minPrice).reversed());
        } else if (sort == 4) {
            found.sort(Comparator.comparing(GoodsArea::minPrice));
        }
        List<JSONObject> items = new ArrayList<JSONObject>();
        for (JSONObject p : found) {
            items.add(new JSONObject(true)
                    .fluentPut("product_id", p.get("product_id"))
                    .fluentPut("product_name", p.get("product_name"))
                    .fluentPut("product_img_url", p.getJSONArray("images").getString(0))
                    .fluentPut("price", "¥" + minPrice(p).toPlainString())
                    .fluentPut("qty", qty(p))
                    .fluentPut("short_desc", p.get("short_desc"))
                    .fluentPut("qrcode_share_content", shareLink(p)));
        }
        // the goods pages count from 0
        int index = call.intParam("page_index", 0), size = call.intParam("page_size", 10);
        JSONObject page = Reply.page(items, index + 1, size);
        page.getJSONObject("pagination").put("page_index", index);
        JSONObject goods = new JSONObject(true);
        goods.put("merchant_type", found.isEmpty() ? "" : found.get(0).getString("merchant_type"));
        goods.put("preferenceCode", "");
        goods.put("product_list", page.get("data"));
        page.put("data", goods);
        return page;
    }

    private JSONObject detail(Call call) {
        JSONObject p = product(call);
        if (p == null) {
            return Reply.fail(201, "商品不存在");
        }
        JSONObject goods = new JSONObject(true);
        goods.put("product_id", p.get("product_id"));
        goods.put("product_name", p.get("product_name"));
        goods.put("short_name", p.get("short_name"));
        goods.put("short_desc", p.get("short_desc"));
        goods.put("long_desc", p.get("long_desc"));
        goods.put("merchant_type", p.get("merchant_type"));
        goods.put("images", p.get("images"));
        goods.put("qrcode_share_content", shareLink(p));
        goods.put("product_qty", String.valueOf(qty(p)));
        String price = range(p, "price");
        goods.put("range_price", price.isEmpty() ? "" : "¥" + price);
        goods.put("range_integral", range(p, "integral"));
        goods.put("attributes", p.getJSONArray("attributes").isEmpty() ? null : p.get("attributes"));
        JSONArray skus = new JSONArray();
        for (int i = 0; i < p.getJSONArray("skus").size(); i++) {
            JSONObject sku = (JSONObject) p.getJSONArray("skus").getJSONObject(i).clone();
            if (!sku.containsKey("images")) {
                sku.put("images", p.get("images"));
            }
            skus.add(sku);
        }
        goods.put("skus", skus);
        JSONObject store = data().getJSONObject("stores").getJSONObject(p.getString("merchant_id"));
        goods.put("store_info", store);
        JSONArray orderProm = new JSONArray(), productProm = new JSONArray();
        for (JSONObject prom : promotionsOf(p)) {
            orderProm.add(new JSONObject(true).fluentPut("prom_id", prom.get("prom_id"))
                    .fluentPut("prom_title", prom.get("prom_title")).fluentPut("prom_tag", prom.get("prom_tag")));
            productProm.add(new JSONObject(true).fluentPut("type", 2).fluentPut("prom_id", prom.get("prom_id"))
                    .fluentPut("prom_title", prom.get("prom_tag")));
        }
        goods.put("order_prom", orderProm);
        goods.put("product_prom", productProm);
        return Reply.data(goods);
    }

    private JSONObject promotion(Call call) {
        JSONObject p = product(call);
        if (p == null) {
            return Reply.fail(201, "商品不存在");
        }
        JSONObject area = Data.find("goods", "areas", "id", call.param("area_id", ""));
        if (area == null) {
            return Reply.fail(201, "配送区域不存在");
        }
        JSONObject info = new JSONObject(true);
        String name = area.getString("name");
        JSONObject parent = Data.find("goods", "areas", "id", area.getString("parent"));
        info.put("address", parent == null ? name : parent.getString("name") + " " + name);
        boolean inStock = qty(p) > 0;
        boolean sellable = area.getBooleanValue("sellable");
        info.put("is_sellable", !sellable ? "该区域暂不配送" : inStock ? "现货" : "暂时缺货");
        info.put("is_delivery", sellable ? "快递配送" : "仅支持门店自提");
        String fee = area.getString("fee");
        info.put("transport_fee", !sellable ? "" : new BigDecimal(fee).signum() == 0 ? "免运费" : "运费¥" + fee);
        info.put("delivers", data().get("delivers"));
        return Reply.data(info);
    }

    private JSONObject stock(Call call) {
        JSONObject p = product(call);
        if (p == null) {
            return Reply.fail(201, "商品不存在");
        }
        return Reply.data(data().getString("after_sale") + "<p>当前库存：" + qty(p) + "件</p>");
    }

    private JSONObject config(Call call) {
        JSONArray config = data().getJSONObject("config").getJSONArray(merchant(call));
        return Reply.data(config == null ? new JSONArray() : config);
    }

    /**
     * The areas under area_id (0: the provinces) for the delivery picker; is_last is 0 for an area
     * with no lower level, where the picker stops.
     */
    private JSONObject areas(Call call) {
        String parent = call.param("area_id", "0");
        JSONArray all = data().getJSONArray("areas");
        JSONArray children = new JSONArray();
        for (int i = 0; i < all.size(); i++) {
            JSONObject a = all.getJSONObject(i);
            if (!parent.equals(a.getString("parent"))) {
                continue;
            }
            boolean hasLower = Data.find("goods", "areas", "parent", a.getString("id")) != null;
            children.add(new JSONObject(true).fluentPut("id", a.get("id")).fluentPut("name", a.get("name"))
                    .fluentPut("is_last", hasLower ? 1 : 0));
        }
        return Reply.data(children);
    }

    /** A plain picture whose colour follows its name, so each picture differs (served for the other areas' pictures too). */
    static byte[] picture(Call call) throws Exception {
        BufferedImage image = new BufferedImage(120, 120, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(0x808080 | (call.path().hashCode() & 0x7F7F7F)));
        g.fillRect(0, 0, 120, 120);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
