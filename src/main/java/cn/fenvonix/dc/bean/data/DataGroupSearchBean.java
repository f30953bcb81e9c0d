/*
 * Search response for a single group: unlike DataGroupRankBean, data is one GroupData object
 * rather than a list, and there is no pagination. The GroupData holds three comp/rate/self
 * triples, prefixed gain_, gainperc_ and paid_, plus shopped_id and shopped_snam, all as strings
 * kept exactly as set.
 */
package cn.fenvonix.dc.bean.data;

import cn.fenvonix.dc.bean.base.BaseBean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;

public class DataGroupSearchBean extends BaseBean {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * A single object, null until setData is called, so callers must check it before reading any
     * triple.
     */
    private GroupData data;

    public GroupData getData() {
        return data;
    }

    public void setData(GroupData data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // A Robust patch loaded for this method returns its string here and skips the body.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 663, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // GroupData has no toString, so data prints as class name and hash, for example
        // DataGroupSearchBean{data=…GroupData@…} BaseBean{code=200, message='ok'}.
        return "DataGroupSearchBean{" +
                "data=" + data +
                "} " + super.toString();
    }

    /**
     * Same simple name as DataGroupRankBean.GroupData but a separate type with different fields,
     * so the two cannot be assigned to each other.
     */
    public static class GroupData implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private String gain_comp;
        private String gain_rate;
        private String gain_self;
        /**
         * Each prefix has its own comp, rate and self fields; no method relates rate to comp and
         * self, so callers get the values exactly as they were set.
         */
        private String gainperc_comp;
        private String gainperc_rate;
        private String gainperc_self;
        private String paid_comp;
        private String paid_rate;
        private String paid_self;
        /**
         * Uses the same key names as DataGroupRankBean.GroupData; nothing here links the two.
         */
        private String shopped_id;
        private String shopped_snam;

        public String getGain_comp() {
            return gain_comp;
        }

        public String getGain_rate() {
            return gain_rate;
        }

        public String getGain_self() {
            return gain_self;
        }

        public String getGainperc_comp() {
            return gainperc_comp;
        }

        public String getGainperc_rate() {
            return gainperc_rate;
        }

        public String getGainperc_self() {
            return gainperc_self;
        }

        public String getPaid_comp() {
            return paid_comp;
        }

        public String getPaid_rate() {
            return paid_rate;
        }

        public String getPaid_self() {
            return paid_self;
        }

        public String getShopped_id() {
            return shopped_id;
        }

        public String getShopped_snam() {
            return shopped_snam;
        }

        public void setGain_comp(String gain_comp) {
            this.gain_comp = gain_comp;
        }

        public void setGain_rate(String gain_rate) {
            this.gain_rate = gain_rate;
        }

        public void setGain_self(String gain_self) {
            this.gain_self = gain_self;
        }

        public void setGainperc_comp(String gainperc_comp) {
            this.gainperc_comp = gainperc_comp;
        }

        public void setGainperc_rate(String gainperc_rate) {
            this.gainperc_rate = gainperc_rate;
        }

        public void setGainperc_self(String gainperc_self) {
            this.gainperc_self = gainperc_self;
        }

        public void setPaid_comp(String paid_comp) {
            this.paid_comp = paid_comp;
        }

        public void setPaid_rate(String paid_rate) {
            this.paid_rate = paid_rate;
        }

        public void setPaid_self(String paid_self) {
            this.paid_self = paid_self;
        }

        public void setShopped_id(String shopped_id) {
            this.shopped_id = shopped_id;
        }

        public void setShopped_snam(String shopped_snam) {
            this.shopped_snam = shopped_snam;
        }

    }

}
