/*
 * Holds the detail of one order as a Serializable value object: order, payment, store, member and
 * consignee fields, plus a list of OrderButlerItem lines. Each of those lines can carry a list of
 * ProdInfoResItem entries. Nothing is computed or validated: setters store values as given and
 * getters return them, with amounts and times kept as Strings. MaotaiOrderDetailBean wraps one
 * instance and MaotaiLogisticsBean wraps a single ProdInfoResItem, so both response beans share
 * these nested classes. The two toString methods first ask Robust's PatchProxy whether a patch
 * replaces them, and otherwise format the fields in a fixed order.
 */
package cn.fenvonix.dc.bean.presale;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.List;

/**
 * Unlike the wrapper beans, it does not extend BaseBean; MaotaiOrderDetailBean holds one as its
 * data.
 */
public class MaotaiDetailItem implements Serializable{
    /**
     * Static, so every instance shares it and Java serialization leaves it out; toString hands it
     * to PatchProxy.proxy.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private String address;
    private String arrivalTime;
    private String consignee;
    private String consumerLinkCode;
    /**
     * An int that reads 0 until set; this class attaches no meaning to particular values.
     */
    private int consumerLinkCodeStatus;
    private String customerRemark;
    private String finishTime;
    private String idCard;
    private String memberCardLevel;
    private String memberCardLevelName;
    private String memberId;
    private String memberVipCardNo;
    private String mobPhoneNum;
    /**
     * The order's lines, stored by reference. If it is null, toString prints null for it.
     */
    private List<OrderButlerItem> orderButlerItemResList;
    private String orderDetailTips;
    private String orderNo;
    private String orderSkuMsgTips;
    private String orderStatus;
    private String orderStatusName;
    private String orderTime;
    private String orderType;
    private String orderTypeName;
    private String payName;
    private String payTime;
    /**
     * Kept as text, like totalPayAmount. Neither amount is computed from the other here.
     */
    private String realAmount;
    private String serialNo;
    /**
     * Defaults to false; nothing in this class ties it to consumerLinkCode or
     * consumerLinkCodeStatus.
     */
    private boolean showConsumerLinkCodeFlag;
    private String storeCode;
    private String storeName;
    private String totalPayAmount;
    private String verifyCode;

    public String getAddress() {
        return this.address;
    }

    public String getArrivalTime() {
        return this.arrivalTime;
    }

    public String getConsignee() {
        return this.consignee;
    }

    public String getConsumerLinkCode() {
        return this.consumerLinkCode;
    }

    public int getConsumerLinkCodeStatus() {
        return this.consumerLinkCodeStatus;
    }

    public String getCustomerRemark() {
        return this.customerRemark;
    }

    public String getFinishTime() {
        return this.finishTime;
    }

    public String getIdCard() {
        return this.idCard;
    }

    public String getMemberCardLevel() {
        return this.memberCardLevel;
    }

    public String getMemberCardLevelName() {
        return this.memberCardLevelName;
    }

    public String getMemberId() {
        return this.memberId;
    }

    public String getMemberVipCardNo() {
        return this.memberVipCardNo;
    }

    public String getMobPhoneNum() {
        return this.mobPhoneNum;
    }

    public List<OrderButlerItem> getOrderButlerItemResList() {
        return this.orderButlerItemResList;
    }

    public String getOrderDetailTips() {
        return this.orderDetailTips;
    }

    public String getOrderNo() {
        return this.orderNo;
    }

    public String getOrderSkuMsgTips() {
        return this.orderSkuMsgTips;
    }

    public String getOrderStatus() {
        return this.orderStatus;
    }

    public String getOrderStatusName() {
        return this.orderStatusName;
    }

    public String getOrderTime() {
        return this.orderTime;
    }

    public String getOrderType() {
        return this.orderType;
    }

    public String getOrderTypeName() {
        return this.orderTypeName;
    }

    public String getPayName() {
        return this.payName;
    }

    public String getPayTime() {
        return this.payTime;
    }

    public String getRealAmount() {
        return this.realAmount;
    }

    public String getSerialNo() {
        return this.serialNo;
    }

    public String getStoreCode() {
        return this.storeCode;
    }

    public String getStoreName() {
        return this.storeName;
    }

    public String getTotalPayAmount() {
        return this.totalPayAmount;
    }

    public String getVerifyCode() {
        return this.verifyCode;
    }

    /**
     * The boolean getter uses the is prefix, so the accessor pair is isShowConsumerLinkCodeFlag
     * and setShowConsumerLinkCodeFlag.
     */
    public boolean isShowConsumerLinkCodeFlag() {
        return this.showConsumerLinkCodeFlag;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setArrivalTime(String arrivalTime) {
        this.arrivalTime = arrivalTime;
    }

    public void setConsignee(String consignee) {
        this.consignee = consignee;
    }

    public void setConsumerLinkCode(String consumerLinkCode) {
        this.consumerLinkCode = consumerLinkCode;
    }

    public void setConsumerLinkCodeStatus(int consumerLinkCodeStatus) {
        this.consumerLinkCodeStatus = consumerLinkCodeStatus;
    }

    public void setCustomerRemark(String customerRemark) {
        this.customerRemark = customerRemark;
    }

    public void setFinishTime(String finishTime) {
        this.finishTime = finishTime;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public void setMemberCardLevel(String memberCardLevel) {
        this.memberCardLevel = memberCardLevel;
    }

    public void setMemberCardLevelName(String memberCardLevelName) {
        this.memberCardLevelName = memberCardLevelName;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setMemberVipCardNo(String memberVipCardNo) {
        this.memberVipCardNo = memberVipCardNo;
    }

    public void setMobPhoneNum(String mobPhoneNum) {
        this.mobPhoneNum = mobPhoneNum;
    }

    /**
     * Stores the caller's list itself, so later edits to that list show through the getter and in
     * toString.
     */
    public void setOrderButlerItemResList(List<OrderButlerItem> orderButlerItemResList) {
        this.orderButlerItemResList = orderButlerItemResList;
    }

    public void setOrderDetailTips(String orderDetailTips) {
        this.orderDetailTips = orderDetailTips;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setOrderSkuMsgTips(String orderSkuMsgTips) {
        this.orderSkuMsgTips = orderSkuMsgTips;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setOrderStatusName(String orderStatusName) {
        this.orderStatusName = orderStatusName;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public void setOrderTypeName(String orderTypeName) {
        this.orderTypeName = orderTypeName;
    }

    public void setPayName(String payName) {
        this.payName = payName;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public void setRealAmount(String realAmount) {
        this.realAmount = realAmount;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public void setShowConsumerLinkCodeFlag(boolean showConsumerLinkCodeFlag) {
        this.showConsumerLinkCodeFlag = showConsumerLinkCodeFlag;
    }

    public void setStoreCode(String storeCode) {
        this.storeCode = storeCode;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public void setTotalPayAmount(String totalPayAmount) {
        this.totalPayAmount = totalPayAmount;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    /**
     * Returns a patched string when PatchProxy reports support. Otherwise it lists the fields in a
     * fixed order that differs from declaration order, quoting each String field and leaving the
     * list, the boolean and the int unquoted.
     */
    @Override
    public String toString() {
        // Robust hot patch may supply a replacement result
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 808, new Class[0], String.class);
        // When true, all of the formatting below is skipped.
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // StringBuffer is synchronized. A new one is made on each call, so calls share no buffer.
        StringBuffer stringBuffer = new StringBuffer("MaotaiDetailItem{");
        // A null String field still gets its quotes. For example, orderNo "A1" with verifyCode
        // unset prints as orderNo='A1', verifyCode='null'.
        stringBuffer.append("orderNo='").append(this.orderNo).append('\'');
        stringBuffer.append(", verifyCode='").append(this.verifyCode).append('\'');
        stringBuffer.append(", storeCode='").append(this.storeCode).append('\'');
        stringBuffer.append(", storeName='").append(this.storeName).append('\'');
        stringBuffer.append(", consignee='").append(this.consignee).append('\'');
        stringBuffer.append(", mobPhoneNum='").append(this.mobPhoneNum).append('\'');
        stringBuffer.append(", orderType='").append(this.orderType).append('\'');
        stringBuffer.append(", orderTypeName='").append(this.orderTypeName).append('\'');
        stringBuffer.append(", memberId='").append(this.memberId).append('\'');
        stringBuffer.append(", orderTime='").append(this.orderTime).append('\'');
        stringBuffer.append(", finishTime='").append(this.finishTime).append('\'');
        stringBuffer.append(", payTime='").append(this.payTime).append('\'');
        stringBuffer.append(", arrivalTime='").append(this.arrivalTime).append('\'');
        stringBuffer.append(", customerRemark='").append(this.customerRemark).append('\'');
        stringBuffer.append(", address='").append(this.address).append('\'');
        stringBuffer.append(", orderStatus='").append(this.orderStatus).append('\'');
        stringBuffer.append(", orderStatusName='").append(this.orderStatusName).append('\'');
        stringBuffer.append(", idCard='").append(this.idCard).append('\'');
        // Appended through the list's own toString; for JDK lists each element is rendered by
        // OrderButlerItem.toString, as in [OrderButlerItem{...}, OrderButlerItem{...}]. A null
        // list prints null with no quotes.
        stringBuffer.append(", orderButlerItemResList=").append(this.orderButlerItemResList);
        stringBuffer.append(", orderDetailTips='").append(this.orderDetailTips).append('\'');
        stringBuffer.append(", payName='").append(this.payName).append('\'');
        stringBuffer.append(", totalPayAmount='").append(this.totalPayAmount).append('\'');
        stringBuffer.append(", realAmount='").append(this.realAmount).append('\'');
        stringBuffer.append(", memberVipCardNo='").append(this.memberVipCardNo).append('\'');
        stringBuffer.append(", serialNo='").append(this.serialNo).append('\'');
        stringBuffer.append(", consumerLinkCode='").append(this.consumerLinkCode).append('\'');
        stringBuffer.append(", memberCardLevel='").append(this.memberCardLevel).append('\'');
        stringBuffer.append(", memberCardLevelName='").append(this.memberCardLevelName).append('\'');
        // The boolean prints as true or false and the int as a decimal, so an untouched instance
        // ends with showConsumerLinkCodeFlag=false, consumerLinkCodeStatus=0.
        stringBuffer.append(", showConsumerLinkCodeFlag=").append(this.showConsumerLinkCodeFlag);
        stringBuffer.append(", consumerLinkCodeStatus=").append(this.consumerLinkCodeStatus);
        // The closing brace ends the text; no superclass string follows, since this class extends
        // only Object.
        stringBuffer.append('}');
        return stringBuffer.toString();
    }

    /**
     * One product line of the order. saleNum is an int while every price is a String, so the
     * caller must compute a total such as saleNum 3 times unitPrice "12.00" = 36.00.
     * saleTotalMoney is only stored and is never checked against that product.
     */
    public static class OrderButlerItem implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private String barcode;
        /**
         * A plain list of identity strings. Nothing here links it to prodInfoResList or requires
         * the two lists to have the same size.
         */
        private List<String> itemIdentitys;
        private String orderNo;
        /**
         * Per-item detail entries, held by reference; toString does not print them.
         */
        private List<ProdInfoResItem> prodInfoResList;
        private String productId;
        private String productImageUrl;
        private String productName;
        private String promoPrice;
        private int saleNum;
        private String saleTotalMoney;
        private String skuId;
        private String unitPrice;

        public String getBarcode() {
            return this.barcode;
        }

        public List<String> getItemIdentitys() {
            return this.itemIdentitys;
        }

        public String getOrderNo() {
            return this.orderNo;
        }

        public List<ProdInfoResItem> getProdInfoResList() {
            return this.prodInfoResList;
        }

        public String getProductId() {
            return this.productId;
        }

        public String getProductImageUrl() {
            return this.productImageUrl;
        }

        public String getProductName() {
            return this.productName;
        }

        public String getPromoPrice() {
            return this.promoPrice;
        }

        public int getSaleNum() {
            return this.saleNum;
        }

        public String getSaleTotalMoney() {
            return this.saleTotalMoney;
        }

        public String getSkuId() {
            return this.skuId;
        }

        public String getUnitPrice() {
            return this.unitPrice;
        }

        public void setBarcode(String barcode) {
            this.barcode = barcode;
        }

        public void setItemIdentitys(List<String> itemIdentitys) {
            this.itemIdentitys = itemIdentitys;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public void setProdInfoResList(List<ProdInfoResItem> prodInfoResList) {
            this.prodInfoResList = prodInfoResList;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }

        public void setProductImageUrl(String productImageUrl) {
            this.productImageUrl = productImageUrl;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public void setPromoPrice(String promoPrice) {
            this.promoPrice = promoPrice;
        }

        public void setSaleNum(int saleNum) {
            this.saleNum = saleNum;
        }

        public void setSaleTotalMoney(String saleTotalMoney) {
            this.saleTotalMoney = saleTotalMoney;
        }

        public void setSkuId(String skuId) {
            this.skuId = skuId;
        }

        public void setUnitPrice(String unitPrice) {
            this.unitPrice = unitPrice;
        }

        /**
         * Follows the same patch-first pattern as the outer class. The fallback prints the scalar
         * fields and itemIdentitys but leaves out prodInfoResList.
         */
        @Override
        public String toString() {
            // Robust hot patch may supply a replacement result
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 809, new Class[0], String.class);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
            StringBuffer stringBuffer = new StringBuffer("OrderButlerItem{");
            stringBuffer.append("orderNo='").append(this.orderNo).append('\'');
            stringBuffer.append(", productImageUrl='").append(this.productImageUrl).append('\'');
            stringBuffer.append(", productId='").append(this.productId).append('\'');
            stringBuffer.append(", skuId='").append(this.skuId).append('\'');
            stringBuffer.append(", productName='").append(this.productName).append('\'');
            // saleNum is an int, so it prints without quotes, e.g. saleNum=2.
            stringBuffer.append(", saleNum=").append(this.saleNum);
            stringBuffer.append(", unitPrice='").append(this.unitPrice).append('\'');
            stringBuffer.append(", promoPrice='").append(this.promoPrice).append('\'');
            // The whole list sits inside quotes, so two identities a and b print as
            // itemIdentitys='[a, b]', with the list's own brackets inside the quotes.
            stringBuffer.append(", itemIdentitys='").append(this.itemIdentitys).append('\'');
            stringBuffer.append(", saleTotalMoney='").append(this.saleTotalMoney).append('\'');
            stringBuffer.append(", barcode='").append(this.barcode).append('\'');
            stringBuffer.append('}');
            return stringBuffer.toString();
        }
    }

    /**
     * A per-item record with five String fields. It has no toString, so it prints in Object's
     * default form wherever it is appended. MaotaiLogisticsBean also uses it on its own as its
     * data.
     */
    public static class ProdInfoResItem implements Serializable {
        /**
         * Static, so it is not part of the serialized state of ProdInfoResItem.
         */
        public static ChangeQuickRedirect changeQuickRedirect;
        private String bottleCode;
        private String bottleItemIdentity;
        private String itemIdentity;
        private String prodBatch;
        private String prodDate;

        public String getBottleCode() {
            return this.bottleCode;
        }

        public String getBottleItemIdentity() {
            return this.bottleItemIdentity;
        }

        public String getItemIdentity() {
            return this.itemIdentity;
        }

        public String getProdBatch() {
            return this.prodBatch;
        }

        public String getProdDate() {
            return this.prodDate;
        }

        public void setBottleCode(String bottleCode) {
            this.bottleCode = bottleCode;
        }

        public void setBottleItemIdentity(String bottleItemIdentity) {
            this.bottleItemIdentity = bottleItemIdentity;
        }

        public void setItemIdentity(String itemIdentity) {
            this.itemIdentity = itemIdentity;
        }

        public void setProdBatch(String prodBatch) {
            this.prodBatch = prodBatch;
        }

        public void setProdDate(String prodDate) {
            this.prodDate = prodDate;
        }
    }
}
