/*
 * Share parameter for WeChat web-page messages. The factory splits the data two ways: the message
 * kind and content go into the bundle under KEY_WX_ keys, while the base type field holds the
 * WeChat SDK scene, which WeChatShareHandler copies into the request's scene.
 */
package cn.fenvonix.share.core.shareparam;

import android.os.Parcel;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

/**
 * for wechat share param
 *
 */
public class WeChatParam extends BaseShareParam {

    /**
     * Keys read back by WeChatShareHandler, which uses the web URL, title, summary and image URL
     * entries.
     */
    public static final String KEY_WX_TYPE = "key_wx_type";
    public static final String KEY_WX_TEXT = "key_wx_text";
    public static final String KEY_WX_IMG_URL = "key_wx_img_url";
    public static final String KEY_WX_IMG_LOCAL = "key_wx_local_img";
    public static final String KEY_WX_MUSIC_URL = "key_wx_music_url";
    public static final String KEY_WX_VIDEO_URL = "key_wx_video_url";
    public static final String KEY_WX_WEB_URL = "key_wx_web_url";
    public static final String KEY_WX_SUMMARY = "key_wx_summary";
    public static final String KEY_WX_TITLE = "key_wx_title";

    /**
     * Message kinds stored under KEY_WX_TYPE; they are unrelated to the scene kept in the base
     * type field.
     */
    public static final int TYPE_TEXT = 0;
    public static final int TYPE_IMG = 1;
    public static final int TYPE_MUSIC = 2;
    public static final int TYPE_VIDEO = 3;
    public static final int TYPE_WEB = 4;

    /**
     * For example, isFriendCircle true sets the type to WXSceneTimeline and false sets
     * WXSceneSession; a null or empty imageUrl leaves KEY_WX_IMG_URL absent, so the handler passes
     * null to the image download.
     */
    public static WeChatParam createWebPageInfo(boolean isFriendCircle, String pageUrl,
                                                String imageUrl, String title, String summary) {
        WeChatParam wxInfo = new WeChatParam();
        wxInfo.setType(isFriendCircle ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession);
        addParams(wxInfo.params, KEY_WX_TYPE, TYPE_WEB);
        addParams(wxInfo.params, KEY_WX_WEB_URL, pageUrl);
        addParams(wxInfo.params, KEY_WX_TITLE, title);
        addParams(wxInfo.params, KEY_WX_SUMMARY, summary);
        addParams(wxInfo.params, KEY_WX_IMG_URL, imageUrl);
        return wxInfo;
    }

    public WeChatParam() {
    }

    public WeChatParam(Parcel in) {
        super(in);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    public static final Creator<WeChatParam> CREATOR = new Creator<WeChatParam>() {
        @Override
        public WeChatParam createFromParcel(Parcel source) {
            return new WeChatParam(source);
        }

        @Override
        public WeChatParam[] newArray(int size) {
            return new WeChatParam[size];
        }
    };

}
