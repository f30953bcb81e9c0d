/*
 * Models a cashier order result as a tree of plain holders. The outer bean wraps one Data, which
 * joins the order header (OrderInfo), its goods lines (OrderGoodsBean), print, invoice and coupon
 * details (PassInfo with its Coupon list), an invoice flag and link, and a timestamp. OrderInfo in
 * turn lists discount and gift coupons as CouponInfo and the tenders used as Payment. Money,
 * quantities and times are kept as Strings, and copy counts and flags as ints, so any arithmetic
 * needs parsing first. Setters store what they get without checks or copies, and getters return
 * null or 0 for anything never set.
 */
package cn.fenvonix.dc.bean.order;

import cn.fenvonix.dc.bean.base.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * Adds only the Data payload to what BaseBean declares. getData is null until setData runs, so
 * readers should check it before walking the tree.
 */
public class CasherOrderInfo extends BaseBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Top of the order tree. Every part is optional and set on its own, so one part may be present
     * while another is null.
     */
    public static class Data implements Serializable {
        private OrderInfo           order_info; // 这是订单类
        /**
         * Goods lines of the order, in list order. The stored list is the caller's own, not a
         * copy.
         */
        private List<OrderGoodsBean> goods;
        /**
         * One PassInfo object, which carries its own printInvoice and invoiceUrl fields apart from
         * the same-named fields here. Setting one pair leaves the other unchanged.
         */
        private PassInfo            passInfos;
        /**
         * Int flag that reads 0 when never set. OrderInfo.PRINTINVOICE_YES holds 1, so comparing
         * this field with it is true only when 1 was stored.
         */
        private int                 printInvoice;
        /**
         * Invoice link as plain text, kept apart from PassInfo's invoiceUrl. Which of the two is
         * filled depends on whoever builds the tree.
         */
        private String              invoiceUrl;
        /**
         * Text, not a number or date type. No format is enforced here, so parsing it is up to the
         * reader.
         */
        private String              timestamp;



        public List<OrderGoodsBean> getGoods() {
            return goods;
        }

        public String getInvoiceUrl() {
            return invoiceUrl;
        }

        public OrderInfo getOrder_info() {
            return order_info;
        }

        public PassInfo getPassInfos() {
            return passInfos;
        }

        public int getPrintInvoice() {
            return printInvoice;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public void setGoods(List<OrderGoodsBean> goods) {
            this.goods = goods;
        }

        public void setInvoiceUrl(String invoiceUrl) {
            this.invoiceUrl = invoiceUrl;
        }

        public void setOrder_info(OrderInfo order_info) {
            this.order_info = order_info;
        }

        public void setPassInfos(PassInfo passInfos) {
            this.passInfos = passInfos;
        }

        public void setPrintInvoice(int printInvoice) {
            this.printInvoice = printInvoice;
        }

        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }

        /**
         * Description : PassInfo
         */
        public static class PassInfo implements Serializable {
            /**
             * Independent of Data.printInvoice. It is 0 when unset, and equals
             * OrderInfo.PRINTINVOICE_YES only when 1 was stored.
             */
            private int printInvoice;
            private String posNo;
            private String invoiceTips;
            private String invoiceUrl;
            /**
             * Int copy count, 0 when unset. It is unrelated to OrderInfo's print_num and printNum,
             * which are separate fields.
             */
            private int ticketPrintNum;
            /**
             * Description strings kept in the order they were set. Null unless set, rather than
             * empty.
             */
            private List<String> discDescribeArr;
            /**
             * Coupon entries attached to this pass. They are distinct from OrderInfo's CouponInfo
             * lists, which use a different type holding only a number and a price.
             */
            private List<Coupon> coupons;

            public List<Coupon> getCoupons() {
                return coupons;
            }

            public List<String> getDiscDescribeArr() {
                return discDescribeArr;
            }

            public String getInvoiceTips() {
                return invoiceTips;
            }

            public String getInvoiceUrl() {
                return invoiceUrl;
            }

            public String getPosNo() {
                return posNo;
            }

            public int getPrintInvoice() {
                return printInvoice;
            }

            public int getTicketPrintNum() {
                return ticketPrintNum;
            }

            public void setCoupons(List<Coupon> coupons) {
                this.coupons = coupons;
            }

            public void setDiscDescribeArr(List<String> discDescribeArr) {
                this.discDescribeArr = discDescribeArr;
            }

            public void setInvoiceTips(String invoiceTips) {
                this.invoiceTips = invoiceTips;
            }

            public void setInvoiceUrl(String invoiceUrl) {
                this.invoiceUrl = invoiceUrl;
            }

            public void setPosNo(String posNo) {
                this.posNo = posNo;
            }

            public void setPrintInvoice(int printInvoice) {
                this.printInvoice = printInvoice;
            }

            public void setTicketPrintNum(int ticketPrintNum) {
                this.ticketPrintNum = ticketPrintNum;
            }

            /**
             * Four text fields and nothing else, so any numeric value in them must be parsed by
             * the reader.
             */
            public static class Coupon implements Serializable {
                /**
                 * Explicit public no-argument constructor. Because Coupon is a static nested
                 * class, it can be created without any PassInfo or Data instance.
                 */
                public Coupon() {
                }
                private String cpCode;

                private String cpDiscount;
                /**
                 * cpValue1 and cpValue2 are two independent strings. Nothing here ties them to
                 * each other or to cpDiscount.
                 */
                private String cpValue1;
                private String cpValue2;

                public String getCpCode() {
                    return cpCode;
                }

                public String getCpDiscount() {
                    return cpDiscount;
                }

                public String getCpValue1() {
                    return cpValue1;
                }

                public String getCpValue2() {
                    return cpValue2;
                }

                public void setCpCode(String cpCode) {
                    this.cpCode = cpCode;
                }

                public void setCpDiscount(String cpDiscount) {
                    this.cpDiscount = cpDiscount;
                }

                public void setCpValue1(String cpValue1) {
                    this.cpValue1 = cpValue1;
                }

                public void setCpValue2(String cpValue2) {
                    this.cpValue2 = cpValue2;
                }
            }
        }

        /**
         * Description : OrderInfo
         */
        public static class OrderInfo implements Serializable{ // 订单类
            /**
             * Discount coupons as CouponInfo entries, each a number and a price string. The same
             * type serves coupon_gift_info below.
             */
            private List<CouponInfo> coupon_discount_info;
            /**
             * Gift coupons, with the same shape as the discount list. Null, not empty, when never
             * set.
             */
            private List<CouponInfo> coupon_gift_info;
            /**
             * Money as text, for example "12.50". Converting with new BigDecimal(value) keeps
             * exact cents. That constructor throws NullPointerException on null and
             * NumberFormatException on empty or non-numeric text.
             */
            private String           invoice_amount;
            private String           mall_telephone;

            /**
             * Tenders used for the order, one Payment per name and amount. Joining the strings
             * "10.00" and "5.50" gives "10.005.50", so each amount must be parsed before summing
             * to reach 15.50.
             */
            private List<Payment>    payments;
            /**
             * order_no, out_trade_no, sub_order_no and trade_no are four separate strings. Nothing
             * here derives one from another or checks that they match.
             */
            private String           order_no;
            private String           out_trade_no;
            /**
             * Time as text with no enforced format, so sorting or comparing needs parsing.
             */
            private String           pay_time;
            private String           pay_way;
            private String           sub_order_no;
            /**
             * print_num and printNum are two independent ints with separate getters and setters. A
             * value set on one is never seen through the other, so readers must know which one was
             * filled.
             */
            private int              print_num;
            private int              printNum;
            /**
             * The score fields are text like the money fields and must be parsed before any
             * arithmetic.
             */
            private String           score_cost;
            private String           score_pay_amount;
            private String           service_hotline;
            private String           store_code;
            private String           store_name;
            /**
             * Totals are kept as given and are not recomputed from the coupon, payment or goods
             * lists. Nothing here keeps them equal to a sum over those lists.
             */
            private String           total_coupon_discount;
            private String           total_discount;
            private String           total_gift_coupon;
            private String           total_give_points; //待发送的积分
            private String           total_pay_amount;  //总应付金额
            private String           total_pay_integral_amount;  //总应付积分
            private String           total_product_price;  //总商品金额
            private String           trade_no;
            private String           user_id;
            /**
             * Constant 1, declared here although OrderInfo has no printInvoice field. It matches
             * the printInvoice ints on Data and PassInfo.
             */
            public static final int PRINTINVOICE_YES = 1;
            /**
             * Card number as text, so leading zeros survive because it is not stored as a number.
             */
            private String           card_no;

            public String getCard_no() {
                return card_no;
            }

            public List<CouponInfo> getCoupon_discount_info() {
                return coupon_discount_info;
            }

            public List<CouponInfo> getCoupon_gift_info() {
                return coupon_gift_info;
            }

            public String getInvoice_amount() {
                return invoice_amount;
            }

            public String getMall_telephone() {
                return mall_telephone;
            }

            public String getOrder_no() {
                return order_no;
            }

            public String getOut_trade_no() {
                return out_trade_no;
            }

            public String getPay_time() {
                return pay_time;
            }

            public String getPay_way() {
                return pay_way;
            }

            public List<Payment> getPayments() {
                return payments;
            }

            /**
             * Reads print_num only. printNum has its own getter.
             */
            public int getPrint_num() {
                return print_num;
            }

            public int getPrintNum() {
                return printNum;
            }

            public String getScore_cost() {
                return score_cost;
            }

            public String getScore_pay_amount() {
                return score_pay_amount;
            }

            public String getService_hotline() {
                return service_hotline;
            }

            public String getStore_code() {
                return store_code;
            }

            public String getStore_name() {
                return store_name;
            }

            public String getSub_order_no() {
                return sub_order_no;
            }

            public String getTotal_coupon_discount() {
                return total_coupon_discount;
            }

            public String getTotal_discount() {
                return total_discount;
            }

            public String getTotal_gift_coupon() {
                return total_gift_coupon;
            }

            public String getTotal_give_points() {
                return total_give_points;
            }

            public String getTotal_pay_amount() {
                return total_pay_amount;
            }

            public String getTotal_pay_integral_amount() {
                return total_pay_integral_amount;
            }

            public String getTotal_product_price() {
                return total_product_price;
            }

            public String getTrade_no() {
                return trade_no;
            }

            public String getUser_id() {
                return user_id;
            }

            public void setCard_no(String card_no) {
                this.card_no = card_no;
            }

            public void setCoupon_discount_info(List<CouponInfo> coupon_discount_info) {
                this.coupon_discount_info = coupon_discount_info;
            }

            public void setCoupon_gift_info(List<CouponInfo> coupon_gift_info) {
                this.coupon_gift_info = coupon_gift_info;
            }

            public void setInvoice_amount(String invoice_amount) {
                this.invoice_amount = invoice_amount;
            }

            public void setMall_telephone(String mall_telephone) {
                this.mall_telephone = mall_telephone;
            }

            public void setOrder_no(String order_no) {
                this.order_no = order_no;
            }

            public void setOut_trade_no(String out_trade_no) {
                this.out_trade_no = out_trade_no;
            }

            public void setPay_time(String pay_time) {
                this.pay_time = pay_time;
            }

            public void setPay_way(String pay_way) {
                this.pay_way = pay_way;
            }

            public void setPayments(List<Payment> payments) {
                this.payments = payments;
            }

            public void setPrint_num(int print_num) {
                this.print_num = print_num;
            }

            /**
             * Writes printNum only, and print_num keeps its old value.
             */
            public void setPrintNum(int printNum) {
                this.printNum = printNum;
            }

            public void setScore_cost(String score_cost) {
                this.score_cost = score_cost;
            }

            public void setScore_pay_amount(String score_pay_amount) {
                this.score_pay_amount = score_pay_amount;
            }

            public void setService_hotline(String service_hotline) {
                this.service_hotline = service_hotline;
            }

            public void setStore_code(String store_code) {
                this.store_code = store_code;
            }

            public void setStore_name(String store_name) {
                this.store_name = store_name;
            }

            public void setSub_order_no(String sub_order_no) {
                this.sub_order_no = sub_order_no;
            }

            public void setTotal_coupon_discount(String total_coupon_discount) {
                this.total_coupon_discount = total_coupon_discount;
            }

            public void setTotal_discount(String total_discount) {
                this.total_discount = total_discount;
            }

            public void setTotal_gift_coupon(String total_gift_coupon) {
                this.total_gift_coupon = total_gift_coupon;
            }

            public void setTotal_give_points(String total_give_points) {
                this.total_give_points = total_give_points;
            }

            public void setTotal_pay_amount(String total_pay_amount) {
                this.total_pay_amount = total_pay_amount;
            }

            public void setTotal_pay_integral_amount(String total_pay_integral_amount) {
                this.total_pay_integral_amount = total_pay_integral_amount;
            }

            public void setTotal_product_price(String total_product_price) {
                this.total_product_price = total_product_price;
            }

            public void setTrade_no(String trade_no) {
                this.trade_no = trade_no;
            }

            public void setUser_id(String user_id) {
                this.user_id = user_id;
            }
        }

        /**
         * Number and price pair used for both the discount and the gift coupon lists of OrderInfo.
         * The list an entry sits in is the only thing that tells the two kinds apart.
         */
        public static class CouponInfo implements Serializable {
            private String no;
            private String price;

            public String getNo() {
                return no;
            }

            public String getPrice() {
                return price;
            }

            public void setNo(String no) {
                this.no = no;
            }

            public void setPrice(String price) {
                this.price = price;
            }
        }


        /**
         * One tender line: a name and its amount, both text. An order paid with two tenders has
         * two Payment entries in OrderInfo.payments.
         */
        public static class Payment implements Serializable {
            private String amount;
            private String name;

            public String getAmount() {
                return amount;
            }

            public String getName() {
                return name;
            }

            public void setAmount(String amount) {
                this.amount = amount;
            }

            public void setName(String name) {
                this.name = name;
            }
        }

        /**
         * Description : OrderGoodsBean
         */
        public static class OrderGoodsBean implements Serializable{ // 订单商品
            private String barcode;   //商品条码
            /**
             * Discount as text. This class does not fix whether it is a rate or an amount.
             */
            private String discount;
            /**
             * Text flag rather than boolean, so a check must compare strings with equals, not ==.
             * Null when unset.
             */
            private String is_fresh;
            private String market_price; //规格价格
            private String product_name;
            /**
             * product_num is text, separate from barcode and quantity, and nothing here links
             * them.
             */
            private String product_num;
            /**
             * With these units, "500" on a weighed line is 500 g while "2" on a counted line is
             * two pieces, so quantities of different lines cannot be added directly.
             */
            private String quantity; //数量(计重：g ；计件：件)
            private String sale_price;  //商品销售价格
            private String small_total;  //纯积分支付的商品小计价格(里面有现金的话现金的价格也包含在内)
            /**
             * Line amount as given, not recomputed from sale_price times quantity. For example, a
             * price of 3.00 with quantity "2" is not turned into 6.00 here.
             */
            private String total_price; //购买商品金额

            public String getBarcode() {
                return barcode;
            }

            public String getDiscount() {
                return discount;
            }

            public String getIs_fresh() {
                return is_fresh;
            }

            public String getMarket_price() {
                return market_price;
            }

            public String getProduct_name() {
                return product_name;
            }

            public String getProduct_num() {
                return product_num;
            }

            public String getQuantity() {
                return quantity;
            }

            public String getSale_price() {
                return sale_price;
            }

            public String getSmall_total() {
                return small_total;
            }

            public String getTotal_price() {
                return total_price;
            }

            public void setBarcode(String barcode) {
                this.barcode = barcode;
            }

            public void setDiscount(String discount) {
                this.discount = discount;
            }

            public void setIs_fresh(String is_fresh) {
                this.is_fresh = is_fresh;
            }

            public void setMarket_price(String market_price) {
                this.market_price = market_price;
            }

            public void setProduct_name(String product_name) {
                this.product_name = product_name;
            }

            public void setProduct_num(String product_num) {
                this.product_num = product_num;
            }

            public void setQuantity(String quantity) {
                this.quantity = quantity;
            }

            public void setSale_price(String sale_price) {
                this.sale_price = sale_price;
            }

            public void setSmall_total(String small_total) {
                this.small_total = small_total;
            }

            public void setTotal_price(String total_price) {
                this.total_price = total_price;
            }
        }
    }
}
