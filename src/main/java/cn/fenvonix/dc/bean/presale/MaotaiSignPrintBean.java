/*
 * Payload for the signed verification receipt: a BaseBean wrapper holding one DataSignBean.
 * DataSignBean reuses every DataBean field and adds the buyer's ID number and name plus two
 * identity strings. It also redeclares memberVipCardNo, payName and serialNo and overrides their
 * accessors, so for these objects those values live in the subclass fields and the inherited ones
 * stay unset.
 */
package cn.fenvonix.dc.bean.presale;

import cn.fenvonix.dc.bean.base.BaseBean;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

public class MaotaiSignPrintBean extends BaseBean{
    public static ChangeQuickRedirect changeQuickRedirect;

    private DataSignBean data;

    public DataSignBean getData() {
        return data;
    }

    public void setData(DataSignBean data) {
        this.data = data;
    }

    /**
     * Because the accessors below override the parent's, code holding this object as a DataBean
     * still reads and writes the subclass values.
     */
    public static class DataSignBean extends MaotaiPrintBean.DataBean implements Serializable{
        public static ChangeQuickRedirect changeQuickRedirect;
        private String idNo;
        private String name;
        private String bottleItemIdentities;
        private String itemIdentitys;
        /**
         * These three fields hide the DataBean fields of the same name; only the overriding
         * accessors here reach them.
         */
        private String memberVipCardNo;
        private String payName;
        private String serialNo;

        public String getIdNo() {
            return idNo;
        }

        public String getName() {
            return name;
        }

        public String getBottleItemIdentities() {
            return bottleItemIdentities;
        }

        public String getItemIdentitys() {
            return itemIdentitys;
        }

        @Override
        public String getMemberVipCardNo() {
            return memberVipCardNo;
        }

        @Override
        public String getPayName() {
            return payName;
        }

        @Override
        public String getSerialNo() {
            return serialNo;
        }

        public void setIdNo(String idNo) {
            this.idNo = idNo;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setBottleItemIdentities(String bottleItemIdentities) {
            this.bottleItemIdentities = bottleItemIdentities;
        }

        public void setItemIdentitys(String itemIdentitys) {
            this.itemIdentitys = itemIdentitys;
        }

        @Override
        public void setMemberVipCardNo(String memberVipCardNo) {
            this.memberVipCardNo = memberVipCardNo;
        }

        @Override
        public void setPayName(String payName) {
            this.payName = payName;
        }

        @Override
        public void setSerialNo(String serialNo) {
            this.serialNo = serialNo;
        }
    }
}
