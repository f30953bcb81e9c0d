package stubserver.area;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import stubserver.Call;
import stubserver.Data;
import stubserver.Reply;
import stubserver.StubServer;

/**
 * The member tab (data/member.json). Each mall holds its member totals and, for new and for
 * active members, a count per day of the month (the same for every month, none on days 29-31,
 * so a month, quarter or year always adds up alike); members hold their profile and orders.
 * Answers: the overview of the user's mall (ranking card, this month's new and active members
 * by day, category spending of its members), malls ranked by new or active members for a
 * month, quarter or year, the new/active detail of the user's mall for a period, malls ranked
 * by their share of the quarter's new members, member search, member detail (profile and
 * category spending, all orders or one period). A member's quick-return switch and its log are
 * the after-sale area's (data/aftersale.json members and quick_return_log, by card number, with
 * /member/setquickreturn and /member/quickreturnlog): the detail shows its state from there.
 */
public class MemberArea implements StubServer.Area {

    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    private static final DateTimeFormatter MONTH = DateTimeFormatter.ofPattern("yyyy-MM");

    @Override
    public void register(StubServer server) {
        server.route("/member/data", this::overview);
        server.route("/member/data/mall_rank", this::mallRank);
        server.route("/member/data/mall_detail", this::mallDetail);
        server.route("/member/data/scale_rank", this::scaleRank);
        server.route("/data/member/search", this::search);
        server.route("/data/member/detail", this::detail);
        server.raw("/img/member/", "image/png", this::picture);
    }

    private static JSONObject data() {
        return Data.get("member");
    }

    private static List<JSONObject> list(String name) {
        return Data.list("member", name);
    }

    private static JSONObject mall(String id) {
        return Data.find("member", "malls", "mall_id", id);
    }

    private static JSONObject userMall(Call call) {
        return call.user() == null ? null : mall(call.user().getString("store_id"));
    }

    /** New ("new", "1") or active members of a mall from day from to day to, both included. */
    private static int count(JSONObject mall, boolean isNew, LocalDate from, LocalDate to) {
        JSONArray perDay = mall.getJSONArray(isNew ? "new" : "active");
        int sum = 0;
        for (LocalDate d = from; !d.isAfter(to); d = d.plusDays(1)) {
            sum += perDay.getIntValue(d.getDayOfMonth() - 1);
        }
        return sum;
    }

    /** The malls, most members first for the period (data order among equals). */
    private static List<JSONObject> ranked(boolean isNew, LocalDate from, LocalDate to) {
        List<JSONObject> malls = list("malls");
        malls.sort((a, b) -> count(b, isNew, from, to) - count(a, isNew, from, to));
        return malls;
    }

    private static int rankOf(JSONObject mall, boolean isNew, LocalDate from, LocalDate to) {
        List<JSONObject> malls = ranked(isNew, from, to);
        for (int i = 0; i < malls.size(); i++) {
            if (malls.get(i).getString("mall_id").equals(mall.getString("mall_id"))) {
                return i + 1;
            }
        }
        return 0;
    }

    /**
     * First and last day of a period: date_type 3 month (yyyy-MM), 2 quarter (yyyyQ), 1 year
     * (yyyy); null when the date doesn't fit its type.
     */
    static LocalDate[] period(String dateType, String date) {
        try {
            LocalDate from;
            LocalDate to;
            if ("3".equals(dateType)) {
                from = YearMonth.parse(date, MONTH).atDay(1);
                to = from.plusMonths(1).minusDays(1);
            } else if ("2".equals(dateType) && date.length() == 5) {
                int quarter = Integer.parseInt(date.substring(4));
                if (quarter < 1 || quarter > 4) {
                    return null;
                }
                from = LocalDate.of(Integer.parseInt(date.substring(0, 4)), quarter * 3 - 2, 1);
                to = from.plusMonths(3).minusDays(1);
            } else if ("1".equals(dateType) && date.length() == 4) {
                from = LocalDate.of(Integer.parseInt(date), 1, 1);
                to = from.plusYears(1).minusDays(1);
            } else {
                return null;
            }
            return new LocalDate[]{from, to};
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static String rate(int part, int whole) {
        return rate(new BigDecimal(part), new BigDecimal(whole)).toPlainString();
    }

    /** part / whole to 4 decimals, 0 when whole is 0. */
    private static BigDecimal rate(BigDecimal part, BigDecimal whole) {
        return whole.signum() == 0 ? BigDecimal.ZERO : part.divide(whole, 4, RoundingMode.HALF_UP).stripTrailingZeros();
    }

    private static JSONObject point(LocalDate day, int value) {
        return new JSONObject(true).fluentPut("date", DAY.format(day)).fluentPut("pamt", String.valueOf(value));
    }

    /** Category spending of orders (of the given members, within the days) by category, most first. */
    private static List<JSONObject> categories(List<JSONObject> members, LocalDate from, LocalDate to, JSONObject total) {
        Map<String, JSONObject> byCateg = new LinkedHashMap<String, JSONObject>();
        BigDecimal amount = BigDecimal.ZERO;
        int orders = 0;
        LocalDate first = null, last = null;
        for (JSONObject member : members) {
            JSONArray list = member.getJSONArray("orders");
            for (int i = 0; i < list.size(); i++) {
                JSONObject order = list.getJSONObject(i);
                LocalDate day = LocalDate.parse(order.getString("date"), DAY);
                if ((from != null && day.isBefore(from)) || (to != null && day.isAfter(to))) {
                    continue;
                }
                JSONObject c = byCateg.get(order.getString("categ"));
                if (c == null) {
                    JSONObject categ = Data.find("member", "categories", "categ_code", order.getString("categ"));
                    c = new JSONObject(true).fluentPut("categ", categ).fluentPut("amount", BigDecimal.ZERO)
                            .fluentPut("orders", 0);
                    byCateg.put(order.getString("categ"), c);
                }
                c.put("amount", c.getBigDecimal("amount").add(order.getBigDecimal("amount")));
                c.put("orders", c.getIntValue("orders") + 1);
                amount = amount.add(order.getBigDecimal("amount"));
                orders++;
                first = first == null || day.isBefore(first) ? day : first;
                last = last == null || day.isAfter(last) ? day : last;
            }
        }
        List<JSONObject> result = new ArrayList<JSONObject>(byCateg.values());
        result.sort((a, b) -> b.getBigDecimal("amount").compareTo(a.getBigDecimal("amount")));
        total.put("amount", amount);
        total.put("orders", orders);
        total.put("first", first);
        total.put("last", last);
        return result;
    }

    private static List<JSONObject> membersOf(String mallId) {
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (JSONObject m : list("members")) {
            if (m.getString("mall_id").equals(mallId)) {
                list.add(m);
            }
        }
        return list;
    }

    /** The overview of the user's mall; this month is yesterday's month. */
    private JSONObject overview(Call call) {
        JSONObject mall = userMall(call);
        if (mall == null) {
            return Reply.data(null);
        }
        JSONObject data = new JSONObject(true);
        List<JSONObject> byTotal = list("malls");
        byTotal.sort((a, b) -> b.getIntValue("member_total") - a.getIntValue("member_total"));
        int ranking = 0;
        for (int i = 0; i < byTotal.size(); i++) {
            if (byTotal.get(i).getString("mall_id").equals(mall.getString("mall_id"))) {
                ranking = i + 1;
            }
        }
        data.put("member_digit", new JSONObject(true)
                .fluentPut("mall_id", mall.get("mall_id"))
                .fluentPut("mall_name", mall.get("mall_name"))
                .fluentPut("mall_ranking", ranking)
                .fluentPut("member_total", mall.get("member_total"))
                .fluentPut("member_hlj_total", mall.get("member_hlj_total"))
                .fluentPut("conversion_rate", rate(mall.getBigDecimal("member_total"), mall.getBigDecimal("visitors"))));
        LocalDate from = LocalDate.now().minusDays(1).withDayOfMonth(1);
        LocalDate to = from.plusMonths(1).minusDays(1);
        for (String kind : new String[]{"new", "active"}) {
            JSONArray points = new JSONArray();
            for (LocalDate d = from; !d.isAfter(to); d = d.plusDays(1)) {
                points.add(point(d, count(mall, "new".equals(kind), d, d)));
            }
            data.put("member_" + kind, new JSONObject(true)
                    .fluentPut("total", count(mall, "new".equals(kind), from, to)).fluentPut("list", points));
        }
        JSONObject total = new JSONObject();
        List<JSONObject> categs = categories(membersOf(mall.getString("mall_id")), null, null, total);
        if (!categs.isEmpty()) {
            JSONArray items = new JSONArray();
            for (JSONObject c : categs) {
                items.add(new JSONObject(true)
                        .fluentPut("name", c.getJSONObject("categ").get("categ_name"))
                        .fluentPut("num", c.get("amount"))
                        .fluentPut("pic", c.getJSONObject("categ").get("pic"))
                        .fluentPut("rate", rate(c.getBigDecimal("amount"), total.getBigDecimal("amount"))));
            }
            int returning = 0;
            for (JSONObject m : membersOf(mall.getString("mall_id"))) {
                returning += m.getJSONArray("orders").size() > 1 ? 1 : 0;
            }
            data.put("categ", new JSONObject(true)
                    .fluentPut("start_date", ((LocalDate) total.get("first")).format(DateTimeFormatter.ofPattern("yyyyMM")))
                    .fluentPut("end_date", ((LocalDate) total.get("last")).format(DateTimeFormatter.ofPattern("yyyyMM")))
                    .fluentPut("total_amount", total.get("amount"))
                    .fluentPut("total_return_patr", returning)
                    .fluentPut("list", items));
        }
        return Reply.data(data);
    }

    /** Malls ranked by new (type 1) or active (2) members for a period; pages count from 0. */
    private JSONObject mallRank(Call call) {
        LocalDate[] p = period(call.param("date_type"), call.param("date", ""));
        if (p == null) {
            return Reply.fail(201, "日期格式错误");
        }
        boolean isNew = "1".equals(call.param("type"));
        List<JSONObject> rows = new ArrayList<JSONObject>();
        for (JSONObject m : ranked(isNew, p[0], p[1])) {
            rows.add(new JSONObject(true).fluentPut("mall_name", m.get("mall_name"))
                    .fluentPut("num", count(m, isNew, p[0], p[1])));
        }
        int index = call.intParam("page_index", 0), size = call.intParam("page_size", 20);
        JSONObject page = Reply.page(rows, index + 1, size);
        page.getJSONObject("pagination").put("page_index", index);
        page.put("list", page.remove("data"));
        JSONObject mall = userMall(call);
        if (mall != null) {
            page.put("current", new JSONObject(true).fluentPut("mall_name", mall.get("mall_name"))
                    .fluentPut("num", String.valueOf(count(mall, isNew, p[0], p[1])))
                    .fluentPut("rank", rankOf(mall, isNew, p[0], p[1])));
        }
        return page;
    }

    /**
     * The user's mall's new or active members for a period: the chart (by day for a month, by
     * month for a quarter, by quarter for a year) and the detail (days; months with their days;
     * quarters with their months, each with the mall's rank).
     */
    private JSONObject mallDetail(Call call) {
        String dateType = call.param("date_type", "");
        LocalDate[] p = period(dateType, call.param("date", ""));
        if (p == null) {
            return Reply.fail(201, "日期格式错误");
        }
        JSONObject mall = userMall(call);
        if (mall == null) {
            return Reply.fail(201, "当前账号没有门店");
        }
        boolean isNew = "new".equals(call.param("type"));
        JSONArray chart = new JSONArray();
        JSONArray detail = new JSONArray();
        if ("3".equals(dateType)) {
            for (LocalDate d = p[0]; !d.isAfter(p[1]); d = d.plusDays(1)) {
                int n = count(mall, isNew, d, d);
                chart.add(point(d, n));
                detail.add(new JSONObject(true).fluentPut("date", DAY.format(d)).fluentPut("num", n));
            }
        } else if ("2".equals(dateType)) {
            for (LocalDate m = p[0]; !m.isAfter(p[1]); m = m.plusMonths(1)) {
                LocalDate end = m.plusMonths(1).minusDays(1);
                int n = count(mall, isNew, m, end);
                chart.add(point(m, n));
                JSONArray days = new JSONArray();
                for (LocalDate d = m; !d.isAfter(end); d = d.plusDays(1)) {
                    days.add(new JSONObject(true).fluentPut("date", DAY.format(d))
                            .fluentPut("num", String.valueOf(count(mall, isNew, d, d))));
                }
                detail.add(new JSONObject(true).fluentPut("date_key", MONTH.format(m))
                        .fluentPut("total", String.valueOf(n)).fluentPut("list", days));
            }
        } else {
            for (int q = 1; q <= 4; q++) {
                LocalDate qFrom = p[0].withMonth(q * 3 - 2);
                LocalDate qTo = qFrom.plusMonths(3).minusDays(1);
                int n = count(mall, isNew, qFrom, qTo);
                chart.add(point(qFrom, n));
                JSONArray months = new JSONArray();
                for (LocalDate m = qFrom; !m.isAfter(qTo); m = m.plusMonths(1)) {
                    LocalDate end = m.plusMonths(1).minusDays(1);
                    months.add(new JSONObject(true).fluentPut("date", MONTH.format(m))
                            .fluentPut("num", String.valueOf(count(mall, isNew, m, end)))
                            .fluentPut("rank", String.valueOf(rankOf(mall, isNew, m, end))));
                }
                detail.add(new JSONObject(true).fluentPut("date_key", String.valueOf(q))
                        .fluentPut("total", String.valueOf(n))
                        .fluentPut("rank", String.valueOf(rankOf(mall, isNew, qFrom, qTo)))
                        .fluentPut("list", months));
            }
        }
        JSONObject answer = Reply.ok();
        answer.put("chart", new JSONObject(true).fluentPut("chart_total", String.valueOf(count(mall, isNew, p[0], p[1])))
                .fluentPut("chart_data", chart));
        answer.put("detail", detail);
        answer.put("current_mall", new JSONObject(true).fluentPut("mall_name", mall.get("mall_name"))
                .fluentPut("rank", rankOf(mall, isNew, p[0], p[1])));
        return answer;
    }

    /** Malls ranked by their share of the quarter's new members (sort_order asc or desc). */
    private JSONObject scaleRank(Call call) {
        LocalDate[] p = period("2", call.param("date", ""));
        if (p == null) {
            return Reply.fail(201, "日期格式错误");
        }
        int all = 0;
        for (JSONObject m : list("malls")) {
            all += count(m, true, p[0], p[1]);
        }
        List<JSONObject> malls = ranked(true, p[0], p[1]);
        if ("asc".equals(call.param("sort_order"))) {
            java.util.Collections.reverse(malls);
        }
        String time = p[0].getYear() + "年" + (p[0].getMonthValue() + 2) / 3 + "季度";
        List<JSONObject> rows = new ArrayList<JSONObject>();
        JSONObject self = null;
        JSONObject mine = userMall(call);
        for (int i = 0; i < malls.size(); i++) {
            JSONObject m = malls.get(i);
            JSONObject row = new JSONObject(true).fluentPut("rank", String.valueOf(i + 1))
                    .fluentPut("mall_name", m.get("mall_name"))
                    .fluentPut("rate", rate(count(m, true, p[0], p[1]), all)).fluentPut("time", time);
            rows.add(row);
            if (mine != null && mine.getString("mall_id").equals(m.getString("mall_id"))) {
                self = row;
            }
        }
        int index = call.intParam("page_index", 0), size = call.intParam("page_size", 10);
        JSONObject page = Reply.page(rows, index + 1, size);
        page.getJSONObject("pagination").put("page_index", index);
        page.put("rank", page.remove("data"));
        page.put("self", self);
        return page;
    }

    /** Members whose card number or phone starts with the keyword, or whose name holds it. */
    private JSONObject search(Call call) {
        String keyword = call.param("keyword", "").trim();
        JSONArray found = new JSONArray();
        if (!keyword.isEmpty()) {
            for (JSONObject m : list("members")) {
                if (m.getString("card_no").startsWith(keyword) || m.getString("mobile").startsWith(keyword)
                        || m.getString("memb_name").contains(keyword)) {
                    JSONObject mall = mall(m.getString("mall_id"));
                    found.add(new JSONObject(true).fluentPut("card_no", m.get("card_no"))
                            .fluentPut("memb_name", m.get("memb_name"))
                            .fluentPut("store_code", m.get("mall_id"))
                            .fluentPut("store_name", mall.get("mall_name")));
                }
            }
        }
        return Reply.data(found);
    }

    /** is_quick_return of the detail: 1 on, 2 off, "" for a member the after-sale area doesn't know. */
    private static String quickReturn(String cardNo) {
        JSONObject m = Data.find("aftersale", "members", "card_no", cardNo);
        return m == null ? "" : "1".equals(m.getString("speedy")) ? "1" : "2";
    }

    private static boolean hasLog(String cardNo) {
        return Data.find("aftersale", "quick_return_log", "card_no", cardNo) != null;
    }


    /** One member's profile and spending by category: all orders, or a period's (date_type, stat_date). */
    private JSONObject detail(Call call) {
        JSONObject m = Data.find("member", "members", "card_no", call.param("card_no", ""));
        if (m == null) {
            return Reply.fail(201, "会员不存在");
        }
        LocalDate[] p = null;
        if (!call.param("date_type", "").isEmpty()) {
            p = period(call.param("date_type"), call.param("stat_date", ""));
            if (p == null) {
                return Reply.fail(201, "日期格式错误");
            }
        }
        JSONObject profile = new JSONObject(true);
        for (String key : new String[]{"card_no", "memb_id", "memb_name", "sex", "mobile", "card_level", "curr_score",
                "open_card_date", "rainbow_member", "creat_date_rainbow"}) {
            profile.put(key, m.get(key));
        }
        profile.put("store_name", mall(m.getString("mall_id")).get("mall_name"));
        profile.put("is_quick_return", quickReturn(m.getString("card_no")));
        profile.put("show_quick_return_log", hasLog(m.getString("card_no")) ? "1" : "0");
        JSONObject total = new JSONObject();
        List<JSONObject> categs = categories(java.util.Collections.singletonList(m), p == null ? null : p[0],
                p == null ? null : p[1], total);
        JSONArray items = new JSONArray();
        for (JSONObject c : categs) {
            JSONObject categ = c.getJSONObject("categ");
            items.add(new JSONObject(true).fluentPut("categ_code", categ.get("categ_code"))
                    .fluentPut("categ_name", categ.get("categ_name"))
                    .fluentPut("od_count", c.get("orders"))
                    .fluentPut("pamt", c.get("amount"))
                    .fluentPut("pamt_perc", rate(c.getBigDecimal("amount"), total.getBigDecimal("amount")))
                    .fluentPut("pic", categ.get("pic")));
        }
        LocalDate first = p != null ? p[0] : (LocalDate) total.get("first");
        LocalDate last = p != null ? p[1] : (LocalDate) total.get("last");
        JSONObject answer = Reply.data(profile);
        answer.put("categ_data", items);
        answer.put("categ_total", new JSONObject(true)
                .fluentPut("start_date", first == null ? "" : DAY.format(first))
                .fluentPut("end_date", last == null ? "" : DAY.format(last))
                .fluentPut("od_count", total.get("orders"))
                .fluentPut("pamt", total.get("amount")));
        return answer;
    }

    /** A plain category icon whose colour follows its name. */
    private byte[] picture(Call call) throws Exception {
        BufferedImage image = new BufferedImage(24, 24, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(0x808080 | (call.path().hashCode() & 0x7F7F7F)));
        g.fillRect(0, 0, 24, 24);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
