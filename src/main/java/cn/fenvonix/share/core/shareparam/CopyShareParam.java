/*
 * Share parameter for copying: its factory puts the given URL into the bundle under COPY_URL, and
 * parceling is inherited unchanged from the base class.
 */
package cn.fenvonix.share.core.shareparam;

import android.os.Parcel;

/**
 * copy share param , for copy
 *
 */
public class CopyShareParam extends BaseShareParam {

    public static final String COPY_URL = "copy_url";

    /**
     * A null or empty url leaves COPY_URL absent from the bundle, because addParams skips it.
     */
    public static CopyShareParam createTextInfo(String url) {
        CopyShareParam copyInfo = new CopyShareParam();
        BaseShareParam.addParams(copyInfo.params, COPY_URL, url);
        return copyInfo;
    }

    public CopyShareParam() {
    }

    public CopyShareParam(Parcel in) {
        super(in);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    /**
     * Recreates instances from a Parcel through the constructor that reads the base bundle and
     * type.
     */
    public static final Creator<CopyShareParam> CREATOR = new Creator<CopyShareParam>() {
        @Override
        public CopyShareParam createFromParcel(Parcel source) {
            return new CopyShareParam(source);
        }

        @Override
        public CopyShareParam[] newArray(int size) {
            return new CopyShareParam[size];
        }
    };
}
