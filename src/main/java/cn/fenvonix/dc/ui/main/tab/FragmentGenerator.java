/*
 * Declares two ways to create a tab fragment, both implemented by FragmentFactory.
 */
package cn.fenvonix.dc.ui.main.tab;

import android.support.v4.app.Fragment;

public interface FragmentGenerator {
    //通过Class生成Fragment
    Fragment genTabFragment(Class<? extends Fragment> clazz);

    //通过名称生成Fragment
    Fragment genTabFragment(String fragmentName);
}
