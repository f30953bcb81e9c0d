/*
 * Turns the patch library's progress into HotfixManager state and saved preferences. isFixing is
 * cleared on every path that ends a run: a failed list fetch, any apply result, or an exception. A
 * successful list fetch leaves the flag set, so the run stays open until onPatchApplied.
 */
package cn.fenvonix.dc.third.hotfix;

import android.content.Context;
import android.content.SharedPreferences;

import cn.fenvonix.common.log.Logger;
import cn.fenvonix.dc.DCApplication;

import com.meituan.robust.Patch;
import com.meituan.robust.RobustCallBack;

import java.util.List;

/**
 * 补丁执行结果: an applied patch is remembered as "1.5.7_&lt;patchNo&gt;" with its path (sent as
 * HTTP-PATCHNO from then on); a failed one is not tried again in this process. Either way the
 * fix run is over.
 */
public class PatchCallback implements RobustCallBack {

    private static final String TAG = "robust";
    private static final String APP_VERSION = "1.5.7";

    @Override
    public void onPatchListFetched(boolean result, boolean isNet, List<Patch> patches) {
        Logger.i(TAG, "onPatchListFetched:" + result);
        // Only a failure ends the run here; with a list, the library goes on to fetch and apply.
        if (!result) {
            HotfixManager.isFixing = false;
        }
    }

    @Override
    public void onPatchFetched(boolean result, boolean isNet, Patch patch) {
        Logger.i(TAG, "onPatchFetched:" + result + " " + patch.getName());
    }

    @Override
    public void onPatchApplied(boolean result, Patch patch) {
        Logger.i(TAG, "onPatchApplied:" + result + " " + patch.getName());
        if (result) {
            SharedPreferences.Editor editor = DCApplication.getInstance().getApplicationContext()
                    .getSharedPreferences(HotfixManager.PREFS_NAME, Context.MODE_PRIVATE).edit();
            // For example, patch "3" is saved as "1.5.7_3".
            editor.putString(HotfixManager.VERSION_KEY, APP_VERSION + "_" + patch.getName());
            // kept without ".jar", as Patch.setLocalPath takes it when the list is read back
            String path = patch.getLocalPath();
            // The path must end in ".jar"; for example, ".../patch/3.jar" is stored as
            // ".../patch/3".
            editor.putString(HotfixManager.PATH_KEY, path.substring(0, path.length() - ".jar".length()));
            editor.apply();
            HotfixManager.hotfixVersion = patch.getName();
        } else {
            // This is kept only in memory, so a restart clears it.
            HotfixManager.parchFailVersion = patch.getName();
        }
        HotfixManager.isFixing = false;
    }

    @Override
    public void logNotify(String log, String where) {
        Logger.i(TAG, where + ":" + log);
    }

    @Override
    public void exceptionNotify(Throwable throwable, String where) {
        Logger.e(TAG, where + ":" + throwable);
        // An exception anywhere ends the run, so a later fix attempt can start.
        HotfixManager.isFixing = false;
    }
}
