/*
 * Plain holder for one tab's tag, name, icon string, fallback icon resource and fragment. It is
 * filled through setters and read through both the ITabItem getters and its own getters over the
 * same fields.
 */
package cn.fenvonix.dc.ui.main.tab;

import android.support.v4.app.Fragment;

import cn.fenvonix.dc.R;

import com.meituan.robust.ChangeQuickRedirect;

public class TabItem implements ITabItem {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String m_Tag; //Tag唯一标识
    private String m_Name;//tab名称
    private String m_Icon;//tab图标
    private int m_DefaultIcon;//默认Icon值
    private Fragment m_Fragment;

    @Override
    public String getTabTag() {
        return m_Tag;
    }

    @Override
    public String getTabName() {
        return m_Name;
    }

    @Override
    public String getTabIcon() {
        return m_Icon;
    }

    @Override
    public int getDefaultIcon() {
        // Zero marks an unset icon, so an item whose setDefaultIcon was never called, or was
        // called with 0, shows the launcher icon.
        return m_DefaultIcon == 0 ? R.mipmap.ic_launcher : m_DefaultIcon;
    }

    @Override
    public Fragment getFragment() {
        return m_Fragment;
    }

    /**
     * Returns the same field as getTabTag; getName and getIcon likewise mirror getTabName and
     * getTabIcon.
     */
    public String getTag() {
        return m_Tag;
    }

    public void setTag(String tag) {
        m_Tag = tag;
    }

    public String getName() {
        return m_Name;
    }

    public void setName(String name) {
        m_Name = name;
    }

    public String getIcon() {
        return m_Icon;
    }

    public void setIcon(String icon) {
        m_Icon = icon;
    }

    public void setDefaultIcon(int defaultIcon) {
        this.m_DefaultIcon = defaultIcon;
    }

    public void setFragment(Fragment fragment) {
        m_Fragment = fragment;
    }
}
