/*
 * Serializable record for one site: its id, location name and code, locked, sellable and total
 * stock counts, plus a checked flag that the site selection list uses to mark the chosen row.
 */
package cn.fenvonix.dc.ui.renting;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

/**
 * class note：站点数据结构
 *
 * @ClassName: {@link RentStockResponseEntity}
 * @PackageName: cn.fenvonix.dc.ui.renting
 */
public class RentStockResponseEntity implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Defaults to false; AddressAdapter's click handler sets it on one entity after clearing the
     * rest, and RentingAddressSelectItemView reads it to pick the selected or unselected icon. It
     * is not transient, so it is part of the serialized state.
     */
    private boolean checked;


    private int id;
    /**
     * 地点
     */
    private String location;
    /**
     * 地点code
     */
    private String locationCode;
    /**
     * 锁定量
     */
    private int lockStock;
    /**
     * 可售量
     */
    private int saleStock;
    /**
     * 总量
     */
    private int totalStock;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getLocationCode() {
        return locationCode;
    }

    public void setLocationCode(String locationCode) {
        this.locationCode = locationCode;
    }

    public int getLockStock() {
        return lockStock;
    }

    public void setLockStock(int lockStock) {
        this.lockStock = lockStock;
    }

    public int getSaleStock() {
        return saleStock;
    }

    public void setSaleStock(int saleStock) {
        this.saleStock = saleStock;
    }

    public int getTotalStock() {
        return totalStock;
    }

    public void setTotalStock(int totalStock) {
        this.totalStock = totalStock;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

}
