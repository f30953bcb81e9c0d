/*
 * Each route that sums sales rebuilds the sale rows from the kpi data on every call, so the class
 * keeps no state between requests beyond its two constants. A request's date_type and start_date
 * become a [from, to] pair. Sum totals a store's rows inside that span and inside the span a year
 * earlier. node turns both totals and the store's monthly target, scaled to the period, into the
 * shared set of string fields. Each ranking builds one row per store or category, sorts the rows
 * from high to low by pamt or score, and numbers them from 1.
 */
package stubserver.area;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.YearMonth;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.TreeMap;

import stubserver.Call;
import stubserver.Data;
import stubserver.Reply;
import stubserver.StubServer;

/**
 * The KPI tab (data/kpi.json): the home's store node, KPI detail and rank, real-time and monthly
 * sales (also of a comparable store), the store sales ranking, the categories and the category
 * sales ranking. Every figure is summed from the sales rows for the logged-in user's store (or the
 * store_code asked for) over the period of date_type (1 year "yyyy", 2 quarter "yyyyQ", 3 month
 * "yyyy-MM", 4 day "yyyy-MM-dd"; an empty start_date means the current one, but last month for
 * the KPI score, list and rank). Rows are dated relative to today; comp_* is the same period a
 * year earlier; percentages are ratios.
 */
public class KpiArea implements StubServer.Area {

    private static final String[] WEEK = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};
    private static final int LIST_SIZE = 10;

    @Override
    public void register(StubServer server) {
        server.route("/kpi", this::home);
        server.route("/kpi_detail", this::detail);
        server.route("/kpi_rank", this::kpiRank);
        server.route("/todayreal_sale", this::realSale);
        server.route("/store_sale_rank", this::saleRank);
        server.route("/store_categ", this::categories);
        server.route("/store_categ_sale_rank", this::categRank);
    }

    private static JSONObject data() {
        return Data.get("kpi");
    }

    /** One sales row of the data file with its date. */
    static class Sale {
        String store;
        String categ;
        LocalDate date;
        int hour;
        BigDecimal pamt;
        BigDecimal gamt;
        int orders;
        int pflow;
        int vipFlow;
    }

    /** Sums of pamt, gamt and orders. */
    static class Sum {
        BigDecimal pamt = BigDecimal.ZERO;
        BigDecimal gamt = BigDecimal.ZERO;
        int orders;
        int pflow;
        int vipFlow;

        void add(Sale s) {
            pamt = pamt.add(s.pamt);
            gamt = gamt.add(s.gamt);
            orders += s.orders;
            pflow += s.pflow;
            vipFlow += s.vipFlow;
        }
    }

    private static List<Sale> sales() {
        LocalDate today = LocalDate.now();
        List<Sale> list = new ArrayList<Sale>();
        JSONArray rows = data().getJSONArray("sales");
        for (int i = 0; i < rows.size(); i++) {
            JSONArray r = rows.getJSONArray(i);
            Sale s = new Sale();
            s.store = r.getString(0);
            s.categ = r.getString(1);
            s.date = date(today, r.getString(2));
            s.hour = r.getIntValue(3);
            s.pamt = r.getBigDecimal(4);
            s.gamt = r.getBigDecimal(5);
            s.orders = r.getIntValue(6);
            s.pflow = r.getIntValue(7);
            s.vipFlow = r.getIntValue(8);
            list.add(s);
        }
        return list;
    }

    /** A row's date: "0" today, "-3" days ago, "-1m05" a day of an earlier month, "-1y" a year ago. */
    static LocalDate date(LocalDate today, String when) {
        if (when.endsWith("y")) {
            return today.minusYears(-Integer.parseInt(when.substring(0, when.length() - 1)));
        }
        int m = when.indexOf('m');
        if (m > 0) {
            YearMonth month = YearMonth.from(today).minusMonths(-Integer.parseInt(when.substring(0, m)));
            return month.atDay(Math.min(Integer.parseInt(when.substring(m + 1)), month.lengthOfMonth()));
        }
        return today.plusDays(Integer.parseInt(when));
    }

    /** The KPI period of a request: as period(), but an empty month is last month (KPI is judged on closed months). */
    static LocalDate[] kpiPeriod(String type, String start) {
        if ("3".equals(type) && (start == null || start.isEmpty() || "null".equals(start))) {
            YearMonth last = YearMonth.now().minusMonths(1);
            return new LocalDate[]{last.atDay(1), last.atEndOfMonth()};
        }
        return period(type, start);
    }

    /** [from, to] of a period; an empty start means the period of that type holding today. */
    static LocalDate[] period(String type, String start) {
        LocalDate today = LocalDate.now();
        start = start == null || "null".equals(start) ? "" : start.trim();
        if ("1".equals(type)) {
            int year = start.length() >= 4 ? Integer.parseInt(start.substring(0, 4)) : today.getYear();
            return new LocalDate[]{LocalDate.of(year, 1, 1), LocalDate.of(year, 12, 31)};
        }
        if ("2".equals(type)) {
            int year = start.length() >= 5 ? Integer.parseInt(start.substring(0, 4)) : today.getYear();
            int quarter = start.length() >= 5 ? start.charAt(4) - '0' : (today.getMonthValue() - 1) / 3 + 1;
            LocalDate from = LocalDate.of(year, (quarter - 1) * 3 + 1, 1);
            return new LocalDate[]{from, from.plusMonths(3).minusDays(1)};
        }
        if ("4".equals(type)) {
            LocalDate day = start.length() >= 10 ? LocalDate.parse(start.substring(0, 10)) : today;
            return new LocalDate[]{day, day};
        }
        YearMonth month = start.length() >= 7 ? YearMonth.parse(start.substring(0, 7)) : YearMonth.from(today);
        return new LocalDate[]{month.atDay(1), month.atEndOfMonth()};
    }

    private static LocalDate[] yearBefore(LocalDate[] p) {
        return new LocalDate[]{p[0].minusYears(1), p[1].minusYears(1)};
    }

    /** Sum of a store's rows (one category, or all with null) in [from, to]. */
    private static Sum sum(List<Sale> sales, String store, String categ, LocalDate[] p) {
        Sum sum = new Sum();
        for (Sale s : sales) {
            if (s.store.equals(store) && (categ == null || s.categ.equals(categ))
                    && !s.date.isBefore(p[0]) && !s.date.isAfter(p[1])) {
                sum.add(s);
            }
        }
        return sum;
    }

    private static JSONObject store(String code) {
        return Data.find("kpi", "stores", "store_code", code);
    }

    private static String userStore(Call call) {
        return call.user() == null ? "" : call.user().getString("store_id");
    }

    private static long seconds(LocalDate day) {
        return day.atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
    }

    private static String money(BigDecimal v) {
        return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** a / b as a ratio with 4 places; "" when b is zero. */
    private static String ratio(BigDecimal a, BigDecimal b) {
        if (b == null || b.signum() == 0) {
            return "";
        }
        return a.divide(b, 4, RoundingMode.HALF_UP).toPlainString();
    }

    /** Growth of a over b (a / b - 1); "" when b is zero. */
    private static String growth(BigDecimal a, BigDecimal b) {
        if (b.signum() == 0) {
            return "";
        }
        return a.subtract(b).divide(b, 4, RoundingMode.HALF_UP).toPlainString();
    }

    /** The store's target (pamt or gamt) for a period: the monthly one times the months, or a day's share. */
    private static BigDecimal target(JSONObject store, String field, String type, LocalDate[] p) {
        JSONObject target = store == null ? null : store.getJSONObject("target");
        if (target == null || target.getBigDecimal(field) == null) {
            return null;
        }
        BigDecimal monthly = target.getBigDecimal(field);
        if ("4".equals(type)) {
            return monthly.divide(BigDecimal.valueOf(p[0].lengthOfMonth()), 2, RoundingMode.HALF_UP);
        }
        int months = (p[1].getYear() - p[0].getYear()) * 12 + p[1].getMonthValue() - p[0].getMonthValue() + 1;
        return monthly.multiply(BigDecimal.valueOf(months));
    }

    /** Score of 100: 60 for the sales target and 40 for the gross profit target, each at most full. */
    private static String score(Sum sum, BigDecimal pamtTarget, BigDecimal gamtTarget) {
        BigDecimal p = sum.pamt.divide(pamtTarget, 6, RoundingMode.HALF_UP).min(BigDecimal.ONE);
        BigDecimal g = sum.gamt.divide(gamtTarget, 6, RoundingMode.HALF_UP).min(BigDecimal.ONE);
        return p.multiply(BigDecimal.valueOf(60)).add(g.multiply(BigDecimal.valueOf(40)))
                .setScale(1, RoundingMode.HALF_UP).toPlainString();
    }

    /** The sales node of a store over a period (today, month, or one day of everyday). */
    private static JSONObject node(List<Sale> sales, JSONObject store, String type, LocalDate[] p) {
        String code = store.getString("store_code");
        Sum sum = sum(sales, code, null, p);
        Sum comp = sum(sales, code, null, yearBefore(p));
        JSONObject node = new JSONObject(true);
        node.put("pamt", money(sum.pamt));
        node.put("gamt", money(sum.gamt));
        node.put("comp_pamt", money(comp.pamt));
        node.put("comp_gamt", money(comp.gamt));
        node.put("perc_pamt", growth(sum.pamt, comp.pamt));
        node.put("perc_gamt", growth(sum.gamt, comp.gamt));
        BigDecimal pamtTarget = target(store, "pamt", type, p);
        BigDecimal gamtTarget = target(store, "gamt", type, p);
        node.put("pamt_target", pamtTarget == null ? "" : money(pamtTarget));
        node.put("gamt_target", gamtTarget == null ? "" : money(gamtTarget));
        node.put("odc", String.valueOf(sum.orders));
        node.put("pflow", String.valueOf(sum.pflow));
        node.put("vip_flow", String.valueOf(sum.vipFlow));
        node.put("odc_price", sum.orders == 0 ? "0.00"
                : money(sum.pamt.divide(BigDecimal.valueOf(sum.orders), 2, RoundingMode.HALF_UP)));
        return node;
    }

    /** One row per hour with sales that day, in hour order. */
    private static JSONArray everyhour(List<Sale> sales, String code, LocalDate day) {
        TreeMap<Integer, Sum> hours = new TreeMap<Integer, Sum>();
        for (Sale s : sales) {
            if (s.store.equals(code) && s.date.equals(day)) {
                hours.computeIfAbsent(s.hour, h -> new Sum()).add(s);
            }
        }
        JSONArray list = new JSONArray();
        for (Integer hour : hours.keySet()) {
            JSONObject row = new JSONObject(true);
            row.put("hour", String.valueOf(hour));
            row.put("pamt", money(hours.get(hour).pamt));
            row.put("gamt", money(hours.get(hour).gamt));
            list.add(row);
        }
        return list;
    }

    /** One node per day of the period up to today. */
    private static JSONArray everyday(List<Sale> sales, JSONObject store, LocalDate[] p) {
        JSONArray list = new JSONArray();
        LocalDate last = p[1].isAfter(LocalDate.now()) ? LocalDate.now() : p[1];
        for (LocalDate d = p[0]; !d.isAfter(last); d = d.plusDays(1)) {
            JSONObject row = node(sales, store, "4", new LocalDate[]{d, d});
            row.put("date", d.toString());
            row.put("week", WEEK[d.getDayOfWeek().getValue() - 1]);
            list.add(row);
        }
        return list;
    }

    /** The KPI list (target, actual, completion) of sales and gross profit; null without targets. */
    private static JSONArray kpiList(Sum sum, BigDecimal pamtTarget, BigDecimal gamtTarget) {
        if (pamtTarget == null || gamtTarget == null) {
            return null;
        }
        JSONArray list = new JSONArray();
        list.add(kpiItem("销售额", pamtTarget, sum.pamt));
        list.add(kpiItem("毛利额", gamtTarget, sum.gamt));
        return list;
    }

    private static JSONObject kpiItem(String name, BigDecimal target, BigDecimal actual) {
        JSONObject item = new JSONObject(true);
        item.put("name", name);
        item.put("a_val", money(target));
        item.put("b_val", money(actual));
        item.put("complete", money(actual));
        item.put("unit", "元");
        item.put("complete_rate", ratio(actual, target));
        return item;
    }

    /** Every store ranked by pamt over a period (rank and sale_rank set), with yoy growth. */
    private static List<JSONObject> rankBySales(List<Sale> sales, String categ, LocalDate[] p) {
        List<JSONObject> rows = new ArrayList<JSONObject>();
        JSONArray stores = data().getJSONArray("stores");
        for (int i = 0; i < stores.size(); i++) {
            String code = stores.getJSONObject(i).getString("store_code");
            Sum sum = sum(sales, code, categ, p);
            Sum comp = sum(sales, code, categ, yearBefore(p));
            JSONObject row = new JSONObject(true);
            row.put("store_code", code);
            row.put("store_name", stores.getJSONObject(i).getString("store_name"));
            row.put("pamt", money(sum.pamt));
            row.put("pamt_perc", growth(sum.pamt, comp.pamt));
            row.put("od_count", String.valueOf(sum.orders));
            row.put("od_price", sum.orders == 0 ? "0.00"
                    : money(sum.pamt.divide(BigDecimal.valueOf(sum.orders), 2, RoundingMode.HALF_UP)));
            rows.add(row);
        }
        rows.sort(Comparator.comparing((JSONObject r) -> r.getBigDecimal("pamt")).reversed());
        for (int i = 0; i < rows.size(); i++) {
            rows.get(i).put("rank", String.valueOf(i + 1));
            rows.get(i).put("sale_rank", String.valueOf(i + 1));
        }
        return rows;
    }

    private static JSONObject find(List<JSONObject> rows, String code) {
        for (JSONObject row : rows) {
            if (code.equals(row.getString("store_code"))) {
                return row;
            }
        }
        return null;
    }

    /** Top list (first ten) and back list (last ten, lowest first) of a ranking. */
    private static void lists(JSONObject answer, List<JSONObject> rows) {
        answer.put("top_list", new ArrayList<JSONObject>(rows.subList(0, Math.min(LIST_SIZE, rows.size()))));
        List<JSONObject> back = new ArrayList<JSONObject>(rows.subList(Math.max(0, rows.size() - LIST_SIZE), rows.size()));
        java.util.Collections.reverse(back);
        answer.put("back_list", back);
    }

    /** /kpi: the home's store node for today and this month. */
    private JSONObject home(Call call) {
        List<Sale> sales = sales();
        JSONObject store = store(userStore(call));
        if (store == null) {
            return Reply.fail(201, "无门店数据");
        }
        String code = store.getString("store_code");
        LocalDate today = LocalDate.now();
        LocalDate[] day = period("4", "");
        LocalDate[] month = period("3", "");
        Sum todaySum = sum(sales, code, null, day);
        LocalDate[] lastMonth = kpiPeriod("3", "");
        Sum kpiSum = sum(sales, code, null, lastMonth);
        BigDecimal kpiPamtTarget = target(store, "pamt", "3", lastMonth);
        BigDecimal kpiGamtTarget = target(store, "gamt", "3", lastMonth);

        JSONObject answer = node(sales, store, "4", day);
        JSONObject cur = node(sales, store, "4", day);
        cur.put("store_code", code);
        cur.put("store_name", store.getString("store_name"));
        if (kpiPamtTarget != null && kpiGamtTarget != null) {
            cur.put("score", score(kpiSum, kpiPamtTarget, kpiGamtTarget));
            cur.put("complete_rate", ratio(kpiSum.pamt, kpiPamtTarget));
        }
        cur.put("kpi_emsg", "");
        JSONArray hours = everyhour(sales, code, today);
        cur.put("everyhour", hours);
        cur.put("hour_pamt", hours.isEmpty() ? "0.00" : hours.getJSONObject(hours.size() - 1).getString("pamt"));
        JSONObject ranked = find(rankBySales(sales, null, day), code);
        cur.put("sale_rank", ranked.getString("sale_rank"));
        cur.put("pamt_perc", ranked.getString("pamt_perc"));
        cur.put("categ_rank", categRanks(sales, code, day));
        JSONArray comp = new JSONArray();
        JSONArray compCodes = store.getJSONArray("comp_store");
        for (int i = 0; compCodes != null && i < compCodes.size(); i++) {
            JSONObject other = store(compCodes.getString(i));
            JSONObject row = new JSONObject(true);
            row.put("store_code", other.getString("store_code"));
            row.put("store_name", other.getString("store_name"));
            row.put("pamt", money(sum(sales, other.getString("store_code"), null, day).pamt));
            comp.add(row);
        }
        cur.put("comp_store", comp);
        cur.put("kpi_list", kpiList(kpiSum, kpiPamtTarget, kpiGamtTarget));
        cur.put("curTime", System.currentTimeMillis() / 1000);
        answer.put("cur_store", cur);
        answer.put("today", node(sales, store, "4", day));
        answer.put("month", node(sales, store, "3", month));
        answer.put("everyhour", hours);
        answer.put("everyday", everyday(sales, store, month));
        return answer;
    }

    /** The store's categories over a period, ranked by pamt. */
    private static JSONArray categRanks(List<Sale> sales, String code, LocalDate[] p) {
        List<JSONObject> rows = new ArrayList<JSONObject>();
        JSONArray cats = data().getJSONArray("categories");
        for (int i = 0; i < cats.size(); i++) {
            JSONObject cat = cats.getJSONObject(i);
            Sum sum = sum(sales, code, cat.getString("categ_code"), p);
            Sum comp = sum(sales, code, cat.getString("categ_code"), yearBefore(p));
            JSONObject row = new JSONObject(true);
            row.put("categ_code", cat.getString("categ_code"));
            row.put("categ_name", cat.getString("categ_name"));
            row.put("pamt", money(sum.pamt));
            row.put("pamt_perc", growth(sum.pamt, comp.pamt));
            row.put("odc", String.valueOf(sum.orders));
            row.put("odc_price", sum.orders == 0 ? "0.00"
                    : money(sum.pamt.divide(BigDecimal.valueOf(sum.orders), 2, RoundingMode.HALF_UP)));
            rows.add(row);
        }
        rows.sort(Comparator.comparing((JSONObject r) -> r.getBigDecimal("pamt")).reversed());
        JSONArray list = new JSONArray();
        for (int i = 0; i < rows.size(); i++) {
            rows.get(i).put("rank", String.valueOf(i + 1));
            list.add(rows.get(i));
        }
        return list;
    }

    /** /kpi_detail: score and KPI list of the period; 10006 when the store has no target. */
    private JSONObject detail(Call call) {
        String type = call.param("date_type", "3");
        LocalDate[] p = kpiPeriod(type, call.param("start_date", ""));
        JSONObject store = store(userStore(call));
        BigDecimal pamtTarget = target(store, "pamt", type, p);
        BigDecimal gamtTarget = target(store, "gamt", type, p);
        if (pamtTarget == null || gamtTarget == null) {
            return Reply.fail(10006, "本期未设置KPI目标\\n请联系管理员设置目标");
        }
        Sum sum = sum(sales(), store.getString("store_code"), null, p);
        JSONObject cur = new JSONObject(true);
        cur.put("store_code", store.getString("store_code"));
        cur.put("store_name", store.getString("store_name"));
        cur.put("score", score(sum, pamtTarget, gamtTarget));
        cur.put("complete_rate", ratio(sum.pamt, pamtTarget));
        cur.put("kpi_emsg", "");
        cur.put("kpi_list", kpiList(sum, pamtTarget, gamtTarget));
        cur.put("curTime", seconds(p[0]));
        JSONObject answer = new JSONObject(true);
        answer.put("cur_store", cur);
        return answer;
    }

    /** /kpi_rank: the stores that have targets, ranked by score over the period. */
    private JSONObject kpiRank(Call call) {
        String type = call.param("date_type", "3");
        LocalDate[] p = kpiPeriod(type, call.param("start_date", ""));
        List<Sale> sales = sales();
        List<JSONObject> rows = new ArrayList<JSONObject>();
        JSONArray stores = data().getJSONArray("stores");
        for (int i = 0; i < stores.size(); i++) {
            JSONObject store = stores.getJSONObject(i);
            BigDecimal pamtTarget = target(store, "pamt", type, p);
            BigDecimal gamtTarget = target(store, "gamt", type, p);
            if (pamtTarget == null || gamtTarget == null) {
                continue;
            }
            Sum sum = sum(sales, store.getString("store_code"), null, p);
            JSONObject row = new JSONObject(true);
            row.put("store_code", store.getString("store_code"));
            row.put("store_name", store.getString("store_name"));
            row.put("score", score(sum, pamtTarget, gamtTarget));
            row.put("complete_rate", ratio(sum.pamt, pamtTarget));
            rows.add(row);
        }
        rows.sort(Comparator.comparing((JSONObject r) -> r.getBigDecimal("score")).reversed());
        for (int i = 0; i < rows.size(); i++) {
            rows.get(i).put("rank", String.valueOf(i + 1));
        }
        JSONObject answer = new JSONObject(true);
        JSONObject cur = find(rows, userStore(call));
        cur = cur == null ? new JSONObject(true) : (JSONObject) cur.clone();
        cur.put("curTime", seconds(p[0]));
        answer.put("cur_store", cur);
        answer.put("top_list", rows);
        return answer;
    }

    /** /todayreal_sale: a store's month (with its days) and, with is_today_time=1, today by hour. */
    private JSONObject realSale(Call call) {
        String code = call.param("store_code", "");
        JSONObject store = store(code.isEmpty() ? userStore(call) : code);
        if (store == null) {
            return Reply.fail(201, "无门店数据");
        }
        String type = call.param("date_type", "3");
        LocalDate[] p = period(type, call.param("start_date", ""));
        List<Sale> sales = sales();
        JSONObject answer = node(sales, store, type, p);
        JSONObject cur = new JSONObject(true);
        cur.put("store_code", store.getString("store_code"));
        cur.put("store_name", store.getString("store_name"));
        cur.put("curTime", seconds(p[0]));
        answer.put("cur_store", cur);
        answer.put("month", node(sales, store, type, p));
        answer.put("everyday", everyday(sales, store, p));
        if ("1".equals(call.param("is_today_time", ""))) {
            answer.put("today", node(sales, store, "4", period("4", "")));
            answer.put("everyhour", everyhour(sales, store.getString("store_code"), LocalDate.now()));
        }
        return answer;
    }

    /** /store_sale_rank: every store ranked by sales over the period (default today). */
    private JSONObject saleRank(Call call) {
        LocalDate[] p = period(call.param("date_type", "4"), call.param("start_date", ""));
        List<JSONObject> rows = rankBySales(sales(), null, p);
        JSONObject answer = new JSONObject(true);
        JSONObject cur = find(rows, userStore(call));
        answer.put("cur_store", cur);
        lists(answer, rows);
        return answer;
    }

    /** /store_categ: the categories of the store's sales. */
    private JSONObject categories(Call call) {
        JSONObject answer = new JSONObject(true);
        answer.put("categ_list", data().getJSONArray("categories"));
        return answer;
    }

    /** /store_categ_sale_rank: every store ranked by one category's sales (default the first). */
    private JSONObject categRank(Call call) {
        JSONArray cats = data().getJSONArray("categories");
        String categ = call.param("categ_code", "");
        if (categ.isEmpty() || "null".equals(categ)) {
            categ = cats.getJSONObject(0).getString("categ_code");
        }
        JSONObject cat = Data.find("kpi", "categories", "categ_code", categ);
        if (cat == null) {
            return Reply.fail(201, "无此品类");
        }
        LocalDate[] p = period(call.param("date_type", "4"), call.param("start_date", ""));
        List<JSONObject> rows = rankBySales(sales(), categ, p);
        for (JSONObject row : rows) {
            row.put("categ_code", categ);
            row.put("categ_name", cat.getString("categ_name"));
        }
        JSONObject answer = new JSONObject(true);
        answer.put("cur_store", find(rows, userStore(call)));
        lists(answer, rows);
        answer.put("categ_list", cats);
        return answer;
    }
}
