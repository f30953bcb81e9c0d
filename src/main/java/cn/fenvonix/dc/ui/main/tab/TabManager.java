/*
 * Declares the edits to the tab list; TabController applies each one and then refreshes the views.
 */
package cn.fenvonix.dc.ui.main.tab;

import java.util.List;

public interface TabManager {
    //添加一个Tab
    public void addTab(TabItem tabItem);

    //批量添加Tab
    public void addTabs(List<TabItem> tabItems);

    //删除一个Tab
    public void removeTab(TabItem tabItem);

    //清除所有Tab
    public void clearTab();
}
