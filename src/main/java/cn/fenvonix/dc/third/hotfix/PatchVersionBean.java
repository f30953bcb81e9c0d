/*
 * Serializable holder for the server's description of one hot-fix patch. HotfixManager uses
 * patchNo to decide whether to start and to name the patch, packUrl to download it, and packMd5 to
 * verify it.
 */
package cn.fenvonix.dc.third.hotfix;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

public class PatchVersionBean implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Compared with equals against a lowercase hex digest, so it must be lowercase for
     * verification to pass.
     */
    private String packMd5;
    private String packUrl;
    private String patchDesc;
    /**
     * An empty value skips both of startPatch's skip checks, so a run always starts.
     */
    private String patchNo;
    private String patchSeq;
    private String versionNo;

    public String getPackMd5() {
        return packMd5;
    }

    public String getPackUrl() {
        return packUrl;
    }

    public String getPatchDesc() {
        return patchDesc;
    }

    public String getPatchNo() {
        return patchNo;
    }

    public String getPatchSeq() {
        return patchSeq;
    }

    public String getVersionNo() {
        return versionNo;
    }


    public void setPackMd5(String packMd5) {
        this.packMd5 = packMd5;
    }

    public void setPackUrl(String packUrl) {
        this.packUrl = packUrl;
    }

    public void setPatchDesc(String patchDesc) {
        this.patchDesc = patchDesc;
    }

    public void setPatchNo(String patchNo) {
        this.patchNo = patchNo;
    }

    public void setPatchSeq(String patchSeq) {
        this.patchSeq = patchSeq;
    }

    public void setVersionNo(String versionNo) {
        this.versionNo = versionNo;
    }
}
