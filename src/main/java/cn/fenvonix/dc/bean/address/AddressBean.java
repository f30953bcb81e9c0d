/*
 * Response bean whose data is a list of AddressModel entries.
 */
package cn.fenvonix.dc.bean.address;

import cn.fenvonix.dc.bean.base.BaseBean;
import cn.fenvonix.widget.address.AddressModel;

import java.util.List;

/**
 * 下级区域列表
 */
public class AddressBean extends BaseBean {

    /**
     * Null until set; getData returns this same list, not a copy.
     */
    private List<AddressModel> data;

    public List<AddressModel> getData() {
        return data;
    }

    public void setData(List<AddressModel> data) {
        this.data = data;
    }
}
