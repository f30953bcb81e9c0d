/*
 * Holds a store's name and info text through plain accessors, with no checks or derived values.
 */
package cn.fenvonix.dc.bean.goods;

import java.io.Serializable;

/**
 * 商品所属门店
 */
public class StoreInfoBean implements Serializable {

    private String name;
    private String info;

    public String getInfo() {
        return info;
    }

    public String getName() {
        return name;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setName(String name) {
        this.name = name;
    }
}
