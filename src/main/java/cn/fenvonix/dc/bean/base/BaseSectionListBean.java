/*
 * Abstract list response: adds a lazily created item list to BaseBean, filled by addData and
 * addDataList, while getList from ISectionToList is left for each subclass to supply.
 */
package cn.fenvonix.dc.bean.base;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表数据的基bean
 *
 * @param <T> 列表中每个item的类型
 */
public abstract class BaseSectionListBean<T extends ISection> extends BaseBean implements ISectionToList<T> {
    private static final long serialVersionUID = 6763748696951434672L;

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 每个bean  数据结构相同 封装一层 该数据
     */
    private List<T> mDataList;

    /**
     * 追加一条数据 为空时忽略
     */
    public void addData(T data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 657, new Class[]{ISection.class}, void.class).isSupported) {
            return;
        }
        if (mDataList != null) {
            if (data == null) {
                return;
            }

        } else {
            // The list is created even when data is null, so addData(null) on a fresh bean leaves
            // an empty list rather than null.
            mDataList = new ArrayList<>();
            if (data == null) {
                return;
            }
        }
        mDataList.add(data);
    }

    /**
     * 追加数据
     */
    public void addDataList(List<T> dataList) {
        if (PatchProxy.proxy(new Object[]{dataList}, this, changeQuickRedirect, false, 656, new Class[]{List.class}, void.class).isSupported) {
            return;
        }
        if (mDataList != null) {
            if (dataList != null) {
                mDataList.addAll(dataList);
            }

        } else {
            // With no list yet, the caller's list itself is adopted, not copied, so later addData
            // calls append into it; a null argument leaves mDataList null.
            setDataList(dataList);
        }

    }

    public List<T> getDataList() {
        return mDataList;
    }

    public void setDataList(List<T> data) {
        mDataList = data;
    }
}
