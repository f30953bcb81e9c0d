/*
 * Holds dotted string identifiers as public constants with no behaviour; nothing here builds or
 * checks them. Most values sit under the dc. prefix and are grouped by a shared segment such as
 * dc.data., dc.kpi, dc.member.data., dc.shopped. or dc.scan.; a few use other prefixes. Each value
 * is a compile-time constant, so it is inlined into every class that reads it, and changing one
 * needs those classes rebuilt.
 */
package cn.fenvonix.dc;

public class ApiPaths {

    /**
     * DC_DATA is the root of the dc.data. family below; each child repeats it as literal text
     * rather than being built from this constant.
     */
    public static final String DC_DATA = "dc.data";
    public static final String DC_DATA_SELFCASHIER = "dc.data.selfcashier";
    public static final String DC_DATA_SELFCASHIER_RANK = "dc.data.selfcashier.rank";
    public static final String DC_DATA_COUPON = "dc.data.coupon";
    public static final String DC_DATA_SUPERMK = "dc.data.supermk";
    public static final String DC_DATA_RAINBOWCN = "dc.data.rainbowcn";
    public static final String DC_DATA_RAINBOWCN_RANK = "dc.data.rainbowcn.rank";
    public static final String DC_GET_COMPSTORE = "dc.get_compstore";
    public static final String DC_COMPSTORE_SALE = "dc.compstore_sale";
    public static final String DC_TODAYREAL_SALE = "dc.todayreal_sale";
    public static final String DC_STORE_SALE_RANK = "dc.store_sale_rank";
    public static final String DC_STORE_CATEG_SALE_RANK = "dc.store_categ_sale_rank";
    public static final String DC_STORE_CATEG = "dc.store_categ";
    public static final String DC_DATA_CATEGDATA = "dc.data.categdata";
    public static final String DC_DATA_PROM = "dc.data.prom";
    public static final String DC_DATA_PROM_CALENDAR = "dc.data.prom.calendar";
    public static final String DC_DATA_PROM_CLASS = "dc.data.prom.class";
    public static final String DC_DATA_PROM_SHOPPE = "dc.data.prom.shoppe";
    public static final String DC_DATA_MEMBER_SEARCH = "dc.data.member.search";
    public static final String DC_DATA_MEMBER_DETAIL = "dc.data.member.detail";
    public static final String DC_DATA_VOLUME = "dc.data.volume";
    public static final String DC_ORDER_SELFCASHIER = "dc.order.selfcashier";
    public static final String DC_SELFCASHIER_CKORDER = "dc.selfcashier.ckorder";
    public static final String DC_MY = "dc.my";
    public static final String DC_MY_ORDER = "dc.my.order";
    public static final String DC_MY_INFO = "dc.my.info";
    public static final String DC_MY_PRINTER = "dc.my.printer";
    public static final String DC_MESS = "dc.mess";
    public static final String DC_MESS_SET = "dc.mess.set";
    public static final String DC_MESS_UPDATE = "dc.mess.update";
    /**
     * OLD and NEW carry the same existing comment, but only OLD follows the dc. scheme; the NEW
     * value uses a different prefix and a camel-case last segment.
     */
    public static final String DC_AUTHCODE_SELFCHECK_QRCODE_OLD = "dc.authcode.selfcheck.qrcode"; //自助收银订单验证码
    public static final String DC_AUTHCODE_SELFCHECK_QRCODE_NEW = "butler-auth-code-ms.authCode"; //自助收银订单验证码新版

    public static final String DC_KPI = "dc.kpi";
    public static final String DC_KPI_DETAIL = "dc.kpi_detail";
    public static final String DC_KPI_RANK = "dc.kpi_rank";

    /**
     * This group nests rank and detail keys one level under dc.member.data, with underscores
     * inside the last segment, as in scale_rank and mall_rank.
     */
    public static final String DC_MEMBER_DATA = "dc.member.data";
    public static final String DC_MEMBER_DATA_SCALE_RANK = "dc.member.data.scale_rank";
    public static final String DC_MEMBER_DATA_MALL_RANK = "dc.member.data.mall_rank";
    public static final String DC_MEMBER_DATA_MALL_DETAIL = "dc.member.data.mall_detail";
    public static final String DC_MEMBER_DATA_CATEG = "dc.member.data.categ";

    public static final String DC_SHOPPED_INDEX = "dc.shopped.index";
    public static final String DC_SHOPPED_RANK = "dc.shopped.rank";
    public static final String DC_SHOPPED_SHOP = "dc.shopped.shop";
    public static final String DC_SHOPPED_SALE_DETAIL = "dc.shopped.sale_detail";

    public static final String DC_MEMBER_INVOICE_LIST = "dc.member.invoice.list";
    public static final String DC_MEMBER_INVOICE_MODIFY = "dc.member.invoice.modify";

    public static final String DC_MEMBER_SETQUICKRETURN = "dc.member.setquickreturn";
    /**
     * Despite MEMBER in their names, these four values live under dc.shopped., next to the
     * DC_SHOPPED_ group above, not under dc.member.
     */
    public static final String DC_MEMBER_ACSHOPPED_LIST = "dc.shopped.order_list";
    public static final String DC_MEMBER_ACSHOPPED_ORDERDETAIL = "dc.shopped.orderdetail";
    public static final String DC_MEMBER_ACSHOPPED_LOGISTICS = "dc.shopped.logistics";
    public static final String DC_MEMBER_ACSHOPPED_SREPORT = "dc.shopped.sreport";

    /**
     * The names say WAITLIST but both values end in servicelist; sp and dp are the only difference
     * between them.
     */
    public static final String DC_ONLINETICKET_SP_WAITLIST = "dc.onlineticket.sp.servicelist";
    public static final String DC_ONLINETICKET_DP_WAITLIST = "dc.onlineticket.dp.servicelist";

    /**
     * These names map to unlike values: the tuangou and daojia ones sit under dc.scan, while the
     * PINTUAN one sits under dc.employee.my.
     */
    public static final String DC_TUANGOU_MANAGER = "dc.scan.tuangou";//团购券
    public static final String DC_MAOTAI_MANAGER = "dc.scan.daojia";//到家
    public static final String DC_PINTUAN_MANAGER = "dc.employee.my.pintuan.manager";//拼团
    public static final String DC_SCAN_STAMP = "dc.scan.stamp";
    public static final String DC_SCAN_GRANT = "dc.scan.grant";


    /**
     * These three voucher identifiers share one prefix outside the dc. scheme and differ only in
     * the last segment: list, finish and print.
     */
    public static final String DC_TUANGOU_QUERY_MANAGER = "order-ms-ent-butler.dc.voucher.listOrderVerification";//团购券
    public static final String DC_TUANGOU_FINISH_MANAGER = "order-ms-ent-butler.dc.voucher.finishButlerVerification";
    public static final String DC_TUANGOU_PRINT_MANAGER = "order-ms-ent-butler.dc.voucher.printButlerVerification";

    /**
     * MY_MENU_ values use the my.menu. prefix, except MY_MENU_WIFI, whose value is dc.wifi.clock.
     */
    public static final String MY_MENU_SETTING = "my.menu.setting";
    public static final String MY_MENU_WIFI = "dc.wifi.clock";
    public static final String MY_MENU_INVO = "my.menu.invo";
    public static final String MY_MENU_ORDER = "my.menu.order";
    public static final String MY_MENU_CHANNEL = "my.menu.channel";
    public static final String MY_MENU_SCAN = "my.menu.scan";
}
