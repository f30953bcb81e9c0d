/*
 * Carries a list of name/value pairs through the IMergeData contract with merge type 3. getData
 * and getMergeData return the same list, and setData and setMergeData both replace it.
 */
package cn.fenvonix.dc.bean.goods;

import cn.fenvonix.dc.bean.base.BaseBean;
import cn.fenvonix.dc.bridge.core.concurrency.IMergeData;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;
import java.util.List;

/**
 * @Package： cn.fenvonix.dc.bean.goods
 * @ClassName: GoodsConfigBean
 */
public class GoodsConfigBean extends BaseBean implements IMergeData {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final int MERGE_TYPE_GOODS_CONFIG = 3;

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    @Override
    public List<DataBean> getMergeData() {
        return data;
    }

    @Override
    public int getType() {
        return MERGE_TYPE_GOODS_CONFIG;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    @Override
    public void setMergeData(Object data) {
        // The runtime check only confirms a List, so a list holding other element types is
        // accepted here and fails later when an element is read as DataBean; null is stored as is.
        this.data = (List<DataBean>) data;
    }

    public static class DataBean implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;

        private String name;
        private String value;

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
