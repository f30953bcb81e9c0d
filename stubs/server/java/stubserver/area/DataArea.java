package stubserver.area;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Function;

import stubserver.Call;
import stubserver.Data;
import stubserver.Reply;
import stubserver.StubServer;

import static stubserver.area.ShoppeArea.days;
import static stubserver.area.ShoppeArea.money;
import static stubserver.area.ShoppeArea.perc;
import static stubserver.area.ShoppeArea.periodEnd;
import static stubserver.area.ShoppeArea.periodStart;
import static stubserver.area.ShoppeArea.today;

/**
 * The data tab (data/data.json). A store's paid sales of an hour come from its daily amount, its
 * yearly growth, the weekday factor, the share of the hour and the lift of a promotion running
 * that day; gross profit, orders, passenger flow, members, coupons and the web-store and
 * self-checkout channels are the store's rates of it; categories, their small classes and the
 * shoppes (groups) take their shares. The comparison ("comp") is the same days a year before.
 */
public class DataArea implements StubServer.Area {

    @Override
    public void register(StubServer server) {
        server.route("/data", this::index);
        server.route("/data/prom/calendar", this::calendar);
        server.route("/data/categdata", this::categ);
        server.route("/data/coupon", this::coupon);
        server.route("/data/webstore", call -> channel(call, "webstore"));
        server.route("/data/selfcashier", call -> channel(call, "selfcashier"));
        server.route("/data/volume", this::volume);
        server.route("/data/prom", this::prom);
        server.route("/data/prom/class_rank", this::classRank);
        server.route("/data/categ/sclassrank", this::classRank);
        server.route("/data/prom/shoppe", this::groupRank);
        server.route("/data/categ/shopperank", this::groupRank);
        server.route("/data/supermk", this::supermarket);
        server.route("/data/salerank", this::saleRank);
    }

    private static JSONObject data() {
        return Data.get("data");
    }

    private static List<JSONObject> list(String name) {
        return Data.list("data", name);
    }

    private static JSONObject store(Call call) {
        return Data.find("data", "stores", "id", call.user().getString("store_id"));
    }

    private static LocalDate promDay(JSONObject prom, String field) {
        return today().minusDays(prom.getIntValue(field));
    }

    private static JSONObject promOn(LocalDate day) {
        for (JSONObject p : list("promotions")) {
            if (!day.isBefore(promDay(p, "start_ago")) && !day.isAfter(promDay(p, "end_ago"))) {
                return p;
            }
        }
        return null;
    }

    /** Paid sales of a store in one hour (hour null: the whole day); none after today. */
    static BigDecimal hourSale(JSONObject store, LocalDate day, String hour) {
        JSONObject shares = data().getJSONObject("hour_share");
        if (day.isAfter(today())) {
            return BigDecimal.ZERO;
        }
        if (hour == null) {
            BigDecimal sum = BigDecimal.ZERO;
            for (String h : shares.keySet()) {
                sum = sum.add(hourSale(store, day, h));
            }
            return sum;
        }
        BigDecimal share = shares.getBigDecimal(hour);
        if (share == null) {
            return BigDecimal.ZERO;
        }
        JSONObject prom = promOn(day);
        double growth = Math.pow(1 + store.getDoubleValue("growth"), day.getYear() - data().getIntValue("base_year"));
        BigDecimal factor = data().getJSONArray("weekday_factor").getBigDecimal(day.getDayOfWeek().getValue() - 1);
        return store.getBigDecimal("daily").multiply(BigDecimal.valueOf(growth)).multiply(factor).multiply(share)
                .multiply(prom == null ? BigDecimal.ONE : prom.getBigDecimal("lift")).setScale(2, RoundingMode.HALF_UP);
    }

    private static BigDecimal sale(JSONObject store, LocalDate start, LocalDate end) {
        BigDecimal sum = BigDecimal.ZERO;
        for (LocalDate d : days(start, end)) {
            sum = sum.add(hourSale(store, d, null));
        }
        return sum;
    }

    private static BigDecimal times(BigDecimal v, BigDecimal rate) {
        return v.multiply(rate).setScale(2, RoundingMode.HALF_UP);
    }

    private static int count(BigDecimal v, BigDecimal per) {
        return v.divide(per, 0, RoundingMode.HALF_UP).intValue();
    }

    /** The period asked for: start_date to end_date, each a day, month, quarter or year. */
    private static LocalDate[] period(Call call, String startKey, String endKey) {
        // with no dates, the current period of date_type (3 month, 2 quarter, 1 year, else the day)
        LocalDate t = today();
        String current = "3".equals(call.param("date_type")) ? t.toString().substring(0, 7)
                : "2".equals(call.param("date_type")) ? t.getYear() + "" + ((t.getMonthValue() + 2) / 3)
                : "1".equals(call.param("date_type")) ? String.valueOf(t.getYear()) : t.toString();
        String end = call.param(endKey, call.param(startKey, current));
        String start = call.param(startKey, end);
        return new LocalDate[]{periodStart(start), periodEnd(end)};
    }

    /** The KPI node fields of an amount of a store (paid, gross profit, orders, flow), with last year. */
    private static JSONObject node(JSONObject store, BigDecimal paid, BigDecimal comp) {
        JSONObject n = new JSONObject(true);
        BigDecimal gain = times(paid, store.getBigDecimal("margin"));
        BigDecimal compGain = times(comp, store.getBigDecimal("margin"));
        int orders = count(paid, store.getBigDecimal("ticket"));
        int persons = (int) Math.round(orders * store.getDoubleValue("flow_ratio"));
        n.put("pamt", money(paid));
        n.put("comp_pamt", money(comp));
        n.put("pamt_perc", perc(paid, comp));
        n.put("gamt", money(gain));
        n.put("comp_gamt", money(compGain));
        n.put("gamt_perc", perc(gain, compGain));
        n.put("odc", String.valueOf(orders));
        n.put("odc_count", String.valueOf(orders));
        n.put("odc_price", orders == 0 ? "0.00" : money(paid.divide(BigDecimal.valueOf(orders), 2, RoundingMode.HALF_UP)));
        n.put("pflow", String.valueOf(persons));
        n.put("person_count", String.valueOf(persons));
        n.put("vip_flow", String.valueOf(Math.round(persons * store.getDoubleValue("vip_share"))));
        BigDecimal coupon = times(paid, store.getBigDecimal("coupon"));
        n.put("coupon_use_amt_t", money(coupon));
        n.put("coupon_use_num", String.valueOf(count(coupon, store.getBigDecimal("ticket"))));
        n.put("use_perc", paid.signum() == 0 ? "0" : coupon.divide(paid, 4, RoundingMode.HALF_UP).toPlainString());
        return n;
    }

    /**
     * One row a day from start to end, or one an hour when they are the same day; value gives
     * the amount of the store for a day and an hour (null: the day).
     */
    private static JSONArray rows(JSONObject store, LocalDate start, LocalDate end, Function<BigDecimal, BigDecimal> value) {
        JSONArray rows = new JSONArray();
        if (start.equals(end)) {
            for (String h : data().getJSONObject("hour_share").keySet()) {
                JSONObject row = node(store, value.apply(hourSale(store, start, h)), value.apply(hourSale(store, start.minusYears(1), h)));
                row.put("hour", h);
                rows.add(row);
            }
        } else {
            rows = dayRows(store, start, end, value);
        }
        return rows;
    }

    /** One row a day from start to end (none after today). */
    private static JSONArray dayRows(JSONObject store, LocalDate start, LocalDate end, Function<BigDecimal, BigDecimal> value) {
        JSONArray rows = new JSONArray();
        for (LocalDate d : days(start, end)) {
            JSONObject row = node(store, value.apply(hourSale(store, d, null)), value.apply(hourSale(store, d.minusYears(1), null)));
            row.put("date", d.toString());
            rows.add(row);
        }
        return rows;
    }

    /**
     * The rows of the period of date_type: one a month ("yyyy-MM") for a quarter (2), one a
     * quarter ("yyyyQ") for a year (1), up to today; else as rows().
     */
    private static JSONArray periodRows(Call call, JSONObject store, LocalDate[] p, Function<BigDecimal, BigDecimal> value) {
        String type = call.param("date_type", "");
        if (!"1".equals(type) && !"2".equals(type)) {
            return rows(store, p[0], p[1], value);
        }
        int months = "1".equals(type) ? 3 : 1;
        JSONArray rows = new JSONArray();
        for (LocalDate d = p[0]; !d.isAfter(p[1]) && !d.isAfter(today()); d = d.plusMonths(months)) {
            LocalDate last = d.plusMonths(months).minusDays(1);
            JSONObject row = node(store, value.apply(sale(store, d, last)), value.apply(sale(store, d.minusYears(1), last.minusYears(1))));
            row.put("date", months == 3 ? d.getYear() + "" + ((d.getMonthValue() + 2) / 3) : d.toString().substring(0, 7));
            rows.add(row);
        }
        return rows;
    }

    /** The node of a store's amount from start to end with its rows under "data". */
    private static JSONObject periodNode(JSONObject store, LocalDate start, LocalDate end, Function<BigDecimal, BigDecimal> value) {
        JSONObject n = node(store, value.apply(sale(store, start, end)),
                value.apply(sale(store, start.minusYears(1), end.minusYears(1))));
        n.put("is_hour", start.equals(end) ? "1" : "0");
        n.put("data", rows(store, start, end, value));
        n.put("prom_start_date", start.toString());
        n.put("prom_end_date", end.toString());
        return n;
    }

    private static JSONArray categCodes() {
        JSONArray codes = new JSONArray();
        for (JSONObject c : list("categs")) {
            codes.add(new JSONObject(true).fluentPut("categ_code", c.get("code")).fluentPut("categ_name", c.get("name")));
        }
        return codes;
    }

    // ---- handlers

    /** The data home: today's store figures and one node per data page, the running promotion's. */
    private JSONObject index(Call call) {
        JSONObject store = store(call);
        LocalDate today = today();
        JSONObject answer = node(store, hourSale(store, today, null), hourSale(store, today.minusYears(1), null));
        answer.put("pamt_target", money(store.getBigDecimal("target")));
        JSONObject prom = promOn(today);
        if (prom != null) {
            LocalDate ps = promDay(prom, "start_ago"), pe = promDay(prom, "end_ago");
            JSONObject n = periodNode(store, ps, pe, Function.identity());
            n.put("prom_id", prom.get("prom_id"));
            n.put("prom_date_name", prom.get("name"));
            n.put("prom_start_date", ps.toString());
            n.put("prom_end_date", pe.toString());
            n.put("pamt_target", money(times(n.getBigDecimal("pamt"), prom.getBigDecimal("lift"))));
            n.put("gamt_target", money(times(n.getBigDecimal("gamt"), prom.getBigDecimal("lift"))));
            answer.put("prom_data", n);
        }
        JSONObject first = list("categs").get(0);
        JSONObject categ = periodNode(store, today, today, v -> times(v, first.getBigDecimal("share")));
        categ.put("categ_code", first.get("code"));
        answer.put("categ_data", categ);
        answer.put("supermark_data", periodNode(store, today, today, Function.identity())
                .fluentPut("pamt_target", money(store.getBigDecimal("target"))));
        answer.put("coupon_data", periodNode(store, today, today, v -> times(v, store.getBigDecimal("coupon"))));
        answer.put("rainhowhome_data", periodNode(store, today, today, v -> times(v, store.getBigDecimal("webstore"))));
        answer.put("selfcashier_data", periodNode(store, today, today, v -> times(v, store.getBigDecimal("selfcashier"))));
        answer.put("volume_data", periodNode(store, today, today, Function.identity()));
        answer.put("categ_codes", categCodes());
        return answer;
    }

    private JSONObject calendar(Call call) {
        JSONArray proms = new JSONArray();
        for (JSONObject p : list("promotions")) {
            proms.add(new JSONObject(true).fluentPut("prom_id", p.get("prom_id")).fluentPut("prom_date_name", p.get("name"))
                    .fluentPut("start_date", promDay(p, "start_ago").toString())
                    .fluentPut("end_date", promDay(p, "end_ago").toString()));
        }
        return Reply.data(proms);
    }

    private static JSONObject categOf(String code) {
        JSONObject c = Data.find("data", "categs", "code", code);
        return c == null ? list("categs").get(0) : c;
    }

    /** One category of the store over a range: totals, rows, its small classes' and shoppes' ranks. */
    private JSONObject categ(Call call) {
        JSONObject store = store(call);
        JSONObject c = categOf(call.param("categ_code"));
        LocalDate[] p = period(call, "start_date", "end_date");
        BigDecimal share = c.getBigDecimal("share");
        // the day mode (is_hour 1), and the month mode sent with no dates: the month so far, one row a day;
        // the day mode also sends the last day by hour in every_hour
        boolean hourly = "1".equals(call.param("is_hour"));
        if (hourly || call.param("start_date", "").isEmpty()) {
            p[0] = p[1].withDayOfMonth(1);
        }
        String target = money(times(store.getBigDecimal("target"), share));
        JSONObject answer = periodNode(store, p[0], p[1], v -> times(v, share)).fluentPut("pamt_target", target);
        answer.put("is_hour", p[0].equals(p[1]) || hourly ? "1" : "0");
        answer.put("categ_code", c.get("code"));
        answer.put("everyday", dayRows(store, p[0], p[1], v -> times(v, share)));
        if (hourly) {
            answer.put("every_hour", periodNode(store, p[1], p[1], v -> times(v, share)).fluentPut("pamt_target", target));
        }
        answer.put("categ_codes", categCodes());
        BigDecimal total = times(sale(store, p[0], p[1]), share);
        answer.put("scateg_rank", rank(c.getJSONArray("classes"), total, "id"));
        JSONArray groups = new JSONArray();
        for (JSONObject g : list("shoppes")) {
            if (g.getString("categ").equals(c.getString("code"))) {
                groups.add(g);
            }
        }
        answer.put("brand_rank", rank(groups, total, "id"));
        return answer;
    }

    /** Parts (with a share) of a total, ranked by amount. */
    private static JSONArray rank(JSONArray parts, BigDecimal total, String idKey) {
        List<JSONObject> rows = new ArrayList<JSONObject>();
        for (int i = 0; i < parts.size(); i++) {
            JSONObject part = parts.getJSONObject(i);
            BigDecimal amount = times(total, part.getBigDecimal("share"));
            rows.add(new JSONObject(true).fluentPut("categ_code", part.get(idKey)).fluentPut("categ_name", part.get("name"))
                    .fluentPut("brand_name", part.get("name")).fluentPut("pamt", money(amount))
                    .fluentPut("perc", part.getBigDecimal("share").multiply(BigDecimal.valueOf(100)).stripTrailingZeros().toPlainString()));
        }
        rows.sort(Comparator.comparing((JSONObject r) -> new BigDecimal(r.getString("pamt"))).reversed());
        JSONArray ranked = new JSONArray();
        for (int i = 0; i < rows.size(); i++) {
            ranked.add(rows.get(i).fluentPut("rank", String.valueOf(i + 1)));
        }
        return ranked;
    }

    /** The stores ranked by an amount over a range; the user's store first in "self". */
    private static List<JSONObject> storeRank(LocalDate start, LocalDate end, Function<JSONObject, BigDecimal> rate) {
        List<JSONObject> rows = new ArrayList<JSONObject>();
        for (JSONObject s : list("stores")) {
            BigDecimal amount = times(sale(s, start, end), rate.apply(s));
            rows.add(new JSONObject(true).fluentPut("store_code", s.get("id")).fluentPut("store_name", s.get("name"))
                    .fluentPut("amount", amount));
        }
        rows.sort(Comparator.comparing((JSONObject r) -> r.getBigDecimal("amount")).reversed());
        for (int i = 0; i < rows.size(); i++) {
            rows.get(i).put("rank", i + 1);
        }
        return rows;
    }

    private static JSONObject rowOf(List<JSONObject> ranked, JSONObject store) {
        for (JSONObject r : ranked) {
            if (r.getString("store_code").equals(store.getString("id"))) {
                return r;
            }
        }
        return null;
    }

    /** Coupon use of the store over the period with its rows, and every store's rank by it. */
    private JSONObject coupon(Call call) {
        JSONObject store = store(call);
        LocalDate[] p = period(call, "start_date", "end_date");
        JSONObject answer = Reply.ok();
        JSONObject total = node(store, sale(store, p[0], p[1]), sale(store, p[0].minusYears(1), p[1].minusYears(1)));
        List<JSONObject> ranked = storeRank(p[0], p[1], s -> s.getBigDecimal("coupon"));
        JSONArray rankList = new JSONArray();
        for (JSONObject r : ranked) {
            JSONObject s = Data.find("data", "stores", "id", r.getString("store_code"));
            JSONObject n = node(s, sale(s, p[0], p[1]), BigDecimal.ZERO);
            rankList.add(new JSONObject(true).fluentPut("rank", r.get("rank")).fluentPut("store_code", r.get("store_code"))
                    .fluentPut("store_name", r.get("store_name")).fluentPut("coupon_use_amt_t", n.get("coupon_use_amt_t"))
                    .fluentPut("coupon_use_num", n.get("coupon_use_num")).fluentPut("odc", n.getIntValue("odc"))
                    .fluentPut("use_perc", n.getDoubleValue("use_perc")));
        }
        answer.put("cur_store", new JSONObject(true).fluentPut("coupon_use_amt_t", total.get("coupon_use_amt_t"))
                .fluentPut("coupon_use_num", total.get("coupon_use_num")).fluentPut("odc", total.get("odc"))
                .fluentPut("use_perc", total.get("use_perc")).fluentPut("rank", String.valueOf(rowOf(ranked, store).get("rank"))));
        answer.put("data", periodRows(call, store, p, Function.identity()));
        answer.put("rank_list", rankList);
        return answer;
    }

    /** The web-store or self-checkout channel of the store over the period, its rows and its rank. */
    private JSONObject channel(Call call, String channel) {
        JSONObject store = store(call);
        LocalDate[] p = period(call, "start_date", "end_date");
        BigDecimal share = store.getBigDecimal(channel);
        JSONObject total = node(store, times(sale(store, p[0], p[1]), share), BigDecimal.ZERO);
        List<JSONObject> ranked = storeRank(p[0], p[1], s -> s.getBigDecimal(channel));
        JSONObject answer = Reply.ok();
        answer.put("cur_store", new JSONObject(true).fluentPut("pamt", total.get("pamt")).fluentPut("odc", total.get("odc"))
                .fluentPut("rank", String.valueOf(rowOf(ranked, store).get("rank"))));
        answer.put("data", periodRows(call, store, p, v -> times(v, share)));
        return answer;
    }

    /** Passenger flow of the store over the period, with its rows. */
    private JSONObject volume(Call call) {
        JSONObject store = store(call);
        LocalDate[] p = period(call, "start_date", "end_date");
        JSONObject total = node(store, sale(store, p[0], p[1]), BigDecimal.ZERO);
        JSONObject answer = Reply.ok();
        answer.put("cur_store", new JSONObject(true).fluentPut("total_person_count", total.getIntValue("person_count")));
        answer.put("data", periodRows(call, store, p, Function.identity()));
        return answer;
    }

    /** The value of a data_type: paid, gain (gross profit) or gainperc (gross margin, a fraction: 0.22 shows as 22%). */
    private static BigDecimal measure(String type, BigDecimal paid, BigDecimal margin) {
        if ("gain".equals(type)) {
            return times(paid, margin);
        }
        if ("gainperc".equals(type)) {
            return paid.signum() == 0 ? BigDecimal.ZERO : margin.setScale(4, RoundingMode.HALF_UP);
        }
        return paid.setScale(2, RoundingMode.HALF_UP);
    }

    private static JSONObject num(String key, String label, BigDecimal v) {
        return new JSONObject(true).fluentPut(key, label).fluentPut("num", money(v));
    }

    /** A promotion's sales of the store (data_type paid/gain/gainperc): rows this year, last year, change. */
    private JSONObject prom(Call call) {
        JSONObject store = store(call);
        JSONObject prom = Data.find("data", "promotions", "prom_id", call.param("prom_id", ""));
        if (prom == null) {
            return Reply.fail(201, "促销活动不存在");
        }
        LocalDate[] p = period(call, "start_date", "end_date");
        String type = call.param("data_type", "paid");
        BigDecimal margin = store.getBigDecimal("margin");
        JSONArray self = new JSONArray(), comp = new JSONArray(), rate = new JSONArray();
        boolean hourly = p[0].equals(p[1]);
        List<String> labels = new ArrayList<String>();
        if (hourly) {
            labels.addAll(data().getJSONObject("hour_share").keySet());
        } else {
            for (LocalDate d : days(p[0], p[1])) {
                labels.add(d.toString());
            }
        }
        for (String label : labels) {
            BigDecimal s = hourly ? hourSale(store, p[0], label) : hourSale(store, LocalDate.parse(label), null);
            BigDecimal c = hourly ? hourSale(store, p[0].minusYears(1), label) : hourSale(store, LocalDate.parse(label).minusYears(1), null);
            BigDecimal ms = measure(type, s, margin), mc = measure(type, c, margin);
            self.add(num("date", label, ms));
            comp.add(num("date", label, mc));
            rate.add(num("date", label, new BigDecimal(perc(ms, mc))));
        }
        JSONObject saleData = new JSONObject(true);
        saleData.put("self", self);
        saleData.put("comp", comp);
        saleData.put("rate", rate);
        saleData.put("is_hour", hourly ? "1" : "0");
        saleData.put("prom_id", prom.get("prom_id"));
        saleData.put("prom_date_name", prom.get("name"));
        BigDecimal paid = sale(store, p[0], p[1]), paidComp = sale(store, p[0].minusYears(1), p[1].minusYears(1));
        BigDecimal selfTotal = measure(type, paid, margin), compTotal = measure(type, paidComp, margin);
        JSONObject n = node(store, paid, paidComp);
        JSONObject answer = Reply.data(saleData);
        answer.put("self_total", selfTotal);
        answer.put("comp_total", compTotal);
        answer.put("rate_total", new BigDecimal(perc(selfTotal, compTotal)));
        answer.put("target", measure(type, times(paid, prom.getBigDecimal("lift")), margin));
        answer.put("sale_sum", new JSONObject(true).fluentPut("orders_num", n.getIntValue("odc"))
                .fluentPut("vip_num", n.getIntValue("vip_flow")).fluentPut("passengers", n.getIntValue("person_count"))
                .fluentPut("avg_ticket_amt", n.getBigDecimal("odc_price")));
        JSONObject topShoppe = rankParts(list("shoppes"), store, p, type, "self", "desc").get(0);
        JSONObject topSmall = rankParts(classes(null), store, p, type, "self", "desc").get(0);
        JSONObject topCateg = rankParts(list("categs"), store, p, type, "self", "desc").get(0);
        answer.put("top1", new JSONObject(true).fluentPut("shoppe", topShoppe.get("name"))
                .fluentPut("small", topSmall.get("name")).fluentPut("inclass", topCateg.get("name")));
        return answer;
    }

    /** The small classes of a category (null: of every category), each with its share of the store. */
    private static List<JSONObject> classes(String categ) {
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (JSONObject c : list("categs")) {
            if (categ != null && !categ.equals(c.getString("code"))) {
                continue;
            }
            JSONArray classes = c.getJSONArray("classes");
            for (int i = 0; i < classes.size(); i++) {
                JSONObject k = (JSONObject) classes.getJSONObject(i).clone();
                k.put("share", k.getBigDecimal("share").multiply(c.getBigDecimal("share")));
                k.put("margin", c.get("margin"));
                list.add(k);
            }
        }
        return list;
    }

    /** The groups (shoppes) of a category (null: every one), each with its share of the store. */
    private static List<JSONObject> groups(String categ) {
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (JSONObject g : list("shoppes")) {
            if (categ == null || categ.equals(g.getString("categ"))) {
                JSONObject k = (JSONObject) g.clone();
                k.put("share", k.getBigDecimal("share").multiply(categOf(g.getString("categ")).getBigDecimal("share")));
                list.add(k);
            }
        }
        return list;
    }

    /**
     * Parts of the store (each with share and margin; categories' own share) over a period: self,
     * comp (a year before) and rate of a data_type, sorted by sort_string (self, comp, rate) and
     * sort_type (asc, desc).
     */
    private static List<JSONObject> rankParts(List<JSONObject> parts, JSONObject store, LocalDate[] p, String type,
                                              String sortString, String sortType) {
        BigDecimal paid = sale(store, p[0], p[1]), paidComp = sale(store, p[0].minusYears(1), p[1].minusYears(1));
        List<JSONObject> rows = new ArrayList<JSONObject>();
        for (JSONObject part : parts) {
            BigDecimal margin = part.containsKey("margin") ? part.getBigDecimal("margin") : store.getBigDecimal("margin");
            BigDecimal self = measure(type, times(paid, part.getBigDecimal("share")), margin);
            BigDecimal comp = measure(type, times(paidComp, part.getBigDecimal("share")), margin);
            rows.add(new JSONObject(true).fluentPut("id", part.containsKey("id") ? part.get("id") : part.get("code"))
                    .fluentPut("name", part.get("name")).fluentPut("self", self).fluentPut("comp", comp)
                    .fluentPut("rate", new BigDecimal(perc(self, comp))));
        }
        String key = "comp".equals(sortString) || "rate".equals(sortString) ? sortString : "self";
        Comparator<JSONObject> order = Comparator.comparing((JSONObject r) -> r.getBigDecimal(key));
        rows.sort("asc".equals(sortType) ? order : order.reversed());
        return rows;
    }

    private static JSONObject pageOf(Call call, List<JSONObject> rows) {
        int index = call.intParam("page_index", 0), size = call.intParam("page_size", 20);
        JSONObject page = Reply.page(rows, index + 1, size);
        page.getJSONObject("pagination").put("page_index", index);
        return page;
    }

    /** Small classes ("small") or categories (any other class) of a promotion or a category, ranked. */
    private JSONObject classRank(Call call) {
        JSONObject store = store(call);
        LocalDate[] p = period(call, "start_date", "end_date");
        String categ = call.path().startsWith("/data/categ/") ? call.param("categ_code") : null;
        List<JSONObject> parts = "small".equals(call.param("class")) || categ != null ? classes(categ) : list("categs");
        List<JSONObject> rows = new ArrayList<JSONObject>();
        for (JSONObject r : rankParts(parts, store, p, call.param("data_type", "paid"), call.param("sort_string"), call.param("sort_type"))) {
            rows.add(new JSONObject(true).fluentPut("class_id", r.get("id")).fluentPut("class_name", r.get("name"))
                    .fluentPut("self", money(r.getBigDecimal("self"))).fluentPut("comp", money(r.getBigDecimal("comp")))
                    .fluentPut("rate", money(r.getBigDecimal("rate"))));
        }
        return pageOf(call, rows);
    }

    /**
     * The shoppes (groups) of a promotion or a category ranked by data_type; without a data_type,
     * the search: the first shoppe whose name holds key, with its paid, gain and gainperc figures.
     */
    private JSONObject groupRank(Call call) {
        JSONObject store = store(call);
        LocalDate[] p = period(call, "start_date", "end_date");
        String categ = call.path().startsWith("/data/categ/") ? call.param("categ_code") : null;
        String type = call.param("data_type", "");
        if (type.isEmpty()) {
            String key = call.param("key", "");
            for (JSONObject g : groups(categ)) {
                if (!key.isEmpty() && g.getString("name").contains(key)) {
                    JSONObject found = new JSONObject(true).fluentPut("shopped_id", g.get("id")).fluentPut("shopped_snam", g.get("name"));
                    for (String t : new String[]{"paid", "gain", "gainperc"}) {
                        for (JSONObject r : rankParts(groups(categ), store, p, t, "self", "desc")) {
                            if (r.get("id").equals(g.get("id"))) {
                                found.put(t + "_self", money(r.getBigDecimal("self")));
                                found.put(t + "_comp", money(r.getBigDecimal("comp")));
                                found.put(t + "_rate", money(r.getBigDecimal("rate")));
                            }
                        }
                    }
                    return Reply.data(found);
                }
            }
            return Reply.fail(201, "未找到相关专柜");
        }
        List<JSONObject> rows = new ArrayList<JSONObject>();
        for (JSONObject r : rankParts(groups(categ), store, p, type, call.param("sort_string"), call.param("sort_type"))) {
            rows.add(new JSONObject(true).fluentPut("shopped_id", r.get("id")).fluentPut("shopped_snam", r.get("name"))
                    .fluentPut("self", money(r.getBigDecimal("self"))).fluentPut("comp", money(r.getBigDecimal("comp")))
                    .fluentPut("rate", money(r.getBigDecimal("rate"))));
        }
        return pageOf(call, rows);
    }

    /**
     * Supermarket analysis of the store: the KPI fields over the months asked for (query_type 0)
     * or today (1), the hourly node and the node of the other days.
     */
    private JSONObject supermarket(Call call) {
        JSONObject store = store(call);
        LocalDate start, end;
        if ("0".equals(call.param("query_type"))) {
            start = periodStart(call.param("start_date", today().toString().substring(0, 7)));
            end = periodEnd(call.param("end_date", today().toString().substring(0, 7)));
        } else {
            start = end = today();
        }
        JSONObject answer = node(store, sale(store, start, end), sale(store, start.minusYears(1), end.minusYears(1)));
        answer.put("pamt_target", money(store.getBigDecimal("target")));
        answer.put("hour_data", periodNode(store, end, end, Function.identity()).fluentPut("pamt_target", answer.get("pamt_target")));
        // the other days: the months asked for, or this month so far, always one row a day
        LocalDate otherStart = "0".equals(call.param("query_type")) ? start : end.withDayOfMonth(1);
        JSONObject other = periodNode(store, otherStart, end, Function.identity()).fluentPut("pamt_target", answer.get("pamt_target"));
        if (otherStart.equals(end)) {
            JSONObject row = node(store, hourSale(store, end, null), hourSale(store, end.minusYears(1), null));
            row.put("date", end.toString());
            other.put("data", new JSONArray().fluentAdd(row));
        }
        answer.put("other_data", other);
        answer.put("everyday", rows(store, start, end, Function.identity()));
        return answer;
    }

    /** Every store ranked by a channel's sales (data_type rainbowcn: web store, else self-checkout) in a period. */
    private JSONObject saleRank(Call call) {
        JSONObject store = store(call);
        LocalDate[] p = period(call, "start_date", "end_date");
        String channel = "rainbowcn".equals(call.param("data_type")) ? "webstore" : "selfcashier";
        List<JSONObject> ranked = storeRank(p[0], p[1], s -> s.getBigDecimal(channel));
        JSONArray rows = new JSONArray();
        for (JSONObject r : ranked) {
            rows.add(new JSONObject(true).fluentPut("store_code", r.get("store_code")).fluentPut("store_name", r.get("store_name"))
                    .fluentPut("rank", r.get("rank")).fluentPut("pamt", r.get("amount")));
        }
        JSONObject self = rowOf(ranked, store);
        JSONObject answer = Reply.data(rows);
        answer.put("cur_store", new JSONObject(true).fluentPut("rank", self.get("rank")).fluentPut("pamt", self.get("amount")));
        return answer;
    }
}
