/*
 * Posts an area id to the area endpoint and parses the reply as an AddressBean.
 */
package cn.fenvonix.dc.request.address;

import cn.fenvonix.dc.bean.address.AddressBean;
import cn.fenvonix.dc.request.base.BaseRequest;

public class AddressAreaRequest extends BaseRequest<AddressBean> {

    private String areaIdKey = "area_id";

    public AddressAreaRequest(String areaId) {
        super();
        // The id is sent as the post parameter named area_id.
        addPostParams(areaIdKey,areaId);
    }

    @Override
    public Class<AddressBean> getClazz() {
        return AddressBean.class;
    }

    @Override
    public String getServer() {
        return "https://api.store.example/area";
    }
}
