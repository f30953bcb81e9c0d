/*
 * Runs Robust hot-fixing as its PatchManipulate. startPatch decides whether to run and hands a new
 * instance to PatchExecutor, which then calls fetchPatchList, ensurePatchExist and verifyPatch. A
 * patch comes either from server info in a PatchVersionBean (number, URL, MD5) or, with no bean,
 * from a version and path stored in the robust_patch SharedPreferences. A missing file is
 * downloaded, checked against the MD5 and copied into the cache directory. The static isFixing
 * flag is raised by every constructor and lowered here only when there is nothing to download, the
 * download fails or the copy fails, and startPatch will not begin while it is raised.
 */
package cn.fenvonix.dc.third.hotfix;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import cn.fenvonix.common.log.Logger;
import cn.fenvonix.dc.DCApplication;
import cn.fenvonix.dc.third.hotfix.download.FileDownloader;
import cn.fenvonix.dc.third.hotfix.download.callback.DownloadCallback;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.Patch;
import com.meituan.robust.PatchExecutor;
import com.meituan.robust.PatchManipulate;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 热修复 -- 获取、下载并校验 Robust 补丁
 */
public class HotfixManager extends PatchManipulate {
    /**
     * Set by the Robust runtime when a patch redirects methods of this class. While it is null,
     * every PatchProxy check below falls through to the original body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String TAG = "robust";

    /**
     * Server patch info. It is null when startPatch got no bean, which makes fetchPatchList read
     * the stored version and path instead.
     */
    private PatchVersionBean patchBean;

    /**
     * Patch number that startPatch compares against, so a number recorded as failed is not tried
     * again.
     */
    public static volatile String parchFailVersion;
    /**
     * Stored as "prefix_number" and parsed by getPatchVersion. Together with PATH_KEY it is
     * removed by clearSpData.
     */
    static final String VERSION_KEY = "sp_hot_version";
    static final String PATH_KEY = "sp_path";
    static final String PREFS_NAME = "robust_patch";

    /**
     * Null means preferences have not been read yet. An empty string means no valid stored patch.
     */
    public static String hotfixVersion;//自身内存防止频繁读取sp
    /**
     * Checked first by startPatch, so a second run cannot start while this one has not reported a
     * failure here.
     */
    public static volatile boolean isFixing;

    /**
     * Building any instance marks a fix as running, so later startPatch calls return early until a
     * failure path clears the flag.
     */
    public HotfixManager() {
        isFixing = true;
    }

    public HotfixManager(PatchVersionBean patchVersionBean) {
        patchBean = patchVersionBean;
        isFixing = true;
    }

    /**
     * Called when the recorded patch file is gone. It removes the stored version and path with an
     * asynchronous apply and nulls the cache, so the next getPatchVersion rereads preferences.
     */
    private void clearSpData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1412, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        SharedPreferences memory = DCApplication.getInstance().getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = memory.edit();
        editor.remove(VERSION_KEY);
        editor.remove(PATH_KEY);
        editor.apply();
        hotfixVersion = null;
    }

    /**
     * Copies the source in 1 KB chunks and overwrites any existing target, creating its parent
     * directories first. A missing source throws a RuntimeException, which the catch in
     * verifyPatch handles like an IOException.
     */
    private void copyPatch(String sourceFile, String targetFile) throws IOException {
        if (PatchProxy.proxy(new Object[]{sourceFile, targetFile}, this, changeQuickRedirect, false, 1413, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        File file = new File(sourceFile);
        if (!file.exists()) {
            throw new RuntimeException("source patch does not exist ");
        }
        //create target file
        File tempFile = new File(targetFile);
        if (!tempFile.getParentFile().exists()) {
            tempFile.getParentFile().mkdirs();
        }
        InputStream is = new FileInputStream(file);
        // The nested finally blocks close the output before the input, and still close the input
        // if opening the output throws.
        try {
            OutputStream os = new FileOutputStream(tempFile);
            try {
                byte[] bs = new byte[1024];
                int len = 0;
                while ((len = is.read(bs)) > 0) {
                    os.write(bs, 0, len);
                }
            } finally {
                os.close();
            }
        } finally {
            is.close();
        }
    }

    /**
     * 得到补丁版本
     */
    public static String getPatchVersion() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1414, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        // Once set, the cached value is returned, so preferences are read only on the first call
        // or after clearSpData.
        if (hotfixVersion != null) {
            return hotfixVersion;
        }
        SharedPreferences memory = DCApplication.getInstance().getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String patchNo = memory.getString(VERSION_KEY, "");
        // For example, "1.5.7_3" yields "3". A value such as "1.5.6_3" has a different prefix, so
        // the stored entry is deleted and "" is cached.
        if (!TextUtils.isEmpty(patchNo) && patchNo.contains("_")) {
            String[] split = patchNo.split("_");
            // A value ending in "_" splits into one element because split drops trailing empty
            // strings, so hotfixVersion stays null.
            if (split.length > 1) {
                String version = split[0];
                hotfixVersion = split[1];
                if (!version.equals("1.5.7")) {
                    SharedPreferences.Editor editor = memory.edit();
                    editor.remove(VERSION_KEY);
                    editor.apply();
                    hotfixVersion = "";
                }
            }
        }

        // Null becomes "", so a missing version is cached too and callers never receive null.
        hotfixVersion = hotfixVersion == null ? "" : hotfixVersion;
        return hotfixVersion;
    }

    /**
     * Checks in order: the running flag, the failed patch number, then the applied patch number.
     * Only when none of them matches does it start PatchExecutor with a new instance. A null bean,
     * or one with an empty patchNo, always passes the last two checks, so the stored patch gets
     * loaded.
     */
    public static void startPatch(Context context, PatchVersionBean patchVersionBean) {
        if (PatchProxy.proxy(new Object[]{context, patchVersionBean}, null, changeQuickRedirect, true, 1408, new Class[]{Context.class, PatchVersionBean.class}, Void.TYPE).isSupported) {
            return;
        }
        String msg = "";
        if (isFixing) {
            Logger.i(TAG, "-----PatchExecutor,not go to start-----");
            return;
        } else if (!TextUtils.isEmpty(parchFailVersion) &&
                patchVersionBean != null &&
                !TextUtils.isEmpty(patchVersionBean.getPatchNo()) &&
                patchVersionBean.getPatchNo().equals(parchFailVersion)) {
            msg = "-----PatchExecutor,not start- because fail----";
        } else if (patchVersionBean != null
                && !TextUtils.isEmpty(patchVersionBean.getPatchNo())
                && patchVersionBean.getPatchNo().equals(getPatchVersion())) {
            msg = "-----PatchExecutor,not start- because already fix----";
        } else {
            // 1:首次启动本地无版本，传递的patchVersionBean为空
            // 2:前后打的跟服务器上的版本号不一样
            Logger.i(TAG, "-----PatchExecutor,start-----");
            new PatchExecutor(context, new HotfixManager(patchVersionBean), new PatchCallback()).start();
            return;
        }
        Logger.i(TAG, msg);

    }

    /**
     * Returns true as soon as the local file exists. Otherwise any stale record is cleared and the
     * patch is downloaded from its URL into a file named after the patch name plus ".jar".
     */
    @Override
    public boolean ensurePatchExist(final Patch patch) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{patch}, this, changeQuickRedirect, false, 1410, new Class[]{Patch.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }

        String filePath = patch.getLocalPath();
        // ".jar" 与 "null.jar" 表示本地没有记录补丁路径，不做本地检查
        if (!filePath.equals(".jar") && !filePath.equals("null.jar")) {
            if (new File(filePath).exists()) {
                Logger.i(TAG, "本地存在path>>>>>>");
                return true;
            }
            Logger.i(TAG, "本地无path，但有sp,清空数据>>>>>>");
            clearSpData();// 清除sp缓存
        }

        if (!TextUtils.isEmpty(patch.getUrl()) && !TextUtils.isEmpty(patch.getName())) {
            // A one-element array lets the anonymous callback hand back a result, because a
            // captured local variable must be effectively final.
            final boolean[] result = {false};
            FileDownloader.downloadFileWithSelfThread(patch.getUrl(),
                    new DownloadCallback(DCApplication.getInstance().getApplicationContext(), patch
                            .getName() + ".jar") {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onFailure(int statusCode, String message) {
                            if (PatchProxy.proxy(new Object[]{new Integer(statusCode), message}, this, changeQuickRedirect, false, 1415, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            Logger.i(TAG, "path下载失败case>>>>>>" + message);
                        }

                        @Override
                        public void onResponse(File response) {
                            if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 1416, new Class[]{File.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            if (response != null && response.exists()) {
                                Logger.i(TAG, "path下载成功后路径>>>>>>" + response.getAbsolutePath());
                                String absolutePath = response.getAbsolutePath();
                                // Cuts off the extension, so "/files/3.jar" becomes "/files/3".
                                // The ".jar"/"null.jar" checks above show that getLocalPath
                                // appends ".jar" again.
                                patch.setLocalPath(absolutePath.substring(0, absolutePath.lastIndexOf(".")));
                                result[0] = true;
                            }
                        }
                    });
            // result is read as soon as downloadFileWithSelfThread returns. It is true only if
            // onResponse has already run with an existing file; otherwise this fix run ends here.
            if (!result[0]) { // if patch file download failed
                isFixing = false;
            }
            return result[0];
        } else {
            Logger.i(TAG, "url null or name null>>>>>>");
            isFixing = false;
            return false;
        }
    }

    /**
     * Always returns exactly one patch with a fixed info class name. With no bean and an empty
     * stored version or path, the patch has no name, path or URL. ensurePatchExist then sees
     * "null.jar", finds no URL and returns false.
     */
    @Override
    public List<Patch> fetchPatchList(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 1409, new Class[]{Context.class}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        List<Patch> patches = new ArrayList<>();
        Patch patch = new Patch();
        if (patchBean == null) {
            Logger.i(TAG, "获取path列表 初始化>>>>>>");
            String version = getPatchVersion();
            String path = DCApplication.getInstance().getApplicationContext()
                    .getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                    .getString(PATH_KEY, "");
            if (!TextUtils.isEmpty(path) && !TextUtils.isEmpty(version)) {
                patch.setName(version);
                patch.setLocalPath(path);
            }
        } else {
            Logger.i(TAG, "获取path列表 传参>>>>>>");
            patch.setName(patchBean.getPatchNo());
            patch.setUrl(patchBean.getPackUrl());
            patch.setMd5(patchBean.getPackMd5());
        }
        patch.setPatchesInfoImplClassFullName("cn.fenvonix.dc.patch.PatchesInfoImpl");
        patches.add(patch);
        return patches;
    }

    /**
     * A non-empty expected MD5 must exactly equal the file's lowercase hex digest, or the file is
     * deleted and false is returned. An empty MD5 skips the check. On success the file is copied
     * to the temp path set on the patch.
     */
    @Override
    public boolean verifyPatch(Context context, Patch patch) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, patch}, this, changeQuickRedirect, false, 1411, new Class[]{Context.class, Patch.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (!TextUtils.isEmpty(patch.getMd5())) {//md5!=null
            Logger.i(TAG, "服务器的 MD5值>>>>>>" + patch.getMd5());
            String fileMD5 = PatchFileUtils.getFileMD5(new File(patch.getLocalPath()));
            if (TextUtils.isEmpty(fileMD5) || !fileMD5.equals(patch.getMd5())) {
                Logger.i(TAG, "验证失败，删除文件");
                PatchFileUtils.deleteFile(patch.getLocalPath());
                return false;
            } else {
                Logger.i(TAG, "patch文件 MD5值>>>>>>" + fileMD5);
            }
        }

        // TAG doubles as the directory name, giving "<cacheDir>/robust/patch".
        patch.setTempPath(context.getCacheDir() + File.separator + TAG + File.separator + "patch");
        try {
            copyPatch(patch.getLocalPath(), patch.getTempPath());
        } catch (Exception e) {
            e.printStackTrace();
            isFixing = false;//复制补丁失败，结束本次修复
            return false;
        }
        return true;
    }
}
