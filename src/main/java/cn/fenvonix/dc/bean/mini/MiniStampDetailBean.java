/*
 * Wraps a coupon detail result: a view string plus a MiniStampDetailEntity, which holds a status
 * name and an ordered list of StampDetailItemEntity key/value rows. Nothing here joins or checks
 * the rows, so callers read the list as it was set. MiniStampDetailData can carry a single one of
 * these rows.
 */
package cn.fenvonix.dc.bean.mini;

import cn.fenvonix.dc.bean.base.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * 券详情
 */
public class MiniStampDetailBean extends BaseBean {

    private MiniStampDetailEntity data;
    private String                view;

    public MiniStampDetailEntity getData() {
        return data;
    }

    public String getView() {
        return view;
    }

    public void setData(MiniStampDetailEntity data) {
        this.data = data;
    }

    public void setView(String view) {
        this.view = view;
    }

    public static class MiniStampDetailEntity implements Serializable {
        private static final long            serialVersionUID = 807457299451003312L;
        /**
         * Null until set, and the list reference is kept as given, not copied.
         */
        private List<StampDetailItemEntity>  detailItemList;
        private String                       statusName;

        public List<StampDetailItemEntity> getDetailItemList() {
            return detailItemList;
        }

        public String getStatusName() {
            return statusName;
        }

        public void setDetailItemList(List<StampDetailItemEntity> detailItemList) {
            this.detailItemList = detailItemList;
        }

        public void setStatusName(String statusName) {
            this.statusName = statusName;
        }
    }


    /**
     * One detail row as a key and a value, both text. This is the row type that
     * MiniStampDetailData holds.
     */
    public static class StampDetailItemEntity implements Serializable {

        private static final long serialVersionUID = -1665227594089339154L;
        private String            key;
        private String            value;

        public String getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

}
