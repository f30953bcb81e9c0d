/*
 * Holds the delivery details of a goods for the current area: address, the sellable and delivery
 * flags, the fee and a list of DeliverBean options. Every value, flags and fee included, is kept
 * as text exactly as set; nothing here parses them or checks that the flags and the list agree.
 */
package cn.fenvonix.dc.bean.goods;

import java.io.Serializable;
import java.util.List;

/**
 * 配送信息：当前区域、是否可售、配送方式与运费
 */
public class GoodsTransportInfoBean implements Serializable {

    private String address;
    /**
     * Flags are strings, so compare them with equals against the response's values; their allowed
     * values are not checked here.
     */
    private String is_sellable;
    private String is_delivery;
    /**
     * The fee is text, so any arithmetic needs parsing first.
     */
    private String transport_fee;
    private List<DeliverBean> delivers;

    public String getAddress() {
        return address;
    }

    public List<DeliverBean> getDelivers() {
        return delivers;
    }

    public String getIs_delivery() {
        return is_delivery;
    }

    public String getIs_sellable() {
        return is_sellable;
    }

    public String getTransport_fee() {
        return transport_fee;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setDelivers(List<DeliverBean> delivers) {
        this.delivers = delivers;
    }

    public void setIs_delivery(String is_delivery) {
        this.is_delivery = is_delivery;
    }

    public void setIs_sellable(String is_sellable) {
        this.is_sellable = is_sellable;
    }

    public void setTransport_fee(String transport_fee) {
        this.transport_fee = transport_fee;
    }

    /**
     * One delivery option: a type code and its description, both text, with no check on either.
     */
    public static class DeliverBean implements Serializable {

        private String deliver_type;
        private String deliver_desc;

        public String getDeliver_desc() {
            return deliver_desc;
        }

        public String getDeliver_type() {
            return deliver_type;
        }

        public void setDeliver_desc(String deliver_desc) {
            this.deliver_desc = deliver_desc;
        }

        public void setDeliver_type(String deliver_type) {
            this.deliver_type = deliver_type;
        }
    }
}
