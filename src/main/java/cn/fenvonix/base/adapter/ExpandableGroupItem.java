/*
 * Gives ExpandableGroupAdapter access to a group's child list.
 */
package cn.fenvonix.base.adapter;

import java.util.List;

/**
 * 实现该接口的类，可以在适配器中找到子数据
 */
public interface ExpandableGroupItem<T> {
    public List<T> getList();
    public void setList(List<T> list);
}
