package stubserver.area;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import stubserver.Call;
import stubserver.Data;
import stubserver.Reply;
import stubserver.StubServer;

/**
 * Orders and invoices (data/order.json): the store's orders by type and date range (an order's
 * date is "days_ago" days before today), the order detail in the shape of its type, verifying an
 * order or a stamp coupon (/scan/check), accepting or denying a pay-cancel, the receipt data for
 * printing and the print count, and the invoice orders with their detail and their issue. Each
 * action moves the order to its next status; one its status does not allow is refused with 201.
 */
public class OrderArea implements StubServer.Area {

    private static final String TO_CHECK = "0130";
    private static final String CHECKED = "0180";
    private static final String PAY_CANCEL = "0142";
    private static final String REFUNDED = "0153";

    @Override
    public void register(StubServer server) {
        server.route("/my/order", this::list);
        server.route("/my/order/detail", this::detail);
        server.route("/my/order/paycancelconfirm", this::payCancel);
        server.route("/scan/check", this::check);
        server.route("/selfcashier/ticketdetail", this::receipt);
        server.route("/selfcashier/pticketcount", this::printCount);
        server.route("/member/invoice/list", this::invoices);
        server.route("/member/invoice/detail", this::invoice);
        server.route("/member/invoice/modify", this::issueInvoice);
    }

    private static JSONObject data() {
        return Data.get("order");
    }

    private static List<JSONObject> list(String name) {
        return Data.list("order", name);
    }

    private static String day(JSONObject order) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -order.getIntValue("days_ago"));
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    private static String created(JSONObject order) {
        return day(order) + " " + order.getString("time");
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static String statusName(String code) {
        return data().getJSONObject("statuses").getString(code);
    }

    private static JSONObject order(String key, String value) {
        return Data.find("order", "orders", key, value);
    }

    /** The store's order with that number (order_no, orderNo, orderSubNo or key), or null. */
    private static JSONObject mine(Call call, JSONObject order) {
        return order != null && order.getString("store_id").equals(call.user().getString("store_id")) ? order : null;
    }

    private static BigDecimal total(JSONObject order, String field) {
        BigDecimal sum = BigDecimal.ZERO;
        JSONArray goods = order.getJSONArray("goods");
        for (int i = 0; i < goods.size(); i++) {
            JSONObject g = goods.getJSONObject(i);
            BigDecimal v = "discount".equals(field) ? g.getBigDecimal("discount")
                    : g.getBigDecimal("sale_price").multiply(new BigDecimal(g.getIntValue("quantity")));
            sum = sum.add(v);
        }
        return sum;
    }

    private static int count(JSONObject order) {
        int n = 0;
        JSONArray goods = order.getJSONArray("goods");
        for (int i = 0; i < goods.size(); i++) {
            n += goods.getJSONObject(i).getIntValue("quantity");
        }
        return n;
    }

    private static BigDecimal paid(JSONObject order) {
        return total(order, "price").subtract(total(order, "discount")).subtract(order.getBigDecimal("coupon_discount"))
                .subtract(order.getBigDecimal("integral_amount")).add(order.getBigDecimal("freight") == null
                        ? BigDecimal.ZERO : order.getBigDecimal("freight"))
                .add(order.getBigDecimal("taxes") == null ? BigDecimal.ZERO : order.getBigDecimal("taxes"));
    }

    private static String money(BigDecimal v) {
        return v.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    private JSONObject list(Call call) {
        String type = call.param("order_type", "2");
        String start = call.param("start_date", "");
        String end = call.param("end_date", "");
        List<JSONObject> picked = new ArrayList<JSONObject>();
        for (JSONObject o : list("orders")) {
            String day = day(o);
            if (mine(call, o) != null && type.equals(o.getString("order_type"))
                    && (start.isEmpty() || day.compareTo(start) >= 0) && (end.isEmpty() || day.compareTo(end) <= 0)) {
                picked.add(o);
            }
        }
        picked.sort((a, b) -> created(b).compareTo(created(a)));
        if ("asc".equals(call.param("order_by"))) {
            java.util.Collections.reverse(picked);
        }
        List<JSONObject> rows = new ArrayList<JSONObject>();
        for (JSONObject o : picked) {
            JSONObject row = new JSONObject(true);
            row.put("order_id", o.getString("order_id"));
            row.put("order_no", o.getString("order_no"));
            row.put("store_name", o.getString("store_name"));
            row.put("store_code", o.getString("store_code"));
            row.put("check_code", o.getString("check_code"));
            row.put("check_time", o.getString("check_time"));
            row.put("status_code", o.getString("status_code"));
            row.put("status_name", statusName(o.getString("status_code")));
            row.put("updated_at", created(o));
            row.put("order_type", o.getString("order_type"));
            if ("4".equals(type)) {
                row.put("consignee_name", o.getString("consignee_name"));
                row.put("mobile_phone_number", o.getString("phone"));
                row.put("total_goods_num", count(o));
                row.put("total_pay_amount", paid(o));
                row.put("goods", storeGoods(o));
            } else {
                row.put("total_discount", money(total(o, "discount").add(o.getBigDecimal("coupon_discount"))));
                row.put("total_sale_num", String.valueOf(count(o)));
                row.put("total_pay_integral_amount", money(o.getBigDecimal("integral_amount")));
                row.put("total_pay_amount", money(paid(o)));
            }
            rows.add(row);
        }
        int size = Math.max(1, call.intParam("page_size", 20));
        JSONObject answer = Reply.page(rows, call.intParam("page_index", 0) + 1, size);
        if ("4".equals(type)) {
            // The gift orders' bean reads the page from "list", with the goods count of the range.
            answer.put("list", answer.remove("data"));
            int goods = 0;
            for (JSONObject o : picked) {
                goods += count(o);
            }
            JSONObject t = new JSONObject(true);
            t.put("total_num", goods);
            answer.put("total", t);
        }
        return answer;
    }

    private static JSONArray storeGoods(JSONObject o) {
        JSONArray goods = new JSONArray();
        JSONArray source = o.getJSONArray("goods");
        for (int i = 0; i < source.size(); i++) {
            JSONObject s = source.getJSONObject(i);
            JSONObject g = new JSONObject(true);
            g.put("product_name", s.getString("goods_name"));
            g.put("product_image", s.getString("product_image"));
            g.put("sale_price", s.getBigDecimal("sale_price"));
            g.put("quantity", s.getIntValue("quantity"));
            g.put("total", s.getBigDecimal("sale_price").multiply(new BigDecimal(s.getIntValue("quantity"))));
            g.put("skuspec_data", s.getString("skuspec_data"));
            goods.add(g);
        }
        return goods;
    }

    private JSONObject detail(Call call) {
        String no = call.param("order_no");
        JSONObject o = mine(call, no != null ? order("order_no", no) : order("order_id", call.param("order_id", "")));
        if (o == null || !o.getString("order_type").equals(call.param("order_type", o.getString("order_type")))) {
            return Reply.fail(201, "订单不存在");
        }
        JSONObject answer = Reply.data("4".equals(o.getString("order_type")) ? storeDetail(o)
                : "3".equals(o.getString("order_type")) ? overseasDetail(o) : phoneDetail(o));
        answer.put("view", view(o));
        return answer;
    }

    private static String view(JSONObject o) {
        return data().getJSONObject("views").getString(o.getString("order_type"));
    }

    static JSONObject phoneDetail(JSONObject o) {
        JSONObject info = new JSONObject(true);
        for (String key : new String[]{"order_id", "order_no", "check_time", "check_person", "check_code", "customer_id",
                "phone", "trade_no", "out_trade_no", "pay_way", "job_number", "store_code", "store_name", "status_code"}) {
            info.put(key, o.getString(key));
        }
        info.put("created_at", created(o));
        info.put("pay_time", created(o));
        info.put("status", o.getString("status_code"));
        info.put("status_name", statusName(o.getString("status_code")));
        info.put("total_pay_amount", money(paid(o)));
        info.put("total_sale_num", String.valueOf(count(o)));
        info.put("total_coupon_discount", money(o.getBigDecimal("coupon_discount")));
        info.put("total_pay_integral_amount", money(o.getBigDecimal("integral_amount")));
        info.put("score_pay_amount", money(o.getBigDecimal("integral_amount")));
        info.put("total_discount", money(total(o, "discount")));
        JSONArray discounts = new JSONArray();
        if (o.getBigDecimal("coupon_discount").signum() > 0) {
            JSONObject d = new JSONObject(true);
            d.put("name", "优惠券");
            d.put("amount", money(o.getBigDecimal("coupon_discount")));
            discounts.add(d);
        }
        info.put("pay_discounts", discounts);
        JSONArray goods = new JSONArray();
        JSONArray source = o.getJSONArray("goods");
        for (int i = 0; i < source.size(); i++) {
            JSONObject s = source.getJSONObject(i);
            JSONObject g = new JSONObject(true);
            g.put("order_goods_id", o.getString("order_id") + "-" + (i + 1));
            g.put("prod_id", s.getString("barcode"));
            g.put("goods_name", s.getString("goods_name"));
            g.put("barcode", s.getString("barcode"));
            g.put("quantity", String.valueOf(s.getIntValue("quantity")));
            g.put("sale_price", money(s.getBigDecimal("sale_price")));
            g.put("discount", s.getBigDecimal("discount"));
            g.put("coupon_discount", "0.00");
            g.put("small_total", money(s.getBigDecimal("sale_price").multiply(new BigDecimal(s.getIntValue("quantity")))
                    .subtract(s.getBigDecimal("discount"))));
            // weighed goods (type 1) carry their weight in kg, the others are counted (type 0)
            g.put("goods_type", s.containsKey("weight") ? "1" : "0");
            g.put("goods_weight", s.getString("weight"));
            goods.add(g);
        }
        JSONObject d = new JSONObject(true);
        d.put("order_info", info);
        d.put("goods", goods);
        d.put("tips_type", o.getString("tips_type"));
        d.put("top_err_msg", o.getString("top_err_msg"));
        return d;
    }

    private static JSONObject overseasDetail(JSONObject o) {
        JSONObject d = new JSONObject(true);
        for (String key : new String[]{"order_id", "order_no", "sub_order_no", "check_time", "store_name", "check_code",
                "customer_id", "phone", "pay_way", "trade_no", "status_code"}) {
            d.put(key, o.getString(key));
        }
        d.put("status_name", statusName(o.getString("status_code")));
        d.put("check_status", CHECKED.equals(o.getString("status_code")) ? 1 : 0);
        d.put("created_at", created(o));
        d.put("trade_time", created(o));
        d.put("pay_time", created(o));
        d.put("total_discount", total(o, "discount"));
        d.put("coupon_amount", o.getBigDecimal("coupon_discount"));
        d.put("taxes", o.getBigDecimal("taxes"));
        d.put("total_pay_amount", paid(o));
        JSONArray goods = new JSONArray();
        JSONArray source = o.getJSONArray("goods");
        for (int i = 0; i < source.size(); i++) {
            JSONObject s = source.getJSONObject(i);
            JSONObject g = new JSONObject(true);
            g.put("product_name", s.getString("goods_name"));
            g.put("product_image", s.getString("product_image"));
            g.put("country_img_url", s.getString("country_img_url"));
            g.put("price", s.getBigDecimal("sale_price"));
            g.put("discount", s.getBigDecimal("discount"));
            g.put("quantity", s.getIntValue("quantity"));
            goods.add(g);
        }
        d.put("goods", goods);
        return d;
    }

    private static JSONObject storeDetail(JSONObject o) {
        JSONObject d = new JSONObject(true);
        for (String key : new String[]{"order_no", "store_name", "consignee_name", "province", "city", "area",
                "detail_address", "zip_code"}) {
            d.put(key, o.getString(key));
        }
        d.put("mobile_phone_number", o.getString("phone"));
        d.put("freight", o.getBigDecimal("freight"));
        d.put("status_code", Integer.parseInt(o.getString("status_code")));
        d.put("status_name", statusName(o.getString("status_code")));
        d.put("total_pay_amount", paid(o));
        d.put("updated_at", created(o));
        d.put("goods", storeGoods(o));
        return d;
    }

    private JSONObject payCancel(Call call) {
        JSONObject o = mine(call, order("order_no", call.param("orderNo", "")));
        if (o == null) {
            return Reply.fail(201, "订单不存在");
        }
        String action = call.param("actionType", "");
        if (!"1".equals(action) && !"2".equals(action)) {
            return Reply.fail(201, "参数错误");
        }
        if (!PAY_CANCEL.equals(o.getString("status_code"))) {
            return Reply.fail(201, "订单当前状态为" + statusName(o.getString("status_code")) + "，不能处理取消申请");
        }
        o.put("status_code", "1".equals(action) ? REFUNDED : TO_CHECK);
        return Reply.ok("1".equals(action) ? "已同意取消，款项将原路退回" : "已拒绝取消申请");
    }

    private JSONObject check(Call call) {
        String key = call.param("key", "");
        String type = call.param("keyType", "");
        JSONObject answer;
        if ("stamp".equals(type)) {
            JSONObject s = Data.find("order", "stamps", "convert_id", key);
            if (s == null || !s.getString("store_id").equals(call.user().getString("store_id"))) {
                return Reply.fail(201, "兑换券不存在");
            }
            if (s.getIntValue("is_verify") == 1) {
                return Reply.fail(201, "兑换券已于" + s.getString("check_time") + "核销");
            }
            s.put("is_verify", 1);
            s.put("check_time", now());
            answer = Reply.ok("核销成功");
            answer.put("status_code", "1");
            answer.put("status_name", "已核销");
            answer.put("check_time", s.getString("check_time"));
            return answer;
        }
        if ("minicard".equals(type)) {
            JSONObject card = Data.find("scan", "minicards", "writeOffToken", key);
            if (card == null || !card.getString("store_id").equals(call.user().getString("store_id"))) {
                return Reply.fail(201, "卡券不存在");
            }
            if (card.getBooleanValue("done")) {
                return Reply.fail(201, "卡券已核销");
            }
            card.put("done", true);
            JSONObject mini = new JSONObject(true);
            mini.put("itemList", card.getJSONArray("itemList"));
            mini.put("done", true);
            answer = Reply.data(mini);
            answer.put("message", "核销成功");
            return answer;
        }
        JSONObject o = mine(call, order("order_no", key));
        if (o == null || !view(o).equals(type)) {
            return Reply.fail(201, "订单不存在");
        }
        if (!TO_CHECK.equals(o.getString("status_code"))) {
            return Reply.fail(201, "订单当前状态为" + statusName(o.getString("status_code")) + "，不能核销");
        }
        o.put("status_code", CHECKED);
        o.put("check_time", now());
        o.put("check_person", call.user().getString("realname"));
        answer = Reply.ok("核销成功");
        answer.put("status_code", CHECKED);
        answer.put("status_name", statusName(CHECKED));
        answer.put("check_time", o.getString("check_time"));
        return answer;
    }

    private JSONObject receipt(Call call) {
        JSONObject o = mine(call, order("order_no", call.param("orderSubNo", "")));
        if (o == null) {
            return Reply.fail(201, "订单不存在");
        }
        if (!CHECKED.equals(o.getString("status_code"))) {
            return Reply.fail(201, "订单未核销，不能打印小票");
        }
        JSONObject info = new JSONObject(true);
        info.put("order_no", o.getString("order_no"));
        info.put("sub_order_no", o.getString("order_no"));
        info.put("out_trade_no", o.getString("out_trade_no"));
        info.put("trade_no", o.getString("trade_no"));
        info.put("pay_time", created(o));
        info.put("pay_way", o.getString("pay_way"));
        info.put("store_code", o.getString("store_code"));
        info.put("store_name", o.getString("store_name"));
        info.put("user_id", o.getString("customer_id"));
        info.put("card_no", o.getString("customer_id"));
        info.put("mall_telephone", data().getString("mall_telephone"));
        info.put("service_hotline", data().getString("service_hotline"));
        info.put("print_num", o.getIntValue("print_num"));
        info.put("printNum", o.getIntValue("print_num"));
        info.put("total_product_price", money(total(o, "price")));
        info.put("total_discount", money(total(o, "discount")));
        info.put("total_coupon_discount", money(o.getBigDecimal("coupon_discount")));
        info.put("total_pay_integral_amount", money(o.getBigDecimal("integral_amount")));
        info.put("score_pay_amount", money(o.getBigDecimal("integral_amount")));
        info.put("score_cost", "0");
        info.put("total_pay_amount", money(paid(o)));
        info.put("invoice_amount", money(paid(o)));
        info.put("total_give_points", paid(o).setScale(0, BigDecimal.ROUND_DOWN).toPlainString());
        info.put("total_gift_coupon", "0");
        JSONArray payments = new JSONArray();
        JSONObject p = new JSONObject(true);
        p.put("name", o.getString("pay_way"));
        p.put("amount", money(paid(o)));
        payments.add(p);
        info.put("payments", payments);
        JSONArray coupons = new JSONArray();
        if (o.getBigDecimal("coupon_discount").signum() > 0) {
            JSONObject c = new JSONObject(true);
            c.put("no", "CP" + o.getString("order_id"));
            c.put("price", money(o.getBigDecimal("coupon_discount")));
            coupons.add(c);
        }
        info.put("coupon_discount_info", coupons);
        info.put("coupon_gift_info", new JSONArray());
        JSONArray goods = new JSONArray();
        JSONArray source = o.getJSONArray("goods");
        for (int i = 0; i < source.size(); i++) {
            JSONObject s = source.getJSONObject(i);
            BigDecimal sum = s.getBigDecimal("sale_price").multiply(new BigDecimal(s.getIntValue("quantity")));
            JSONObject g = new JSONObject(true);
            g.put("product_name", s.getString("goods_name"));
            g.put("barcode", s.getString("barcode"));
            g.put("quantity", String.valueOf(s.getIntValue("quantity")));
            g.put("product_num", String.valueOf(s.getIntValue("quantity")));
            g.put("sale_price", money(s.getBigDecimal("sale_price")));
            g.put("market_price", money(s.getBigDecimal("sale_price")));
            g.put("discount", money(s.getBigDecimal("discount")));
            g.put("total_price", money(sum));
            g.put("small_total", money(sum.subtract(s.getBigDecimal("discount"))));
            g.put("is_fresh", "0");
            goods.add(g);
        }
        JSONObject pass = new JSONObject(true);
        pass.put("posNo", o.getString("store_code") + "-01");
        pass.put("printInvoice", 0);
        pass.put("invoiceTips", "");
        pass.put("invoiceUrl", "");
        pass.put("ticketPrintNum", o.getIntValue("print_num"));
        pass.put("discDescribeArr", new JSONArray());
        pass.put("coupons", new JSONArray());
        JSONObject d = new JSONObject(true);
        d.put("order_info", info);
        d.put("goods", goods);
        d.put("passInfos", pass);
        d.put("printInvoice", 0);
        d.put("invoiceUrl", "");
        return Reply.data(d);
    }

    private JSONObject printCount(Call call) {
        JSONObject o = mine(call, order("order_no", call.param("orderSubNo", "")));
        if (o == null) {
            return Reply.fail(201, "订单不存在");
        }
        o.put("print_num", o.getIntValue("print_num") + 1);
        return Reply.ok();
    }

    private JSONObject invoices(Call call) {
        String key = call.param("key", "").trim();
        List<JSONObject> rows = new ArrayList<JSONObject>();
        for (JSONObject inv : list("invoices")) {
            if (!key.isEmpty() && !inv.getString("orderSubNo").contains(key) && !inv.getString("trade_no").contains(key)
                    && !inv.getString("mobile_phone_number").equals(key)) {
                continue;
            }
            JSONObject row = new JSONObject(true);
            for (String f : new String[]{"orderSubNo", "merchantId", "orderTime", "statusPayName", "needInvoice",
                    "invoicePrinted", "goods"}) {
                row.put(f, inv.get(f));
            }
            row.put("totalProductPrice", money(goodsTotal(inv)));
            rows.add(row);
        }
        JSONObject answer = Reply.page(rows, call.intParam("pageNum", 0) + 1, Math.max(1, call.intParam("pageSize", 10)));
        answer.put("list", answer.remove("data"));
        return answer;
    }

    private static BigDecimal goodsTotal(JSONObject inv) {
        BigDecimal sum = BigDecimal.ZERO;
        JSONArray goods = inv.getJSONArray("goods");
        for (int i = 0; i < goods.size(); i++) {
            sum = sum.add(goods.getJSONObject(i).getBigDecimal("sale_price")
                    .multiply(new BigDecimal(goods.getJSONObject(i).getIntValue("quantity"))));
        }
        return sum;
    }

    private JSONObject invoice(Call call) {
        JSONObject inv = Data.find("order", "invoices", "orderSubNo", call.param("orderSubNo", ""));
        if (inv == null || !inv.getString("merchantId").equals(call.param("merchantId", ""))) {
            return Reply.fail(201, "订单不存在");
        }
        JSONObject d = new JSONObject(true);
        for (String f : new String[]{"trade_no", "updated_at", "payTime", "finishTime", "status_name", "status_total",
                "distributeTypeName", "consignee_name", "mobile_phone_number", "address_detail", "freight", "discountTotal",
                "invoice_head", "invoice_content", "goods"}) {
            d.put(f, inv.get(f));
        }
        d.put("is_need_invoice", inv.getIntValue("needInvoice"));
        d.put("is_invoice_printed", inv.getIntValue("invoicePrinted"));
        d.put("total_pay_amount", goodsTotal(inv).add(inv.getBigDecimal("freight")).subtract(inv.getBigDecimal("discountTotal")));
        return Reply.data(d);
    }

    /** Issues the asked invoice of an order with the given heading and content. */
    private JSONObject issueInvoice(Call call) {
        JSONObject inv = Data.find("order", "invoices", "orderSubNo", call.param("orderSubNo", ""));
        if (inv == null) {
            return Reply.fail(201, "订单不存在");
        }
        if (!"1".equals(inv.getString("needInvoice")) || !"0".equals(inv.getString("invoicePrinted"))) {
            return Reply.fail(201, "该订单无需开票或已开票");
        }
        if (call.param("invoiceHead", "").trim().isEmpty() || call.param("invoiceContent", "").isEmpty()) {
            return Reply.fail(201, "请填写发票抬头并选择发票内容");
        }
        inv.put("invoice_head", call.param("invoiceHead").trim());
        inv.put("invoice_content", call.param("invoiceContent"));
        inv.put("invoicePrinted", "1");
        return Reply.ok("开票成功");
    }
}
