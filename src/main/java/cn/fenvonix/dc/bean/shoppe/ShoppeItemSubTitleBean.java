/*
 * Subtitle row of item type 10; as a leaf entry it returns null from getList and holds no data of
 * its own.
 */
package cn.fenvonix.dc.bean.shoppe;

import cn.fenvonix.dc.bean.base.ISection;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public class ShoppeItemSubTitleBean extends ShoppeBaseBean implements ISection {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public List<ISection> getList() {
        return null;
    }

    @Override
    public int getListItemType() {
        return SHOPPE_INDEX_TYPE_SUB_TITLE;
    }
}
