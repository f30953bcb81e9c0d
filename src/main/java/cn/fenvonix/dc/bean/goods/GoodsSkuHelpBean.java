/*
 * add appends a SKU and adds its qty to totalCount; adding through getList skips the total.
 */
package cn.fenvonix.dc.bean.goods;

import java.util.ArrayList;
import java.util.List;

/**
 * The SKUs that carry one combination of attribute tokens, and their stock summed.
 */
public class GoodsSkuHelpBean {

    private List<SkuBean> list = new ArrayList<>();
    private int totalCount;

    public void add(SkuBean sku) {
        list.add(sku);
        // A null sku is appended first, then throws here.
        totalCount += sku.getQty();
    }

    public List<SkuBean> getList() {
        return list;
    }

    public int getTotalCount() {
        return totalCount;
    }
}
