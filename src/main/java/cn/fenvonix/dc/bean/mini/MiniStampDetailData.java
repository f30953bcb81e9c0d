/*
 * Puts one coupon detail row into a list section. The section has a title, an action type that
 * also serves as the ISection list item type, and the StampDetailItemEntity to show.
 */
package cn.fenvonix.dc.bean.mini;

import cn.fenvonix.dc.bean.base.ISection;

/**
 * 券详情
 *
 */
public class MiniStampDetailData implements ISection {

    private static final long serialVersionUID = -5742442842811133581L;
    private String            mTitle;
    private int               mActionType;
    /**
     * Holds the same object passed to setData, so a change made to the row through either
     * reference shows in both.
     */
    private MiniStampDetailBean.StampDetailItemEntity  mData;

    public int getActionType() {
        return mActionType;
    }

    public MiniStampDetailBean.StampDetailItemEntity getData() {
        return mData;
    }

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

    public void setData(MiniStampDetailBean.StampDetailItemEntity data) {
        mData = data;
    }

    public void setTitle(String title) {
        mTitle = title;
    }


}
