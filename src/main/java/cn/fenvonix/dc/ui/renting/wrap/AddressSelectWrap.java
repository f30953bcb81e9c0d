/*
 * Abstract section model for picking a return address. It holds an integer type, a list of
 * RentStockResponseEntity entries and a back-location name, all given at construction. It also
 * holds top and bottom margins, which start at 0 and are set afterwards through setters that
 * return this so they can be chained.
 */
package cn.fenvonix.dc.ui.renting.wrap;

import cn.fenvonix.dc.bean.base.ISection;
import cn.fenvonix.dc.ui.renting.RentStockResponseEntity;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public abstract class AddressSelectWrap implements ISection {
    public static ChangeQuickRedirect changeQuickRedirect;
    private int type;
    private int topMargin;
    private int bottomMargin;

    /**
     * Kept as the list passed in, with no copy. getList hands back that same list, so changes a
     * caller makes to it show up here, and it is null whenever null was passed.
     */
    private List<RentStockResponseEntity> list;

    private String backLocationName;

    public AddressSelectWrap(int type, List<RentStockResponseEntity> list, String backLocationName) {
        this.type = type;
        this.list = list;
        this.backLocationName = backLocationName;
    }

    public void setBackLocationName(String backLocationName) {
        this.backLocationName = backLocationName;
    }

    public String getBackLocationName() {
        return this.backLocationName;
    }

    public int getBottomMargin() {
        return bottomMargin;
    }

    public List<RentStockResponseEntity> getList() {
        return list;
    }

    public int getTopMargin() {
        return topMargin;
    }

    public int getType() {
        return type;
    }

    public void setList(List<RentStockResponseEntity> list) {
        this.list = list;
    }

    /**
     * Returns this so both margins can be chained onto a new instance, e.g.
     * setTopMargin(10).setBottomMargin(20); the other setters return void and cannot be chained.
     */
    public AddressSelectWrap setBottomMargin(int bottomMargin) {
        this.bottomMargin = bottomMargin;
        return this;
    }

    public AddressSelectWrap setTopMargin(int topMargin) {
        this.topMargin = topMargin;
        return this;
    }

    public void setType(int type) {
        this.type = type;
    }
}
