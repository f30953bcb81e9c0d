/*
 * Builds tab fragments by reflection. It either passes a class name to a shared utility or calls a
 * Class object's no-argument constructor. Both paths first offer the call to the patch hook.
 */
package cn.fenvonix.dc.ui.main.tab;

import android.content.Context;
import android.support.v4.app.Fragment;

import cn.fenvonix.common.utils.ClassUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class FragmentFactory implements FragmentGenerator {
    public static ChangeQuickRedirect changeQuickRedirect;

    private Context context;

    public FragmentFactory(Context context) {
        this.context = context;
    }

    @Override
    public Fragment genTabFragment(String fragmentName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{fragmentName}, this, changeQuickRedirect, false, 3342, new Class[]{String.class}, Fragment.class);
        if (result.isSupported) {
            return (Fragment) result.result;
        }
        // The cast throws ClassCastException if the utility returns an object that is not a
        // Fragment.
        return (Fragment) ClassUtils.newInstance(fragmentName);
    }

    @Override
    public Fragment genTabFragment(Class<? extends Fragment> clazz) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{clazz}, this, changeQuickRedirect, false, 3343, new Class[]{Class.class}, Fragment.class);
        if (result.isSupported) {
            return (Fragment) result.result;
        }
        // Needs an accessible no-argument constructor. On either failure the stack trace is
        // printed and null is returned, so callers must check for null.
        try {
            return clazz.newInstance();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return null;
    }
}
