/*
 * Carries the usage conditions of a coupon: a list of MiniStampTermEntity terms plus a view
 * string. Each term names an item by id, by display name and by an int type.
 */
package cn.fenvonix.dc.bean.mini;

import cn.fenvonix.dc.bean.base.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * 券使用条件
 */
public class MiniStampTermBean extends BaseBean {

    /**
     * Null until set, and the caller's list is stored as is.
     */
    private List<MiniStampTermEntity> data;
    private String                    view;

    public List<MiniStampTermEntity> getData() {
        return data;
    }

    public String getView() {
        return view;
    }

    public void setData(List<MiniStampTermEntity> data) {
        this.data = data;
    }

    public void setView(String view) {
        this.view = view;
    }

    public static class MiniStampTermEntity implements Serializable {

        private static final long serialVersionUID = -1091272565718266885L;
        private String            itemId;
        private String            itemName;
        /**
         * Primitive int, so an unset type reads as 0 rather than null. The meaning of each value
         * is not fixed in this class.
         */
        private int               itemType;

        public String getItemId() {
            return itemId;
        }

        public String getItemName() {
            return itemName;
        }

        public int getItemType() {
            return itemType;
        }

        public void setItemId(String itemId) {
            this.itemId = itemId;
        }

        public void setItemName(String itemName) {
            this.itemName = itemName;
        }

        public void setItemType(int itemType) {
            this.itemType = itemType;
        }
    }

}
