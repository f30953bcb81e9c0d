/*
 * Serializable holder for the version data a BaseBean carries in its version field: string fields
 * such as android_app_url, message, ok_btn, cancel_btn, pack_md5 and update_source_type, an int
 * update_type and a nested PatchVersionBean. It only stores what it is given; nothing here
 * validates the URL, compares the checksum string or acts on update_type.
 */
package cn.fenvonix.dc.bean.base;

import cn.fenvonix.dc.third.hotfix.PatchVersionBean;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

public class VersionBean implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String android_app_url;
    /**
     * Stays null unless setApp_patch is called; getApp_patch returns the same reference it was
     * given.
     */
    private PatchVersionBean app_patch;
    private String cancel_btn;
    private String message;
    private String ok_btn;
    private String pack_md5;
    private String update_source_type;
    /**
     * The only int field; the others are strings kept exactly as set.
     */
    private int update_type;

    public String getAndroid_app_url() {
        return android_app_url;
    }

    public PatchVersionBean getApp_patch() {
        return app_patch;
    }

    public String getCancel_btn() {
        return cancel_btn;
    }

    public String getMessage() {
        return message;
    }

    public String getOk_btn() {
        return ok_btn;
    }

    public String getPack_md5() {
        return pack_md5;
    }

    public String getUpdate_source_type() {
        return update_source_type;
    }

    public int getUpdate_type() {
        return update_type;
    }

    public void setAndroid_app_url(String android_app_url) {
        this.android_app_url = android_app_url;
    }

    public void setApp_patch(PatchVersionBean app_patch) {
        this.app_patch = app_patch;
    }

    public void setCancel_btn(String cancel_btn) {
        this.cancel_btn = cancel_btn;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setOk_btn(String ok_btn) {
        this.ok_btn = ok_btn;
    }

    public void setPack_md5(String pack_md5) {
        this.pack_md5 = pack_md5;
    }

    public void setUpdate_source_type(String update_source_type) {
        this.update_source_type = update_source_type;
    }

    public void setUpdate_type(int update_type) {
        this.update_type = update_type;
    }

}
