/*
 * Describes one tab: its tag, label, icons and the fragment shown as its page.
 */
package cn.fenvonix.dc.ui.main.tab;

import android.support.v4.app.Fragment;

import java.io.Serializable;

public interface ITabItem extends Serializable {
    String getTabTag();

    String getTabName();

    String getTabIcon();

    int getDefaultIcon();

    Fragment getFragment();
}
