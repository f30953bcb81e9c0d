package stubserver.area;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import stubserver.Call;
import stubserver.Data;
import stubserver.Reply;
import stubserver.StubServer;

/**
 * Scanned codes and the orders behind them (data/scan.json; self-checkout orders and stamp coupons
 * come from the order area's data/order.json): the scan dispatcher /scan/grant,
 * group-buy vouchers, presale (Moutai) orders, pintuan orders, rentals, prize orders and the
 * mini-program cards with their stamps. Each action changes the kept order or card; an order of
 * another store than the user's is never shown ("none" on a scan).
 */
public class ScanArea implements StubServer.Area {

    private static final String VOUCHER = "/order-ms-ent-butler/dc/voucher/";
    private static final String PRESALE = "/daojia-order-ms-app/server/orderButler/";
    private static final String PINTUAN = "/pintuan-ms-butler/order/";
    private static final String RENTAL = "/api/support-backend/order/check/";
    /** The day that data/scan.json's presale times were written on. */
    private static final LocalDate DATA_DAY = LocalDate.of(2026, 12, 15);

    @Override
    public void register(StubServer server) {
        server.route("/scan/grant", this::grant);
        server.route(VOUCHER + "listOrderVerification", this::voucherList);
        server.route(VOUCHER + "detailOrderVerification", this::voucherDetail);
        server.route(VOUCHER + "printButlerVerification", this::voucherDetail);
        server.route(VOUCHER + "finishButlerVerification", this::voucherVerify);
        server.route(PRESALE + "orderList", this::presaleList);
        server.route(PRESALE + "orderDetail", this::presaleDetail);
        server.route(PRESALE + "checkOrder", this::presaleDetail);
        server.route(PRESALE + "getIdentityInfo", this::identity);
        server.route(PRESALE + "printOrder", this::presalePrint);
        server.open(PRESALE + "saveOrUpdateMemberConfig", this::memberConfig);
        server.route(PRESALE + "finishButlerVerification", this::presaleVerify);
        server.route(PINTUAN + "list", this::pintuanList);
        server.route(PINTUAN + "detail", this::pintuanDetail);
        server.route(PINTUAN + "confirmCheck", this::pintuanCheck);
        server.route(PINTUAN + "printReceipt", this::pintuanReceipt);
        server.route(PINTUAN + "markReturned", this::pintuanReturned);
        server.route(RENTAL + "get", this::rental);
        server.route(RENTAL + "receive", this::rentalReceive);
        server.route(RENTAL + "return", this::rentalReturn);
        server.route("/scan/scrm-prize-detail", this::prize);
        server.route("/inner/api/proxy", this::stampProxy);
    }

    private static JSONObject data() {
        return Data.get("scan");
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** The row of list whose key is value and whose store is the user's, or null. */
    private static JSONObject mine(Call call, String list, String key, String value) {
        JSONObject row = Data.find("scan", list, key, value);
        return row != null && row.getString("store_id").equals(call.user().getString("store_id")) ? moved(list, row) : null;
    }

    /**
     * A presale row, its times moved on once by the days since DATA_DAY, so that its order stays
     * as many days back as when the data was written (the order list shows the last week).
     */
    private static JSONObject moved(String list, JSONObject row) {
        if ("presale".equals(list) && row.put("moved", true) == null) {
            long days = ChronoUnit.DAYS.between(DATA_DAY, LocalDate.now());
            for (String k : new String[]{"orderTime", "payTime", "finishTime"}) {
                if (row.containsKey(k)) {
                    row.put(k, LocalDate.parse(row.getString(k).substring(0, 10)).plusDays(days) + row.getString(k).substring(10));
                }
            }
        }
        return row;
    }

    private static List<JSONObject> rows(Call call, String list) {
        List<JSONObject> out = new ArrayList<JSONObject>();
        JSONArray all = data().getJSONArray(list);
        for (int i = 0; i < all.size(); i++) {
            JSONObject row = all.getJSONObject(i);
            if (row.getString("store_id").equals(call.user().getString("store_id"))) {
                out.add(moved(list, row));
            }
        }
        return out;
    }

    private static JSONObject notFound() {
        return Reply.fail(201, "订单不存在");
    }

    // ---- scan dispatcher

    /**
     * The view for a scanned code (the app encodes it twice): the ticket, voucher, order, rental,
     * prize or card it names, if it belongs to the user's store; else "none". An order that
     * another device is handling answers 10008 (scan again).
     */
    private JSONObject grant(Call call) throws Exception {
        String code = URLDecoder.decode(call.param("paramString", ""), "UTF-8").trim();
        JSONObject answer;
        JSONObject row;
        if ((row = selfcashierOrder(call, code)) != null) {
            answer = view(Data.get("order").getJSONObject("views").getString(row.getString("order_type")), null);
            answer.put("data", OrderArea.phoneDetail(row).toJSONString());
        } else if ((row = Data.find("order", "stamps", "convert_id", code)) != null
                && row.getString("store_id").equals(call.user().getString("store_id"))) {
            JSONObject stamp = (JSONObject) row.clone();
            stamp.remove("store_id");
            answer = view("stamp", null);
            answer.put("data", stamp.toJSONString());
        } else if ((row = voucherByCode(call, code)) != null) {
            if (row.getBooleanValue("processing")) {
                return Reply.fail(10008, "该券正在处理中，请稍后重试");
            }
            answer = view("tuangouDetail", row.getString("orderNo"));
        } else if ((row = mine(call, "presale", "verifyCode", code)) != null
                || (row = mine(call, "presale", "orderNo", code)) != null) {
            answer = view("djMtDetail", row.getString("orderNo"));
        } else if ((row = mine(call, "pintuan", "checkCode", code)) != null) {
            answer = view("pintuanDetail", row.getString("orderNo"));
        } else if ((row = mine(call, "rentals", "orderNum", code)) != null) {
            answer = view("malllease", row.getString("orderNum"));
        } else if ((row = mine(call, "prizes", "appliedCode", code)) != null) {
            answer = view("scrmPrize", row.getString("appliedCode"));
        } else if ((row = mine(call, "minicards", "qrCode", code)) != null) {
            answer = view("minicard", null);
            JSONObject mini = new JSONObject(true);
            mini.put("done", row.getBooleanValue("done"));
            mini.put("writeOffToken", row.getString("writeOffToken"));
            mini.put("itemList", row.getJSONArray("itemList"));
            answer.put("data", mini.toJSONString());
        } else {
            answer = view("none", null);
        }
        return answer;
    }

    /** A self-checkout or global-store order of the order area (data/order.json) by number or pickup code. */
    private static JSONObject selfcashierOrder(Call call, String code) {
        JSONArray orders = Data.get("order").getJSONArray("orders");
        for (int i = 0; i < orders.size(); i++) {
            JSONObject o = orders.getJSONObject(i);
            String type = o.getString("order_type");
            if ((code.equals(o.getString("order_no")) || code.equals(o.getString("check_code")))
                    && ("2".equals(type) || "3".equals(type))
                    && o.getString("store_id").equals(call.user().getString("store_id"))) {
                return o;
            }
        }
        return null;
    }

    private static JSONObject view(String view, String orderNo) {
        JSONObject o = Reply.ok();
        o.put("view", view);
        if (orderNo != null) {
            o.put("orderNo", orderNo);
        }
        return o;
    }

    // ---- group-buy vouchers

    private static JSONObject voucherByCode(Call call, String code) {
        JSONObject row = mine(call, "vouchers", "voucherId", code);
        return row != null ? row : mine(call, "vouchers", "orderNo", code);
    }

    private static JSONObject voucherView(JSONObject row) {
        JSONObject o = (JSONObject) row.clone();
        o.remove("store_id");
        o.remove("processing");
        int status = row.getIntValue("orderStatus");
        o.put("orderStatusName", status == 1015 ? "待提货" : "已提货");
        o.put("showVerification", status == 1015);
        o.put("showPrint", status == 1012);
        return o;
    }

    /** Vouchers of the user's store whose code, order number or phone is the keyword. */
    private JSONObject voucherList(Call call) {
        String keyword = call.param("keyword", "").trim();
        JSONArray list = new JSONArray();
        for (JSONObject row : rows(call, "vouchers")) {
            if (keyword.equals(row.getString("voucherId")) || keyword.equals(row.getString("orderNo"))
                    || keyword.equals(row.getString("phone"))) {
                list.add(voucherView(row));
            }
        }
        return Reply.data(list);
    }

    private JSONObject voucherDetail(Call call) {
        JSONObject row = mine(call, "vouchers", "orderNo", call.param("orderNo"));
        return row == null ? notFound() : Reply.data(voucherView(row));
    }

    private JSONObject voucherVerify(Call call) {
        JSONObject row = mine(call, "vouchers", "orderNo", call.param("orderNo"));
        if (row == null) {
            return notFound();
        }
        if (row.getIntValue("orderStatus") != 1015) {
            return Reply.fail(201, "该券已核销");
        }
        row.put("orderStatus", 1012);
        row.put("verificationName", call.param("verificationName", call.user().getString("username")));
        return Reply.ok("核销成功");
    }

    // ---- presale (Moutai) orders

    private static JSONObject presaleView(JSONObject row) {
        JSONObject o = (JSONObject) row.clone();
        o.remove("store_id");
        o.remove("moved");
        o.put("orderStatusName", "1013".equals(row.getString("orderStatus")) ? "待提货" : "已完成");
        return o;
    }

    /** A page of 10 orders of a status, keyword (order number, phone, consignee) and date range. */
    private JSONObject presaleList(Call call) {
        String status = call.param("orderStatus", "");
        String key = call.param("searchKey", "");
        String from = call.param("startDateStr", "");
        String to = call.param("endDateStr", "");
        List<JSONObject> found = new ArrayList<JSONObject>();
        for (JSONObject row : rows(call, "presale")) {
            String day = row.getString("orderTime").substring(0, 10);
            if ((status.isEmpty() || status.equals(row.getString("orderStatus")))
                    && (key.isEmpty() || row.getString("orderNo").contains(key) || row.getString("mobPhoneNum").contains(key)
                    || row.getString("consignee").contains(key))
                    && (from.isEmpty() || day.compareTo(from.substring(0, Math.min(10, from.length()))) >= 0)
                    && (to.isEmpty() || day.compareTo(to.substring(0, Math.min(10, to.length()))) <= 0)) {
                found.add(presaleView(row));
            }
        }
        int page = call.intParam("pageNum", 1);
        int size = call.intParam("pageSize", 10);
        JSONObject o = Reply.ok();
        o.put("list", Reply.slice(found, page, size));
        o.put("pageNum", page);
        o.put("hasNext", page * size < found.size() ? 1 : 0);
        return o;
    }

    private JSONObject presaleDetail(Call call) {
        JSONObject row = mine(call, "presale", "orderNo", call.param("orderNo"));
        if (row == null && call.param("verifyCode") != null) {
            row = mine(call, "presale", "verifyCode", call.param("verifyCode"));
        }
        return row == null ? notFound() : Reply.data(presaleView(row));
    }

    /** The bottle of a scanned logistics code, unless it went out with an order already. */
    private JSONObject identity(Call call) {
        String code = call.param("itemIdentity", "");
        JSONObject row = Data.find("scan", "identities", "itemIdentity", code);
        if (row == null) {
            return Reply.fail(201, "物流码不存在");
        }
        for (JSONObject order : rows(call, "presale")) {
            if (order.getJSONArray("orderButlerItemResList").toJSONString().contains("\"" + code + "\"")) {
                return Reply.fail(201, "该物流码已出库");
            }
        }
        return Reply.data(row);
    }

    private JSONObject presalePrint(Call call) {
        JSONObject row = mine(call, "presale", "orderNo", call.param("orderNo"));
        if (row == null) {
            return notFound();
        }
        JSONObject d = new JSONObject(true);
        for (String k : new String[]{"orderNo", "storeName", "storeCode", "payName", "payTime", "totalPayAmount",
                "realAmount", "serialNo", "memberVipCardNo", "payNo", "describe"}) {
            d.put(k, row.getString(k));
        }
        d.put("phone", row.getString("mobPhoneNum"));
        d.put("payAmount", row.getString("totalPayAmount"));
        d.put("orderButlerDetailResList", row.getJSONArray("orderButlerItemResList"));
        return Reply.data(d);
    }

    /** The customer confirmed (or not) the link to their member card; no login token is sent. */
    private JSONObject memberConfig(Call call) {
        JSONObject row = Data.find("scan", "presale", "orderNo", call.param("orderNo"));
        if (row == null) {
            return notFound();
        }
        row.put("consumerLinkCodeStatus", call.intParam("consumerLinkStatus", 0));
        return Reply.ok();
    }

    /** Verifies an order to pick up with the bottles scanned for each SKU. */
    private JSONObject presaleVerify(Call call) {
        JSONObject body = call.json();
        JSONObject row = mine(call, "presale", "verifyCode", body.getString("verifyCode"));
        if (row == null) {
            return notFound();
        }
        if (!"1013".equals(row.getString("orderStatus"))) {
            return Reply.fail(201, "订单已核销");
        }
        JSONArray reqs = body.getJSONArray("orderButlerItemIdentityReqList");
        JSONArray items = row.getJSONArray("orderButlerItemResList");
        for (int i = 0; i < items.size(); i++) {
            JSONObject item = items.getJSONObject(i);
            JSONArray prods = null;
            for (int j = 0; reqs != null && j < reqs.size(); j++) {
                if (item.getString("skuId").equals(reqs.getJSONObject(j).getString("skuId"))) {
                    prods = reqs.getJSONObject(j).getJSONArray("prodInfoList");
                }
            }
            if (prods == null || prods.size() != item.getIntValue("saleNum")) {
                return Reply.fail(201, "请扫描" + item.getString("productName") + "的全部瓶码");
            }
            JSONArray ids = new JSONArray();
            for (int j = 0; j < prods.size(); j++) {
                ids.add(prods.getJSONObject(j).getString("itemIdentity"));
            }
            item.put("prodInfoResList", prods);
            item.put("itemIdentitys", ids);
        }
        row.put("orderStatus", "1012");
        row.put("finishTime", now());
        return Reply.ok("核销成功");
    }

    // ---- pintuan orders

    private static JSONObject pintuanView(JSONObject row) {
        JSONObject o = (JSONObject) row.clone();
        o.remove("store_id");
        return o;
    }

    /**
     * Type 1: to pick up (status 1); type 2: done (picked up 2, returned 4, cancelled 3). Keyword
     * is an order number, code or phone; dates (yyyy-MM-dd) bound the planned or pick-up day.
     */
    private JSONObject pintuanList(Call call) {
        int type = call.intParam("type", 1);
        String keyword = call.param("keyword", "");
        String from = call.param("beginDate", "");
        String to = call.param("endDate", "");
        List<JSONObject> found = new ArrayList<JSONObject>();
        for (JSONObject row : rows(call, "pintuan")) {
            int status = row.getIntValue("status");
            String day = status == 1 ? row.getString("planPickupTime") : row.getString("pickupAt");
            day = day == null || day.length() < 10 ? row.getString("createdAt") : day;
            day = day.substring(0, 10);
            boolean typeOk = keyword.isEmpty() ? (type == 1) == (status == 1) : true;
            if (typeOk && (keyword.isEmpty() || keyword.equals(row.getString("orderNo")) || keyword.equals(row.getString("checkCode"))
                    || keyword.equals(row.getString("phone")))
                    && (from.isEmpty() || day.compareTo(from) >= 0) && (to.isEmpty() || day.compareTo(to) <= 0)) {
                found.add(pintuanView(row));
            }
        }
        int page = call.intParam("pageNum", 1);
        JSONObject o = Reply.ok();
        o.put("list", Reply.slice(found, page, 10));
        o.put("pageNum", page);
        o.put("hasNext", page * 10 < found.size() ? 1 : 0);
        return o;
    }

    private JSONObject pintuanDetail(Call call) {
        JSONObject row = mine(call, "pintuan", "orderNo", call.param("orderNo"));
        return row == null ? notFound() : Reply.data(pintuanView(row));
    }

    private JSONObject pintuanCheck(Call call) {
        JSONObject row = mine(call, "pintuan", "orderNo", call.param("orderNo"));
        if (row == null) {
            return notFound();
        }
        if (row.getIntValue("status") != 1) {
            return Reply.fail(201, "订单不是待提货状态");
        }
        row.put("status", 2);
        row.put("statusName", "已提货");
        row.put("allowCheck", 0);
        row.put("pickupAt", now());
        return Reply.ok("提货成功");
    }

    private JSONObject pintuanReceipt(Call call) {
        JSONObject row = mine(call, "pintuan", "orderNo", call.param("orderNo"));
        if (row == null) {
            return notFound();
        }
        JSONObject product = row.getJSONObject("product");
        JSONObject d = new JSONObject(true);
        for (String k : new String[]{"storeName", "storeCode", "orderNo", "phone", "payTime", "pickupAt", "totalPayAmount"}) {
            d.put(k, row.getString(k));
        }
        d.put("cashier", call.user().getString("username"));
        for (String k : new String[]{"productName", "specification", "barcode", "quantity", "groupPrice"}) {
            d.put(k, product.getString(k));
        }
        d.put("paymentList", row.getJSONArray("paymentList"));
        return Reply.data(d);
    }

    private JSONObject pintuanReturned(Call call) {
        JSONObject row = mine(call, "pintuan", "orderNo", call.param("orderNo"));
        if (row == null) {
            return notFound();
        }
        row.put("status", 4);
        row.put("statusName", "已退货");
        row.put("returnProduct", 0);
        return Reply.ok();
    }

    // ---- rentals

    /** While the goods are out (status 5), the rent so far: whole hours past the free time. */
    private static JSONObject rentalView(JSONObject row) {
        JSONObject o = (JSONObject) row.clone();
        o.remove("store_id");
        if (row.getIntValue("orderStatus") == 5) {
            JSONObject goods = row.getJSONObject("rentGoodsResponse");
            int hours = usedHours(row.getString("getTime"));
            java.math.BigDecimal rent = goods.getBigDecimal("rentAmount")
                    .multiply(java.math.BigDecimal.valueOf(Math.max(0, hours - goods.getIntValue("freeTime"))));
            JSONObject refund = new JSONObject(true);
            refund.put("usedTime", hours);
            refund.put("rentAmount", rent.setScale(2).toPlainString());
            refund.put("depreciationAmount", "0.00");
            refund.put("refundAmount", goods.getBigDecimal("deposit").subtract(rent).setScale(2).toPlainString());
            o.put("rentRefundResponse", refund);
            o.put("unableReturnDesc", "租金已超过押金，请引导顾客补缴后归还");
        }
        return o;
    }

    private static int usedHours(String since) {
        try {
            long ms = System.currentTimeMillis() - new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(since).getTime();
            return (int) Math.max(1, (ms + 3599999) / 3600000);
        } catch (Exception e) {
            return 1;
        }
    }

    private JSONObject rental(Call call) {
        JSONObject row = mine(call, "rentals", "orderNum", call.param("orderNum"));
        return row == null ? notFound() : Reply.data(rentalView(row));
    }

    private static JSONObject rentalById(Call call) {
        for (JSONObject row : rows(call, "rentals")) {
            if (row.getIntValue("id") == call.intParam("id", -1)) {
                return row;
            }
        }
        return null;
    }

    private static JSONObject stock(JSONObject row, int stockId) {
        JSONArray stocks = row.getJSONArray("rentStockResponse");
        for (int i = 0; i < stocks.size(); i++) {
            if (stocks.getJSONObject(i).getIntValue("id") == stockId) {
                return stocks.getJSONObject(i);
            }
        }
        return null;
    }

    /** Hands the goods out (status 3 to 5) from the chosen station, whose stock drops by one. */
    private JSONObject rentalReceive(Call call) {
        JSONObject row = rentalById(call);
        if (row == null) {
            return notFound();
        }
        JSONObject stock = stock(row, call.intParam("goodsStockId", -1));
        if (row.getIntValue("orderStatus") != 3 || stock == null || stock.getIntValue("saleStock") < 1) {
            return Reply.fail(201, row.getIntValue("orderStatus") != 3 ? "订单不是待领取状态" : "该地点无库存");
        }
        stock.put("saleStock", stock.getIntValue("saleStock") - 1);
        row.put("orderStatus", 5);
        row.put("getTime", now());
        return Reply.ok("领取成功");
    }

    /** Takes the goods back (status 5 to 6) at a station, with the depreciation and refund. */
    private JSONObject rentalReturn(Call call) {
        JSONObject row = rentalById(call);
        if (row == null) {
            return notFound();
        }
        JSONObject stock = stock(row, call.intParam("goodsStockId", -1));
        if (row.getIntValue("orderStatus") != 5 || stock == null) {
            return Reply.fail(201, row.getIntValue("orderStatus") != 5 ? "订单不是待归还状态" : "请选择归还地点");
        }
        stock.put("saleStock", stock.getIntValue("saleStock") + 1);
        JSONObject goods = row.getJSONObject("rentGoodsResponse");
        goods.put("backLocation", stock.getString("location"));
        goods.put("backLocationCode", stock.getString("locationCode"));
        JSONObject refund = new JSONObject(true);
        refund.put("depreciationAmount", call.param("depreciationAmount"));
        refund.put("rentAmount", call.param("rentAmount"));
        refund.put("refundAmount", call.param("refundAmount"));
        refund.put("realName", call.param("realName", call.user().getString("realname")));
        refund.put("jobNum", call.user().getString("user_id"));
        refund.put("usedTime", usedHours(row.getString("getTime")));
        row.put("rentRefundResponse", refund);
        row.put("orderStatus", 6);
        row.put("returnTime", now());
        row.put("finishTime", now());
        return Reply.ok("归还成功");
    }

    // ---- prizes

    private JSONObject prize(Call call) {
        JSONObject row = mine(call, "prizes", "appliedCode", call.param("appliedCode"));
        if (row == null) {
            return notFound();
        }
        JSONObject o = (JSONObject) row.clone();
        o.remove("store_id");
        return Reply.data(o);
    }

    // ---- mini-program card stamps (one proxy URL, the backend path in apiPath)

    private JSONObject stampProxy(Call call) {
        String path = call.param("apiPath", "");
        JSONObject answer;
        if (path.endsWith("/stamp-item/list")) {
            answer = Reply.data(data().getJSONArray("stamp_items"));
        } else if (path.endsWith("/stamp/update")) {
            answer = stampUpdate(call);
        } else if (path.endsWith("/stamp-record/get")) {
            answer = stampDetail(call);
        } else if (path.endsWith("/stamp-record/page")) {
            answer = stampRecords(call);
        } else {
            return Reply.fail(201, "未知接口");
        }
        answer.put("view", "minicard");
        return answer;
    }

    /** Adds (or, negative, deducts) stamps on the card of the token; the new record's id back. */
    private JSONObject stampUpdate(Call call) {
        JSONObject card = mine(call, "minicards", "writeOffToken", call.param("qrCodeContent"));
        JSONObject item = Data.find("scan", "stamp_items", "itemId", call.param("itemId"));
        if (card == null || item == null) {
            return Reply.fail(201, card == null ? "会员卡不存在" : "集章活动不存在");
        }
        // only a term of type 3 carries a number; the others give one stamp
        int num = item.getIntValue("itemType") == 3 ? call.intParam("stampNum", 0) : 1;
        if (num == 0 || card.getIntValue("stamps") + num < 0) {
            return Reply.fail(201, num == 0 ? "请输入印章数量" : "印章数量不足");
        }
        card.put("stamps", card.getIntValue("stamps") + num);
        JSONArray records = data().getJSONArray("stamp_records");
        JSONObject record = new JSONObject(true);
        record.put("activityId", "SR-" + (records.size() + 1));
        record.put("writeOffToken", card.getString("writeOffToken"));
        record.put("itemId", item.getString("itemId"));
        record.put("itemName", item.getString("itemName"));
        record.put("itemType", item.getIntValue("itemType"));
        record.put("stampNum", num);
        record.put("recordTime", now());
        records.add(record);
        return Reply.data(record.getString("activityId"));
    }

    private JSONObject stampDetail(Call call) {
        JSONObject record = Data.find("scan", "stamp_records", "activityId", call.param("activityId"));
        if (record == null) {
            return Reply.fail(201, "记录不存在");
        }
        JSONObject card = Data.find("scan", "minicards", "writeOffToken", record.getString("writeOffToken"));
        JSONArray items = new JSONArray();
        String[][] rows = {{"活动名称", record.getString("itemName")},
                {record.getIntValue("stampNum") >= 0 ? "奖励印章" : "扣减印章", Math.abs(record.getIntValue("stampNum")) + "枚"},
                {"当前印章", card.getIntValue("stamps") + "枚"}, {"操作时间", record.getString("recordTime")}};
        for (String[] r : rows) {
            JSONObject kv = new JSONObject(true);
            kv.put("key", r[0]);
            kv.put("value", r[1]);
            items.add(kv);
        }
        JSONObject d = new JSONObject(true);
        d.put("statusName", record.getIntValue("stampNum") >= 0 ? "奖励成功" : "扣减成功");
        d.put("detailItemList", items);
        return Reply.data(d);
    }

    /** The card's records, newest first, pages of pageSize. */
    private JSONObject stampRecords(Call call) {
        String token = call.param("qrCodeContent", "");
        List<JSONObject> found = new ArrayList<JSONObject>();
        JSONArray all = data().getJSONArray("stamp_records");
        for (int i = all.size() - 1; i >= 0; i--) {
            if (token.equals(all.getJSONObject(i).getString("writeOffToken"))) {
                found.add(all.getJSONObject(i));
            }
        }
        int page = call.intParam("pageNum", 1);
        int size = call.intParam("pageSize", 15);
        JSONObject d = new JSONObject(true);
        d.put("list", Reply.slice(found, page, size));
        d.put("hasNextPage", page * size < found.size());
        return Reply.data(d);
    }
}
