/*
 * Share parameter for Sina posts: string constants name bundle entries and int constants name the
 * content kind stored under KEY_WB_TYPE. Two factories fill the bundle for text and
 * text-with-image posts; parceling is inherited from the base class, and the base type field is
 * left at 0.
 */
package cn.fenvonix.share.core.shareparam;

import android.os.Parcel;

/**
 * for sina share info
 *
 */
public class SinaShareParam extends BaseShareParam {

    /**
     * Bundle keys for Sina content; the factories here set KEY_WB_TYPE, KEY_WB_TEXT,
     * KEY_WB_WEB_URL and KEY_WB_IMG.
     */
    public static final String KEY_WB_TYPE = "key_wb_type";
    public static final String KEY_WB_TEXT = "key_wb_text";
    public static final String KEY_WB_IMG = "key_wb_img";
    public static final String KEY_WB_IMG_RES = "key_wb_img_res";
    public static final String KEY_WB_MULTI_IMG = "key_wb_multi_img";
    public static final String KEY_WB_VIDEO_URL = "key_wb_video_url";
    public static final String KEY_WB_WEB_URL = "key_wb_web_url";
    public static final String KEY_WB_SUMMARY = "key_wb_summary";
    public static final String KEY_WB_TITLE = "key_wb_title";

    /**
     * Content kinds stored as an int under KEY_WB_TYPE, separate from the base type field.
     */
    public static final int TYPE_TEXT = 0;
    public static final int TYPE_IMG_TEXT = 1;
    public static final int TYPE_MULTI_IMAGES = 2;
    public static final int TYPE_VIDEO = 3;
    public static final int TYPE_WEB = 4;

    /**
     * The kind is always stored as TYPE_TEXT, since the int overload of addParams has no empty
     * check, while empty text or URL leaves its key absent.
     */
    public static SinaShareParam createTextInfo(String text, String webUrl) {
        SinaShareParam sinaParam = new SinaShareParam();
        addParams(sinaParam.params, KEY_WB_TYPE, TYPE_TEXT);
        addParams(sinaParam.params, KEY_WB_TEXT, text);
        addParams(sinaParam.params, KEY_WB_WEB_URL, webUrl);
        return sinaParam;
    }

    /**
     * Fills the same entries as createTextInfo, including TYPE_TEXT as the kind, plus the image
     * URL under KEY_WB_IMG when it is non-empty.
     */
    public static SinaShareParam createTextImageInfo(String text, String webUrl, String imageUrl) {
        SinaShareParam sinaParam = new SinaShareParam();
        addParams(sinaParam.params, KEY_WB_TYPE, TYPE_TEXT);
        addParams(sinaParam.params, KEY_WB_TEXT, text);
        addParams(sinaParam.params, KEY_WB_WEB_URL, webUrl);
        addParams(sinaParam.params, KEY_WB_IMG, imageUrl);
        return sinaParam;
    }

    public SinaShareParam() {
    }

    public SinaShareParam(Parcel in) {
        super(in);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    public static final Creator<SinaShareParam> CREATOR = new Creator<SinaShareParam>() {
        @Override
        public SinaShareParam createFromParcel(Parcel source) {
            return new SinaShareParam(source);
        }

        @Override
        public SinaShareParam[] newArray(int size) {
            return new SinaShareParam[size];
        }
    };
}
