/*
 * Share parameter for QQ image-and-text content, built by one factory that fills fixed literal
 * bundle keys; parceling is inherited unchanged.
 */
package cn.fenvonix.share.core.shareparam;

import android.os.Parcel;

/**
 * for qq share info
 *
 */
public class QqShareParam extends BaseShareParam {

    /**
     * Stores title, target URL, image URL and summary, each skipped when empty, and sets req_type
     * to 1 unconditionally; the base type field stays at 0.
     */
    public static QqShareParam createImageTextInfo(String title, String detailUrl, String imageUrl, String summary) {
        QqShareParam qqInfo = new QqShareParam();
        addParams(qqInfo.params, "title", title);
        addParams(qqInfo.params, "targetUrl", detailUrl);
        addParams(qqInfo.params, "imageUrl", imageUrl);
        addParams(qqInfo.params, "summary", summary);
        addParams(qqInfo.params, "req_type", 1);
        return qqInfo;
    }

    public QqShareParam() {
    }

    public QqShareParam(Parcel in) {
        super(in);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    /**
     * Rebuilds a QqShareParam from a Parcel through the constructor that reads the base fields.
     */
    public static final Creator<QqShareParam> CREATOR = new Creator<QqShareParam>() {
        @Override
        public QqShareParam createFromParcel(Parcel source) {
            return new QqShareParam(source);
        }

        @Override
        public QqShareParam[] newArray(int size) {
            return new QqShareParam[size];
        }
    };

}
