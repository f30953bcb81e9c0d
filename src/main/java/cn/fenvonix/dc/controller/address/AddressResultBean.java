/*
 * Serializable holder for one address selection. It keeps a status, the province, city and area
 * ids, and lastId, the id of the level requested most recently.
 */
package cn.fenvonix.dc.controller.address;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

/**
 * <b>功能描述：</b>地址选择<br/>
 * <b>使用说明：</b>地址选择<br/>
 * <b>注意事项：</b>地址选择<br/>
 */
public class AddressResultBean implements Serializable {

    public static ChangeQuickRedirect changeQuickRedirect;

    //成功
    public static final int STATUS_SUCCESS = 0;
    //失败
    public static final int STATUS_FAIL = -1;

    //运行返回
    private int status = STATUS_FAIL;
    /**
     * 省id
     */
    private String provinceId;
    /**
     * 市id
     */
    private String cityId;
    /**
     * 区域id
     */
    private String areaId;

    /**
     * 最终id
     */
    private String lastId;


    public String getAreaId() {
        return areaId;
    }

    public String getCityId() {
        return cityId;
    }

    public String getLastId() {
        return lastId;
    }

    public String getProvinceId() {
        return provinceId;
    }

    /**
     * Reads STATUS_FAIL until changed. AddressController sets STATUS_SUCCESS only after the area
     * level loads, and reset sets it back to STATUS_FAIL.
     */
    public int getStatus() {
        return status;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public void setLastId(String lastId) {
        this.lastId = lastId;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
