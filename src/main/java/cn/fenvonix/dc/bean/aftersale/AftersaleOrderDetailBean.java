/*
 * Holds one after-sale order: data wraps an OrderDetail, which holds lists of Goods, Button and
 * RefundPayment plus one UserInfo. Every nested type implements Serializable, and all of them
 * must, because serializing an OrderDetail walks the whole graph and throws
 * NotSerializableException at the first member that can't be serialized. None declares
 * serialVersionUID, so Java computes one from the class shape, and adding, removing or retyping a
 * field changes it. Getters and setters pass references straight through, so lists are shared
 * rather than copied.
 */
package cn.fenvonix.dc.bean.aftersale;

import cn.fenvonix.dc.bean.base.BaseBean;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 售后单详情
 */
public class AftersaleOrderDetailBean extends BaseBean {

    /**
     * Null until setData runs, so reading the detail before that gives null.
     */
    private OrderDetail data;

    public OrderDetail getData() {
        return data;
    }

    public void setData(OrderDetail data) {
        // Replaces the whole detail; nothing from the previous one is merged in.
        this.data = data;
    }

    /**
     * 售后单详情数据（经 Intent 传给修改退货商品页）
     */
    public static class OrderDetail implements Serializable {

        /**
         * service_id and service_no are both kept as text, so leading zeros or letters survive
         * exactly as set.
         */
        private String service_id;
        private String service_no;
        private String service_type;
        /**
         * status_code and status_name are independent fields, and nothing keeps them consistent,
         * so setting one leaves the other unchanged.
         */
        private String status_code;
        private String status_name;
        private String order_no;
        private String order_type;
        /**
         * is_department is text rather than a number, so a test on it compares strings, e.g.
         * "1".equals(getIs_department()), which is also false when it is null.
         */
        private String is_department;
        /**
         * Kept as the text it was set to; no date parsing happens here.
         */
        private String created_at;
        private String counter_name;
        private String seller_name;
        private String device_no;
        /**
         * Declared as List, which is not itself Serializable, so serialization works only if the
         * list object stored here is of a serializable class such as ArrayList.
         */
        private List<Goods> goods_list;
        /**
         * setButtons stores the given list and getButtons returns it, so editing the returned list
         * edits this detail.
         */
        private List<Button> buttons;
        /**
         * Each RefundPayment carries its own amount, separate from refund_amount below; nothing
         * here totals them or checks one against the other.
         */
        private List<RefundPayment> refund_payment;
        /**
         * Amounts are binary doubles, so 0.1 + 0.2 yields 0.30000000000000004; format to two
         * decimals before showing one.
         */
        private double refund_amount;
        private String refund_method;
        /**
         * Like the other doubles here, this is 0.0 when never set, which reads the same as a real
         * zero deduction.
         */
        private double deduction_amount;
        private String deduction_remarks;
        /**
         * deduction_residue_amount is stored, not computed from the amounts above, so changing
         * those leaves it as it was.
         */
        private double deduction_residue_amount;
        /**
         * The fee number and delivery_fees_status_text are set separately, so the text does not
         * follow changes to the fee.
         */
        private double delivery_fees;
        private String delivery_fees_status_text;
        /**
         * Kept as text, with no time parsing or zone handling here.
         */
        private String estimated_pickup_time;
        /**
         * The method and its _code counterpart are two separate strings with no link kept between
         * them.
         */
        private String product_return_method;
        private String product_return_method_code;
        private String return_delivery_method;
        private String return_tracking_number;
        private String return_points_desc;
        private String return_points_tips;
        /**
         * problem_type, problem_txt and problem_img are independent, so any of them may be set
         * while the others stay null.
         */
        private String problem_type;
        private String problem_txt;
        /**
         * Declared as ArrayList, so it can go straight to APIs that require ArrayList<String>,
         * such as Intent.putStringArrayListExtra.
         */
        private ArrayList<String> problem_img;
        private String verified_remarks;
        /**
         * speedy, offline and member_speedy are text while show_member_speedy is an int, so the
         * first three are tested by string equality and the last by number comparison.
         */
        private String speedy;
        private String offline;
        private String member_speedy;
        private int show_member_speedy;
        /**
         * Null when no customer details were set, so getUser_info().getPhone() needs a null check
         * first.
         */
        private UserInfo user_info;

        public String getService_id() {
            return service_id;
        }

        public void setService_id(String service_id) {
            this.service_id = service_id;
        }

        public String getService_no() {
            return service_no;
        }

        public void setService_no(String service_no) {
            this.service_no = service_no;
        }

        public String getService_type() {
            return service_type;
        }

        public void setService_type(String service_type) {
            this.service_type = service_type;
        }

        public String getStatus_code() {
            return status_code;
        }

        public void setStatus_code(String status_code) {
            this.status_code = status_code;
        }

        public String getStatus_name() {
            return status_name;
        }

        public void setStatus_name(String status_name) {
            this.status_name = status_name;
        }

        public String getOrder_no() {
            return order_no;
        }

        public void setOrder_no(String order_no) {
            this.order_no = order_no;
        }

        public String getOrder_type() {
            return order_type;
        }

        public void setOrder_type(String order_type) {
            this.order_type = order_type;
        }

        public String getIs_department() {
            return is_department;
        }

        public void setIs_department(String is_department) {
            this.is_department = is_department;
        }

        public String getCreated_at() {
            return created_at;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public String getCounter_name() {
            return counter_name;
        }

        public void setCounter_name(String counter_name) {
            this.counter_name = counter_name;
        }

        public String getSeller_name() {
            return seller_name;
        }

        public void setSeller_name(String seller_name) {
            this.seller_name = seller_name;
        }

        public String getDevice_no() {
            return device_no;
        }

        public void setDevice_no(String device_no) {
            this.device_no = device_no;
        }

        public List<Goods> getGoods_list() {
            return goods_list;
        }

        public void setGoods_list(List<Goods> goods_list) {
            this.goods_list = goods_list;
        }

        public List<Button> getButtons() {
            return buttons;
        }

        public void setButtons(List<Button> buttons) {
            this.buttons = buttons;
        }

        public List<RefundPayment> getRefund_payment() {
            return refund_payment;
        }

        public void setRefund_payment(List<RefundPayment> refund_payment) {
            this.refund_payment = refund_payment;
        }

        public double getRefund_amount() {
            return refund_amount;
        }

        public void setRefund_amount(double refund_amount) {
            this.refund_amount = refund_amount;
        }

        public String getRefund_method() {
            return refund_method;
        }

        public void setRefund_method(String refund_method) {
            this.refund_method = refund_method;
        }

        public double getDeduction_amount() {
            return deduction_amount;
        }

        public void setDeduction_amount(double deduction_amount) {
            this.deduction_amount = deduction_amount;
        }

        public String getDeduction_remarks() {
            return deduction_remarks;
        }

        public void setDeduction_remarks(String deduction_remarks) {
            this.deduction_remarks = deduction_remarks;
        }

        public double getDeduction_residue_amount() {
            return deduction_residue_amount;
        }

        public void setDeduction_residue_amount(double deduction_residue_amount) {
            this.deduction_residue_amount = deduction_residue_amount;
        }

        public double getDelivery_fees() {
            return delivery_fees;
        }

        public void setDelivery_fees(double delivery_fees) {
            this.delivery_fees = delivery_fees;
        }

        public String getDelivery_fees_status_text() {
            return delivery_fees_status_text;
        }

        public void setDelivery_fees_status_text(String delivery_fees_status_text) {
            this.delivery_fees_status_text = delivery_fees_status_text;
        }

        public String getEstimated_pickup_time() {
            return estimated_pickup_time;
        }

        public void setEstimated_pickup_time(String estimated_pickup_time) {
            this.estimated_pickup_time = estimated_pickup_time;
        }

        public String getProduct_return_method() {
            return product_return_method;
        }

        public void setProduct_return_method(String product_return_method) {
            this.product_return_method = product_return_method;
        }

        public String getProduct_return_method_code() {
            return product_return_method_code;
        }

        public void setProduct_return_method_code(String product_return_method_code) {
            this.product_return_method_code = product_return_method_code;
        }

        public String getReturn_delivery_method() {
            return return_delivery_method;
        }

        public void setReturn_delivery_method(String return_delivery_method) {
            this.return_delivery_method = return_delivery_method;
        }

        public String getReturn_tracking_number() {
            return return_tracking_number;
        }

        public void setReturn_tracking_number(String return_tracking_number) {
            this.return_tracking_number = return_tracking_number;
        }

        public String getReturn_points_desc() {
            return return_points_desc;
        }

        public void setReturn_points_desc(String return_points_desc) {
            this.return_points_desc = return_points_desc;
        }

        public String getReturn_points_tips() {
            return return_points_tips;
        }

        public void setReturn_points_tips(String return_points_tips) {
            this.return_points_tips = return_points_tips;
        }

        public String getProblem_type() {
            return problem_type;
        }

        public void setProblem_type(String problem_type) {
            this.problem_type = problem_type;
        }

        public String getProblem_txt() {
            return problem_txt;
        }

        public void setProblem_txt(String problem_txt) {
            this.problem_txt = problem_txt;
        }

        public ArrayList<String> getProblem_img() {
            return problem_img;
        }

        public void setProblem_img(ArrayList<String> problem_img) {
            this.problem_img = problem_img;
        }

        public String getVerified_remarks() {
            return verified_remarks;
        }

        public void setVerified_remarks(String verified_remarks) {
            this.verified_remarks = verified_remarks;
        }

        public String getSpeedy() {
            return speedy;
        }

        public void setSpeedy(String speedy) {
            this.speedy = speedy;
        }

        public String getOffline() {
            return offline;
        }

        public void setOffline(String offline) {
            this.offline = offline;
        }

        public String getMember_speedy() {
            return member_speedy;
        }

        public void setMember_speedy(String member_speedy) {
            this.member_speedy = member_speedy;
        }

        public int getShow_member_speedy() {
            return show_member_speedy;
        }

        public void setShow_member_speedy(int show_member_speedy) {
            this.show_member_speedy = show_member_speedy;
        }

        public UserInfo getUser_info() {
            return user_info;
        }

        public void setUser_info(UserInfo user_info) {
            this.user_info = user_info;
        }

    }

    /**
     * 售后商品；is_select 为 1 表示本单退货的商品，is_nend_back 为 0 表示不需要寄回
     */
    public static class Goods implements Serializable {

        /**
         * Ids, barcode and weight are strings, so they keep leading zeros and any unit text
         * exactly as set.
         */
        private String order_goods_id;
        private String goods_name;
        private String barcode;
        private String storerm_id;
        private String goods_type;
        private String goods_weight;
        /**
         * quantity and cur_squantity are two separate counts, and nothing here bounds one by the
         * other.
         */
        private int quantity;
        private int cur_squantity;
        /**
         * Money values are doubles and 0.0 if never set; total_discount and total_refund_price are
         * stored values, not worked out from sale_price and quantity.
         */
        private double sale_price;
        private double total_discount;
        private double total_refund_price;
        /**
         * Int flags are 0 when never set, so a Goods built without setIs_select reads as not
         * returned in this order.
         */
        private int is_select;
        private int is_edit_goods;
        /**
         * is_nend_back is an int while need_send_back is a String; they are separate fields, and
         * setting one leaves the other as it was.
         */
        private int is_nend_back;
        private String need_send_back;
        private String service_able;

        public String getOrder_goods_id() {
            return order_goods_id;
        }

        public void setOrder_goods_id(String order_goods_id) {
            this.order_goods_id = order_goods_id;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public void setGoods_name(String goods_name) {
            this.goods_name = goods_name;
        }

        public String getBarcode() {
            return barcode;
        }

        public void setBarcode(String barcode) {
            this.barcode = barcode;
        }

        public String getStorerm_id() {
            return storerm_id;
        }

        public void setStorerm_id(String storerm_id) {
            this.storerm_id = storerm_id;
        }

        public String getGoods_type() {
            return goods_type;
        }

        public void setGoods_type(String goods_type) {
            this.goods_type = goods_type;
        }

        public String getGoods_weight() {
            return goods_weight;
        }

        public void setGoods_weight(String goods_weight) {
            this.goods_weight = goods_weight;
        }

        public int getQuantity() {
            return quantity;
        }

        public void setQuantity(int quantity) {
            this.quantity = quantity;
        }

        public int getCur_squantity() {
            return cur_squantity;
        }

        public void setCur_squantity(int cur_squantity) {
            this.cur_squantity = cur_squantity;
        }

        public double getSale_price() {
            return sale_price;
        }

        public void setSale_price(double sale_price) {
            this.sale_price = sale_price;
        }

        public double getTotal_discount() {
            return total_discount;
        }

        public void setTotal_discount(double total_discount) {
            this.total_discount = total_discount;
        }

        public double getTotal_refund_price() {
            return total_refund_price;
        }

        public void setTotal_refund_price(double total_refund_price) {
            this.total_refund_price = total_refund_price;
        }

        public int getIs_select() {
            return is_select;
        }

        public void setIs_select(int is_select) {
            this.is_select = is_select;
        }

        public int getIs_edit_goods() {
            return is_edit_goods;
        }

        public void setIs_edit_goods(int is_edit_goods) {
            this.is_edit_goods = is_edit_goods;
        }

        public int getIs_nend_back() {
            return is_nend_back;
        }

        public void setIs_nend_back(int is_nend_back) {
            this.is_nend_back = is_nend_back;
        }

        public String getNeed_send_back() {
            return need_send_back;
        }

        public void setNeed_send_back(String need_send_back) {
            this.need_send_back = need_send_back;
        }

        public String getService_able() {
            return service_able;
        }

        public void setService_able(String service_able) {
            this.service_able = service_able;
        }

    }

    /**
     * 服务端下发的操作按钮：type 定功能，top 为 "1" 时突出显示
     */
    public static class Button implements Serializable {

        private String type;
        /**
         * The label is stored apart from type, so two buttons can share a label and still have
         * different types.
         */
        private String text;
        /**
         * A top that is null or anything other than "1" is not the highlighted case;
         * "1".equals(getTop()) handles null without a separate check.
         */
        private String top;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getTop() {
            return top;
        }

        public void setTop(String top) {
            this.top = top;
        }

    }

    /**
     * 退款明细中的一种支付方式
     */
    public static class RefundPayment implements Serializable {

        private String pay_name;
        /**
         * This amount is a String, unlike the double of the same name in OrderDetail, so parse it
         * before any arithmetic. Double.parseDouble("12.30") gives 12.3, while null throws
         * NullPointerException and non-numeric text throws NumberFormatException.
         */
        private String refund_amount;

        public String getPay_name() {
            return pay_name;
        }

        public void setPay_name(String pay_name) {
            this.pay_name = pay_name;
        }

        public String getRefund_amount() {
            return refund_amount;
        }

        public void setRefund_amount(String refund_amount) {
            this.refund_amount = refund_amount;
        }

    }

    /**
     * 顾客信息
     */
    public static class UserInfo implements Serializable {

        /**
         * All three are plain strings held as set, so phone and card_no keep their exact
         * characters, such as leading zeros.
         */
        private String username;
        private String phone;
        private String card_no;

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getCard_no() {
            return card_no;
        }

        public void setCard_no(String card_no) {
            this.card_no = card_no;
        }

    }

}
