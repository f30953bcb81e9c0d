/*
 * Describes one selectable list entry by a title and an action type, and gives that action type to
 * the ISection contract as the entry's list item type.
 */
package cn.fenvonix.dc.bean.mini;

import cn.fenvonix.dc.bean.base.ISection;

public class MiniSelectData implements ISection {

    private static final long serialVersionUID = 7147248852200615537L;
    private String mTitle;
    private int mActionType;

    public int getActionType() {
        return mActionType;
    }

    /**
     * Returns the same value as getActionType, which is 0 until setActionType runs.
     */
    @Override
    public int getListItemType() {
        return mActionType;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setActionType(int actionType) {
        mActionType = actionType;
    }

    public void setTitle(String title) {
        mTitle = title;
    }


}
