package stubserver.area;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import stubserver.Call;
import stubserver.Data;
import stubserver.Reply;
import stubserver.StubServer;

/**
 * The counter (shoppe) screens (data/shoppe.json). Counter sales come from each shoppe's daily
 * amount, its yearly growth, the weekday factor and the share of each opening hour; the o2o
 * orders are rows dated in days before today. From these: the shoppe home, the sales detail of a
 * range, paid and closed order statistics by hour or by day, the ranking in the store or the
 * category, the order list and its search, order detail, logistics, the daily order reports and
 * the goods pictures.
 */
public class ShoppeArea implements StubServer.Area {

    @Override
    public void register(StubServer server) {
        server.route("/shopped/index", this::index);
        server.route("/shopped/sale_detail", this::saleDetail);
        server.route("/shopped/rank", this::rank);
        server.route("/shopped/logistics", this::logistics);
        server.route("/o2oOrder/orderStatByHour", call -> orderStat(call, true));
        server.route("/o2oOrder/orderStatByDay", call -> orderStat(call, false));
        server.route("/o2oOrder/listOrderBySearchParam", this::orderList);
        server.route("/o2oOrder/getOrderDetail", this::orderDetail);
        server.route("/member/acshopped/orderclose", call -> report(call, true));
        server.route("/member/acshopped/orderpay", call -> report(call, false));
        server.raw("/img/shoppe/", "image/png", GoodsArea::picture);
    }

    private static JSONObject data() {
        return Data.get("shoppe");
    }

    // ---- dates and amounts

    static LocalDate today() {
        return LocalDate.now();
    }

    /** First day of a period written yyyy-MM-dd, yyyy-MM, yyyyQ or yyyy; null when empty. */
    static LocalDate periodStart(String s) {
        if (s == null || s.trim().isEmpty()) {
            return null;
        }
        s = s.trim();
        switch (s.length()) {
            case 4:
                return LocalDate.of(Integer.parseInt(s), 1, 1);
            case 5:
                return LocalDate.of(Integer.parseInt(s.substring(0, 4)), (s.charAt(4) - '1') * 3 + 1, 1);
            case 7:
                return LocalDate.parse(s + "-01");
            default:
                return LocalDate.parse(s.substring(0, 10));
        }
    }

    /** Last day of a period written as in periodStart. */
    static LocalDate periodEnd(String s) {
        LocalDate start = periodStart(s);
        if (start == null) {
            return null;
        }
        switch (s.trim().length()) {
            case 4:
                return start.plusYears(1).minusDays(1);
            case 5:
                return start.plusMonths(3).minusDays(1);
            case 7:
                return start.plusMonths(1).minusDays(1);
            default:
                return start;
        }
    }

    /** The days from start to end, none after today. */
    static List<LocalDate> days(LocalDate start, LocalDate end) {
        List<LocalDate> days = new ArrayList<LocalDate>();
        if (end.isAfter(today())) {
            end = today();
        }
        for (LocalDate d = start; !d.isAfter(end); d = d.plusDays(1)) {
            days.add(d);
        }
        return days;
    }

    static String money(BigDecimal v) {
        return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** (self - comp) / comp as a fraction (0.1234 shows as 12.34%), "0" when comp is zero. */
    static String perc(BigDecimal self, BigDecimal comp) {
        if (comp.signum() == 0) {
            return "0";
        }
        return self.subtract(comp).divide(comp, 4, RoundingMode.HALF_UP).toPlainString();
    }

    private static JSONObject shoppe(String code) {
        return Data.find("shoppe", "shoppes", "code", code);
    }

    private static String shoppeCode(Call call, String param) {
        String code = call.param(param, "");
        return code.isEmpty() && call.user() != null ? call.user().getString("shoppe_code") : code;
    }

    /** Paid sales of one shoppe in one hour of a day (none after today). */
    static BigDecimal sale(JSONObject shoppe, LocalDate day, String hour) {
        BigDecimal share = data().getJSONObject("hour_share").getBigDecimal(hour);
        if (share == null || day.isAfter(today())) {
            return BigDecimal.ZERO;
        }
        double growth = Math.pow(1 + shoppe.getDoubleValue("growth"), day.getYear() - data().getIntValue("base_year"));
        BigDecimal factor = data().getJSONArray("weekday_factor").getBigDecimal(day.getDayOfWeek().getValue() - 1);
        return shoppe.getBigDecimal("daily").multiply(BigDecimal.valueOf(growth)).multiply(factor).multiply(share)
                .setScale(2, RoundingMode.HALF_UP);
    }

    static BigDecimal daySale(JSONObject shoppe, LocalDate day) {
        BigDecimal sum = BigDecimal.ZERO;
        for (String hour : data().getJSONObject("hour_share").keySet()) {
            sum = sum.add(sale(shoppe, day, hour));
        }
        return sum;
    }

    static BigDecimal rangeSale(JSONObject shoppe, LocalDate start, LocalDate end) {
        BigDecimal sum = BigDecimal.ZERO;
        for (LocalDate d : days(start, end)) {
            sum = sum.add(daySale(shoppe, d));
        }
        return sum;
    }

    /** The amount before discounts (receivable) of a paid amount. */
    private static BigDecimal receivable(JSONObject shoppe, BigDecimal paid) {
        return paid.divide(BigDecimal.ONE.subtract(shoppe.getBigDecimal("discount")), 2, RoundingMode.HALF_UP);
    }

    private static int orderCount(JSONObject shoppe, BigDecimal paid) {
        return paid.divide(shoppe.getBigDecimal("ticket"), 0, RoundingMode.HALF_UP).intValue();
    }

    /** The sale node of an amount: pamt, ramt, order count and price, and the change on last year. */
    private static JSONObject saleNode(JSONObject shoppe, BigDecimal paid, BigDecimal lastYear) {
        JSONObject node = new JSONObject(true);
        int count = orderCount(shoppe, paid);
        node.put("pamt", money(paid));
        node.put("comp_pamt", money(lastYear));
        node.put("pamt_perc", perc(paid, lastYear));
        node.put("ramt", money(receivable(shoppe, paid)));
        node.put("od_count", String.valueOf(count));
        node.put("odc", String.valueOf(count));
        node.put("odc_count", String.valueOf(count));
        String price = count == 0 ? "0.00" : money(paid.divide(BigDecimal.valueOf(count), 2, RoundingMode.HALF_UP));
        node.put("od_price", price);
        node.put("odc_price", price);
        return node;
    }

    // ---- sales

    /** Today's hourly sales of the user's shoppe, today's paid and closed orders and its ranks. */
    private JSONObject index(Call call) {
        JSONObject shoppe = shoppe(shoppeCode(call, "storage_code"));
        if (shoppe == null) {
            return Reply.fail(201, "专柜不存在");
        }
        LocalDate today = today();
        JSONObject answer = Reply.ok();
        JSONObject hour = saleNode(shoppe, daySale(shoppe, today), daySale(shoppe, today.minusYears(1)));
        hour.put("is_hour", "1");
        hour.put("data", hourRows(shoppe, today));
        answer.put("hour", hour);

        JSONObject rank = new JSONObject(true);
        rank.put("categ", String.valueOf(rankOf(shoppe, true, today, today)));
        rank.put("rainbow", String.valueOf(rankOf(shoppe, false, today, today)));
        answer.put("rank", rank);

        JSONObject pay = orderSums(orders(shoppe.getString("code"), today, today, false));
        answer.put("orderPay", new JSONObject(true).fluentPut("pamt", pay.get("pay")).fluentPut("ramt", pay.get("sale"))
                .fluentPut("od_count", pay.get("count")));
        JSONObject close = orderSums(orders(shoppe.getString("code"), today, today, true));
        answer.put("orderClose", new JSONObject(true).fluentPut("date", today.toString()).fluentPut("pamt", close.get("pay"))
                .fluentPut("ramt", close.get("sale")).fluentPut("od_count", close.get("count")));
        return answer;
    }

    private static JSONArray hourRows(JSONObject shoppe, LocalDate day) {
        JSONArray rows = new JSONArray();
        for (String h : data().getJSONObject("hour_share").keySet()) {
            JSONObject row = saleNode(shoppe, sale(shoppe, day, h), sale(shoppe, day.minusYears(1), h));
            row.put("hour", h);
            rows.add(row);
        }
        return rows;
    }

    /** Sales of the user's shoppe from startDate to endDate: one row a day, hours for a single day. */
    private JSONObject saleDetail(Call call) {
        JSONObject shoppe = shoppe(shoppeCode(call, "storage_code"));
        if (shoppe == null) {
            return Reply.fail(201, "专柜不存在");
        }
        LocalDate end = periodEnd(call.param("endDate", today().toString()));
        LocalDate start = periodStart(call.param("startDate", end.toString()));
        JSONArray dayRows = new JSONArray();
        BigDecimal total = BigDecimal.ZERO, totalComp = BigDecimal.ZERO;
        for (LocalDate d : days(start, end)) {
            BigDecimal paid = daySale(shoppe, d), comp = daySale(shoppe, d.minusYears(1));
            JSONObject row = saleNode(shoppe, paid, comp);
            row.put("date", d.toString());
            dayRows.add(row);
            total = total.add(paid);
            totalComp = totalComp.add(comp);
        }
        JSONObject answer = Reply.ok();
        answer.put("day_data", dayRows);
        if (start.equals(end)) {
            answer.put("hour_data", hourRows(shoppe, start));
        }
        answer.put("total", saleNode(shoppe, total, totalComp));
        return answer;
    }

    /** 1-based rank of a shoppe by sales among its store's shoppes (of its category when byCateg). */
    private static int rankOf(JSONObject shoppe, boolean byCateg, LocalDate start, LocalDate end) {
        List<JSONObject> ranked = ranking(shoppe, byCateg, start, end);
        return ranked.indexOf(shoppe) + 1;
    }

    private static List<JSONObject> ranking(JSONObject shoppe, boolean byCateg, LocalDate start, LocalDate end) {
        List<JSONObject> list = new ArrayList<JSONObject>();
        JSONArray all = data().getJSONArray("shoppes");
        for (int i = 0; i < all.size(); i++) {
            JSONObject s = all.getJSONObject(i);
            if (s.getString("store_id").equals(shoppe.getString("store_id"))
                    && (!byCateg || s.getString("categ").equals(shoppe.getString("categ")))) {
                list.add(s);
            }
        }
        list.sort(Comparator.comparing((JSONObject s) -> rangeSale(s, start, end)).reversed());
        return list;
    }

    /** The ranking of dataType "categ" (same category) or "rainbow" (the whole store), paged from 0. */
    private JSONObject rank(Call call) {
        JSONObject shoppe = shoppe(shoppeCode(call, "storage_code"));
        if (shoppe == null) {
            return Reply.fail(201, "专柜不存在");
        }
        LocalDate end = periodEnd(call.param("endDate", today().toString()));
        LocalDate start = periodStart(call.param("startDate", end.toString()));
        boolean byCateg = "categ".equals(call.param("dataType"));
        List<JSONObject> ranked = ranking(shoppe, byCateg, start, end);
        List<JSONObject> rows = new ArrayList<JSONObject>();
        for (int i = 0; i < ranked.size(); i++) {
            rows.add(new JSONObject(true).fluentPut("rank", i + 1).fluentPut("shoppedName", ranked.get(i).getString("name")));
        }
        int index = call.intParam("pageNum", 0), size = call.intParam("pageSize", 10);
        JSONObject page = Reply.page(rows, index + 1, size);
        page.getJSONObject("pagination").put("page_index", index);
        page.put("list", page.remove("data"));
        page.put("cur_rank", new JSONObject(true).fluentPut("rank", ranked.indexOf(shoppe) + 1)
                .fluentPut("shoppedName", shoppe.getString("name")));
        return page;
    }

    // ---- o2o orders

    private static LocalDate dayOf(JSONObject order) {
        return today().minusDays(order.getIntValue("days_ago"));
    }

    private static String time(JSONObject order, String field) {
        String t = order.getString(field);
        return t == null ? "" : dayOf(order) + " " + t;
    }

    private static BigDecimal saleMoney(JSONObject order) {
        BigDecimal sum = BigDecimal.ZERO;
        JSONArray goods = order.getJSONArray("goods");
        for (int i = 0; i < goods.size(); i++) {
            sum = sum.add(goods.getJSONObject(i).getBigDecimal("sale_price")
                    .multiply(goods.getJSONObject(i).getBigDecimal("quantity")));
        }
        return sum;
    }

    private static BigDecimal payAmount(JSONObject order) {
        return saleMoney(order).subtract(order.getBigDecimal("total_discount")).subtract(order.getBigDecimal("score_pay_amount"));
    }

    private static int saleNum(JSONObject order) {
        int n = 0;
        JSONArray goods = order.getJSONArray("goods");
        for (int i = 0; i < goods.size(); i++) {
            n += goods.getJSONObject(i).getIntValue("quantity");
        }
        return n;
    }

    /**
     * Orders of a counter paid (closed: finished) from start to end. A closed order is one with
     * status CLOSED; a paid one any order with a payment time.
     */
    private static List<JSONObject> orders(String storage, LocalDate start, LocalDate end, boolean closed) {
        List<JSONObject> list = new ArrayList<JSONObject>();
        JSONArray all = data().getJSONArray("orders");
        for (int i = 0; i < all.size(); i++) {
            JSONObject o = all.getJSONObject(i);
            LocalDate day = dayOf(o);
            if (!o.getString("storage_code").equals(storage) || day.isBefore(start) || day.isAfter(end)) {
                continue;
            }
            if (closed ? "CLOSED".equals(o.getString("status")) : o.getString("paid") != null) {
                list.add(o);
            }
        }
        return list;
    }

    /** count, sale (before discounts) and pay (paid) of some orders. */
    private static JSONObject orderSums(List<JSONObject> orders) {
        BigDecimal sale = BigDecimal.ZERO, pay = BigDecimal.ZERO;
        for (JSONObject o : orders) {
            sale = sale.add(saleMoney(o));
            pay = pay.add(payAmount(o));
        }
        return new JSONObject(true).fluentPut("count", String.valueOf(orders.size()))
                .fluentPut("sale", money(sale)).fluentPut("pay", money(pay));
    }

    private static JSONObject statRow(List<JSONObject> orders) {
        JSONObject sums = orderSums(orders);
        JSONObject row = new JSONObject(true);
        row.put("order_num", sums.get("count"));
        row.put("total_sale_money", sums.get("sale"));
        row.put("total_pay_amount", sums.get("pay"));
        row.put("pamt", sums.get("pay"));
        row.put("ramt", sums.get("sale"));
        row.put("od_count", sums.get("count"));
        row.put("odc_count", sums.get("count"));
        return row;
    }

    /**
     * Paid (stat_type 1) or closed (2) orders of a counter: for one date by hour of payment or
     * finish, or from start_date to end_date by day, with the totals.
     */
    private JSONObject orderStat(Call call, boolean byHour) {
        String storage = shoppeCode(call, "storage_code");
        boolean closed = "2".equals(call.param("stat_type"));
        LocalDate start, end;
        if (byHour) {
            start = end = periodStart(call.param("date", today().toString()));
        } else {
            end = periodEnd(call.param("end_date", today().toString()));
            start = periodStart(call.param("start_date", end.toString()));
        }
        List<JSONObject> all = orders(storage, start, end, closed);
        JSONObject stat = statRow(all);
        stat.put("all_order_num", stat.get("order_num"));
        stat.put("all_total_pay_amount", stat.get("total_pay_amount"));
        stat.put("all_total_sale_money", stat.get("total_sale_money"));
        JSONArray dayRows = new JSONArray();
        for (LocalDate d : days(start, end)) {
            JSONObject row = statRow(orders(storage, d, d, closed));
            row.put("date", d.toString());
            dayRows.add(row);
        }
        stat.put("order_statistical_day_list", dayRows);
        if (byHour) {
            Map<Integer, List<JSONObject>> byHours = new TreeMap<Integer, List<JSONObject>>();
            for (JSONObject o : all) {
                int h = Integer.parseInt(o.getString(closed ? "finished" : "paid").substring(0, 2));
                byHours.computeIfAbsent(h, k -> new ArrayList<JSONObject>()).add(o);
            }
            JSONArray hourRows = new JSONArray();
            for (Map.Entry<Integer, List<JSONObject>> e : byHours.entrySet()) {
                JSONObject row = statRow(e.getValue());
                row.put("hour", String.valueOf(e.getKey()));
                hourRows.add(row);
            }
            stat.put("order_statistical_hour_list", hourRows);
        }
        return Reply.data(stat);
    }

    private static JSONObject orderRow(JSONObject o) {
        JSONObject row = new JSONObject(true);
        for (String key : new String[]{"order_sub_no", "bill_type", "pay_way", "trade_no", "clerk_name", "need_invoice",
                "total_discount", "score_pay_amount", "distribute_type", "distribute_type_name", "consignee_name",
                "mobile_phone_number", "address_path", "address_detail", "store_name", "preferenceCode"}) {
            row.put(key, o.get(key));
        }
        row.put("o2o_store_code", o.get("storage_code"));
        String status = o.getString("status");
        row.put("status_name", data().getJSONObject("status_names").getString(status));
        row.put("status_total", data().getJSONObject("status_codes").getString(status));
        row.put("combined_address", (o.getString("address_path") + " " + o.getString("address_detail")).trim());
        row.put("total_sale_num", String.valueOf(saleNum(o)));
        row.put("total_pay_amount", money(payAmount(o)));
        row.put("pay_time", time(o, "paid"));
        row.put("finish_time", time(o, "finished"));
        row.put("updated_at", time(o, o.getString("finished") != null ? "finished" : o.getString("paid") != null ? "paid" : "created"));
        row.put("goods", o.get("goods"));
        return row;
    }

    /**
     * Orders of a counter created from date_start to date_end with a status (ALL, PAYING,
     * SENDING, SENDED, CLOSED; ALL_CLOSED: every closed order of the range), whose number, buyer,
     * phone or goods hold search_key; newest first, paged from 0.
     */
    private JSONObject orderList(Call call) {
        String storage = shoppeCode(call, "storage_code");
        String status = call.param("order_status", "ALL");
        String key = call.param("search_key", "");
        LocalDate start = periodStart(call.param("date_start"));
        LocalDate end = periodEnd(call.param("date_end"));
        List<JSONObject> found = new ArrayList<JSONObject>();
        JSONArray all = data().getJSONArray("orders");
        for (int i = 0; i < all.size(); i++) {
            JSONObject o = all.getJSONObject(i);
            LocalDate day = dayOf(o);
            if (!o.getString("storage_code").equals(storage)
                    || (start != null && day.isBefore(start)) || (end != null && day.isAfter(end))) {
                continue;
            }
            String s = o.getString("status");
            if (!"ALL".equals(status) && !s.equals(status) && !("ALL_CLOSED".equals(status) && "CLOSED".equals(s))) {
                continue;
            }
            if (!key.isEmpty() && !(o.getString("order_sub_no").contains(key) || o.getString("consignee_name").contains(key)
                    || o.getString("mobile_phone_number").contains(key) || o.getJSONArray("goods").toJSONString().contains(key))) {
                continue;
            }
            found.add(orderRow(o));
        }
        found.sort(Comparator.comparing((JSONObject o) -> o.getString("updated_at")).reversed());
        int index = call.intParam("page_number", 0), size = call.intParam("page_size", 10);
        JSONObject page = Reply.page(found, index + 1, size);
        page.getJSONObject("pagination").put("page_index", index);
        return page;
    }

    private static JSONObject order(Call call, String param) {
        return Data.find("shoppe", "orders", "order_sub_no", call.param(param, ""));
    }

    /** One order of the counter (storage_code) with its goods. */
    private JSONObject orderDetail(Call call) {
        JSONObject o = order(call, "order_sub_no");
        if (o == null || !o.getString("storage_code").equals(shoppeCode(call, "storage_code"))) {
            return Reply.fail(201, "订单不存在");
        }
        return Reply.data(orderRow(o));
    }

    /** The carrier, waybill and tracking lines (newest first) of a shipped order. */
    private JSONObject logistics(Call call) {
        JSONObject o = order(call, "orderSubNo");
        if (o == null) {
            return Reply.fail(201, "订单不存在");
        }
        JSONObject info = o.getJSONObject("logistics");
        if (info == null) {
            return Reply.fail(201, "暂无物流信息");
        }
        JSONObject answer = Reply.ok();
        answer.put("deliveryMerchantName", info.get("deliveryMerchantName"));
        answer.put("logisticsOutNo", info.get("logisticsOutNo"));
        List<JSONObject> lines = new ArrayList<JSONObject>();
        JSONArray traces = info.getJSONArray("traces");
        for (int i = 0; i < traces.size(); i++) {
            JSONObject t = traces.getJSONObject(i);
            lines.add(new JSONObject(true).fluentPut("operateTime",
                    today().minusDays(t.getIntValue("days_ago")) + " " + t.getString("time"))
                    .fluentPut("statusName", t.get("statusName")));
        }
        lines.sort(Comparator.comparing((JSONObject l) -> l.getString("operateTime")).reversed());
        answer.put("data", lines);
        return answer;
    }

    /**
     * Daily report of the user's counter from startDate to endDate, newest day first, paged from
     * 0: closed orders by finish day, or paid orders by payment day; with the totals.
     */
    private JSONObject report(Call call, boolean closed) {
        String storage = shoppeCode(call, "storage_code");
        LocalDate end = periodEnd(call.param("endDate", today().toString()));
        LocalDate start = periodStart(call.param("startDate", end.toString()));
        List<JSONObject> rows = new ArrayList<JSONObject>();
        for (LocalDate d : days(start, end)) {
            JSONObject sums = orderSums(orders(storage, d, d, closed));
            rows.add(0, new JSONObject(true).fluentPut("date", d.toString())
                    .fluentPut("totalSaleMoney", new BigDecimal(sums.getString("sale")))
                    .fluentPut("totalPayAmount", new BigDecimal(sums.getString("pay")))
                    .fluentPut("orderNum", sums.getIntValue("count")));
        }
        JSONObject sums = orderSums(orders(storage, start, end, closed));
        int index = call.intParam("pageNum", 0), size = call.intParam("pageSize", 10);
        JSONObject page = Reply.page(rows, index + 1, size);
        page.getJSONObject("pagination").put("page_index", index);
        page.put("list", page.remove("data"));
        page.put("total", new JSONObject(true).fluentPut("allTotalSaleMoney", new BigDecimal(sums.getString("sale")))
                .fluentPut("allTotalPayAmount", new BigDecimal(sums.getString("pay")))
                .fluentPut("allOrderNum", sums.getIntValue("count")));
        return page;
    }
}
