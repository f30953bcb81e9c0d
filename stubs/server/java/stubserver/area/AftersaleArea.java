package stubserver.area;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubserver.Call;
import stubserver.Data;
import stubserver.Reply;
import stubserver.StubServer;

/**
 * After-sale tickets (data/aftersale.json): the ticket list with its status filter and search,
 * the detail with the buttons its state allows, every action (each one moves the ticket to its
 * next state and writes a progress log line; an action the state does not allow is refused with
 * 201), the original sales ticket and its discounts, express tracking, members' quick-refund
 * switch with its log, and the problem pictures.
 */
public class AftersaleArea implements StubServer.Area {

    private static final String CHECK_OK = "bnt_check_ok";
    private static final String CHECK_REFUSE = "bnt_check_refuse";
    private static final String CANCEL = "bnt_cancel";
    private static final String RECEIVE_OK = "bnt_receive_ok";
    private static final String RECEIVE_REFUSE = "bnt_receive_refuse";
    private static final String FEES = "bnt_fees";

    @Override
    public void register(StubServer server) {
        server.route("/onlineticket/servicelist", this::list);
        server.route("/onlineticket/sdetail", this::detail);
        server.route("/common/showdesc", this::showDesc);
        server.route("/onlineticket/closeasorder", call -> act(call, CANCEL));
        server.route("/onlineticket/check", call -> act(call, "ok".equals(call.param("data_type")) ? CHECK_OK : CHECK_REFUSE));
        server.route("/onlineticket/refundfees", call -> act(call, FEES));
        server.route("/onlineticket/receive", call -> act(call, "ok".equals(call.param("data_type")) ? RECEIVE_OK : RECEIVE_REFUSE));
        server.route("/onlineticket/modify_sgoods", this::modifyGoods);
        server.route("/onlineticket/sloglist", this::log);
        server.route("/onlineticket/searchexpress", this::express);
        server.route("/onlineticket/ticketdetail", this::salesTicket);
        server.route("/onlineticket/ticketdiscounts", this::discounts);
        server.route("/member/setquickreturn", this::setQuickReturn);
        server.route("/member/quickreturnlog", this::quickReturnLog);
        server.raw("/p/", "image/png", GoodsArea::picture);
    }

    private static JSONObject data() {
        return Data.get("aftersale");
    }

    private static List<JSONObject> list(String name) {
        return Data.list("aftersale", name);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    /** The ticket named by service_id, or by service_no when no id is given. */
    private static JSONObject ticket(Call call) {
        String id = call.param("service_id", "");
        if (!id.isEmpty() && !"null".equals(id)) {
            return Data.find("aftersale", "tickets", "service_id", id);
        }
        return Data.find("aftersale", "tickets", "service_no", call.param("service_no", ""));
    }

    private static JSONObject member(String cardNo) {
        return Data.find("aftersale", "members", "card_no", cardNo);
    }

    /** The buttons the ticket's state offers, in the order the detail shows them. */
    private static List<String> buttons(JSONObject t) {
        List<String> b = new ArrayList<String>();
        String status = t.getString("status_code");
        if ("0".equals(status)) {
            b.add(CHECK_OK);
            b.add(CHECK_REFUSE);
        } else if ("4".equals(status) || "5".equals(status)) {
            b.add(CANCEL);
        } else if ("6".equals(status)) {
            b.add(RECEIVE_OK);
            b.add(RECEIVE_REFUSE);
            b.add(CANCEL);
        }
        if (("6".equals(status) || "8".equals(status)) && t.getDoubleValue("delivery_fees") > 0
                && !t.getBooleanValue("fees_refunded")) {
            b.add(FEES);
        }
        return b;
    }

    private static final Map<String, String> BUTTON_TEXT = new HashMap<String, String>();

    static {
        BUTTON_TEXT.put(CHECK_OK, "审核通过");
        BUTTON_TEXT.put(CHECK_REFUSE, "审核不通过");
        BUTTON_TEXT.put(CANCEL, "取消回寄");
        BUTTON_TEXT.put(RECEIVE_OK, "收件确认");
        BUTTON_TEXT.put(RECEIVE_REFUSE, "拒收");
        BUTTON_TEXT.put(FEES, "返运费");
    }

    private static String statusName(String code) {
        return data().getJSONObject("statuses").getString(code);
    }

    /** A goods row's refund price for its current quantity, whether the ticket selects it or not. */
    private static BigDecimal goodsRefund(JSONObject g) {
        BigDecimal price = g.getBigDecimal("sale_price").multiply(new BigDecimal(g.getIntValue("cur_squantity")));
        BigDecimal discount = g.getBigDecimal("total_discount").multiply(new BigDecimal(g.getIntValue("cur_squantity")))
                .divide(new BigDecimal(Math.max(1, g.getIntValue("quantity"))), 2, BigDecimal.ROUND_HALF_UP);
        return price.subtract(discount).max(BigDecimal.ZERO);
    }

    private static BigDecimal refundAmount(JSONObject t) {
        BigDecimal sum = BigDecimal.ZERO;
        JSONArray goods = t.getJSONArray("goods_list");
        for (int i = 0; i < goods.size(); i++) {
            if (goods.getJSONObject(i).getIntValue("is_select") == 1) {
                sum = sum.add(goodsRefund(goods.getJSONObject(i)));
            }
        }
        return sum.subtract(t.getBigDecimal("deduction_amount")).max(BigDecimal.ZERO);
    }

    private JSONObject list(Call call) {
        JSONObject user = call.user();
        String status = call.param("status", "");
        String type = call.param("data_type", "");
        String keyword = call.param("keyworld", "").trim();
        String speedy = call.param("speedy");
        String returnType = call.param("return_type");
        List<Object> wait = data().getJSONArray("wait");
        List<JSONObject> rows = new ArrayList<JSONObject>();
        for (JSONObject t : list("tickets")) {
            String code = t.getString("status_code");
            if (!t.getString("store_id").equals(user.getString("store_id"))) {
                continue;
            }
            if ("department".equals(type) && !"1".equals(t.getString("is_department"))
                    || "supermarket".equals(type) && "1".equals(t.getString("is_department"))) {
                continue;
            }
            if ("wait".equals(status) && !wait.contains(code) || "processed".equals(status) && wait.contains(code)
                    || !empty(status) && !"wait".equals(status) && !"processed".equals(status) && !status.equals(code)) {
                continue;
            }
            if (!empty(speedy) && !speedy.equals(t.getString("speedy"))
                    || !empty(returnType) && !returnType.equals(t.getString("product_return_method_code"))) {
                continue;
            }
            if (!keyword.isEmpty()) {
                JSONObject m = member(t.getString("card_no"));
                String phone = m == null ? "" : m.getString("phone");
                if (!(t.getString("service_id").contains(keyword) || t.getString("service_no").contains(keyword)
                        || t.getString("order_no").contains(keyword) || phone.equals(keyword))) {
                    continue;
                }
            }
            JSONObject row = new JSONObject(true);
            row.put("service_id", t.getString("service_id"));
            row.put("service_no", t.getString("service_no"));
            row.put("status_code", code);
            row.put("status_name", statusName(code));
            row.put("store_name", t.getString("store_name"));
            row.put("refund_amount", refundAmount(t));
            row.put("order_type_name", t.getString("order_type_name"));
            row.put("product_return_method_name", data().getJSONObject("return_methods").getString(t.getString("product_return_method_code")));
            row.put("service_channel_type", t.getString("service_channel_type"));
            row.put("speedy", t.getIntValue("speedy"));
            row.put("created_at", t.getString("created_at"));
            rows.add(row);
        }
        int size = Math.max(1, call.intParam("page_size", 10));
        JSONObject answer = Reply.page(rows, call.intParam("page_num", 0) + 1, size);
        JSONObject filter = new JSONObject(true);
        filter.put("top", data().getJSONArray("top"));
        JSONArray waitList = new JSONArray();
        JSONArray processed = new JSONArray();
        waitList.add(status("wait", "全部"));
        processed.add(status("processed", "全部"));
        for (String code : data().getJSONObject("statuses").keySet()) {
            (wait.contains(code) ? waitList : processed).add(status(code, statusName(code)));
        }
        filter.put("wait", waitList);
        filter.put("processed", processed);
        answer.put("filterStatus", filter);
        return answer;
    }

    private static JSONObject status(String code, String name) {
        JSONObject s = new JSONObject(true);
        s.put("status_code", code);
        s.put("status_name", name);
        return s;
    }

    private JSONObject detail(Call call) {
        JSONObject t = ticket(call);
        if (t == null) {
            return Reply.fail(201, "售后单不存在");
        }
        JSONObject d = new JSONObject(true);
        for (String key : new String[]{"service_id", "service_no", "service_type", "status_code", "order_no", "order_type",
                "is_department", "created_at", "counter_name", "seller_name", "device_no", "refund_method",
                "deduction_amount", "deduction_remarks", "delivery_fees", "estimated_pickup_time",
                "product_return_method_code", "return_delivery_method", "return_tracking_number", "return_points_desc",
                "return_points_tips", "problem_type", "problem_txt", "problem_img", "verified_remarks", "speedy", "offline"}) {
            d.put(key, t.get(key));
        }
        String code = t.getString("status_code");
        d.put("status_name", statusName(code));
        d.put("product_return_method", data().getJSONObject("return_methods").getString(t.getString("product_return_method_code")));
        d.put("delivery_fees_status_text", t.getBooleanValue("fees_refunded") ? "(已返还)" : "(未返还)");
        BigDecimal refund = refundAmount(t);
        d.put("refund_amount", refund);
        d.put("deduction_residue_amount", BigDecimal.ZERO);
        JSONArray goods = new JSONArray();
        JSONArray source = t.getJSONArray("goods_list");
        for (int i = 0; i < source.size(); i++) {
            JSONObject g = (JSONObject) source.getJSONObject(i).clone();
            g.put("total_refund_price", goodsRefund(g));
            goods.add(g);
        }
        d.put("goods_list", goods);
        JSONArray buttons = new JSONArray();
        for (String type : buttons(t)) {
            JSONObject b = new JSONObject(true);
            b.put("type", type);
            b.put("text", BUTTON_TEXT.get(type));
            b.put("top", CHECK_OK.equals(type) || RECEIVE_OK.equals(type) ? "1" : "0");
            buttons.add(b);
        }
        d.put("buttons", buttons);
        JSONArray payments = new JSONArray();
        JSONArray pays = t.getJSONArray("refund_payment");
        for (int i = 0; i < pays.size(); i++) {
            JSONObject p = new JSONObject(true);
            p.put("pay_name", pays.getJSONObject(i).getString("pay_name"));
            p.put("refund_amount", refund.multiply(pays.getJSONObject(i).getBigDecimal("share")).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
            payments.add(p);
        }
        d.put("refund_payment", payments);
        JSONObject m = member(t.getString("card_no"));
        if (m != null) {
            JSONObject info = new JSONObject(true);
            info.put("username", m.getString("username"));
            info.put("phone", m.getString("phone"));
            info.put("card_no", m.getString("card_no"));
            d.put("user_info", info);
            d.put("member_speedy", m.getString("speedy"));
            // The switch while the ticket is open and the user may change it; the state only afterwards.
            boolean canSet = routes(call).contains("dc.member.setquickreturn");
            d.put("show_member_speedy", canSet && "0".equals(code) ? 1 : 2);
        } else {
            d.put("show_member_speedy", 0);
        }
        return Reply.data(d);
    }

    private static List<Object> routes(Call call) {
        JSONArray roles = call.user().getJSONArray("roles");
        List<Object> routes = new ArrayList<Object>();
        for (int i = 0; roles != null && i < roles.size(); i++) {
            JSONArray r = Data.get("login").getJSONObject("roles").getJSONArray(roles.getString(i));
            if (r != null) {
                routes.addAll(r);
            }
        }
        return routes;
    }

    private JSONObject showDesc(Call call) {
        JSONObject d = new JSONObject(true);
        d.put("onlineTicket", data().getJSONObject("show_desc"));
        return Reply.data(d);
    }

    private static void log(JSONObject t, Call call, String description) {
        JSONObject line = new JSONObject(true);
        line.put("status_name", statusName(t.getString("status_code")));
        line.put("date", now());
        line.put("operator_name", call.user().getString("realname"));
        line.put("description", description);
        t.getJSONArray("logs").add(line);
    }

    /** One action: refused unless the ticket's state offers its button, else the next state. */
    private JSONObject act(Call call, String button) {
        JSONObject t = ticket(call);
        if (t == null) {
            return Reply.fail(201, "售后单不存在");
        }
        if (!buttons(t).contains(button)) {
            return Reply.fail(201, "售后单当前状态为" + statusName(t.getString("status_code")) + "，不能" + BUTTON_TEXT.get(button));
        }
        String remark = call.param("remark", "");
        switch (button) {
            case CHECK_OK:
                selectGoods(t, call.param("return_goods", ""), false);
                String method = t.getString("product_return_method_code");
                t.put("status_code", "3".equals(method) ? "2" : "1".equals(method) ? "5"
                        : empty(t.getString("return_tracking_number")) ? "4" : "6");
                t.put("verified_remarks", remark);
                break;
            case CHECK_REFUSE:
                t.put("status_code", "1");
                t.put("verified_remarks", remark);
                break;
            case CANCEL:
                t.put("status_code", "11");
                break;
            case RECEIVE_OK:
                t.put("status_code", "8");
                break;
            case RECEIVE_REFUSE:
                t.put("status_code", "7");
                break;
            case FEES:
                t.put("fees_refunded", true);
                break;
            default:
                break;
        }
        log(t, call, BUTTON_TEXT.get(button) + (remark.isEmpty() ? "" : "：" + remark));
        return Reply.ok("操作成功");
    }

    /**
     * Marks the goods of "id_n,id_n" selected (n is the quantity when withQuantity, else the
     * send-back flag) and every other goods item unselected.
     */
    private static void selectGoods(JSONObject t, String spec, boolean withQuantity) {
        if (spec.isEmpty()) {
            return;
        }
        Map<String, Integer> chosen = new HashMap<String, Integer>();
        for (String part : spec.split(",")) {
            int cut = part.lastIndexOf('_');
            chosen.put(cut < 0 ? part : part.substring(0, cut), cut < 0 ? 0 : Integer.parseInt(part.substring(cut + 1)));
        }
        JSONArray goods = t.getJSONArray("goods_list");
        for (int i = 0; i < goods.size(); i++) {
            JSONObject g = goods.getJSONObject(i);
            Integer n = chosen.get(g.getString("order_goods_id"));
            g.put("is_select", n == null ? 0 : 1);
            if (n != null && withQuantity) {
                g.put("cur_squantity", Math.min(n, g.getIntValue("quantity")));
            }
        }
    }

    private JSONObject modifyGoods(Call call) {
        JSONObject t = ticket(call);
        if (t == null) {
            return Reply.fail(201, "售后单不存在");
        }
        if (!"0".equals(t.getString("status_code")) || !"1".equals(t.getString("is_department"))) {
            return Reply.fail(201, "售后单当前状态为" + statusName(t.getString("status_code")) + "，不能修改退货商品");
        }
        String spec = call.param("return_goods", "");
        if (spec.isEmpty()) {
            return Reply.fail(201, "请选择退货商品");
        }
        selectGoods(t, spec, true);
        log(t, call, "修改退货商品");
        return Reply.ok("修改成功");
    }

    private JSONObject log(Call call) {
        JSONObject t = ticket(call);
        if (t == null) {
            return Reply.fail(201, "售后单不存在");
        }
        JSONArray lines = new JSONArray();
        JSONArray logs = t.getJSONArray("logs");
        for (int i = logs.size() - 1; i >= 0; i--) {
            lines.add(logs.get(i));
        }
        return Reply.data(lines);
    }

    private JSONObject express(Call call) {
        JSONArray lines = data().getJSONObject("express").getJSONArray(call.param("num", ""));
        if (lines == null) {
            return Reply.fail(201, "暂无物流信息");
        }
        JSONArray newestFirst = new JSONArray();
        for (int i = lines.size() - 1; i >= 0; i--) {
            newestFirst.add(lines.get(i));
        }
        return Reply.data(newestFirst);
    }

    private static JSONObject salesTicketOf(Call call) {
        JSONObject s = Data.find("aftersale", "sales_tickets", "order_no", call.param("order_no", ""));
        return s != null && s.getString("order_type").equals(call.param("order_type", "")) ? s : null;
    }

    private JSONObject salesTicket(Call call) {
        JSONObject s = salesTicketOf(call);
        if (s == null) {
            return Reply.fail(201, "小票不存在");
        }
        JSONObject answer = Reply.ok();
        for (Map.Entry<String, Object> e : s.entrySet()) {
            if (!"discounts".equals(e.getKey())) {
                answer.put(e.getKey(), e.getValue());
            }
        }
        BigDecimal product = BigDecimal.ZERO;
        BigDecimal discount = BigDecimal.ZERO;
        JSONArray goods = new JSONArray();
        for (int i = 0; i < s.getJSONArray("goods").size(); i++) {
            JSONObject g = (JSONObject) s.getJSONArray("goods").getJSONObject(i).clone();
            BigDecimal total = g.getBigDecimal("sale_price").multiply(new BigDecimal(g.getString("quantity")));
            g.put("small_total", total.subtract(g.getBigDecimal("total_discount")));
            g.put("subtotal", total.subtract(g.getBigDecimal("total_discount")).toPlainString());
            product = product.add(total);
            discount = discount.add(g.getBigDecimal("total_discount"));
            goods.add(g);
        }
        answer.put("goods", goods);
        answer.put("total_product_price", product);
        answer.put("total_discount", discount);
        BigDecimal paid = BigDecimal.ZERO;
        for (int i = 0; i < s.getJSONArray("payments").size(); i++) {
            paid = paid.add(s.getJSONArray("payments").getJSONObject(i).getBigDecimal("pay_amount"));
        }
        answer.put("total_pay_amount", paid);
        answer.put("real_pay_amount", paid);
        answer.put("total_give_points", paid.setScale(0, BigDecimal.ROUND_DOWN));
        int services = 0;
        for (JSONObject t : list("tickets")) {
            if (s.getString("order_no").equals(t.getString("order_no"))) {
                services++;
            }
        }
        answer.put("service_count", services);
        answer.put("service_able", services == 0 ? 1 : 0);
        return answer;
    }

    private JSONObject discounts(Call call) {
        JSONObject s = salesTicketOf(call);
        if (s == null) {
            return Reply.fail(201, "小票不存在");
        }
        JSONObject answer = Reply.ok();
        JSONArray list = s.getJSONArray("discounts");
        BigDecimal total = BigDecimal.ZERO;
        for (int i = 0; i < list.size(); i++) {
            total = total.add(list.getJSONObject(i).getBigDecimal("discount_amount"));
        }
        answer.put("discounts", list);
        answer.put("total_discount", total);
        return answer;
    }

    private JSONObject setQuickReturn(Call call) {
        JSONObject m = member(call.param("card_no", ""));
        if (m == null) {
            return Reply.fail(201, "会员不存在");
        }
        if (!routes(call).contains("dc.member.setquickreturn")) {
            return Reply.fail(201, "没有设置快速退款的权限");
        }
        String status = call.param("status", "");
        if (!"1".equals(status) && !"2".equals(status)) {
            return Reply.fail(201, "参数错误");
        }
        String speedy = "1".equals(status) ? "1" : "0";
        if (speedy.equals(m.getString("speedy"))) {
            return Reply.fail(201, "1".equals(speedy) ? "快速退款已开启" : "快速退款已关闭");
        }
        m.put("speedy", speedy);
        String[] now = now().split(" ");
        JSONObject line = new JSONObject(true);
        line.put("card_no", m.getString("card_no"));
        line.put("order_no", call.param("order_no", ""));
        line.put("order_type", call.param("order_type", ""));
        line.put("status_name", "1".equals(speedy) ? "开启" : "关闭");
        line.put("date", now[0]);
        line.put("time", now[1]);
        line.put("operator_name", call.user().getString("realname"));
        line.put("description", ("1".equals(call.param("order_type")) ? "售后单" : "会员详情") + ("1".equals(speedy) ? "开启" : "关闭") + "快速退款");
        data().getJSONArray("quick_return_log").add(line);
        return Reply.ok("1".equals(speedy) ? "已开启快速退款" : "已关闭快速退款");
    }

    private JSONObject quickReturnLog(Call call) {
        String card = call.param("card_no", "");
        List<JSONObject> rows = new ArrayList<JSONObject>();
        List<JSONObject> all = list("quick_return_log");
        for (int i = all.size() - 1; i >= 0; i--) {
            if (card.equals(all.get(i).getString("card_no"))) {
                rows.add(all.get(i));
            }
        }
        return Reply.page(rows, call.intParam("page_index", 0) + 1, Math.max(1, call.intParam("page_size", 10)));
    }
}
